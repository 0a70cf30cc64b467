/*
 * Exercises WLCGAdapter without a running game: recordErrors swaps in a proxy listener that
 * collects startGameError codes, and a subclass counts reconnectServer calls instead of
 * reconnecting. The tests pin the size check on data sent to the game and how often a failed first
 * start is retried.
 */
package app.sdk.util2;

import static org.junit.Assert.assertEquals;

import com.obrevo.game.wlcg.WLCGListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.platform.PlatformSdk;
import stubs.server.LoopbackPlatform;

@RunWith(RobolectricTestRunner.class)
public class WLCGAdapterTest {
    @Rule
    public final LoopbackPlatform platform = new LoopbackPlatform();

    /** Points the adapter's listener at errors, which records each startGameError code. */
    private static void recordErrors(WLCGAdapter adapter, List<Integer> errors) {
        PlatformSdk.mApplication = RuntimeEnvironment.getApplication();
        // The listener field is replaced directly, so no game start is needed to observe errors.
        adapter.mWLCGListener = (WLCGListener) Proxy.newProxyInstance(WLCGListener.class.getClassLoader(),
                new Class<?>[]{WLCGListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startGameError")) {
                        errors.add((Integer) args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void dataToTheGameMustStayBelowTheSendLimit() {
        final List<Integer> errors = new ArrayList<>();
        WLCGAdapter adapter = new WLCGAdapter();
        recordErrors(adapter, errors);
        byte[] data = new byte[1024];
        // 1024 bytes is below the limit for both send forms, so no error is raised.
        adapter.sendDataToGame(data, data.length);
        adapter.sendDataToGameWithKey("key", data, data.length);
        assertEquals(0, errors.size());

        int limit = (int) PlatformSdk.maxSendDataLength;
        // A length equal to maxSendDataLength is already refused with 6121, once per send form;
        // the length argument is checked, not the array size.
        adapter.sendDataToGame(data, limit);
        adapter.sendDataToGameWithKey("key", data, limit);
        assertEquals(Arrays.asList(6121, 6121), errors);
    }

    @Test
    public void aFailedFirstStartOnListedLinesIsRetriedTwiceThenReported() {
        final List<Integer> errors = new ArrayList<>();
        final int[] retries = {0};
        WLCGAdapter adapter = new WLCGAdapter() {
            @Override
            public void reconnectServer() {
                retries[0]++;
            }
        };
        recordErrors(adapter, errors);
        adapter.singleLineMode = true;
        WLCGAdapter.setRetryOnNetwork(adapter, true);
        for (int i = 0; i < 3; i++) {
            // Three failures in a row: the first two each lead to one reconnectServer, and only
            // the third reaches the listener, as 6041.
            adapter.startGameError(6041, "connect failed");
        }
        assertEquals(2, retries[0]);
        assertEquals(Collections.singletonList(6041), errors);
    }
}
