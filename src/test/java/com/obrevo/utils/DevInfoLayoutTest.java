/*
 * Drives DevInfoLayout's controls with performClick and setChecked under Robolectric, then checks
 * the visible result or the state read through the layout's static helpers. setUp nulls
 * PlatformSdk's application before building the layout. The resolution test swaps in a GameSdk
 * proxy and sets the field back to null afterwards, so later tests see no leftover SDK.
 */
package com.obrevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformSdk;
import app.sdk.GameSdk;

@RunWith(RobolectricTestRunner.class)
public class DevInfoLayoutTest {
    private DevInfoLayout layout;

    @Before
    public void setUp() {
        // no report uploads from these clicks
        PlatformSdk.mApplication = null;
        // A fresh layout for each test, so the fold, switch and save state never carries over from
        // one test to the next.
        layout = new DevInfoLayout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void foldButtonShowsAndHidesTheFunctions() {
        assertEquals(View.GONE, layout.ll_function_conatiner.getVisibility());
        layout.iv_fold.performClick();
        assertEquals(View.VISIBLE, layout.ll_function_conatiner.getVisibility());
        layout.iv_fold.performClick();
        assertEquals(View.GONE, layout.ll_function_conatiner.getVisibility());
    }

    @Test
    public void keepSwitchRunsTheMockTouchLoopUntilSwitchedOff() {
        // The UI handler is fetched once. Idling the main looper runs what switching on posted,
        // after which a MSG_SEND_KEY message is queued; switching off removes it without any
        // further idling.
        Handler handler = DevInfoLayout.getUiHandler(layout);
        layout.switch_keep.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.hasMessages(DevInfoLayout.MSG_SEND_KEY));
        layout.switch_keep.setChecked(false);
        assertFalse(handler.hasMessages(DevInfoLayout.MSG_SEND_KEY));
    }

    @Test
    public void saveVideoButtonTogglesAndNamesTheNextAction() {
        // Each click flips the saving flag, and the button text changes to name what the next
        // click will do, going back to the first text after the second click.
        layout.btn_savevideostream.performClick();
        assertTrue(DevInfoLayout.isSaving(layout));
        assertEquals("关闭保存", layout.btn_savevideostream.getText().toString());
        layout.btn_savevideostream.performClick();
        assertFalse(DevInfoLayout.isSaving(layout));
        assertEquals("保存视频流", layout.btn_savevideostream.getText().toString());
    }

    @Test
    public void resolutionButtonSetsTheTypedGameResolution() {
        final List<String> calls = new ArrayList<>();
        PlatformSdk.getInstance().gameSdk = (GameSdk) Proxy.newProxyInstance(GameSdk.class.getClassLoader(),
                new Class<?>[]{GameSdk.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setGameResolution")) {
                        calls.add(args[0] + "x" + args[1]);
                    }
                    return null;
                });
        try {
            layout.resolutionInput.setText("1280x720");
            layout.resolutionButton.performClick();
            // Text without a width and height pair makes no call, so only the first click reaches
            // setGameResolution, with 1280 and 720 as its two arguments.
            layout.resolutionInput.setText("1280");
            layout.resolutionButton.performClick();
            assertEquals(1, calls.size());
            assertEquals("1280x720", calls.get(0));
        } finally {
            PlatformSdk.getInstance().gameSdk = null;
        }
    }
}
