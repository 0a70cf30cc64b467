/*
 * Implements the GameStreamApi contract with methods whose bodies do no work: init, the
 * startStream variants, input forwarding, data sending and the stream setters all return without
 * side effects. The only values produced are fixed strings: a version literal from getSDKVersion,
 * a literal from getBizData, and empty strings from setBitrateByLevel and the private
 * setGameDisplay and readDefaultValue. No state is kept, so calls need no particular order and
 * repeating any of them changes nothing.
 */
package app.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.sdk.stream.GameStreamApi;

import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.FrameFileType;

import java.util.Map;

public class GameSdkImpl implements GameStreamApi {

    @Override
    public void customOperatorForType(String customJson) {

    }

    @Override
    public void setServerInfo(String ip, String token) {

    }

    @Override
    public String getSDKVersion() {
        // Returns the same literal on every call, whether or not init has run.
        return "wl_V3.3.0_20220121_8.8.0";
    }


    @Override
    public void init(Context context) {

    }


    /**
     * Not part of the interface; like init, it does nothing with the context.
     */
    public void init2(Context context) {

    }

    @Override
    public void onCustomTouchEvent(MotionEvent e) {

    }

    @Override
    public void onCustomMouseEvent(int func, int unused1, int unused2, int unused3) {

    }

    @Override
    public void directConnection(String host, String port, String gmToken, String scToken) {

    }

    @Override
    public String getBizData() {
        // Returns a constant literal, not data obtained from a session.
        return "bizDate";
    }


    /**
     * The private callback-style methods from here on take their arguments and discard them.
     */
    private void OnGamePadVibration(int intValue, int intValue2, int intValue3) {
    }


    private void onEvent(int intValue, String str) {
    }


    private void logAction(String jSONObject) {
    }


    private void showGameStatisticsData(String str) {
    }


    private void onCursorData(int intValue, String str, int imageLen) {
    }


    private void onCursorPos(int intValue, int intValue2) {
    }


    private void onGameData(byte[] bArr) {
    }


    private void reportError(String str, String str2) {
    }


    private void videoCodecError(String str) {
    }


    /**
     * Returns an empty string for any display index.
     */
    private String setGameDisplay(int intValue) {
        return "";
    }


    private String readDefaultValue() {
        return "";
    }


    private void clearState() {
    }


    private void startGameError(int i, String str, String str2) {
    }


    private void startGameScreen() {
    }

    @Override
    public void setCustomSensorParameter(double z, double d) {

    }

    @Override
    public void registerInputDevice(Activity activity) {

    }

    @Override
    public void unRegisterInputDevice(Activity activity) {

    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent event) {

    }

    /**
     * The three startStream variants differ only in their key parameters; each returns at once
     * without attaching anything to frameLayout or calling listener.
     */
    @Override
    public void startStream(Activity activity, FrameLayout frameLayout, int w, int h, WLCGListener listener) {

    }

    @Override
    public void startStreamWithKey(Activity activity, FrameLayout frameLayout, int w, int h, String key, WLCGListener listener) {

    }

    @Override
    public void startStreamWithKeys(Activity activity, FrameLayout frameLayout, int w, int h, String keY1, String key2, WLCGListener listener) {

    }

    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {

    }

    @Override
    public void onGamePadButton(int keyCode, int action, int deviceId) {

    }

    @Override
    public void onGamePadAxis(int axis, int axisNegPosValue, int action, int deviceId) {

    }

    @Override
    public void onKeyBoardEvent(int keyCode, int action) {

    }

    /**
     * The send methods ignore data and len; nothing is copied or transmitted.
     */
    @Override
    public void sendDataToGame(byte[] data, int len) {

    }

    @Override
    public void sendDataToGameWithKey(String keyEvent, byte[] data, int len) {

    }

    @Override
    public void sendHighFqDataToGame(String key, byte[] data, int len) {

    }

    @Override
    public void openSensor(boolean yes) {

    }

    @Override
    public void setGamePadUserIndex(int index) {

    }

    @Override
    public void sendMSGToGame(String jsonStr) {

    }

    @Override
    public void sendSensorData(int rotationZ, int translateX, int translateY, int translateZ) {

    }

    @Override
    public void enableLowDelayAudio(boolean enable) {

    }

    @Override
    public void setExtraParams(Map<String, String> attribute, int delayMs) {

    }

    @Override
    public void setBitrate(int bitrate) {

    }

    @Override
    public String  setBitrateByLevel(int rate) {
        // Returns an empty string for every level.
        return "";
    }

    @Override
    public void setDecodeFailedTime(int duration) {

    }

    @Override
    public void setFps(int fps) {

    }

    @Override
    public void openDetectOperateDelay(boolean enable) {

    }

    @Override
    public void setAVLagThreshold(int minThreshold, int maxThreshold) {

    }

    @Override
    public void OpenVibration(boolean enable) {

    }

    @Override
    public void setFrameFileType(FrameFileType fileType) {

    }

    @Override
    public void setEncodeMode(int model) {
    }

    public void openDebug(boolean open) {

    }

    @Override
    public void saveOutputFrameFile(boolean save) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setStreamEnabled(boolean enbale) {
    }

    /**
     * Holds nothing to free, so calling release before or after startStream has the same effect.
     */
    @Override
    public void release() {
    }

    @Override
    public void reconnectServer() {
    }

    @Override
    public void switchForwardErrorCorrection(boolean open) {
    }

    @Override
    public void switchDataRetransmission(boolean open) {
    }

    @Override
    public void autoBitrateAdjust(int open) {
    }

    @Override
    public void cusDisconnect() {
    }

    /**
     * The force flag has no effect.
     */
    @Override
    public void exitGame(boolean force) {

    }
}
