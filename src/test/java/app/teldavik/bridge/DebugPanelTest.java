/*
 * Starts a game with debug mode on through the RunningGame rule and checks on the host activity
 * that the version text is shown and that a debug menu item sends its command to the native side.
 */
package app.teldavik.bridge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obrevo.game.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import example.HostStart;

/** Debug mode: the debug panel shows over the running game, and its menus reach the game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class DebugPanelTest {
    @Rule
    public final RunningGame running = new RunningGame();

    @After
    public void debugOff() {
        // Debug mode is switched off after each test, so the setting does not carry into the next
        // game started.
        running.game.openDebug(false);
    }

    @Test
    public void panelShowsOverTheGameAndItsFunctionMenuSendsItsCommand() {
        running.game.openDebug(true);
        // Debug is turned on before start, so the panel is in place once the game is running.
        running.start(running.platform.sdkMsg());

        Activity activity = running.host.get();
        TextView version = activity.findViewById(R.id.tv_version_info);
        assertTrue(version.isShown());
        assertTrue(version.getText().toString().contains(running.game.getSdkPluginVersion()));

        activity.findViewById(R.id.btn_function_test).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.fun_mock_send_statesync, 0);
        // The mocked state sync item must reach the native side as AndroidCmd with StateSync, a
        // tab and 1.
        running.awaitNative("AndroidCmd", "StateSync\t1");
    }
}
