package app.listener.bridge;

import com.obrevo.game.wlcg.WLCGListener;

/**
 * Forwards WLCG SDK callbacks to the bridge listener.
 */
public class WlcgListenerForwarder implements WLCGListener {
    /**
     * Public and non-final, so it can be replaced or cleared after construction; every callback
     * rechecks it and does nothing while it is null.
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
    public void showGameStatisticsData(String s) {
        if (listener != null) {
            listener.showGameStatisticsData(s);
        }
    }

    @Override
    public void videoCodecError(String s) {
        if (listener != null) {
            listener.videoCodecError(s);
        }
    }

    /**
     * The array is passed through as the same reference; the bridge listener sees any later
     * changes to it.
     */
    @Override
    public void onServerMessage(String[] strings) {
        if (listener != null) {
            listener.onServerMessage(strings);
        }
    }

    @Override
    public void startGameScreen() {
        if (listener != null) {
            listener.startGameScreen();
        }
    }

    /**
     * Arguments go through in the same order and unchanged; no mapping between SDK and bridge
     * codes happens here.
     */
    @Override
    public void startGameError(int i, String s, String s1) {
        if (listener != null) {
            listener.startGameError(i, s, s1);
        }
    }

    @Override
    public void onGamePadSwitchMouse(boolean b, String s) {
        if (listener != null) {
            listener.onGamePadSwitchMouse(b, s);
        }
    }

    @Override
    public void OnGamePadVibration(int i, int i1, int i2) {
        if (listener != null) {
            listener.OnGamePadVibration(i, i1, i2);
        }
    }

    @Override
    public void onVirtualGamePadOnkKey(int i, int i1, int i2) {
        if (listener != null) {
            listener.onVirtualGamePadOnkKey(i, i1, i2);
        }
    }

    @Override
    public void onVirtualGamePadAxisEvent(int i, int i1, int i2, int i3) {
        if (listener != null) {
            listener.onVirtualGamePadAxisEvent(i, i1, i2, i3);
        }
    }

    @Override
    public void startGameInfo(int i, String s) {
        if (listener != null) {
            listener.startGameInfo(i, s);
        }
    }

    @Override
    public void onVirtualConnect(int i, String s, String s1) {
        if (listener != null) {
            listener.onVirtualConnect(i, s, s1);
        }
    }

    @Override
    public void onVirtualDisConnect(int i, String s, String s1) {
        if (listener != null) {
            listener.onVirtualDisConnect(i, s, s1);
        }
    }

    /**
     * The byte array is handed on as the same reference, not copied, so changes by either side are
     * visible to the other.
     */
    @Override
    public void onGameData(byte[] bytes) {
        if (listener != null) {
            listener.onGameData(bytes);
        }
    }

    @Override
    public void onGameDataWithKey(String s, byte[] bytes) {
        if (listener != null) {
            listener.onGameDataWithKey(s, bytes);
        }
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        if (listener != null) {
            listener.onWechatVirtualQrData(s);
        }
    }

    @Override
    public void onCursorPos(int i, int i1) {
        if (listener != null) {
            listener.onCursorPos(i, i1);
        }
    }

    /**
     * Overload of the three-argument onCursorData below; each forwards only to the bridge method
     * with the matching parameters.
     */
    @Override
    public void onCursorData(String s) {
        if (listener != null) {
            listener.onCursorData(s);
        }
    }

    @Override
    public void onCursorData(int i, String s, int i1) {
        if (listener != null) {
            listener.onCursorData(i, s, i1);
        }
    }
}
