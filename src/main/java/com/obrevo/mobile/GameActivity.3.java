package com.obrevo.mobile;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.game.GameHandler;

import com.obrevo.game.entity.GameData;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CodecExceptionEnum;
import com.obrevo.mobile.entity.NDKMediaCodecCMDEnum;
import com.obrevo.mobile.entity.OperateResultEnum;
import com.obrevo.mobile.entity.RequestIFrameTypeEnum;
import com.obrevo.mobile.utils.IObreVoWork;
import com.obrevo.mobile.utils.ObreVoAsyncCreateCodecTask;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TimeLogger;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state here is static, so it is shared by every instance and lasts across sessions until
 * resetData() puts it back to its start values.
 */
public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static MediaCodec m_VDecoder = null;
    public static MediaFormat videoFormat;
    //initiation GlobalInfo param
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static GameHandler m_GameHandler = null;
    public static int mDiaplayPostion;

    public static Surface surface;
    public static StorageProtol mStorageProtol;

    /**
     * Instance counters and flags are also put back by resetData(), next to the static ones.
     */
    public int recordNum = 0;
    public static boolean isPlaying = false;//是否正在解码播放
    public boolean audioSimpleBate = true;
    public static int dataLength = 0;
    /**
     * Cleared whenever the codec is released or reset, so no queued buffer outlives the codec it
     * came from.
     */
    public static ConcurrentLinkedQueue<byte[]> bufferQueue;
    public static ConcurrentLinkedQueue<Integer> indexQueue;
    public static long datasize = 0;
    public static long ping_data = 0;
    public static long udpping = 0;
    public static double packetLossRate = 0;
    public static int packetLossCont = 0;
    public static int packetLossTime = 0;
    public static int packetLossNum = 0;
    public static int packetLossTotalNum = 0;
    public static int packetLossTotalTime = 0;

    public SurfaceView m_surfaceView;
    public static int receiveAudioNum = 0;
    public static int playAudioNum = 0;

    public static long caton_time = 0;
    public static int drop_frames = 0;
    public static String error_msg = "";
    public static long data_counter = 0;
    public static boolean isRestart = false;
    public static boolean isSufaceviewD = false;
    public static boolean isConnect = false;
    public static boolean reConnect = false;
    public static boolean isOneCodecFps = false;
    public static long oneCodeFpsTime = 0;//第一帧到达时间
    public static int gameDatatime = 0;
    public static boolean AUTHFLAG = false;
    public static String token;
    public static String UID;
    public static boolean ONPAUSE_SEND = false;
    public static boolean isInitClient = false;
    public static boolean isAuth = false;
    public static long startConnectTime = 0;
    public static boolean needMonitorFirstFrame = false;
    public String lastDecodeFrameWidthHeight = "";

    public static int decodeFps0Count = 0;
    /**
     * Counts only codec errors that arrive more than 200 ms after the last counted one. See the
     * end of parseCodecException().
     */
    public int decodeErrorCount = 0;
    public long lastDecodeErrorTime = 0;
    public static int decodecNum = 0;// 解码帧数
    public static int renderFps = 0;// 渲染fps
    public static int srAvgTime = 0; // 平均SR耗时
    public static int srMaxTime = 0;  // 最大SR耗时
    public static int videoDataNum = 0;
    public long queueInputnanoTime = 0;
    public static boolean sSuportSr = false;//是否支持sr
    public static long decodeStartTime = 0;
    public static long decodeEndTime = 0;

    public static boolean isSendTouchDown = false;
    public static boolean reSendState = false;
    public static int decodeFrameCount = 0;//解码帧
    public static int renderFrameCount = 0;//渲染帧
    public static int receiveFrameCount = 0;
    public static int errorCodecNum = 0;
    public boolean isConnected = false;//是否已经连接过服务器

    public boolean openDetectOperateDelay = false;

    public boolean isControlClient = false;
    /**
     * One report per direction is let through, then these stay false until
     * resetReportCodecErrorRunnable runs 3 s after the latest error.
     */
    public boolean canReportCodecInputError = true;
    public boolean canReportCodecOutputError = true;

    public int setFps = 60;
    /**
     * Reset to null rather than false, so this Boolean has a third state besides true and false.
     */
    public static Boolean backstage = null;
    public boolean isMediaCodecStopIng = false;

    public Runnable resetCodecRunable = new Runnable() {

        @Override public void run() {
            Log.d(TAG_CODEC, "run: resetCodecRunable");
            ResetMediaCodec();
        }
    };

    public Runnable reCreateCodecRunable = new Runnable() {
        @Override public void run() {
            Log.d(TAG_CODEC, "run: reCreateCodecRunable");
            reCreateMediaCodec();
        }
    };

    public Runnable resetReportCodecErrorRunnable = new Runnable() {
        @Override public void run() {
            Log.d(TAG_CODEC, "run: resetReportCodecErrorRunnable");
            canReportCodecInputError = true;
            canReportCodecOutputError = true;
        }
    };

    /**
     * Handles a codec input or output error. It may schedule a reset or re-create, reports at most
     * once per direction per quiet window, and asks for an I-frame after repeated errors.
     */
    private void parseCodecException(final Exception e, final String useingInputBufferInfo, final boolean outputBufferInfo) {
        final CodecExceptionEnum cee = CodecExceptionEnum.create(e);
        Log.d(TAG_CODEC, (outputBufferInfo ? "reportOutputBufferError:" : "reportInputBufferError:") + cee.toString()
                + "\n" + "e:" + e.toString()
                + "\n" + "isPlaying:" + isPlaying
                + "\n" + "onPause:" + ONPAUSE_SEND
                + "\n" + "extraInfo:" + useingInputBufferInfo);

        StringBuffer extraMsg = new StringBuffer();
        // 按异常类型（枚举序号）分别处理
        switch (cee.ordinal()) {
            case 2:
                // Errors raised while paused or after decoding stopped return here. They schedule
                // nothing, send no report and are not counted toward the I-frame request.
                if (ONPAUSE_SEND) {
                    Log.e(TAG_CODEC, "\u524d\u540e\u53f0\u5207\u6362\u5bfc\u81f4\u7684codec\u5f02\u5e38\uff0c\u4e0d\u505a\u5904\u7406");
                    return;
                }
                if (!isPlaying) {
                    Log.e(TAG_CODEC, "\u505c\u6b62\u89e3\u7801\u5668\u5bfc\u81f4\u7684\u53ef\u80fd\u8fd8\u6709\u5728\u8fd0\u884c\u7684\u89e3\u7801\u5668\u5f02\u5e38\uff0c\u4e0d\u505a\u5904\u7406");
                    return;
                }
                postResetCodec();
                break;
            // Recreates the codec instead of resetting it, and skips the ONPAUSE_SEND and
            // isPlaying checks made above.
            case 3:
                postReCreateCodec();
                break;
            case 4:
                // The cast assumes ordinals 4 and 5 only come from a MediaCodec.CodecException.
                // getDiagnosticInfo needs API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    extraMsg.append("MediaCodec isRecoverable");
                    extraMsg.append("\n" + "diagnosticInfo" + ((MediaCodec.CodecException) e).getDiagnosticInfo());
                }
                postResetCodec();
                break;
            // Only adds detail to the report and schedules no reset or re-create.
            case 5:
                if (Build.VERSION.SDK_INT >= 21) {
                    extraMsg.append("MediaCodec isTransient");
                    extraMsg.append("\n" + "diagnosticInfo" + ((MediaCodec.CodecException) e).getDiagnosticInfo());
                }
                break;
            default:
                break;
        }
        extraMsg.append(new StringBuilder().append("\n").append(cee.explain).toString());
        extraMsg.append("\n" + e.toString());
        // The reset and re-create calls above run before this check and use m_GameHandler without
        // checking it for null.
        if (m_GameHandler != null) {
            if (outputBufferInfo) {
                if (canReportCodecOutputError) {
                    canReportCodecOutputError = false;
                    Message materError = m_GameHandler.obtainMessage(61);
                    materError.obj = extraMsg.toString();
                    materError.sendToTarget();
                }
            } else {
                if (canReportCodecInputError) {
                    canReportCodecInputError = false;
                    Message materError = m_GameHandler.obtainMessage(60);
                    materError.obj = extraMsg.toString();
                    materError.sendToTarget();
                }
            }
            // Re-posting on every error pushes the flag reset out again. Steady errors keep
            // reporting muted until 3 s pass with none.
            postResetReportCodecError();
        }

        // Errors closer than 200 ms count once. Example: errors at 0, 250, 500, 750 and 1000 ms
        // give the fifth count, which asks for an I-frame and starts counting again from zero.
        // Because lastDecodeErrorTime starts at 0, the first error always counts.
        if (System.currentTimeMillis() - lastDecodeErrorTime > 200) {
            lastDecodeErrorTime = System.currentTimeMillis();
            decodeErrorCount++;
            if (decodeErrorCount >= 5) {
                requestIFrame(RequestIFrameTypeEnum.video_decode_error_5);
                decodeErrorCount = 0;
            }
        }
    }

    /**
     * Clearing isPlaying first stops decoding at once. Removing before posting means several
     * requests within 500 ms end in one re-create, timed from the last request. m_GameHandler must
     * not be null.
     */
    private void postReCreateCodec() {
        Log.w(TAG_CODEC, "postReCreateCodec");
        isPlaying = false;
        m_GameHandler.removeCallbacks(reCreateCodecRunable);
        m_GameHandler.postDelayed(reCreateCodecRunable, 500);
    }

    /**
     * Debounced the same way as postReCreateCodec(). resetCodec() relies on isPlaying being false
     * when this runnable runs.
     */
    private void postResetCodec() {
        Log.w(TAG_CODEC, "postResetCodec");
        isPlaying = false;
        m_GameHandler.removeCallbacks(resetCodecRunable);
        m_GameHandler.postDelayed(resetCodecRunable, 500);
    }

    private void postResetReportCodecError() {
        Log.w(TAG_CODEC, "postResetReportCodecError");
        m_GameHandler.removeCallbacks(resetReportCodecErrorRunnable);
        m_GameHandler.postDelayed(resetReportCodecErrorRunnable, 3000);
    }

    private void reportInputBufferError(final Exception e, final String useingInputBufferInfo) {
        if (e == null) {
            Log.e("WLINK_ZennoRio", "reportInputBufferError e is null");
            return;
        }
        parseCodecException(e, useingInputBufferInfo, false);
    }

    private void reportOutputBufferError(final Exception e, final String dumpStr) {
        if (e == null) {
            Log.e("WLINK_ZennoRio", "reportOutputBufferError e is null");
            return;
        }
        parseCodecException(e, dumpStr, true);
    }

    /**
     * A null exception is reported as the text "null", so the bundle always has both keys.
     */
    private void reportCreateDecoderError(final String videoType, final Exception e) {
        if (m_GameHandler != null) {
            Message materError = m_GameHandler.obtainMessage(26);
            final Bundle bundle = new Bundle();
            bundle.putString("mime", videoType);
            bundle.putString("errorMsg", e == null ? "null" : e.toString());
            materError.setData(bundle);
            materError.sendToTarget();
        }
    }

    /**
     * 请求I帧
     */
    private void requestIFrame(RequestIFrameTypeEnum requestWay) {
        Log.d("WLINK_ZennoRio", new StringBuilder().append("requestIFrame: ").append(requestWay.type).toString());
        androidCmdAfterFirstVideo(CMDEnum.RequestIFrame.callCmd, "", "", "");
        if (m_GameHandler != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", requestWay.type);
                jsonObject.put("msg", requestWay.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message requestDataCMD_IFRAME = m_GameHandler.obtainMessage(120);
            requestDataCMD_IFRAME.obj = jsonObject;
            requestDataCMD_IFRAME.sendToTarget();
        }
    }

    private void sendGameReStartMsg(final int state, final String code, final String msg) {
        if (m_GameHandler == null) {
            Log.e("WLINK_ZennoRio", "sendGameReStartMsg:m_GameHandler is null");
            return;
        }

        final JSONObject reStartMsg = new JSONObject();
        try {
            reStartMsg.put("state", state);
            reStartMsg.put("code", code);
            reStartMsg.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Message reStartMsgRespond = m_GameHandler.obtainMessage(6089);
        reStartMsgRespond.obj = reStartMsg;
        reStartMsgRespond.sendToTarget();
    }

    /**
     * 重开游戏结果回调
     */
    private void reStartGameCallback(final boolean success) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(37);//游戏重开回调
            msg.obj = success ? OperateResultEnum.SUCCESS.result : OperateResultEnum.FAIL.result;
            msg.sendToTarget();
        }
    }

    /**
     * 重新发送缓存超过800ms仍未确认的游戏数据
     */
    private void reSendGameDataToGame() {
        try {
            if (gameDataList == null || gameDataList.size() <= 0) {
                return;
            }

            for (int j = 0; j < gameDataList.size(); j++) {
                GameData gameData = gameDataList.get(j);
                if (gameData != null) {
                    long t = gameData.getAddTime();
                    long time1 = System.currentTimeMillis();
                    if (time1 - t > 800) {
                        Log.e("WLINK_ZennoRio", "---- \u91cd\u65b0\u53d1\u9001\u6e38\u620f\u6570\u636e\u7ed9\u670d\u52a1\u7aef ---  gameDataList.Size--->" + gameDataList.size() + " index = " + gameData.getIndex());
                        // This key sends through the keyless path. Any other key goes with its
                        // key.
                        if (TextUtils.equals(gameData.getKey(), "_obrevo_Android_")) {
                            SendDataToGame(gameData.getData(), gameData.getLenght(), gameData.getIndex());
                        } else {
                            SendDataToGameWithKey(gameData.getIndex(), gameData.getKey(), gameData.getData(), gameData.getLenght());
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已确认序号的缓存游戏数据
     */
    private void removeGameData(int orderIndex) {
        try {
            if (gameDataList == null || gameDataList.size() <= 0) {
                return;
            }
            for (int j = 0; j < gameDataList.size(); j++) {
                GameData gameData = gameDataList.get(j);
                if (gameData == null || gameData.getIndex() != orderIndex) {
                    continue;
                }
                gameDataList.remove(gameData);
                Log.e("WLINK_ZennoRio", "---- \u5220\u9664\u7f13\u5b58\u6e38\u620f\u6570\u636e ---  gameDataList.Size--->" + gameDataList.size() + "  \u786e\u8ba4index = " + orderIndex + "  \u5f53\u524d\u786e\u8ba4\u961f\u5217\u4f4d\u7f6e = " + j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放codec
    private void releaseCodec() {
        Log.d(TAG_CODEC, "releaseCodec:stop()--release()");
        //不再解码码流数据
        isPlaying = false;

        TimeLogger timeLogger = new TimeLogger("releaseCodec()");
        // With SR the native side owns the codec, and m_VDecoder is left as it is.
        if (sSuportSr) {
            AndroidCmd(NDKMediaCodecCMDEnum.release.cmd, "", "", "");
            timeLogger.addSplit(NDKMediaCodecCMDEnum.release.cmd);
        } else {
            try {
                if (m_VDecoder != null) {
                    // The codec thread is stopped before stop() and release(), so no thread still
                    // uses the codec while it is being freed.
                    stopMediaCodecThread();
                    timeLogger.addSplit("stopMediaCodecThread");

                    m_VDecoder.stop();
                    timeLogger.addSplit("stop");

                    m_VDecoder.release();
                    timeLogger.addSplit("release");

                    m_VDecoder = null;
                    Log.d(TAG_CODEC, "video decoder stopped release. ....");
                }
            } catch (Exception e) {
                reportCodecException("releaseCodec()", e, timeLogger);
                e.printStackTrace();
                // The reference is dropped even if stop or release threw, so the next
                // makeMediaCodec() begins from null.
                m_VDecoder = null;
            }
        }

        // Both paths clear the queues, so input taken before the release is not fed to the next
        // codec.
        if (bufferQueue != null) {
            bufferQueue.clear();
        }

        if (indexQueue != null) {
            indexQueue.clear();
        }

        reportCodecConsumeTime(timeLogger.dumpToLog());
    }

    private void removeConnectRunnable() {
        if (m_GameHandler != null) {
            if (connectRunable != null) {
                m_GameHandler.removeCallbacks(connectRunable);
            }
        }
    }

    /**
     * Puts session state back to start values for a new connection. gameDataIndex restarts at 0
     * and the resend cache is emptied with it.
     */
    private void resetData() {
        data_counter = 0;
        error_msg = "";
        drop_frames = 0;
        caton_time = 0;
        ping_data = 0;
        udpping = 0;
        datasize = 0;
        dataLength = 0;
        packetLossRate = 0;
        packetLossTime = 0;
        packetLossCont = 0;
        packetLossNum = 0;
        packetLossTotalNum = 0;
        packetLossTotalTime = 0;
        token = "";
        UID = "";
        isOneCodecFps = false;
        oneCodeFpsTime = 0;
        gameDatatime = 0;
        m_GameInfo.video_width = 0;
        m_GameInfo.video_height = 0;
        m_GameInfo.video_bitrate = 0;
        m_GameInfo.serverVideoWidth = 0;
        m_GameInfo.serverVideoHeight = 0;
        decodeStartTime = 0;
        decodeEndTime = 0;
        AUTHFLAG = false;

        reConnect = false;

        isSufaceviewD = false;
        isConnect = false;

        ONPAUSE_SEND = false;
        isInitClient = false;
        recordNum = 0;
        isAuth = false;
        audioSimpleBate = true;
        startConnectTime = 0;
        needMonitorFirstFrame = false;

        if (gameDataList != null && gameDataList.size() > 0) {
            gameDataList.clear();
        }
        gameDataIndex = 0;
        decodecNum = 0;
        renderFps = 0;
        srAvgTime = 0;
        srMaxTime = 0;
        videoDataNum = 0;

        queueInputnanoTime = 0;

        isSendTouchDown = false;
        reSendState = false;
        errorCodecNum = 0;

        renderFrameCount = 0;
        decodeFrameCount = 0;
        receiveFrameCount = 0;
        isConnected = false;
        receiveAudioNum = 0;
        playAudioNum = 0;

        canReportCodecInputError = true;
        canReportCodecOutputError = true;
        setFps = 60;
        backstage = null;
        isMediaCodecStopIng = false;
        lastDecodeFrameWidthHeight = "";


        decodeFps0Count = 0;
        decodeErrorCount = 0;
        lastDecodeErrorTime = 0;
    }

    //保存码率选项位置
    private void saveBitratePosition() {
        if (mStorageProtol != null) {
            mStorageProtol.save("VideoBitrate", mDiaplayPostion);
        }

    }

    //重新创建codec
    private void reCreateMediaCodec() {
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "reCreateMediaCodec return beacuse isControlClient");
            return;
        }
        Log.i(TAG_CODEC, "CU_Android reCreateMediaCodec");
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                if (sSuportSr) {
                    releaseCodec();
                    makeMediaCodec();
                    isPlaying = true;
                    startMediaCodec();
                } else {
                    releaseCodec();
                    makeMediaCodec();
                    isPlaying = true;
                    startMediaCodec();
                }
            }
        });
    }

    //重置codec
    @SuppressLint({"NewApi", "WrongConstant"})
    private void resetCodec() {
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "resetCodec return beacuse isControlClient");
            return;
        }
        Log.d(TAG_CODEC, new StringBuilder().append("resetCodec:reset()[androidversion>=21]/stop()--config(),isPlaying:").append(isPlaying).append(" ").append(m_VDecoder).toString());
        TimeLogger timeLogger = new TimeLogger("resetCodec");
        // The SR path sets isPlaying and restarts without the isPlaying and null checks used by
        // the Java path.
        if (sSuportSr) {
            Log.i(TAG_CODEC, "CU_Android reStart");
            isRestart = true;

            AndroidCmd(NDKMediaCodecCMDEnum.stop.cmd, "", "", "");
            timeLogger.addSplit(NDKMediaCodecCMDEnum.stop.cmd);

            isPlaying = true;
            AndroidCmd(NDKMediaCodecCMDEnum.start.cmd, "", "", "");
            timeLogger.addSplit(NDKMediaCodecCMDEnum.start.cmd);

            switchAVC(true);

            reportCodecConsumeTime(timeLogger.dumpToLog());
        } else {
            // Does nothing unless postResetCodec() has already cleared isPlaying. If playback was
            // set back to true during the 500 ms delay, the reset is skipped.
            if (!isPlaying && m_VDecoder != null) {
                try {
                    Log.i(TAG_CODEC, "CU_Android reStart");
                    isRestart = true;

                    // The queues are cleared before the codec thread stops, so buffer indexes from
                    // the old configuration are not used again.
                    if (bufferQueue != null) {
                        bufferQueue.clear();
                    }

                    if (indexQueue != null) {
                        indexQueue.clear();
                    }

                    stopMediaCodecThread();
                    timeLogger.addSplit("stopMediaCodecThread");

                    // Both reset() and stop() leave the codec unconfigured, which configure()
                    // below requires.
                    if (Build.VERSION.SDK_INT >= 21) {
                        //                    API >= 21 才支持
                        m_VDecoder.reset();
                        timeLogger.addSplit("reset");
                        Log.d(TAG_CODEC, "reset codec success");
                    } else {
                        m_VDecoder.stop();
                        timeLogger.addSplit("stop");
                        Log.d(TAG_CODEC, "stop codec success");
                    }
                    Log.d(TAG_CODEC, "stop codec success");
                    // The format is built again before configure so the new configuration uses
                    // current values.
                    initVideoFormat();
                    String model = Build.MODEL.toLowerCase();
                    // 这几种盒子型号配置codec时使用flag 2
                    if (model.contains("cm201") || model.contains("hg680") || model.contains("hm201")
                            || model.contains("m301h") || model.contains("r3300")) {
                        // With operate-delay detection the codec is configured with no output
                        // surface, so frames are not rendered to the screen.
                        if (openDetectOperateDelay) {
                            m_VDecoder.configure(videoFormat, null, null, 2);
                        } else {
                            // The static surface is used before the SurfaceView's own surface.
                            if (surface != null) {
                                MyLog.e("surfaceTexture---------->", "------------------------------");
                                m_VDecoder.configure(videoFormat, surface, null, 2);
                            } else {
                                m_VDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 2);
                            }
                        }
                    } else {
                        if (openDetectOperateDelay) {
                            m_VDecoder.configure(videoFormat, null, null, 0);
                        } else {
                            if (surface != null) {
                                MyLog.e("surfaceTexture---------->", "------------------------------");
                                m_VDecoder.configure(videoFormat, surface, null, 0);
                            } else {
                                m_VDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 0);
                            }
                        }
                    }
                    timeLogger.addSplit("configure");

                    reportCodecConsumeTime(timeLogger.dumpToLog());

                    // Set before starting so that decoding is on once the codec thread runs. On an
                    // exception it stays false.
                    isPlaying = true;

                    startMediaCodec();
                    switchAVC(true);

                } catch (Exception e) {
                    reportCodecException("resetCodec()", e, timeLogger);
                    e.printStackTrace();
                }
            }
        }
    }

    private void reportCodecConsumeTime(final String dumpToLog) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(66);
            msg.obj = dumpToLog;
            msg.sendToTarget();
        }
    }

    /**
     * Sends the action name, the exception and the timing splits up to that point. The timing log
     * is dumped twice, once for the log and once for the message.
     */
    private void reportCodecException(final String solution, final Exception e, final TimeLogger timeLogger) {
        final CodecExceptionEnum cee = CodecExceptionEnum.create(e);
        Log.e(TAG_CODEC, new StringBuilder().append("reportCodecException: ").append(cee.explain).append(" ").append(timeLogger.dumpToLog()).toString());
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(65);
            msg.obj = solution + "\u51fa\u73b0\u5f02\u5e38\uff1a" + e + "[" + cee.explain + "]" + timeLogger.dumpToLog();
            msg.sendToTarget();
        }
    }

    public static int gameDataIndex = 0;
    //游戏数据缓存
    public static List<GameData> gameDataList;

}
