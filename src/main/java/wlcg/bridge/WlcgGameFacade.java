/*
 * Exposes the cloud-game SDK through the bridge's WLCGGame contract. Most methods fetch the
 * ZennoRioSdk singleton anew and call it, sometimes under a different SDK name or with a fixed
 * extra argument. The facade holds no instance state, so any number of instances drive the same
 * SDK, and it checks no call order itself. Result and event listeners reach the SDK only through
 * adapter objects built fresh on each call. fastjson is used once, to turn the object returned by
 * getMessageForGame into a JSON string.
 */
package wlcg.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.stream.sdk.ZennoRioSdk;

import wlcg.adapter.LoadResultAdapter;
import wlcg.adapter.ResultCallbackAdapter;
import wlcg.adapter.WlcgListenerAdapter;

import com.alibaba.fastjson.JSON;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.Map;

/**
 * Implements the WLCGGame bridge interface by delegating every call to the ZennoRioSdk singleton.
 * Bridge listener types are wrapped in adapters from wlcg.adapter, because the SDK takes its own
 * listener types. A null bridge listener is accepted: the adapters null-check before forwarding,
 * so the SDK's events are then dropped.
 */
public class WlcgGameFacade implements WLCGGame {

    /**
     * Tag passed to every Log.e call in this class.
     */
    public static final String TAG = "WLCGConfig2";

    /**
     * 激活
     *
     * @param appKey    分配给订阅者的唯一标识
     * @param appid     前端同学设置的，用于区分不同的应用
     * @param userId    终端用户ID
     * @param code      订阅时，官方发送的激活码
     * @param resultCallbackListener Response
     */
    @Override
    public void activationForCode(String appKey, String appid, String userId, String code, ResutCallBackListener resultCallbackListener) {
        // The bridge callback is wrapped in a new ResultCallbackAdapter, as is every
        // ResutCallBackListener this class forwards. The four strings keep their order.
        ZennoRioSdk.getInstance().activationForCode(appKey, appid, userId, code, new ResultCallbackAdapter(resultCallbackListener));
    }

    /**
     * 初始化WLCG SDK
     *
     * @param appKey    分配给订阅者的唯一标识
     * @param context   context
     * @param userId    终端用户ID
     * @param appid     前端同学设置的，用于区分不同的应用
     */
    @Override
    public void init(String appKey, Application context, String userId, String appid) {
        // Parameters reach the SDK in the order received. Compare the deprecated overload below,
        // which shifts them.
        ZennoRioSdk.getInstance().init(appKey, context, userId, appid);
    }

    /**
     * 初始化WLCG SDK（不传appKey）
     *
     * @param context   context
     * @param appKey    分配给订阅者的唯一标识
     * @param userId    终端用户ID
     */
    @Override
    @Deprecated
    public void init(Application context,String appKey, String userId) {
        // Passes null as the SDK's first argument and moves both strings one slot along. For
        // example, init(app, "k", "u") reaches the SDK as init(null, app, "k", "u"). Here "k" sits
        // where the four-argument form puts userId, and "u" sits where it puts appid.
        ZennoRioSdk.getInstance().init(null, context, appKey, userId);
    }

    @Override
    public void startGame(final Activity activity, FrameLayout mContentView, int orientation,
                          String gameId, WLCGListener mWLCGListener) {
        // Each call builds its own WlcgListenerAdapter. Starting twice with the same listener
        // therefore gives the SDK two distinct wrapper objects.
        ZennoRioSdk.getInstance().startGame(activity, mContentView, orientation, gameId, new WlcgListenerAdapter(mWLCGListener));
    }

    @Override
    public void startGame(final Activity activity, FrameLayout mContentView, int orientation,
                          String gameId, String message, WLCGListener mWLCGListener) {
        // Same as the overload above, with message passed to the SDK between gameId and the
        // wrapped listener.
        ZennoRioSdk.getInstance().startGame(activity, mContentView, orientation, gameId, message, new WlcgListenerAdapter(mWLCGListener));
    }

    @Override
    public void prepareWithQueue(String gameID){
        // The bridge name maps onto the SDK's prepareGame. startGameWithQueue passes no game id,
        // so in this class the queued path supplies the id only here.
        ZennoRioSdk.getInstance().prepareGame(gameID);
    }

    @Override
    public void startGameWithQueue(final Activity activity,
                          FrameLayout mContentView, int orientation, WLCGListener mWLCGListener) {
        // Calls the SDK's four-argument startGame, the only start call in this class made without
        // a game id.
        ZennoRioSdk.getInstance().startGame(activity, mContentView, orientation, new WlcgListenerAdapter(mWLCGListener));
    }

    @Override
    public void exitGame() {
        // The no-argument form hard-codes true, so exitGame() and exitGame(true) reach the SDK
        // identically.
        ZennoRioSdk.getInstance().exitGame(true);
    }

    /**
     * 终端将退出云游戏房间时进行调用
     *
     * @param isToService 是否退出为原服务器状态
     */
    @Override
    public void exitGame(boolean isToService) {
        ZennoRioSdk.getInstance().exitGame(isToService);
    }

    @Override
    public void exitGameQueue() {
        ZennoRioSdk.getInstance().exitGameQueue();
    }

    /**
     * 向云游戏发送消息
     *
     * @param message 消息体
     */
    @Override
    public void sendMSGToGame(String message) {
        ZennoRioSdk.getInstance().sendMSGToGame(message);
    }

    /**
     * SDK内，默认按下键盘时将自动发送消息内容至游戏
     * @param keyCode 某个键码
     * @param keyEvent 键码当前状态
     */
    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent keyEvent) {
        ZennoRioSdk.getInstance().defaultOnKeyDown(keyCode, keyEvent);
    }

    /**
     * SDK内，默认松开键盘时将自动发送信息至游戏
     * @param keyCode 某个键码
     * @param keyEvent 键码当前状态
     */
    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent keyEvent) {
        ZennoRioSdk.getInstance().defaultOnKeyUp(keyCode, keyEvent);
    }

    /**
     * SDK内，默认屏幕有输入时将自动发送信息至游戏
     * @param motionEvent Touch事件集
     */
    @Override
    public void defaultOnGenericMotionEvent(MotionEvent motionEvent) {
        ZennoRioSdk.getInstance().defaultOnGenericMotionEvent(motionEvent);
    }

    /**
     * SDK内，自定义手柄按钮相应逻辑，将自动发送手柄按钮输入数据
     * @param deviceId 手柄ID
     * @param buttonId 按钮ID
     * @param action 唤醒状态
     */
    @Override
    public void onGamePadButton(int deviceId, int buttonId, int action) {
        ZennoRioSdk.getInstance().onGamePadButton(deviceId, buttonId, action);
    }

    /**
     * SDK内，自定义摇杆状态代码，将自动发送摇杆状态信息至云游戏
     * @param deviceId 手柄ID
     * @param index 摇杆ID
     * @param xPosition 摇杆X轴数据
     * @param yPosition 摇杆Y轴数据
     */
    @Override
    public void onGamePadAxis(int deviceId, int index, int xPosition, int yPosition){
        ZennoRioSdk.getInstance().onGamePadAxis(deviceId, index, xPosition, yPosition);
    }

    /**
     * SDK内，键盘模拟代码，表明已按下某个键，独立于defaultOnKeyDown
     * @param keyCode 某个键码
     * @param ModifierKeys 修饰键码
     */
    @Override
    public void onKeyBoardEvent(int keyCode, int ModifierKeys) {
        ZennoRioSdk.getInstance().onKeyBoardEvent(keyCode, ModifierKeys);
    }

    /**
     * SDK内，Touch模拟代码，表明某个输入， 与defaultOnGenericMotionEvent非联系
     * @param motionEvent Touch事件集
     */
    @Override
    public void onCustomTouchEvent(MotionEvent motionEvent) {
        ZennoRioSdk.getInstance().onCustomTouchEvent(motionEvent);
    }

    /**
     * SDK内，鼠标输入模拟代码
     * @param x 鼠标X轴位置
     * @param y 鼠标Y轴位置
     * @param mMouseCode 鼠标按键状态
     * @param scroll 鼠标滚轮状态
     */
    @Override
    public void onCustomMouseEvent(int x, int y, int mMouseCode, int scroll) {
        ZennoRioSdk.getInstance().onCustomMouseEvent(x, y, mMouseCode, scroll);
    }

    /**
     * 启用系统传感器
     * @param openSensor 是否启用
     */
    @Override
    public void openSensor(boolean openSensor) {
        ZennoRioSdk.getInstance().openSensor(openSensor);
    }

    /**
     * 是否输出调试信息到控制台
     * @param isDebug 是否输出
     */
    @Override
    public void openDebug(boolean isDebug) {
        ZennoRioSdk.getInstance().openDebug(isDebug);
    }

    /**
     * Get WLCG SDK 版本信息
     * @return WLCG SDK 版本信息
     */
    @Override
    public String getSDKVersion() {
        return ZennoRioSdk.getInstance().getSDKVersion();
    }

    /**
     * 启动播放器时，对默认码率进行设定与修改
     * @param bitrate 默认码率
     */
    @Override
    public void setBitrate(int bitrate) {
        ZennoRioSdk.getInstance().setBitrate(bitrate);
    }

    /**
     * 启动播放器后，对默认帧率进行设定与修改
     * @param fps 默认帧率
     */
    @Override
    public void setFps(int fps) {
        ZennoRioSdk.getInstance().setFps(fps);
    }

    /**
     * 发送数据至云游戏
     * @param data 数据
     * @param size 数据的长度
     */
    @Override
    public void sendDataToGame(byte[] data, int size) {
        // The array and size go to the SDK exactly as given. This method does not compare size
        // with data.length.
        ZennoRioSdk.getInstance().sendDataToGame(data, size);
    }

    @Override
    public void reconnectServer() {
        ZennoRioSdk.getInstance().reconnectServer();
    }

    /**
     * 将带key的原始数据发送至云游戏服务端
     * @param key 数据的key
     * @param data 数据
     * @param length 数据的长度
     */
    public void sendDataToGameWithKey(String key, byte[] data, int length) {
        // key, data and length are forwarded as given, the same way sendDataToGame handles its
        // size.
        ZennoRioSdk.getInstance().sendDataToGameWithKey(key, data, length);
    }

    /**
     * 注销事件
     */
    @Override
    public void unRegisterEvent() {
        ZennoRioSdk.getInstance().unRegisterEvent();
    }

    /**
     * 暂停SDK
     */
    @Override
    public void onPause() {
        // Takes no arguments, so the caller decides when the SDK sees pause and, via onResume,
        // resume.
        ZennoRioSdk.getInstance().onPause();
    }

    /**
     * 恢复SDK
     */
    @Override
    public void onResume() {
        ZennoRioSdk.getInstance().onResume();
    }

    @Override
    public void getDefaultConfig(ResutCallBackListener resultCallbackListener) {
        // The getter-style methods below all follow this pattern: they pass their arguments on
        // unchanged and wrap the callback in a new ResultCallbackAdapter, with no result handled
        // in this class.
        ZennoRioSdk.getInstance().getDefaultConfig(new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getGameListForNodeId(String appKey, String appid, ResutCallBackListener resultCallbackListener) {
        ZennoRioSdk.getInstance().getGameListForNodeId(appKey, appid, new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getLastVersion(String idType, ResutCallBackListener resultCallbackListener) {
        ZennoRioSdk.getInstance().getLastVersion(idType, new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getGamePadLayout(String gameID, ResutCallBackListener resultCallbackListener) {
        ZennoRioSdk.getInstance().getGamePadLayout(gameID, new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getInstantAndNodes(ResutCallBackListener resultCallbackListener) {
        ZennoRioSdk.getInstance().getInstantAndNodes(new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getNodeList(ResutCallBackListener resultCallbackListener) {
        ZennoRioSdk.getInstance().getNodeList(new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void directConnection(String nodeId, String gameId, String nodeIP, String port) {
        // The node IP and port arrive as strings and are handed over without parsing or validation
        // here.
        ZennoRioSdk.getInstance().directConnection(nodeId, gameId, nodeIP, port);
    }

    @Override
    public void getNode(ResutCallBackListener resultCallBackListener) {
        ZennoRioSdk.getInstance().getNode(new ResultCallbackAdapter(resultCallBackListener));
    }

    @Override
    public void openTouchForSurfaceView(boolean open){
        ZennoRioSdk.getInstance().openTouchForSurfaceView(open);
    }

    @Override
    public void startGameForParames(Map<String, String> mPayload, OnLoadResultListener mOnLoadResultListener){
        // The payload map and a new LoadResultAdapter go to the SDK. Outcomes return through the
        // adapter's onFailure or onSuccess to mOnLoadResultListener.
        ZennoRioSdk.getInstance().startGameForParames(mPayload, new LoadResultAdapter(mOnLoadResultListener));
    }

    @Override
    public void startGameForPaas(Map<String, String> mPayload, OnLoadResultListener mOnLoadResultListener){
        // Same wrapping as startGameForParames, but it calls the SDK's startGameForPaas.
        ZennoRioSdk.getInstance().startGameForPaas(mPayload, new LoadResultAdapter(mOnLoadResultListener));
    }

    @Override
    public void setVideoScreen(int value){
        // The bridge name setVideoScreen maps onto the SDK's setStreamQuality, and value passes
        // through unchanged.
        ZennoRioSdk.getInstance().setStreamQuality(value);
    }

    @Override
    public String setBitrateByLevel(int value){
        // Returns the SDK's string result as is.
        return ZennoRioSdk.getInstance().setBitrateByLevel(value);
    }

    @Override
    public void getStartGameParames(Map<String, String> param, final ResutCallBackListener resultCallbackListener){
        // param is passed as the same map object; this method makes no copy.
        ZennoRioSdk.getInstance().getStartGameParames(param, new ResultCallbackAdapter(resultCallbackListener));
    }

    @Override
    public void getBitrateConfig(ResutCallBackListener resultCallBackListener){
        ZennoRioSdk.getInstance().getBitrateConfig(new ResultCallbackAdapter(resultCallBackListener));
    }

    @Override
    public void registerInputDevice(Activity activity){
        // Register and unregister both take the Activity. The facade keeps no record of
        // registrations, so pairing the two calls is up to the caller.
        ZennoRioSdk.getInstance().registerInputDevice(activity);
    }

    @Override
    public void unRegisterInputDevice(Activity activity){
        ZennoRioSdk.getInstance().unRegisterInputDevice(activity);
    }


    @Override
    public void sendHighFqDataToGame(String key, byte[] data, int length){
        // Forwards key, data and length like sendDataToGameWithKey, but to the SDK's
        // sendHighFqDataToGame.
        ZennoRioSdk.getInstance().sendHighFqDataToGame(key, data, length);
    }

    @Override
    public void keepAliveForGame(){
        // Only ever passes true. No method in this class calls setAutoRecovery(false), so auto
        // recovery cannot be turned off through this facade.
        ZennoRioSdk.getInstance().setAutoRecovery(true);
    }

    @Override
    public void setGamePadUserIndex(int userIndex){
        ZennoRioSdk.getInstance().setGamePadUserIndex(userIndex);
    }

    @Override
    public void setReceiveDateTime(Context context, int time) {
        ZennoRioSdk.getInstance().setReceiveDateTime(context, time);
    }
    @Override
    public void setCustomSensorParameter(double k, double filter) {
        ZennoRioSdk.getInstance().setCustomSensorParameter(k, filter);
    }

    @Override
    public void setDecodeFailedTime2Report(int delta) {
        Log.e(TAG, "setDecodeFailedTime2Report---->will support as soon as possible");
    }

    @Override
    public void autoBitrateAdjust(int enable) {
        // enable stays an int and is forwarded as is, with no conversion to a boolean.
        ZennoRioSdk.getInstance().autoBitrateAdjust(enable);
    }

    @Override
    public void openAutoReconnectServer(boolean openOrOff) {
        ZennoRioSdk.getInstance().openAutoReconnectServer(openOrOff);
    }

    @Override
    public void enableLowDelayAudio(boolean enable) {
        ZennoRioSdk.getInstance().enableLowDelayAudio(enable);
    }

    @Override
    public void extraSetMethod(int method, int arg, ResutCallBackListener resultCallBackListener) {
        //do nothing
    }

    @Override
    public void extraSetMethod(int method, boolean arg, ResutCallBackListener resultCallBackListener) {
        //do nothing
    }

    @Override
    public void extraGetMethod(ResutCallBackListener resultCallBackListener) {
        //do nothing
    }

    @Override
    public void extraSetMethod(int method, String arg, ResutCallBackListener resultCallBackListener) {
        //do nothing
    }

    @Override
    public void OpenVibration(boolean isOpen) {
        Log.e(TAG,"OpenVibration---->暂未处理");
        //do nothing
    }

    @Override
    public int getMediaCodecType() {
        return ZennoRioSdk.getInstance().getMediaCodecType();
    }

    @Override
    public boolean isUDPConnected() {
        // Nothing is cached. Each call asks the SDK again, so the result reflects the SDK's state
        // at that moment, as with getMediaCodecType above.
        return ZennoRioSdk.getInstance().isUDPConnected();
    }

    @Override
    public void customOperatorForType(String type) {
        ZennoRioSdk.getInstance().customOperatorForType(type);
    }

    @Override
    public void setAVLagThreshold(int opsNumber) {
        // The one-argument form fixes decodeDelay at 80. For example, setAVLagThreshold(5) reaches
        // the SDK as setAVLagThreshold(5, 80), the same as calling the two-argument overload with
        // 80.
        ZennoRioSdk.getInstance().setAVLagThreshold(opsNumber, 80);
    }

    @Override
    public void setAVLagThreshold(int opsNumber, int decodeDelay) {
        ZennoRioSdk.getInstance().setAVLagThreshold(opsNumber, decodeDelay);
    }

    @Override
    public void switchForwardErrorCorrection(boolean open) {
        ZennoRioSdk.getInstance().switchForwardErrorCorrection(open);
    }

    @Override
    public String getBizData() {
        return ZennoRioSdk.getInstance().getBizData();
    }

    @Override
    public String getMessageForGame() {
        // Unlike getBizData and getExtData, which return the SDK's string unchanged, this
        // serializes the SDK's result to JSON text with fastjson's JSON.toJSONString.
        return JSON.toJSONString(ZennoRioSdk.getInstance().getMessageForGame());
    }

    @Override
    public void destruction(String appKey, String userId) {
        ZennoRioSdk.getInstance().destruction(appKey, userId);
    }

    @Override
    public void setHostUrl(Application app, String hostUrl) {
        // Both the Application and the URL string go to the SDK unchanged.
        ZennoRioSdk.getInstance().setHostUrl(app, hostUrl);
    }

    @Override
    public void switchDataRetransmission(boolean open) {
        ZennoRioSdk.getInstance().switchDataRetransmission(open);
    }

    @Override
    public void openVerificationForLastGameData(boolean open) {
        ZennoRioSdk.getInstance().openVerificationForLastGameData(open);
    }

    @Override
    public String getExtData() {
        return ZennoRioSdk.getInstance().getExtData();
    }

}
