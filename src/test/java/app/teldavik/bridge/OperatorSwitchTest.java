/*
 * Checks customOperatorForType against start data: startOnTwoLines adds a gsIp list with a BGP
 * line and a CT line, and the native log's initClient lines show which host the game connects to.
 * One test uses the default single-address start data instead, and one wraps the switch in
 * auto-reconnect, which is turned off again in finally.
 */
package app.teldavik.bridge;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import example.HostStart;
import stubs.server.PlatformServer;

/** The host's operator switch: on start data whose gsIp lists lines the game moves to the chosen line, on a single address it stays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class OperatorSwitchTest {
    @Rule
    public final RunningGame running = new RunningGame();

    private void startOnTwoLines() {
        Map<String, String> params = running.platform.gameParams(PlatformServer.DEFAULT_INSTANCE, PlatformServer.DEFAULT_GAME, 18);
        // Both hosts are this machine, so both reach the same game port and only the host text
        // tells the two lines apart.
        params.put("gsIp", "[{\"lineIp\":\"127.0.0.1\",\"type\":\"BGP\"},{\"lineIp\":\"localhost\",\"type\":\"CT\"}]");
        running.start(running.platform.sdkMsg(params));
    }

    @Test
    public void switchReconnectsToTheChosenLineAndBack() {
        startOnTwoLines();
        int port = running.platform.gamePort();
        running.awaitNative("AndroidCmd", "initClient\t127.0.0.1\t" + port);

        int from = running.events.size();
        running.game.customOperatorForType("CT");
        running.awaitNative("AndroidCmd", "initClient\tlocalhost\t" + port);
        running.await(from, "startGameInfo 6042");

        from = running.events.size();
        running.game.customOperatorForType("BGP");
        running.until("a second connect to the BGP line", () -> running.nativeCalls("AndroidCmd").stream()
                .filter(args -> args.startsWith("initClient\t127.0.0.1\t" + port)).count() == 2);
        running.await(from, "startGameInfo 6042");
        assertFalse(running.events.toString().contains("startGameError"));
    }

    @Test
    public void switchOnStartDataWithASingleAddressKeepsTheGameRunning() {
        running.start(running.platform.sdkMsg());
        running.game.customOperatorForType("CT");
        // With a single address there is no line to move to; the game must run for a second with
        // no startGameError.
        running.run(1000);
        assertFalse(running.events.toString().contains("startGameError"));
    }

    @Test
    public void switchUnderAutoReconnectReportsTheReconnectAndItsSuccess() {
        running.game.openAutoReconnectServer(true, 3, 5000);
        try {
            startOnTwoLines();
            int from = running.events.size();
            running.game.customOperatorForType("CT");
            // The 6107 callback is searched from the 6105 event's index, so it must arrive at or
            // after that event.
            running.await(running.events.indexOf(running.await(from, "startGameInfo 6105")), "startGameInfo 6107");
        } finally {
            running.game.openAutoReconnectServer(false, 3, 5000);
        }
    }
}
