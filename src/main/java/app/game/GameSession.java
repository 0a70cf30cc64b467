/*
 * Exposes a game session API as one process-wide object that forwards nearly every call to a
 * single GameActivity. That activity lives in a static field that only the constructor fills, so
 * getInstance, or any construction, must run before the other calls, including the static
 * connectServer. When the class loads, a static initializer registers implementations for the
 * save-video-stream and mouse-event protocols. The two methods that use those protocols look them
 * up through GameLibProtocolService rather than calling the activity directly. Only a few methods
 * check the activity for null; the rest call it directly.
 */
package app.game;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.MouseEventProtocol;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.mobile.protocol.impl.MouseEventImpl;
import com.obrevo.mobile.protocol.impl.SaveVideoStreamImpl;
import com.obrevo.mobile.view.MyLog;

public class GameSession {
    public static final String TAG = "b.e.b.a.c";
    /**
     * Static, so every GameSession shares it. Each constructor call replaces it with a new
     * GameActivity, which also changes what the singleton forwards to.
     */
    public static GameActivity gameActivity;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile GameSession instance;

    static {
        // Runs once at class load, before any instance exists, so the getService lookups in
        // openSaveVideoStream and onMouseEvent can find these implementations.
        GameLibProtocolService.registerService(SaveVideoStreamProtocol.class, new SaveVideoStreamImpl());
        GameLibProtocolService.registerService(MouseEventProtocol.class, new MouseEventImpl());
    }

    /**
     * 构造方法
     */
    public GameSession() {
        // Replaces the static activity, so a second construction leaves earlier sessions pointing
        // at the new activity.
        gameActivity = new GameActivity();
    }

    /**
     * Lazy singleton. The unsynchronized first check skips locking once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static GameSession getInstance() {
        if (instance == null) {
            synchronized (GameSession.class) {
                if (instance == null) {
                    instance = new GameSession();
                }
            }
        }
        return instance;
    }

    /**
     * 开启或关闭视频流保存
     */
    public void openSaveVideoStream(boolean isOpen) {
        // Looks up the implementation registered in the static block. If no service is found, the
        // call does nothing.
        SaveVideoStreamProtocol saveVideoStreamProtocol = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
        if (saveVideoStreamProtocol != null) {
            saveVideoStreamProtocol.openOrClose(isOpen);
        }
    }

    /**
     * 鼠标事件接口
     */
    public void onMouseEvent(int action, int actionButton, float x, float y, float scrollX, float scrollY) {
        // Sends mouse input through the registered protocol, which receives the activity along
        // with the action, button, float position and scroll values. onCustomMouseEvent instead
        // calls the activity directly with integer coordinates and the screen size.
        MouseEventProtocol mouseEventProtocol = GameLibProtocolService.getService(MouseEventProtocol.class);
        if (mouseEventProtocol != null) {
            mouseEventProtocol.sendData(gameActivity, action, actionButton, x, y, scrollX, scrollY);
        }
    }

    /**
     * 开启新输入法
     */
    public void openNewInputMethod(boolean open) {
        gameActivity.openNewInputMethod(open);
    }

    /**
     * @param key        数据发送key
     * @param message    发送数据实体
     * @param jsonLength message对应JSON数据的长度
     * @brief 发送数据到游戏
     */
    public void sendDataToGameWithKey(String key, byte[] message, int jsonLength) {
        gameActivity.sendDataToGameWithKey(key, message, jsonLength);
    }

    /**
     * @param message    发送数据实体
     * @param jsonLength message对应JSON数据的长度
     * @brief 发送数据到游戏
     */
    public void sendDataToGame(byte[] message, int jsonLength) {
        gameActivity.sendDataToGame(message, jsonLength);
    }

    /**
     * @param message    发送数据实体
     * @param jsonLength message对应JSON数据的长度
     * @brief 发送数据到游戏, 高频通道
     */
    public void sendHighFqDataToGame(String key, byte[] message, int jsonLength) {
        gameActivity.sendHighFqDataToGame(key, message, jsonLength);
    }

    public void onStop() {
        gameActivity.onStop();
    }

    public void autoBitrateAdjust(int age_ms) {
        gameActivity.autoBitrateAdjust(age_ms);
    }

    public void onGamePadButton(int padIndex, int keyCode, int action) {
        gameActivity.onGamePadButtonEvent(padIndex, keyCode, action);
    }

    public void onKeyBoardEvent(int action, int happenTime, int keyCode) {
        gameActivity.onKeyBoardEvent(action, happenTime, keyCode);
    }

    public void onCustomMouseEvent(int x, int y, int screenWidth, int screenHeight) {
        gameActivity.onMouseEvent(x, y, screenWidth, screenHeight);
    }

    /**
     * Checks activity, surface and listener for null, logs the first one that is missing and
     * returns without initializing. application and gameWidth are passed on unchecked.
     */
    public void initSurfaceView(Application application, Activity activity, SurfaceView surface, int gameWidth, boolean autoAdaptable, GameListener listener) {
        if (activity == null) {
            MyLog.e(TAG, "Activity is null..");
            return;
        }
        if (surface == null) {
            MyLog.e(TAG, "SurfaceView is null");
            return;
        }
        if (listener == null) {
            MyLog.e(TAG, "GameListener is null");
            return;
        }
        // After all three checks pass, the arguments go to the shared activity unchanged.
        gameActivity.initSurfaceView(application, activity, surface, gameWidth, autoAdaptable, listener);
    }

    /**
     * 输入法--剪贴板接口
     */
    public void sendStrToClipboard(String txt) {
        gameActivity.sendStrToClipboard(txt);
    }

    public void androidCmdAfterConnect(String uuid, String os, String cuid, String id) {
        gameActivity.androidCmdAfterConnect(uuid, os, cuid, id);
    }

    public void onCustomTouchEvent(MotionEvent motionEvent) {
        // Any exception thrown by the activity while handling the touch is printed and swallowed,
        // so the caller's touch dispatch continues.
        try {
            gameActivity.onCustomTouchEvent(motionEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void testDecodeError() {
        gameActivity.testDecodeError();
    }

    /**
     * Returns an empty string when no activity is set, otherwise the activity's result. The
     * no-argument overload below has no such check.
     */
    public String setGameDisplay(int surfaceViewWidth) {
        if (gameActivity != null) return gameActivity.setGameDisplay(surfaceViewWidth);
        return "";
    }

    public String setGameDisplay() {
        return gameActivity.setGameDisplay();
    }

    public void setOptimizationMultiWindowMode(boolean open) {
        gameActivity.setOptimizationMultiWindowMode(open);
    }

    /**
     * 强制通过getRotation获取旋转角度属性
     */
    public void setForceUseGetRotation(boolean open) {
        gameActivity.setForceUseGetRotation(open);
    }

    /**
     * 设置设备类型
     */
    public void setDeviceType(int type) {
        gameActivity.setDeviceType(type);
    }

    /**
     * 设置码率档位
     */
    public void setBitrateGear(int bitrateGear) {
        gameActivity.setBitrateGear(bitrateGear);
    }

    public void SuperResolutionSwitch(boolean enable) {
        gameActivity.SuperResolutionSwitch(enable);
    }

    /**
     * 是否启用使用华为低延时模式
     */
    public void setUseHuaweiLowlatency(boolean used) {
        gameActivity.setUseHuaweiLowlatency(used);
    }

    /**
     * 是否开启低延时音频
     */
    public void enableLowDelayAudio(boolean enable) {
        gameActivity.enableLowDelayAudio(enable);
    }

    public void setSendMouseTime(int time) {
        gameActivity.setSendMouseTime(time);
    }

    public void setReceiveDateTime(int time) {
        gameActivity.setReceiveDataTime(time);
    }

    /**
     * 是否开启操作延时检测
     */
    public void openDetectOperateDelay(boolean open) {
        gameActivity.openDetectOperateDelay(open);
    }

    /**
     * 设置输出帧文件类型
     */
    public void setFrameFileType(FrameFileType type) {
        gameActivity.setFrameFileType(type);
    }

    /**
     * 是否保存输出的视频帧文件
     */
    public void saveOutputFrameFile(boolean saveOutputFileEnable) {
        gameActivity.saveOutputFrameFile(saveOutputFileEnable);
    }

    /**
     * 切换声道
     */
    public void switchAudioChannel(boolean isSwitch, int channelType, int reprotChannelType) {
        gameActivity.switchAudioChannel(isSwitch, channelType, reprotChannelType);
    }

    public void setUse1080VideoFormat(boolean use1080VideoFormat) {
        gameActivity.setUse1080VideoFormat(use1080VideoFormat);
    }

    public void setCursorMode(int mode) {
        gameActivity.setCursorMode(mode);
    }


    /**
     * 切换分辨率
     */
    public void resize(String data) {
        gameActivity.resize(data);
    }

    /**
     * 设置UA
     */
    public void setUA(String ua) {
        gameActivity.setUA(ua);
    }

    /**
     * 设置视频码率
     */
    public void setBitrate(int bitrate) {
        gameActivity.setVideoBitrate(bitrate);
    }

    /**
     * 更新帧率
     */
    public void setFps(int fps) {
        gameActivity.setFps(fps);
    }

    public void androidCmdAfterFirstVideo(String method, String androidPackageName, String user, String pad) {
        gameActivity.androidCmdAfterFirstVideo(method, androidPackageName, user, pad);
    }

    /**
     * 是否开启数据重传
     */
    public void switchDataRetransmission(boolean switch_DataRetransmission) {
        gameActivity.switchDataRetransmission(switch_DataRetransmission);
    }

    /**
     * 是否开启前向纠错
     */
    public void switchForwardErrorCorrection(boolean switch_ForwardErrorCorrection) {
        gameActivity.switchForwardErrorCorrection(switch_ForwardErrorCorrection);
    }

    /**
     * 切换是否加密控制信道
     */
    public void switchChannelEncrypt(boolean encryptFlag) {
        gameActivity.switchChannelEncrypt(encryptFlag);
    }

    /**
     * 音视频对齐策略
     */
    public void setAVLagThreshold(int audioLagThreshold, int videoCompDuration) {
        gameActivity.setAVLagThreshold(audioLagThreshold, videoCompDuration);
    }

    /**
     * 配置OAID
     */
    public void setOAID(String oaId) {
        gameActivity.setOAID(oaId);
    }

    /**
     * 设置音频声道类型
     */
    public void setAudioChannelType(int channelType) {
        gameActivity.setAudioChannelType(channelType);
    }

    /**
     * 配置游戏分辨率接口
     */
    public void setGameResolution(int width, int height) {
        gameActivity.setGameResolution(width, height);
    }

    /**
     * 音频缓冲时长可变接口
     */
    public void setAudioBufferLen(int millisecond) {
        gameActivity.setAudioBufferLen(millisecond);
    }

    /**
     * 是否切换新解码接口
     */
    public void switchAVC_new(boolean enable) {
        gameActivity.switchAVC_new(enable);
    }

    /**
     * Returns without effect when the static activity has not been created yet.
     */
    public void setVideoScreen(int screen) {
        if (gameActivity == null) {
            return;
        }
        gameActivity.setVideoScreen(screen);
    }

    /**
     * 游戏退出
     */
    public void exitGame(boolean isForegroundReStart) {
        // Exit is handed to the activity's onDestroy, with the restart flag passed through
        // unchanged.
        gameActivity.onDestroy(isForegroundReStart);
    }

    /**
     * 游戏启动
     */
    public void startGame(String sceneId) {
        gameActivity.startGame(sceneId);
    }

    public void mockSetStateSync(StateSyncEnum keyEvents) {
        gameActivity.setStateSync(keyEvents);
    }

    @Deprecated
    public void addSurfaceTexture(SurfaceTexture surface) {
        gameActivity.addSurfaceTexture(surface);
    }

    public void reStartGame() {
        gameActivity.reStartGame();
    }

    /**
     * The four short edges are handed to the activity in top, bottom, left, right order, the same
     * order as the parameters.
     */
    public void setVideoArea(short top, short bottom, short left, short right) {
        gameActivity.setVideoArea(top, bottom, left, right);
    }

    public void onRemoteControllButton(int keyCode, int status) {
        gameActivity.onRemoteControllButton(keyCode, status);
    }

    public void setDecodeFailedTime(int time) {
        gameActivity.setDecodeFailedTime(time);
    }

    /**
     * 发送摄像头编码数据流
     */
    public void sendCameraEncodeStream(byte[] data) {
        gameActivity.sendCameraEncodeStream(data);
    }

    @Deprecated
    public void addSurface(Surface surface) {
        gameActivity.addSurface(surface);
    }

    public void sendSensorData(int sensorType, int x, int y, int z) {
        gameActivity.sendSensorData(sensorType, x, y, z);
    }

    /**
     * Static, unlike the overload with packSplit_enable. It reads the static activity, so a
     * GameSession must have been constructed first, or gameActivity is still null.
     */
    public static void connectServer(String user, int widthMax, int heightMax, String host, String initData, int port, int flags) {
        gameActivity.connectServer(user, widthMax, heightMax, host, initData, port, flags);
    }

    /**
     * Like onStop and onPause, this forwards to the same-named method of the shared activity and
     * keeps no state of its own.
     */
    public void onResume() {
        gameActivity.onResume();
    }

    public void onPause() {
        gameActivity.onPause();
    }

    public void cusDisconnect() {
        gameActivity.cusDisconnect();
    }

    public void onGamePadAxis(int padIndex, int hatX, int hatY, int input) {
        gameActivity.onGamePadAxisEvent(padIndex, hatX, hatY, input);
    }

    public void sendAudioPCMDataToGame(short[] pcm) {
        gameActivity.sendAudioPCMDataToGame(pcm);
    }

    public void sendMSGToGame(String value) {
        // Returns early when no activity exists, so the message is silently dropped before
        // construction.
        if (gameActivity == null) return;
        gameActivity.sendMSGToGame(value);
    }

    /**
     * Instance overload that adds the packSplit_enable flag and otherwise forwards the same
     * arguments as the static version.
     */
    public void connectServer(String user, int widthMax, int heightMax, String host, String initData, int port, int flags, boolean packSplit_enable) {
        gameActivity.connectServer(user, widthMax, heightMax, host, initData, port, flags, packSplit_enable);
    }

}
