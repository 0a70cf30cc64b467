/*
 * Declares the calls a host makes on a cloud-game session: init for setup, node lookup, startGame
 * into an Activity's FrameLayout, then input, video, audio, bitrate and connection settings while
 * the game runs, and exitGame to end it. Methods that take a listener report through it;
 * ResutCallBackListener gives succes with a data string or error with a code and message. Most
 * methods return void, apart from a few such as getSdkPluginVersion, getMediaCodecType,
 * sendFileToServer and isUDPConnected.
 */
package com.eldanex.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

/**
 * The game API the plug-in hands to the host app (HotFixApp.getWLCGGame()); implemented by
 * app.teldavik.bridge.WLCGGameDelegate.
 */
public interface WLCGGame {

    void openDebug(boolean canRelease);

    void setAVLagThreshold(int num);

    /**
     * Marked deprecated; the four-argument init takes the same values with an extra extData as its
     * first argument.
     */
    @Deprecated
    void init(Application gameApp, String bizData, String appSecret);

    void init(String extData, Application gameApp, String bizData, String appSecret);

    void getNodeList(ResutCallBackListener listener);

    void getNodeList(String bizData, ResutCallBackListener listener);

    void getNode(String bizData, ResutCallBackListener listener);

    void getNode(ResutCallBackListener listener);

    /**
     * The fullest getNode: measureSpeedConfigEnum picks ping, bandwidth or both, and
     * isIncludeBackupNode is a flag passed alongside; the shorter getNode forms take neither
     * setting.
     */
    void getNode(String bizData, MeasureSpeedConfigEnum measureSpeedConfigEnum, boolean isIncludeBackupNode, ResutCallBackListener listener);

    /**
     * StartGameEntity carries sdkMsg, the online user id, the connect type (TCP unless set) and
     * the control-client, channel-encryption and verification flags.
     */
    void startGame(Activity activity, FrameLayout frameLayout, StartGameEntity startEntity, WLCGListener pullListener);

    void sendDataToGame(byte[] data, int type);

    void sendDataToGameWithKey(String key, byte[] data, int type);

    void sendHighFqDataToGame(String key, byte[] data, int type);

    void setVideoScreen(int fullScreenVideo);

    /**
     * The coordinates are shorts, so each must lie between -32768 and 32767; callers holding int
     * values must cast.
     */
    void setVideoArea(short x1, short y1, short x2, short y2);

    void exitGame();

    void exitGame(boolean isExitSDK);

    void setGameResolution(int width, int height);

    void setCursorMode(int relative);

    void setOAID(String paramText);

    void setGPSData(String gpsData);

    String getSdkPluginVersion();

    void customOperatorForType(String operatorType);

    void openTouchForSurfaceView(boolean openForSurfaceVideo);

    void setUA(String ua);

    void setBitrate(int mBitrate);

    void setBitrateGear(int gear);

    void autoBitrateAdjust(int mBitrate);

    void unRegisterEvent();

    void onResume();

    void onPause();

    void setCameraEncodeConfig(String info);

    void sendCameraEncodeStream(byte[] data);

    void setBitrateRange(int min, int max);

    void onMouseEvent(int action, int mouseType, float posX, float posY, float scrollX, float scrollY);

    void onKeyBoardEvent(int action, int keyCode);

    void onGamePadButton(int keyCode, int keyEventAction, int playerIndex);

    void onGamePadAxis(int axisIndex, int analogueStickX, int analogueStickY, int playerIndex);

    void setDeviceType(int deviceType);

    void openAutoReconnectServer(boolean openAuto);

    /**
     * Adds a retry count and an interval to the flag that the one-argument form takes.
     */
    void openAutoReconnectServer(boolean openAuto, int times, int intervalTime);

    void reconnectServer();

    void openNewInputMethod(boolean open);

    void sendStrToClipboard(String str);

    void openVerificationForLastGameData(boolean open);

    void enableLowDelayAudio(boolean open);

    int getMediaCodecType();

    /**
     * The three extraSetMethod overloads share one int code and differ only in the value's type
     * (int, String or boolean); each reports through its listener.
     */
    void extraSetMethod(int code, int ratio, ResutCallBackListener listener);

    void extraSetMethod(int code, String ratio, ResutCallBackListener listener);

    void extraSetMethod(int code, boolean open, ResutCallBackListener listener);

    void extraGetMethod(ResutCallBackListener listener);

    String getExtData();

    String getBizData();

    void checkHevcPlayPerformance(Activity activity, boolean showToast, CheckPlayPerformanceListener listener);

    void setFps(int fps);

    void setCustomSensorParameter(double y, double x);

    void setGamePadUserIndex(int userIndex);

    void openSensor(boolean open);

    void openVibration(boolean open);

    boolean sendFileToServer(String filePath, String fileName);

    void sendMSGToGame(String jsonObj);

    void keepAliveForGame();

    String setBitrateByLevel(int level);

    void switchDataRetransmission(boolean isOpen);

    void switchAudioChannel(boolean isExist, int oldChannel, int newChannel);

    void switchForwardErrorCorrection(boolean openFlag);

    /**
     * AudioChannelTypeEnum offers UE (value 1) and ARM_VIRTUAL_MIC (value 2).
     */
    void setAudioChannelType(AudioChannelTypeEnum audioChannelType);

    void setPluginDecoderWhiteList(String list);

    void setReceiveDateTime(Context context, int timeOut);

    void getBitrateConfig(ResutCallBackListener listener);

    String getMessageForGame();

    /**
     * GenericMethodEnum names the setting and carries a type, 1 for gameScreenAdaptation and
     * connectTimeout and 2 for the rest; the value is always passed as a String.
     */
    void genericMethod(GenericMethodEnum genericMethodEnum, String value);

    void setDownloadWithPlay(DownloadWithPlayListener listener);

    boolean isUDPConnected();

    /**
     * The default* methods take Android's own KeyEvent and MotionEvent, while onKeyBoardEvent and
     * onGamePadButton take plain int codes.
     */
    void defaultOnKeyUp(int keyCode, KeyEvent event);

    void defaultOnKeyDown(int keyCode, KeyEvent event);

    void defaultOnGenericMotionEvent(MotionEvent event);

    /**
     * Unlike onMouseEvent, which takes float positions plus scroll amounts, this takes int
     * positions and no scroll.
     */
    void onCustomMouseEvent(int action, int mouseType, int posX, int posY);

    void onCustomTouchEvent(MotionEvent event);

    void reportToPaasInPlugin(int readChars, String requestUrl);
}
