/*
 * Runs PlatformSdk against the loopback platform rule, with init params encrypted the way
 * CryptoUtilsTest.encrypt does it. Each test starts from setUp's init for one tenant and records
 * callback results as ok:data or error:code strings, so one assertion checks a whole order of
 * outcomes. The tenant config and node callbacks are built directly and fed replies, which
 * exercises decryption and node choice without network traffic.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.device2.CryptoUtilsTest.encrypt;
import static app.device2.CryptoUtilsTest.md5;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.wlcg.WLCGListener;
import com.eldanex.bridge.entity.StartGameEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import stubs.server.LoopbackPlatform;


/**
 * Init with encrypted tenant params, the decrypted tenant node list, the start checks on sdkMsg and
 * the choice of the fastest node for getNode.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
    @Rule
    public final LoopbackPlatform platform = new LoopbackPlatform();
    private static final String TENANT = "tenantA";
    /**
     * Shared by recorder and the proxy listener; JUnit makes a new test instance per test, so the
     * list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private PlatformSdk sdk;
    private Application app;

    private ResutCallBackListener recorder() {
        return new ResutCallBackListener() {
            @Override
            public void succes(String data) {
                events.add("ok:" + data);
            }

            @Override
            public void error(int code, String message) {
                events.add("error:" + code);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // offline: init does not fetch the tenant config, the test hands it over
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk = PlatformSdk.getInstance();
        String params = "key=" + TENANT + "&secret=s1&secretKey=sk1&url=http://127.0.0.1:8";
        // The params are encrypted under the tenant key followed by the default key, which is what
        // lets init accept them for this tenant.
        sdk.init(null, app, TENANT, encrypt(params, TENANT + CryptoUtils.defaultKey));
    }

    @Test
    public void initParamsAreCheckedAgainstTheTenantKey() throws Exception {
        assertTrue(sdk.initParamsValid);
        assertEquals("http://127.0.0.1:8", PlatformSdk.HOST_URL);
        assertEquals("s1", sdk.getMyUser().getSecret());

        // Params encrypted for tenantB and handed in under tenantA fail the check, and
        // initParamsValid turns false on this second init.
        String otherTenant = encrypt("key=tenantB&secret=s&url=http://127.0.0.1:8", "tenantB" + CryptoUtils.defaultKey);
        sdk.init("http://127.0.0.1:7", app, TENANT, otherTenant);
        assertFalse(sdk.initParamsValid);
        // With invalid params getNodeList fails at once, reporting 6108 through the error
        // callback.
        sdk.getNodeList(recorder());
        assertEquals("error:6108", events.get(0));
    }

    @Test
    public void tenantNodeListIsDecryptedWithTheTenantKey() throws Exception {
        String lines = "[{\"lineId\":\"1\",\"nodeId\":\"n1\",\"lineAddr\":\"127.0.0.1\",\"linePort\":9,\"type\":\"BGP\"}]";
        JSONObject config = new JSONObject().put("lines", lines).put("pingNum", 3).put("gct", 20);
        new TenantConfigCallback(sdk, System.currentTimeMillis(), false)
                .onSuccess(encrypt(config.toString(), md5(TENANT + CryptoUtils.defaultKey)), null);
        assertTrue(sdk.nodeListFetched);
        // The lines string is stored unchanged under wlcg_node_list, pingNum lands in a static
        // field and gct is stored as gs2client_timeout.
        assertEquals(lines, sdk.mStorageProtol.getString("wlcg_node_list", ""));
        assertEquals(3, PlatformSdk.pingNum);
        assertEquals(20, sdk.mStorageProtol.getInt("gs2client_timeout", 0));
    }

    @Test
    public void startGameChecksVerifyAndAuth() throws Exception {
        WLCGListener listener = (WLCGListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WLCGListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("startGameError")) {
                        events.add("error:" + args[0]);
                    }
                    return null;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartGameEntity entity = new StartGameEntity();
        // A plain MD5 of the auth is not the salted verify, so this first start fails with 6102.
        entity.sdkMsg = new JSONObject().put("auth", "AUTH").put("verify", md5("AUTH")).toString();
        sdk.startGame(activity, new FrameLayout(activity), entity, listener);
        // verify passes, the auth does not decrypt with the default key
        entity.sdkMsg = new JSONObject().put("auth", "AUTH").put("verify", EncodeUtils.encodeWithSalt("AUTH")).toString();
        sdk.startGame(activity, new FrameLayout(activity), entity, listener);
        // The second start passes the salted verify and then fails on the auth, which does not
        // decrypt with the default key, giving 6104 after 6102.
        assertEquals("[error:6102, error:6104]", events.toString());
    }

    @Test
    public void getNodeAnswersTheFastestNodeAndFallsBackToIt() {
        GetNodeCallback callback = new GetNodeCallback(sdk, "uuid", System.currentTimeMillis(), recorder());
        // Of the two nodes, the one with the lower pingResult, fast at 30, is answered.
        callback.succes("{\"bandwidth\":10,\"nodeResult\":[{\"nodeId\":\"slow\",\"pingResult\":90},{\"nodeId\":\"fast\",\"pingResult\":30}]}");
        // An error after a success still answers the node already chosen, so 6017 turns into a
        // second ok:fast.
        callback.error(6017, "all pings failed");
        // A lone node with pingResult 181 is not taken, and the result is error:6017.
        callback.succes("{\"nodeResult\":[{\"nodeId\":\"far\",\"pingResult\":181}]}");
        assertEquals("[ok:fast, ok:fast, error:6017]", events.toString());
    }
}
