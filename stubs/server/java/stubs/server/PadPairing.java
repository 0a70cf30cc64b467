package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the platform's pairing proxy ({gsProxy without "/ws-proxy"}/ws-proxy-pair; part
 * of PlatformServer): the companion-phone pad service that ObreVoWechatHelper / ObrevoWebSocket
 * talk to. It answers "ping" with "pong" and the SDK's registration (type "sdk" with a matchCode)
 * with {"code":0}, keeps every text the SDK sends, and lets a test or the start act as the phones:
 * a pad joins (its {avatar,nick,userindex} is repeated every 2 s as the heartbeat the SDK expects,
 * until it leaves) and sends keys, stick moves and touches in the messages the SDK handles.
 */
public final class PadPairing extends WebSocketListener {

    private volatile WebSocket sdk;
    private volatile JsonObject registration;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, JsonObject> pads = new ConcurrentHashMap<>();
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pad-pairing-heartbeat");
        t.setDaemon(true);
        return t;
    });

    PadPairing() {
        heartbeat.scheduleAtFixedRate(() -> {
            for (JsonObject pad : pads.values()) {
                send(pad);
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sdk = webSocket;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        received.add(text);
        if ("ping".equals(text)) {
            webSocket.send("pong");
            return;
        }
        try {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            if ("sdk".equals(msg.has("type") ? msg.get("type").getAsString() : null)) {
                sdk = webSocket;
                registration = msg;
                if (msg.has("matchCode")) {
                    JsonObject ok = new JsonObject();
                    ok.addProperty("code", 0);
                    webSocket.send(ok.toString());
                }
            }
        } catch (RuntimeException notJson) {
            // kept in received as it came
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
        if (sdk == webSocket) {
            sdk = null;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (sdk == webSocket) {
            sdk = null;
        }
    }

    /** The SDK's last registration ({type:"sdk",gsip,gsToken,gsport,gsUrl,schemeType,[wsPort],[matchCode]}), or null. */
    public JsonObject registration() {
        return registration;
    }

    /** Every text the SDK sent, in order ("ping", registrations, resolution pushes...). */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** A phone joins as pad userIndex; the SDK reports it through onVirtualConnect. */
    public void join(int userIndex, String nick, String avatar) {
        JsonObject pad = new JsonObject();
        pad.addProperty("avatar", avatar);
        pad.addProperty("nick", nick);
        pad.addProperty("userindex", userIndex);
        pads.put(userIndex, pad);
        send(pad);
    }

    /** The phone stops its heartbeat; the SDK drops it (onVirtualDisConnect) after 5 s. */
    public void leave(int userIndex) {
        pads.remove(userIndex);
    }

    /** A pad button: buttonBit is one of ObreVoWechatHelper.m_GamePadMap's keys (1 up, 2 down, 4 left, 8 right, 4096 A...). */
    public void key(int userIndex, int buttonBit, int action) {
        JsonObject msg = new JsonObject();
        msg.addProperty("isVirtualKey", true);
        msg.addProperty("keycode", buttonBit);
        msg.addProperty("action", action);
        msg.addProperty("userindex", userIndex);
        send(msg);
    }

    /** A stick: type "LXLY" (left) or "RXRY" (right). */
    public void stick(int userIndex, String type, int x, int y) {
        send(pointer(userIndex, type, x, y, ""));
    }

    /** A touch on the phone's pad: down or up at x, y. */
    public void touch(int userIndex, boolean down, int x, int y) {
        send(pointer(userIndex, "touch", x, y, down ? "KEY_DOWN" : "KEY_UP"));
    }

    private static JsonObject pointer(int userIndex, String type, int x, int y, String action) {
        JsonObject msg = new JsonObject();
        msg.addProperty("isVirtualKey", true);
        msg.addProperty("type", type);
        msg.addProperty("x", x);
        msg.addProperty("y", y);
        msg.addProperty("action", action);
        msg.addProperty("userindex", userIndex);
        return msg;
    }

    private boolean send(JsonObject msg) {
        WebSocket socket = sdk;
        return socket != null && socket.send(msg.toString());
    }

    void close() {
        heartbeat.shutdownNow();
        WebSocket socket = sdk;
        if (socket != null) {
            socket.close(1001, "server closed");
        }
    }
}
