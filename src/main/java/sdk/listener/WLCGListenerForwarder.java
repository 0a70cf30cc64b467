/*
 * Decorator base for WLCGListener that keeps a delegate and passes each callback to it unchanged.
 * Subclasses override only the callbacks they want to observe and forward those themselves. The
 * class is abstract although it declares no abstract methods, so it can only be used through a
 * subclass.
 */
package sdk.listener;

import com.obrevo.game.wlcg.WLCGListener;

public abstract class WLCGListenerForwarder implements WLCGListener {
    /**
     * Public and possibly null. Every method reads it at call time, so a null delegate turns all
     * callbacks into no-ops, and reassigning it redirects every later callback.
     */
    public WLCGListener listener;

    public WLCGListenerForwarder(WLCGListener listener) {
        this.listener = listener;
    }

    /**
     * Each forwarding method repeats the null check on every call instead of relying on the
     * constructor, because the public field can change after construction.
     */
    @Override
    public void OnGamePadVibration(int gamepad_id, int vibration_strong, int vibration_slight) {
        if (listener != null) {
            listener.OnGamePadVibration(gamepad_id, vibration_strong, vibration_slight);
        }
    }

    @Override
    public void onCursorData(int dataType, String cursorID, int state) {
        if (listener != null) {
            listener.onCursorData(dataType, cursorID, state);
        }
    }

    @Override
    public void onCursorPos(int x, int y) {
        if (listener != null) {
            listener.onCursorPos(x, y);
        }
    }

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
    public void onServerMessage(String[] message) {
        if (listener != null) {
            listener.onServerMessage(message);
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

    @Override
    public void startGameError(int type, String info, String msg) {
        if (listener != null) {
            listener.startGameError(type, info, msg);
        }
    }

    /**
     * VersionOverlayListener overrides this method and repeats the forwarding itself instead of
     * calling super, before its own handling of the code.
     */
    @Override
    public void startGameInfo(int type, String data) {
        if (listener != null) {
            listener.startGameInfo(type, data);
        }
    }

    @Override
    public void startGameScreen() {
        if (listener != null) {
            listener.startGameScreen();
        }
    }

    @Override
    public void videoCodecError(String error) {
        if (listener != null) {
            listener.videoCodecError(error);
        }
    }
}
