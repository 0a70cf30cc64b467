/*
 * Pairs a phone pad through the platform server's pairing side and checks the callbacks the host's
 * listener gets. The second test points the pairing helper at a local socket that closes each
 * connection and counts the attempts. The helper and its socket are shared singletons, so their
 * fields are saved first and restored in finally, with queued retries removed.
 */
package app.teldavik.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrevo.game.utils.ObreVoWechatHelper;
import com.obrevo.game.utils.ObrevoWebSocket;
import com.obrevo.mobile.entity.MyUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.WebSocket;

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
        // Polls until the pairing server holds a registration, then takes its matchCode; the same
        // code must appear in the QR data callback.
        String matchCode = running.until("registration", () -> pairing.registration() == null ? null
                : pairing.registration().get("matchCode").getAsString());
        assertTrue(running.await(0, "onWechatVirtualQrData").contains("\"m\":\"" + matchCode + "\""));

        int from = running.events.size();
        // Joining slot 2 yields onVirtualConnect with the slot, the avatar, then the nickname.
        pairing.join(2, "pad-nick", "avatar.png");
        assertEquals("onVirtualConnect 2 avatar.png pad-nick", running.await(from, "onVirtualConnect"));
        // The key value 4096 sent here is expected as 96 at the host, while state 1 passes
        // unchanged.
        pairing.key(2, 4096, 1);
        assertEquals("onVirtualGamePadOnkKey 2 96 1", running.await(from, "onVirtualGamePadOnkKey"));
    }

    @Test
    public void pairingTriesAgainWhileItsServerStaysUnreachable() throws Exception {
        ObreVoWechatHelper helper = ObreVoWechatHelper.getInstances();
        ObrevoWebSocket socket = ObrevoWebSocket.getInstances();
        String proxyAddr = helper.mProxyAddr, wechatUrl = helper.mWeChatUrl;
        long reconnectTime = helper.mReconnectTime;
        WebSocket opened = socket.mWebSocket; // an earlier game's: reconnects would reuse its request (URL)
        AtomicInteger attempts = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> { // every handshake fails at once: the pairing server is unreachable
                try {
                    while (true) {
                        // Closing at once makes each handshake fail, and each accept counts as one
                        // attempt.
                        server.accept().close();
                        attempts.incrementAndGet();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            // Waits for the socket to settle, so no attempt already under way is counted against
            // the new address.
            running.until("an idle pairing socket", () -> socket.mCurrentStatus != socket.STATUS_CONNECTING && !socket.isLive());
            // Dropping queued retries, a zero retry delay and no old socket together make init
            // open a fresh connection to the local address.
            helper.mHandler.removeCallbacksAndMessages(null);
            helper.mReconnectTime = 0;
            socket.mWebSocket = null;
            helper.setProxyAddrWechatUrl("ws://127.0.0.1:" + server.getLocalPort() + "/ws-proxy", wechatUrl);
            helper.init(MyUser.getInstances());
            // failure 1 reconnects at once; failure 2, within 5 s, only once they have passed
            running.until("a third connect attempt", () -> attempts.get() >= 3);
            // Exactly three, because the retry after the third failure is only queued, and it is
            // dropped in finally before it runs.
            assertEquals("connect attempts while the pairing server is unreachable", 3, attempts.get());
            running.until("the last attempt's failure", () -> socket.mCurrentStatus == socket.STATUS_FAIL);
            running.run(200); // its callback runs and posts the next retry, dropped below
        } finally {
            helper.mHandler.removeCallbacksAndMessages(null);
            helper.setProxyAddrWechatUrl(proxyAddr, wechatUrl);
            helper.mReconnectTime = reconnectTime;
            socket.mWebSocket = opened;
        }
    }
}
