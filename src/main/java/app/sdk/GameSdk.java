/*
 * Declares the calls a host app makes to run a game session: binding an Activity or Context,
 * giving server details, starting the game into a FrameLayout, forwarding key, mouse, touch,
 * gamepad, sensor, audio and byte input, tuning bitrate, frame rate and resolution, and pausing,
 * reconnecting or exiting. It fixes only signatures and holds no state. GameSdkImpl overrides
 * every method here with a body that does nothing or returns a fixed string.
 */
package app.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.FrameFileType;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;

public interface GameSdk {

    void bindActivity(Activity activity);

    void unbindActivity(Activity activity);

    void attachContext(Context context);

    /**
     * Takes the port as a String rather than an int, so callers pass it in text form alongside the
     * ip, token and biz values.
     */
    void setServerInfo(String ip, String port, String token, String biz);

    void setOAID(String oaid);

    void startGame(Activity activity, FrameLayout frameLayout, int width, int height, String cap, String instance_id, boolean openSaveVideoStream, WLCGListener listener);

    void setExtraParam(String key, String value);

    void setDecodeFailedTime(final int decodeFailedTime);

    void setNetType(final int netType);

    String getBizData();

    /**
     * All four values are shorts, so each must fit in -32768 to 32767; a caller holding ints has
     * to cast, and larger values wrap.
     */
    void setVideoArea(final short horizontalOffset, final short verticalOffset, final short horizontalShrinkCoff, final short verticalShrinkCoff);

    void setDeviceType(int deviceType);

    void switchDataRetransmission(final boolean enable);

    void switchForwardErrorCorrection(final boolean value);

    void setAudioChannelType(final AudioChannelTypeEnum audioChannelType);

    /**
     * One of three byte senders, with sendDataToGame and sendHighFqDataToGame; each takes a
     * dataLength next to the array, and this one and sendHighFqDataToGame add a String key.
     */
    void sendDataToGameWithKey(String cmd, byte[] data, int dataLength);

    void setGameResolution(int width, int height);

    void onMouseEvent(int x, int y, float hscrollx, float hscrolly, float vscrollx, float vscrolly);

    void customOperatorForType(String type);

    void sendAudioPCMDataToGame(short[] pcm16bit);

    void sendDataToGame(byte[] data, int dataLength);

    void switchAudioChannel(final boolean isLeftChanelAudio, int leftAudioType, int rightAudioType);

    void sendMSGToGame(String msg);

    void onPause();

    void onResume();

    void resize(String param);

    void reconnectServer();

    void setBitrate(int bitrate);

    /**
     * The only setter here that returns a value, a String; GameSdkImpl returns an empty one for
     * any level.
     */
    String setBitrateByLevel(int level);

    void getNodeList();

    void openNewInputMethod(boolean open);

    void defaultOnKeyUp(int keyCode, KeyEvent event);

    void defaultOnKeyDown(int keyCode, KeyEvent event);

    void onKeyBoardEvent(int hid, int action);

    void SuperResolutionSwitch(final boolean superResolutionswitch);

    void onCustomMouseEvent(int custom_mouse_type, int x, int y, int value);

    void cusDisconnect();

    void exitGame(boolean clearGameCmd);

    //手柄事件
    void onGamePadButton(int userId, int hidKey, int status);

    /**
     * Carries an x and y pair for one hidKey, where onGamePadButton carries a single status; both
     * identify the pad by userId.
     */
    void onGamePadAxis(int userId, int hidKey, int xValue, int yValue);

    String getSDKVersion();

    void setCursorMode(int cursorMode);

    void setFps(int fps);

    void setBitrateGear(int delta);

    void setFrameFileType(FrameFileType fileType);

    void onCustomTouchEvent(MotionEvent motionEvent);

    void saveOutputFrameFile(boolean saveCodecData);

    void openSaveVideoStream(boolean saveVideoStream);

    void sendCameraEncodeStream(byte[] bytes);

    void reportError(int errorType, String errorMessage);

    void setCompatMode(boolean compatMode);

    void setUA(String ua);

    void setLowLatency(boolean lowLatency);

    void switchChannelEncrypt(final boolean enable);

    void sendStrToClipboard(String content);

    void openDetectOperateDelay(final boolean enable);

    void setGameAdapterParam(GameAdapterParamEntity param);

    void sendSensorData(int dataType, int x, int y, int z);

    void openSensor(boolean open);

    void setCustomSensorParameter(double xOffset, double yOffset);

    void androidCmdAfterFirstVideo(String cmdType, String gameCmd, String key, String value);

    void androidCmdAfterConnect(String cmdType, String gameCmd, String key, String value);

    void enableLowDelayAudio(boolean tcpAudio);

    void setAVLagThreshold(int renderLag, int downloadLag);

    void reStartGame();

    void defaultOnGenericMotionEvent(MotionEvent motionEvent);

    void setGamePadUserIndex(int userIndex);

    void autoBitrateAdjust(int bitrate);

    void sendHighFqDataToGame(String extraKey, byte[] data, int dataLength);

    void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlayListener);
}
