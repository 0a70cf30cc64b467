/*
 * Exposes the streaming game client through one lazily created singleton. It forwards lifecycle,
 * surface, input, network and stream-tuning calls to a single GameActivity held in a static field.
 * Callers get the object from getInstance, whose constructor creates that GameActivity, and then
 * drive it through the instance methods. Almost every method is a one-line pass-through with no
 * state of its own. Only initSurfaceView and initGame check their arguments before forwarding: the
 * first rejects a null activity, view or listener, and the second splits the stream id and clamps
 * the game type. All instances and the static connectServer overload share the one GameActivity.
 */
package app.game;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.obrevo.game.utils.ConfigUtils;
import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;

import java.util.List;

/**
 * 门面模式
 */
public class GameFacade {

    public static final String TAG = "b.e.a.a.c";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object. Without it, another thread could see a non-null reference before the constructor's
     * writes are visible.
     */
    public static volatile GameFacade instance;

    /**
     * Shared by every instance and by the static connectServer. Each constructor call replaces it,
     * so building a second GameFacade outside getInstance would point all facades at a fresh
     * GameActivity.
     */
    public static GameActivity gameActivity;

    /**
     * This is the only place in this class that assigns the shared GameActivity, so every
     * forwarding method depends on a facade having been constructed first.
     */
    public GameFacade() {
        gameActivity = new GameActivity();

    }


    /**
     * The facade has no lifecycle of its own, so the host activity's onResume and onPause must
     * call these two methods for the GameActivity to hear of them.
     */
    public void onResume() {
        gameActivity.onResume();
    }

    public void onPause() {
        gameActivity.onPause();
    }

    public List<GameMsg> getMessageForGame() {
        return null;
    }

    /**
     * The four standard input hooks here never consume an event: each returns false without
     * touching the GameActivity. Input reaches the stream only through the custom touch, keyboard,
     * mouse and gamepad methods further down.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onGenericMotionEvent(MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Checks the three arguments in order before forwarding. A null activity, view or listener
     * logs an error and returns without initializing, so the caller gets no exception and no call
     * reaches the GameActivity. The application and the int are passed on unchecked.
     */
    public void initSurfaceView(Application application, Activity activity, SurfaceView surfaceView, int i, GameListener listener) {
        if (activity == null) {
            MyLog.e(TAG, "Activity is null..");
            return;
        }
        if (surfaceView == null) {
            MyLog.e(TAG, "SurfaceView is null");
            return;
        }
        if (listener == null) {
            MyLog.e(TAG, "GameListener is null");
            return;
        }

        gameActivity.initSurfaceView(application, activity, surfaceView, i, listener);
    }

    /**
     * Hands the raw Surface straight to the GameActivity with no null check at this layer;
     * addSurfaceTexture below does the same for a SurfaceTexture.
     */
    public void addSurface(Surface surface) {
        gameActivity.addSurface(surface);
    }

    public void addSurfaceTexture(SurfaceTexture st) {
        gameActivity.addSurfaceTexture(st);
    }


    /**
     * The unsynchronized first test keeps later calls lock-free. The second test inside the lock
     * stops two threads that both saw null from each building an instance, which would also
     * replace the shared GameActivity twice.
     */
    public static GameFacade getInstance() {
        if (instance == null) {
            synchronized (GameFacade.class) {
                if (instance == null) {
                    instance = new GameFacade();
                }
            }
        }
        return instance;
    }


    public void onDestroy() {

    }

    /**
     * Ends the session by passing the flag unchanged to GameActivity.onDestroy. The facade and its
     * GameActivity reference stay in place afterwards.
     */
    public void exitGame(boolean isRecycleGs) {
        gameActivity.onDestroy(isRecycleGs);
    }

    public void onKeyBoardEvent(int eventType, int keyValue, int isRepeat) {
        gameActivity.onKeyBoardEvent(eventType, keyValue, isRepeat);
    }

    /**
     * Calls the GameActivity mouse overload that takes no wheel values. Use onMouseEvent below
     * when wheel deltas must be sent as well.
     */
    public void onCustomMouseEvent(int eventType, int moveX, int moveY, int buttonState) {
        gameActivity.onMouseEvent(eventType, moveX, moveY, buttonState);
    }

    public void onMouseEvent(int eventType, int moveX, int moveY, int buttonState, int wheelX, int whellY) {
        gameActivity.onMouseEvent(eventType, moveX, moveY, buttonState, wheelX, whellY);
    }

    public void onCustomTouch(MotionEvent event) {

        gameActivity.onCustomTouch(event);
    }

    /**
     * Forwards to the differently named onGamePadButtonEvent with all three values unchanged;
     * onGamePadAxis likewise maps to onGamePadAxisEvent.
     */
    public void onGamePadButton(int gamepadId, int keyId, int action) {
        gameActivity.onGamePadButtonEvent(gamepadId, keyId, action);
    }

    public void onGamePadAxis(int gamepadId, int leftRightAxisValue, int frontBackAxisValue, int rightAxis) {
        gameActivity.onGamePadAxisEvent(gamepadId, leftRightAxisValue, frontBackAxisValue, rightAxis);
    }

    public void sendSensorData(int type, int pitch, int roll, int yaw) {
        gameActivity.sendSensorData(type, pitch, roll, yaw);
    }

    public void switchForwardErrorCorrection(boolean isEnable) {
        gameActivity.switchForwardErrorCorrection(isEnable);
    }

    public void switchDataRetransmission(boolean isEnable) {
        gameActivity.switchDataRetransmission(isEnable);
    }

    public void setFrameFileType(FrameFileType frameFileType) {
        gameActivity.setFrameFileType(frameFileType);
    }

    /**
     * The array and its length go through unchanged. This layer does not compare length with
     * data.length; the same holds for the two keyed variants below.
     */
    public void sendDataToGame(byte[] data, int length) {
        gameActivity.sendDataToGame(data, length);
    }

    public void sendHighFqDataToGame(String keyCode, byte data[], int length){
        gameActivity.sendHighFqDataToGame(keyCode,data,length);
    }

    public void sendDataToGameWithKey(String keyCode, byte[] data, int length) {
        gameActivity.sendDataToGameWithKey(keyCode, data, length);
    }

    /**
     * Unlike most forwarders, this one returns silently when the shared GameActivity is null, so
     * such a message is dropped without any log entry.
     */
    public void sendMSGToGame(String msg) {
        if (gameActivity == null) {
            return;
        }
        gameActivity.sendMSGToGame(msg);
    }

    public void setGameModel(int gameModel) {
        gameActivity.setGameModel(gameModel);
    }

    public void startGame(String info) {
        gameActivity.startGame(info);
    }

    public void startGameTest() {
        gameActivity.startGameTest();
    }

    /**
     * This overload is static, so it reaches the GameActivity only through the static field and
     * needs a GameFacade to have been constructed first.
     */
    public static void connectServer(String url, int port, int type, String gameId, String appId, int encodeType,
                              int sessionType) {
        gameActivity.connectServer(url, port, type, gameId, appId, encodeType, sessionType);
    }

    /**
     * The instance overload takes sliceId, account, token and a stream-mode flag in place of the
     * static overload's type, gameId and appId.
     */
    public void connectServer(String url, int port, int sliceId, String account, String token, int encodeType,
                              int sessionType, boolean isWLStreamMode) {
        gameActivity.connectServer(url, port, sliceId, account, token, encodeType, sessionType, isWLStreamMode);
    }

    // gameActivity 处理逻辑段
    public String setGameDisplay() {
        return gameActivity.setGameDisplay();
    }

    public void cusDisconnect() {
        gameActivity.cusDisconnect();
    }

    // gameActivity 处理逻辑段
    public String setGameDisplay(int resolutionLvl) {
        // When no GameActivity is set, this returns an empty string instead of calling through.
        if (null != gameActivity) {

            return gameActivity.setGameDisplay(resolutionLvl);
        }
        return "";
    }

    public void enableLowDelayAudio(boolean enable) {
        gameActivity.enableLowDelayAudio(enable);
    }

    public void setAudioBufferLen(int msec) {
        gameActivity.setAudioBufferLen(msec);
    }

    public void setFps(int fps) {
        gameActivity.setFps(fps);
    }

    /**
     * Forwards to setVideoBitrate; the public name differs from the target's.
     */
    public void setBitrate(int bitrate) {
        gameActivity.setVideoBitrate(bitrate);
    }

    public void autoBitrateAdjust(int delay) {
        gameActivity.autoBitrateAdjust(delay);
    }

    public void openDetectOperateDelay(boolean open) {
        gameActivity.openDetectOperateDelay(open);
    }

    public void saveOutputFrameFile(boolean output) {
        gameActivity.saveOutputFrameFile(output);
    }

    public void switchAVC_new(boolean enable) {
        gameActivity.switchAVC_new(enable);
    }

    public void setAVLagThreshold(int video_lag, int audio_lag) {
        gameActivity.setAVLagThreshold(video_lag, audio_lag);
    }

    public void setVideoScreen(int screenType) {

        // Returns silently when there is no GameActivity, like sendMSGToGame.
        if(gameActivity == null){
            return;
        }
        gameActivity.setVideoScreen(screenType);
    }


    private void applyGameModel(int model) {
        gameActivity.setGameModel(model);
    }

    /**
     * Both shortcuts end in initGame: this one passes null for both keys, and initGameWithKeys
     * then passes null for gameInfo and gsInfo.
     */
    public void initGameSimple(String gameId, int gsType, String token, int gameType) {
        initGameWithKeys(gameId, gsType, null, null, token, gameType);
    }

    public void initGameWithKeys(String gameId, int gsType, String appKey, String secKey, String token, int gameType) {
        initGame(gameId, gsType, appKey, secKey, token, gameType, null, null);
    }

    public void reservedFive(int type, int data1, int data2, int data3, int data4) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }

    /**
     * Splits streamId with ConfigUtils.getArrInfo. The first element becomes the game id and the
     * second the game name handed to GameActivity.initGame. An empty id or a null split logs an
     * error and returns before anything is forwarded.
     */
    public void initGame(String streamId, int gsType, String appKey, String secKey, String token, int gameType,
                         String gameInfo, String gsInfo) {
        String gameId;
        if (StringUtils.isEmpty(streamId)) {
            MyLog.e(TAG, "gameId is null");
            return;
        }

        String[] split = ConfigUtils.getArrInfo(streamId);
        if (split == null) {
            MyLog.e(TAG, "gameId is error");
            return;
        }
        gameId = split[0]; // 游戏 唯一标识
        String gameName = split[1]; // 启动游戏名字 信息

        // 游戏模式应用
        if (gameType < 0 || gameType > 3) {
            // Reached only when gameType is outside 0 to 3, so -1 and 4 are both sent as 0, while
            // 2 skips this line and stays 2.
            gameType = 0;
        }

        gameActivity.initGame(gameId, gameName, gsType, appKey, secKey, token, gameType, gameInfo, gsInfo);
    }

    /**
     * Passes the event on with the rotation and orientation mode, unlike onCustomTouch, which
     * forwards only the event.
     */
    public void onCustomTouchEvent(MotionEvent event, int rotation, int orientationMode) {
        gameActivity.onCustomTouchEvent(event, rotation, orientationMode);
    }

    public void reservedTouch(MotionEvent ev) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }

    public void reservedIndexTouch(int index, MotionEvent ev) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }

    }

    public void reservedPointerTouch(int index, int id, int pressure, MotionEvent ev) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }

    }

    /**
     * With no GameActivity it returns true, reporting the event as handled. Otherwise it returns
     * whatever GameActivity.onCustomTouchEvent reports.
     */
    public boolean onCustomTouchEvent(int action, int rotation, MotionEvent event) {
        if (null == gameActivity) {
            return true;
        }
        return gameActivity.onCustomTouchEvent(action, rotation, event);
    }

    public void reservedFiveB(int eventType, int moveX, int moveY, int buttonState, int dStatus) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }

    public void reservedPair(int type, int resolutionLvl) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }

    public void reservedPairB(int w, int h) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }

    public void reservedValue(int paramPointerId) {
        // 仅检查实例，不做其他处理
        if (null == gameActivity) {

        }
    }
}
