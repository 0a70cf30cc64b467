/*
 * Static facade over the streaming SDK. Most methods fetch StreamSdk.getInstance() and pass their
 * arguments on as given. Together they cover surface setup, lifecycle, connection, stream tuning,
 * input events and data sent to the game. A few methods add a fixed argument of their own, such as
 * exitGame(), onKeyBoardEvent and the one-argument setAVLagThreshold. The only state held here is
 * the lazy singleton, which is needed just for three instance methods, and the openOperateLog
 * flag, which decides whether input events are logged under TAG before they are forwarded.
 * openDebug is the one method that does not call the SDK; it sets the app and SDK log switches
 * instead.
 */
package com.obrevo.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.game.StreamSdk;

import com.obrevo.game.log.LogUtils;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

public class WLinkConfig {
    /**
     * Log tag built by TAGUtils; it is used only by the input-event log lines below, and only
     * while openOperateLog is on.
     */
    public static String TAG = TAGUtils.buildLogTAG("WLinkConfig");
    /**
     * Filled lazily by getInstance. It is needed only for the three instance methods,
     * setAVLagThreshold(int, int), getSDKVersion and switchAVC_new, because every other method is
     * static.
     */
    public static WLinkConfig instance;
    /**
     * When true, onCustomTouchEvent, onCustomMouseEvent, onKeyBoardEvent, onGamePadButton,
     * onGamePadAxis and onRemoteControllButton each write a debug line before forwarding.
     * onMouseEvent and sendSensorData never log. It starts false and openDebug does not change it.
     */
    public static boolean openOperateLog = false;

    /**
     * Double-checked creation: the outer null test skips the lock once the object exists, and the
     * second test inside the class lock stops two threads that both saw null from each creating an
     * object.
     */
    public static WLinkConfig getInstance() {
        if (instance == null) {
            synchronized (WLinkConfig.class) {
                if (instance == null) {
                    instance = new WLinkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the surface, its activity and the game listener to the SDK; type and isMix are passed
     * through without any check in this method.
     */
    public static void initSurfaceView(Application context, Activity activity, SurfaceView surfaceView, int type, boolean isMix, GameListener gameListener) {
        StreamSdk.getInstance().initSurfaceView(context, activity, surfaceView, type, isMix, gameListener);
    }

    public static void onResume() {
        StreamSdk.getInstance().onResume();
    }

    public static void onStop() {
        StreamSdk.getInstance().onStop();
    }

    public static void onPause() {
        StreamSdk.getInstance().onPause();
    }

    /**
     * This is one of four bitrate entry points, along with setBitrateByLevel, setBitrate and
     * setBitrateGear, and each reaches a different SDK method.
     */
    public static void autoBitrateAdjust(int level) {
        StreamSdk.getInstance().autoBitrateAdjust(level);
    }

    /**
     * Calls the SDK's setGameDisplay rather than a bitrate setter, and returns that call's string
     * unchanged.
     */
    public static String setBitrateByLevel(int level) {
        String res = StreamSdk.getInstance().setGameDisplay(level);
        return res;
    }

    public static void enableLowDelayAudio(boolean enable) {
        StreamSdk.getInstance().enableLowDelayAudio(enable);
    }

    /**
     * Instance overload that sets both thresholds. The static one-argument form further down fixes
     * waitStreamMaxTime at 80.
     */
    public void setAVLagThreshold(int maxLagTime, int waitStreamMaxTime) {
        StreamSdk.getInstance().setAVLagThreshold(maxLagTime, waitStreamMaxTime);
    }

    public static void setForceUseGetRotation(boolean force) {
        StreamSdk.getInstance().setForceUseGetRotation(force);
    }

    public static void startGame(String gameCloudId) {
        StreamSdk.getInstance().startGame(gameCloudId);
    }

    public static void connectServer(String serverip, int port, int mobile, String GSServerSip, String videoNum, int identifyType, int useVM) {
        StreamSdk.getInstance().connectServer(serverip, port, mobile, GSServerSip, videoNum, identifyType, useVM);
    }

    /**
     * Same as the seven-argument form plus reconnect; the shorter overload leaves that value to
     * the SDK's own seven-argument method.
     */
    public static void connectServer(String serverip, int port, int mobile, String GSServerSip, String videoNum, int identifyType, int useVM, boolean reconnect) {
        StreamSdk.getInstance().connectServer(serverip, port, mobile, GSServerSip, videoNum, identifyType, useVM, reconnect);
    }

    /**
     * Forwards to the SDK's cusDisconnect.
     */
    public static void customeDisconnect() {
        StreamSdk.getInstance().cusDisconnect();
    }

    public static void reStartGame() {
        StreamSdk.getInstance().reStartGame();
    }

    public static void setReceiveDateTime(int dateTime) {
        StreamSdk.getInstance().setReceiveDateTime(dateTime);
    }

    public static void sendStrToClipboard(String text) {
        StreamSdk.getInstance().sendStrToClipboard(text);
    }

    public static void saveOutputFrameFile(boolean saveOutputFrameFile) {
        StreamSdk.getInstance().saveOutputFrameFile(saveOutputFrameFile);
    }

    public static void openSaveVideoStream(boolean openSaveVideoStream) {
        StreamSdk.getInstance().openSaveVideoStream(openSaveVideoStream);
    }

    public static void setFrameFileType(FrameFileType type) {
        StreamSdk.getInstance().setFrameFileType(type);
    }

    /**
     * 测试解码器错误
     */
    public static void testDecodeError() {
        StreamSdk.getInstance().testDecodeError();
    }

    public static void openDetectOperateDelay(boolean isOpen) {
        StreamSdk.getInstance().openDetectOperateDelay(isOpen);
    }

    /**
     * Touches no SDK instance: it sets MyLog.ISDEBUG and LogUtils.openLog to the same value, so
     * one call turns both logs on or off together.
     */
    public static void openDebug(boolean isOpen) {
        MyLog.ISDEBUG = isOpen;
        // sdk内部log输出
        LogUtils.openLog = isOpen;
    }

    public static void setUA(String UA) {
        StreamSdk.getInstance().setUA(UA);
    }

    public static void openNewInputMethod(boolean openNewInputMethod) {
        StreamSdk.getInstance().openNewInputMethod(openNewInputMethod);
    }

    public static void setUseHuaweiLowlatency(boolean useHuaweiLowlatency) {
        StreamSdk.getInstance().setUseHuaweiLowlatency(useHuaweiLowlatency);
    }

    /**
     * Instance method, so callers use getInstance().getSDKVersion(); the result is whatever the
     * SDK's getVersion returns.
     */
    public String getSDKVersion(){
        return StreamSdk.getInstance().getVersion();
    }

    public void switchAVC_new(boolean useAVCNew) {
        StreamSdk.getInstance().switchAVC_new(useAVCNew);
    }

    public static void setAudioChannelType(int audioChannelType) {
        StreamSdk.getInstance().setAudioChannelType(audioChannelType);
    }

    public static void switchForwardErrorCorrection(boolean switchForwardErrorCorrection) {
        StreamSdk.getInstance().switchForwardErrorCorrection(switchForwardErrorCorrection);
    }

    public static void switchAudioChannel(boolean isPlayForGame, int videoNum, int audioChannelIndex) {
        StreamSdk.getInstance().switchAudioChannel(isPlayForGame, videoNum, audioChannelIndex);
    }

    public static void switchDataRetransmission(boolean useNACK) {
        StreamSdk.getInstance().switchDataRetransmission(useNACK);
    }

    public static void setUse1080VideoFormat(boolean use1080VideoFormat) {
        StreamSdk.getInstance().setUse1080VideoFormat(use1080VideoFormat);
    }

    public static void switchChannelEncrypt(boolean useEncrypt) {
        StreamSdk.getInstance().switchChannelEncrypt(useEncrypt);
    }
    public static void setCursorMode(int cursorMode){
        StreamSdk.getInstance().setCursorMode(cursorMode);
    }


    /**
     * The samples go to the SDK as one short[] with no conversion in this method.
     */
    public static void sendAudioPCMDataToGame(short[] audioData) {
        // 发送asr语音数据
        StreamSdk.getInstance().sendAudioPCMDataToGame(audioData);
    }

    public static void sendCameraEncodeStream(byte[] frame) {
        // 发送camera数据
        StreamSdk.getInstance().sendCameraEncodeStream(frame);
    }

    public static void setOAID(String OAID) {
        StreamSdk.getInstance().setOAID(OAID);
    }

    public static void setVideoScreen(Context context, int callPlatform) {
        StreamSdk.getInstance().setVideoScreen(context, callPlatform);
    }


    /**
     * The edges are shorts, so callers holding int coordinates must cast. Values outside
     * -32768..32767 wrap under Java narrowing, e.g. 40000 becomes -25536.
     */
    public static void setVideoArea(short left, short top, short right, short buttom) {
        StreamSdk.getInstance().setVideoArea(left, top, right, buttom);
    }

    /**
     * Shortcut for exitGame(true).
     */
    public static void exitGame() {
        StreamSdk.getInstance().exitGame(true);
    }

    public static void exitGame(boolean clearScreen) {
        StreamSdk.getInstance().exitGame(clearScreen);
    }

    /**
     * The event is logged with its toString() before forwarding, so the log shows it as it arrived
     * here.
     */
    public static void onCustomTouchEvent(MotionEvent motionEvent) {
        if (openOperateLog) {
            Log.d(TAG, "onCustomTouchEvent: " + motionEvent.toString());
        }
        StreamSdk.getInstance().onCustomTouchEvent(motionEvent);
    }

    /**
     * The log labels the first argument keyCode and leaves out keyDown. All four values are
     * forwarded in the same order.
     */
    public static void onCustomMouseEvent(int left_right_middle_scroll, int keyDown, int x, int y) {
        if (openOperateLog) {
            Log.d(TAG, "onCustomMouseEvent: keyCode=" + left_right_middle_scroll + "\nxValue="+x + "\nyValue=" +y);
        }
        StreamSdk.getInstance().onCustomMouseEvent(left_right_middle_scroll,
                keyDown, x, y);
    }

    /**
     * The SDK's keyboard call takes an extra leading argument, which is always 0 from this path;
     * isUp is logged as action.
     */
    public static void onKeyBoardEvent(int keyCode, int isUp) {
        if (openOperateLog) {
            Log.d(TAG, "onKeyBoardEvent: keyCode=" + keyCode +"\naction="+isUp);
        }
        StreamSdk.getInstance().onKeyBoardEvent(0, keyCode, isUp);
    }

    /**
     * Unlike the other input methods here, this one never logs, whatever openOperateLog holds.
     */
    public static void onMouseEvent(int action, int button, float x, float y, float xWheel, float yWheel) {
        StreamSdk.getInstance().onMouseEvent(action, button, x, y, xWheel, yWheel);
    }

    /**
     * Routes to the SDK's onGamePadButton2.
     */
    public static void onGamePadButton(int userIndex, int keyCode, int isdown) {
        if (openOperateLog) {
            Log.d(TAG, "onGamePadButton: user_index=" + userIndex+"\nkeycode="+keyCode+"\naction="+isdown );
        }
        StreamSdk.getInstance().onGamePadButton2(userIndex, keyCode, isdown);
    }

    public static void onGamePadAxis(int userIndex, int keyCode, int xValue, int yValue) {
        if (openOperateLog) {
            Log.d(TAG, "onGamePadAxis: user_index=" + userIndex+"\ntype="+keyCode+"\nxValue="+xValue+"\nyValue="+yValue );
        }
        StreamSdk.getInstance().onGamePadAxis(userIndex, keyCode, xValue, yValue);
    }

    public static void onRemoteControllButton(int keyCode, int isUp) {
        if (openOperateLog) {
            Log.d(TAG,"onRemoteControllButton："+"\nkeycode="+keyCode+"\naction="+isUp);
        }
        StreamSdk.getInstance().onRemoteControllButton(keyCode, isUp);
    }

    public static void sendSensorData(int sensorType, int arg1, int arg2, int arg3) {
        StreamSdk.getInstance().sendSensorData(sensorType, arg1, arg2, arg3);
    }

    /**
     * No length check is made here: data and dataSize reach the SDK exactly as given.
     */
    public static void sendDataToGame(byte[] data, int dataSize) {
        StreamSdk.getInstance().sendDataToGame(data, dataSize);
    }

    public static void sendHighFqDataToGame(String chanName, byte[] data, int dataSize) {
        //高频数据包
        StreamSdk.getInstance().sendHighFqDataToGame(chanName, data, dataSize);
    }

    public static void sendDataToGameWithKey(String key, byte[] data, int dataSize) {
        StreamSdk.getInstance().sendDataToGameWithKey(key, data, dataSize);
    }

    public static void sendMSGToGame(String msg) {
        StreamSdk.getInstance().sendMSGToGame(msg);
    }

    public static void setDeviceType(int type) {
        StreamSdk.getInstance().setDeviceType(type);
    }

    public static void setGameResolution(int width, int height) {
        StreamSdk.getInstance().setGameResolution(width, height);
    }

    public static void setFps(int fps) {
        StreamSdk.getInstance().setFps(fps);
    }

    public static void setBitrate(int bitrate) {
        StreamSdk.getInstance().setBitrate(bitrate);
    }

    public static void setBitrateGear(int gear) {
        StreamSdk.getInstance().setBitrateGear(gear);
    }

    public static void setDecodeFailedTime(int time) {
        StreamSdk.getInstance().setDecodeFailedTime(time);
    }

    /**
     * One-argument form: setAVLagThreshold(200) calls the SDK with (200, 80), so waitStreamMaxTime
     * is always 80 on this path.
     */
    public static void setAVLagThreshold(int threhold) {
        StreamSdk.getInstance().setAVLagThreshold(threhold, 80);
    }

    public static void androidCmdAfterFirstVideo(String methodName, String type, String data, String to) {
        StreamSdk.getInstance().androidCmdAfterFirstVideo(methodName, type, data, to);
    }

    public static void androidCmdAfterConnect(String arg1, String arg2, String arg3, String arg4) {
        StreamSdk.getInstance().androidCmdAfterConnect(arg1, arg2, arg3, arg4);
    }

    public static void mockSetStateSync(StateSyncEnum stateSyncEnum) {
        StreamSdk.getInstance().mockSetStateSync(stateSyncEnum);
    }

    public static void SuperResolutionSwitch(boolean isStart) {
        StreamSdk.getInstance().SuperResolutionSwitch(isStart);
    }
    public static void resize(String size) {
        StreamSdk.getInstance().resize(size);
    }
    public static void setOptimizationMultiWindowMode(boolean isOpen) {
        StreamSdk.getInstance().setOptimizationMultiWindowMode(isOpen);
    }

    public static void setSendMouseTime(int sendMouseTime) {
        StreamSdk.getInstance().setSendMouseTime(sendMouseTime);
    }

    public static void setAudioBufferLen(int audioBufferLen) {
        StreamSdk.getInstance().setAudioBufferLen(audioBufferLen);
    }
}
