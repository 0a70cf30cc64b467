/*
 * Gives apps one object for the streaming SDK, created lazily by either getInstance overload and
 * shared through the static instance field. Most methods pass their arguments unchanged to the
 * matching method on GameService.getInstance(), so session state lives there and not here. A few
 * map to differently named targets: setAutoRecovery to setGameSwitch, setStreamQuality to
 * setVideoSize and isUDPConnected to isLaunching. getMediaCodecType and getSDKVersion compute
 * their answers in this class, and getMediaCodecType reads only GameService's device whitelist.
 */
package app.stream.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.device2.DeviceUtils;
import com.obrevo.entities.DeviceModeEntity;
import com.obrevo.entities.DeviceWhiteEntity;
import com.obrevo.entities.GameData;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.model.OnLoadResultListener;

import java.util.List;
import java.util.Map;

public class ZennoRioSdk {
    /**
     * Filled on the first getInstance call of either overload and reused afterwards.
     */
    public static ZennoRioSdk instance;

    public static ZennoRioSdk getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock keeps two racing first callers from building two objects.
        if (instance == null) {
            synchronized (ZennoRioSdk.class) {
                if (instance == null) {
                    instance = new ZennoRioSdk();
                }
            }
        }
        return instance;
    }



    /**
     * 设置码率
     * @param rate
     */
    public String setBitrateByLevel(int rate) {
        // Returns the string GameService.setBitrateByLevel produces for the level, unchanged.
        return GameService.getInstance().setBitrateByLevel(rate);
    }



    public void init(String wlTicket, Application app, String codeRate, String nodeHint) {
        // Logs the SDK version tag, the same text getSDKVersion returns, before GameService.init
        // receives the ticket, application, bitrate and node hint.
        Log.i("SDK_VERSION","---------- WELINKSDK --------wl_V3.3.0_20220121_8.8.0 -----------");
        GameService.getInstance().init(wlTicket, app, codeRate, nodeHint);
    }

    public void unRegisterEvent() {
        GameService.getInstance().unRegisterEvent();
    }


    public void setStartGameParames(Map<String, String> map, int gameMode) {
        GameService.getInstance().applyStartParams(map, gameMode);
    }

    public void startGame(@NonNull Activity activity, @NonNull FrameLayout frameLayout, @NonNull int gameMode,
                          @NonNull String wlTicket, @NonNull WLCGListener iwlcgListener) {
        // Ticket-based launch into a FrameLayout; of the three FrameLayout overloads, this is the
        // one routed to startGameWithParams.
        GameService.getInstance().startGameWithParams(activity, frameLayout, gameMode, wlTicket, iwlcgListener);
    }

    public void openAutoReconnectServer(boolean opened) {
        GameService.getInstance().openAutoReconnectServer(opened);
    }

    public void reconnectServer() {
        GameService.getInstance().reconnectServer();
    }

    public void destruction(String wlTicket, final String nodeHint) {
        GameService.getInstance().destruction(wlTicket, nodeHint);
    }

    public void startGameForParames(Map<String, String> map, OnLoadResultListener listener) {
        GameService.getInstance().startGameForParames(map, listener);
    }

    /**
     * User-and-app-id overload, routed to GameService.startGame; the overload with only mode and
     * listener goes to startGameFromSaved instead.
     */
    public void startGame(@NonNull Activity activity, @NonNull FrameLayout frameLayout, @NonNull int gameMode,
                          @NonNull String userId, String appId, @NonNull WLCGListener iwlcgListener) {
        //wlcg 接口
        GameService.getInstance().startGame(activity, frameLayout, gameMode, userId, appId, iwlcgListener);
    }

    public void exitGame() {
        // Equivalent to exitGame(true).
        GameService.getInstance().exitGame(true);
    }

    public void exitGame(boolean isDelClient) {
        // isDelClient is passed through as given; the no-argument overload always sends true.
        GameService.getInstance().exitGame(isDelClient);
    }
    public void customOperatorForType(String type) {
        GameService.getInstance().customOperatorForType(type);
    }


    public boolean isUDPConnected() {
        // Answers with GameService.isLaunching(); this class keeps no UDP state of its own.
        return GameService.getInstance().isLaunching();
    }

    public void sendMSGToGame(String json) {
        GameService.getInstance().sendMSGToGame(json);
    }

    public String getBizData() {
        return GameService.getInstance().getBizData();
    }

    public String getExtData() {
        return GameService.getInstance().getExtData();
    }

    public void setDecodeFailedTime(int decodeFailedTime) {
        GameService.getInstance().setDecodeFailedTime(decodeFailedTime);
    }

    public void setAVLagThreshold(int threshold, int lagType) {
        GameService.getInstance().setAVLagThreshold(threshold, lagType);
    }

    public void loadLegacyConfig(String defIsp, ResutCallBackListener listener) {
    }

    public void openDebug(boolean open) {
        GameService.getInstance().openDebug(open);
    }

    public int getMediaCodecType() {
        // When GameService holds no whitelist object, only the capability check below decides.
        DeviceWhiteEntity entity = GameService.getInstance().deviceWhite;
        if (entity != null) {
            // Model names are lower-cased on both sides, so matching ignores case; e.g.
            // Build.MODEL "AB-12" matches an H264 entry "ab-12" and yields 18, even on a device
            // that passes the H.265 check.
            String model = Build.MODEL.toLowerCase();
            if (entity.getH264() != null && entity.getH264().size() > 0) {
                for ( DeviceModeEntity item : entity.getH264()){
                    if (item.getM().toLowerCase().equals(model)){
                        return 18;
                    }
                }
            }
        }

        // Reached when no whitelist entry matches: 21 if DeviceUtils.isCanUseH265Codec() is true,
        // otherwise 18.
        if (DeviceUtils.isCanUseH265Codec()){
            return 21;
        }
        return 18;
    }

    public void sendDataToGame(byte[] bytes, int controlId) {
        // Sends raw bytes tagged with controlId; sendDataToGameWithKey and sendHighFqDataToGame
        // below add a key and go to their own GameService methods.
        GameService.getInstance().sendDataToGame(bytes, controlId);
    }

    public void activationForCode(String appId, String appKey, String hint, String ticket, ResutCallBackListener listener) {
        // Overload with a hint; the four-argument form below has no hint and goes to GameService's
        // matching overload.
        GameService.getInstance().activationForCode(appId, appKey, hint, ticket, listener);
    }

    public void activationForCode(String appId, String appKey, String wlTicket, ResutCallBackListener listener) {
        GameService.getInstance().activationForCode(appId, appKey, wlTicket, listener);
    }

    public void onCustomMouseEvent(int type, int x, int y, int btatu) {
        // Mouse event passed straight through with its type, position and btatu value.
        GameService.getInstance().onCustomMouseEvent(type, x, y, btatu);
    }

    public void sendDataToGameWithKey(String dataKey, byte[] bytes, int controlId) {
        GameService.getInstance().sendDataToGameWithKey(dataKey, bytes, controlId);
    }

    public List<GameData> getMessageForGame(){
        // Returns GameService's list as is; this class keeps no copy.
        return GameService.getInstance().getMessageForGame();
    }

    public void setReceiveDateTime(Context context, int timeout){
        GameService.getInstance().setReceiveDateTime(context, timeout);
    }


    public void prepareGame(String path) {
        GameService.getInstance().prepareGame(path);
    }


    public void setCustomSensorParameter(double xScale, double yScale) {
        GameService.getInstance().setCustomSensorParameter(xScale, yScale);
    }

    public void startGameOnSurface(Activity activity, SurfaceView surfaceView, int gameMode, WLCGListener iwlcgListener) {
        // Launch variant that draws into a SurfaceView supplied by the caller instead of a
        // FrameLayout.
        GameService.getInstance().startGameOnSurface(activity, surfaceView, gameMode, iwlcgListener);
    }

    public void onKeyBoardEvent(int type, int keyCode) {
        GameService.getInstance().onKeyBoardEvent(type, keyCode);
    }

    public void onGamePadButton(int gamePadId, int type, int keyCode) {
        GameService.getInstance().onGamePadButton(gamePadId, type, keyCode);
    }

    public void onGamePadAxis(int gamePadId, int type, int x, int y) {
        GameService.getInstance().onGamePadAxis(gamePadId, type, x, y);
    }

    public void setGamePadUserIndex(int userIndex) {
        GameService.getInstance().setGamePadUserIndex(userIndex);
    }
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        // Key down, key up and generic motion events are forwarded as received, with no filtering
        // in this class.
        GameService.getInstance().defaultOnKeyDown(keyCode, event);
    }
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        GameService.getInstance().defaultOnKeyUp(keyCode, event);
    }

    public void defaultOnGenericMotionEvent(MotionEvent event) {
        GameService.getInstance().defaultOnGenericMotionEvent(event);
    }

    public void onCustomTouchEvent(MotionEvent motionEvent) {
        GameService.getInstance().onCustomTouchEvent(motionEvent);
    }

    public void openTouchForSurfaceView(boolean open) {
        GameService.getInstance().openTouchForSurfaceView(open);
    }

    public void onResume(){
        // Lifecycle hooks passed straight to GameService; nothing is paused or resumed in this
        // class itself.
        GameService.getInstance().onResume();
    }

    public void onPause(){
        GameService.getInstance().onPause();
    }

    public void getStartGameParames(Map<String, String> params, ResutCallBackListener listener) {
        // The parameters come back through the listener, not as a return value.
        GameService.getInstance().getStartGameParames(params, listener);
    }

    public void setFps(int value){
        GameService.getInstance().setFps(value);
    }

    public void setBitrate(int code) {
        // Takes a bitrate code; setBitrateByLevel above takes a level and returns a string.
        GameService.getInstance().setBitrate(code);
    }

    public void openSensor(boolean open) {
        GameService.getInstance().openSensor(open);
    }

    //获取码率列表
    public void getBitrateConfig(ResutCallBackListener listener){
        // Answers through the listener rather than by returning a value.
        GameService.getInstance().getBitrateConfig(listener);
    }

    public void getDefaultConfig(ResutCallBackListener listener){
        GameService.getInstance().getDefaultConfig(listener);
    }

    public void getGameListForNodeId(String nodeId, String value, ResutCallBackListener listener) {
        GameService.getInstance().getGameListForNodeId(nodeId, value, listener);
    }

    public void getGamePadLayout(String key, ResutCallBackListener listener) {
        GameService.getInstance().getGamePadLayout(key, listener);
    }

    public void getInstantAndNodes(ResutCallBackListener listener) {
        GameService.getInstance().getInstantAndNodes(listener);
    }

    public void getNode(ResutCallBackListener listener) {
        // getNode and getNodeList reach separate GameService methods, and both answer through the
        // listener.
        GameService.getInstance().getNode(listener);
    }

    public void getNodeList(ResutCallBackListener listener) {
        GameService.getInstance().getNodeList(listener);
    }

    public void getOperators(String code, ResutCallBackListener listener) {
        GameService.getInstance().getOperators(code, listener);
    }

    public void getLastVersion(String appId, ResutCallBackListener listener) {
        GameService.getInstance().getLastVersion(appId, listener);
    }

    public void exitGameQueue() {
        GameService.getInstance().exitGameQueue();
    }

    public void registerInputDevice(Activity activity) {
        GameService.getInstance().registerInputDevice(activity);
    }

    public void unRegisterInputDevice(Activity activity) {
        GameService.getInstance().unRegisterInputDevice(activity);
    }

    public String getSDKVersion(){
        // Constant tag, identical to the one init logs.
        return "wl_V3.3.0_20220121_8.8.0";
    }

    public void startGameForPaas(Map<String, String> parames, OnLoadResultListener listener) {
        // The PaaS start and the newer parameter start both report through an
        // OnLoadResultListener, like startGameForParames.
        GameService.getInstance().startGameForPaas(parames, listener);
    }

    public void newstartGameForParames(Map<String, String> parames, OnLoadResultListener listener) {
        GameService.getInstance().newstartGameForParames(parames, listener);
    }

    /**
     * 设置码率自适应
     */
    public void autoBitrateAdjust(int mode){
        GameService.getInstance().autoBitrateAdjust(mode);
    }

    public void openVerificationForLastGameData(boolean open) {
        GameService.getInstance().openVerificationForLastGameData(open);
    }

    public void setHostUrl(Application context,String url){
        GameService.getInstance().setHostUrl(context,url);
    }

    public void directConnection(String host, String port, String wlt, String wl){
        // Host and port are handed over as strings, unparsed.
        GameService.getInstance().directConnection(host,port,wlt,wl);
    }

    public void sendHighFqDataToGame(String key, byte[] bytes, int controlId){
        GameService.getInstance().sendHighFqDataToGame(key, bytes, controlId);
    }

    public void setAutoRecovery(boolean value){
        // Maps to GameService.setGameSwitch; the names differ, but the flag is passed as is.
        GameService.getInstance().setGameSwitch(value);
    }

    /**
     * 是否启动数据重传
     * @param open
     */
    public void switchDataRetransmission(boolean open){
        GameService.getInstance().switchDataRetransmission(open);
    }

    public void OpenVibration(boolean open){
        GameService.getInstance().OpenVibration(open);
    }

    /**
     * 是否开启音频低延迟
     * @param open
     */
    public void enableLowDelayAudio(boolean open){
        GameService.getInstance().enableLowDelayAudio(open);
    }

    public void startGame(@NonNull Activity activity, @NonNull FrameLayout frameLayout, @NonNull int gameMode, @NonNull WLCGListener iwlcgListener) {
        // Overload with neither ticket nor user id, routed to startGameFromSaved.
        GameService.getInstance().startGameFromSaved(activity, frameLayout, gameMode, iwlcgListener);
    }

    public void switchForwardErrorCorrection(boolean open) {
        GameService.getInstance().switchForwardErrorCorrection(open);
    }

    public void setStreamQuality(int value){
        // Maps to GameService.setVideoSize with the value unchanged.
        GameService.getInstance().setVideoSize(value);
    }

    public static ZennoRioSdk getInstance() {
        // Same lazy creation as the Context overload and fills the same static instance, so either
        // overload may be called first.
        if (instance == null) {
            synchronized (ZennoRioSdk.class) {
                if (instance == null) {
                    instance = new ZennoRioSdk();
                }
            }
        }
        return instance;
    }

}
