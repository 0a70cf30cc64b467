/*
 * Implements GameSdk with no fields and with method bodies that do nothing, so no call changes
 * anything another call can see: values given to setServerInfo, setOAID or setExtraParam are not
 * kept for startGame, and startGame never calls its WLCGListener. The only results are fixed
 * strings from getBizData, setBitrateByLevel and getSDKVersion, plus two private helpers that
 * return empty strings. Beyond the interface it adds public openDebug and init2 and several
 * private callback-shaped methods, all empty as well.
 */
package app.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.sdk.GameSdk;

import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.FrameFileType;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;

public class GameSdkImpl implements GameSdk {

    /**
     * The Context is not stored, so later methods have no Context to work with.
     */
    @Override
    public void attachContext(Context context){

    }
    
    @Override
    public void setServerInfo(String ip,String port,String token,String biz) {

    }

    /**
     * Public but not in GameSdk, so reachable only through a GameSdkImpl reference; the flag
     * changes nothing.
     */
    public void openDebug(boolean param){

    }

    private void onGameData(byte[] data) {

    }

    private void videoCodecError(String error){

    }

    private void onCursorPos(int x,int y){

    }

    private void onCursorData(int data1,String data2,int data3){

    }

    private void OnGamePadVibration(int param1,int param2,int param3){

    }

    /**
     * Another public method outside GameSdk that takes a Context, like attachContext; it keeps
     * nothing either.
     */
    public void init2(Context mContext) {

    }

    @Override
    public void bindActivity(Activity activity) {

    }

    private void handleGameAction(String param){

    }

    @Override
    public void unbindActivity(Activity context) {

    }



    public void defaultOnKeyDown(int keyCode, KeyEvent event) {

    }

    public void defaultOnKeyUp(int keyCode, KeyEvent event) {

    }

    public void defaultOnGenericMotionEvent(MotionEvent motionEvent) {

    }

    public void onKeyBoardEvent(int keyCode, int action) {

    }

    /**
     * No view is added to frameLayout and listener is never called, so a caller waiting for a
     * start or error callback receives none.
     */
    @Override
    public void startGame(Activity activity, FrameLayout frameLayout, int width, int height, String cap, String instance_id, boolean openSaveVideoStream, WLCGListener listener) {

    }






    @Override
    public void setExtraParam(String key, String value) {

    }

    @Override
    public void setOAID(String oaid) {

    }

    @Override
    public String getBizData() {
        // Returns the same literal on every call, whatever biz value setServerInfo received.
        return "bizDate";
    }

    @Override
    public void setDecodeFailedTime(int decodeFailedTime) {

    }

    @Override
    public void setNetType(int netType) {

    }


    @Override
    public void setVideoArea(short horizontalOffset, short verticalOffset, short horizontalShrinkCoff, short verticalShrinkCoff) {

    }

    @Override
    public void setDeviceType(int deviceType) {

    }

    @Override
    public void switchDataRetransmission(boolean enable) {

    }

    @Override
    public void switchForwardErrorCorrection(boolean value) {

    }

    @Override
    public void setAudioChannelType(AudioChannelTypeEnum audioChannelType) {

    }

    @Override
    public void sendDataToGameWithKey(String cmd, byte[] data, int dataLength) {

    }

    @Override
    public void setGameResolution(int width, int height) {

    }

    @Override
    public void onMouseEvent(int x, int y, float hscrollx, float hscrolly, float vscrollx, float vscrolly) {

    }

    @Override
    public void customOperatorForType(String param) {

    }

    @Override
    public void sendAudioPCMDataToGame(short[] shorts) {

    }

    @Override
    public void sendDataToGame(byte[] data, int dataLength) {

    }

    @Override
    public void switchAudioChannel(boolean leftchanel, int rightAudioType, int leftAudioType) {

    }

    public void sendMSGToGame(String param){

    }

    /**
     * Both lifecycle hooks are empty, so calling them from an Activity's onPause or onResume has
     * no effect.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void resize(String resizeInfo){

    }

    /**
     * Makes no connection attempt, so nothing is reset or retried.
     */
    @Override
    public void reconnectServer() {

    }

    @Override
    public void setBitrate(int bitrate) {

    }

    @Override
    public String setBitrateByLevel(int level) {
        // Returns an empty string for any level, including zero and negative values.
        return "";
    }

    public void setBitrateGear(int delta){

    }

    @Override
    public void getNodeList() {

    }

    @Override
    public void openNewInputMethod(boolean open) {

    }

    @Override
    public void SuperResolutionSwitch(boolean superResolutionswitch) {

    }

    @Override
    public void onCustomMouseEvent(int custom_mouse_type, int x, int y, int value) {

    }

    @Override
    public void onCustomTouchEvent(MotionEvent motionEvent) {

    }

    @Override
    public void openSaveVideoStream(boolean openSaveVideoStream) {

    }

    @Override
    public void sendCameraEncodeStream(byte[] bytes) {

    }

    /**
     * The error type and message are dropped; nothing is logged or forwarded.
     */
    @Override
    public void reportError(int errorType, String errorMessage) {

    }

    @Override
    public void setCompatMode(boolean compatMode) {

    }

    @Override
    public void setUA(String ua) {

    }

    @Override
    public void setLowLatency(boolean lowLatency) {

    }

    @Override
    public void switchChannelEncrypt(boolean enable) {

    }

    @Override
    public void sendStrToClipboard(String content) {

    }

    @Override
    public void openDetectOperateDelay(boolean enable) {

    }

    @Override
    public void setGameAdapterParam(GameAdapterParamEntity param) {

    }

    @Override
    public void sendSensorData(int dataType, int x, int y, int z) {

    }

    @Override
    public void openSensor(boolean openSensor) {

    }

    @Override
    public void setCustomSensorParameter(double sensorGyroXScale, double sensorGyroYScale) {

    }

    @Override
    public void androidCmdAfterFirstVideo(String cmdType, String gameCmd, String jmessage, String args) {

    }

    @Override
    public void androidCmdAfterConnect(String cmdType, String gameCmd, String jmessage, String args) {

    }

    @Override
    public void enableLowDelayAudio(boolean tcpAudio) {

    }

    @Override
    public void setAVLagThreshold(int renderLag, int downloadLag) {

    }

    @Override
    public void reStartGame() {

    }

    @Override
    public void autoBitrateAdjust(int bitrate) {

    }

    @Override
    public void cusDisconnect() {

    }

    @Override
    public void setGamePadUserIndex(int userIndex) {

    }

    /**
     * Ends nothing and clears nothing, whether clearGameCmd is true or false.
     */
    @Override
    public void exitGame(boolean clearGameCmd) {

    }

    @Override
    public void onGamePadButton(int userId, int hidKey, int status) {

    }

    @Override
    public void onGamePadAxis(int userId, int hidKey, int xValue, int yValue) {

    }

    @Override
    public String getSDKVersion() {
        // Returns a constant literal, independent of any setting passed earlier.
        return "V3.30.8_20231127_1008.0.8-xc";
    }

    @Override
    public void setCursorMode(final int cursorMode) {

    }

    public void setFps(final int fps){

    }

    public void setFrameFileType(final FrameFileType fileType){

    }

    public void saveOutputFrameFile(final boolean saveCodecData){

    }

    public void setDownloadWithPlay(final DownloadWithPlayListener downloadWithPlayListener){

    }

    public void sendHighFqDataToGame(String extraKey, byte[] data, int dataLength) {

    }

    private String setGameDisplay(int gameDisplay){
        // Returns an empty string for any gameDisplay value.
        return "";
    }

    private void showGameStatisticsData(final String json){

    }

    private void startGameScreen(){

    }

    private void startGameError(int code,String type,String message){

    }

    private void resetState(){

    }

    private String getGameSession(){

        // Returns an empty string, not null, so a caller can use the result without a null check.
        return "";
    }

    private void logMessage(String v,String message){

    }
}
