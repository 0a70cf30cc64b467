package com.obrevo.mobile;

import android.app.Activity;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.game.GameHandler;
import app.input.GamePadKeyUtil;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.GamePadBean;
import com.obrevo.mobile.entity.GamePadInfo;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.mobile.render.WLGameSurfaceView;
import com.obrevo.mobile.utils.WindowRotationUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state here is static, so every instance shares one decoder, one frame queue and one
 * set of flags and counters.
 */
public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static GameHandler m_GameHandler = null;
    public static Activity mActivity = null;
    public static boolean mIsStarted = false;
    public static boolean isPlaying = false;
    public static MediaCodec m_VDecoder = null;
    public static ConcurrentLinkedQueue<byte[]> bufferQueue = null;
    public static int m_lastInputTime = 0;
    public static int dataLength = 0;
    public static long datasize = 0;
    public static long data_counter = 0;
    public static boolean isRunning = false;
    public static boolean isRestart = false;
    public static boolean isSufaceviewD = false;
    public static boolean isConnect = false;
    public static boolean isOneCodecFps = false;
    public static long oneCodeFpsTime = 0l;
    public static boolean ONPAUSE_SEND = false;
    public static boolean ExitGame = false;
    public static boolean isNewFromCPPMethod = false;
    public static int decodecNum = 0;
    public static int renderFps = 0;
    public static int srAvgTime = 0;
    public static int srMaxTime = 0;
    public static int refreshRate = 60;  //屏幕刷新率
    public static int maxCacheNum = 5;
    public static int videoDataNum = 0;
    public static int receiveFrameCount = 0;
    public static Handler mHandler;
    public GamePadBean gamePadBean;
    public List<GamePadBean> gamePadList;

    public static Boolean backstage = null;
    public static long lastReStartGameTime = 0;
    /**
     * Long.MAX_VALUE means no pause or disconnect time is pending; onPause sets a real time, and
     * onVideoDecode resets both to this value when data arrives.
     */
    public static long sOnPauseTime = Long.MAX_VALUE;
    public static long sOnDisconnectTime = Long.MAX_VALUE;
    public static boolean needMonitorFirstFrame = false;
    public static boolean mPauseFlag = true;
    public static long decodeStartTime = 0;
    public boolean openDetectOperateDelay = false;
    public boolean saveOutputFrameFile = false;
    public boolean isNewInputMehtod = false;
    public boolean isControlClient = false;
    public WindowRotationUtils mWindowRotationUtils;
    public static Runnable resizeRunnable;
    public SurfaceView m_surfaceView;

    /**
     * 处理手柄按钮
     */
    public void onGamePadButtonEvent(int index, int keycode, int action) {
        if (!isRunning && !isControlClient) return;
        if (index > 3) index = 0;
        GamePadInfo gp = GamePadKeyUtil.gamePads[index];
        int key = GamePadKeyUtil.m_GamePadMap.get(keycode);
        if (key == 0) {
            return;
        }
        int value = 0;
        if (action == 8210 || action == 0) {
            value = 1;
        }
        // 切换鼠标模式
        if (value == 1) {
            // This runs before the current key is merged into wButtons below, so it fires when
            // 0x0010 and 0x0020 are already held and another button goes down.
            if ((gp.wButtons & 0x0010) != 0 && (gp.wButtons & 0x0020) != 0) {
                Log.i("ZQ", "切换鼠标模式..." + GamePadConverMouse.getInstance().getUseGamePadMouse() + "  -" + (gp.wButtons & 0x0010) + "-"
                        + (gp.wButtons & 0x0020));
                handleUIRequest(0, GamePadConverMouse.getInstance().getUseGamePadMouse() ? "other" : "login_ready", 44);
            }
        }

        // 0x100000 and 0x100001 are the two triggers. They are sent as an analog level of 0 or
        // 255, not as a bit in wButtons.
        if (key == 0x100000) {
            if (value == 1) {
                gp.L2 = 255;
            } else {
                gp.L2 = 0;
            }
            value = gp.L2;
        } else if (key == 0x100001) {
            if (value == 1) {
                gp.R2 = 255;
            } else {
                gp.R2 = 0;
            }
            value = gp.R2;
        } else {
            if (value == 1) {
                gp.wButtons |= key;
            } else {
                gp.wButtons &= ~key;
            }
            // The whole button mask is sent, not just the changed bit, so each message carries the
            // pad's full state.
            value = gp.wButtons;
        }
        if (!isNewInputMehtod) {
            byte[] buffer = InputCommandBuilder.getInstance().buildXinputKey(index, key, value);
            if (buffer != null) {
                Input(buffer, buffer.length);
            }
        } else {
            // The reused bean is kept in gamePadList, which must hold an entry for every index up
            // to 3.
            gamePadBean = gamePadList.get(index);
            gamePadBean.setUserIndex(index);
            gamePadBean.setwButtons(value);

            byte[] buffer = InputEncoder.getInstance().buildGamePadKey(index, gamePadBean);
            if (buffer != null) {
                InputV2(buffer, buffer.length);
            }

        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
        //处理 左肩键+select 切换sdk内部游戏设置页
        if (((gp.wButtons & 0x0100) != 0) && ((gp.wButtons & 0x0020) != 0)) {
            MyLog.w("CU_Android", "同时按下L1+SELECT(BACK)就显示设置界面");
            //同时按下L1+SELECT 就显示设置界面
            GamePadKeyUtil.gamePads[index].wButtons = 0;
            showConfig();
        }
    }

    /**
     * 处理调动摇杆
     */
    public void onGamePadAxisEvent(int index, int id, int x, int y) {
        if (!isRunning && !isControlClient) return;
        if (index > 3) index = 0;
        GamePadInfo gp = GamePadKeyUtil.gamePads[index];
        byte[] buffer;
        if (id == 0x2007) {
            if (!isNewInputMehtod) {
                buffer = InputCommandBuilder.getInstance().buildXinputJoystick(index, 1, 1, x);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
                buffer = InputCommandBuilder.getInstance().buildXinputJoystick(index, 1, 2, y);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
            } else {
                gamePadBean = gamePadList.get(index);
                gamePadBean.setsThumbLX(x);
                gamePadBean.setsThumbLY(y);
                buffer = InputEncoder.getInstance().buildGamePad(index, gamePadBean);
                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }
        } else if (id == 0x2008) {
            if (!isNewInputMehtod) {
                buffer = InputCommandBuilder.getInstance().buildXinputJoystick(index, 2, 1, x);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
                buffer = InputCommandBuilder.getInstance().buildXinputJoystick(index, 2, 2, y);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
            } else {
                gamePadBean = gamePadList.get(index);
                gamePadBean.setsThumbRX(x);
                gamePadBean.setsThumbRY(y);
                buffer = InputEncoder.getInstance().buildGamePad(index, gamePadBean);
                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }
        } else if (id == 0x2009) {
            if (!isNewInputMehtod) {
                buffer = InputCommandBuilder.getInstance().buildXinputKey(index, 0x100000, x);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
            } else {
                gamePadBean = gamePadList.get(index);
                gamePadBean.setbLeftTrigger(x);
                buffer = InputEncoder.getInstance().buildGamePadKey(index, gamePadBean);
                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }
        } else if (id == 0x2010) {
            if (!isNewInputMehtod) {
                buffer = InputCommandBuilder.getInstance().buildXinputKey(index, 0x100001, y);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
            } else {
                gamePadBean = gamePadList.get(index);
                gamePadBean.setbRightTrigger(y);
                buffer = InputEncoder.getInstance().buildGamePadKey(index, gamePadBean);
                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }

        } else if (id == 0x2011) {
            // x and y are ints, so these float bounds mean x >= 1, x == 0 and x <= -1. For
            // example, 1 sets 0x0008, -1 sets 0x0004 and 0 clears both. Going straight from 1 to
            // -1 leaves both bits set until a 0 arrives.
            if (x > 0.9f) {
                gp.wButtons |= 0x0008;
            } else if (Math.abs(x) < 0.1f) {
                gp.wButtons &= ~0x0008;
                gp.wButtons &= ~0x0004;
            } else if (x < -0.9f) {
                gp.wButtons |= 0x0004;
            }

            if (y > 0.9f) {
                gp.wButtons |= 0x0002;
            } else if (Math.abs(y) < 0.1f) {
                gp.wButtons &= ~0x0002;
                gp.wButtons &= ~0x0001;
            } else if (y < -0.9f) {
                gp.wButtons |= 0x0001;
            }

            if (!isNewInputMehtod) {
                buffer = InputCommandBuilder.getInstance().buildXinputKey(index, 2, gp.wButtons);
                if (buffer != null) {
                    Input(buffer, buffer.length);
                }
            } else {
                gamePadBean = gamePadList.get(index);
                gamePadBean.setwButtons(gp.wButtons);
                buffer = InputEncoder.getInstance().buildGamePadKey(index, gamePadBean);
                Log.e("WLINK_ZennoRio", "onGamePadAxisEvent: 十字键" + gp.wButtons);
                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 发送键盘事件
     */
    public void onKeyBoardEvent(final int index, final int keycode, final int action) {
        if (!isRunning) {
            return;
        }
        // Releases are posted 40 ms late and presses are sent at once. A quick tap is therefore
        // held for at least 40 ms, and its release cannot reach the game before its press.
        // mHandler must be set before input arrives.
        if (action == 8211 || action == 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendKeyboardEvent(index, keycode, action);
                }
            }, 40);
        } else {
            sendKeyboardEvent(index, keycode, action);
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 发送鼠标事件
     */
    public void onMouseEvent(final int keycode, final int action, int xVale, int yValue) {
        if (!isRunning) return;
        if (m_surfaceView == null) return;

        int[] locationXY = getTouchLoaction(xVale, yValue);
        final float x = (float) locationXY[0];
        final float y = (float) locationXY[1];
        Log.i("ZQ", keycode + " 鼠标点击X：" + x + "  Y:" + y + "    action:" + action + "  xvALUE:" + xVale + "  yValue:" + yValue + "  keycode:" + keycode
                + " DOWN:8210  WLinkConstant.CUSTOM_KEY_UP:8211");

        // -1 marks a point that getTouchLoaction could not map. In that case only a button-up at
        // (-1, -1) is sent, so a held button is not left pressed.
        if (x != -1 && y != -1) {
            //处理移动
            if (action == 8210 || action == 8213
                    || action == 0 || action == 2) {
                // On a press, the move goes out before the button event, so the click lands at the
                // new position.
                if (!isNewInputMehtod) {
                    byte[] moveMouse = InputCommandBuilder.getInstance().buildMouseMoveSimple(0, x, y);
                    if (moveMouse != null) {
                        Input(moveMouse, moveMouse.length);
                    }
                } else {
                    byte[] moveMouse = InputEncoder.getInstance().buildMouseMove(x, y);
                    if (moveMouse != null) {
                        InputV2(moveMouse, moveMouse.length);
                    }
                }
            }

            //处理按键
            if (action == 8210 || action == 8211
                    || action == 0 || action == 1) {

                if (action == 8211 || action == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMouseEvent(keycode, action, (int) x, (int) y);
                        }
                    }, 40);
                } else {
                    sendMouseEvent(keycode, action, (int) x, (int) y);
                }
            }
            // The last-input time is updated only for mapped points, and it uses the time of this
            // call, not the time of the delayed send.
            m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
        } else {
            if (!isNewInputMehtod) {
                byte[] buffer = InputCommandBuilder.getInstance().buildMouseButtonEvent(0, keycode, 8211, -1, -1);
                if (buffer != null) Input(buffer, buffer.length);
            } else {
                byte[] buffer = InputEncoder.getInstance().buildMouseButton(keycode, 8211, -1, -1);

                if (buffer != null) {
                    InputV2(buffer, buffer.length);
                }
            }
        }
    }

    public void onRemoteControllButton(int keycode, int action) {
        Log.e("WLINK_ZennoRio", " onRemoteControllButton onGamePadButtonEvent: keycode = " + keycode);
        if (!isRunning && !isControlClient) return;
        int remoteControllKeyCode = GamePadKeyUtil.dpadKeyMap.get(keycode);
        // A mapped value of 0 means the keycode is not in dpadKeyMap, so the event is dropped.
        // Remote-control input always goes to pad 0.
        if (remoteControllKeyCode == 0) {
            Log.e("WLINK_ZennoRio", "remoteControllKeyCode is not define!!!");
            return;
        }
        boolean isKeyDown = action == 8210 || action == 0;

        // The second argument is true for a release.
        byte[] buffer = InputCommandBuilder.getInstance().buildXinputButton(0, !isKeyDown, remoteControllKeyCode);
        if (buffer != null) Input(buffer, buffer.length);
    }

    public void sendAudioPCMDataToGame(short[] bytesAudio) {
        if (isRunning) {
            SendAudio(bytesAudio);
        }
    }

    public void sendCameraEncodeStream(byte[] streams) {
        if (isRunning) {
            Log.e("WLINK_ZennoRio", "onEncoderByteOutput:  ========================================");
            SendVideo(streams);
        }
    }

    public void openDetectOperateDelay(boolean openDetectOperateDelay) {
        Log.w("WLINK_ZennoRio", "openDetectOperateDelay:" + openDetectOperateDelay);
        this.openDetectOperateDelay = openDetectOperateDelay;
    }

    public void openNewInputMethod(boolean isNewInputMehtod) {
        this.isNewInputMehtod = isNewInputMehtod;
        Log.e("cu_android", "openNewInputMethod -->> " + this.isNewInputMehtod);
    }

    public void reStartGame() {
        if (isConnect) {
            long currentTimeMillis = System.currentTimeMillis();
            // 两次重启之间至少间隔3秒
            if (currentTimeMillis - lastReStartGameTime <= 3000) {
                Log.w("WLINK_ZennoRio", "相近的[reStartGame]两次调用必须大于3s!!!");
                return;
            }
            lastReStartGameTime = currentTimeMillis;
            AndroidCmd(CMDEnum.ReStartGame.callCmd, "", "", "");
            mHandler.sendEmptyMessageDelayed(21617, 3000);
        } else {
            Log.e("WLINK_ZennoRio", "client has not connected to cloud game, do not excute [reStartGame]!!!!");
        }
    }

    public void saveOutputFrameFile(boolean saveOutputFrameFile) {
        Log.w("WLINK_ZennoRio", "saveOutputFrameFile:" + saveOutputFrameFile);
        this.saveOutputFrameFile = saveOutputFrameFile;
        // Saving decoded frames is forced off below API 21, whatever the caller asked for.
        if (saveOutputFrameFile && Build.VERSION.SDK_INT < 21) {
            this.saveOutputFrameFile = false;
            Log.w("WLINK_ZennoRio", Build.VERSION.SDK_INT + "小于Android5.0,不支持保存解码后的文件,已关闭此功能");
        }
    }

    public void resize(String json) {
        Log.d("WLINK_ZennoRio", "resize: " + json + "--video_width" + m_GameInfo.video_width + "--video_height" + m_GameInfo.video_height);
        try {
            JSONObject object = new JSONObject(json);
            // optInt returns 0 for a missing key. A missing size is compared as 0, so it differs
            // from any real video size.
            int resize_width = object.optInt("resize_width");
            int resize_height = object.optInt("resize_height");
            object.optBoolean("open_resize_texture");
            if (resize_height != m_GameInfo.video_height || resize_width != m_GameInfo.video_width) {
                // The runnable stays in the static resizeRunnable when the game is not running
                // yet, so it can run later. It clears itself after running, so it fires at most
                // once.
                resizeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("WLINK_ZennoRio", "run call resize");

                        AndroidCmd(CMDEnum.ReSize.callCmd, json, "", "");
                        if (mHandler != null) {
                            // Any earlier retry is removed first, so only one retry is pending at
                            // a time, 1000 ms after the latest send.
                            removeResizeRetryRunnable();
                            mResizeRetryRunnable = new ResizeRetryRunnable(json);
                            mHandler.postDelayed(mResizeRetryRunnable, 1000);
                        }
                        resizeRunnable = null;
                    }
                };
                if (isRunning) {    //首帧渲染之后再调resize
                    resizeRunnable.run();
                } else {
                    Log.d("WLINK_ZennoRio", "call resize before first_video,when first_video come do this resize");
                }
            } else {
                // When the size is unchanged, nothing is sent to the game. The parsed object goes
                // to the game handler as message 30014 instead.
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30014);
                    msg.obj = object;
                    msg.sendToTarget();
                }
            }
        } catch (JSONException e) {
            // Bad JSON is rethrown unchecked and reaches the caller of resize.
            throw new RuntimeException(e);
        }
    }

    public static ResizeRetryRunnable mResizeRetryRunnable;

    public void removeResizeRetryRunnable() {
        if (mHandler != null && mResizeRetryRunnable != null) {
            Log.d("WLINK_ZennoRio", "removeResizeRetryRunnable-----------");
            // Only the posted callback is removed. mResizeRetryRunnable still points to it
            // afterwards.
            mHandler.removeCallbacks(mResizeRetryRunnable);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onVideoDecode(byte[] info) {
        // Nothing here sets isOneCodecFps, so this time is overwritten on every call while the
        // flag stays false.
        if (!isOneCodecFps) { //第一次解码毫秒
            oneCodeFpsTime = System.currentTimeMillis();
        }
        // Any arriving data clears the pending pause and disconnect times.
        if (sOnDisconnectTime != Long.MAX_VALUE) {
            sOnDisconnectTime = Long.MAX_VALUE;
        }
        if (sOnPauseTime != Long.MAX_VALUE) {
            sOnPauseTime = Long.MAX_VALUE;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // After a restart, the first data reports success once and then stops monitoring.
        if (needMonitorFirstFrame) {
            sendGameReStartMsg(1, "0", "Game ReStart Success");
            needMonitorFirstFrame = false;
        }

        // Data is counted and queued only while a decoder exists and playback is active. onPause
        // sets isPlaying to false, so frames arriving during a pause are dropped.
        if (mIsStarted && m_VDecoder != null && isPlaying) {
            if (isRunning) {
                data_counter++;
            }
            getBitratePosition();
            if (!isNewFromCPPMethod) {
                dataLength++;
                datasize += info.length;
            }
            videoDataNum++;
            receiveFrameCount++;
            setMaxCacheData(videoDataNum);

            // 重启后丢弃数据，直到收到帧数据为止
            if (isRestart) {
                if (isFrame(info)) {
                    isRestart = false;
                } else {
                    return;
                }
            }
            SaveVideoStreamProtocol service = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
            if (service != null) {
                service.saveVideoStream(info, this);
            }
            // The queue is created on first use. The save service sees each frame before the queue
            // does.
            synchronized (this) {
                if (bufferQueue != null) {
                    bufferQueue.offer(info);
                } else {
                    bufferQueue = new ConcurrentLinkedQueue<byte[]>();
                    bufferQueue.offer(info);
                }
            }
        }
    }

    public Runnable onPauseSendRun = new Runnable() {
        @Override
        public void run() {
            // ONPAUSE_SEND is cleared only if the activity is still alive when this runs, 2000 ms
            // after a resume.
            if (mActivity != null && !mActivity.isFinishing()) {
                ONPAUSE_SEND = false;
            }
        }
    };

    public void onStop() {
        Log.d(TAG_CODEC, "onStop");
        setStateSync(StateSyncEnum.ON_PAUSE);
        // backstage stays null until the first onStop. Only a true value makes the next onResume
        // send ON_RESUME.
        backstage = true;
    }

    public void onResume() {
        mPauseFlag = false;
        Log.i(TAG_CODEC, "CU_Androi d onResume" + mIsStarted);
        if (backstage != null && backstage) {
            if (isConnect) {
                setStateSync(StateSyncEnum.ON_RESUME);
            }
            backstage = false;
        }
        if (mActivity != null) {
            // The rate is truncated, so a display reporting 59.94 Hz gives 59.
            refreshRate = (int) (mActivity.getWindowManager().getDefaultDisplay().getRefreshRate());
            MyLog.e("WLINK_ZennoRio", "屏幕刷新率-----》" + refreshRate + "  maxCacheNum --->> " + maxCacheNum);
        }
        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.register();
        }
        if (m_surfaceView != null && m_surfaceView instanceof WLGameSurfaceView) {
            WLGameSurfaceView wlGameSurfaceView = (WLGameSurfaceView) m_surfaceView;
            wlGameSurfaceView.onResume();
        }
        // mIsStarted && !isPlaying is the state left by onPause after a stop. The codec is reset
        // here unless isSufaceviewD is set, and the render statistics restart from zero.
        // m_GameHandler must not be null on this path.
        if (mIsStarted && !isPlaying) {
            if (m_surfaceView != null) {
                m_surfaceView.setVisibility(View.VISIBLE);
            }
            if (!isSufaceviewD) {
                ResetMediaCodec();
            }
            SetEase(true);
            m_GameHandler.postDelayed(onPauseSendRun, 2000);
            renderFps = 0;
            decodecNum = 0;
            srAvgTime = 0;
            srMaxTime = 0;
        } else {
            SetEase(true);
            switchAVC(true);
        }
    }

    public void onPause() {
        mPauseFlag = true;
        Log.e(TAG_CODEC, "onPause ......");
        // The pause time is recorded even when exiting, before the ExitGame check.
        sOnPauseTime = System.currentTimeMillis();

        if (ExitGame) {
            return;
        }
        ONPAUSE_SEND = true;
        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.unRegister();
        }
        if (m_surfaceView != null && m_surfaceView instanceof WLGameSurfaceView) {
            WLGameSurfaceView wlGameSurfaceView = (WLGameSurfaceView) m_surfaceView;
            wlGameSurfaceView.onPause();
        }
        SaveVideoStreamProtocol service = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
        if (service != null) {
            service.close();
        }
        // Stream output stops before the codec stops. isPlaying turns false only when the game was
        // started and running, and that is the case onResume checks to restart the codec.
        StopAvc();
        if (mIsStarted && isRunning) {
            MyLog.i("CU_Android", "onPause");
            isPlaying = false;
            decodeStartTime = 0;
            stopMediaCodec();
        }
        MyLog.i(TAG_CODEC, "CU_Android onPause" + mIsStarted);
    }
}
