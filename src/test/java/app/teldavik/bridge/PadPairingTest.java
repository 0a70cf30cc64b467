package app.teldavik.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import example.HostStart;
import stubs.server.PadPairing;

/** A phone pad paired through the pairing stand-in: its join and its keys reach the host's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class PadPairingTest {
    @Rule
    public final RunningGame running = new RunningGame();

    @Test
    public void joinedPadIsConnectedAndItsKeysReachTheHost() {
        running.start(running.platform.sdkMsg());
        PadPairing pairing = running.platform.pairing();
        String matchCode = running.until("registration", () -> pairing.registration() == null ? null
                : pairing.registration().get("matchCode").getAsString());
        assertTrue(running.await(0, "onWechatVirtualQrData").contains("\"m\":\"" + matchCode + "\""));

        int from = running.events.size();
        pairing.join(2, "pad-nick", "avatar.png");
        assertEquals("onVirtualConnect 2 avatar.png pad-nick", running.await(from, "onVirtualConnect"));
        pairing.key(2, 4096, 1);
        assertEquals("onVirtualGamePadOnkKey 2 96 1", running.await(from, "onVirtualGamePadOnkKey"));
    }
}
