package stubs.server;

import app.device2.SignUtils;
import app.platform.PlatformSdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the platform's servers, which cannot be had here: one plain
 * server on a loopback port (127.0.0.1, port 0) that the tests and the start run. It holds test
 * tenants and answers the paths the SDK calls with what it computes from what it is given:
 * the console's init string and start data (sdkMsg) for a tenant, tenant config and per-game
 * node lists encrypted as the SDK decrypts them (PlatformCrypto) whose node lines are
 * loopback ports this server listens on, the ISP lookup and bitrate config in the
 * {code,msg,data} envelope, the bandwidth file of the size asked, the collect host that
 * keeps each report, object storage (ObjectStorage) and the pairing WebSocket
 * (PadPairing). The base URLs are PlatformSdk's public static fields (pointPlatformSdk) and the
 * "url" in the init string; a refused path answers 503 so a run can take the SDK's fallbacks.
 * Not a game server: the game port in the start data only accepts connections.
 */
public final class PlatformServer implements Closeable {

    /** A tenant as the platform's console holds it. */
    public static final class Tenant {
        public final String key;
        public final String secret;
        public final String secretKey;
        /** Extra or changed tenant config fields, e.g. "isNewSpeed" -> "0", "pingNum" -> 5. */
        public final Map<String, Object> config = new ConcurrentHashMap<>();
        /** Bitrate table: kbps -> label, and its default kbps. */
        public final Map<String, String> codeRate = new LinkedHashMap<>();
        public volatile String codeRateDefault = "4000";
        /** sdkMsg limitCode: the bitrate cap in kbps. */
        public volatile String limitCode = "20000";
        /** The ISP tag the SDK then puts into the tenant config path. */
        public volatile String nodeListTag = "";

        Tenant(String key, String secret, String secretKey) {
            this.key = key;
            this.secret = secret;
            this.secretKey = secretKey;
            codeRate.put("2500", "SD");
            codeRate.put("4000", "HD");
            codeRate.put("8000", "UHD");
        }
    }

    /** One node line: a loopback port that accepts TCP connects, so ping measurement is real. */
    public static final class Node {
        public final String nodeId;
        public final String lineId;
        public final String type;
        public final String nodeName;
        final LoopbackPort port;

        Node(String nodeId, String lineId, String type, String nodeName) throws IOException {
            this.nodeId = nodeId;
            this.lineId = lineId;
            this.type = type;
            this.nodeName = nodeName;
            this.port = new LoopbackPort("node-" + nodeId, false);
        }

        public int port() {
            return port.socket.getLocalPort();
        }

        /** TCP connects this line has accepted. */
        public int connects() {
            return port.connects.get();
        }

        Map<String, Object> line() {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("lineId", lineId);
            line.put("nodeId", nodeId);
            line.put("lineAddr", LOOPBACK);
            line.put("linePort", port());
            line.put("type", type);
            line.put("provide", "wl");
            line.put("nodeName", nodeName);
            line.put("nodeAlias", nodeName);
            line.put("tag", "");
            line.put("pingResult", 0);
            return line;
        }
    }

    /** One report the collect host received (/collect/mb/producer, /collect/mb/test_speed). */
    public static final class Report {
        public final String path;
        public final String sign;
        public final String body;
        public final long receivedAt = System.currentTimeMillis();

        Report(String path, String sign, String body) {
            this.path = path;
            this.sign = sign;
            this.body = body;
        }

        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }

    /** The game deployed at start: its getNode bizData is bizData(DEFAULT_INSTANCE, DEFAULT_GAME). */
    public static final String DEFAULT_INSTANCE = "9001";
    public static final String DEFAULT_GAME = "100042";
    static final String LOOPBACK = "127.0.0.1";
    static final String BACKUP = "/ks";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** MockWebServer logs every request at INFO; a run's output keeps to the SDK's callbacks. */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    static {
        QUIET.setLevel(java.util.logging.Level.WARNING);
    }

    private final MockWebServer http = new MockWebServer();
    private final Map<String, Tenant> tenants = new ConcurrentHashMap<>();
    private final Map<String, Node> nodes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** "instanceId/gameId" -> tenant key and the node ids the game is deployed on. */
    private final Map<String, Object[]> games = new ConcurrentHashMap<>();
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    private final AtomicInteger configVersion = new AtomicInteger(1);
    private final AtomicInteger eagleIds = new AtomicInteger();
    private final Random random = new Random();
    /** The rate (Mb/s) the bandwidth file is sent at, so the SDK's bandwidth measurement has a link to measure. */
    public volatile int linkMbps = 100;
    private Tenant tenant;
    private LoopbackPort gameServer;
    private ObjectStorage storage;
    private PadPairing pairing;

    private PlatformServer() {
    }

    /**
     * Starts the server on 127.0.0.1 with a test tenant, two node lines and one game
     * (DEFAULT_INSTANCE / DEFAULT_GAME, bizData = bizData(DEFAULT_INSTANCE, DEFAULT_GAME)).
     */
    public static PlatformServer start() throws IOException {
        PlatformServer server = new PlatformServer();
        server.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request);
            }
        });
        server.http.start(InetAddress.getByName(LOOPBACK), 0);
        server.storage = new ObjectStorage(server.baseUrl());
        server.pairing = new PadPairing();
        server.gameServer = new LoopbackPort("game-server", true);
        server.tenant = server.addTenant("wl-test-tenant", "wl-test-secret", "wl-test-secretkey");
        server.addNode("1001", "0", "BGP", "loopback-a");
        server.addNode("1002", "0", "BGP", "loopback-b");
        server.deployGame(server.tenant, DEFAULT_INSTANCE, DEFAULT_GAME, "1001", "1002");
        return server;
    }

    // ------------------------------------------------------------------ addresses

    public int port() {
        return http.getPort();
    }

    /** HOST_URL (API host): the init string's "url". */
    public String baseUrl() {
        return "http://" + LOOPBACK + ":" + port();
    }

    /** PlatformSdk.sdkConfigUrl. */
    public String configUrl() {
        return baseUrl();
    }

    /** PlatformSdk.sdkConfigUrlKs. */
    public String configBackupUrl() {
        return baseUrl() + BACKUP;
    }

    /** PlatformSdk.collectUrl (also the start data's "l"). */
    public String collectUrl() {
        return baseUrl();
    }

    /** PlatformSdk.broadbandUrl (also sent in the tenant config): a file of the size asked (bytes). */
    public String speedUrl() {
        return baseUrl() + "/speedtest/download?size=" + speedFileSize(tenant);
    }

    /** PlatformSdk.broadbandUrlBak. */
    public String speedBackupUrl() {
        return configBackupUrl() + "/speedtest/download?size=" + speedFileSize(tenant);
    }

    /** The start data's gsProxy; the SDK connects to its "-pair" form. */
    public String pairingUrl() {
        return "ws://" + LOOPBACK + ":" + port() + "/ws-proxy";
    }

    /** The start data's tcpPort: a loopback port that accepts the game connection. */
    public int gamePort() {
        return gameServer.socket.getLocalPort();
    }

    /** Points PlatformSdk's public static base URLs at this server (HOST_URL comes from the init string). */
    public void pointPlatformSdk() {
        PlatformSdk.sdkConfigUrl = configUrl();
        PlatformSdk.sdkConfigUrlKs = configBackupUrl();
        PlatformSdk.collectUrl = collectUrl();
        PlatformSdk.broadbandUrl = speedUrl();
        PlatformSdk.broadbandUrlBak = speedBackupUrl();
    }

    // ------------------------------------------------------------------ console: tenants, nodes, games

    /** The test tenant made at start. */
    public Tenant tenant() {
        return tenant;
    }

    public Tenant addTenant(String key, String secret, String secretKey) {
        Tenant t = new Tenant(key, secret, secretKey);
        tenants.put(key, t);
        return t;
    }

    public Node addNode(String nodeId, String lineId, String type, String nodeName) throws IOException {
        Node node = new Node(nodeId, lineId, type, nodeName);
        nodes.put(nodeId, node);
        return node;
    }

    public List<Node> nodes() {
        synchronized (nodes) {
            return new ArrayList<>(nodes.values());
        }
    }

    public void deployGame(Tenant owner, String instanceId, String gameId, String... nodeIds) {
        games.put(instanceId + "/" + stripZeros(gameId), new Object[]{owner.key, nodeIds.clone()});
    }

    /** getNode's bizData for a game: instance id followed by the 6-digit game id. */
    public static String bizData(String instanceId, String gameId) {
        return instanceId + String.format("%06d", Long.parseLong(gameId));
    }

    /** The init string (appSecret) the console issues for the test tenant. */
    public String initString() {
        return initString(tenant);
    }

    /** The init string for a tenant: "key=&secret=&secretKey=&url=" encrypted as PlatformSdk.init decrypts it. */
    public String initString(Tenant t) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("key", t.key);
        q.put("secret", t.secret);
        q.put("secretKey", t.secretKey);
        q.put("url", baseUrl());
        return PlatformCrypto.encryptInitParams(t.key, query(q));
    }

    private static final List<String> SDK_MSG_FIELDS =
            List.of("limitCode", "provide", "schemeType", "mixGameId", "webRtcPort", "packedData");

    /**
     * Start data for a game of the test tenant, as the platform's dispatch issues it: codec 18
     * (H.264) or 21 (H.265). Change the map and pass it to sdkMsg(Map) for other values; keys in
     * SDK_MSG_FIELDS go to the sdkMsg itself, the rest into its encrypted auth.
     */
    public Map<String, String> gameParams(String instanceId, String gameId, int codec) {
        Object[] game = games.get(instanceId + "/" + stripZeros(gameId));
        Tenant owner = game == null ? tenant : tenants.get((String) game[0]);
        String nodeId = game == null ? "" : ((String[]) game[1])[0];
        String recordId = String.valueOf(100000000L + random.nextInt(900000000));
        Map<String, String> p = new LinkedHashMap<>();
        p.put("c", String.valueOf(codec));
        p.put("gsIp", LOOPBACK);
        p.put("tcpPort", String.valueOf(gamePort()));
        p.put("m", Long.toHexString(random.nextLong()));
        p.put("r", recordId);
        p.put("t", owner.key);
        p.put("i", instanceId);
        p.put("n", nodeId);
        p.put("g", gameId);
        p.put("u", "standin-user");
        p.put("d", "standin-device");
        p.put("mr", "loopback");
        p.put("gi", "gs-" + nodeId);
        p.put("ext", "{\"recordId\":\"" + recordId + "\"}");
        p.put("b", owner.codeRateDefault);
        p.put("f", "60");
        p.put("l", collectUrl());
        p.put("h", "standin");
        p.put("gsProxy", pairingUrl());
        p.put("appletUrl", baseUrl() + "/applet");
        p.put("limitCode", owner.limitCode);
        p.put("provide", "wl");
        p.put("schemeType", "arm_ks");
        p.put("mixGameId", gameId);
        p.put("packedData", recordId);
        return p;
    }

    /** The default game's start data (H.264). */
    public String sdkMsg() {
        return sdkMsg(gameParams(DEFAULT_INSTANCE, DEFAULT_GAME, 18));
    }

    /** sdkMsg JSON: auth = the game parameters encrypted as PlatformSdk.startGame decrypts them, verify = its digest. */
    public String sdkMsg(Map<String, String> params) {
        Map<String, String> auth = new LinkedHashMap<>(params);
        JsonObject msg = new JsonObject();
        for (String field : SDK_MSG_FIELDS) {
            String value = auth.remove(field);
            if (value != null) {
                msg.addProperty(field, value);
            }
        }
        String encrypted = PlatformCrypto.encryptAuth(query(auth));
        msg.addProperty("auth", encrypted);
        msg.addProperty("verify", PlatformCrypto.verifyOf(encrypted));
        return msg.toString();
    }

    // ------------------------------------------------------------------ what a run can read

    /** Reports received on paths ending with pathSuffix ("producer", "test_speed"; "" for all). */
    public List<Report> reports(String pathSuffix) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports) {
            if (r.path.endsWith(pathSuffix)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits up to timeoutMs for a report on pathSuffix whose body contains text; null if none came. */
    public Report awaitReport(String pathSuffix, String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (Report r : reports(pathSuffix)) {
                if (r.body.contains(text)) {
                    return r;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** "METHOD path" of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public ObjectStorage storage() {
        return storage;
    }

    public PadPairing pairing() {
        return pairing;
    }

    /** Connections the game port has accepted. */
    public int gameConnects() {
        return gameServer.connects.get();
    }

    /** While set, requests whose path starts with pathPrefix (e.g. "/ping/", "/ks/ping/") answer 503. */
    public void refuse(String pathPrefix, boolean refuse) {
        if (refuse) {
            refused.add(pathPrefix);
        } else {
            refused.remove(pathPrefix);
        }
    }

    @Override
    public void close() throws IOException {
        pairing.close();
        gameServer.close();
        for (Node node : nodes()) {
            node.port.close();
        }
        http.shutdown();
    }

    // ------------------------------------------------------------------ routes

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        requests.add(request.getMethod() + " " + request.getPath());
        for (String prefix : refused) {
            if (path.startsWith(prefix)) {
                return new MockResponse().setResponseCode(503);
            }
        }
        if (path.startsWith(BACKUP + "/")) {
            path = path.substring(BACKUP.length());
        }
        try {
            if (path.equals("/ws-proxy-pair")) {
                return new MockResponse().withWebSocketUpgrade(pairing);
            }
            if (path.startsWith("/ping/") && path.endsWith(".html")) {
                return tenantConfig(path.substring(6, path.length() - 5));
            }
            if (path.startsWith("/gameDeployNodePing/mobile/")) {
                return gameNodes(path.substring(27), true);
            }
            if (path.startsWith("/gameDeployNode/")) {
                return gameNodes(path.substring(16), false);
            }
            if (path.equals("/sdk_api/getIsp")) {
                return isp(params(request));
            }
            if (path.endsWith("/get_code_rate/") || path.endsWith("/get_code_rate")) {
                return codeRate(params(request));
            }
            if (path.equals("/speedtest/download")) {
                return speedFile(url.queryParameter("size"));
            }
            if (path.startsWith("/collect/mb/")) {
                reports.add(new Report(path, request.getHeader("sign"), request.getBody().readUtf8()));
                return envelope(200, "success", null);
            }
            if (path.equals("/oos/apply/voucher")) {
                return voucher(params(request));
            }
            if (path.startsWith("/oss/")) {
                String rest = path.substring(5);
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    return storage.handle(request, rest.substring(0, slash),
                            URLDecoder.decode(rest.substring(slash + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** GET /ping/{EncodeUtils.encodeConcat(tenantKey,"Android")}{nodeListTag}.html -> tenant config, encrypted. */
    private MockResponse tenantConfig(String name) {
        for (Tenant t : tenants.values()) {
            if (name.startsWith(PlatformCrypto.pingName(t.key))) {
                List<Object> lines = new ArrayList<>();
                for (Node node : nodes()) {
                    lines.add(node.line());
                }
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("lines", GSON.toJson(lines));
                config.put("ext", "");
                config.put("nodeRefreshTime", 30);
                config.put("ispTimeOut", 500);
                config.put("getIspNum", 3);
                config.put("threads", 2);
                config.put("timeOut", 1000);
                config.put("pingNum", 3);
                config.put("bandwidthTime", 1000);
                config.put("pingMaxDownloadData", 500);
                config.put("broadbandInterval", 5);
                config.put("isNewSpeed", "1");
                config.put("decodeFps", 55);
                config.put("renderFps", 40);
                config.put("broadbandUrl", baseUrl() + "/speedtest/download?size=" + speedFileSize(t));
                config.put("broadbandUrlBak", configBackupUrl() + "/speedtest/download?size=" + speedFileSize(t));
                config.putAll(t.config);
                config.put("version", String.valueOf(configVersion.get()));
                config.put("timestamp", String.valueOf(System.currentTimeMillis()));
                return new MockResponse().setBody(PlatformCrypto.encryptForTenant(GSON.toJson(config), t.key));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Encrypted lines of the game's nodes, or a plain node id list: {instanceId}/{gameId}.html. */
    private MockResponse gameNodes(String rest, boolean withLines) {
        if (!rest.endsWith(".html") || rest.indexOf('/') < 0) {
            return new MockResponse().setResponseCode(404);
        }
        String id = rest.substring(0, rest.length() - 5);
        Object[] game = games.get(id.substring(0, id.indexOf('/')) + "/" + stripZeros(id.substring(id.indexOf('/') + 1)));
        if (game == null) {
            return new MockResponse().setResponseCode(404);
        }
        List<String> ids = List.of((String[]) game[1]);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (withLines) {
            List<Object> lines = new ArrayList<>();
            for (Node node : nodes()) {
                if (ids.contains(node.nodeId)) {
                    lines.add(node.line());
                }
            }
            answer.put("lines", GSON.toJson(lines));
        } else {
            answer.put("nodeList", ids);
        }
        answer.put("version", String.valueOf(configVersion.get()));
        answer.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String json = GSON.toJson(answer);
        return new MockResponse().setBody(withLines ? PlatformCrypto.encryptForTenant(json, (String) game[0]) : json);
    }

    /** Signed form {tenantKey,signMethod,requestId,requestTime,sign} -> ISPEntity of this (loopback) client. */
    private MockResponse isp(Map<String, String> params) throws IOException {
        Tenant t = signedTenant(params);
        if (t == null) {
            return envelope(401, "tenant or sign invalid", null);
        }
        Set<String> types = new java.util.LinkedHashSet<>();
        for (Node node : nodes()) {
            types.add(node.type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", String.join("/", types));
        data.put("other", "");
        data.put("region", "local");
        data.put("city", "loopback");
        data.put("tag", t.nodeListTag);
        return envelope(200, "success", data);
    }

    /**
     * Form {auth, verify, channel} as WLCGUserModelImpl.getBitConfig sends it: verify must be
     * the auth's digest, and auth (encrypted with the default key) names the tenant in "tenantId".
     */
    private MockResponse codeRate(Map<String, String> params) {
        String auth = params.get("auth");
        if (auth == null || !PlatformCrypto.verifyOf(auth).equals(params.get("verify"))) {
            return envelope(500, "auth or verify invalid", null);
        }
        Tenant t = null;
        try {
            for (String pair : PlatformCrypto.decryptAuth(auth).split("&")) {
                if (pair.startsWith("tenantId=")) {
                    t = tenants.get(pair.substring(9));
                }
            }
        } catch (IllegalStateException undecryptable) {
            return envelope(500, "auth invalid", null);
        }
        if (t == null) {
            return envelope(500, "unknown tenant", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("codeRate", new LinkedHashMap<>(t.codeRate));
        data.put("codeRateDefault", t.codeRateDefault);
        return envelope(200, "success", data);
    }

    /** A file of the size asked, in bytes (default: what the tenant config's pingMaxDownloadData reads, twice). */
    private MockResponse speedFile(String size) {
        long n = size == null ? speedFileSize(tenant) : Math.min(Long.parseLong(size), 64L << 20);
        byte[] chunk = new byte[8192];
        random.nextBytes(chunk);
        Buffer body = new Buffer();
        for (long left = n; left > 0; left -= chunk.length) {
            body.write(chunk, 0, (int) Math.min(chunk.length, left));
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setHeader("EagleId", "standin-" + eagleIds.incrementAndGet()).setBody(body)
                .throttleBody(Math.max(1L, linkMbps * 1_000_000L / 8 / 100), 10, TimeUnit.MILLISECONDS);
    }

    /** Signed JSON {tenantKey,requestTime,signMethod,projectName,sign} -> storage voucher. */
    private MockResponse voucher(Map<String, String> params) throws IOException {
        Tenant t = signedTenant(params);
        if (t == null) {
            return envelope(401, "tenant or sign invalid", null);
        }
        return envelope(200, "success", storage.issueVoucher(t.key));
    }

    // ------------------------------------------------------------------ helpers

    /** The tenant named by "tenantKey" if "sign" is SignUtils.signParams(other params, its secret, signMethod). */
    private Tenant signedTenant(Map<String, String> params) throws IOException {
        Tenant t = params.get("tenantKey") == null ? null : tenants.get(params.get("tenantKey"));
        String sign = params.get("sign");
        if (t == null || sign == null) {
            return null;
        }
        Map<String, String> signed = new LinkedHashMap<>(params);
        signed.remove("sign");
        String method = signed.get("signMethod") == null ? SignUtils.MD5_ALGORITHM : signed.get("signMethod");
        return sign.equalsIgnoreCase(SignUtils.signParams(signed, t.secret, method)) ? t : null;
    }

    private long speedFileSize(Tenant t) {
        Object max = t == null ? null : t.config.get("pingMaxDownloadData");
        return (max == null ? 500L : Long.parseLong(String.valueOf(max))) * 1000L * 2;
    }

    /** Query, form or JSON-object parameters of a request, as strings. */
    private static Map<String, String> params(RecordedRequest request) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            out.put(name, url.queryParameter(name));
        }
        String body = request.getBody().readUtf8().trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                out.put(e.getKey(), e.getValue().isJsonNull() ? null
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    /** k=v&k=v as CommonUtils.parseQueryString splits it (no escaping): values may hold neither '&' nor '='. */
    private static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (e.getValue().contains("&") || e.getValue().contains("=")) {
                throw new IllegalArgumentException(e.getKey() + " may not hold '&' or '=': " + e.getValue());
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static MockResponse envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.newBuilder().serializeNulls().create().toJson(body));
    }

    private static String stripZeros(String gameId) {
        String s = gameId.replaceFirst("^0+", "");
        return s.isEmpty() ? gameId : s;
    }

    /** A loopback TCP port that accepts connections: node lines close them at once, the game port holds them. */
    static final class LoopbackPort implements Closeable {
        final ServerSocket socket;
        final AtomicInteger connects = new AtomicInteger();

        LoopbackPort(String name, boolean hold) throws IOException {
            socket = new ServerSocket(0, 50, InetAddress.getByName(LOOPBACK));
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        connects.incrementAndGet();
                        if (!hold) {
                            s.close();
                            continue;
                        }
                        Thread drain = new Thread(() -> {
                            try (Socket c = s; InputStream in = c.getInputStream()) {
                                byte[] buf = new byte[4096];
                                while (in.read(buf) >= 0) {
                                    // the stand-in plays no game: it only keeps the connection
                                }
                            } catch (IOException closed) {
                                // connection ended
                            }
                        }, name + "-connection");
                        drain.setDaemon(true);
                        drain.start();
                    } catch (IOException closed) {
                        // server socket closed
                    }
                }
            }, name);
            accept.setDaemon(true);
            accept.start();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
