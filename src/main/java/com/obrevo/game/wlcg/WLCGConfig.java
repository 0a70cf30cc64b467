/*
 * Static entry point for a cloud game client. Most methods pass their arguments unchanged to the
 * WlcgGameConfig singleton and return its result, so the real behaviour lives there. A second
 * group looks up SdkHttpApi in ServiceRegistry and sends a request built from
 * PlatformSdk.mApplication. If no SdkHttpApi is registered, those calls return quietly and never
 * invoke the listener. The deprecated startGame overloads pack loose arguments into a
 * StartGameEntity, log a warning and then follow the same path as the entity overload. The class
 * keeps no state besides the instance field, and a few methods are instance methods reached
 * through getInstance().
 */
package com.obrevo.game.wlcg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.platform.ServiceRegistry;
import app.platform.PlatformSdk;
import app.platform.WlcgGameConfig;

import com.obrevo.entities.GameData;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.ConnectTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.storage.TAGUtils;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import app.sdk.api.http.SdkHttpApi;

import java.util.List;
import java.util.Map;

/**
 * 云粮对外接口类
 */
public class WLCGConfig {
    /**
     * Holds the object that getInstance creates on its first call. Because no other field exists,
     * instances carry no data: the instance methods only provide a receiver for calls that forward
     * elsewhere.
     */
    public static WLCGConfig instance;
    /**
     * Log tag built by TAGUtils; the deprecated startGame overloads write their warning under it.
     */
    public static final String TAG = TAGUtils.buildLogTAG("WLCGConfig");
    /**
     * Warning text logged at error level by each deprecated startGame overload before it still
     * starts the game. It points callers to the StartGameEntity overload.
     */
    public static final String Deprecated_startGame = "----------------------此startGame()已废弃，使用参数为startGame(Activity,FrameLayout,StartGameEntity,WLCGListener) 方法启动云游戏----------------------";

    /**
     * Lazily creates the shared object. The null test is repeated inside the class lock so that
     * two threads racing on the first call do not both construct one. Later calls return the same
     * object without locking.
     */
    public static WLCGConfig getInstance() {
        if (instance == null) {
            synchronized (WLCGConfig.class) {
                if (instance == null) {
                    instance = new WLCGConfig();
                }
            }

        }
        return instance;
    }
    /**
     * Public, so objects can also be built directly; since the class has no per-object state, such
     * an object behaves the same as the one from getInstance().
     */
    public WLCGConfig() {

    }

    /**
     * This is the only setting routed to CrashCatchFactory instead of WlcgGameConfig, so it does
     * not depend on WlcgGameConfig being initialised.
     */
    public static void setCanInitCrashSDK(boolean canInitCrashSDK) {
        CrashCatchFactory.getInstance().setCanInitCrashSDK(canInitCrashSDK);
    }

    public static void checkHevcPlayPerformance(Activity mContext, boolean checkAV1, CheckPlayPerformanceListener mListener) {
        WlcgGameConfig.getInstance().checkHevcPlayPerformance(mContext, checkAV1, mListener);
    }

    // 全局设置构造应用
    public static void init(String appaName, Application app, String onlineUserId, String onlineUserNickName) {
        WlcgGameConfig.getInstance().init(appaName,app, onlineUserId, onlineUserNickName);
    }

    /**
     * Same WlcgGameConfig.init as the four-argument overload, but the app name is passed as null.
     */
    @Deprecated
    public static void init(Application app, String onlineUserId, String onlineUserNickName) {
        WlcgGameConfig.getInstance().init(null,app, onlineUserId, onlineUserNickName);
    }

    /**
     * Instance method, so static callers must go through getInstance().setHostUrl(...).
     */
    public void setHostUrl(Application app, String hostUrl) {
        WlcgGameConfig.getInstance().setHostUrl(app, hostUrl);
    }

    public static void unRegister() {
        WlcgGameConfig.getInstance().unRegisterEvent();
    }

    public static void setUA(String ua) {
        WlcgGameConfig.getInstance().setUA(ua);
    }

    public static void setDownloadWithPlay(DownloadWithPlayListener listener) {
        WlcgGameConfig.getInstance().setDownloadWithPlay(listener);
    }


    public static String getBizData() {
        return WlcgGameConfig.getInstance().getBizData();
    }

    public static String getExtData() {
        return WlcgGameConfig.getInstance().getExtData();
    }
    /**
     * 启动云游戏
     *
     * @param context       当前Activity实例
     * @param window        展示云游戏的布局
     * @param connectType   1 为 UDP，其他为 TCP
     * @param sdkMsg        启动云游戏所需的参数
     * @param mWLCGListener 关键事件回调
     */
    @Deprecated
    public static void startGame(Activity context, FrameLayout window, int connectType, String sdkMsg, WLCGListener mWLCGListener) {
        // Logged at error level even though the call goes on to start the game normally.
        Log.e(TAG, Deprecated_startGame);
        // Only sdkMsg and connectType are filled in; every other StartGameEntity field keeps its
        // default.
        StartGameEntity entity = new StartGameEntity();
        entity.sdkMsg = sdkMsg;
        // Only the value 1 selects UDP. For example 0, 2 and -1 all map to TCP.
        entity.connectType = connectType == 1 ? ConnectTypeEnum.UDP : ConnectTypeEnum.TCP;
        WlcgGameConfig.getInstance().startGame(context,window, entity, mWLCGListener);
    }

    /**
     * 启动云游戏
     *
     * @param context       当前Activity实例
     * @param window        展示云游戏的布局
     * @param gameExtra     启动云游戏所需的参数
     * @param mWLCGListener 关键事件回调
     */
    public static void startGame(Activity context, FrameLayout window, StartGameEntity gameExtra, WLCGListener mWLCGListener) {
        WlcgGameConfig.getInstance().startGame(context,window, gameExtra, mWLCGListener);
    }


    /**
     * If ServiceRegistry has no SdkHttpApi, the method returns without touching the listener. The
     * request runs on the global PlatformSdk.mApplication, not a caller-supplied context, and the
     * call made is getBateInfo.
     */
    public static void startGameForParames(Map<String, String> sdkMsg, OnLoadResultListener listener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if (sdkHttpApi != null) {
            sdkHttpApi.getBateInfo(PlatformSdk.mApplication, sdkMsg, listener);
        }
    }

    public static void newstartGameForParames(Map<String, String> sdkMsg, OnLoadResultListener listener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if (sdkHttpApi != null) {
            // Same as startGameForParames, but it sends submitFeedback instead of
            // getBateInfo.
            sdkHttpApi.submitFeedback(PlatformSdk.mApplication, sdkMsg, listener);
        }
    }


    /**
     * Instance overload that sets only sdkMsg, so connectType stays at StartGameEntity's default
     * rather than being chosen here.
     */
    @Deprecated
    public void startGame(Activity context, FrameLayout window, String sdkMsg, WLCGListener mWLCGListener) {
        Log.e(TAG, Deprecated_startGame);
        StartGameEntity entity = new StartGameEntity();
        entity.sdkMsg = sdkMsg;
        WlcgGameConfig.getInstance().startGame(context,window, entity, mWLCGListener);
    }

    /**
     * Like the instance overload, but it also copies onlineUserId into the entity before starting.
     */
    @Deprecated
    public static void startGame(Activity context, FrameLayout window, String sdkMsg, String onlineUserId, WLCGListener mWLCGListener) {
        Log.e(TAG, Deprecated_startGame);
        StartGameEntity entity = new StartGameEntity();
        entity.sdkMsg = sdkMsg;
        entity.onlineUserId = onlineUserId;
        WlcgGameConfig.getInstance().startGame(context,window, entity, mWLCGListener);
    }

    public static void closeCloudIme() {
        WlcgGameConfig.getInstance().closeCloudIme();
    }



    public static void sdkListenIme(boolean sdkListenIme){
        WlcgGameConfig.getInstance().sdkListenIme(sdkListenIme);
    }

    public static void sendStrToClipboard(String content) {
        WlcgGameConfig.getInstance().sendStrToClipboard(content);
    }


    public static void setGPSData(String gpsData) {
        WlcgGameConfig.getInstance().setGPSData(gpsData);
    }

    public static void setOAID(String oaid) {
        // Logs the value under the fixed tag "ZQ" rather than TAG, then forwards it unchanged.
        Log.i("ZQ", "WLCG WLCGCONFIG SET OAID = " + oaid);
        WlcgGameConfig.getInstance().setOAID(oaid);
    }

    public static void initSuperResolution(String version) {
        WlcgGameConfig.getInstance().initSuperResolution(version);
    }

    /**
     * 设置播放超分辨
     *
     * @param open
     */
    public static void openSuperResolution(boolean open) {
        WlcgGameConfig.getInstance().openSuperResolution(open);
    }

    /**
     * Same silent no-op when SdkHttpApi is missing; this variant sends getRemoteConfig with the
     * map and listener.
     */
    public static void startGameForParames_onLine(Map<String, String> sdkMsg, OnLoadResultListener listener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if (sdkHttpApi != null) {
            sdkHttpApi.getRemoteConfig(PlatformSdk.mApplication, sdkMsg, listener);
        }
    }

    /**
     * 获取集群数据
     *
     * @param mListener
     */
    public static void getNodeList(ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getNodeList(mListener);
    }

    /**
     * Overload that adds usCode; the one-argument form calls WlcgGameConfig's own overload without
     * it.
     */
    public static void getNodeList(String usCode, ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getNodeList(usCode, mListener);
    }

    /**
     * 向游戏发送自定义数据
     *
     * @param data 数据
     */
    public static void sendDataToGame(byte[] data, int type) {
        WlcgGameConfig.getInstance().sendDataToGame(data, type);
    }


    /**
     * Instance method. It sends SdkHttpApi.getGamePadLayout with only the application, and nothing
     * happens when the service is not registered.
     */
    public void getInstantAndNodes(ResutCallBackListener resutCallBackListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            sdkHttpApi.getGamePadLayout(PlatformSdk.mApplication, resutCallBackListener);
        }
    }

    /**
     * Passes code and id to SdkHttpApi.getLatestVersion in that order; swapping them changes the
     * request.
     */
    public void getGameListForNodeId(String code , String id, ResutCallBackListener resutCallBackListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            sdkHttpApi.getLatestVersion(PlatformSdk.mApplication , code, id, resutCallBackListener);
        }

    }

    public void getGamePadLayout(String code, ResutCallBackListener resutCallBackListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            // Sends SdkHttpApi.getConfig for the given code.
            sdkHttpApi.getConfig(PlatformSdk.mApplication, code, resutCallBackListener);
        }
    }

    /**
     * Instance method that sends SdkHttpApi.getGameList; the listener gets no call if the service
     * is absent.
     */
    public void getDefaultConfig(ResutCallBackListener resutCallBackListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            sdkHttpApi.getGameList(PlatformSdk.mApplication, resutCallBackListener);
        }
    }

    /**
     * Instance method that sends SdkHttpApi.getSdkVersion with usCode.
     */
    public void getLastVersion(String usCode, ResutCallBackListener resutCallBackListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            sdkHttpApi.getSdkVersion(PlatformSdk.mApplication ,usCode, resutCallBackListener);
        }

    }

    public static void onCustomTouchEvent(MotionEvent event) {
        WlcgGameConfig.getInstance().onCustomTouchEvent(event);
    }

    public static void setGameResolution(int width, int height) {
        WlcgGameConfig.getInstance().setGameResolution(width, height);
    }

    /**
     * Uses the generic key/value channel with the gameScreenAdaptation key instead of a dedicated
     * WlcgGameConfig method.
     */
    public static void setGameScreenAdaptation(boolean adaptation){
        // The boolean travels as the text "true" or "false" through genericSet.
        WlcgGameConfig.getInstance().genericSet(GenericMethodEnum.gameScreenAdaptation, String.valueOf(adaptation));
    }

    /**
     * 鼠标事件
     *
     * @param keyCode 事件类型
     * @param action  按下和松开
     * @param posX    当前点X坐标
     * @param posY    当前点Y坐标
     * @param deltaX  矢量长度X坐标
     * @param deltaY  矢量长度Y坐标
     */
    public static void onMouseEventKeyCode(int keyCode, int action, float posX, float posY, float deltaX, float deltaY) {
        // Forwards to WlcgGameConfig.onMouseEvent with all six arguments in the same order.
        WlcgGameConfig.getInstance().onMouseEvent(keyCode, action, posX, posY, deltaX, deltaY);
    }


    /**
     * 键盘事件
     *
     * @param action  按下/松开
     * @param keyCode 键值
     */
    public static void onKeyBoardEvent(int action, int keyCode) {
        WlcgGameConfig.getInstance().onKeyBoardEvent(action, keyCode);
    }

    /**
     * 自定义鼠标事件
     *
     * @param keyCode 键值
     * @param action  动作
     * @param posX    偏移X
     * @param posY    偏移Y
     */
    public static void onCustomMouseEvent(int keyCode, int action, int posX, int posY) {
        WlcgGameConfig.getInstance().onCustomMouseEvent(keyCode, action, posX, posY);
    }

    /**
     * 手柄事件
     *
     * @param action  按下/松开
     * @param keyCode 键值
     * @param controllerIndex 手柄编号
     */
    public static void onGamePadButton(int action, int keyCode, int controllerIndex) {
        WlcgGameConfig.getInstance().onGamePadButton(action, keyCode, controllerIndex);
    }

    /**
     * 手柄 Move 事件
     *
     * @param leftStickX x轴
     * @param leftStickY y轴
     * @param controllerIndex 实际游戏手柄编号
     */
    public static void onGamePadAxis(int leftStickX, int leftStickY, int controllerIndex , int keyCode) {
        // keyCode comes last here, after controllerIndex, matching the WlcgGameConfig signature it
        // calls.
        WlcgGameConfig.getInstance().onGamePadAxis(leftStickX, leftStickY, controllerIndex, keyCode);
    }

    public static void setDeviceType(int imei) {
        WlcgGameConfig.getInstance().setDeviceType(imei);
    }


    /**
     * Hands the raw Android KeyEvent and key code to WlcgGameConfig; nothing is filtered or
     * translated here.
     */
    public static void defaultOnKeyUp(int keyCode, KeyEvent event) {
        WlcgGameConfig.getInstance().defaultOnKeyUp(keyCode, event);
    }

    public static void defaultOnKeyDown(int keyCode, KeyEvent event) {
        WlcgGameConfig.getInstance().defaultOnKeyDown(keyCode, event);
    }

    /**
     * Passes the whole MotionEvent unchanged to WlcgGameConfig.
     */
    public static void defaultOnGenericMotionEvent(MotionEvent event) {
        WlcgGameConfig.getInstance().defaultOnGenericMotionEvent(event);
    }

    public static void getNode(ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getNode(mListener);
    }

    public static void getNode(String usCode, ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getNode(usCode, mListener);
    }

    /**
     * Fullest getNode overload: it adds a speed-measure config and a cache flag. The shorter
     * overloads leave those choices to WlcgGameConfig.
     */
    public static void getNode(String usCode, MeasureSpeedConfigEnum configEnum, boolean userCache, ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getNode(usCode, configEnum, userCache, mListener);
    }

    /**
     * Sends SdkHttpApi.queryAppList with the map. Like the other service calls, it does nothing
     * when SdkHttpApi is not registered.
     */
    public static void startGameForPaasDemo(Map<String, String> sdkMsg, OnLoadResultListener listener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if (sdkHttpApi != null) {
            sdkHttpApi.queryAppList(PlatformSdk.mApplication, sdkMsg, listener);
        }
    }

    public static void setVideoScreen(int videoScreen) {
        // Forwards to WlcgGameConfig.setVideoSize.
        WlcgGameConfig.getInstance().setVideoSize(videoScreen);
    }

    public static void setVideoArea(short videoAreaLeft, short videoAreaTop, short videoAreaWidth, short videoAreaHeight) {
        // All four values are shorts, so callers must narrow ints first; coordinates above 32767
        // cannot be passed.
        WlcgGameConfig.getInstance().setVideoArea(videoAreaLeft, videoAreaTop, videoAreaWidth, videoAreaHeight);
    }

    public static void sendActionId2CloudIme(int actionId) {
        WlcgGameConfig.getInstance().sendActionId2CloudIme(actionId);
    }
    public static void setBitrateRange(int minBitrate, int maxBitrate) {
        WlcgGameConfig.getInstance().setBitrateRange(minBitrate, maxBitrate);
    }

    /**
     * 获取码率配置
     *
     * @param mListener
     */
    public static void getBitrateConfig(ResutCallBackListener mListener) {
        WlcgGameConfig.getInstance().getBitrateConfig(mListener);
    }


    /**
     * @param needOpen 是否开启
     */
    public static void openVibration(boolean needOpen) {
        WlcgGameConfig.getInstance().openVibration(needOpen);
    }

    /**
     * @param needOpen 是否开启
     */
    public static void openSensor(boolean needOpen) {
        WlcgGameConfig.getInstance().openSensor(needOpen);
    }

    /**
     * @param needOpen 是否开启
     */
    public static void openAutoReconnectServer(boolean needOpen, int intervalTime, int timeOutCount) {
        // Three-argument form; the one-argument overload below leaves interval and timeout count
        // to WlcgGameConfig.
        WlcgGameConfig.getInstance().openAutoReconnectServer(needOpen, intervalTime, timeOutCount);
    }

    /**
     * @param needOpen 是否开启
     */
    public static void openAutoReconnectServer(boolean needOpen) {
        WlcgGameConfig.getInstance().openAutoReconnectServer(needOpen);
    }

    /**
     * 设置发送文件的最大大小
     *
     * @param sendMaxFileSize
     */
    public static void setSendMaxFileSize(float sendMaxFileSize) {
        // The float travels as text; for example, 5f becomes "5.0". This goes through
        // applyGenericSetting, not genericSet.
        WlcgGameConfig.getInstance().applyGenericSetting(GenericMethodEnum.setSendMaxFileSize, String.valueOf(sendMaxFileSize));
    }

    /**
     * 用激活码激活游戏
     *
     * @param appTag
     * @param gameCode：游戏code
     * @param onLineUserId：在线用户ID
     * @param cdk：激活码
     * @param mListener
     */
    public void activationForCode(String appTag, String gameCode, String onLineUserId, String cdk, ResutCallBackListener mListener) {
        SdkHttpApi sdkHttpApi = ServiceRegistry.getService(SdkHttpApi.class);
        if(sdkHttpApi != null){
            // Instance method that sends SdkHttpApi.sendCode with all four strings in the given
            // order. With no registered service, the listener never hears back.
            sdkHttpApi.sendCode(PlatformSdk.mApplication, appTag, gameCode, onLineUserId, cdk, mListener);
        }
    }

    public static void setGamePadUserIndex(int userIndex) {
        WlcgGameConfig.getInstance().setGamePadUserIndex(userIndex);
    }

    public static void gamePadConvertMouse(boolean convert) {
        WlcgGameConfig.getInstance().gamePadConvertMouse(convert);
    }

    /**
     * Same as exitGame(true).
     */
    public static void exitGame() {
        WlcgGameConfig.getInstance().exitGame(true);
    }

    public static void exitGame(boolean isAutoBack) {
        WlcgGameConfig.getInstance().exitGame(isAutoBack);
    }

    public static void openVerificationForLastGameData(boolean open) {
        WlcgGameConfig.getInstance().openVerificationForLastGameData(open);
    }

    public static void sendCameraEncodeStream(byte[] data) {
        WlcgGameConfig.getInstance().sendCameraEncodeStream(data);
    }

    public static void setCameraEncodeConfig(String config){
        WlcgGameConfig.getInstance().setCameraEncodeConfig(config);
    }

    public static void setAudioChannelType(AudioChannelTypeEnum audioChannelType){
        WlcgGameConfig.getInstance().setAudioChannelType(audioChannelType);
    }

    public static void customOperatorForType(String type){
        WlcgGameConfig.getInstance().customOperatorForType(type);
    }

    public static List<GameData> getMessageForGame() {
        return WlcgGameConfig.getInstance().getMessageForGame();
    }

    public static void reconnectServer(){
        WlcgGameConfig.getInstance().reconnectServer();
    }

    public static void setBitrate(int max) {
        WlcgGameConfig.getInstance().setBitrate(max);
    }

    public static void setBitrateGear(int max) {
        WlcgGameConfig.getInstance().setBitrateGear(max);
    }

    public static void setFps(int fps) {
        WlcgGameConfig.getInstance().setFps(fps);
    }

    public static void switchForwardErrorCorrection(boolean forwardErrorCorrection){
        WlcgGameConfig.getInstance().switchForwardErrorCorrection(forwardErrorCorrection);
    }
    public static void switchDataRetransmission(boolean dataRetransmission){
        WlcgGameConfig.getInstance().switchDataRetransmission(dataRetransmission);
    }

    public static void autoBitrateAdjust(int frequency){
        WlcgGameConfig.getInstance().autoBitrateAdjust(frequency);
    }


    public static void reStartGame(){
        WlcgGameConfig.getInstance().reStartGame();
    }

    public static void setCursorMode(int mode){
        WlcgGameConfig.getInstance().setCursorMode(mode);
    }

    public static boolean sendFileToServer(String fileName, String path){
        // Returns whatever boolean WlcgGameConfig.sendFileToServer reports.
        return WlcgGameConfig.getInstance().sendFileToServer(fileName, path);
    }
    public static void openNewInputMethod(boolean newInputMethod){
        WlcgGameConfig.getInstance().openNewInputMethod(newInputMethod);
    }

    public static void setCloudImeHeightRatio(float imeHeightRatio) {
        WlcgGameConfig.getInstance().setCloudImeHeightRatio(imeHeightRatio);
    }

    /**
     * Always passes true to setFlagByProxy; no method in this class passes false, so the flag
     * cannot be cleared through here.
     */
    public static void keepAliveForGame(){
        WlcgGameConfig.getInstance().setFlagByProxy(true);
    }

    public static void enableLowDelayAudio(boolean lowDelayAudio){
        WlcgGameConfig.getInstance().enableLowDelayAudio(lowDelayAudio);
    }

    public static void switchAudioChannel(boolean isCn, int dest_port, int dest_ip){
        // Arguments go through in the order isCn, dest_port, dest_ip, with port and address both
        // as ints.
        WlcgGameConfig.getInstance().switchAudioChannel(isCn, dest_port, dest_ip);
    }

    public static String setBitrateByLevel(int level){
        // Returns the String that WlcgGameConfig.setBitrateByLevel produces for the level.
        return WlcgGameConfig.getInstance().setBitrateByLevel(level);
    }

    public static int getMediaCodecType(){
        return WlcgGameConfig.getInstance().getMediaCodecType();
    }

    public static void sendAudioPCMDataToGame(short[] audioPCMData){
        WlcgGameConfig.getInstance().sendAudioPCMDataToGame(audioPCMData);
    }

    public static String getSDKVersion(){

        return WlcgGameConfig.getInstance().getSDKVersion();
    }

    public static boolean isUDPConnected(){
        return WlcgGameConfig.getInstance().isUDPConnected();
    }

    public static void sendDataToGameWithKey(String key, byte[] data, int length){
        WlcgGameConfig.getInstance().sendDataToGameWithKey(key, data, length);
    }

    public static void sendHighFqDataToGame(String key, byte[]data, int length){
        WlcgGameConfig.getInstance().sendHighFqDataToGame(key, data, length);
    }

    public static void setReceiveDateTime(Context mContext, int needTime){

        WlcgGameConfig.getInstance().setReceiveDateTime(mContext, needTime);
    }

    public static void openDebug(boolean needDebug){
        WlcgGameConfig.getInstance().openDebug(needDebug);
    }

    public static void sendMSGToGame(String sendValue){
        WlcgGameConfig.getInstance().sendMSGToGame(sendValue);
    }

    // 音频阈值默认 80
    public void setAVLagThreshold(int videoThreshold){
        // Instance method; the same as calling the two-argument form with audioThreshold set to
        // 80.
        WlcgGameConfig.getInstance().setAVLagThreshold(videoThreshold, 80);
    }

    public void setAVLagThreshold(int videoThreshold, int audioThreshold){
        WlcgGameConfig.getInstance().setAVLagThreshold(videoThreshold, audioThreshold);
    }

    public static void openTouchForSurfaceView(boolean openView){
        WlcgGameConfig.getInstance().openTouchForSurfaceView(openView);
    }

    /**
     * Pairs with onResume; both forward directly to WlcgGameConfig's methods of the same name.
     */
    public static void onPause() {
        WlcgGameConfig.getInstance().onPause();
    }

    public static void onResume() {
        WlcgGameConfig.getInstance().onResume();
    }

}
