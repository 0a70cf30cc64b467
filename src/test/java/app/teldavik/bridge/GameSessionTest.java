package app.teldavik.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import example.HostStart;

/** A game through the plug-in's API, from its start to its exit, against the start's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class GameSessionTest {
    @Rule
    public final RunningGame running = new RunningGame();

    @Test
    public void h264GameShowsItsFramesKeepsItsStatisticsAndStops() {
        running.start(running.platform.sdkMsg());
        running.await(0, "startGameInfo 6042");
        running.until("three statistics ticks", () -> running.events.stream()
                .filter(event -> event.startsWith("showGameStatisticsData")).count() >= 3);

        JsonArray messages = JsonParser.parseString(running.game.getMessageForGame()).getAsJsonArray();
        assertTrue(messages.size() >= 3);
        assertTrue(messages.get(0).getAsJsonObject().has("renderFps"));

        running.game.exitGame();
        running.awaitNative("AndroidCmd", "stopGame");
        assertEquals("null", running.game.getMessageForGame());
    }
}
