package com.obrevo.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

import app.game.GameHandler;
import com.obrevo.game.entity.TouchEntity;
import com.obrevo.game.utils.ConfigUtils;
import com.obrevo.mobile.entity.DecoderTypeEnum;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.GamePadBean;
import com.obrevo.mobile.entity.NDKMediaCodecCMDEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.render.MediaCodecGLRender;
import com.obrevo.mobile.render.WLGameSurfaceView;
import com.obrevo.mobile.utils.WindowRotationUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TimeLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity implements SurfaceHolder.Callback,
        Choreographer.FrameCallback {
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public SurfaceView m_surfaceView = null;
    public static Surface surface = null;
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static GameHandler m_GameHandler = null;
    public static boolean mIsStarted = false;

    public static float m_TouchScaleX = 1.0f;
    public static float m_TouchScaleY = 1.0f;
    public List<GamePadBean> gamePadList;

    public static int mDiaplayPostion = 0;    // 选中下标
    public static StorageProtol mStorageProtol;


    /**
     * refreshRate     屏幕刷新率
     * maxCacheNum     需缓存的最大帧数
     */
    public static boolean isPlaying = false;
    public static int refreshRate =60;  // 默认屏幕刷新率
    public int isCacheFull = 0;         // 缓存积压计数，0~5
    public static int maxCacheNum = 5;   // 设计的最大缓存帧数量
    public WindowRotationUtils mWindowRotationUtils;
    public List<TouchEntity> touchEntities;
    public boolean openDetectOperateDelay = false;

    public String vmime;
    public MediaCodecInfo hevcCodecInfo;
    public MediaCodecInfo avcCodecInfo;
    public static Handler mHandler;
    public static boolean sSuportSr = false;    // 是否支持超分辨率
    /**
     *  ============================输出帧所需数据================================================
     */
    public boolean saveOutputFrameFile = false; // 是否需要输出帧
    public File outputFrameDir;
    public FrameFileType frameFileType = FrameFileType.I420;  //输出帧的编码格式

    public FileOutputStream outputYuvFos;

    public boolean isUseDoframe = false;              // 默认未启用doFrame模式
    public static ConcurrentLinkedQueue<byte[]> bufferQueue;  // 存储视频帧的队列(具有线程安全)
    public static ConcurrentLinkedQueue<Integer> indexQueue;

    public static MediaCodec m_VDecoder = null;        // 视频解码器

    public boolean isControlClient = false;           // 是否控制端
    public static MediaFormat videoFormat;            // 视频解码格式
    public boolean use1080VideoFormat = false;        // 是否使用1080p格式的视频帧
    public boolean useHuaweiLowlatency = false;
    public static Activity mActivity;                 // 当前的activity
    public static Application mApplication;           // Application

    /**
     * mDiaplayPostion defaults to 0 when the key is absent and is left unchanged when no storage
     * is set.
     */
    private void getBitratePosition() {
        if (mStorageProtol != null) {
            mDiaplayPostion = mStorageProtol.getInt("VideoBitrate", 0);
        }
    }

    /**
     * Returns the first entity with a matching pointer id, or null when the list is null, empty or
     * has no match.
     */
    private TouchEntity getTouchEntity(int pointerId) {
        if (null != touchEntities && touchEntities.size() > 0) {
            for (TouchEntity entity : touchEntities) {
                if (entity.getPointerId() == pointerId) {
                    return entity;
                }
            }
        }
        return null;
    }

    private int getWindowRotation() {
        return mWindowRotationUtils.getScreenRotation();
    }

    /**
     * 初始化渲染回调、解码器信息和帧回调
     *
     */
    private void init() {
        // The GL view reports its surface through a listener. A plain SurfaceView reports through
        // SurfaceHolder callbacks instead.
        if (m_surfaceView instanceof WLGameSurfaceView) {
            ((WLGameSurfaceView) m_surfaceView).setOnGLSurfaceCreateListener(new MediaCodecGLRender.OnGLSurfaceCreateListener() {
                @Override
                public void onGLSurfaceCreate(Surface s) {
                    Log.e("WLINK_ZennoRio", "GLSurfaceView ---->>> create");
                    initRender(s, m_GameInfo.video_width, m_GameInfo.video_height);
                    // Set before CreateMediaCodec so that makeMediaCodec configures the decoder
                    // onto this GL surface instead of the holder's surface.
                    surface = s;
                    mIsStarted = true;
                    CreateMediaCodec();
                }
            });
        } else {
            m_surfaceView.getHolder().addCallback(this);  // 给GameActivity控件添加生命周期回调
        }

        bufferQueue = new ConcurrentLinkedQueue<>();  // 初始化存放视频帧的队列

        // The float refresh rate is truncated, e.g. 59.94 becomes 59.
        refreshRate = (int) mActivity.getWindowManager().getDefaultDisplay().getRefreshRate();          // 获取屏幕刷新率
        // A missing or empty list is replaced with four default game pads.
        if (null == gamePadList || gamePadList.size() <= 0) {
            gamePadList = new ArrayList<>();
            gamePadList.add(new GamePadBean());
            gamePadList.add(new GamePadBean());
            gamePadList.add(new GamePadBean());
            gamePadList.add(new GamePadBean());
        }

        mWindowRotationUtils = new WindowRotationUtils(mApplication, m_GameHandler);
        mWindowRotationUtils.register();

        hevcCodecInfo = DecodeUtils.findDecoderMediaCodecInfo("video/hevc", DecoderTypeEnum.HARDWARE);  // 硬解的hevc解码器
        avcCodecInfo = DecodeUtils.findDecoderMediaCodecInfo("video/avc", DecoderTypeEnum.HARDWARE);     // 硬解的avc解码器
        Log.d(TAG_CODEC, "hevcCodecInfo=" + (hevcCodecInfo == null ? "NULL" : hevcCodecInfo.getName()));
        Log.d(TAG_CODEC, "avcCodecInfo=" + (avcCodecInfo == null ? "NULL" : avcCodecInfo.getName()));
        // doFrame mode and indexQueue exist only on API 31 and later, and indexQueue stays null
        // below that.
        if (Build.VERSION.SDK_INT >= 31) { // Android 12 及以上启用doFrame模式
            isUseDoframe = true;
            Log.e("WLINK_ZennoRio", " -------- 开始启用doFrame方式 --------");
        } else {
            Log.e("WLINK_ZennoRio", " -------- 暂未启用doFrame方式 --------");
        }

        if (isUseDoframe) {
            indexQueue = new ConcurrentLinkedQueue<Integer>();
            Choreographer.getInstance().postFrameCallback(this);
        }

        MyLog.e("WLINK_ZennoRio", "屏幕刷新率-----》" + refreshRate + "  maxCacheNum --->> " + maxCacheNum);
    }


    /**
     * 处理handler消息，主要更新UI或与云游服务连接有关的操作
     *
     * @param gameListener 游戏回调
     */
    private void initHandler(final GameListener gameListener) {
        m_GameHandler = new GameHandler(gameListener);

        // Bound to the main looper, so every case, including the isCacheFull updates, runs on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int action = msg.what;
                switch (action) {
                    case 21605:
                        // Counts consecutive checks in which more than 8 frames are queued during
                        // play; after reaching 5 the next backlogged check wraps it to 0, and any
                        // check without backlog also resets it to 0.
                        if (bufferQueue != null && bufferQueue.size() > 8 && isPlaying) {
                            if (isCacheFull >= 5) {
                                isCacheFull = 0;
                            } else {
                                isCacheFull++;
                            }
                        } else {
                            isCacheFull = 0;
                        }
                        break;
                    case 21606:
                        break;
                    case 21607:
                        setGameStop(true);
                        break;
                    case 21608: {
                        Object obj = msg.obj;
                        break;
                    }
                    case 21609:   // 销毁
                        onDestroy(false);
                        break;
                    case 21616: {
                        int viewLeft = 0;
                        int viewTop = 0;
                        if (null != m_surfaceView) {
                            viewLeft = m_surfaceView.getLeft();
                            viewTop = m_surfaceView.getTop();
                        }
                        // Scales the incoming point and offsets it by the view's position, e.g.
                        // arg1 100 with scale 2.0 and left 50 gives x 250. Without a view the
                        // offset is 0.
                        int x = (int) (msg.arg1 * m_TouchScaleX);
                        int y = (int) (msg.arg2 * m_TouchScaleY);
                        handleUIRequest(x + viewLeft, "", y + viewTop, 30);
                        break;
                    }
                    case 21617:
                        Log.d("WLINK_ZennoRio", "run restartGame fail!!!");
                        reStartGameCallback(false);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initMimeType(int video_codec) {
        // 21 selects HEVC and 18 selects AVC. 0 lets ConfigUtils choose. Any other value leaves
        // vmime and video_codec as they were.
        if (video_codec == 21) {
            m_GameInfo.video_codec = 21;
            vmime = "video/hevc";
        } else if (video_codec == 18) {
            m_GameInfo.video_codec = 18;
            vmime = "video/avc";
        } else if (video_codec == 0) {
            if (ConfigUtils.isCanUseH265Codec()) {
                m_GameInfo.video_codec = 21;
                vmime = "video/hevc";
            } else {
                m_GameInfo.video_codec = 18;
                vmime = "video/avc";
            }
        }
        Log.d("MimeType=========>>", vmime);

    }

    private void initOutputFrame() {
        // Runs only once. The directory is set on the first call and every later call returns
        // here.
        if (outputFrameDir != null) {
            return;
        }
        Log.w("WLINK_ZennoRio", "================================initOutputFrame========================================================");
        boolean outputYuv;
        // 按FrameFileType的顺序：0为I420，1为NV21，其余为JPEG
        switch (frameFileType.ordinal()) {
            case 0:
                outputYuv = true;
                outputFrameDir = new File(Environment.getExternalStorageDirectory(), "wl_plugins/保存解码帧/I420");
                break;
            case 1:
                outputYuv = true;
                outputFrameDir = new File(Environment.getExternalStorageDirectory(), "wl_plugins/保存解码帧/NV21");
                break;
            default:
                outputYuv = false;
                outputFrameDir = new File(Environment.getExternalStorageDirectory(), "wl_plugins/保存解码帧/JPEG");
                break;
        }
        if (!outputFrameDir.exists()) {
            outputFrameDir.mkdirs();
        }
        Log.w("WLINK_ZennoRio", "initOutputFrame,outputFrameDir:" + outputFrameDir.getAbsolutePath());

        // JPEG output opens no stream.
        if (outputYuv) {
            Log.w("WLINK_ZennoRio", "initOutputFrame,create outputYuvFos!");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The file is named by the current time. An existing file with that name is replaced,
            // and if creation fails outputYuvFos stays null.
            File yuvFile = new File(outputFrameDir, sdf.format(System.currentTimeMillis()) + ".yuv");
            if (yuvFile.exists()) {
                yuvFile.delete();
            }
            try {
                yuvFile.createNewFile();
                outputYuvFos = new FileOutputStream(yuvFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initTouchScale(int width, int height) {
        // When the scale cannot be calculated, the previous values are kept (1.0 until first set).
        if (!m_GameInfo.canCalculateTouchScale()) {
            return;
        }
        // Scale is view size over the base size, e.g. a 2400 px width over a 1200 base gives 2.0.
        m_TouchScaleX = (float) width / m_GameInfo.getTouchScaleBaseWidth();
        m_TouchScaleY = (float) height / m_GameInfo.getTouchScaleBaseHeight();

    }

    private void initVideoFormat() {
        int video_width;
        int video_height;
        // Falls back to 1280x720 when the info is missing or either dimension is not positive.
        if (m_GameInfo == null || m_GameInfo.video_width <= 0 || m_GameInfo.video_height <= 0) {
            video_width = 1280;
            video_height = 720;
        } else {
            video_width = m_GameInfo.video_width;
            video_height = m_GameInfo.video_height;
        }
        int osVersion = android.os.Build.VERSION.SDK_INT;
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.trim().toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        Log.e(TAG_CODEC, "model----->>" + model + "\nbrand----->>" + brand
                + "\nproduct=" + product + "\nuse1080VideoFormat=" + use1080VideoFormat + "\nuseHuaweiLowlatency=" + useHuaweiLowlatency);

        // The listed models and the use1080VideoFormat flag always get a 1920x1080 format,
        // whatever the stream size.
        if (model.contains("pixel") || model.contains("vivo x9")
                || model.contains("m2011k2c") || model.contains("mitv")
                || model.contains("lenovo z6 lite") || model.contains("mibox")
                || product.contains("aosp_kunlun2") || use1080VideoFormat) {
            // 这些机型使用1920*1080的解码分辨率
            videoFormat = MediaFormat.createVideoFormat(vmime,
                    1920, 1080);
        } else {
            videoFormat = MediaFormat.createVideoFormat(vmime,
                    video_width, video_height);
        }
        // Substring match, so any model or brand containing "mi" gets this key.
        if (model.contains("mi") || brand.contains("mi")) {
            videoFormat.setInteger("video-lowdelay-mode", 1);
        }
        // Below Android 11 low-latency is always requested. From 11 on it is set only when the
        // selected codec reports support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            videoFormat.setInteger("low-latency", 1);
        }

        boolean isSupportLowLatency = false;
        if (vmime.equalsIgnoreCase("video/hevc")) {  // 判断解码器中是否有低延时的配置 hevc
            isSupportLowLatency = DecodeUtils.isSupportLowLatency(hevcCodecInfo, "video/hevc");
        } else if (vmime.equalsIgnoreCase("video/avc")) { // avc
            isSupportLowLatency = DecodeUtils.isSupportLowLatency(avcCodecInfo, "video/avc");
        }
        // 是否设置低延时
        if (isSupportLowLatency) {
            Log.d(TAG_CODEC, "[" + model + "]解码器支持低延时，设置低延时");
            videoFormat.setInteger("low-latency", 1);
            if (null != m_GameHandler) { // 通知APP已设置低延时
                Message message = m_GameHandler.obtainMessage(63);
                message.obj = "解码器支持低延时设置";
                message.sendToTarget();
            }
        } else {
            Log.w(TAG_CODEC, "[" + model + "]解码器不支持低延时");
        }

        // Only on API 31 and later. The maximum input size caps each compressed input buffer at
        // 2073600 bytes, and the frame rate is given as 60.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 31
            videoFormat.setInteger("max-input-size", 2073600);  // 1920 x 1080
            videoFormat.setInteger("frame-rate", 60);    // 帧率
        }

        // 设置华为提供的低延时方法
        if ((ConfigUtils.isHUAWEI() && !model.contains("duk-al20") && !model.contains("hwi-al00")) || useHuaweiLowlatency) {
            Log.w(TAG_CODEC, "[" + model + "]设置华为提供的低延时方法");
            videoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
            videoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
            if (null != m_GameHandler) {
                Message message = m_GameHandler.obtainMessage(64);
                message.obj = "华为手机解码器支持低延时设置";
                message.sendToTarget();
            }
        }

        // 设置输出帧的格式
        if (saveOutputFrameFile) {
            // Flexible YUV420 output is requested only when frames are saved, so the saved data is
            // YUV.
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }
    }


    /**
     * 创建MediaCodec
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void makeMediaCodec() {
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "makeMediaCodec return beacuse isControlClient");
            return;
        }
        Log.i(TAG_CODEC, "CU_Android makeMediaCodec:create()--config()");
        TimeLogger logger = new TimeLogger("makeMediaCodec");
        // The native layer gets the codec as the same numbers initMimeType stores (21 for HEVC, 18
        // for everything else), with a fixed 1280x720 size.
        if (sSuportSr) {    // 支持超分辨率时由native层创建解码器
            String mime;
            if (vmime.equalsIgnoreCase("video/hevc")) {
                mime = "21";
            } else {
                mime = "18";
            }
            AndroidCmd(NDKMediaCodecCMDEnum.make.cmd, mime, "1280", "720");
            logger.addSplit(NDKMediaCodecCMDEnum.make.cmd);
        } else {
            MediaCodec videoDecoder = null;
            try {
                MediaCodecInfo decoderInfo = null;
                if (vmime.equalsIgnoreCase("video/hevc")) { // 选择符合的解码器
                    decoderInfo = hevcCodecInfo;
                } else if (vmime.equalsIgnoreCase("video/avc")) {
                    decoderInfo = avcCodecInfo;
                }
                if (null != decoderInfo) { // 创建MediaCodec
                    Log.d(TAG_CODEC, "makeMediaCodec: createByCodecName:" + decoderInfo.getName());
                    videoDecoder = MediaCodec.createByCodecName(decoderInfo.getName());
                    logger.addSplit("create[" + decoderInfo.getName() + "]");
                } else {
                    Log.d(TAG_CODEC, "makeMediaCodec: createDecoderByType:" + vmime);
                    videoDecoder = MediaCodec.createDecoderByType(vmime);
                    logger.addSplit("create[" + vmime + "]");
                }
            } catch (Exception e) { // 创建失败时回退到H264解码器
                e.printStackTrace();
                reportCreateDecoderError(vmime, e);
                // Only an HEVC failure is retried. vmime and video_codec are switched to AVC
                // before initVideoFormat runs below, so the format matches the fallback decoder. A
                // failed AVC creation is reported and not retried.
                if (vmime.contains("video/hevc")) {
                    vmime = "video/avc";
                    m_GameInfo.video_codec = 18;
                    try {
                        if (null != avcCodecInfo) {
                            videoDecoder = MediaCodec.createByCodecName(avcCodecInfo.getName());
                            logger.addSplit("createH264[" + avcCodecInfo.getName() + "]");
                        } else {
                            videoDecoder = MediaCodec.createDecoderByType(vmime);
                            logger.addSplit("createH264[" + vmime + "]");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        reportCreateDecoderError(vmime, e1);
                    }
                }
            }

            // If no decoder could be created, configure throws inside this try, so the failure is
            // reported here and m_VDecoder keeps its previous value.
            try { // 视频格式化的属性
                // Runs after creation, so the format uses vmime as possibly changed by the AVC
                // fallback above.
                initVideoFormat();
                logger.addSplit("initVideoFormat");

                String model = Build.MODEL.toLowerCase();
                if (model.contains("cm201") || model.contains("hg680")
                        || model.contains("hm201") || model.contains("m301h") ||
                        model.contains("r3300")) {
                    // 这些机型配置时使用 flags = 2
                    int flags = 2;
                    // With delay detection on, the decoder is configured without an output
                    // surface, so frames are not rendered to the view.
                    if (openDetectOperateDelay) {
                        videoDecoder.configure(videoFormat, null, null, flags);
                    } else {
                        // The surface from the GL callback takes precedence over the SurfaceView
                        // holder's surface.
                        if (surface != null) {
                            MyLog.e("surfaceTexture---------->", "___------------------------------");
                            videoDecoder.configure(videoFormat, surface, null, flags);
                        } else {
                            videoDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, flags); // 配置必须在start之前
                        }
                    }
                } else {
                    if (openDetectOperateDelay) {
                        videoDecoder.configure(videoFormat, null, null, 0);
                    } else {
                        if (surface != null) {
                            MyLog.e("surfaceTexture---------->", "___------------------------------");
                            videoDecoder.configure(videoFormat, surface, null, 0);
                        } else {
                            videoDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 0);
                        }
                    }
                }
                logger.addSplit("configure");

                // Assigned only after configure succeeds, so a failed configure never publishes
                // the new decoder.
                m_VDecoder = videoDecoder; // 保存解码器
            } catch (Exception e) { // 配置失败
                reportCodecException("makeMediaCodec()", e, logger);
                e.printStackTrace();
            }
        }
        reportCodecConsumeTime(logger.dumpToLog());
    }


}
