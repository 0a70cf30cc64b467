/*
 * Relays the SDK's cloud-game session events to a bridge-side listener of the same shape. Each of
 * the twelve callbacks passes its arguments, in order and unconverted, to the method of the same
 * name. The wrapped listener is read from the public field on every event. Reassigning that field
 * later therefore redirects events, and setting it to null silences them without unregistering
 * anything from the SDK.
 */
package wlcg.adapter;

import com.obrevo.game.wlcg.WLCGListener;

public class WlcgListenerAdapter implements WLCGListener {

    /**
     * Public and mutable. WlcgGameFacade builds a new adapter in each of its three start methods,
     * so every game start gets its own wrapper around the caller's listener.
     */
    public com.eldanex.bridge.listener.WLCGListener listener;

    public WlcgListenerAdapter(com.eldanex.bridge.listener.WLCGListener listener) {
        this.listener = listener;
    }

    @Override
    public void startGameInfo(int code, String message) {
        if (listener != null) {
            listener.startGameInfo(code, message);
        }
    }

    @Override
    public void videoCodecError(String errorMsg) {
        if (listener != null) {
            listener.videoCodecError(errorMsg);
        }
    }

    @Override
    public void onServerMessage(String[] msg) {
        if (listener != null) {
            listener.onServerMessage(msg);
        }
    }

    @Override
    public void onCursorPos(int x, int y) {
        if (listener != null) {
            listener.onCursorPos(x, y);
        }
    }

    @Override
    public void onCursorData(int width, String encodeType, int dataLength) {
        if (listener != null) {
            listener.onCursorData(width, encodeType, dataLength);
        }
    }

    @Override
    public void onGameData(byte[] data) {
        // Only the array reference is handed on, so the listener sees the same buffer the SDK
        // passed in.
        if (listener != null) {
            listener.onGameData(data);
        }
    }

    @Override
    public void OnGamePadVibration(int deviceId, int command, int vibration) {
        if (listener != null) {
            listener.OnGamePadVibration(deviceId, command, vibration);
        }
    }

    @Override
    public void startGameError(int errorCode, String errorMsg, String errorMoreInfo) {
        if (listener != null) {
            listener.startGameError(errorCode, errorMsg, errorMoreInfo);
        }
    }

    @Override
    public void startGameScreen() {
        if (listener != null) {
            listener.startGameScreen();
        }
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        if (listener != null) {
            listener.onGameDataWithKey(key, data);
        }
    }

    @Override
    public void showConfigView() {
        if (listener != null) {
            listener.showConfigView();
        }
    }

    @Override
    public void showGameStatisticsData(String data) {
        if (listener != null) {
            listener.showGameStatisticsData(data);
        }
    }
}
