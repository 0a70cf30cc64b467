/*
 * Runs one game session in a fixed order: onCreate sets up the game API and asks for a node, and
 * only the node callback starts the game into gameView with this activity as listener.
 * startGameScreen then schedules exit. The node callback, exit and onDestroy all check the exited
 * flag, so the API's exitGame runs at most once and no game starts after the session has ended.
 * Every other listener callback only prints through print.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The example host app: one Activity holding a FrameLayout. It takes the game API from the
 * plug-in's Application (HotFixApp, a WLCGGameHandle), initialises it with the tenant's init
 * string, asks for the fastest node of its game, starts the game into the FrameLayout with the
 * start data the platform issued, and prints every callback it receives. A few seconds after the
 * first frame it exits the game and finishes. The platform's values come in the Intent extras.
 */
public class HostActivity extends Activity implements WLCGListener {
    /**
     * Intent extra keys; each is read with getStringExtra, which yields null when the launcher
     * left that extra out.
     */
    public static final String EXTRA_TENANT = "tenant";
    public static final String EXTRA_INIT_STRING = "initString";
    public static final String EXTRA_GAME = "bizData";
    public static final String EXTRA_SDK_MSG = "sdkMsg";
    /** How long the game plays after its first frame. */
    public static final long PLAY_MS = 5000;

    /**
     * The container the game is started into; it is also the view whose handler runs the timed
     * exit.
     */
    public FrameLayout gameView;
    private WLCGGame game;
    /**
     * Set once by exitGame and never cleared; the node callback and exitGame both check it.
     */
    private boolean exited;

    static void print(String line) {
        System.out.println("[host] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new FrameLayout(this);
        setContentView(gameView);

        // The Application must implement WLCGGameHandle, otherwise this cast throws and the
        // activity fails to start.
        game = ((WLCGGameHandle) getApplication()).getWLCGGame();
        print("plug-in " + game.getSdkPluginVersion());
        String tenant = getIntent().getStringExtra(EXTRA_TENANT);
        // Called before any other request on the game; the first argument is passed as null.
        game.init(null, getApplication(), tenant, getIntent().getStringExtra(EXTRA_INIT_STRING));
        print("init(tenant " + tenant + ") done, bizData " + game.getBizData());

        String bizData = getIntent().getStringExtra(EXTRA_GAME);
        // The reply is asynchronous: onCreate returns at once, and the callback later either
        // starts the game or finishes the activity.
        game.getNode(bizData, new ResutCallBackListener() {
            @Override
            public void succes(String data) {
                print("getNode(" + bizData + ") succes " + data);
                // If the session ended before the node arrived, starting a game now would leave it
                // running with no exit scheduled.
                if (exited) {
                    return;
                }
                StartGameEntity start = new StartGameEntity();
                start.sdkMsg = getIntent().getStringExtra(EXTRA_SDK_MSG);
                print("startGame");
                // Passing this activity as listener routes every game event to the callbacks
                // below, including startGameScreen, which arms the exit.
                game.startGame(HostActivity.this, gameView, start, HostActivity.this);
            }

            @Override
            public void error(int code, String message) {
                print("getNode(" + bizData + ") error " + code + " " + message);
                // Without a node no game was started, so the activity just finishes.
                finish();
            }
        });
    }

    private void exit() {
        // finish follows only the first successful end; for example, two startGameScreen calls
        // post two exits, and the second one returns false here.
        if (exitGame()) {
            finish();
        }
    }

    /** Ends the game once; false when it had already ended. */
    private boolean exitGame() {
        if (exited) {
            return false;
        }
        // Flagged before calling the API, so any later call returns false instead of ending the
        // game twice.
        exited = true;
        print("exitGame");
        game.exitGame();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Covers a host destroyed before the timed exit fired; after an exit it returns false and
        // does nothing.
        exitGame();
        super.onDestroy();
    }

    @Override
    public void startGameInfo(int id, String msg) {
        print("startGameInfo " + id + " " + msg);
    }

    @Override
    public void startGameScreen() {
        print("startGameScreen");
        // Runs exit 5000 ms (PLAY_MS) after the first frame is reported.
        gameView.postDelayed(this::exit, PLAY_MS);
    }

    @Override
    public void showGameStatisticsData(String jsonData) {
        print("showGameStatisticsData " + jsonData);
    }

    @Override
    public void startGameError(int errorcode, String msgInfo, String extraInfo) {
        print("startGameError " + errorcode + " " + msgInfo + " " + extraInfo);
    }

    @Override
    public void videoCodecError(String errorCode) {
        print("videoCodecError " + errorCode);
    }

    @Override
    public void onGameData(byte[] data) {
        // The payload bytes are decoded as UTF-8 only for printing.
        print("onGameData " + new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        print("onGameDataWithKey " + key + " " + new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public void onServerMessage(String[] jsonStr) {
        print("onServerMessage " + Arrays.toString(jsonStr));
    }

    @Override
    public void onGamePadSwitchMouse(boolean position, String msg) {
        print("onGamePadSwitchMouse " + position + " " + msg);
    }

    @Override
    public void onCursorData(String msg) {
        print("onCursorData " + msg);
    }

    @Override
    public void onCursorData(int type, String actionType, int code) {
        print("onCursorData " + type + " " + actionType + " " + code);
    }

    @Override
    public void onCursorPos(int touchX, int touchY) {
        print("onCursorPos " + touchX + " " + touchY);
    }

    @Override
    public void OnGamePadVibration(int padId, int leftVal, int rightVal) {
        print("OnGamePadVibration " + padId + " " + leftVal + " " + rightVal);
    }

    @Override
    public void onVirtualConnect(int choose, String id, String info) {
        print("onVirtualConnect " + choose + " " + id + " " + info);
    }

    @Override
    public void onVirtualDisConnect(int choose, String id, String info) {
        print("onVirtualDisConnect " + choose + " " + id + " " + info);
    }

    @Override
    public void onVirtualGamePadAxisEvent(int controllerIndex, int deviceId, int firstValue, int secondValue) {
        print("onVirtualGamePadAxisEvent " + controllerIndex + " " + deviceId + " " + firstValue + " " + secondValue);
    }

    @Override
    public void onVirtualGamePadOnkKey(int controllerIndex, int deviceId, int value) {
        print("onVirtualGamePadOnkKey " + controllerIndex + " " + deviceId + " " + value);
    }

    @Override
    public void showConfigView() {
        print("showConfigView");
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        print("onWechatVirtualQrData " + s);
    }
}
