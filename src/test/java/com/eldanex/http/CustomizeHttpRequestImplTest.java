/*
 * Runs the SDK's http client against a JDK HttpServer on loopback. The server answers every path
 * with "reply of " plus the path and an ETag header, using status 403 for paths starting with
 * /fail and 200 otherwise. It records the method, the body and two request headers in received for
 * the asserts. await turns each async call into one string by waiting on a latch for either
 * callback, and a closed port comes from opening and closing a server socket. The last tests feed
 * bodies straight into the reply parsers and callbacks, without the server.
 */
package com.eldanex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.sdk.api.http.LatestVersionCallback;
import app.sdk.api.http.ResultLoadCallback;
import app.sdk.api.http.WlcgDemoApiImpl;

import com.eldanex.storage.GsonUtils;
import com.obrevo.entities.VoucherResult;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The http layer the SDK's requests run on: status handling, headers, upload progress, the reply envelope. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeHttpRequestImplTest {

    private HttpServer server;
    private String base;
    /**
     * Each request overwrites these keys, so only the last request's values stay; a header that
     * was not sent is stored as null.
     */
    private final Map<String, String> received = new HashMap<>();
    private final CustomizeHttpRequestImpl http = new CustomizeHttpRequestImpl.Builder().create();

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put("method", exchange.getRequestMethod());
            received.put("body", read(exchange.getRequestBody()));
            received.put("sign", exchange.getRequestHeaders().getFirst("sign"));
            received.put("notLogBody", exchange.getRequestHeaders().getFirst("notLogBody"));
            byte[] reply = ("reply of " + path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("ETag", "\"e1\"");
            // Sending the exact length lets the client read the whole reply.
            exchange.sendResponseHeaders(path.startsWith("/fail") ? 403 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void asyncCallbackGetsBodyOn2xxAndStatusOtherwise() throws Exception {
        // A 2xx reply goes to onCallbackSuccess with its body; a 403 reaches onFail with that
        // status, and a refused connect reaches onFail with -1.
        assertEquals("ok:reply of /node", await(b -> http.get(base + "/node", b)));
        assertTrue(await(b -> http.postParams(base + "/fail", new HashMap<>(), b)).startsWith("fail:403:"));
        String closed = closedPortUrl();
        assertTrue(await(b -> http.get(closed, b)).startsWith("fail:-1:"));
    }

    @Test
    public void syncResultCarriesStatusHeadersAndAnExceptionOnFailure() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", "s1");
        headers.put("notLogBody", "true");
        HttpSyncRequestResult ok = http.postJsonWithHeaders(base + "/voucher", "{\"a\":1}", headers);
        assertTrue(ok.isSuccess());
        assertEquals(200, ok.getErrorCode());
        assertEquals("reply of /voucher", ok.getResult());
        assertEquals("\"e1\"", ok.getResponseHeaders().get("ETag"));
        assertEquals("{\"a\":1}", received.get("body"));
        assertEquals("s1", received.get("sign"));
        // sign reaches the server but notLogBody does not, so the handler records null for it.
        assertNull(received.get("notLogBody"));

        // A null header map is accepted, and the request goes out as DELETE carrying the JSON
        // body.
        HttpSyncRequestResult denied = http.delWithJsonHeaders(base + "/fail", "{}", null);
        assertEquals("DELETE", received.get("method"));
        assertFalse(denied.isSuccess());
        assertEquals(403, denied.getErrorCode());
        assertNotNull(denied.getException().getLocalizedMessage());

        // With nothing listening, the code is -1 and the exception is set.
        HttpSyncRequestResult unreachable = http.postHeaders(closedPortUrl(), MediaType.parse("text/plain"), null);
        assertFalse(unreachable.isSuccess());
        assertEquals(-1, unreachable.getErrorCode());
        assertNotNull(unreachable.getException());
        // logged by the part uploader: must not throw on the exception inside
        assertTrue(GsonUtils.toJSONString(unreachable).contains("\"errorCode\":-1"));
    }

    @Test
    public void uploadByPutReportsProgressUpToTheWholeLength() {
        // The part is 20000 zero bytes; read back as UTF-8, each zero byte is one character, so
        // the body length equals the byte count.
        byte[] part = new byte[20000];
        long[] last = new long[2];
        HttpSyncRequestResult result = http.uploadBytesByPut(base + "/part", MediaType.parse("application/octet-stream"),
                null, part, (written, total) -> { last[0] = written; last[1] = total; });
        assertTrue(result.isSuccess());
        assertEquals("PUT", received.get("method"));
        assertEquals(20000, received.get("body").length());
        assertEquals(20000, last[0]);
        assertEquals(20000, last[1]);
    }

    @Test
    public void envelopeSucceedsOnCode200Only() {
        VoucherResult ok = GsonUtils.parseObject("{\"code\":200,\"msg\":\"\",\"data\":{\"bucketName\":\"b\"}}", VoucherResult.class);
        assertTrue(ok.isResponseSuccess());
        assertEquals("b", ok.getData().getBucketName());
        // Code 500 is not a success even though the body parses.
        assertFalse(GsonUtils.parseObject("{\"code\":500,\"msg\":\"no\"}", WLHttpBase.class).isResponseSuccess());
    }

    @Test
    public void loadCallbackReportsABodyThatIsNotJsonAsOneFailure() {
        List<String> calls = new ArrayList<>();
        // The callback is called directly with a null Call; the plain-text body is not JSON and
        // must end in onFailure exactly once, never in onSuccess.
        new ResultLoadCallback(new WlcgDemoApiImpl(), new OnLoadResultListener() {
            @Override
            public void onFailure(int code, String msg) {
                calls.add("failure");
            }

            @Override
            public <T> void onSuccess(String msg, List<T> list) {
                calls.add("success");
            }
        }).onCallbackSuccess(null, "reply of /node");
        assertEquals(Arrays.asList("failure"), calls);
    }

    @Test
    public void latestVersionCallbackReportsAnyOtherCodeWithItsMessage() {
        List<String> calls = new ArrayList<>();
        new LatestVersionCallback(new WlcgDemoApiImpl(), new ResutCallBackListener() {
            @Override
            public void succes(String data) {
                calls.add("succes");
            }

            @Override
            public void error(int code, String message) {
                calls.add("error " + code + " " + message);
            }
        }).onCallbackSuccess(null, "{\"code\":401,\"msg\":\"denied\"}");
        assertEquals(Arrays.asList("error 401 denied"), calls);
    }

    private interface Request {
        void send(ResponseSuccessFulCallback callback);
    }

    /**
     * Turns a callback request into "ok:" plus the body, or "fail:" plus the code and message. The
     * array and the latch carry the outcome from the client's thread, and the test fails if
     * neither callback comes within 10 s.
     */
    private static String await(Request request) throws InterruptedException {
        String[] outcome = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        request.send(new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String body) {
                outcome[0] = "ok:" + body;
                done.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                outcome[0] = "fail:" + code + ":" + msg;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }

    private static String closedPortUrl() throws Exception {
        // The socket closes as the method returns, so nothing listens on that port and any connect
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/x";
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
