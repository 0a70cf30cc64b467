package app.teldavik.bridge;

import android.net.TrafficStats;
import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import example.HostStart;

/** Download advice: while the device downloads at a steady rate, the game suggests a speed for the host's download. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class,
        DownloadAdviceTest.DownloadingDevice.class})
public class DownloadAdviceTest {
    /** Bytes per second the device receives. */
    static final long RATE = 4_000_000;

    @Rule
    public final RunningGame running = new RunningGame();

    /**
     * The device's traffic counters while it downloads: received bytes rise steadily with the device's
     * clock (the main looper's), so each 200 ms sample of the plug-in sees the same number of bytes.
     */
    @Implements(TrafficStats.class)
    public static class DownloadingDevice {
        @Implementation
        protected static long getTotalRxBytes() {
            return SystemClock.uptimeMillis() * (RATE / 1000);
        }
    }

    @Test
    public void steadyDownloadGetsAPositiveSuggestedSpeed() {
        running.start(running.platform.sdkMsg());
        List<Long> suggestions = new CopyOnWriteArrayList<>();
        running.game.setDownloadWithPlay(suggestions::add);

        running.until("a positive suggested speed", () -> suggestions.stream().anyMatch(speed -> speed > 0));
    }
}
