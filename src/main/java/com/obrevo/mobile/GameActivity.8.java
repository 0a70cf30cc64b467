package com.obrevo.mobile;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.game.GameHandler;
import app.game.StreamSdk;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import app.util.LogStringBuilder;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.DefineBitrateEnum;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.NDKMediaCodecCMDEnum;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.utils.WindowRotationUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the surface lifecycle and the public control calls to the native streaming layer through
 * static state shared by all instances. Most commands are dropped unless isRunning or isConnect is
 * set.
 */
public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {

    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static final String TAG_SWITCH = TAGUtils.buildLogTAG("switch");
    public static final String TAG_SENDDATA = TAGUtils.buildLogTAG("sendData");

    public static Activity mActivity = null;
    public static Application mApplication;
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static MediaCodec m_VDecoder;
    public static Handler mHandler;
    public static int mDiaplayPostion = 0;
    public static String mOAID;
    public WindowRotationUtils mWindowRotationUtils;
    public static String mUA;
    public static int mDeviceType = 0;

    public SurfaceView m_surfaceView;
    public String vmime;
    public static GameHandler m_GameHandler = null;
    public static boolean mIsStarted = false;
    public static boolean isPlaying = false;
    public static boolean isRunning = false;
    public static boolean isShowErrorMsg = false;
    public static boolean isSufaceviewD = false;
    public static boolean isConnect = false;
    public static boolean reConnect = false;
    public static boolean ExitGame = false;
    public static boolean isConnecting = false;
    public static boolean isInitClient = false;
    /**
     * Connect timeout in milliseconds, 5000 by default. Each connectServer call overwrites it.
     */
    public static long CONNECTTIMEOUT = 5 * 1000;
    public static long startConnectTime = 0;
    public static boolean isAuth;
    public static boolean isSendTouchDown = false;
    public boolean isArea = false;
    public static boolean sSuportSr = false;
    public int recordNum = 0;
    public long queueInputnanoTime = 0;
    public static String token;
    public static String UID;
    public boolean isConnected = false;
    public FrameFileType frameFileType = FrameFileType.I420;
    public boolean isNewInputMehtod = false;
    public boolean isControlClient = false;

    //设置分辨率
    public boolean use1080VideoFormat = false;
    public boolean useHuaweiLowlatency = false;

    public int setFps = 60;

    public boolean optimizationMultiWindowMode = false;

    /**
     * Reposts itself with a 1 ms delay for as long as the activity exists and is not finishing.
     * Once mActivity is null or finishing the loop stops and is not restarted here.
     */
    public Runnable msgRunable = new Runnable() {

        @Override
        public void run() {
            if (mActivity != null && !mActivity.isFinishing()) {
                runOnce();
                mHandler.postDelayed(msgRunable, 1);
            }
        }
    };

    public native void initRender(Surface surface, int videoWidth, int videoHeight);

    public native boolean runOnce();

    public native void SetEase(boolean islowp);

    public native void switchAVC(boolean isUseAVC, boolean isIDRFrame, boolean extra);
    public native int AndroidCmd(String cmd, String arg, String arg1, String arg2);
    public native void SendVideo(byte[] array);
    public native void SendAudio(short[] array);
    public native void Input(byte[] input_cmd, int len_cmd);
    public native void InputV2(byte[] input_cmd, int len_cmd);

    public native void InputSensor(byte[] input_cmd, int len_cmd);

    public native void InputSensorV2(byte[] input_cmd, int len_cmd);

    public native void InputString(String key); //输入字符串，比如通过ime输入法

    public native void SetVideoArea(short left, short top,
                                     short right, short bottom); //设置截取画面区域

    public native void SendStartGameKey(byte[] gamekey, int len_gamekey);
    public native void SendDataToGame(byte[] data, int len_gamekey, int processType);

    public native void SendDataToGameWithKey(int processType, String key, byte[] content, int size);

    public native void HighFqDataToGame(String key, byte[] content, int size);

    public native void setChannelType(String key);

    public static native int loadSrEngine(final String version, final String packageName, final String appId, final String appKey);

    public static native void destroySrEngine();

    public static native void setAdspLibPath(String jniDependManagerPath, int offset);

    public void testDecodeError() {//测试解码失败的场景
        Log.e("WLINK_ZennoRio", LogStringBuilder.d("测试解码失败").append(vmime).toString());
        // Only video_codec 21 triggers the simulated failure. Every other value logs and returns
        // without reporting anything.
        if (m_GameInfo.video_codec == 21) {
            Log.e(TAG_CODEC, "testDecodeError: 当前是265解码！！！");
        } else {
            Log.e(TAG_CODEC, "testDecodeError: 当前是264解码 不做处理！！！");
            return;
        }
        handleUIRequest(6095,
                "解码失败",
                8);
        showGameDisconnectImpl(true);
    }

    public void setAudioChannelType(int type){
        m_GameInfo.audioChannelType = type;
    }

    public void setStateSync(StateSyncEnum stateSync) {
        Log.d(TAG_CODEC, LogStringBuilder.d("setStateSync: ").append(stateSync.explain).toString());
        // Outside the running state the sync value is dropped, not queued.
        if (isRunning) {
            AndroidCmd(
                    "StateSync",
                    stateSync.value + "",
                    "",
                    "");
        }
    }

    public void setDecodeFailedTime(int decodeFailedTime) {
        m_GameInfo.decodeFailedTime = decodeFailedTime;
    }

    public void startGame(String savePath) {
        // An empty or null path sends neither the start key nor the DPI. getBytes uses the
        // platform default charset both times, so the length matches the array.
        if (StringUtils.isNotEmpty(savePath)) {
            SendStartGameKey(savePath.getBytes(), savePath.getBytes().length);
            DisplayMetrics metric = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int dpi = metric.densityDpi;
            Log.d("WLINK_ZennoRio", "startGame: " + dpi);
            AndroidCmd(
                    CMDEnum.SetDPI.callCmd,
                    String.valueOf(dpi),
                    "",
                    "");
        }
    }

    public void sendDataToGameWithKey(String key, byte[] content, int size) {
        // addGameData runs even when not connected; only the native send depends on isConnect.
        int processType = addGameData(key, content, size);
        if (isConnect) {
            SendDataToGameWithKey(processType, key, content, size);
        }
    }

    public void sendDataToGame(byte[] content, int size) {
        // addGameData runs even when not connected; only the native send depends on isConnect.
        int processType = addGameData("_obrevo_Android_", content, size);
        if (isConnect) {
            SendDataToGame(content, size, processType);
        }
    }

    public void sendCursorData2(JSONObject mCursor) {
        if (m_GameHandler != null) {
            // The cursor JSON is passed as a string in message 110.
            Message msg = m_GameHandler.obtainMessage(110);
            msg.obj = mCursor.toString();
            msg.sendToTarget();
        }
    }

    public void sendMSGToGame(String msg) {
        InputString(msg);
    }
    
    public void connectServer(String serverHost, int serverPort, int controlPort, String token, String uId, int codecType, int connectTimeout, boolean isAuthGame) {
        if (mApplication == null || mActivity == null) {
            Log.e("GAMEERROR", "mApplication is null.");
            return;
        }
        // Port 0 passes this check; only negative ports and an empty host or token are rejected.
        if (StringUtils.isEmpty(serverHost) || StringUtils.isEmpty(token) || serverPort < 0) {
            handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail)
                            + "参数异常，请检查", 8);
            return;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;

        // All spaces are removed from the host, including ones inside it.
        serverHost = serverHost.replace(" ", "");
        isAuth = isAuthGame;
        //初始化
        recordNum = 0;
        isConnecting = true;
        // recordNum and isConnecting are already set before this exit check, so they stay changed
        // even when the call returns here.
        if (ExitGame) {
            return;
        }
        queueInputnanoTime = 0;
        GameHandler.errorReported = false;
        isShowErrorMsg = false;
        //重置编码器
        if (isConnected) {
            reConnect = true;
        }
        if (!reConnect) {
            mHandler.post(msgRunable);
        } else {
            mIsStarted = true;
            isPlaying = false;
            isSendTouchDown = false;
            // While the surface is destroyed the decoder is left alone. surfaceChanged resets it
            // when a new surface arrives.
            if (!isSufaceviewD) {
                try {
                    // With the same codec type the existing decoder is only reset. A different
                    // type needs a new mime type and a freshly created decoder.
                    if (m_GameInfo.video_codec == codecType) {
                        ResetMediaCodec();

                    } else {
                        initMimeType(codecType);
                        reCreateMediaCodec();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        isConnect = false;
        GameActivity.token = token;
        UID = uId;
        isInitClient = true;
        if (isControlClient) {
            setChannelType("控制流通道");
        } else {
            setChannelType("主通道");
        }
        AndroidCmd(
                NDKMediaCodecCMDEnum.init.cmd,
                sSuportSr?"0":"1",
                "", ""
        );
        int retInt = AndroidCmd(
                "initClient",
                serverHost,
                serverPort + "",
                controlPort + ""
        );
        AndroidCmd(CMDEnum.InitCodecType.callCmd, "", String.valueOf(m_GameInfo.video_codec), "");

        CONNECTTIMEOUT = connectTimeout;
        startConnectTime = System.currentTimeMillis();
        if (retInt == 1) { //底层没有析构，不能连接
            Log.e("WLINK_ZennoRio", "connectServer: 底层没有析构，不做连接!!!");
            return;
        }
        // The connect timeout is scheduled and isConnected set only when initClient did not return
        // 1. On a 1 return, the timeout and start time are still updated, but no timeout runnable
        // is posted. A later call is then not treated as a reconnect.
        m_GameHandler.postDelayed(connectRunable, CONNECTTIMEOUT);
        isConnected = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        isSufaceviewD = false;
        Log.i(TAG_CODEC, "CU_Android surfaceCreated");
    }

    // Surface创建后就会调用这个函数
    @TargetApi(16)
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG_CODEC, "CU_Android surfaceChanged");
        initRender(holder.getSurface(), m_GameInfo.video_width, m_GameInfo.video_height);

        // mIsStarted is set before creating the decoder, so later surface changes only reset it.
        // initRender runs on every change with the current video size.
        if (!mIsStarted && m_VDecoder == null) {
            Log.i("CU_Android", "Start");
            mIsStarted = true;
            CreateMediaCodec();
        } else {
            ResetMediaCodec();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG_CODEC, "CU_Android surfaceDestroyed");
        isPlaying = false;
        // connectServer checks this flag and skips decoder work while no surface exists.
        isSufaceviewD = true;
        stopMediaCodec();
    }

    public void switchDataRetransmission(boolean switchStatus) {
        if (isRunning) {
            Log.e(TAG_SWITCH, LogStringBuilder.d("switchDataRetransmission -> ").append(switchStatus ? "1" : "0").toString());
            AndroidCmd(
                    "switchDataRetransmission",
                    (switchStatus ? "1" : "0"),
                    "",
                    ""
            );
        }
    }
    public void switchForwardErrorCorrection(boolean switchStatus) {
        if (isRunning) {
            Log.e(TAG_SWITCH, LogStringBuilder.d("switchForwardErrorCorrection -> ").append(switchStatus ? "1" : "0").toString());
            AndroidCmd(
                    "switchForwardErrorCorrection",
                    (switchStatus ? "1" : "0"),
                    "",
                    ""
            );
        }
    }

    public void sendSensorData(int code, int one, int two, int three) {
        if (isRunning) {
            try {
                if (!isNewInputMehtod) {
                    byte[] array = InputCommandBuilder.getInstance().encode(getWindowRotation(), code, one, two, three);
                    // Code 0x3000 takes the plain input path; every other code goes through the
                    // sensor path. The encoder and native call pair follow isNewInputMehtod, and
                    // encoding errors are swallowed.
                    if (code == 0x3000) {
                        Input(array, array.length);
                    } else {
                        InputSensor(array, array.length);
                    }
                } else {
                    byte[] array = InputEncoder.getInstance().encode(getWindowRotation(), code, one, two, three);
                    if (code == 0x3000) {
                        InputV2(array, array.length);
                    } else {
                        InputSensorV2(array, array.length);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void sendHighFqDataToGame(String key, byte[] content, int size) {
        if(isRunning){
            HighFqDataToGame(key, content, size);
        }
    }

    public void sendStrToClipboard(String content) {
        if (isRunning) {
            Log.d(TAG_SENDDATA, "sendStrToClipboard:" + content);
            AndroidCmd(
                    "ClipBoard",
                    content,
                    "",
                    ""
            );
        }
    }

    /****************************************************
     * 以下为接口实现区域
     *
     **************************************************/
    public void setVideoBitrate(int bitrate) {
        // Before start the bitrate is neither stored nor sent.
        if (!mIsStarted) {
            return;
        }
        m_GameInfo.video_bitrate = bitrate;
        AndroidCmd(
                "resetVideoBitrate",
                bitrate + "",
                "",
                "");
    }

    public String setGameDisplay(int position) {
        if (mIsStarted) {
            // Out-of-range positions, such as -1 or the array length, fall back to the last level.
            if (position > StreamSdk.BITRATE_LEVELS.length - 1 || position < 0) {
                position = StreamSdk.BITRATE_LEVELS.length - 1;
            }
            mDiaplayPostion = position;
            saveBitratePosition();
            DefineBitrateEnum definationBean = StreamSdk.BITRATE_LEVELS[mDiaplayPostion];
            // setDefintion only maps positions 0 to 3. Any other position uses level 0's bitrate
            // even though this method returns the label of the clamped position.
            setDefintion(mDiaplayPostion, mIsStarted);
            return definationBean.bitrateStr;
        } else {
            // Before start the position is neither stored nor sent; only the label is returned.
            if (position > StreamSdk.BITRATE_LEVELS.length - 1 || position < 0) {
                position = StreamSdk.BITRATE_LEVELS.length - 1;
            }
            return StreamSdk.BITRATE_LEVELS[position].bitrateStr;
        }
    }

    public void setBitrateGear(int bitrate) {
        if (isRunning) {
            Log.e("WLINK_ZennoRio", "setVideoBitrateGear -> " + bitrate);
            AndroidCmd(
                    "SetVideoBitrateGear",
                    bitrate + "",
                    "",
                    "");
        }
    }

    public String setGameDisplay() {
        return SwitchDisplay();
    }

    public void setReceiveDataTime(int time) {
        m_GameInfo.receiveDataTime = time;
    }

    public void setVideoScreen(int pos) {//0:原始比例 1:16:9比例 2:4:3比例
        if (m_surfaceView == null) {
            Log.e("WLINK_ZennoRio", "when setVideoScreen found SurfaceView is null");
            return;
        }
        int width = (int) m_surfaceView.getWidth();//surfaceView的宽度
        int height = (int) m_surfaceView.getHeight();//surfaceView的高度

        if (width <= 0 || height <= 0) {
            Log.e("WLINK_ZennoRio", "when setVideoScreen found width/height = 0");
            return;
        }
        Log.e("WLINK_ZennoRio", "setVideoScreen------>>>" + pos);
        if (m_surfaceView != null) {
            MyLog.e("surface----->>宽高", "------>width" + width + "   height=" + height);
            // Position 0 and any unknown value keep the full view size.
            switch (pos) {
                case 0:
                    break;
                case 1:
                    if (width > height) {
                        // Integer division truncates before multiplying. For example, on a
                        // 2400x1080 view the result is 1920x1080. On a 1000x900 view, 1600 exceeds
                        // 1000, so the size clamps to 1000 wide and 1000/16*9 = 62*9 = 558 high.
                        width = (height / 9) * 16;
                        if (width > (int) (m_surfaceView.getWidth())) {
                            width = (int) (m_surfaceView.getWidth());
                            height = width / 16 * 9;
                        }
                    } else {
                        height = (width / 9) * 16;
                        if (height > (int) (m_surfaceView.getHeight())) {
                            height = (int) (m_surfaceView.getHeight());
                            width = height / 16 * 9;
                        }
                    }
                    break;
                case 2:
                    if (width > height) {
                        // For example, 2400x1080 gives (1080/3)*4 = 1440 wide and stays 1080 high.
                        // If the computed side exceeds the view, the other side is derived from
                        // the clamp instead.
                        width = (height / 3) * 4;
                        if (width > (int) (m_surfaceView.getWidth())) {
                            width = (int) (m_surfaceView.getWidth());
                            height = width / 4 * 3;
                        }
                    } else {
                        height = (width / 3) * 4;
                        if (height > (int) (m_surfaceView.getHeight())) {
                            height = (int) (m_surfaceView.getHeight());
                            width = height / 4 * 3;
                        }
                    }
                    break;
            }
            ViewGroup.LayoutParams params = m_surfaceView.getLayoutParams();
            params.height = height;
            params.width = width;

            // Layout params of any other type get the new size but no centering.
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//水平垂直居中
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                layoutParams.gravity = Gravity.CENTER;
            } else if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                layoutParams.gravity = Gravity.CENTER;
            }

            m_surfaceView.setLayoutParams(params);

            // The touch scale must follow the new size, or touch coordinates would map to the old
            // area.
            initTouchScale(width, height);//更新Touch的比例系数
        }
    }

    public void setForceUseGetRotation(boolean forceUseGetRotation) {
        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.setForceUseGetRotation(forceUseGetRotation);
        }
    }

    public void setFrameFileType(FrameFileType frameFileType) {
        this.frameFileType = frameFileType;
        Log.w("WLINK_ZennoRio", LogStringBuilder.d("setFrameFileType:").append(frameFileType.getName()).toString());
    }

    public void setUse1080VideoFormat(boolean use1080VideoFormat) {
        this.use1080VideoFormat = use1080VideoFormat;
    }

    public void setUseHuaweiLowlatency(boolean useHuaweiLowlatency) {
        this.useHuaweiLowlatency = useHuaweiLowlatency;
    }

    public void setFps(int setFps) {
        if (isRunning) {
            // The fps value is stored only when it is also sent, so calls made while not running
            // leave setFps unchanged.
            this.setFps = setFps;
            Log.e("WLINK_ZennoRio", "setFps -> " + setFps);
            AndroidCmd(
                    "SetFps",
                    setFps + "",
                    "",
                    "");
        }
    }

    public void setVideoArea(final short x, final short y, final short width, final short height) {
        // Ignored unless connected; isArea is set only when the area is actually sent.
        if (isConnect) {
            isArea = true;
            SetVideoArea(x, y, width, height);//截取画面
        }
    }

    public void setSendMouseTime(final int time){
        if (isRunning) {
            AndroidCmd(
                    CMDEnum.SetSendMouseTime.callCmd,
                    String.valueOf(time),
                    "",
                    ""
            );
        }
    }

    public void setCursorMode(int mode) {
        if (isRunning) {
            Log.e("WLINK_ZennoRio", "SetCursorMode -> " + mode);
            AndroidCmd(
                    "SetCursorMode",
                    mode + "",
                    "",
                    "");
        }
    }

    /**
     * The isConnect parameter shadows the static field of the same name. Only the parameter
     * decides whether the bitrate is sent.
     */
    public void setDefintion(final int position, final boolean isConnect) {
        DefineBitrateEnum definationBean;
        switch (position) {
            case 0:
                definationBean = StreamSdk.BITRATE_LEVELS[0];
            break;
            case 1:
                definationBean = StreamSdk.BITRATE_LEVELS[1];
            break;
            case 2:
                definationBean = StreamSdk.BITRATE_LEVELS[2];
            break;
            case 3:
                definationBean = StreamSdk.BITRATE_LEVELS[3];
            break;
            default:
                definationBean = StreamSdk.BITRATE_LEVELS[0];
            break;
        }
        m_GameInfo.video_bitrate = definationBean.bitrate;
        if (isConnect) {
            AndroidCmd(
                    "resetVideoBitrate",
                    m_GameInfo.video_bitrate + "",
                    "",
                    "");
        }
    }

    public void setAudioBufferLen(int len) {
        Log.e("cu_android", "setAudioBufferLen --> " + len);
        // Sent whatever the running or connected state.
        AndroidCmd(
                "audio_buffer_len",
                len + "",
                "",
                "");
    }

    public void setAVLagThreshold(int first, int second) {
        if (isRunning) {
            AndroidCmd(
                    "av_threshold",
                    first + "",
                    second + "",
                    "");
        }
    }

    public void switchAudioChannel(boolean open, int sampleRate, int channelCount) {
        // This method depends on isConnect, not isRunning, even though the warning says not
        // running.
        if (isConnect) {
            Log.d(TAG_SWITCH, "switchAudioChannel " + open + " sampleRate=" + sampleRate + " channel=" + channelCount + " audioChannelType=" + m_GameInfo.audioChannelType);
            if (open) {
                AndroidCmd("audio_input_open", String.valueOf(m_GameInfo.audioChannelType), String.valueOf(sampleRate), String.valueOf(channelCount));
            } else {
                AndroidCmd("audio_input_close", "", "", "");
            }
        } else {
            Log.w(TAG_SWITCH, "when call [switchAudioChannel] found is not running!!!");
        }
    }

    public void switchAVC_new(boolean switchStatus) {
        if (isRunning) {
            Log.d(TAG_SWITCH, "switchAVC_new " + switchStatus);
            // Always requests an IDR frame, and always passes false as the third argument.
            switchAVC(switchStatus, true, false);
        }
    }

    public void setOptimizationMultiWindowMode(boolean optimizationMultiWindowMode) {
        this.optimizationMultiWindowMode = optimizationMultiWindowMode;
    }

    /**
     * 设置信道加解密
     *
     * @param switchStatus
     */
    public void switchChannelEncrypt(boolean switchStatus) {
        Log.d(TAG_SWITCH, "switchChannelEncrypt " + switchStatus);
            // Unlike the other switches, this command is sent whatever the running state.
            AndroidCmd(
                    "ChannelEncrypt",
                    (switchStatus ? 1 : 0) + "",
                    "",
                    ""
            );
    }

    public void setOAID(String oaid) {
        mOAID = oaid;
    }

    public void setUA(String UA) {
        mUA = UA;
    }

    public void sendCmdParams(String cmd, String arg, String arg1, String arg2) {
        if (m_GameHandler != null) {
            JSONObject cmdData = new JSONObject();
            // On a JSON error the partly filled object is still sent.
            try {
                cmdData.put("cmd", cmd);
                cmdData.put("arg", arg);
                cmdData.put("arg1", arg1);
                cmdData.put("arg2", arg2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject mCptOgj = cmdData;
            // Handled by GameHandler as message 31000; nothing is sent when the handler is null.
            Message msg = m_GameHandler.obtainMessage(31000);
            msg.obj = mCptOgj;
            msg.sendToTarget();
        }
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setGameResolution(int width, int height) {
        if (isRunning) {
            AndroidCmd(
                    "SetGameResolution",
                    width + "",
                    height + "",
                    ""
            );
        }
    }

    /**
     * All overloads do nothing when m_GameHandler is null.
     */
    public void handleUIRequest(int arg1, String obj, int arg2, int what) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            m_GameHandler.sendMessage(msg);
        }
    }

    public void handleUIRequest(String[] obj, int what) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            m_GameHandler.sendMessage(msg);
        }
    }

    public void handleUIRequest(int arg1, byte[] obj, int arg2, int what) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            m_GameHandler.sendMessage(msg);
        }
    }
}
