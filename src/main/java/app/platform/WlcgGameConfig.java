/*
 * Exposes a lazily created singleton whose methods, with few exceptions, forward their arguments
 * unchanged to PlatformSdk.getInstance(). The calls cover starting and exiting a game, video,
 * bitrate and audio settings, input events, data sent to the game, node queries and pause/resume
 * hooks. Only a few methods add logic of their own: getMediaCodecType picks a codec value from a
 * device model list and a capability check, sdkListenIme looks up an ImeHandler in
 * ServiceRegistry, and the one-argument openAutoReconnectServer fills in defaults. Apart from the
 * instance field the class keeps no state, so results and errors are whatever PlatformSdk returns
 * or throws.
 */
package app.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.devinfo.ui.CommonUtils;

import app.sdk.api.ImeHandler;

import com.obrevo.entities.DeviceModeEntity;
import com.obrevo.entities.GameData;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.wlcg.WLCGListener;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.storage.TAGUtils;

import java.util.List;

public class WlcgGameConfig {
    /**
     * Written only by the two getInstance overloads, which share it, so both hand back the same
     * object once either has run.
     */
    public static  WlcgGameConfig instance;
    public static final  String TAG = TAGUtils.buildLogTAG("WLCGGameConfig");

    /**
     * The Context argument is never read; this overload behaves exactly like getInstance().
     */
    public static WlcgGameConfig getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (WlcgGameConfig.class) {
                if (null == instance) {
                    instance = new WlcgGameConfig();
                }
            }
        }
        return instance;
    }

    public static WlcgGameConfig getInstance() {
        if (null == instance) {
            synchronized (WlcgGameConfig.class) {
                if (null == instance) {
                    instance = new WlcgGameConfig();
                }
            }
        }
        return instance;
    }
    /**
     * Returns a fixed literal, the same text init writes to the log, rather than asking
     * PlatformSdk.
     */
    public String getSDKVersion()
    {
        return "V3.30.8_20231127_1008.0.8-xc";
    }
    /**
     * Static, unlike the other forwarding methods, so a caller can start a game without fetching
     * the instance first.
     */
    public static void startGame (Activity activity, FrameLayout layout,StartGameEntity entity,WLCGListener listener) {
        PlatformSdk.getInstance().startGame(activity,layout,entity,listener);
    }


    /**
     * The proxy flag is passed on as PlatformSdk.keepAliveForGame.
     */
    public void setFlagByProxy(boolean flag) {
        PlatformSdk.getInstance().keepAliveForGame(flag);
    }
    /**
     * Same as exitGame(true): the exit is forwarded with game notification turned on.
     */
    public void exitGame() {
        PlatformSdk.getInstance().exitGame(true);
    }
    public  void  exitGame(boolean isNotifyGame) {
        PlatformSdk.getInstance().exitGame(isNotifyGame);
    }
    /**
     * Coordinates and sizes are shorts, so callers must cast and keep each value within -32768 to
     * 32767.
     */
    public void setVideoArea (short x, short y, short videoWidth, short videoHeight) {
        PlatformSdk.getInstance().setVideoArea(x, y, videoWidth, videoHeight);
    }
    public void openSensor(boolean isSensor) {
        PlatformSdk.getInstance().openSensor(isSensor);
    }

    public void openVibration(boolean isVibration) {
        PlatformSdk.getInstance().openVibration(isVibration);
    }

    public void setReceiveDateTime(Context context, int receiveDateTime) {
        PlatformSdk.getInstance().setReceiveDateTime(context, receiveDateTime);
    }

    public void onCustomTouchEvent(MotionEvent event) {
        PlatformSdk.getInstance().onCustomTouchEvent(event);
    }

    public void onCustomMouseEvent(int xPos, int yPos, int bt, int senType) {
        PlatformSdk.getInstance().onCustomMouseEvent(xPos, yPos, bt, senType);
    }

    /**
     * The bitrate configuration is not returned here; it arrives later through callBackListener.
     */
    public void getBitrateConfig(ResutCallBackListener callBackListener) {
        PlatformSdk.getInstance().getBitrateConfig(callBackListener);
    }


    public void setFps(int fps) {
        PlatformSdk.getInstance().setFps(fps);
    }
    /**
     * Returns whatever string PlatformSdk produces for the level.
     */
    public String setBitrateByLevel(int level) {
        return PlatformSdk.getInstance().setBitrateByLevel(level);
    }

    public void setBitrateRange(int minBitrate, int maxBitrate) {
        PlatformSdk.getInstance().setBitrateRange(minBitrate, maxBitrate);
    }

    public void setBitrate(int kbps) {
        PlatformSdk.getInstance().setBitrate(kbps);
    }

    public void setBitrateGear(int level) {
        PlatformSdk.getInstance().setBitrateGear(level);
    }

    public void setCursorMode(int mode) {
        PlatformSdk.getInstance().setCursorMode(mode);
    }

    /**
     * Returns 0x12 when the device model appears in the list from deviceWhiteList.getH264();
     * otherwise 0x15 if CommonUtils.isCanUseH265Codec() allows it, else 0x12. Example: a model
     * string "AB-1" with a list entry "ab-1" gives 0x12 even on a device that passes the H265
     * check.
     */
    public int getMediaCodecType() {
        if(PlatformSdk.getInstance().deviceWhiteList != null)
        {
            // Both the local model and each entry are lowercased, so the match ignores case but
            // still needs the whole string to be equal.
            String localName  = android.os.Build.MODEL.toLowerCase();
            if(PlatformSdk.getInstance().deviceWhiteList.getH264()!= null && PlatformSdk.getInstance().deviceWhiteList.getH264().size() > 0)
            {
                List<DeviceModeEntity> listH264 = PlatformSdk.getInstance().deviceWhiteList.getH264();
                for (DeviceModeEntity kk : listH264) {
                    String name = kk.getM().toLowerCase();
                    if(name.equals(localName))
                    {
                        // A listed model returns here, before the capability check, so it never
                        // gets 0x15.
                        return 0x12;
                    }
                }
            }
        }
        else
        {
            // A missing whitelist only logs a warning; the method still continues to the
            // capability check below.
            Log.w(TAG,"getMediaCodecType: DeviceWhiteEntity is null,这个类目前由壳传过来字符串解析----");
        }

        // Reached when the whitelist is null, its list is null or empty, or no entry matches the
        // model.
        if (CommonUtils.isCanUseH265Codec()) {
            return 0x15;
        }
        return 0x12;
    }

    public void autoBitrateAdjust(int targetSize) {
        PlatformSdk.getInstance().autoBitrateAdjust(targetSize);
    }

    public void enableLowDelayAudio(boolean isOpen) {
        PlatformSdk.getInstance().enableLowDelayAudio(isOpen);
    }

    public void sendCameraEncodeStream(byte[] dataBuffer) {
        PlatformSdk.getInstance().sendCameraEncodeStream(dataBuffer);
    }

    public void setCameraEncodeConfig(String cameraId) {
        PlatformSdk.getInstance().setCameraEncodeConfig(cameraId);
    }

    public void openDebug(boolean isOpen) {
        PlatformSdk.getInstance().openDebug(isOpen);
    }

    public void closeCloudIme() {
        PlatformSdk.getInstance().closeCloudIme();
    }

    public void customOperatorForType(String operator) {
        PlatformSdk.getInstance().customOperatorForType(operator);
    }

    public void setCloudImeHeightRatio(float ratio) {
        PlatformSdk.getInstance().setCloudImeHeightRatio(ratio);
    }

    public void sendActionId2CloudIme(int actionId) {
        PlatformSdk.getInstance().sendActionId2CloudIme(actionId);
    }

    public void onMouseEvent(int senType, int bt, float dx, float dy, float x, float y) {
        PlatformSdk.getInstance().onMouseEvent(senType, bt, dx, dy, x, y);
    }

    public void switchForwardErrorCorrection(boolean isOpen) {
        PlatformSdk.getInstance().switchForwardErrorCorrection(isOpen);
    }

    public void switchDataRetransmission(boolean isOpen) {
        PlatformSdk.getInstance().switchDataRetransmission(isOpen);
    }

    public void setGamePadUserIndex(int userIndex) {
        PlatformSdk.getInstance().setGamePadUserIndex(userIndex);
    }

    public void gamePadConvertMouse(boolean isOpen) {
        PlatformSdk.getInstance().gamePadConvertMouse(isOpen);
    }

    /**
     * Returns the list PlatformSdk returns, unchanged.
     */
    public List<GameData> getMessageForGame() {
        return PlatformSdk.getInstance().getMessageForGame();
    }

    public void onGamePadButton(int controlIndex, int keyCode, int keyAction) {
        PlatformSdk.getInstance().onGamePadButton(controlIndex, keyCode, keyAction);
    }

    public void onGamePadAxis(int controlIndex, int keyCode, int xValue, int yValue) {
        PlatformSdk.getInstance().onGamePadAxis(controlIndex, keyCode, xValue, yValue);
    }


    public void onKeyBoardEvent(int keyCode, int keyAction) {
        PlatformSdk.getInstance().onKeyBoardEvent(keyCode, keyAction);
    }

    public void sendMSGToGame(String message) {
        PlatformSdk.getInstance().sendMSGToGame(message);
    }

    /**
     * The PCM samples are passed as the caller's array; nothing here copies or checks its length.
     */
    public void sendAudioPCMDataToGame(short[] audioPCMData) {
        PlatformSdk.getInstance().sendAudioPCMDataToGame(audioPCMData);
    }

    /**
     * The boolean is PlatformSdk's own result for the upload of srcPath under fileName.
     */
    public boolean sendFileToServer(String srcPath,String fileName) {
        return PlatformSdk.getInstance().sendFileToServer(srcPath,fileName);
    }

    public void setUA(String ua) {
        PlatformSdk.getInstance().setUA(ua);
    }

    public void setGPSData(String longitude) {
        PlatformSdk.getInstance().setGPSData(longitude);
    }

    public void setOAID(String oaid) {
        PlatformSdk.getInstance().setOAID(oaid);
    }

    public void sendStrToClipboard(String text) {
        PlatformSdk.getInstance().sendStrToClipboard(text);
    }

    public void setGameResolution(int gameWidth, int gameHeight) {
        PlatformSdk.getInstance().setGameResolution(gameWidth, gameHeight);
    }


    public void setDeviceType(int deviceType) {
        PlatformSdk.getInstance().setDeviceType(deviceType);
    }

    public void reStartGame() {
        PlatformSdk.getInstance().reStartGame();
    }

    public void switchAudioChannel(boolean exclusiveAudioChannel, int channelCount, int audioSampleBitRate) {
        PlatformSdk.getInstance().switchAudioChannel(exclusiveAudioChannel, channelCount, audioSampleBitRate);
    }

    /**
     * Reports PlatformSdk's current UDP connection state at the time of the call.
     */
    public boolean isUDPConnected() {
        return PlatformSdk.getInstance().isUDPConnected();
    }

    /**
     * genericSet and applyGenericSetting take the same arguments but reach different PlatformSdk
     * methods: genericSet and genericSetForUpload.
     */
    public void genericSet(GenericMethodEnum genericMethodEnum, String param) {
        PlatformSdk.getInstance().genericSet(genericMethodEnum, param);
    }

    public void applyGenericSetting(GenericMethodEnum genericMethodEnum, String param) {
        PlatformSdk.getInstance().genericSetForUpload(genericMethodEnum, param);
    }

    public void unRegisterEvent() {
        PlatformSdk.getInstance().unRegisterEvent();
    }

    public void openTouchForSurfaceView(boolean openTouch) {
        PlatformSdk.getInstance().openTouchForSurfaceView(openTouch);
    }

    public void reconnectServer() {
        PlatformSdk.getInstance().reconnectServer();
    }

    /**
     * Only forwards the URL with the application; the request classes build their addresses from
     * PlatformSdk.HOST_URL.
     */
    public void setHostUrl(Application app, String hostUrl) {
        PlatformSdk.getInstance().setHostUrl(app, hostUrl);
    }

    /**
     * onPause and onResume carry activity pause and resume notifications on to PlatformSdk.
     */
    public void onPause() {
        PlatformSdk.getInstance().onPause();
    }

    public void onResume() {
        PlatformSdk.getInstance().onResume();
    }
    public String getBizData()
    {
        return PlatformSdk.getInstance().getBizData();
    }
    public String getExtData()
    {
        return  PlatformSdk.getInstance().getExtData();
    }
    /**
     * Logs the fixed version text and the application before forwarding all four arguments to
     * PlatformSdk.init.
     */
    public void init(String gameLabel, Application context, String hostUrl, String key) {
            Log.i("SDK_VERSION","---------- WELINKSDK --------"+"V3.30.8_20231127_1008.0.8-xc"+" -----------"+context);
            PlatformSdk.getInstance().init(gameLabel, context, hostUrl, key);
    }

    public void setPluginDecoderWhiteList(String whiteList) {
        PlatformSdk.getInstance().setPluginDecoderWhiteList(whiteList);
    }

    public void openSuperResolution(boolean isOpenSuperResolution) {
        PlatformSdk.getInstance().openSuperResolution(isOpenSuperResolution);
    }

    public void initSuperResolution(String superResolutionName) {
        PlatformSdk.getInstance().initSuperResolution(superResolutionName);
    }

    public void setAudioChannelType(AudioChannelTypeEnum mode) {
        PlatformSdk.getInstance().setAudioChannelType(mode);
    }

    public void checkHevcPlayPerformance(Activity activity, boolean isH265, CheckPlayPerformanceListener checkPlayPerformanceListener) {
        PlatformSdk.getInstance().checkHevcPlayPerformance(activity, isH265, checkPlayPerformanceListener);
    }

    public void setDecodeFailedTime(int time) {
        PlatformSdk.getInstance().setDecodeFailedTime(time);
    }

    public void openVerificationForLastGameData(boolean open) {
        PlatformSdk.getInstance().openVerificationForLastGameData(open);
    }

    public void setAVLagThreshold(int avLagThreshold, int decodeFailedTime) {
        PlatformSdk.getInstance().setAVLagThreshold(avLagThreshold, decodeFailedTime);
    }

    /**
     * attemptCount and duration are forwarded as given, with no range check here.
     */
    public void openAutoReconnectServer(boolean open, int attemptCount, int duration) {
        PlatformSdk.getInstance().openAutoReconnectServer(open, attemptCount, duration);
    }

    /**
     * Uses the defaults 10 attempts and 5 * 1000 = 5000 for duration.
     */
    public void openAutoReconnectServer(boolean open) {
        openAutoReconnectServer(open, 10, 5 * 1000);
    }

    /**
     * len is passed separately from the array, so the caller decides how much of data it covers;
     * nothing here compares it with data.length.
     */
    public void sendDataToGameWithKey(String key, byte[] data, int len)
    {
        PlatformSdk.getInstance().sendDataToGameWithKey(key,data,len);
    }
    public void sendDataToGame(byte[] bs, int len)
    {
        PlatformSdk.getInstance().sendDataToGame(bs,len);
    }

    public void sendHighFqDataToGame(String id,byte[] bs, int len)
    {
        PlatformSdk.getInstance().sendHighFqDataToGame(id,bs,len);
    }
    public void setCustomSensorParameter(double pixelsPerMeterX, double pixelsPerMeterY)
    {
        PlatformSdk.getInstance().setCustomSensorParameter( pixelsPerMeterX,pixelsPerMeterY);
    }
    /**
     * Goes through ServiceRegistry instead of PlatformSdk: it needs an ImeHandler registered under
     * ImeHandler.class, and when none is registered the call does nothing.
     */
    public void sdkListenIme(boolean enable) {

        ImeHandler imeHandler = ServiceRegistry.getService(ImeHandler.class);

        if (null != imeHandler) {
            imeHandler.sdkListenIme(enable);
        }
    }

    /**
     * defaultOnKeyUp, defaultOnKeyDown and defaultOnGenericMotionEvent pass raw Android input
     * events on unchanged.
     */
    public void defaultOnKeyUp(int keyCode, KeyEvent event)
    {
        PlatformSdk.getInstance().defaultOnKeyUp( keyCode,  event);
    }
    public void defaultOnKeyDown(int keyCode, KeyEvent event)
    {
        PlatformSdk.getInstance().defaultOnKeyDown( keyCode,  event);
    }


    public void defaultOnGenericMotionEvent(MotionEvent event)
    {
        PlatformSdk.getInstance().defaultOnGenericMotionEvent(event);
    }


    public void openNewInputMethod(boolean isNeedOpen )
    {
        PlatformSdk.getInstance().openNewInputMethod(isNeedOpen);
    }
    public void setVideoSize(int type)
    {
        PlatformSdk.getInstance().setVideoSize(type);
    }
    public void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlayListener)
    {
        PlatformSdk.getInstance().setDownloadWithPlay(downloadWithPlayListener);
    }

    /**
     * The getNodeList and getNode overloads differ only in which of instanceId, configEnum and
     * isFirst they pass on; results come back through the listener.
     */
    public void getNodeList(ResutCallBackListener listener)
    {
        PlatformSdk.getInstance().getNodeList(listener);
    }
    public void getNodeList(String instanceId, ResutCallBackListener listener)
    {
        PlatformSdk.getInstance().getNodeList(instanceId,listener);
    }
    public void getNode(ResutCallBackListener listener)
    {
        PlatformSdk.getInstance().getNode(listener);
    }
    public void getNode(String instanceId, ResutCallBackListener listener)
    {
        PlatformSdk.getInstance().getNode(instanceId,listener);
    }


    public void getNode(String instanceId, MeasureSpeedConfigEnum configEnum, boolean isFirst, ResutCallBackListener listener)
    {
        PlatformSdk.getInstance().getNode(instanceId,configEnum, isFirst, listener);
    }

}
