/*
 * Forwards each listener callback it implements to a wrapped listener. Subclasses can override
 * only the callbacks they want to observe or extend, and inherit plain forwarding for the rest.
 * Each forwarding method checks the delegate for null at call time, so a null listener turns those
 * callbacks into no-ops instead of failures. The delegate field is public and may be replaced
 * after construction; the next callback goes to whatever it then holds.
 */
package app.overlay;

import com.obrevo.game.wlcg.WLCGListener;

public abstract class ListenerDelegate implements WLCGListener {
    /**
     * Target of all forwarding. When it is null, callbacks are dropped without notice.
     */
    public WLCGListener delegate;

    /**
     * Stored without a null check. Passing null is allowed and silences every forwarded callback.
     */
    public ListenerDelegate(WLCGListener listener){
        this.delegate = listener;
    }

    @Override
    public void OnGamePadVibration(int padId, int leftVal, int rightVal) {
        if(delegate != null)
            delegate.OnGamePadVibration(padId,leftVal,rightVal);
    }

    @Override
    public void onCursorData(int type, String actionType, int code) {
        if(delegate != null)
            delegate.onCursorData(type,actionType,code);
    }

    @Override
    public void onCursorPos(int touchX, int touchY) {
        if(delegate != null)
            delegate.onCursorPos(touchX,touchY);
    }

    @Override
    public void onGameData(byte[] data) {
        // The byte array is passed by reference, so the delegate sees the same array the caller
        // passed.
        if(delegate != null)
            delegate.onGameData(data);
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        if(delegate != null)
            delegate.onGameDataWithKey(key,data);
    }

    @Override
    public void onGamePadSwitchMouse(boolean b, String msg) {
        if(delegate != null)
            delegate.onGamePadSwitchMouse(b,msg);
    }

    @Override
    public void onServerMessage(String[] jsonStr) {
        if(delegate != null)
            delegate.onServerMessage(jsonStr);
    }

    @Override
    public void onVirtualConnect(int choose, String id, String info) {
        if(delegate != null)
            delegate.onVirtualConnect(choose,id,info);
    }

    @Override
    public void onVirtualDisConnect(int choose, String id, String info) {
        if(delegate != null)
            delegate.onVirtualDisConnect(choose,id,info);
    }

    @Override
    public void onVirtualGamePadAxisEvent(int controllerIndex, int deviceId, int firstValue, int secondValue) {
        if(delegate != null)
            delegate.onVirtualGamePadAxisEvent(controllerIndex,deviceId,firstValue,secondValue);
    }

    @Override
    public void onVirtualGamePadOnkKey(int controllerIndex, int deviceId, int value) {
        if(delegate != null)
            delegate.onVirtualGamePadOnkKey(controllerIndex,deviceId,value);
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
    public void showGameStatisticsData(String jsonData) {
        if(delegate != null)
            delegate.showGameStatisticsData(jsonData);
    }

    @Override
    public void startGameError(int errorcode, String msgInfo, String extraInfo) {
        if(delegate != null)
            delegate.startGameError(errorcode,msgInfo,extraInfo);
    }

    @Override
    public void startGameInfo(int id, String msg) {
        if(delegate != null)
            delegate.startGameInfo(id,msg);
    }

    @Override
    public void startGameScreen() {
        if(delegate != null)
            delegate.startGameScreen();
    }

    @Override
    public void videoCodecError(String errorCode) {
        if(delegate != null)
            delegate.videoCodecError(errorCode);

    }

    /**
     * Overload of onCursorData taking a single message string. It is forwarded separately from the
     * three-argument form.
     */
    @Override
    public void onCursorData(String msg) {
        if(delegate != null)
            delegate.onCursorData(msg);
    }
}
