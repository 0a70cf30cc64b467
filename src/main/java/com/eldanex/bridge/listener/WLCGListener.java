package com.eldanex.bridge.listener;

/***
 * Host-side twin of com.obrevo.game.wlcg.WLCGListener (app.listener.bridge.WlcgListenerForwarder joins them).
 * 云游戏回调接口通知
 */
public interface WLCGListener {


    /**
     * Every method here is abstract, so an implementation must supply all of them, including both
     * onCursorData overloads.
     */
    void onGamePadSwitchMouse(boolean position, String msg);

    /**
     * String form of onCursorData; the other overload takes a type, an action type and a code.
     */
    void onCursorData(String msg);

    /**
     * 云服务器发送过来的通用消息
     *
     * @param jsonStr
     */
    void onServerMessage(String[] jsonStr);

    void onVirtualConnect(int choose, String id, String info);


    void onVirtualDisConnect(int choose, String id, String info);

    void showConfigView();

    /**
     * 光标数据
     */
    void onCursorData(int type, String actionType, int code);

    /**********************接收云服务消息***********************/

    /**
     * 鼠标定位矫正坐标
     *
     * @param touchX 触摸点X坐标
     * @param touchY 触摸点Y坐标
     */
    void onCursorPos(int touchX, int touchY);


    /*******
     * 手柄接口
     */
    void OnGamePadVibration(int padId, int leftVal, int rightVal);

    /**
     * 游戏方自定义传递的数据
     *
     * @param data
     */
    void onGameData(byte[] data);

    /**
     * Keyed form of onGameData: it carries the key along with the bytes.
     */
    void onGameDataWithKey(String key, byte[] data);


    /**
     * 错误回调
     *
     * @param errorcode
     */
    void startGameError(int errorcode, String msgInfo, String extraInfo);

    /**
     * 启动成功
     */
    void startGameScreen();

    /**
     * 启动信息回调
     *
     * @param id
     * @param msg
     */
    void startGameInfo(int id, String msg);


    /**
     * Axis values arrive as two ints with the controller index and the device id.
     */
    void onVirtualGamePadAxisEvent(int controllerIndex, int deviceId, int firstValue, int secondValue);

    void onVirtualGamePadOnkKey(int controllerIndex, int deviceId, int value);


    /**
     * 解码错误返回
     */
    void videoCodecError(String errorCode);

    void showGameStatisticsData(String jsonData);

    void onWechatVirtualQrData(String s);

}
