/*
 * Implements WLCGGame as a thin adapter that forwards nearly every call unchanged to the
 * WlcgGameConfig singleton, while a few calls go to static WLCGConfig methods or to PlatformSdk.
 * Result and pull listeners are wrapped in ResultCallbackForwarder or WlcgListenerForwarder before
 * being handed on, while the performance-check and download-with-play listeners pass through as
 * is. The class keeps no state of its own, so any session rules or call order come from
 * WlcgGameConfig. A handful of methods change the call on the way by filling defaults, mapping
 * names or parsing string values, and four methods do nothing.
 */
package app.teldavik.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.platform.PlatformSdk;
import app.platform.WlcgGameConfig;
import app.listener.bridge.ResultCallbackForwarder;
import app.listener.bridge.WlcgListenerForwarder;

import com.google.gson.GsonBuilder;
import com.obrevo.entities.GameData;
import com.obrevo.game.wlcg.WLCGConfig;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.List;

public class WLCGGameDelegate implements WLCGGame {
    /**
     * Within this class, only genericMethod logs under this tag.
     */
    public static final String TAG = "WLCGConfig2";

    @Override
    public void openDebug(boolean canRelease) {
        WlcgGameConfig.getInstance().openDebug(canRelease);
    }

    /**
     * Takes only the first threshold from the caller and fixes the second at 80, so
     * setAVLagThreshold(50) becomes setAVLagThreshold(50, 80) on WlcgGameConfig; the two-argument
     * overload at the end of the class sets both.
     */
    @Override
    public void setAVLagThreshold(int num) {
        WlcgGameConfig.getInstance().setAVLagThreshold(num, 80);
    }

    /**
     * Forwards with extData set to null and otherwise behaves like the four-argument init.
     */
    @Deprecated
    @Override
    public void init(Application gameApp, String bizData, String appSecret) {
        WlcgGameConfig.getInstance().init(null, gameApp, bizData, appSecret);
    }

    @Override
    public void init(String extData, Application gameApp, String bizData, String appSecret) {
        WlcgGameConfig.getInstance().init(extData, gameApp, bizData, appSecret);
    }


    /**
     * Each node query wraps the caller's listener in a new ResultCallbackForwarder on every call,
     * so results reach the caller through that wrapper, and each overload maps to the
     * WlcgGameConfig overload with the same arguments.
     */
    @Override
    public void getNodeList(ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getNodeList(new ResultCallbackForwarder(listener));
    }

    @Override
    public void getNodeList(String bizData, ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getNodeList(bizData, new ResultCallbackForwarder(listener));
    }


    @Override
    public void getNode(String bizData, ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getNode(bizData, new ResultCallbackForwarder(listener));
    }

    @Override
    public void getNode(ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getNode(new ResultCallbackForwarder(listener));
    }

    @Override
    public void getNode(String bizData, MeasureSpeedConfigEnum measureSpeedConfigEnum, boolean isIncludeBackupNode, ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getNode(bizData, measureSpeedConfigEnum, isIncludeBackupNode, new ResultCallbackForwarder(listener));
    }

    /**
     * Only the pull listener is wrapped, in a WlcgListenerForwarder; the activity, container and
     * start entity pass through unchanged.
     */
    @Override
    public void startGame(final Activity activity, final FrameLayout frameLayout, StartGameEntity startEntity, WLCGListener pullListener) {
        WlcgGameConfig.getInstance().startGame(activity, frameLayout, startEntity, new WlcgListenerForwarder(pullListener));
    }

    /**
     * Byte payloads and their type codes go straight through with no check or copy here; the same
     * holds for the keyed and high-frequency variants below.
     */
    @Override
    public void sendDataToGame(byte[] data, int type) {
        WlcgGameConfig.getInstance().sendDataToGame(data, type);
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] data, int type) {
        WlcgGameConfig.getInstance().sendDataToGameWithKey(key, data, type);
    }

    @Override
    public void sendHighFqDataToGame(String key, byte[] data, int type) {
        WlcgGameConfig.getInstance().sendHighFqDataToGame(key, data, type);
    }

    /**
     * The interface name differs from the target, and the value is forwarded to
     * WlcgGameConfig.setVideoSize.
     */
    @Override
    public void setVideoScreen(int fullScreenVideo) {
        WlcgGameConfig.getInstance().setVideoSize(fullScreenVideo);
    }

    @Override
    public void setVideoArea(short x1, short y1, short x2, short y2) {
        WlcgGameConfig.getInstance().setVideoArea(x1, y1, x2, y2);
    }

    /**
     * The no-argument form exits with isExitSDK set to true, exactly as exitGame(true) does.
     */
    @Override
    public void exitGame() {
        WlcgGameConfig.getInstance().exitGame(true);
    }


    @Override
    public void exitGame(boolean isExitSDK) {
        WlcgGameConfig.getInstance().exitGame(isExitSDK);
    }

    @Override
    public void setGameResolution(int width, int height) {
        WlcgGameConfig.getInstance().setGameResolution(width, height);
    }

    @Override
    public void setCursorMode(int relative) {
        WlcgGameConfig.getInstance().setCursorMode(relative);
    }


    @Override
    public void setOAID(String paramText) {
        Log.i("", "" + paramText);
        WlcgGameConfig.getInstance().setOAID(paramText);
    }

    @Override
    public void setGPSData(String gpsData) {
        WlcgGameConfig.getInstance().setGPSData(gpsData);
    }

    /**
     * The value returned here comes from WlcgGameConfig.getSDKVersion.
     */
    @Override
    public String getSdkPluginVersion() {
        return WlcgGameConfig.getInstance().getSDKVersion();
    }

    @Override
    public void customOperatorForType(String operatorType) {
        WlcgGameConfig.getInstance().customOperatorForType(operatorType);
    }

    @Override
    public void openTouchForSurfaceView(boolean openForSurfaceVideo) {
        WlcgGameConfig.getInstance().openTouchForSurfaceView(openForSurfaceVideo);
    }

    @Override
    public void setUA(String ua) {
        WlcgGameConfig.getInstance().setUA(ua);
    }

    @Override
    public void setBitrate(int mBitrate) {
        WlcgGameConfig.getInstance().setBitrate(mBitrate);
    }

    @Override
    public void setBitrateGear(int gear) {
        WlcgGameConfig.getInstance().setBitrateGear(gear);
    }

    @Override
    public void autoBitrateAdjust(int mBitrate) {
        WlcgGameConfig.getInstance().autoBitrateAdjust(mBitrate);
    }

    @Override
    public void unRegisterEvent() {
        WlcgGameConfig.getInstance().unRegisterEvent();
    }

    @Override
    public void onResume() {
        WlcgGameConfig.getInstance().onResume();
    }

    @Override
    public void onPause() {
        WlcgGameConfig.getInstance().onPause();
    }

    /**
     * The camera encode config, the camera stream and the bitrate range go to static methods on
     * WLCGConfig rather than to the WlcgGameConfig singleton.
     */
    @Override
    public void setCameraEncodeConfig(String info) {
        WLCGConfig.setCameraEncodeConfig(info);
    }

    @Override
    public void sendCameraEncodeStream(byte[] data) {
        WLCGConfig.sendCameraEncodeStream(data);
    }

    @Override
    public void setBitrateRange(int min, int max) {
        WLCGConfig.setBitrateRange(min, max);
    }

    /**
     * Mouse, keyboard and gamepad input is forwarded with the same arguments in the same order.
     */
    @Override
    public void onMouseEvent(int action, int mouseType, float posX, float posY, float scrollX, float scrollY) {
        WlcgGameConfig.getInstance().onMouseEvent(action, mouseType, posX, posY, scrollX, scrollY);
    }

    @Override
    public void onKeyBoardEvent(int action, int keyCode) {
        WlcgGameConfig.getInstance().onKeyBoardEvent(action, keyCode);
    }

    @Override
    public void onGamePadButton(int keyCode, int keyEventAction, int playerIndex) {
        WlcgGameConfig.getInstance().onGamePadButton(keyCode, keyEventAction, playerIndex);
    }


    @Override
    public void onGamePadAxis(int axisIndex, int analogueStickX, int analogueStickY, int playerIndex) {
        WlcgGameConfig.getInstance().onGamePadAxis(axisIndex, analogueStickX, analogueStickY, playerIndex);
    }

    @Override
    public void setDeviceType(int deviceType) {
        WlcgGameConfig.getInstance().setDeviceType(deviceType);
    }

    @Override
    public void openAutoReconnectServer(boolean openAuto) {
        WlcgGameConfig.getInstance().openAutoReconnectServer(openAuto);
    }

    @Override
    public void openAutoReconnectServer(boolean openAuto, int times, int intervalTime) {
        WlcgGameConfig.getInstance().openAutoReconnectServer(openAuto, times, intervalTime);
    }

    @Override
    public void reconnectServer() {
        WlcgGameConfig.getInstance().reconnectServer();
    }

    @Override
    public void openNewInputMethod(boolean open) {
        WlcgGameConfig.getInstance().openNewInputMethod(open);
    }

    @Override
    public void sendStrToClipboard(String str) {
        WlcgGameConfig.getInstance().sendStrToClipboard(str);
    }

    @Override
    public void openVerificationForLastGameData(boolean open) {
        WlcgGameConfig.getInstance().openVerificationForLastGameData(open);
    }

    @Override
    public void enableLowDelayAudio(boolean open) {
        WlcgGameConfig.getInstance().enableLowDelayAudio(open);
    }

    @Override
    public int getMediaCodecType() {
        return WlcgGameConfig.getInstance().getMediaCodecType();
    }

    /**
     * The three extraSetMethod overloads and extraGetMethod have empty bodies, so their arguments
     * are ignored and the listener is never called back.
     */
    @Override
    public void extraSetMethod(int code, int ratio, ResutCallBackListener listener) {

    }

    @Override
    public void extraSetMethod(int code, String ratio, ResutCallBackListener listener) {

    }

    @Override
    public void extraSetMethod(int code, boolean open, ResutCallBackListener listener) {

    }

    @Override
    public void extraGetMethod(ResutCallBackListener listener) {

    }

    @Override
    public String getExtData() {
        return WlcgGameConfig.getInstance().getExtData();
    }

    @Override
    public String getBizData() {
        return WlcgGameConfig.getInstance().getBizData();
    }

    /**
     * The performance listener is passed through without a forwarder, unlike the result callbacks.
     */
    @Override
    public void checkHevcPlayPerformance(Activity activity, boolean showToast, CheckPlayPerformanceListener listener) {
        WlcgGameConfig.getInstance().checkHevcPlayPerformance(activity, showToast, listener);
    }

    @Override
    public void setFps(int fps) {
        WlcgGameConfig.getInstance().setFps(fps);
    }

    @Override
    public void setCustomSensorParameter(double y, double x) {
        WlcgGameConfig.getInstance().setCustomSensorParameter(y, x);
    }

    @Override
    public void setGamePadUserIndex(int userIndex) {
        WlcgGameConfig.getInstance().setGamePadUserIndex(userIndex);
    }

    @Override
    public void openSensor(boolean open) {
        WlcgGameConfig.getInstance().openSensor(open);
    }

    @Override
    public void openVibration(boolean open) {
        WlcgGameConfig.getInstance().openVibration(open);
    }

    @Override
    public boolean sendFileToServer(String filePath, String fileName) {
        return WlcgGameConfig.getInstance().sendFileToServer(filePath, fileName);
    }

    @Override
    public void sendMSGToGame(String jsonObj) {
        WlcgGameConfig.getInstance().sendMSGToGame(jsonObj);
    }

    /**
     * Maps to setFlagByProxy(true); nothing in this class sets that flag back to false.
     */
    @Override
    public void keepAliveForGame() {
        WlcgGameConfig.getInstance().setFlagByProxy(true);
    }

    @Override
    public String setBitrateByLevel(int level) {
        return WlcgGameConfig.getInstance().setBitrateByLevel(level);
    }

    @Override
    public void switchDataRetransmission(boolean isOpen) {
        WlcgGameConfig.getInstance().switchDataRetransmission(isOpen);
    }

    @Override
    public void switchAudioChannel(boolean isExist, int oldChannel, int newChannel) {
        WlcgGameConfig.getInstance().switchAudioChannel(isExist, oldChannel, newChannel);
    }

    @Override
    public void switchForwardErrorCorrection(boolean openFlag) {
        WlcgGameConfig.getInstance().switchForwardErrorCorrection(openFlag);
    }

    @Override
    public void setAudioChannelType(AudioChannelTypeEnum audioChannelType) {
        WlcgGameConfig.getInstance().setAudioChannelType(audioChannelType);
    }

    @Override
    public void setPluginDecoderWhiteList(String list) {
        WlcgGameConfig.getInstance().setPluginDecoderWhiteList(list);
    }

    @Override
    public void setReceiveDateTime(Context context, int timeOut) {
        WlcgGameConfig.getInstance().setReceiveDateTime(context, timeOut);
    }

    /**
     * As with the node queries, the listener is wrapped in a ResultCallbackForwarder.
     */
    @Override
    public void getBitrateConfig(ResutCallBackListener listener) {
        WlcgGameConfig.getInstance().getBitrateConfig(new ResultCallbackForwarder(listener));
    }

    /**
     * Serialises the pending GameData list with a default Gson, so an empty list yields "[]" and a
     * null list yields "null".
     */
    @Override
    public String getMessageForGame() {
        List<GameData> msgList = WlcgGameConfig.getInstance().getMessageForGame();
        return new GsonBuilder().create().toJson(msgList);
    }

    /**
     * Dispatches a generic command by enum, turning the string value into the type each target
     * needs; a null enum is logged and ignored.
     */
    @Override
    public void genericMethod(GenericMethodEnum genericMethodEnum, String value) {
        if (genericMethodEnum == null) {
            Log.e(TAG, "genericMethodEnum cannot be null " );
            return;
        }
        // Every non-null dispatch is logged as the enum name and the value before it runs.
        Log.d(TAG, genericMethodEnum + "--" + value);
        switch (genericMethodEnum) {
            // The value must parse as a float; for example "0.5" sets the ratio to 0.5, while
            // "abc" raises NumberFormatException, which is printed, and the call is skipped.
            case setCloudImeHeightRatio:
                try {
                    WlcgGameConfig.getInstance().setCloudImeHeightRatio(Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // The value must be an integer string such as "6"; a non-numeric value is printed and
            // the call is skipped.
            case sendActionId2CloudIme:
                try {
                    WlcgGameConfig.getInstance().sendActionId2CloudIme(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case closeCloudIme:
                WlcgGameConfig.getInstance().closeCloudIme();
                break;
            // Boolean.parseBoolean does not throw: "true" in any letter case turns listening on,
            // and every other value, null included, turns it off.
            case sdkListenIme:
                try {
                    WlcgGameConfig.getInstance().sdkListenIme(Boolean.parseBoolean(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The raw string goes to initSuperResolution without parsing.
            case initSR:
                WlcgGameConfig.getInstance().initSuperResolution(value);
                break;
            // Uses the same boolean parsing as sdkListenIme, so only "true", ignoring case, opens
            // super resolution.
            case openSR:
                try {
                    WlcgGameConfig.getInstance().openSuperResolution(Boolean.parseBoolean(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any other constant is routed by its type: type 1 goes to genericSet and every other
            // type to applyGenericSetting, both with the unparsed value.
            default:
                if (genericMethodEnum.getType() == 1) {
                    WlcgGameConfig.getInstance().genericSet(genericMethodEnum, value);
                } else {
                    WlcgGameConfig.getInstance().applyGenericSetting(genericMethodEnum, value);
                }
                break;
        }
    }

    /**
     * The download-with-play listener is registered statically on WLCGConfig without a forwarder.
     */
    @Override
    public void setDownloadWithPlay(DownloadWithPlayListener listener) {
        WLCGConfig.setDownloadWithPlay(listener);
    }

    @Override
    public boolean isUDPConnected() {
        return WlcgGameConfig.getInstance().isUDPConnected();
    }

    /**
     * The default key and motion handlers hand the raw KeyEvent or MotionEvent to WlcgGameConfig
     * unchanged.
     */
    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        WlcgGameConfig.getInstance().defaultOnKeyUp(keyCode, event);
    }

    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        WlcgGameConfig.getInstance().defaultOnKeyDown(keyCode, event);
    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent event) {
        WlcgGameConfig.getInstance().defaultOnGenericMotionEvent(event);
    }

    @Override
    public void onCustomMouseEvent(int action, int mouseType, int posX, int posY) {
        WlcgGameConfig.getInstance().onCustomMouseEvent(action, mouseType, posX, posY);
    }

    @Override
    public void onCustomTouchEvent(MotionEvent event) {
        WlcgGameConfig.getInstance().onCustomTouchEvent(event);
    }

    /**
     * Forwards to PlatformSdk.reportSdkInfo2 rather than to the game config.
     */
    @Override
    public void reportToPaasInPlugin(int readChars, String requestUrl) {
        PlatformSdk.getInstance().reportSdkInfo2(readChars, requestUrl);
    }


    /**
     * Sets both thresholds, unlike the one-argument interface method, which fixes the second at
     * 80.
     */
    public void setAVLagThreshold(int glThreshold, int audioTrackThreshold) {
        WlcgGameConfig.getInstance().setAVLagThreshold(glThreshold, audioTrackThreshold);
    }

    public void sendAudioPCMDataToGame(short[] shortData) {
        WlcgGameConfig.getInstance().sendAudioPCMDataToGame(shortData);
    }

    public void reStartGame() {
        WlcgGameConfig.getInstance().reStartGame();
    }
}
