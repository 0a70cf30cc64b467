package com.obrevo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.obrevo.mobile.entity.Inputv2.OneInputOPData;
import com.obrevo.mobile.entity.Inputv2.OpMappingDevice;
import com.obrevo.mobile.entity.WLinkConstant;
import com.obrevo.mobile.game.GameListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The last line the native stand-in logged for the named call, as the bytes it was given. */
    private static OneInputOPData lastSent(File log, String nativeCall) throws Exception {
        List<String> lines = Files.readAllLines(log.toPath());
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] cols = lines.get(i).split("\t");
            if (cols[0].equals(nativeCall)) {
                byte[] data = new byte[cols[1].length() / 2];
                for (int j = 0; j < data.length; j++) {
                    data[j] = (byte) Integer.parseInt(cols[1].substring(2 * j, 2 * j + 2), 16);
                }
                return OneInputOPData.parseFrom(data);
            }
        }
        throw new AssertionError(nativeCall + " was not called");
    }

    /** Starts a game on the native stand-in and returns the file it logs its calls to. */
    private static File startGame() throws Exception {
        File log = File.createTempFile("wlcgcore", ".log");
        log.deleteOnExit();
        System.setProperty("wlcgcore.log", log.getPath());
        // GameActivity re-posts its frame callback on every frame; a paused Choreographer ties
        // those frames to the looper's clock instead of running them back to back.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView view = new SurfaceView(activity);
        activity.setContentView(view);
        GameListener listener = (GameListener) Proxy.newProxyInstance(GameListener.class.getClassLoader(),
                new Class<?>[]{GameListener.class}, (proxy, method, args) -> null);

        WLinkConfig.initSurfaceView(activity.getApplication(), activity, view, 18, false, listener);
        WLinkConfig.connectServer("localhost", 7000, 7001, "game", "token", 18, 5000, false);
        for (int i = 0; i < 50 && !GameActivity.isRunning; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(GameActivity.isRunning);
        return log;
    }

    @Test
    public void sensorDataIsEncodedAndRoutedOnceTheGameRuns() throws Exception {
        File log = startGame();

        // A gyroscope reading goes out on the sensor path with its three values.
        WLinkConfig.sendSensorData(12289, 10, 20, 30);
        OneInputOPData gyro = lastSent(log, "InputSensorV2");
        assertEquals(OpMappingDevice.OP_MAPPING_DEV_SENSOR, gyro.getOpDevice());
        assertEquals(OneInputOPData.SensorType.TYPE_GYROSCOPE, gyro.getSensorData().getSensor());
        assertEquals(10, gyro.getSensorData().getVector3().getX());
        assertEquals(20, gyro.getSensorData().getVector3().getY());
        assertEquals(30, gyro.getSensorData().getVector3().getZ());

        // The keep-alive code 0x3000 takes the plain input path instead.
        WLinkConfig.sendSensorData(0x3000, 1, 1, 1);
        assertEquals(OpMappingDevice.OP_MAPPING_DEV_KEEP_ALIVE, lastSent(log, "InputV2").getOpDevice());
    }

    @Test
    public void fastMouseMoveEndsAtItsPointAndAPressIsSentWhereItIs() throws Exception {
        File log = startGame();
        // Two moves within 40 ms, 85 touch units apart: the points filled in between end at the second.
        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_MOVE, MotionEvent.ACTION_MOVE, 100, 100, 100, 100);
        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_MOVE, MotionEvent.ACTION_MOVE, 160, 160, 160, 160);
        OneInputOPData.Mouse moved = lastSent(log, "InputV2").getMouse();
        assertEquals(160, moved.getMousePos().getX());
        assertEquals(160, moved.getMousePos().getY());

        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_LBUTTON, MotionEvent.ACTION_DOWN, 50, 50, 100, 100);
        OneInputOPData.Mouse pressed = lastSent(log, "InputV2").getMouse();
        assertEquals(OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN, pressed.getAction());
        assertEquals(50, pressed.getMousePos().getX());
        assertEquals(50, pressed.getMousePos().getY());
    }

    @Test
    public void resumingWhileNoCodecRunsHeedsCodecErrorsAgain() {
        boolean exiting = GameActivity.ExitGame, started = GameActivity.mIsStarted;
        long pausedAt = GameActivity.sOnPauseTime;
        // a game still connecting: not exiting and no codec started, so the pause stops none
        GameActivity.ExitGame = false;
        GameActivity.mIsStarted = false;
        try {
            WLinkConfig.onPause();
            assertTrue(GameActivity.ONPAUSE_SEND);
            WLinkConfig.onResume();
            assertFalse(GameActivity.ONPAUSE_SEND);
        } finally {
            GameActivity.ExitGame = exiting;
            GameActivity.mIsStarted = started;
            GameActivity.sOnPauseTime = pausedAt;
            GameActivity.ONPAUSE_SEND = false;
        }
    }
}
