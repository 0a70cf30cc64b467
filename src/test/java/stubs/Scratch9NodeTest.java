package stubs;

import static org.junit.Assert.*;

import app.platform.PlatformSdk;
import com.obrevo.game.callback.ResutCallBackListener;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class Scratch9NodeTest {
    static ResutCallBackListener rec(List<String> out, String tag) {
        return new ResutCallBackListener() {
            public void succes(String d) { out.add(tag + " ok " + d); }
            public void error(int c, String m) { out.add(tag + " err " + c + " " + m); }
        };
    }
    static void pump(List<String> out, int n, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (out.size() < n && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper(); ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); }
    }
    @Test
    public void nodes() throws Exception {
        PlatformServer server = PlatformServer.start();
        server.pointPlatformSdk();
        List<String> out = Collections.synchronizedList(new ArrayList<>());
        PlatformSdk sdk = PlatformSdk.getInstance();
        sdk.init(null, RuntimeEnvironment.getApplication(), server.tenant().key, server.initString());
        System.out.println("HOST_URL " + PlatformSdk.HOST_URL);
        sdk.getNodeList(rec(out, "list"));
        pump(out, 1, 20000);
        sdk.getNode(PlatformServer.bizData(PlatformServer.DEFAULT_INSTANCE, PlatformServer.DEFAULT_GAME), rec(out, "game"));
        pump(out, 2, 20000);
        sdk.getBitrateConfig(rec(out, "bitrate"));
        pump(out, 3, 5000);
        Thread.sleep(1000); ShadowLooper.idleMainLooper();
        System.out.println("OUT " + out);
        System.out.println("REQ " + server.requests());
        System.out.println("REPORTS " + server.reports("").size() + " " + server.reports("test_speed").size() + " connects " + server.nodes().get(0).connects() + "," + server.nodes().get(1).connects());
        for (PlatformServer.Report r : server.reports("test_speed")) System.out.println("SPEED " + r.body.substring(0, Math.min(300, r.body.length())));
        server.close();
    }
}
