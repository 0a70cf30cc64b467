package com.obrevo.mobile;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;

import core.util.text.format.LogStringBuilder;
import app.game.GameHandler;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import com.obrevo.mobile.entity.NDKMediaCodecCMDEnum;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.utils.IObreVoWork;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.utils.ObreVoAsyncCreateCodecTask;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TimeLogger;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity implements SurfaceHolder.Callback,Choreographer.FrameCallback{
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static Activity mActivity = null;
    public static Application mApplication;
    public static GameHandler m_GameHandler = null;
    public static Handler mHandler = null;
    public static boolean mIsStarted = false;
    public static boolean isPlaying = false;
    public static int m_lastInputTime = 0;
    public static int IDLE_WARNING_TIME = 120;
    public static long ping_data = 0L;
    public static long ping_count = 0L;
    public static String error_msg = "";
    public static boolean isRunning = false;
    public static boolean isShowErrorMsg = false;
    public static boolean isOpen = false;//显示错误信息开关
    public static boolean isSufaceviewD = false;
    public static boolean isConnect = false;
    public static boolean AUTHFLAG = false;

    public boolean isNewInputMehtod = false;
    public boolean isControlClient = false;

    public static boolean isNewFromCPPMethod = false;//切到C++发送指令的方法
    public boolean isMediaCodecStopIng = false;//正在停止中 MediaCodec stop
    public static int refreshRate = 60;//默认60
    public static int maxCacheNum = 5;//默认5
    public static boolean sSuportSr = false;

    private void sendKeyboardEvent(int keyCode, int down, int isSystemKey) {
        if (!isNewInputMehtod) {
            byte[] buf = InputCommandBuilder.getInstance().buildKeyboardEvent(keyCode, down, isSystemKey);
            if (buf != null) {
                Input(buf, buf.length);
            }
        } else {
            byte[] bufEvent = InputEncoder.getInstance().buildKeyEvent(keyCode, down, isSystemKey);
            if (bufEvent != null) {
                InputV2(bufEvent, bufEvent.length);
            }
        }
    }

    private void sendMouseEvent(int buttonKeyCode, int type, int value, int isRelative) {
        if (!isNewInputMehtod) {
            byte[] buf = InputCommandBuilder.getInstance().buildMouseButtonEvent(0, buttonKeyCode, type, value, isRelative);
            if (buf != null) {
                Input(buf, buf.length);
            }
        } else {
            byte[] bufEvent = InputEncoder.getInstance().buildMouseButton(buttonKeyCode, type, value, isRelative);
            if (bufEvent != null) {
                InputV2(bufEvent, bufEvent.length);
            }
        }
    }

    private void setGameStop(boolean isSucess) {
        if (mActivity != null && !mActivity.isFinishing() && !isShowErrorMsg) {
            onDestroy(isSucess);
        }
    }
    private void setMaxCacheData(int refreshRate){
        if (refreshRate >= 20 && refreshRate <= 50) {
            this.maxCacheNum = 3;
        } else if (refreshRate > 50) {
            if (this.refreshRate > 0) {
                this.maxCacheNum = 0;
            }
        } else {
            this.maxCacheNum = 5;
        }
    }

    private void showConfig() {
        handleUIRequest(-1, "", 23);
    }

    private void showGameDisconnect() {
        showGameDisconnectImpl(true);
    }

    private void showGameDisconnectImpl(boolean throwErrorMsg) {
        Log.e("WLINK_ZennoRio", "showGameDisconnect------->running...." + "");
        mIsStarted = false;

        isRunning = false;
        SetEase(false);
        GameActivity.mHandler.postDelayed(releaseRunable, 150);
        if (isShowErrorMsg) {

        } else if (!throwErrorMsg) {
            Log.d("WLINK_ZennoRio", "do not throwErrorMsg!!!");
        } else {
            if (!isConnect) {
                handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail), 8);
                SetDisconnectTime();
            } else {
                SetDisconnectTime();
                handleUIRequest(6075, mApplication.getString(R.string.obrevo_game_disconnect_error), 8);
            }
        }
    }

    private void showGamemsg(String errormsg) {
        Message msg = mHandler.obtainMessage();
        msg.what = 21608;
        msg.obj = errormsg;
        mHandler.sendMessage(msg);
    }

    private void startMediaCodec() {
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "startMediaCodec return beacuse isControlClient");
            return;
        }
        Log.d(GameActivity.TAG_CODEC, "startMediaCodec");
        TimeLogger tl = new TimeLogger("startMediaCodec");
        if (sSuportSr) {
            AndroidCmd(NDKMediaCodecCMDEnum.start.cmd, "", "", "");
            tl.addSplit(NDKMediaCodecCMDEnum.start.cmd);
        } else {
            try {
                if (m_VDecoder != null) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        Log.d(GameActivity.TAG_CODEC, "startMediaCodec mediacodec name=" + m_VDecoder.getName());
                        if (GameActivity.m_GameHandler != null) {
                            Message m = GameActivity.m_GameHandler.obtainMessage(62);
                            m.obj = m_VDecoder.getName();
                            m.sendToTarget();
                        }
                    }
                    m_VDecoder.start();
                    tl.addSplit("start");
                    if (m_CodecThread != null) {
                        Log.e(GameActivity.TAG_CODEC, "Last CodecThread not stopped");
                    }
                    m_CodecThread = new CodecThread();
                    m_CodecThread.start();
                    tl.addSplit("CodecThread start");
                    if (m_DecodeThread != null) {
                        Log.e(GameActivity.TAG_CODEC, "Last DecodeThread not stopped");
                    }
                    m_DecodeThread = new DecodeThread();
                    m_DecodeThread.start();
                    tl.addSplit("DecodeThread start");
                }
            } catch (Exception err) {
                reportCodecException("startMediaCodec()", err, tl);
                Log.e(GameActivity.TAG_CODEC, "startMediaCodec has error:", err);
            }
        }
        reportCodecConsumeTime(tl.dumpToLog());

    }

    private void stopMediaCodec() {
        Log.d(GameActivity.TAG_CODEC, "stopMediaCodec pre--");
        if (isMediaCodecStopIng) {
            Log.d(GameActivity.TAG_CODEC, "stopMediaCodec ing--");
            return;
        }
        isMediaCodecStopIng = true;
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                Log.d(GameActivity.TAG_CODEC, "stopMediaCodec start--");
                switchAVC(false);
                TimeLogger tl = new TimeLogger("stopMediaCodec");
                if (sSuportSr) {
                    AndroidCmd(NDKMediaCodecCMDEnum.stop.cmd, "", "", "");
                    tl.addSplit(NDKMediaCodecCMDEnum.stop.cmd);
                } else {
                    try {
                        if (m_VDecoder != null) {
                            stopMediaCodecThread();
                            tl.addSplit("stopMediaCodecThread");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                m_VDecoder.reset();
                                tl.addSplit("reset");
                                Log.d(GameActivity.TAG_CODEC, "reset codec success");
                            } else {
                                m_VDecoder.stop();
                                tl.addSplit("stop");
                                Log.d(GameActivity.TAG_CODEC, "stop codec success");
                            }
                            Log.d(GameActivity.TAG_CODEC, "stop codec success");
                        }
                    } catch (Exception lastErr) {
                        reportCodecException("stopMediaCodec()", lastErr, tl);
                        Log.e(GameActivity.TAG_CODEC, "stopMediaCodec: ", lastErr);
                    }
                    isMediaCodecStopIng = false;
                    if (null != bufferQueue) {
                        bufferQueue.clear();
                    }
                    if (null != indexQueue) {
                        indexQueue.clear();
                    }
                    reportCodecConsumeTime(tl.dumpToLog());
                }
            }
        });

    }

    private void stopMediaCodecThread() {
        if (isPlaying) {
            Log.e(GameActivity.TAG_CODEC, "StopMediaCodecThread: expect stopping but isPlaying is true");
            return;
        }
        try {
            if (m_CodecThread != null && m_CodecThread.isAlive()) {
                Log.d(GameActivity.TAG_CODEC, "StopMediaCodecThread: Begin wait CodecThread stopping");
                m_CodecThread.join(500L);
                Log.d(GameActivity.TAG_CODEC, "StopMediaCodecThread: CodecThread stopped");
            }
            m_CodecThread = null;
            if (m_DecodeThread != null && m_DecodeThread.isAlive()) {
                Log.d(GameActivity.TAG_CODEC, "StopMediaCodecThread: Begin wait DecodeThread stopping");
                m_DecodeThread.join(500L);
                Log.d(GameActivity.TAG_CODEC, "StopMediaCodecThread: DecodeThread stopped");
            }
            m_DecodeThread = null;
        } catch (InterruptedException localInterruptedException) {
            Log.e(GameActivity.TAG_CODEC, "StopMediaCodecThread: InterruptedException Happened");
        }
    }

    private void switchAVC(boolean avc) {
        if (isRunning) {
            Log.d(TAG_SWITCH, "switchAVC " + avc);
            switchAVC(avc, avc, avc);
        }
    }

    private void switchVideo(boolean isMultiWindow, SwitchVideoTypeEnum videoType) {
        Log.d(GameActivity.TAG_SWITCH, "" + isMultiWindow + " switchVideoType=" + videoType.toString() + " " + GameActivity.m_GameInfo.serverVideoWidth + " " + GameActivity.m_GameInfo.serverVideoHeight);
        Message message = m_GameHandler.obtainMessage(33);
        Bundle bundle = new Bundle();
        bundle.putString("screen_orientation", isMultiWindow ? "landscape" : "portrait");
        bundle.putInt("switch_video_type", videoType.value);

        message.setData(bundle);
        message.sendToTarget();
    }

    public void MsgFromC(int eventType, int eventCode, String arg0) {
        if (isNewFromCPPMethod) {
            return;
        }
        switch (eventType) {
            case 1:
                switch (eventCode) {
                    case 64:
                        handleUIRequest(6040, mApplication.getString(R.string.obrevo_game_connect_host), 0);
                        break;
                    case 65:
                        handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail), 8);
                        break;
                    case 66:
                        handleUIRequest(6042, mApplication.getString(R.string.obrevo_game_connect_success), 0);
                        break;
                    case 67:
                        if (mIsStarted) {
                            showGameDisconnectImpl(true);
                        }
                        break;
                    default:
                        handleUIRequest(6045, arg0, 0);
                        break;
                }
                break;
            case 4:
                switch (eventCode) {
                    case 32:
                        handleUIRequest(6046, mApplication.getString(R.string.obrevo_game_login_host_success), 0);
                        break;
                    case 33:
                        int errMsgId;
                        String errHintMsg;
                        if (arg0.equals("1")) {
                            errMsgId = 6047;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_unkonw_error);
                        } else if (arg0.equals("2")) {
                            errMsgId = 6048;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_no_support_client);
                        } else if (arg0.equals("3")) {
                            errMsgId = 6049;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_invalid_login);
                        } else if (arg0.equals("4")) {
                            errMsgId = 6050;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_host_is_user);
                        } else if (arg0.equals("5")) {
                            errMsgId = 6051;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_host_decline_login);
                        } else if (arg0.equals("6")) {
                            errMsgId = 6052;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_get_data_error);
                        } else if (arg0.equals("7")) {
                            errMsgId = 6053;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_start_game_error);
                        } else if (arg0.equals("8")) {
                            errMsgId = 6054;
                            errHintMsg = mApplication.getString(R.string.obrevo_game_no_suport_game_mode);
                        } else {
                            errMsgId = 6055;
                            errHintMsg = LogStringBuilder.concat("", arg0, "");
                        }
                        handleUIRequest(errMsgId, (mApplication.getString(R.string.obrevo_game_login_host_fail) + "==") + errHintMsg, 8);
                        break;
                    case 34:
                        handleUIRequest(6056, mApplication.getString(R.string.obrevo_game_login_fail_not_support_client), 8);
                        break;
                    case 36:
                        int stopErrMsgId;
                        String stopErrMsg;
                        if (arg0.equals("1")) {
                            stopErrMsgId = 6057;
                            stopErrMsg = mApplication.getString(R.string.obrevo_game_user_exit);
                        } else if (arg0.equals("2")) {
                            stopErrMsgId = 6058;
                            stopErrMsg = mApplication.getString(R.string.obrevo_game_game_proc_exit);
                        } else if (arg0.equals("3")) {
                            stopErrMsgId = 6059;
                            stopErrMsg = mApplication.getString(R.string.obrevo_game_game_time_lack);
                        } else if (arg0.equals("4")) {
                            stopErrMsgId = 6060;
                            stopErrMsg = mApplication.getString(R.string.obrevo_game_auto_exit);
                        } else {
                            stopErrMsgId = 6061;
                            stopErrMsg = mApplication.getString(R.string.obrevo_game_unkonw_stop_host) + "Code: <" + arg0 + ">";
                        }
                        handleUIRequest(stopErrMsgId, stopErrMsg, 8);
                        break;
                    default:
                        handleUIRequest(6062, arg0, 0);
                        break;
                }
                break;
            case 5:
                if (eventCode != 1) {
                    handleUIRequest(6065, arg0, 0);
                }
                break;
            case 2:
                int nowTime1 = (int) (System.currentTimeMillis() / 1000L);
                if ((nowTime1 - m_lastInputTime) > IDLE_WARNING_TIME) {
                    handleUIRequest(6066, mApplication.getString(R.string.obrevo_game_game_starting_tishi), 0);
                    MyLog.i("WLINK_ZennoRio", "请注意，长时间无操作将被服务器断开连接");
                    m_lastInputTime = nowTime1;
                }
                break;
            case 3:
                switch (eventCode) {
                    case 128:
                        String startedMsg = mApplication.getString(R.string.obrevo_game_startgaming);
                        if (!isSufaceviewD) {
                            switchAVC(true);
                        } else {
                            switchAVC(false);
                        }
                        break;
                    case 129:
                        if (arg0.equals("1"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_verify_parm);
                        else if (arg0.equals("2"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_verify_tokey);
                        else if (arg0.equals("3"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_verify_online);
                        else if (arg0.equals("4"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_get_game);
                        else if (arg0.equals("5"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_verify_data);
                        else if (arg0.equals("6"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_init_io);
                        else if (arg0.equals("7"))
                            startedMsg = mApplication.getString(R.string.obrevo_game_now_start_game);
                        else if (arg0.equals("8")) {
                            handleUIRequest(6038, "", 19);
                            m_GameHandler.postDelayed(dataRunable, 1000);
                            getBitratePosition();
                            isRunning = true;
                        }
                        break;
                    default:
                        handleUIRequest(6039, arg0, 0);
                        break;
                }
                break;
            case 15:
                handleUIRequest(6077, arg0, 0);
                break;
            case 16:
                handleUIRequest(6079, arg0, 0);
                break;
            case 13:
                if (StringUtils.isNotEmpty(arg0)) {
                    if (isOpen) {
                        showGamemsg(arg0);
                    }
                    if (mIsStarted && arg0.contains("-")) {
                        int startIndex = arg0.indexOf("-");
                        int pointIndex = startIndex - 4;
                        if (pointIndex > 0) {
                            String errorCode = arg0.substring(pointIndex, startIndex);
                            String errorMsg = arg0.substring(startIndex + 1, arg0.length());
                            int msgId = Integer.parseInt(errorCode);
                            if (msgId == 1110) {
                                AUTHFLAG = true;
                            }
                            mIsStarted = false;
                            isShowErrorMsg = true;
                            handleUIRequest(msgId, errorMsg, 8);
                        }
                    }
                }
                break;
            case 12:
            case 11:
                break;
            case 10:
                if (StringUtils.isNotEmpty(arg0)) {
                    error_msg = arg0;
                    if (isOpen) {
                        showGamemsg(arg0);
                    }
                }
                break;
            case 9:
                if (StringUtils.isNotEmpty(arg0)) {
                    handleUIRequest(6070, arg0, 8);
                }
                break;
            case 8:
                if (eventCode == -500) {
                    ping_data = 500L;
                } else {
                    ping_data = (long) eventCode;
                }
                handleUIRequest(-1, "" + ping_data, 25);
                if (ping_data >= 500L) {
                    ping_count += 1;
                    if (ping_count >= 5L) {
                        ping_count = 0;
                        showGamemsg("『当前您的网络不稳定，游戏可能出现卡顿』");
                    }
                } else {
                    ping_count = 0L;
                }
                break;
            default:
                handleUIRequest(6063, arg0, 0);
                break;
        }
    }

    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static final String TAG_SWITCH = TAGUtils.buildLogTAG("switch");

    public static MediaCodec m_VDecoder;
    public static CodecThread m_CodecThread;
    public static DecodeThread m_DecodeThread;
    public static ConcurrentLinkedQueue<byte[]> bufferQueue;
    public static ConcurrentLinkedQueue<Integer> indexQueue;

    public Runnable releaseRunable = new Runnable() {
        @Override
        public void run() {
            removeConnectRunnable();
            GameActivity.this.AndroidCmd("release", "", "", "");
        }
    };
}
