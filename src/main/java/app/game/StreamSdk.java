/*
 * Exposes the streaming SDK as a facade in which almost every method passes its arguments
 * unchanged to the GameSession singleton. Behaviour and validation therefore all live in
 * GameSession. Loading the class first loads the native library wlcgcore, so any first touch of
 * StreamSdk fails if that library is missing, including its static fields or the static
 * onMouseEvent. initSurfaceView is the one method that stores state here, keeping the application
 * context in a static field. setGameDisplay is the one method that chooses between two GameSession
 * calls. Callers reach the facade through getInstance, which creates it lazily.
 */
package app.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.obrevo.mobile.entity.DefineBitrateEnum;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.game.GameListener;

/**
 * Every forwarded call goes to GameSession.getInstance(), so any two StreamSdk objects would drive
 * the same session.
 */
public class StreamSdk {
    /**
     * Created by the first getInstance call that finds it null; being public and writable, it can
     * also be assigned from outside, and getInstance then returns whatever it holds.
     */
    public static StreamSdk instance;
    /**
     * Application context set by initSurfaceView; it stays null until that method has run once and
     * is replaced on each later call.
     */
    public static Application context;
    /**
     * Four bitrate presets in a fixed declaration order, readable without an instance because the
     * field is static.
     */
    public static DefineBitrateEnum[] BITRATE_LEVELS = new DefineBitrateEnum[]{
            DefineBitrateEnum.流畅,
            DefineBitrateEnum.标清,
            DefineBitrateEnum.高清,
            DefineBitrateEnum.蓝光
    };

    public String token;

    /**
     * Double-checked creation: the unlocked check skips the lock once an instance exists, and the
     * second check inside the class lock stops two threads that both saw null from each building
     * one.
     */
    public static StreamSdk getInstance() {
        if (instance == null) {
            synchronized (StreamSdk.class) {
                if (instance == null) {
                    instance = new StreamSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Static, unlike the other forwarders, so it works without an instance; calling it still
     * triggers the native library load if the class is not yet initialized.
     */
    public static void onMouseEvent(int action, int buttonState, float x, float y, float scrollX, float scrollY) {
        GameSession.getInstance().onMouseEvent(action, buttonState, x, y, scrollX, scrollY);
    }

    public void SuperResolutionSwitch(boolean isOpen) {
        GameSession.getInstance().SuperResolutionSwitch(isOpen);
    }

    /**
     * Forwards to GameSession.onGamePadButton; the suffix 2 appears only on this facade method,
     * not on the GameSession one.
     */
    public void onGamePadButton2(int deviceId, int keyCode, int action) {
        GameSession.getInstance().onGamePadButton(deviceId, keyCode, action);
    }

    public void addSurface(Surface surface) {
        GameSession.getInstance().addSurface(surface);
    }

    public void androidCmdAfterConnect(String surfaceIp,String audioCodecType,String videoCodecType,String os) {
        GameSession.getInstance().androidCmdAfterConnect(surfaceIp,audioCodecType,videoCodecType,os);
    }

    public void androidCmdAfterFirstVideo(String surfaceIp,String statSubSid,String surfaceTime,String statisticsRequestId) {
        GameSession.getInstance().androidCmdAfterFirstVideo(surfaceIp,statSubSid,surfaceTime,statisticsRequestId);
    }

    public void autoBitrateAdjust(int autobitrateadjust) {
        GameSession.getInstance().autoBitrateAdjust(autobitrateadjust);
    }

    public void connectServer(String serverIp, int port, int channel, String protocol, String token, int mode, int heartBeatThreshold) {
        GameSession.getInstance().connectServer(serverIp, port, channel, protocol, token, mode, heartBeatThreshold);
    }

    public void cusDisconnect() {
        GameSession.getInstance().cusDisconnect();
    }

    public void enableLowDelayAudio(boolean open) {
        GameSession.getInstance().enableLowDelayAudio(open);
    }

    public void exitGame(boolean isForegroundReStart) {
        GameSession.getInstance().exitGame(isForegroundReStart);
    }

    /**
     * Logs the version first, then stores the context before delegating, so StreamSdk.context is
     * already set if code run during GameSession's initialization reads it.
     */
    public void initSurfaceView(Application context, Activity activity, SurfaceView gameView, int type, boolean flipEn, GameListener gameListener) {
        Log.i("WLink_SDK_VERSION--", getVersion());
        StreamSdk.context = context;
        GameSession.getInstance().initSurfaceView(context, activity, gameView, type, flipEn, gameListener);
    }

    public void mockSetStateSync(StateSyncEnum stateSyncEnum){
        GameSession.getInstance().mockSetStateSync(stateSyncEnum);
    }

    public void onCustomMouseEvent(int action, int btnState, int x, int y) {
        GameSession.getInstance().onCustomMouseEvent(action, btnState, x, y);
    }

    public void onCustomTouchEvent(MotionEvent event) {
        GameSession.getInstance().onCustomTouchEvent(event);
    }

    public void onGamePadAxis(int deviceId, int axisId, int value, int extra) {
        GameSession.getInstance().onGamePadAxis(deviceId, axisId, value, extra);
    }

    public void onKeyBoardEvent(int action, int keyCode, int sacnCode) {
        GameSession.getInstance().onKeyBoardEvent(action, keyCode, sacnCode);
    }

    /**
     * onPause, onResume and onStop take no arguments and only forward, so any ordering rule
     * between them is enforced, if at all, by GameSession.
     */
    public void onPause() {
        GameSession.getInstance().onPause();
    }

    public void onRemoteControllButton(int action, int keyCode) {
        GameSession.getInstance().onRemoteControllButton(action, keyCode);
    }

    public void onResume() {
        GameSession.getInstance().onResume();
    }

    public void onStop() {
        GameSession.getInstance().onStop();
    }

    public void openDetectOperateDelay(boolean open) {
        GameSession.getInstance().openDetectOperateDelay(open);
    }

    public void openNewInputMethod(boolean open) {
        GameSession.getInstance().openNewInputMethod(open);
    }

    public void openSaveVideoStream(boolean isOpen) {
        GameSession.getInstance().openSaveVideoStream(isOpen);
    }

    public void reStartGame() {
        GameSession.getInstance().reStartGame();
    }

    public void resize(String resize) {
        GameSession.getInstance().resize(resize);
    }

    public void saveOutputFrameFile(boolean open) {
        GameSession.getInstance().saveOutputFrameFile(open);
    }

    public void sendAudioPCMDataToGame(short[] shortS) {
        GameSession.getInstance().sendAudioPCMDataToGame(shortS);
    }

    public void sendCameraEncodeStream(byte[] buffer) {
        GameSession.getInstance().sendCameraEncodeStream(buffer);
    }

    public void sendDataToGame(byte[] sendBuffer, int timeStamp) {
        GameSession.getInstance().sendDataToGame(sendBuffer, timeStamp);
    }

    public void sendDataToGameWithKey(String playerId, byte[] sendBuffer, int timeStamp) {
        GameSession.getInstance().sendDataToGameWithKey(playerId, sendBuffer, timeStamp);
    }

    public void sendHighFqDataToGame(String playerId, byte[] sendBuffer, int timeStamp) {
        GameSession.getInstance().sendHighFqDataToGame(playerId, sendBuffer, timeStamp);
    }

    public void sendMSGToGame(String json) {
        GameSession.getInstance().sendMSGToGame(json);
    }

    public void sendSensorData(int event, int TimeStamp, int type, int name) {
        GameSession.getInstance().sendSensorData(event, TimeStamp, type, name);
    }

    public void sendStrToClipboard(String str) {
        GameSession.getInstance().sendStrToClipboard(str);
    }

    public void setAVLagThreshold(int milis, int v) {
        GameSession.getInstance().setAVLagThreshold(milis, v);
    }

    public void setAudioBufferLen(int len) {
        GameSession.getInstance().setAudioBufferLen(len);
    }

    public void setAudioChannelType(int channelType) {
        GameSession.getInstance().setAudioChannelType(channelType);
    }

    public void setBitrate(int bitrate) {
        GameSession.getInstance().setBitrate(bitrate);
    }

    public void setBitrateGear(int bitrategear) {
        GameSession.getInstance().setBitrateGear(bitrategear);
    }

    public void setCursorMode(int mode) {
        GameSession.getInstance().setCursorMode(mode);
    }

    public void setDecodeFailedTime(int maxFailTime) {
        GameSession.getInstance().setDecodeFailedTime(maxFailTime);
    }

    public void setDeviceType(int deviceType) {
        GameSession.getInstance().setDeviceType(deviceType);
    }

    public void setForceUseGetRotation(boolean force) {
        GameSession.getInstance().setForceUseGetRotation(force);
    }

    public void setFps(int fps) {
        GameSession.getInstance().setFps(fps);
    }

    public void setFrameFileType(FrameFileType frameFileType) {
        GameSession.getInstance().setFrameFileType(frameFileType);
    }

    /**
     * An index of -1 selects GameSession's no-argument setGameDisplay; any other value, for
     * example 0 or 2, is passed through as the display index. The returned string comes straight
     * from GameSession.
     */
    public String setGameDisplay(int index) {
        return index == -1 ? GameSession.getInstance().setGameDisplay() : GameSession.getInstance().setGameDisplay(index);
    }

    public void setGameResolution(int width, int height) {
        GameSession.getInstance().setGameResolution(width, height);
    }

    public void setOAID(String oaid) {
        GameSession.getInstance().setOAID(oaid);
    }

    public void setOptimizationMultiWindowMode(boolean multiWindowFlag) {
        GameSession.getInstance().setOptimizationMultiWindowMode(multiWindowFlag);
    }

    public void setReceiveDateTime(int dateTime) {
        GameSession.getInstance().setReceiveDateTime(dateTime);
    }

    public void setSendMouseTime(int dateTime) {
        GameSession.getInstance().setSendMouseTime(dateTime);
    }

    public void setUA(String ua) {
        GameSession.getInstance().setUA(ua);
    }

    public void setUse1080VideoFormat(boolean isOpen) {
        GameSession.getInstance().setUse1080VideoFormat(isOpen);
    }

    public void setUseHuaweiLowlatency(boolean useHuaweiLowlatency){GameSession.getInstance().setUseHuaweiLowlatency(useHuaweiLowlatency);}

    public void setVideoArea(short top, short left, short width, short height) {
        GameSession.getInstance().setVideoArea(top, left, width, height);
    }

    public void setVideoScreen(Context context, int displayId) {
        GameSession.getInstance().setVideoScreen(displayId);
    }

    public void startGame(String id) {
        GameSession.getInstance().startGame(id);
    }

    public void switchAVC_new(boolean open) {
        GameSession.getInstance().switchAVC_new(open);
    }

    public void switchAudioChannel(boolean open, int emAudioEncoderType, int audioChannel) {
        GameSession.getInstance().switchAudioChannel(open, emAudioEncoderType, audioChannel);
    }

    public void switchChannelEncrypt(boolean open) {
        GameSession.getInstance().switchChannelEncrypt(open);
    }

    public void switchDataRetransmission(boolean open) {
        GameSession.getInstance().switchDataRetransmission(open);
    }

    public void switchForwardErrorCorrection(boolean open) {
        GameSession.getInstance().switchForwardErrorCorrection(open);
    }

    public void testDecodeError() {
        GameSession.getInstance().testDecodeError();
    }

    /**
     * Eight-argument overload that adds a low-latency flag and maps to the GameSession
     * connectServer of the same shape. The seven-argument form above passes a protocol string
     * where this one passes a game id.
     */
    public void connectServer(String serverIp, int port, int connectType, String gameID, String token, int platform, int threshold, boolean lowlatency) {
        GameSession.getInstance().connectServer(serverIp, port, connectType, gameID, token, platform, threshold, lowlatency);
    }

    /**
     * Fixed version string, written to the log by initSurfaceView; it does not come from the
     * values in BuildConfig.
     */
    public String getVersion() {
        return "V4.10.0_20231127-22.0.0-bate-best(touch)";
    }

    static {
        if (Build.VERSION.SDK_INT > 32) {
        }
        // Runs once when the class is initialized; if wlcgcore cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and StreamSdk cannot be used for the rest of the process.
        System.loadLibrary("wlcgcore");
    }

}
