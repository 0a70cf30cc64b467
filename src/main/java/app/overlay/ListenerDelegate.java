package app.overlay;

import com.obrevo.game.wlcg.WLCGListener;

/**
 * Base listener that forwards every WLCGListener callback unchanged to the wrapped delegate.
 * Subclasses override only the callbacks they need to observe. An override should still call the
 * delegate, or the wrapped listener stops receiving that event.
 */
public abstract class ListenerDelegate implements WLCGListener {
    /**
     * May be null or replaced at any time. With no delegate, every forwarded callback does
     * nothing.
     */
    public WLCGListener delegate;

    public ListenerDelegate(WLCGListener listener){
        this.delegate = listener;
    }

    @Override
    public void OnGamePadVibration(int i, int i1, int i2) {
        if(delegate != null)
            delegate.OnGamePadVibration(i,i1,i2);
    }

    @Override
    public void onCursorData(int i, String s, int i1) {
        if(delegate != null)
            delegate.onCursorData(i,s,i1);
    }

    @Override
    public void onCursorPos(int i, int i1) {
        if(delegate != null)
            delegate.onCursorPos(i,i1);
    }

    @Override
    public void onGameData(byte[] bytes) {
        if(delegate != null)
            delegate.onGameData(bytes);
    }

    @Override
    public void onGameDataWithKey(String s, byte[] bytes) {
        if(delegate != null)
            delegate.onGameDataWithKey(s,bytes);
    }

    @Override
    public void onGamePadSwitchMouse(boolean b, String s) {
        if(delegate != null)
            delegate.onGamePadSwitchMouse(b,s);
    }

    @Override
    public void onServerMessage(String[] strings) {
        if(delegate != null)
            delegate.onServerMessage(strings);
    }

    @Override
    public void onVirtualConnect(int i, String s, String s1) {
        if(delegate != null)
            delegate.onVirtualConnect(i,s,s1);
    }

    @Override
    public void onVirtualDisConnect(int i, String s, String s1) {
        if(delegate != null)
            delegate.onVirtualDisConnect(i,s,s1);
    }

    @Override
    public void onVirtualGamePadAxisEvent(int i, int i1, int i2, int i3) {
        if(delegate != null)
            delegate.onVirtualGamePadAxisEvent(i,i1,i2,i3);
    }

    @Override
    public void onVirtualGamePadOnkKey(int i, int i1, int i2) {
        if(delegate != null)
            delegate.onVirtualGamePadOnkKey(i,i1,i2);
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        if(delegate != null)
            delegate.onWechatVirtualQrData(s);
    }

    @Override
    public void showConfigView() {
        if(delegate != null)
            delegate.showConfigView();
    }

    @Override
    public void showGameStatisticsData(String s) {
        if(delegate != null)
            delegate.showGameStatisticsData(s);
    }

    @Override
    public void startGameError(int i, String s, String s1) {
        if(delegate != null)
            delegate.startGameError(i,s,s1);
    }

    @Override
    public void startGameInfo(int i, String s) {
        if(delegate != null)
            delegate.startGameInfo(i,s);
    }

    @Override
    public void startGameScreen() {
        if(delegate != null)
            delegate.startGameScreen();
    }

    @Override
    public void videoCodecError(String s) {
        if(delegate != null)
            delegate.videoCodecError(s);

    }

    /**
     * Overload of the three-argument onCursorData. Each overload is forwarded separately, so both
     * must stay.
     */
    @Override
    public void onCursorData(String s) {
        if(delegate != null)
            delegate.onCursorData(s);
    }
}
