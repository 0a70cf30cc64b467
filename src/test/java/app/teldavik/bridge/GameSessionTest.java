/*
 * Drives a game through the plug-in's API with the RunningGame rule, which prepares the device,
 * the platform server and a host Activity before each test and exits the game after it. The tests
 * check results in two ways: listener callbacks recorded in events, and the argument lines the
 * native layer writes to its log.
 */
package app.teldavik.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.bridge.entity.GenericMethodEnum;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import example.HostStart;
import stubs.server.PlatformServer;

/** A game through the plug-in's API, from its start to its exit, against the start's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class GameSessionTest {
    @Rule
    public final RunningGame running = new RunningGame();

    @Test
    public void h264GameShowsItsFramesKeepsItsStatisticsReportsAndStops() throws Exception {
        running.start(running.platform.sdkMsg());
        // Searching from index 0 accepts the info callback even if it arrived before start
        // returned.
        running.await(0, "startGameInfo 6042");
        // Three ticks make sure several statistics messages are queued, which the size check below
        // needs.
        running.until("three statistics ticks", () -> running.events.stream()
                .filter(event -> event.startsWith("showGameStatisticsData")).count() >= 3);
        assertNotNull(running.platform.awaitReport("producer", "\"e\":\"6042\"", RunningGame.TIMEOUT_MS));

        // getMessageForGame gives the queued messages as a JSON array; after exitGame it gives the
        // text "null" instead.
        JsonArray messages = JsonParser.parseString(running.game.getMessageForGame()).getAsJsonArray();
        assertTrue(messages.size() >= 3);
        assertTrue(messages.get(0).getAsJsonObject().has("renderFps"));

        running.game.exitGame();
        running.awaitNative("AndroidCmd", "stopGame");
        assertEquals("null", running.game.getMessageForGame());
    }

    @Test
    public void settingsImeAndCameraReachTheGame() {
        running.start(running.platform.sdkMsg());
        // Each setter shows up as a tab-separated AndroidCmd line, e.g. setBitrate(6000) as
        // resetVideoBitrate, a tab, then 6000.
        running.game.setBitrate(6000);
        running.awaitNative("AndroidCmd", "resetVideoBitrate\t6000");
        running.game.setFps(45);
        running.awaitNative("AndroidCmd", "SetFps\t45");
        running.game.setGameResolution(1920, 1080);
        running.awaitNative("AndroidCmd", "SetGameResolution\t1920\t1080");
        // The index is taken before setFps(120), so only a 6152 callback caused by that call can
        // match.
        int from = running.events.size();
        running.game.setFps(120);
        running.await(from, "startGameInfo 6152");

        // Both values go to the "ime" target wrapped in a one-field JSON object, e.g. "0.5"
        // becomes heightScale 0.5.
        running.game.genericMethod(GenericMethodEnum.setCloudImeHeightRatio, "0.5");
        running.awaitNative("AndroidCmd", "DeviceData\time\t{\"heightScale\":0.5}");
        running.game.genericMethod(GenericMethodEnum.sendActionId2CloudIme, "6");
        running.awaitNative("AndroidCmd", "DeviceData\time\t{\"imeActionId\":6}");

        running.game.setCameraEncodeConfig("{\"width\":640}");
        running.awaitNative("AndroidCmd", "SetCameraParameters\t{\"width\":640}");
        // The native SendVideo log shows the bytes as hex, so {1, 2, 3} reads 010203.
        running.game.sendCameraEncodeStream(new byte[]{1, 2, 3});
        running.awaitNative("SendVideo", "010203");

        // The codec type is 21 here until a whitelist naming this device's model under H264 turns
        // it to 18.
        assertEquals(21, running.game.getMediaCodecType());
        running.game.setPluginDecoderWhiteList("{\"H264\":[{\"m\":\"" + android.os.Build.MODEL + "\"}]}");
        assertEquals(18, running.game.getMediaCodecType());
    }

    @Test
    public void h265GameReconnectsAndRestarts() throws Exception {
        running.start(running.platform.sdkMsg(running.platform.gameParams(PlatformServer.DEFAULT_INSTANCE, PlatformServer.DEFAULT_GAME, 21)));
        running.awaitNative("AndroidCmd", "InitCodecType\t\t21");
        running.await(0, "startGameInfo 6117 1280x720");

        int from = running.events.size();
        running.game.reconnectServer();
        running.await(from, "startGameInfo 6042");
        ((WLCGGameDelegate) running.game).reStartGame();
        // reStartGame, called through the WLCGGameDelegate cast, must report 6319 to the platform
        // and log RestartGame natively.
        assertNotNull(running.platform.awaitReport("producer", "\"e\":\"6319\"", RunningGame.TIMEOUT_MS));
        running.awaitNative("AndroidCmd", "RestartGame");
    }
}
