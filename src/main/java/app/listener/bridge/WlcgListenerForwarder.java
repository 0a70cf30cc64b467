/*
 * Relays every callback from the SDK's WLCG listener to a matching listener type in another
 * package, one method to one method, with the same arguments in the same order. The target sits in
 * a single public field set by the constructor, and each relay checks it for null first, so with
 * no target each event is dropped silently. The forwarder keeps no state of its own and translates
 * no codes or payloads.
 */
package app.listener.bridge;

import com.obrevo.game.wlcg.WLCGListener;

/**
 * Forwards WLCG SDK callbacks to the bridge listener.
 */
public class WlcgListenerForwarder implements WLCGListener {
    /**
     * Read on every callback rather than captured once, so assigning a new listener or null takes
     * effect from the next event; the constructor accepts null as well.
     */
    public com.eldanex.bridge.listener.WLCGListener listener;

    public WlcgListenerForwarder(com.eldanex.bridge.listener.WLCGListener listener) {
        this.listener = listener;
    }

    @Override
    public void showConfigView() {
        if (listener != null) {
            listener.showConfigView();
        }
    }

    @Override
    public void showGameStatisticsData(String jsonData) {
        if (listener != null) {
            listener.showGameStatisticsData(jsonData);
        }
    }

    @Override
    public void videoCodecError(String errorCode) {
        if (listener != null) {
            listener.videoCodecError(errorCode);
        }
    }

    /**
     * The array is passed on as the same reference, so the receiver and the caller share its
     * contents.
     */
    @Override
    public void onServerMessage(String[] jsonStr) {
        if (listener != null) {
            listener.onServerMessage(jsonStr);
        }
    }

    @Override
    public void startGameScreen() {
        if (listener != null) {
            listener.startGameScreen();
        }
    }

    @Override
    public void startGameError(int errorcode, String msgInfo, String extraInfo) {
        if (listener != null) {
            listener.startGameError(errorcode, msgInfo, extraInfo);
        }
    }

    @Override
    public void onGamePadSwitchMouse(boolean b, String msg) {
        if (listener != null) {
            listener.onGamePadSwitchMouse(b, msg);
        }
    }

    @Override
    public void OnGamePadVibration(int padId, int leftVal, int rightVal) {
        if (listener != null) {
            listener.OnGamePadVibration(padId, leftVal, rightVal);
        }
    }

    /**
     * Key and axis events keep controller index before device id, matching the parameter order of
     * the target methods.
     */
    @Override
    public void onVirtualGamePadOnkKey(int controllerIndex, int deviceId, int value) {
        if (listener != null) {
            listener.onVirtualGamePadOnkKey(controllerIndex, deviceId, value);
        }
    }

    @Override
    public void onVirtualGamePadAxisEvent(int controllerIndex, int deviceId, int firstValue, int secondValue) {
        if (listener != null) {
            listener.onVirtualGamePadAxisEvent(controllerIndex, deviceId, firstValue, secondValue);
        }
    }

    @Override
    public void startGameInfo(int id, String msg) {
        if (listener != null) {
            listener.startGameInfo(id, msg);
        }
    }

    @Override
    public void onVirtualConnect(int choose, String id, String info) {
        if (listener != null) {
            listener.onVirtualConnect(choose, id, info);
        }
    }

    @Override
    public void onVirtualDisConnect(int choose, String id, String info) {
        if (listener != null) {
            listener.onVirtualDisConnect(choose, id, info);
        }
    }

    /**
     * Raw game data goes through as the same byte array; this layer neither copies nor parses it,
     * and the keyed variant adds only the string key.
     */
    @Override
    public void onGameData(byte[] data) {
        if (listener != null) {
            listener.onGameData(data);
        }
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        if (listener != null) {
            listener.onGameDataWithKey(key, data);
        }
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        if (listener != null) {
            listener.onWechatVirtualQrData(s);
        }
    }

    @Override
    public void onCursorPos(int touchX, int touchY) {
        if (listener != null) {
            listener.onCursorPos(touchX, touchY);
        }
    }

    /**
     * Each onCursorData overload is relayed to the overload with the same parameter list, so a
     * string message and a typed action stay distinct for the receiver.
     */
    @Override
    public void onCursorData(String msg) {
        if (listener != null) {
            listener.onCursorData(msg);
        }
    }

    @Override
    public void onCursorData(int type, String actionType, int code) {
        if (listener != null) {
            listener.onCursorData(type, actionType, code);
        }
    }
}
