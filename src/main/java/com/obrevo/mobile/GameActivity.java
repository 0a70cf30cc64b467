/*
 * Connects a SurfaceView or GL surface to a hardware MediaCodec decoder and to a native streaming
 * client whose methods are declared native at the end of the class. Video packets arrive through
 * onVideoDecode into bufferQueue. DecodeThread moves them into decoder input buffers, and
 * CodecThread drains the output, rendering it at once or queuing buffer indexes for doFrame to
 * release on vsync. Native callbacks enter through MsgFromC and MsgFromCpp, which set the static
 * flags isConnect, isRunning and mIsStarted and fill the statistics that editGameData reports;
 * those flags gate the public control and input calls. The expected order is initSurfaceView, then
 * connectServer, then the surface callbacks create and start the decoder, and onDestroy tears
 * everything down.
 */
package com.obrevo.mobile;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import app.game.GameHandler;

import com.obrevo.game.entity.GameData;
import com.obrevo.game.entity.TouchEntity;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.entity.GamePadBean;
import com.obrevo.mobile.entity.RequestIFrameTypeEnum;
import com.obrevo.mobile.entity.WeakNetworkObserve;
import com.obrevo.mobile.utils.IObreVoWork;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.utils.ObreVoAsyncCreateCodecTask;
import com.obrevo.mobile.utils.WindowRotationUtils;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Looper;
import androidx.annotation.RequiresApi;
import com.obrevo.game.utils.ConfigUtils;
import com.obrevo.mobile.entity.DecoderTypeEnum;
import com.obrevo.mobile.entity.NDKMediaCodecCMDEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.render.MediaCodecGLRender;
import com.obrevo.mobile.render.WLGameSurfaceView;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TimeLogger;
import java.io.IOException;
import java.text.SimpleDateFormat;
import android.os.Bundle;
import android.text.TextUtils;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CodecExceptionEnum;
import com.obrevo.mobile.entity.OperateResultEnum;
import app.util.TextBuilder;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.utils.MockDeviceInfoUtils;
import java.util.HashMap;
import java.util.Map;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import app.input.NalUtils;
import com.obrevo.mobile.entity.Inputv2;
import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.mobile.sr.ObreVoSR;
import com.eldanex.storage.WLStorageFactory;
import android.view.View;
import app.input.GamePadKeyUtil;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.mobile.entity.GamePadInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.game.StreamSdk;
import com.obrevo.mobile.entity.DefineBitrateEnum;
import android.media.Image;
import android.os.SystemClock;
import app.input.NalUtils2;
import com.obrevo.mobile.utils.OutputFrameUtils;

/**
 * Most state here is static, so it is shared by every instance and lasts across sessions until
 * resetData() puts it back to its start values.
 *
 * Session state sits in static fields shared by every instance; only the requested video area
 * (xArea to heightArea) is per instance.
 *
 * Nearly all state here is static, so every instance shares one decoder, one frame queue and one
 * set of flags and counters.
 *
 * Bridges the surface lifecycle and the public control calls to the native streaming layer through
 * static state shared by all instances. Most commands are dropped unless isRunning or isConnect is
 * set.
 */
public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {

	/**
	 * The codec and switch tags are built through TAGUtils, while TAG is used as a literal; the
	 * codec tag marks every decoder lifecycle log (create, configure, start, stop, reset,
	 * release), so filtering on it shows the codec state machine on its own.
	 */
	public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
	public static final String TAG_SWITCH = TAGUtils.buildLogTAG("switch");
	public static final String TAG = "WLINK_ZennoRio";

	/**
	 * Used only for the clipboard send log, so outbound user text can be filtered apart from the
	 * codec and switch traffic.
	 */
	public static final String TAG_SENDDATA = TAGUtils.buildLogTAG("sendData");

	
    //initiation GlobalInfo param
	public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
	/**
	 * Jank, big-jank and flow figures are written by the JankAndBigJank and UDPRateStatistics
	 * callbacks and copied into every statistics report that editGameData sends; onDestroy resets
	 * it, so figures do not carry over into the next session.
	 */
	public static WeakNetworkObserve mWeakNetworkObserve = new WeakNetworkObserve();

	/**
	 * Filled once by surfaceViewLayoutListener after the first layout pass. The BitrateChange
	 * callback feeds these values to initTouchScale when the server resolution changes, so they
	 * must be set before the first video arrives or the touch scale is computed from zero sizes.
	 */
	public static int surfaceViewWidth;
	public static int surfaceViewheight;

	/**
	 * Created in initHandler and set to null on the codec worker at the end of onDestroy; the
	 * delayed and repeating runnables (connect timeout, data resend, codec reset) are posted on
	 * it, and most senders check it for null first because teardown can race with them.
	 */
	public static GameHandler m_GameHandler	= null;
	
    // Application
	public static Application mApplication = null;
    // 当前的activity
	public static Activity mActivity = null;
	/**
	 * Main-looper handler built in initHandler. It carries the internal message codes handled
	 * there, the delayed key and mouse releases, the auth timeout, the release after a disconnect
	 * and the resize retries; onDestroy clears it and sets it to null.
	 */
	public static Handler mHandler;
	/**
	 * Set when a render surface is ready and the decoder is being created, and cleared on
	 * disconnect and destroy. Both decoder threads loop only while this and isPlaying are true,
	 * and onVideoDecode drops every packet while it is false.
	 */
	public static boolean mIsStarted = false;
	
	/**
	 * Ratio of the rendered view size to the base size that m_GameInfo reports. Touch and mouse
	 * coordinates are divided by it to map view pixels into stream pixels, and cursor positions
	 * from the server are multiplied by it. Example: a view 2400 wide over a base of 1920 gives
	 * 1.25, so a touch at x 600 is sent as 480.
	 */
	public static float m_TouchScaleX = 1.0f, m_TouchScaleY = 1.0f;
    //是否正在解码播放
	public static boolean isPlaying = false;
	public static final int MSGTIME = 1000;
	/**
	 * Seconds since the epoch of the last touch, key, mouse or pad input. MsgFromC event type 2
	 * compares it against IDLE_WARNING_TIME (120 s) to decide whether to show the idle warning,
	 * and then moves it forward so the warning repeats at most once per interval.
	 */
	public static int m_lastInputTime = 0;
	public static int IDLE_WARNING_TIME = 120;
	/**
	 * Per-period frame count and byte count. With the newer native protocol they come from the
	 * BandwidthAndFPS callback; otherwise onVideoDecode counts them one packet at a time.
	 * editGameData zeroes both after each round so each report covers one period.
	 */
	public static int dataLength = 0;
	public static long datasize = 0;
	/**
	 * Latency figures set by native callbacks (MsgFromC event 8, or the ping and udpping
	 * commands). The report's latency field prefers udpping when it is positive, and editGameData
	 * zeroes both values on every call so a stale value is not reported twice.
	 */
	public static long ping_data = 0;
	public static long udpping = 0;
	public static int serverFps = 0;
	/**
	 * The packet-loss fields are filled from the comma-separated triples of the PacketLossCont
	 * callback and copied unchanged into each statistics report.
	 */
	public static double packetLossRate = 0;
	public static int packetLossCont = 0;
	public static int packetLossTime = 0;
	public static int packetLossNum = 0;
	public static int packetLossTotalNum = 0;
	public static int packetLossTotalTime = 0;
	/**
	 * Audio counters set by the receive_audio_num and audio_play_total_num callbacks; the reports
	 * pass them on as they are, and resetData zeroes them.
	 */
	public static int receiveAudioNum = 0;
	public static int playAudioNum = 0;
	public static long ping_count = 0;

	public static long caton_time = 0;
	public static int drop_frames = 0;
	/**
	 * Last decode error text, from MsgFromC event 10 or the decode_video_err command. It is put
	 * into the next statistics report and then cleared by editGameData.
	 */
	public static String error_msg = "";
	public static long data_counter = 0;

	public static final int AUTHTIME = 5000;

	public static final int CONNECTTIME = 20000;

	public static final int ONPAUSE_SEND_TIME = 2000;

	public SurfaceView m_surfaceView;
    // 视频解码器
	public static MediaCodec m_VDecoder;

	/**
	 * Holds one entry per active pointer, keyed by pointer id. onCustomTouchEvent creates it
	 * lazily and adds entries on down events; deleteTouch removes an entry after its up or cancel
	 * has been sent.
	 */
	public List<TouchEntity> touchEntities = null;

	public static StorageProtol mStorageProtol;
	public static Context mContext;
	public static int mDeviceType;

    // 存储视频帧的队列(具有线程安全)
	public static ConcurrentLinkedQueue<byte[]> bufferQueue;
	/**
	 * Holds decoded output buffer indexes waiting for doFrame to render them. It exists only when
	 * isUseDoframe is set, and it is cleared on every stop, reset and release, so a stale index is
	 * never released against a reconfigured decoder.
	 */
	public static ConcurrentLinkedQueue<Integer> indexQueue;
	/**
	 * Sequence number given to each cached outbound data entry. The server echoes it back in
	 * BusinessDataConfirm, and removeGameData matches entries by it.
	 */
	public static int gameDataIndex;
    //游戏数据缓存
	public static List<GameData> gameDataList;

	/**
	 * Set when the first video frame is reported (first_video, or MsgFromC type 3 code 129 with
	 * argument "8"). Most control commands and all touch, key and mouse input are ignored until it
	 * is true.
	 */
	public static boolean isRunning = false;
	/**
	 * Latch that the first MSG_ERROR sets in handleUIRequest. connectRunable,
	 * showGameDisconnectImpl and setGameStop check it so that one error does not trigger a second
	 * error report or a teardown. connectServer and onDestroy clear it.
	 */
	public static boolean isShowErrorMsg = false;
    //显示错误信息开关
	public static boolean isOpen = false;
	/**
	 * Set by resetCodec. While it is set, onVideoDecode drops packets until isFrame accepts one,
	 * so the restarted decoder starts from a key frame instead of from dependent frames.
	 */
	public static boolean isRestart = false;
	public static boolean current = false;
	/**
	 * True between surfaceDestroyed and the next surfaceCreated. While it is set, reconnect and
	 * resume skip codec resets (surfaceChanged will do one), and the first-video handler passes
	 * false to switchAVC.
	 */
	public static boolean isSufaceviewD = false;
	/**
	 * Stays false until CodecThread sees the first output format change. Until then editGameData
	 * counts rounds toward the decode-failure error, and onVideoDecode keeps moving oneCodeFpsTime
	 * forward.
	 */
	public static boolean isOneCodecFps = false;
    //第一帧到达时间
	public static long oneCodeFpsTime = 0;
	/**
	 * Counts editGameData calls; a statistics report is sent and the count reset when it reaches
	 * m_GameInfo.receiveDataTime.
	 */
	public static int gameDatatime = 0;
	
	/**
	 * Makes sure dataRunable is posted only once per session by the first-video handler, so
	 * repeated first_video events do not start extra resend loops.
	 */
	public static boolean reSendState = false;

	public static int errorCodecNum = 0;

	/**
	 * Counts consecutive report rounds in which packets arrived but nothing was decoded;
	 * editGameData requests an I-frame when it reaches three.
	 */
	public static int decodeFps0Count = 0;
    // 解码帧数
	public static int decodecNum = 0;
    // 渲染fps
	public static int renderFps = 0;
    // 平均SR耗时
	public static int srAvgTime = 0;
    // 最大SR耗时
	public static int srMaxTime = 0;
    // 默认屏幕刷新率
	public static int refreshRate = 60;
    // 设计的最大缓存帧数量
	public static int maxCacheNum = 5;
	/**
	 * Number of packets since the last report. onVideoDecode passes it to setMaxCacheData after
	 * each packet, which changes how many queued packets CodecThread tolerates.
	 */
	public static int videoDataNum = 0;
	/**
	 * After a reconnect, touches are ignored until a fresh ACTION_DOWN arrives, so a gesture begun
	 * before the reconnect is not continued on the server.
	 */
	public static boolean isSendTouchDown = false;
    //解码帧
	public static int decodeFrameCount = 0;
    //渲染帧
	public static int renderFrameCount = 0;
	public static int receiveFrameCount = 0;

	/**
	 * Null means no stop or resume has been seen yet; onStop sets it true and onResume sets it
	 * false. The first-video handler sends the resume state only when it is false.
	 */
	public static Boolean backstage = null;
	/**
	 * Time of the last accepted reStartGame call; calls within 3000 ms of it are rejected.
	 */
	public static long lastReStartGameTime = 0;
	/**
	 * Long.MAX_VALUE means not set. ProcessDisconnectTime subtracts these from the current time,
	 * and with MAX_VALUE the difference is negative, so no timeout is reported. onVideoDecode puts
	 * both back to MAX_VALUE when video arrives.
	 */
	public static long sOnPauseTime = Long.MAX_VALUE;
	public static long sOnDisconnectTime = Long.MAX_VALUE;
	/**
	 * Read from storage in initSurfaceView, with 60000 ms as the default; ProcessDisconnectTime
	 * compares pause and disconnect durations against it.
	 */
	public static int sConnectTimeOut = 60000;

	/**
	 * Set after an x86GameRestart callback; the next packet in onVideoDecode reports the restart
	 * as successful and clears it.
	 */
	public static boolean needMonitorFirstFrame = false ;
	
    // 是否支持超分辨率
	public static boolean sSuportSr = false ;
	/**
	 * True until onResume runs and set again by onPause and onDestroy. If the first video arrives
	 * while it is still set, the first-video handler calls StopAvc at once.
	 */
	public static boolean mPauseFlag = true;
	/**
	 * Sample byte from the previous output frame, used only in the detection mode of CodecThread;
	 * 0 means no frame has been sampled yet.
	 */
	public long lastPixel;
	
	public GamePadBean gamePadBean;
	/**
	 * Holds four beans, one per pad index 0 to 3, matching the clamp in the pad handlers that
	 * sends any index above 3 to 0. onDestroy sets it to null and init rebuilds it.
	 */
	public List<GamePadBean> gamePadList;

	public MediaCodecInfo avcCodecInfo;
	/**
	 * Hardware decoder descriptions found once in init. A null value makes makeMediaCodec fall
	 * back to creating a decoder by mime type, and isSupportLowLatency is queried against them.
	 */
	public MediaCodecInfo hevcCodecInfo;

	public WindowRotationUtils mWindowRotationUtils;

	/**
	 * Passed to SetVideoArea on each successful onConnected, so the native client gets the same
	 * crop after every reconnect.
	 */
	public short xArea = 0;
	public short yArea = 0;
	public short widthArea = 0;
	public short heightArea = 0;
	/**
	 * Set by setVideoArea. CodecThread checks it after draining output, clears it, and posts a
	 * codec reset so that decoding restarts under the new crop.
	 */
	public boolean isArea = false;
    // 缓存积压计数，0~5
	public int isCacheFull = 0;
	/**
	 * Counts editGameData calls before the first decoded frame. The decode-failure error fires
	 * when it equals m_GameInfo.decodeFailedTime; the test is for equality, so it fires at most
	 * once per session.
	 */
	public int recordNum = 0;

	/**
	 * Removes itself after its first callback, so the sizes are captured once per initSurfaceView,
	 * which is where it is added.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener surfaceViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (m_surfaceView == null) {
				return;
			}
			surfaceViewWidth = m_surfaceView.getWidth();
			surfaceViewheight = m_surfaceView.getHeight();
			m_surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	};
	/**
	 * Synthetic input timestamp, raised by 5 per queued packet and multiplied by 1000 as the
	 * presentation time in microseconds. Example: the third packet gets 15, so it is queued at
	 * 15000 µs. connectServer and resetData reset it to 0.
	 */
	public long queueInputnanoTime = 0;
    //是否已经连接过服务器
	public boolean isConnected = false;
    //开启检测操作延迟
	public boolean openDetectOperateDelay = false;
    //是否需要保存帧
	public boolean saveOutputFrameFile = false;
    //保存输出帧文件的路径
	public File outputFrameDir;
	public FileOutputStream outputYuvFos;
	public int outputFrameCount;
    //输出帧的编码格式
	public FrameFileType frameFileType = FrameFileType.I420;

	/**
	 * Drives the native client's event loop by calling runOnce and reposting itself 1 ms later on
	 * the main looper. It is started by connectServer on a first connect and stops once the
	 * activity is gone or finishing.
	 */
	public Runnable msgRunable = new Runnable() {
		@Override
		public void run() {
			if(mActivity==null||mActivity.isFinishing()){
				return;
			}
			runOnce();
			mHandler.postDelayed(msgRunable, 1);
		}
	};

	/**
	 * Posted 5 s after Auth or AuthEx is sent on connect. If no auth result, disconnect or 1110
	 * exit has set AUTHFLAG by then, and the session is still started and not paused by a start
	 * error, it reports error 1113 and disconnects.
	 */
	public Runnable authRunable = new Runnable() {
		@Override
		public void run() {
			if (!AUTHFLAG&&mIsStarted&&!STARTGAMEERROR_PAUSE) {
                Log.e(TAG, "token--校验超时-------");
				handleUIRequest(1113, "用户端有效性校验超时.....", GameHandler.MSG_ERROR);
				showGameDisconnectImpl(true);
			}
		}
	};

	/**
	 * Reports a timeout when the game server is still not connected after CONNECTTIMEOUT.
	 */
	public Runnable connectRunable = new Runnable() {
		@Override
		public void run() {
			if (!isConnect && !ExitGame) {
				Log.e("connectRunable","---------<>>>running");
				if(!isShowErrorMsg) {
					// The 100 ms slack allows for handler scheduling drift. Example: with a 5000
					// ms timeout the runnable is posted 5000 ms after startConnectTime, and a run
					// that fires after 4950 ms still counts as timed out.
					if (System.currentTimeMillis() - startConnectTime + 100 >= CONNECTTIMEOUT) {
						Log.e("connectRunable","---------<>>>timeOut.......");
						handleUIRequest(6043, "连接游戏服务器超时...", GameHandler.MSG_ERROR);

						SetDisconnectTime();
						showGameDisconnectImpl(true);
					}
				}
			}
			
		}
	};
	
	/**
	 * Posted 150 ms after a disconnect. It removes the pending connect timeout before releasing
	 * the native client, so the timeout cannot report again for a session already torn down.
	 */
	public Runnable releaseRunable = new Runnable(){
		@Override
		public void run() {
			removeConnectRunnable();
			AndroidCmd("release", "", "", "");
		}
	};

    //用于描述解码得到的byte[]数据的相关信息
	public static MediaCodec.BufferInfo info;

	/**
	 * Set by connectServer and cleared by every MsgFromCpp callback. onDestroy waits 1.5 s when a
	 * reconnect is still in progress, giving the native side time to answer before it is released.
	 */
	public static boolean isConnecting = false;

	/**
	 * Taken at the native initClient call; connectRunable measures the connect timeout from it.
	 */
	public static long startConnectTime = 0;

	/**
	 * Set by the GL surface callback or by addSurface and addSurfaceTexture. When present it is
	 * used in place of the SurfaceView holder's surface when configuring the decoder, so it must
	 * be set before the decoder is created.
	 */
	public static Surface surface = null;
	
	/**
	 * Runs on the shared async codec worker. isPlaying is set before startMediaCodec because both
	 * decoder threads test it on entry and would exit at once if it were still false.
	 */
	private void CreateMediaCodec() {
		ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
			@Override
			public void WorkThread() {
				makeMediaCodec();
				isPlaying = true;
				startMediaCodec();
			}
		});
	}

	/**
	 * Returns a JSON report with the pause and/or disconnect duration when either
	 * exceeded sConnectTimeOut, or null when neither did.
	 */
	private String ProcessDisconnectTime(String msg) {
		// Example: paused at time 0, now is 70000 and the timeout is 60000, so pauseTime 70000 is
		// included; sOnDisconnectTime is still MAX_VALUE, so its difference is negative and is
		// left out.
		long now = System.currentTimeMillis();
		long pauseTime = now - sOnPauseTime;
		long disconnectTime = now - sOnDisconnectTime;
		boolean pauseTimeOut = pauseTime > sConnectTimeOut;
		boolean disconnectTimeOut = disconnectTime > sConnectTimeOut;
		if (!pauseTimeOut && !disconnectTimeOut) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("msg", msg);
			if (pauseTimeOut) {
				object.put("pauseTime", pauseTime);
			}
			if (disconnectTimeOut) {
				object.put("disconnectTime", disconnectTime);
			}
		} catch (JSONException e) {
			// A failure to build this small JSON object is turned into an unchecked exception, so
			// it reaches the caller in MsgFromCpp rather than being swallowed.
			throw new RuntimeException(e);
		}
		return object.toString();
	}

	/**
	 * Posts the reset onto the shared codec worker, so it runs in order with creates, stops and
	 * releases queued by the other paths.
	 */
	private void ResetMediaCodec() {
		ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
			@Override
			public void WorkThread() {
				resetCodec();
			}
		});
	}

	/**
	 * Keeps the earliest disconnect time: only the first call after onVideoDecode has cleared the
	 * value records a new time, so repeated disconnect reports do not shorten the measured outage.
	 */
	private void SetDisconnectTime() {
		if (sOnDisconnectTime == Long.MAX_VALUE) {
			sOnDisconnectTime = System.currentTimeMillis();
		}
	}

	/**
	 * SetEase(false) is always sent, while switchAVC is sent only when isRunning, because the
	 * native client has no video stream to switch before the first frame.
	 */
	private void StopAvc() {
		SetEase(false);
		if (isRunning) {
			switchAVC(false);
		}
	}

	/**
	 * Each entry is cached before it is sent, so dataRunable can resend it until
	 * BusinessDataConfirm returns its index. The returned index is passed to native as the process
	 * type.
	 */
	private int addGameData(String key, byte[] data, int length) {
		if (gameDataList == null) {
			gameDataList = new ArrayList<>();
		}
		try {
			// Wraps the sequence back to 0 below Integer.MAX_VALUE, so the post-increment below
			// can never overflow into negative indexes.
			if (gameDataIndex >= 2147483547) {
				gameDataIndex = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			gameDataIndex = 0;
		}
		GameData gameData = new GameData();
		gameData.setData(data);
		gameData.setLenght(length);
		gameData.setAddTime(System.currentTimeMillis());
		gameData.setIndex(gameDataIndex++);
		gameData.setKey(key);
		gameDataList.add(gameData);
		return gameData.getIndex();
	}

	/**
	 * Removes the finished touches (up, cancel, outside, pointer up) of the given pointer.
	 */
	private void deleteTouch(int pointerId) {
		if (touchEntities != null && touchEntities.size() > 0) {
			Iterator<TouchEntity> iterator = touchEntities.listIterator();
			while (iterator.hasNext()) {
				TouchEntity entity = iterator.next();
				if (pointerId == entity.getPointerId() && (entity.getAction() == 1 || entity.getAction() == 3
						|| entity.getAction() == 4 || entity.getAction() == 6)) {
					iterator.remove();
				}
			}
		}
	}

	public static long decodeStartTime = 0;
	public static long decodeEndTime = 0;
	/**
	 * The packet is only peeked first and polled after an input buffer has been obtained, so a
	 * packet is not lost when the decoder has no free buffer; it stays at the head for the next
	 * DecodeThread pass.
	 */
	private void bufferQueueToQueueInput() {
		if (bufferQueue != null && mIsStarted && isPlaying) {
			try {
				byte[] data = bufferQueue.peek();
				if(data != null){
					int inIndex = -1;
					String string = Build.MODEL;
					string = string.toLowerCase();
					// these models poll the decoder without waiting
					if(string.contains("cm201")|| string.contains("hg680")) {
						// The timeout argument is in microseconds: the listed models poll with 0,
						// the others wait up to 50 µs for a free input buffer.
						inIndex = m_VDecoder.dequeueInputBuffer(0);
					}else {
						inIndex = m_VDecoder.dequeueInputBuffer(50);
					}
					if(inIndex >= 0){
						// Starts a latency measurement only when none is running; CodecThread
						// turns it into decodeEndTime at the next output buffer and clears it.
						if(decodeStartTime==0) {
							decodeStartTime = System.currentTimeMillis();
						}
						data = bufferQueue.poll();
						ByteBuffer inputBuffer = m_VDecoder.getInputBuffers()[inIndex];
						((Buffer) inputBuffer).clear();
						inputBuffer.put(data, 0, data.length);
						queueInputnanoTime = queueInputnanoTime + 5;
						m_VDecoder.queueInputBuffer(inIndex, 0, data.length, queueInputnanoTime * 1000L, 0);
					}
				}
			} catch (Exception e) {
				// Any failure here, including a decoder in the wrong state, goes to the
				// input-error path of parseCodecException, which may schedule a reset.
				e.printStackTrace();
			    reportInputBufferError(e,"from DecodeThread");
			}
        }

	}

	/**
	 * Runs from the BandwidthAndFPS callback, so it ticks once per native statistics period. The
	 * report is sent every receiveDataTime ticks; example: with receiveDataTime 3, the third tick
	 * sends it and resets gameDatatime to 0. The per-period counters below are reset whether or
	 * not a report went out.
	 */
	private void editGameData() {
		if(isPlaying){
			if(!isOneCodecFps&&!sSuportSr){
				recordNum++;
				if(recordNum==m_GameInfo.decodeFailedTime){
					handleUIRequest(6095, "解码失败", GameHandler.MSG_ERROR);
					showGameDisconnectImpl(true);
				}
			}
			gameDatatime++;
			// When receiveDataTime is 0 or 1, a report is sent on every call.
			if(mIsStarted && m_GameInfo.receiveDataTime <= gameDatatime) {
				gameDatatime = 0;
				GameMsg msg = new GameMsg();
				msg.setBandWidth(datasize);
				msg.setBitrate(m_GameInfo.video_bitrate);
				msg.setErrorMsg(error_msg);
				msg.setFps(dataLength);
				msg.setNetWorkDelay(Math.max(ping_data,0L));
				msg.setNetWorkDelayUDP(Math.max(udpping,0L));
				// The latency field prefers the UDP figure when one was received this period and
				// falls back to the TCP ping otherwise; both are clamped to at least 0.
				msg.setLatency(udpping > 0 ? Math.max(udpping,0L) : Math.max(ping_data,0L));
				msg.setNowTime(System.currentTimeMillis());
				msg.setDecodecTime(decodeEndTime);
				msg.setServerFps(serverFps);
				msg.setPacketLossRate(packetLossRate);
				msg.setPacketLossCont(packetLossCont);
				msg.setPacketLossTime(packetLossTime);
				msg.setDecodeFps(decodecNum);
				msg.setRenderFps(renderFps);
				msg.setPacketLoss(packetLossNum);
				msg.setPacketTime(packetLossTotalTime);
				msg.setPacketTotal(packetLossTotalNum);
				msg.setReceiveAudioNum(receiveAudioNum);
				msg.setPlayAudioNum(playAudioNum);
				msg.setSrAvgTime(srAvgTime);
				msg.setSrMaxTime(srMaxTime);
				msg.setJank(mWeakNetworkObserve.getJank());
				msg.setBigJank(mWeakNetworkObserve.getBigJank());
				msg.setCurrentflow(mWeakNetworkObserve.getCurrentflow());
				msg.setTotalflow(mWeakNetworkObserve.getTotalflow());

				handleUIRequest(-1, GsonUtils.toJSONString(msg),GameHandler.MSG_STATISTICS);
				// data arrives but nothing is decoded: request an I-frame after three rounds
				if(dataLength > 0 && decodecNum <= 0){
					decodeFps0Count++;
					if(decodeFps0Count >= 3){
						requestIFrame(RequestIFrameTypeEnum.decode_fps_still_0);
						decodeFps0Count = 0;
					}
				}else{
					decodeFps0Count = 0;
				}
				// The per-round decode and render counters are zeroed only after a report, so each
				// report carries totals for the full interval, not just the last tick.
				if(caton_time > 0) {
					caton_time = 0;
				}

				decodecNum = 0;
				renderFps = 0;
				videoDataNum = 0;

				srAvgTime = 0;
				srMaxTime = 0;
			}
			// Keeps the tick counter bounded when receiveDataTime is very large or reports never
			// fire because mIsStarted is false.
			if(gameDatatime >= 10000){
				gameDatatime = 0;
			}
			if(ping_data > 0){
				ping_data = 0;
			}
			if(udpping > 0){
				udpping = 0;
			}

			// Asks the main handler to update isCacheFull from the current queue length, which
			// must run on the main looper.
			Message message1 = mHandler.obtainMessage();
			message1.what = 21605;
			mHandler.sendMessage(message1);
		}
		// The per-period byte, frame and error counters are cleared even when the decoder is not
		// playing, so a report after a pause does not mix periods.
		if(mIsStarted){
			dataLength = 0;
			datasize = 0;
			if(StringUtils.isNotEmpty(error_msg)){
				error_msg = "";
			}
			if (drop_frames > 0) {
				drop_frames = 0;
			}
			decodeEndTime = 0;
		}
	}

	/**
	 * Every 2 s, while m_GameHandler exists, resends unconfirmed outbound data if connected; the
	 * loop ends when onDestroy removes callbacks and sets the handler to null.
	 */
	public Runnable dataRunable = new Runnable() {
		@Override
		public void run() {
			if (isConnect) {
				reSendGameDataToGame();
			}
			if(m_GameHandler != null) {
				m_GameHandler.postDelayed(dataRunable, 2000);
			}
		}
	};

	public Runnable resetCodecRunable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG_CODEC, "run: resetCodecRunable");
			// Runs 500 ms after postResetCodec; removing and reposting in postResetCodec means a
			// burst of errors produces one reset.
			ResetMediaCodec();
		}
	};
	public Runnable reCreateCodecRunable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG_CODEC, "run: reCreateCodecRunable");
			reCreateMediaCodec();
		}
	};
	/**
	 * Posted 3 s after the latest codec error and reposted on each new one, so an error of each
	 * kind (input or output) is reported once and then not again until errors have stopped for 3
	 * s.
	 */
	public Runnable resetReportCodecErrorRunnable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG_CODEC, "run: resetReportCodecErrorRunnable");
			canReportCodecInputError = true;
			canReportCodecOutputError = true;
		}
	};
	/**
	 * Posted 2 s after a resume restarts decoding, so codec exceptions raised while the decoder is
	 * being rebuilt are still treated as pause-related and ignored.
	 */
	public Runnable onPauseSendRun = new Runnable() {
		@Override
		public void run() {
			if(mActivity != null && !mActivity.isFinishing()) {
				ONPAUSE_SEND = false;
			}
		}
	};

	/**
	 * Chooses between the 48000 and 44100 sample-rate commands in initSurfaceView. resetData later
	 * sets it back to true, so a false value must be set through enableLowDelayAudio before each
	 * initSurfaceView.
	 */
	public boolean audioSimpleBate = true;
	/**
	 * Decode errors count at most once per 200 ms window; the fifth counted error requests an
	 * I-frame and the count starts over.
	 */
	public int decodeErrorCount = 0;
	public long lastDecodeErrorTime = 0;

	/**
	 * Mime type chosen by initMimeType and used to create and configure the decoder;
	 * makeMediaCodec can switch it from HEVC to AVC when HEVC creation fails.
	 */
	public String vmime;
	/**
	 * Wall-clock time of the last buffer release in doFrame's throttled mode.
	 */
	public long lastTime = 0;

    // 默认未启用doFrame模式
	public boolean isUseDoframe = false;

    //切到C++发送指令的方法
	public static boolean isNewFromCPPMethod=false;
	/**
	 * Set only after the native side reports onConnected "1". Data sends, video-area changes,
	 * audio-channel switches and restarts check it, and the data cache is resent only while it is
	 * true.
	 */
	public static boolean isConnect = false;
	public static boolean isInitClient = false;
	public static boolean isAuth = false;
	/**
	 * Set by connectServer when this instance has connected before (isConnected). On that path
	 * connectServer resets or recreates the decoder instead of starting the event loop again, and
	 * touch input waits for a fresh press.
	 */
	public static boolean reConnect = false;
	/**
	 * Set by onDestroy and cleared by initSurfaceView. While it is set, connectServer returns
	 * early, connectRunable stays silent and onPause does nothing after recording the pause time.
	 */
	public static boolean ExitGame = false;
	public static String token;
	public static String UID;
	public static String mUA;
    // 选中下标
	public static int mDiaplayPostion = 0;
	public static String mOAID;

	public static CodecThread m_CodecThread;
	/**
	 * Each decoder thread loops while mIsStarted and isPlaying are true; stopMediaCodecThread
	 * waits up to 500 ms for each and then clears both references.
	 */
	public static DecodeThread m_DecodeThread;
    // 视频解码格式
	public static MediaFormat videoFormat;
	/**
	 * Holds a resize requested before the first frame; the first_video callback runs it, and the
	 * runnable clears the field after sending.
	 */
	public static Runnable resizeRunnable;
	public static ResizeRetryRunnable mResizeRetryRunnable;
    // 是否控制端
	public boolean isControlClient=false;
	/**
	 * Set by the auth result, a disconnect or an exit with code 1110. authRunable reports an auth
	 * timeout only while it is false.
	 */
	public static boolean AUTHFLAG = false;
	public static boolean STARTGAMEERROR_PAUSE = false;
	/**
	 * True from onPause until shortly after onResume. While it is set, lost-data and stutter
	 * notices are suppressed, and one class of codec exception is ignored instead of triggering a
	 * reset.
	 */
	public static boolean ONPAUSE_SEND = false;
	/**
	 * Overwritten by connectServer with its connectTimeout argument before connectRunable is
	 * posted with it.
	 */
	public static long CONNECTTIMEOUT = 5000;
	/**
	 * Selects the input encoding: true builds packets with InputEncoder and sends them through
	 * InputV2, false uses InputCommandBuilder and Input. initSurfaceView switches it on.
	 */
	public boolean isNewInputMehtod = false;
    //index存储队列最大长度
	public int indexQueueMaxCache = 5;
	/**
	 * Per-kind report latches for parseCodecException; resetReportCodecErrorRunnable and resetData
	 * re-arm them.
	 */
	public boolean canReportCodecInputError = true;
	public boolean canReportCodecOutputError = true;

    // 是否使用1080p格式的视频帧
	public boolean use1080VideoFormat = false;

	/**
	 * When true, the vendor low-latency keys in initVideoFormat are applied whatever the device
	 * check gives.
	 */
	public boolean useHuaweiLowlatency = false;

	/**
	 * The last frame rate sent through setFps; doFrame throttles rendering when it is 60 or less
	 * on a display above 110 Hz.
	 */
	public int setFps = 60;

	/**
	 * When true and on API 24 or later, onCustomTouchEvent maps touches through the multi-window
	 * path, whose coordinates are already relative to the view.
	 */
	public boolean optimizationMultiWindowMode = false;

    //正在停止中 MediaCodec stop
	public boolean isMediaCodecStopIng = false;

	/**
	 * Last decoded size reported with code 6117; a format change sends the size again only when
	 * this string differs.
	 */
	public String lastDecodeFrameWidthHeight = "";

	/**
	 * DecodeThread's drop state: it is set while more than 20 packets are queued, so the I-frame
	 * request fires once when the backlog first crosses the limit.
	 */
	public boolean isDelete = false;

	/**
	 * Stays true after the backlog falls back, so DecodeThread keeps dropping until a key frame
	 * arrives and decoding never resumes mid-group.
	 */
	public boolean deleting = false;

    private void getBitratePosition() {
        if (mStorageProtol != null) {
            // Reads the saved quality position with 0 as the default; it runs on every video
            // packet, so mDiaplayPostion tracks the stored value.
            mDiaplayPostion = mStorageProtol.getInt("VideoBitrate", 0);
        }
    }

    /**
     * Returns the first entry with a matching pointer id, or null when the list is empty or has no
     * match.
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
        // For a WLGameSurfaceView the decoder starts from the GL surface callback, not from
        // SurfaceHolder callbacks; mIsStarted is set before CreateMediaCodec so the decoder
        // threads loop once they start.
        if (m_surfaceView instanceof WLGameSurfaceView) {
            ((WLGameSurfaceView) m_surfaceView).setOnGLSurfaceCreateListener(new MediaCodecGLRender.OnGLSurfaceCreateListener() {
                @Override
                public void onGLSurfaceCreate(Surface s) {
                    Log.e("WLINK_ZennoRio", "GLSurfaceView ---->>> create");
                    initRender(s, m_GameInfo.video_width, m_GameInfo.video_height);
                    surface = s;
                    mIsStarted = true;
                    CreateMediaCodec();
                }
            });
        } else {
            m_surfaceView.getHolder().addCallback(this);  // 给GameActivity控件添加生命周期回调
        }

        bufferQueue = new ConcurrentLinkedQueue<>();  // 初始化存放视频帧的队列

        refreshRate = (int) mActivity.getWindowManager().getDefaultDisplay().getRefreshRate();          // 获取屏幕刷新率
        // Four beans match the clamp in the pad handlers, where any index above 3 is sent to pad
        // 0.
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
        // From API 31, decoded buffers are rendered from vsync callbacks. indexQueue exists only
        // in this mode, and doFrame keeps reposting itself until onDestroy removes it.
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

        // The main-looper handler below runs the internal codes. 21605 counts backlog rounds:
        // while more than 8 packets are queued and decoding is on, isCacheFull goes 1, 2, ... 5
        // and then wraps to 0; any round with a shorter queue also resets it to 0.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int action = msg.what;
                switch (action) {
                    case 21605:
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
                        // Cursor positions come in stream pixels; multiplying by the touch scale
                        // and adding the view's left and top gives layout coordinates in the
                        // parent. Example: x 480 with scale 1.25 and viewLeft 100 becomes 700.
                        int x = (int) (msg.arg1 * m_TouchScaleX);
                        int y = (int) (msg.arg2 * m_TouchScaleY);
                        handleUIRequest(x + viewLeft, "", y + viewTop, GameHandler.MSG_CURSOR_POSITION);
                        break;
                    }
                    // Fires 3 s after reStartGame when no restart result has removed it, reporting
                    // the restart as failed.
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
        // Codec code 21 selects HEVC and 18 selects AVC; 0 lets ConfigUtils decide, falling back
        // to AVC. Any other value leaves vmime and video_codec as they were.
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
        // Runs once per decode run: CodecThread's finally block sets outputFrameDir back to null,
        // so the next run creates a fresh file named by its start time.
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

        if (outputYuv) {
            Log.w("WLINK_ZennoRio", "initOutputFrame,create outputYuvFos!");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The file name is built from the run's start time to the second, so an older file
            // with the same name is replaced.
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
        // Example: a 1920x1080 view over a 1280x720 base gives scale 1.5 on both axes; nothing
        // changes when m_GameInfo cannot yet provide a base.
        if (!m_GameInfo.canCalculateTouchScale()) {
            return;
        }
        m_TouchScaleX = (float) width / m_GameInfo.getTouchScaleBaseWidth();
        m_TouchScaleY = (float) height / m_GameInfo.getTouchScaleBaseHeight();

    }

    private void initVideoFormat() {
        int video_width;
        int video_height;
        // Falls back to 1280x720 when the stream size is not yet known, since the decoder format
        // needs a positive size before configure.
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

        // The listed models, matched by substring of model or product, and any session with
        // use1080VideoFormat set, always configure 1920x1080 whatever the stream size.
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
        // A short substring check on model or brand adds a vendor low-delay key; the test matches
        // any name that contains the substring.
        if (model.contains("mi") || brand.contains("mi")) {
            videoFormat.setInteger("video-lowdelay-mode", 1);
        }
        // Below API 30 the low-latency key is set without checking support; from API 30 on it is
        // set only when the chosen hardware decoder reports support.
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
                Message message = m_GameHandler.obtainMessage(GameHandler.MSG_LOW_LATENCY);
                message.obj = "解码器支持低延时设置";
                message.sendToTarget();
            }
        } else {
            Log.w(TAG_CODEC, "[" + model + "]解码器不支持低延时");
        }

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
                Message message = m_GameHandler.obtainMessage(GameHandler.MSG_HUAWEI_LOW_LATENCY);
                message.obj = "华为手机解码器支持低延时设置";
                message.sendToTarget();
            }
        }

        // 设置输出帧的格式
        if (saveOutputFrameFile) {
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }
    }


    /**
     * 创建MediaCodec
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void makeMediaCodec() {
        // A control client decodes no video, so the decoder is never created for it.
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "makeMediaCodec return beacuse isControlClient");
            return;
        }
        Log.i(TAG_CODEC, "CU_Android makeMediaCodec:create()--config()");
        TimeLogger logger = new TimeLogger("makeMediaCodec");
        // With super-resolution on, the native layer builds its own decoder from the codec code
        // and a fixed 1280x720 starting size, and no Java MediaCodec is kept.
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

            try { // 视频格式化的属性
                initVideoFormat();
                logger.addSplit("initVideoFormat");

                String model = Build.MODEL.toLowerCase();
                if (model.contains("cm201") || model.contains("hg680")
                        || model.contains("hm201") || model.contains("m301h") ||
                        model.contains("r3300")) {
                    // 这些机型配置时使用 flags = 2
                    int flags = 2;
                    // With operation-delay detection on, the decoder is configured without a
                    // surface, so CodecThread can read output buffers and images instead of
                    // rendering them.
                    if (openDetectOperateDelay) {
                        videoDecoder.configure(videoFormat, null, null, flags);
                    } else {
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

                // m_VDecoder is assigned only after configure succeeds, so the decoder threads
                // never see a codec that is still unconfigured.
                m_VDecoder = videoDecoder; // 保存解码器
            } catch (Exception e) { // 配置失败
                reportCodecException("makeMediaCodec()", e, logger);
                e.printStackTrace();
            }
        }
        // The timing splits are sent to the app even when creation failed, so slow or failed steps
        // show up in the consumption report.
        reportCodecConsumeTime(logger.dumpToLog());
    }

    /**
     * Chooses a recovery by exception class and reports the details once per kind. Class 2 resets
     * the decoder unless the app is pausing or decoding was already stopped; class 3 recreates it;
     * class 4 resets it and adds diagnostics; class 5 only adds diagnostics.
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
                // Exceptions raised while the app is pausing, or after decoding was stopped on
                // purpose, come from that shutdown, so a reset here would fight the stop.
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
            case 3:
                postReCreateCodec();
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= 21) {
                    extraMsg.append("MediaCodec isRecoverable");
                    extraMsg.append("\n" + "diagnosticInfo" + ((MediaCodec.CodecException) e).getDiagnosticInfo());
                }
                postResetCodec();
                break;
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
        if (m_GameHandler != null) {
            if (outputBufferInfo) {
                if (canReportCodecOutputError) {
                    canReportCodecOutputError = false;
                    Message materError = m_GameHandler.obtainMessage(GameHandler.MSG_CODEC_OUTPUT_ERROR);
                    materError.obj = extraMsg.toString();
                    materError.sendToTarget();
                }
            } else {
                if (canReportCodecInputError) {
                    canReportCodecInputError = false;
                    Message materError = m_GameHandler.obtainMessage(GameHandler.MSG_CODEC_INPUT_ERROR);
                    materError.obj = extraMsg.toString();
                    materError.sendToTarget();
                }
            }
            postResetReportCodecError();
        }

        // Example: errors at 0, 100 and 300 ms count only at 0 and 300, because the one at 100
        // falls inside the 200 ms window.
        if (System.currentTimeMillis() - lastDecodeErrorTime > 200) {
            lastDecodeErrorTime = System.currentTimeMillis();
            decodeErrorCount++;
            if (decodeErrorCount >= 5) {
                requestIFrame(RequestIFrameTypeEnum.video_decode_error_5);
                decodeErrorCount = 0;
            }
        }
    }

    private void postReCreateCodec() {
        Log.w(TAG_CODEC, "postReCreateCodec");
        // isPlaying is cleared first so both decoder threads leave their loops before the worker
        // rebuilds the codec; removing the pending runnable merges bursts into one rebuild after
        // 500 ms.
        isPlaying = false;
        m_GameHandler.removeCallbacks(reCreateCodecRunable);
        m_GameHandler.postDelayed(reCreateCodecRunable, 500);
    }

    private void postResetCodec() {
        Log.w(TAG_CODEC, "postResetCodec");
        // Clearing isPlaying is also the condition resetCodec needs, since it reconfigures only a
        // stopped decoder.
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
     * Sends the mime type and the error text in a Bundle, so the app can tell an HEVC creation
     * failure from a later AVC fallback failure.
     */
    private void reportCreateDecoderError(final String videoType, final Exception e) {
        if (m_GameHandler != null) {
            Message materError = m_GameHandler.obtainMessage(GameHandler.MSG_DECODER_ERROR);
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
        // The native request is sent only after the first frame (isRunning), but the app is told
        // about the request whenever the handler exists.
        androidCmdAfterFirstVideo(CMDEnum.RequestIFrame.callCmd, "", "", "");
        if (m_GameHandler != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", requestWay.type);
                jsonObject.put("msg", requestWay.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message requestDataCMD_IFRAME = m_GameHandler.obtainMessage(GameHandler.MSG_REQUEST_IFRAME);
            requestDataCMD_IFRAME.obj = jsonObject;
            requestDataCMD_IFRAME.sendToTarget();
        }
    }

    /**
     * Sends message 6089 with state 0 when an x86 restart is reported and state 1 with code "0"
     * when the first frame after it arrives.
     */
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
            Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_RESTART_RESULT);//游戏重开回调
            // The success result comes from the ReStartGame reply; the failure result comes from
            // the 3 s fallback message 21617.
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
                    // An entry's add time is never refreshed, so once it is 800 ms old it is
                    // resent on every 2 s tick until a confirmation removes it.
                    if (time1 - t > 800) {
                        Log.e("WLINK_ZennoRio", "---- \u91cd\u65b0\u53d1\u9001\u6e38\u620f\u6570\u636e\u7ed9\u670d\u52a1\u7aef ---  gameDataList.Size--->" + gameDataList.size() + " index = " + gameData.getIndex());
                        // Entries stored under the fixed key come from sendDataToGame and go
                        // through the keyless native call; all others keep their key.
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
                // Entries are matched by the index the server echoes in BusinessDataConfirm, not
                // by list position.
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
        if (sSuportSr) {
            AndroidCmd(NDKMediaCodecCMDEnum.release.cmd, "", "", "");
            timeLogger.addSplit(NDKMediaCodecCMDEnum.release.cmd);
        } else {
            try {
                if (m_VDecoder != null) {
                    stopMediaCodecThread();
                    timeLogger.addSplit("stopMediaCodecThread");

                    m_VDecoder.stop();
                    timeLogger.addSplit("stop");

                    m_VDecoder.release();
                    timeLogger.addSplit("release");

                    // m_VDecoder is set to null on both the success and the failure path, so the
                    // next make starts from nothing instead of reusing a half-released codec.
                    m_VDecoder = null;
                    Log.d(TAG_CODEC, "video decoder stopped release. ....");
                }
            } catch (Exception e) {
                reportCodecException("releaseCodec()", e, timeLogger);
                e.printStackTrace();
                m_VDecoder = null;
            }
        }

        // Queued packets and output indexes belong to the released codec and are dropped so the
        // next decoder starts clean.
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
     * Called from initSurfaceView and onDestroy. It puts the session counters, flags, credentials
     * and the known stream size back to their start values, and empties the outbound data cache.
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
        // Zeroing the stream size makes initVideoFormat fall back to its default size until
        // CodecThread reads a real one.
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
        // A control client has no local decoder to rebuild.
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "reCreateMediaCodec return beacuse isControlClient");
            return;
        }
        Log.i(TAG_CODEC, "CU_Android reCreateMediaCodec");
        // Release, make, mark playing and start all run in sequence on the codec worker, so no
        // other codec task runs between them.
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
        // A control client has no local decoder to reset.
        if (isControlClient) {
            Log.d("WLINK_ZennoRio", "resetCodec return beacuse isControlClient");
            return;
        }
        Log.d(TAG_CODEC, new StringBuilder().append("resetCodec:reset()[androidversion>=21]/stop()--config(),isPlaying:").append(isPlaying).append(" ").append(m_VDecoder).toString());
        TimeLogger timeLogger = new TimeLogger("resetCodec");
        // With super-resolution the native decoder is stopped and started; isRestart makes
        // onVideoDecode drop packets until a key frame arrives.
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
            // Only a stopped decoder is reset (postResetCodec clears isPlaying first); if decoding
            // is still running the call does nothing.
            if (!isPlaying && m_VDecoder != null) {
                try {
                    Log.i(TAG_CODEC, "CU_Android reStart");
                    isRestart = true;

                    if (bufferQueue != null) {
                        bufferQueue.clear();
                    }

                    if (indexQueue != null) {
                        indexQueue.clear();
                    }

                    stopMediaCodecThread();
                    timeLogger.addSplit("stopMediaCodecThread");

                    // reset() on API 21 or later returns the codec to its unconfigured state, and
                    // stop() on older releases; either way configure must run again before start.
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
                    // The format is rebuilt each time, so changes to the surface, stream size or
                    // options since the last configure take effect.
                    initVideoFormat();
                    String model = Build.MODEL.toLowerCase();
                    // 这几种盒子型号配置codec时使用flag 2
                    if (model.contains("cm201") || model.contains("hg680") || model.contains("hm201")
                            || model.contains("m301h") || model.contains("r3300")) {
                        if (openDetectOperateDelay) {
                            m_VDecoder.configure(videoFormat, null, null, 2);
                        } else {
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

                    // isPlaying is set before startMediaCodec so the new decoder threads loop;
                    // switchAVC(true) then turns video back on at the native client.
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
            Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_CODEC_CONSUME);
            msg.obj = dumpToLog;
            msg.sendToTarget();
        }
    }

    private void reportCodecException(final String solution, final Exception e, final TimeLogger timeLogger) {
        final CodecExceptionEnum cee = CodecExceptionEnum.create(e);
        Log.e(TAG_CODEC, new StringBuilder().append("reportCodecException: ").append(cee.explain).append(" ").append(timeLogger.dumpToLog()).toString());
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_CODEC_EXCEPTION);
            msg.obj = solution + "\u51fa\u73b0\u5f02\u5e38\uff1a" + e + "[" + cee.explain + "]" + timeLogger.dumpToLog();
            msg.sendToTarget();
        }
    }

    private void sendKeyboardEvent(int keyCode, int down, int isSystemKey) {
        if (!isNewInputMehtod) {
            // Both encoders build a packet for the key code and its up or down state; a null
            // packet is not sent.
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
            // The legacy builder takes an extra leading 0 argument; both paths carry the button,
            // action, position and whether the position is relative.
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
        // Destroys only while the activity is still alive and no error is being shown, so a stop
        // request does not tear down a session whose error the user has yet to see.
        if (mActivity != null && !mActivity.isFinishing() && !isShowErrorMsg) {
            onDestroy(isSucess);
        }
    }
    /**
     * The argument is the packet count since the last report. Example: at the 10th packet the
     * limit is 5, at the 30th it is 3, and from the 51st it is 0 while refreshRate is positive.
     * CodecThread drops output once more than the limit plus one packets are queued.
     */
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
        handleUIRequest(-1, "", GameHandler.MSG_SHOW_CONFIG);
    }

    private void showGameDisconnect() {
        showGameDisconnectImpl(true);
    }

    private void showGameDisconnectImpl(boolean throwErrorMsg) {
        Log.e("WLINK_ZennoRio", "showGameDisconnect------->running...." + "");
        // Flags are cleared before the release is posted, so the decoder threads and input
        // handlers stop at once; the native release follows 150 ms later.
        mIsStarted = false;

        isRunning = false;
        SetEase(false);
        GameActivity.mHandler.postDelayed(releaseRunable, 150);
        // When an error is already being shown nothing more is reported; otherwise the message
        // depends on whether the connection had been made.
        if (isShowErrorMsg) {

        } else if (!throwErrorMsg) {
            Log.d("WLINK_ZennoRio", "do not throwErrorMsg!!!");
        } else {
            if (!isConnect) {
                handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail), GameHandler.MSG_ERROR);
                SetDisconnectTime();
            } else {
                SetDisconnectTime();
                handleUIRequest(6075, mApplication.getString(R.string.obrevo_game_disconnect_error), GameHandler.MSG_ERROR);
            }
        }
    }

    private void showGamemsg(String errormsg) {
        Message msg = mHandler.obtainMessage();
        msg.what = 21608;
        msg.obj = errormsg;
        mHandler.sendMessage(msg);
    }

    /**
     * Starting the codec and then the two threads in this order matters: the output thread must
     * not dequeue before start, and both need isPlaying true to keep looping.
     */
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
                    // From API 18 the decoder name is reported to the app before start, so it is
                    // known even if start fails.
                    if (Build.VERSION.SDK_INT >= 18) {
                        Log.d(GameActivity.TAG_CODEC, "startMediaCodec mediacodec name=" + m_VDecoder.getName());
                        if (GameActivity.m_GameHandler != null) {
                            Message m = GameActivity.m_GameHandler.obtainMessage(GameHandler.MSG_DECODER_NAME);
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
        // Set before the task is queued, so a second call arriving before the worker runs is
        // dropped.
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
                    isMediaCodecStopIng = false;
                } else {
                    try {
                        if (m_VDecoder != null) {
                            stopMediaCodecThread();
                            tl.addSplit("stopMediaCodecThread");
                            // The codec object is reset rather than released, so resetCodec or
                            // surfaceChanged can configure it again without creating a new one.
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
                    // The guard is cleared before the queues are emptied, so a new stop can be
                    // queued once the codec itself is stopped.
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
        // Callers must clear isPlaying first; the threads leave their loops on that flag, and this
        // method only waits for them.
        if (isPlaying) {
            Log.e(GameActivity.TAG_CODEC, "StopMediaCodecThread: expect stopping but isPlaying is true");
            return;
        }
        try {
            if (m_CodecThread != null && m_CodecThread.isAlive()) {
                Log.d(GameActivity.TAG_CODEC, "StopMediaCodecThread: Begin wait CodecThread stopping");
                // Waits at most 500 ms per thread; the references are cleared even when a thread
                // is still running, so startMediaCodec will then log that the old thread was not
                // stopped.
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
            // Passes the same value for all three native flags; switchAVC_new sends a different
            // combination.
            switchAVC(avc, avc, avc);
        }
    }

    private void switchVideo(boolean isMultiWindow, SwitchVideoTypeEnum videoType) {
        Log.d(GameActivity.TAG_SWITCH, "" + isMultiWindow + " switchVideoType=" + videoType.toString() + " " + GameActivity.m_GameInfo.serverVideoWidth + " " + GameActivity.m_GameInfo.serverVideoHeight);
        Message message = m_GameHandler.obtainMessage(GameHandler.MSG_SCREEN_ROTATION);
        Bundle bundle = new Bundle();
        // Callers pass width greater than height, or a decoder reset that is not a rotation, so
        // landscape is reported for wide streams.
        bundle.putString("screen_orientation", isMultiWindow ? "landscape" : "portrait");
        bundle.putInt("switch_video_type", videoType.value);

        message.setData(bundle);
        message.sendToTarget();
    }

    public void MsgFromC(int eventType, int eventCode, String arg0) {
        // Once the native side reports protocol 2.2 in MsgFromCpp, these legacy event codes are
        // ignored, so the same event is not handled twice.
        if (isNewFromCPPMethod) {
            return;
        }
        switch (eventType) {
            case 1:
                switch (eventCode) {
                    case 64:
                        handleUIRequest(6040, mApplication.getString(R.string.obrevo_game_connect_host), GameHandler.MSG_INFO);
                        break;
                    case 65:
                        handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail), GameHandler.MSG_ERROR);
                        break;
                    case 66:
                        handleUIRequest(6042, mApplication.getString(R.string.obrevo_game_connect_success), GameHandler.MSG_INFO);
                        break;
                    case 67:
                        if (mIsStarted) {
                            showGameDisconnectImpl(true);
                        }
                        break;
                    default:
                        handleUIRequest(6045, arg0, GameHandler.MSG_INFO);
                        break;
                }
                break;
            case 4:
                switch (eventCode) {
                    case 32:
                        handleUIRequest(6046, mApplication.getString(R.string.obrevo_game_login_host_success), GameHandler.MSG_INFO);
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
                            errHintMsg = TextBuilder.concat("", arg0, "");
                        }
                        handleUIRequest(errMsgId, (mApplication.getString(R.string.obrevo_game_login_host_fail) + "==") + errHintMsg, GameHandler.MSG_ERROR);
                        break;
                    case 34:
                        handleUIRequest(6056, mApplication.getString(R.string.obrevo_game_login_fail_not_support_client), GameHandler.MSG_ERROR);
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
                        handleUIRequest(stopErrMsgId, stopErrMsg, GameHandler.MSG_ERROR);
                        break;
                    default:
                        handleUIRequest(6062, arg0, GameHandler.MSG_INFO);
                        break;
                }
                break;
            case 5:
                if (eventCode != 1) {
                    handleUIRequest(6065, arg0, GameHandler.MSG_INFO);
                }
                break;
            case 2:
                int nowTime1 = (int) (System.currentTimeMillis() / 1000L);
                // Warns once per IDLE_WARNING_TIME seconds without input; example: last input at
                // 1000 s and now 1121 s warns and moves the mark to 1121.
                if ((nowTime1 - m_lastInputTime) > IDLE_WARNING_TIME) {
                    handleUIRequest(6066, mApplication.getString(R.string.obrevo_game_game_starting_tishi), GameHandler.MSG_INFO);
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
                            // Argument "8" marks the game as started: the screen is shown, the
                            // data resend loop starts 1 s later and input is enabled.
                            handleUIRequest(6038, "", GameHandler.MSG_START_SCREEN);
                            m_GameHandler.postDelayed(dataRunable, 1000);
                            getBitratePosition();
                            isRunning = true;
                        }
                        break;
                    default:
                        handleUIRequest(6039, arg0, GameHandler.MSG_INFO);
                        break;
                }
                break;
            case 15:
                handleUIRequest(6077, arg0, GameHandler.MSG_INFO);
                break;
            case 16:
                handleUIRequest(6079, arg0, GameHandler.MSG_INFO);
                break;
            case 13:
                if (StringUtils.isNotEmpty(arg0)) {
                    if (isOpen) {
                        showGamemsg(arg0);
                    }
                    // The four characters before the first dash are the error code. Example:
                    // "abc1110-expired" has its dash at 7, so the code is the substring 3 to 7,
                    // "1110", and the text is "expired"; the dash must follow at least five
                    // characters.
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
                            handleUIRequest(msgId, errorMsg, GameHandler.MSG_ERROR);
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
                    handleUIRequest(6070, arg0, GameHandler.MSG_ERROR);
                }
                break;
            case 8:
                // -500 is treated as 500 ms; five reports in a row at 500 ms or more show the
                // unstable-network notice, and any lower value resets the run.
                if (eventCode == -500) {
                    ping_data = 500L;
                } else {
                    ping_data = (long) eventCode;
                }
                handleUIRequest(-1, "" + ping_data, GameHandler.MSG_PING);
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
                handleUIRequest(6063, arg0, GameHandler.MSG_INFO);
                break;
        }
    }

    public void MsgFromCpp(String cmd, String arg1, String arg2, String arg3) {
        // Any native callback ends the connecting state, so onDestroy does not wait on a native
        // side that has already answered.
        isConnecting = false;

        if (StringUtils.isNotEmpty(cmd)) {
            // Protocol version 2.2 switches handling to this method and makes MsgFromC return
            // early; the check is not part of the else-if chain below, so a protoVersion command
            // falls through to it.
            if (cmd.equals("protoVersion")) {
                //版本控制
                if (StringUtils.isNotEmpty(arg1) && arg1.equals("2.2")) {
                    isNewFromCPPMethod = true;
                } else {
                    isNewFromCPPMethod = false;
                }
            }

            if (cmd.equals("onConnected") && StringUtils.isNotEmpty(arg1)) {
                // On a successful connect the device description is sent first, then the auth
                // command (AuthEx when a user id is known), then the video area. isConnect is set
                // last, so gated senders wait until all of these have gone out.
                if (arg1.equals("1")) {
                    handleUIRequest(6042, mApplication.getString(R.string.obrevo_game_connect_success), GameHandler.MSG_INFO);
                    Log.i("ZQ", "  getDeviceInfoStr======>" + MockDeviceInfoUtils.getDeviceInfoStr(mActivity, mOAID, mUA, mDeviceType));
                    AndroidCmd("Microterminal", MockDeviceInfoUtils.getDeviceInfoStr(mActivity, mOAID, mUA, mDeviceType), "", "");
                    if (isAuth) {
                        if (StringUtils.isEmpty(UID)) {
                            AndroidCmd("Auth", token, "" + m_GameInfo.video_codec, "");
                        } else {
                            AndroidCmd("AuthEx", token, "" + m_GameInfo.video_codec, UID);
                        }
                        mHandler.postDelayed(authRunable, 5000);
                    }
                    SetVideoArea(xArea, yArea, widthArea, heightArea);
                    isConnect = true;
                } else if (arg1.equals("0")) {
                    showGameDisconnect();
                    //断开连接的时候就把短时间内的重为连接时的回调取消了
                    removeConnectRunnable();
                }
            } else if (cmd.equals("onDisconnect")) {
                Log.e("MsgFromCpp", "cmd=== " + cmd);
                // A disconnect counts as an auth outcome, so authRunable does not add a timeout
                // error on top of the disconnect.
                AUTHFLAG = true;
                showGameDisconnect();
                removeConnectRunnable();
            } else if (cmd.equals("audio_lost")) {
                try {
                    if (!ONPAUSE_SEND) {
                        handleUIRequest(6091, "" + Integer.parseInt(arg1), GameHandler.MSG_INFO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equals("video_lost")) {
                if (!ONPAUSE_SEND) {
                    try {
                        handleUIRequest(6093, "1", GameHandler.MSG_INFO);
                        if (StringUtils.isNotEmpty(arg2)) {
                            handleUIRequest(6092, "" + Integer.parseInt(arg2), GameHandler.MSG_INFO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.contains("发生卡顿")) {
                try {
                    if (!ONPAUSE_SEND) {
                        handleUIRequest(6092, "" + Integer.parseInt(arg1), GameHandler.MSG_INFO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("OnAuthResult")) { //该回调是在授权完成后发出的
                AUTHFLAG = true;
                if (StringUtils.isNotEmpty(arg1)) {
                    if (arg1.contains("success")) {
                        handleUIRequest(6080, mApplication.getString(R.string.obrevo_game_auth_success), GameHandler.MSG_INFO);
                    }
                }
            } else if (cmd.contains("BitrateChange") && StringUtils.isNotEmpty(arg1)) {
                //视频解码bitrate回调
                Log.d(TAG_CODEC, "onVideoDecodeBitrateChange:" + arg1 + " " + arg2 + " " + arg3);
                try {
                    m_GameInfo.video_bitrate = Integer.parseInt(arg1);
                    // arg3 is "WIDTHxHEIGHT", and "0x0" is skipped. Example: "1920x1080" differing
                    // from the stored size updates it, recomputes the touch scale and reports
                    // landscape because 1920 is greater than 1080.
                    if (StringUtils.isNotEmpty(arg3) && !arg3.contains("0x0")) {
                        try {
                            String[] hw = arg3.split("x");
                            int width1 = Integer.parseInt(hw[0]);
                            int height1 = Integer.parseInt(hw[1]);
                            if (width1 != m_GameInfo.serverVideoWidth || height1 != m_GameInfo.serverVideoHeight) {
                                handleUIRequest(6112, arg3, GameHandler.MSG_INFO);
                                m_GameInfo.serverVideoWidth = width1;
                                m_GameInfo.serverVideoHeight = height1;
                                initTouchScale(surfaceViewWidth, surfaceViewheight);
                                switchVideo(width1 > height1, SwitchVideoTypeEnum.REMOTE_RESOLUTION_CHANGE);
                            }
                        } catch (Exception e) {
                            Log.e("WLINK_ZennoRio", "get server width height error " + e.getLocalizedMessage());
                            handleUIRequest(6112, arg3, GameHandler.MSG_INFO);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("GameExit") && StringUtils.isNotEmpty(arg1)) {
                // 退出游戏的原因
                try {
                    // The reason is "code-text"; the code becomes the error id. A reason without a
                    // dash is ignored.
                    if (arg1.contains("-")) {
                        String[] value = arg1.split("-");
                        handleUIRequest(Integer.parseInt(value[0]), value[1], GameHandler.MSG_ERROR);
                        showGameDisconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("first_audio")) {
                //收到第一帧音频
                handleUIRequest(6094, "", GameHandler.MSG_INFO);
            } else if (cmd.contains("OnCursorData")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                    int isShow = arg1.contains("show") ? 1 : 0;
                    int scaleSize = 0;
                    try {
                        scaleSize = Integer.parseInt(arg3);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }

                    try {
                        // arg2 is JSON whose data field goes to the cursor message; if it does not
                        // parse, the raw string is sent with a zero hotspot so the cursor still
                        // updates.
                        JSONObject jsonObject = new JSONObject(arg2);
                        Log.d("WLINK_ZennoRio", "get CursorData from json");
                        handleUIRequest(isShow, jsonObject.optString("data"), scaleSize, GameHandler.MSG_CURSOR_DATA);

                        try {
                            jsonObject.put("isShow", isShow);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendCursorData2(jsonObject);

                    } catch (Exception e) {
                        Log.e("WLINK_ZennoRio", "get CursorData from arg1--->", e);
                        handleUIRequest(isShow, arg2, scaleSize, GameHandler.MSG_CURSOR_DATA);

                        JSONObject jsonObjectRequst = new JSONObject();
                        try {
                            jsonObjectRequst.put("isShow", isShow);
                            jsonObjectRequst.put("data", arg2);
                            jsonObjectRequst.put("xHotspot", 0);
                            jsonObjectRequst.put("yHotspot", 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }

                        sendCursorData2(jsonObjectRequst);// 格式：{"isShow":1,"data":"","xHotspot":0,"yHotspot":0}
                    }


                }
            } else if (cmd.contains("OnCursorPos")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2)) {
                    // Positions are posted to the main handler, which scales them and adds the
                    // view offset on the UI thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 21616;
                    msg.arg1 = Integer.parseInt(arg1);
                    msg.arg2 = Integer.parseInt(arg2);
                    mHandler.sendMessage(msg);
                }
            } else if (isNewFromCPPMethod && cmd.equalsIgnoreCase("ping")) {
                //ping 值
                if (StringUtils.isNotEmpty(arg1)) {
                    ping_data = Integer.parseInt(arg1);
                } else {
                    ping_data = 0;
                }
            } else if (isNewFromCPPMethod && cmd.equalsIgnoreCase("udpping")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    udpping = Integer.parseInt(arg1);
                } else {
                    udpping = 0;
                }
            } else if (isNewFromCPPMethod && cmd.contains("first_video")) {
                // A resize requested before the first frame is sent now, since the native client
                // takes it only after video starts.
                if (resizeRunnable != null) {
                    Log.d("WLINK_ZennoRio", "do resize after first_video!!!");
                    resizeRunnable.run();
                }
                handleUIRequest(6038, "", GameHandler.MSG_START_SCREEN);
                if (!reConnect && StringUtils.isNotEmpty(arg1)) {
                    handleUIRequest(6111, arg1, GameHandler.MSG_INFO);
                }
                getBitratePosition();
                isRunning = true;//游戏已启动标志
                // Video is turned on only while the surface exists; a destroyed surface gets
                // switchAVC(false) so no frames are sent with nowhere to draw.
                if (!isSufaceviewD) {
                    SetEase(true);
                    switchAVC(true);
                } else {
                    switchAVC(false);
                }
                // The resend loop is started once per session, however many first_video events
                // arrive.
                if (!reSendState) {
                    reSendState = true;
                    m_GameHandler.post(dataRunable);
                }
                if (backstage != null && backstage == false) {
                    //不在后台时同步恢复状态
                    setStateSync(StateSyncEnum.ON_RESUME);
                }
                // If the app paused before the first frame arrived, audio and video are stopped at
                // once.
                if (mPauseFlag) {
                    //暂停状态下停止音视频
                    StopAvc();
                }
            } else if (isNewFromCPPMethod && cmd.contains("声音卡顿")) {
                if (!ONPAUSE_SEND) {
                    handleUIRequest(6110, arg1, GameHandler.MSG_INFO);
                }
            } else if (isNewFromCPPMethod && cmd.contains("Offline")) {
                //异常退出
                if (mIsStarted && StringUtils.isNotEmpty(arg1)) {
                    // Example: "1112-timeout" with a pause longer than sConnectTimeOut sends code
                    // 6064 with the JSON durations; a result without that duration, or another
                    // code, sends the code and text as they are.
                    String[] reason = arg1.split("-");
                    if (reason.length == 2) {
                        String code = reason[0];
                        String errorMsg = reason[1];
                        int exitCode = Integer.parseInt(code);
                        if (exitCode == 1110) {
                            AUTHFLAG = true;
                        }
                        mIsStarted = false;
                        String processedTime = ProcessDisconnectTime(errorMsg);
                        if ((exitCode == 1110 || exitCode == 1112) && !TextUtils.isEmpty(processedTime)) {
                            handleUIRequest(6064, processedTime, GameHandler.MSG_ERROR);
                        } else {
                            handleUIRequest(exitCode, errorMsg, GameHandler.MSG_ERROR);
                        }
                        showGameDisconnect();
                    }
                }
            } else if (isNewFromCPPMethod && cmd.contains("BandwidthAndFPS")) {
                //带宽和fps回调
                if (isRunning && mIsStarted && StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                    dataLength = Integer.parseInt(arg2);
                    datasize = Integer.parseInt(arg1);
                    serverFps = Integer.parseInt(arg3);
                    editGameData();
                }
            } else if (isNewFromCPPMethod && cmd.contains("decode_video_err")) {
                error_msg = arg1;
            } else if (isNewFromCPPMethod && cmd.contains("open_ime")) {
                sendCmdParams(cmd, arg1, arg2, arg3);
            } else if (isNewFromCPPMethod && cmd.contains("open_url")) {
                handleUIRequest(6079, arg1, GameHandler.MSG_INFO);
            } else if (cmd.contains("ServerMessage")) {
                try {
                    handleUIRequest(6113, GsonUtils.toJSONString(new String[]{arg1, arg2, arg3}), GameHandler.MSG_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equalsIgnoreCase("PacketLossCont")) {
                try {
                    if (StringUtils.isNotEmpty(arg3)) {
                        // arg3 is "rate,consecutive,reportTime" and arg2 is
                        // "lost,total,totalTime"; a part of the wrong length is ignored, and the
                        // local array in the arg2 block leaves the rate field alone.
                        String[] packetLossCount = arg3.split(",");
                        if (packetLossCount.length == 3) {
                            //丢包率
                            packetLossRate = Double.parseDouble(packetLossCount[0]);
                            //连续丢包次数
                            packetLossCont = Integer.parseInt(packetLossCount[1]);
                            //丢包报告时间
                            packetLossTime = Integer.parseInt(packetLossCount[2]);
                            if (packetLossRate > 0) {
                                Log.i("WLINK_ZennoRio", arg1 + "--" + arg2);
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(arg2)) {
                        String[] packetLossRate = arg2.split(",");
                        if (packetLossRate.length == 3) {
                            packetLossNum = Integer.parseInt(packetLossRate[0]);
                            packetLossTotalNum = Integer.parseInt(packetLossRate[1]);
                            packetLossTotalTime = Integer.parseInt(packetLossRate[2]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equalsIgnoreCase("BusinessDataConfirm")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    MyLog.e("WLINK_ZennoRio", "BusinessDataConfirm --->>" + arg1);
                    try {
                        // The confirmed index is removed from the cache so dataRunable stops
                        // resending it; the app is told even when the index is not numeric.
                        removeGameData(Integer.parseInt(arg1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (m_GameHandler != null) {
                        Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_BUSINESS_DATA_CONFIRM);
                        msg.obj = arg1;
                        msg.sendToTarget();
                    }
                }
            } else if (cmd.equalsIgnoreCase("NoInputNotify")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2)) {
                    //游戏无操作回调
                    Map<String, String> map = new HashMap<>();
                    map.put("noInputTime", arg1);
                    map.put("noInputTotal", arg2);
                    handleUIRequest(6066, GsonUtils.toJSONString(map), GameHandler.MSG_INFO);
                }
            } else if (cmd.equalsIgnoreCase("onUdpConnected")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    handleUIRequest(6123, arg1, GameHandler.MSG_INFO);
                }
            } else if (cmd.equalsIgnoreCase("receive_audio_num")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    try {
                        receiveAudioNum = Integer.parseInt(arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("audio_play_total_num")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    try {
                        playAudioNum = Integer.parseInt(arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("ResetDecoder")) {
                Log.d(TAG_CODEC, "ResetDecoder " + arg1);
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_RESET_DECODER);
                    msg.obj = arg2;
                    msg.sendToTarget();
                }
                // The landscape flag passed on is true for any reset whose reason is not
                // "Rotation".
                switchVideo(!TextUtils.equals(arg1, "Rotation"), SwitchVideoTypeEnum.RESET_DECODER);
            } else if (cmd.equalsIgnoreCase("ClipBoard")) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_CLIPBOARD);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }

            } else if (TextUtils.equals(cmd.toLowerCase(), "udppingerror")) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_UDP_PING_ERROR);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ReStartGame.resultCmd)) {
                Log.d("WLINK_ZennoRio", "reStartGame success,wait for frame!!!");
                // Removing the pending 21617 stops the 3 s failure fallback from also reporting.
                mHandler.removeMessages(21617);
                reStartGameCallback(true);
            } else if (cmd.equalsIgnoreCase("SceneMatch")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    try {
                        handleUIRequest(0, arg1, GameHandler.MSG_GAMEPAD_MOUSE_SWITCH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ConsultAudioVideoState.resultCmd)) {
                if (m_GameHandler != null) {
                    Message message = m_GameHandler.obtainMessage(GameHandler.MSG_AUDIO_VIDEO_STATE);
                    message.obj = arg1;
                    message.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.JankAndBigJank.resultCmd)) {
                //卡顿统计
                try {
                    mWeakNetworkObserve.setJank(Long.parseLong(arg2));
                    mWeakNetworkObserve.setBigJank(Long.parseLong(arg3));
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.JankAndBigJankEx.resultCmd)) {
                if (m_GameHandler != null) {
                    Message message = m_GameHandler.obtainMessage(6088);
                    message.obj = "ave_jank:" + arg2 + "--ave_bigJank:" + arg3;
                    message.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.UDPRateStatistics.resultCmd)) {
                //本周期流量与累计流量
                try {
                    mWeakNetworkObserve.setCurrentflow(Long.parseLong(arg2));
                    mWeakNetworkObserve.setTotalflow(Long.parseLong(arg3));
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.x86GameRestart.resultCmd)) {
                try {
                    String[] infos = arg1.split("-");
                    // arg1 is "code-text"; the first-frame check is armed only when both parts are
                    // present.
                    if (infos != null && infos.length >= 2) {
                        sendGameReStartMsg(0, infos[0], infos[1]);
                        needMonitorFirstFrame = true;
                    } else {
                        Log.e("WLINK_ZennoRio", "x86GameReStart message error:" + arg1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.CAMERA_CMD.resultCmd)) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_CAMERA_STATE);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DeviceStatus.resultCmd)) {
                Log.d("WLINK_ZennoRio", "DeviceStatus arg=" + arg1 + " arg1=" + arg2);
                if (m_GameHandler != null) {
                    CloudDeviceStatusEntity cloudDeviceStatusEntity = new CloudDeviceStatusEntity();
                    cloudDeviceStatusEntity.setAction(arg1);
                    cloudDeviceStatusEntity.setInfo(arg2);
                    Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_DEVICE_STATUS);
                    msg.obj = GsonUtils.toJSONString(cloudDeviceStatusEntity);
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.GSServerVersion.resultCmd)) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(6067);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ReSize.resultCmd)) {
                Log.d("WLINK_ZennoRio", "ResizeTexture: " + arg1 + "  " + arg2 + "  " + arg3);
                // A reply ends the 1 s resize retries.
                removeResizeRetryRunnable();
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30010);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.SuperResolutionInfo.resultCmd)) {
                //超分耗时信息
                Log.d("WLINK_ZennoRio", "sr Info:" + arg1 + " " + arg2 + " " + arg3);
                // arg2 is "average-max" in milliseconds; these go into the next statistics report
                // and are zeroed after it.
                String[] timeInfo = arg2.split("-");
                if (timeInfo != null && timeInfo.length >= 2) {
                    try {
                        srAvgTime = Integer.parseInt(timeInfo[0]);
                        srMaxTime = Integer.parseInt(timeInfo[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.RenderInfo.resultCmd)) {
                // OpenGL渲染帧率信息
                String[] rendInfo = arg1.split("-");
                if (rendInfo != null && rendInfo.length >= 1) {
                    try {
                        renderFps = Integer.parseInt(rendInfo[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DecodecInfo.resultCmd)) {
                //解码帧数与解码结束时间
                try {
                    decodecNum = Integer.parseInt(arg1);
                    decodeEndTime = Integer.parseInt(arg2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ResolutionChanged.resultCmd)) {
                //解码后的宽高
                Log.d("WLINK_ZennoRio", "sr formatChange:" + arg1 + " " + arg2);
                // arg1 is "WIDTHxHEIGHT" as decoded by the native layer; it updates the stored
                // stream size used for later formats.
                if (arg1.contains("x")) {
                    String[] arg1split = arg1.split("x");
                    if (arg1split != null && arg1split.length >= 2) {
                        try {
                            m_GameInfo.video_width = Integer.parseInt(arg1split[0]);
                            m_GameInfo.video_height = Integer.parseInt(arg1split[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30012);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.SuperResolutionStatus.resultCmd)) {
                Log.d("WLINK_ZennoRio", "SuperResolutionStatus: 超分连续20次失败");
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30013);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.initOpenGlError.resultCmd)) {
                if (m_GameHandler != null) {
                    // Disconnects without an error message, then sends 30015 300 ms later so the
                    // app learns the reason after the disconnect handling has run.
                    showGameDisconnectImpl(false);
                    if (m_GameHandler != null) {
                        Message msg = m_GameHandler.obtainMessage(30015);
                        msg.obj = arg1;
                        m_GameHandler.sendMessageDelayed(msg, 300);
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DropFrameStatistics.resultCmd)) {
                sendCmdParams(cmd, arg1, arg2, arg3);
            } else if (TextUtils.equals(cmd, CMDEnum.SDK_UPLOAD_FILE.resultCmd)) {
                sendCmdParams(cmd, arg1, arg2, arg3);
            }
        }
    }

    public void androidCmdAfterConnect(String cmd, String strParam, String strMap, String strArrays) {
        // Commands issued before the connection is up are logged and dropped, not queued.
        if(isConnect){
            AndroidCmd(cmd, strParam, strMap, strArrays);
        }else{
            Log.w("WLINK_ZennoRio", "[" + cmd + "]is not after connected!!");
        }
    }

    public void androidCmdAfterFirstVideo(String cmd, String strParam, String strMap, String strArrays) {
        if(isRunning){
            AndroidCmd(cmd, strParam, strMap, strArrays);
        }else{
            Log.w("WLINK_ZennoRio", "[" + cmd + "]is not after firstVideo!!");
        }
    }

    public void autoBitrateAdjust(int level) {
        if (isRunning) {
            Log.e("WLINK_ZennoRio", "autoBitrateAdjust -> " + level);
            AndroidCmd("autoBitrateAdjust", "" + level, "", "");
        }
    }

    /**
     * The arguments map in order to host, port, control port, token, user id, codec type and
     * connect timeout, with auth enabled.
     */
    public void connectServer(String ip, int port, int code, String token, String extra, int first, int second) {
        connectServer(ip, port, code, token, extra, first, second, true);
    }

    public void enableLowDelayAudio(boolean audioSimpleBate) {
        this.audioSimpleBate = audioSimpleBate;
    }

    /**
     * Must be called before the decoder is created or reset, since only then is surface read for
     * configure.
     */
    public void addSurface(Surface surface1) {
        surface = surface1;
    }

    public void addSurfaceTexture(SurfaceTexture surfaceTexture) {
        surface = new Surface(surfaceTexture);
    }

    public void SuperResolutionSwitch(boolean enable) {
        AndroidCmd(CMDEnum.SuperResolutionSwitch.callCmd, enable ? "1" : "0", "", "");

    }

    public void cusDisconnect() {
        try{
            showGameDisconnectImpl(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 数据从GS2Client 回传
     *
     * @param data
     * @param length
     */
    public void MsgFromGame(byte[] data, int length) {
        handleUIRequest(-1, data, length, GameHandler.MSG_GAME_DATA);
    }
    /**
     * GS2Client 带key回传数据
     *
     * @param data
     * @param length
     */
    public void MsgFromGameWithKey(String key, byte[] data, int length) {
        // The key and length travel in the Bundle and the bytes in obj, so a receiver needs both.
        if (m_GameHandler != null) {
            Message message = m_GameHandler.obtainMessage(GameHandler.MSG_KEYED_GAME_DATA);
            Bundle bundle = new Bundle();
            bundle.putString("key",key);
            bundle.putInt("length", length);
            message.setData(bundle);
            message.obj = data;
            m_GameHandler.sendMessage(message);
        }
    }

    public void Vibration(int code, int value1, int value2) {
        handleUIRequest(-1, value1 + "," + value2, code, GameHandler.MSG_GAMEPAD_VIBRATION);
    }

    public void handleUIRequest(int arg1, String obj, int what) {
        Handler gameHandler = m_GameHandler;
        if (gameHandler != null) {
            // Only the first error is delayed by 500 ms and sets the latch; later errors take the
            // else branch and go out at once. The latch acts through the callers that test
            // isShowErrorMsg.
            if (what == GameHandler.MSG_ERROR && !isShowErrorMsg) {
                isShowErrorMsg = true;
                Message message = gameHandler.obtainMessage(what);
                message.obj = obj;
                message.arg1 = arg1;
                m_GameHandler.sendMessageDelayed(message, 500L);
            } else {
                Message message = m_GameHandler.obtainMessage(what);
                message.obj = obj;
                message.arg1 = arg1;
                m_GameHandler.sendMessage(message);
            }
        }
    }

    public int[] getTouchLoactionWhenInMultiWindowMod(float x, float y) {
//        onCustomTouchEvent 分屏进来的(x,y)已经算好实际坐标，所以这里只用缩放矫正即可
        int[] m_touchLocation = {-1, -1};
        int sw = m_surfaceView.getWidth();
        int sh = m_surfaceView.getHeight();
        // The multi-window coordinates are already relative to the view, so only scaling is
        // applied; a view not yet laid out returns -1, -1.
        if (sh > 0 && sw > 0) {
            initTouchScale(sw, sh);
            m_touchLocation[0] = (int) ((x) / m_TouchScaleX);
            m_touchLocation[1] = (int) ((y) / m_TouchScaleY);
        }
        return m_touchLocation;
    }

    public int[] getTouchLoaction(float x, float y) {
        int[] m_touchLocation = {-1, -1};
        int sw = m_surfaceView.getWidth();
        int sh = m_surfaceView.getHeight();
        if (sh > 0 && sw > 0) {

            initTouchScale(sw, sh);

            Rect rectgle = new Rect();
            m_surfaceView.getLocalVisibleRect(rectgle);
            int sleft = rectgle.left;
            int stop = rectgle.top;
            int sright = rectgle.right;
            int sbottom = rectgle.bottom;

            int[] ss = new int[2];
            m_surfaceView.getLocationOnScreen(ss);

            //view在屏幕中的位置
            int backgroundX = ss[0];
            int backgroundY = ss[1];
            // Example: a view at screen x 100 and 800 wide accepts x from 100 to 900; x 500
            // becomes 400 before scaling, and anything outside returns -1, -1, which callers treat
            // as outside the picture.
            if (x < (backgroundX + sleft) || y < (stop + backgroundY) || x > (sw + backgroundX) || y > (sh + backgroundY)) {
                // 滑动超出了游戏渲染范围
                return m_touchLocation;
            }

            // 处理坐标
            m_touchLocation[0] = (int) ((x - backgroundX) / m_TouchScaleX);
            m_touchLocation[1] = (int) ((y - backgroundY) / m_TouchScaleY);
        }
        return m_touchLocation;
    }

    public String SwitchDisplay() {
        if (mIsStarted) {
            getBitratePosition();
            // Cycles through the levels; example: with four levels, position 3 wraps to 0.
            if (++mDiaplayPostion > StreamSdk.BITRATE_LEVELS.length - 1) {
                mDiaplayPostion = 0;
            }
            saveBitratePosition();
            String bitrateStr = StreamSdk.BITRATE_LEVELS[mDiaplayPostion].bitrateStr;
            setDefintion(mDiaplayPostion, true);
            return bitrateStr;
        }
        return "";
    }

    @TargetApi(16)
    public void initSurfaceView(Application globalApplication, Activity activity, SurfaceView surfaceView, int type, boolean contrlClient, final GameListener gameListener) {
        mApplication = globalApplication;
        mActivity = activity;
        mContext = activity;
        isControlClient = contrlClient;
        // 初始化 Handler
        initHandler(gameListener);
        // The sample-rate command is sent before the native client is initialised, so it applies
        // from the first connection.
        if (audioSimpleBate) {
            Log.e("设置低延迟模式", "48000");
            AndroidCmd("audioSimpleRate", "48000", "", "");
        } else {
            Log.e("音频播放模式", "44100");
            AndroidCmd("audioSimpleRate", "44100", "", "");
        }

        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(globalApplication, "gamemsdk_set_xml");
        sConnectTimeOut = mStorageProtol.getInt("gs2client_timeout", 60 * 1000);

        info = new MediaCodec.BufferInfo();
        m_surfaceView = surfaceView;
        m_surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(surfaceViewLayoutListener);
        initMimeType(type);
        init();
        // resetData runs after init, so the session counters start from zero even when
        // initSurfaceView is called again on a live instance.
        resetData();
        STARTGAMEERROR_PAUSE = false;
        ExitGame = false;
        isConnecting = false;
        openNewInputMethod(true);
    }

    public void onCustomTouchEvent(MotionEvent motionEvent) {
        if (!isRunning) {
            return;
        }
        if (m_surfaceView == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }

        boolean isInMultiWindow;
        if (optimizationMultiWindowMode && Build.VERSION.SDK_INT >= 24) {
            isInMultiWindow = mActivity.isInMultiWindowMode();
        } else {
            isInMultiWindow = false;
        }

        int pointCount = motionEvent.getPointerCount();

        int[] pointerIds = new int[pointCount];
        float[] x = new float[pointCount];
        float[] y = new float[pointCount];

        int pointerIndex = motionEvent.getActionIndex();
        // 需要注意，action 并不代表pointCount的index位置
        int action = motionEvent.getActionMasked();
        // After a reconnect only a new press starts touch forwarding; anything else clears stale
        // pointers and is dropped.
        if (reConnect && !isSendTouchDown) {
            if (action == MotionEvent.ACTION_DOWN) {
                isSendTouchDown = true;
            } else {
                if (touchEntities != null) {
                    touchEntities.clear();
                }
                return;
            }
        }

        if (touchEntities == null) {
            touchEntities = new ArrayList<>();
        }
        int actionPointId = 0;
        boolean isMoveAction = false;
        for (int i = 0; i < pointCount; i++) {

            float offsetX = 0;
            float offsetY = 0;
            int[] m_Loc;
            if (isInMultiWindow) {
                m_Loc = getTouchLoactionWhenInMultiWindowMod(motionEvent.getX(i), motionEvent.getY(i));
            } else {
                // getRawX minus getX is the view's screen offset for the first pointer; adding
                // pointer i's view coordinate gives its screen position, which getTouchLoaction
                // converts back. Example: view at 100, pointer at 300 in the view gives 400.
                offsetX = motionEvent.getRawX() - motionEvent.getX() + motionEvent.getX(i);
                offsetY = motionEvent.getRawY() - motionEvent.getY() + motionEvent.getY(i);
                m_Loc = getTouchLoaction(offsetX, offsetY);
            }
            if (m_Loc[0] >= 0 && m_Loc[1] >= 0) {
                // 处理整个touch事件的逻辑
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_POINTER_DOWN) {
                    // 按下事件，需要多点
                    TouchEntity touchEntity;
                    touchEntity = getTouchEntity(motionEvent.getPointerId(i));
                    if (touchEntity == null) {
                        touchEntity = new TouchEntity();
                        touchEntity.setPointerId(motionEvent.getPointerId(i));
                        touchEntity.setxValue(m_Loc[0]);
                        touchEntity.setyXvalue(m_Loc[1]);
                        touchEntity.setAction(action);
                        touchEntities.add(touchEntity);
                    } else {
                        touchEntity.setxValue(m_Loc[0]);
                        touchEntity.setyXvalue(m_Loc[1]);
                    }
                } else {
                    TouchEntity touchEntity = getTouchEntity(motionEvent.getPointerId(i));
                    if (touchEntity != null) {
                        touchEntity.setxValue(m_Loc[0]);
                        touchEntity.setyXvalue(m_Loc[1]);
                    }
                }
            } else if (action != MotionEvent.ACTION_DOWN
                    && action != MotionEvent.ACTION_POINTER_DOWN) {
                // 触点移出渲染范围，按抬起处理
                TouchEntity destinationEntity;
                destinationEntity = getTouchEntity(motionEvent.getPointerId(i));
                if (destinationEntity != null) {
                    actionPointId = destinationEntity.getPointerId();
                    // 设置最新的坐标
                    destinationEntity.setxValue(m_Loc[0]);
                    destinationEntity.setyXvalue(m_Loc[1]);
                    if (motionEvent.getPointerId(pointerIndex) == destinationEntity.getPointerId()) {
                        action = MotionEvent.ACTION_UP;
                    } else {
                        action = MotionEvent.ACTION_POINTER_UP;
                    }
                    isMoveAction = true;
                }
            }
        }
        TouchEntity touchEntity;
        if (isMoveAction) {
            touchEntity = getTouchEntity(actionPointId);
        } else {
            actionPointId = motionEvent.getPointerId(pointerIndex);
            touchEntity = getTouchEntity(actionPointId);
        }
        // If the acting pointer has no entry, the first tracked pointer is sent as a move, so the
        // server still receives the current positions.
        if(touchEntity == null && touchEntities.size() > 0){
            touchEntity = touchEntities.get(0);
            actionPointId = touchEntity.getPointerId();
            action = MotionEvent.ACTION_MOVE;
        }
        List<Inputv2.OneInputOPData.TouchPoint> v2TouchList = null;
        if (touchEntity != null) {
            // A pointer-up with only one pointer tracked is sent as a plain UP, so the server sees
            // the gesture end.
            if (touchEntities.size() == 1 && action == MotionEvent.ACTION_POINTER_UP) {
                action = MotionEvent.ACTION_UP;
            }
            touchEntity.setAction(action);
            if(false == isNewInputMehtod) {
                byte[] data = InputCommandBuilder.getInstance().buildTouchEvent(action, touchEntities.size(), touchEntity.getPointerId(), touchEntity.getxValue(), touchEntity.getyXvalue(), true);
                if (data != null) {
                    Input(data, data.length);
                }
            }
            else{
                v2TouchList = new ArrayList<>();
                v2TouchList.add(InputEncoder.getInstance().buildTouchPoint(action, touchEntity.getPointerId(), touchEntity.getxValue(), touchEntity.getyXvalue(), true));
            }
        }
        // In the legacy format each other pointer gets its own packet with the primary flag false;
        // in the newer format all pointers go into one list and one packet.
        if (touchEntities != null && touchEntities.size() > 1) {
            // 多次处理
            for (int i = 0; i < touchEntities.size(); i++) {
                TouchEntity newTouchEntity = touchEntities.get(i);
                if (newTouchEntity.getPointerId() == actionPointId) {
                    continue;
                }
                if(false == isNewInputMehtod) {
                    byte[] newData = InputCommandBuilder.getInstance().buildTouchEvent(action, touchEntities.size(), newTouchEntity.getPointerId(), newTouchEntity.getxValue(), newTouchEntity.getyXvalue(), false);
                    if (newData != null) {
                        Input(newData, newData.length);
                    }
                }else{
                    if(v2TouchList != null) {
                        v2TouchList.add(InputEncoder.getInstance().buildTouchPoint(action, newTouchEntity.getPointerId(), newTouchEntity.getxValue(), newTouchEntity.getyXvalue(), false));
                    }
                }
            }
        }
        if(isNewInputMehtod){
            byte[] data = InputEncoder.getInstance().buildTouchEvent(v2TouchList);
            if(data != null) {
                InputV2(data, data.length);
            }
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
        // Removal happens after sending, so the release itself is sent before the pointer is
        // forgotten.
        deleteTouch(actionPointId);
    }

    public boolean isFrame(byte[] data) {
        // For AVC a packet counts as a frame when it holds a key frame, for HEVC when it holds a
        // reserved NAL type; with any other codec value nothing is accepted.
        if (m_GameInfo.video_codec == 18) {
            if (NalUtils.isKeyFrame(data)) {
                return true;
            }
        } else if (m_GameInfo.video_codec == 21) {
            if (NalUtils.hasReservedNal(data)) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy(boolean closeGame) {
        mPauseFlag = true;
        ExitGame = true;
        isArea = false;
        Log.e(TAG_CODEC, "onDestroy: 清掉缓存");
        // During a reconnect the native side may still be answering; the 1.5 s sleep on the
        // calling thread gives it time before release.
        if (reConnect && isConnecting) {
            try {
                Thread.sleep(1500);
            } catch (Exception e) {

            }
        }
        // 重置输入设备
        gamePadList = null;

        try {
            if (null != mHandler) {
                if (null != authRunable) {
                    mHandler.removeCallbacks(authRunable);
                }
                mHandler.removeCallbacksAndMessages(null);
            }
            if (null != m_GameHandler && null != connectRunable) {
                m_GameHandler.removeCallbacks(connectRunable);
                m_GameHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        isRunning = false;
        mIsStarted = false;
        isRestart = false;
        isShowErrorMsg = false;
        isDelete = false;

        current = false;
        isConnect = false;
        isControlClient = false;

        backstage = null;

        // exitGame must run before resetData, because it decides between stopGame and release by
        // isInitClient, which resetData clears.
        exitGame(closeGame);
        resetData();
        // Release runs on the codec worker after any queued codec tasks, and m_GameHandler is
        // cleared there so those tasks can still post their reports.
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                releaseCodec();
                sSuportSr = false;
                m_GameHandler = null;
            }
        });

        if (null != surface) {
            try {
                surface.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            surface = null;
        }
        if (null != m_surfaceView) {
            SurfaceHolder holder = m_surfaceView.getHolder();
            holder.getSurface().release();
            holder.removeCallback(this);
            m_surfaceView = null;
        }

        mApplication = null;
        mActivity = null;
        mContext = null;
        mHandler = null;
        bufferQueue = null;
        indexQueue = null;
        mWeakNetworkObserve.resetData();

        SaveVideoStreamProtocol protocol = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
        if(protocol !=null ){
            protocol.close();
        }
        Choreographer.getInstance().removeFrameCallback(this);

        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.unRegister();
            mWindowRotationUtils = null;
        }
        Log.e("WLINK_ZennoRio", "stoping Game =======================>>>>>.....");
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        boolean isRead = true;
        if (isUseDoframe) {
            if (isPlaying && indexQueue != null && m_VDecoder != null) {
                // On displays above 110 Hz with a stream at 60 fps or less, at most one buffer is
                // released per 12 ms; example: at 120 Hz vsyncs come about 8.3 ms apart, so about
                // every other vsync renders.
                if (refreshRate > 110) {
                    if (setFps <= 60) {
                        isRead = false;
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastTime > 12L) {
                            isRead = true;
                            lastTime = currentTime;
                        }
                    }
                }

                if (isRead) {
                    try {
                        // 从队列中取数据，没有则等待下一帧
                        Integer i = indexQueue.poll();
                        if (i != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // From API 21 the buffer is released with the vsync time as its
                                // render timestamp, so the frame is shown on that vsync.
                                m_VDecoder.releaseOutputBuffer(i, frameTimeNanos);
                            } else {
                                m_VDecoder.releaseOutputBuffer(i, true);
                            }
                            renderFps++;
                        }
                    } catch (Exception e) {
                        reportOutputBufferError(e, "from doFrame");
                    }
                }
            }
        }
        // Reposting on every vsync keeps the loop running until onDestroy removes the callback.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @TargetApi(16)
    public void exitGame(boolean isStop) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (m_surfaceView != null) {
            m_surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(surfaceViewLayoutListener);
        }
        // Native stop or release is sent only if connectServer initialised the client, so a
        // session that never connected issues no native command.
        if (isInitClient) {
            if (isStop) {
                AndroidCmd("stopGame", "", "", "");
            } else {
                AndroidCmd("release", "", "", "");
            }
        }
        MyLog.i("WLINK_ZennoRio", "exit game succeeded. ");
        mIsStarted = false;
        ObreVoSR.getInstance().onDestory();
    }

    /**
     * 处理手柄按钮
     */
    public void onGamePadButtonEvent(int index, int keycode, int action) {
        // Control clients can send pad input before the first frame; an index above 3 is sent as
        // pad 0.
        if (!isRunning && !isControlClient) return;
        if (index > 3) index = 0;
        GamePadInfo gp = GamePadKeyUtil.gamePads[index];
        int key = GamePadKeyUtil.m_GamePadMap.get(keycode);
        if (key == 0) {
            return;
        }
        int value = 0;
        // Actions 8210 and 0 count as press; anything else is a release.
        if (action == 8210 || action == 0) {
            value = 1;
        }
        // 切换鼠标模式
        if (value == 1) {
            if ((gp.wButtons & 0x0010) != 0 && (gp.wButtons & 0x0020) != 0) {
                Log.i("ZQ", "切换鼠标模式..." + GamePadConverMouse.getInstance().getUseGamePadMouse() + "  -" + (gp.wButtons & 0x0010) + "-"
                        + (gp.wButtons & 0x0020));
                handleUIRequest(0, GamePadConverMouse.getInstance().getUseGamePadMouse() ? "other" : "login_ready", GameHandler.MSG_GAMEPAD_MOUSE_SWITCH);
            }
        }

        // Keys 0x100000 and 0x100001 drive the analogue triggers, sent as 255 or 0; other keys set
        // or clear their bit in wButtons, and the whole mask is sent.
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
            value = gp.wButtons;
        }
        if (!isNewInputMehtod) {
            byte[] buffer = InputCommandBuilder.getInstance().buildXinputKey(index, key, value);
            if (buffer != null) {
                Input(buffer, buffer.length);
            }
        } else {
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
        // Ids 0x2007 and 0x2008 carry the left and right sticks, 0x2009 the left trigger from x,
        // 0x2010 the right trigger from y, and 0x2011 the hat, which is turned into button bits.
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
            // x and y are ints, so the thresholds mean 1 or more, exactly 0, and -1 or less.
            // Example: x 1 sets 0x0008, x 0 clears both horizontal bits, and the other values
            // leave the bits unchanged.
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
        // Releases are sent 40 ms later, so a press and release reported together reach the server
        // at least that far apart.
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

        // Presses and moves send a position first; if the point is outside the picture a release
        // is sent with -1, -1 so no button stays held.
        if (x != -1 && y != -1) {
            //处理移动
            if (action == 8210 || action == 8213
                    || action == 0 || action == 2) {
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
        // Keys missing from the map give 0 and are ignored; only the legacy input format is used
        // here.
        int remoteControllKeyCode = GamePadKeyUtil.dpadKeyMap.get(keycode);
        if (remoteControllKeyCode == 0) {
            Log.e("WLINK_ZennoRio", "remoteControllKeyCode is not define!!!");
            return;
        }
        boolean isKeyDown = action == 8210 || action == 0;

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
        // Frame saving needs getOutputImage, which exists only from API 21, so the flag is forced
        // off on older releases.
        if (saveOutputFrameFile && Build.VERSION.SDK_INT < 21) {
            this.saveOutputFrameFile = false;
            Log.w("WLINK_ZennoRio", Build.VERSION.SDK_INT + "小于Android5.0,不支持保存解码后的文件,已关闭此功能");
        }
    }

    public void resize(String json) {
        Log.d("WLINK_ZennoRio", "resize: " + json + "--video_width" + m_GameInfo.video_width + "--video_height" + m_GameInfo.video_height);
        try {
            JSONObject object = new JSONObject(json);
            int resize_width = object.optInt("resize_width");
            int resize_height = object.optInt("resize_height");
            object.optBoolean("open_resize_texture");
            // When the requested size equals the current stream size, nothing is sent and 30014
            // reports it; otherwise the resize is sent now if video is running, or held until the
            // first frame.
            if (resize_height != m_GameInfo.video_height || resize_width != m_GameInfo.video_width) {
                resizeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("WLINK_ZennoRio", "run call resize");

                        // After sending, a retry is scheduled 1 s later; a ReSize reply from the
                        // native side cancels it.
                        AndroidCmd(CMDEnum.ReSize.callCmd, json, "", "");
                        if (mHandler != null) {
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
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30014);
                    msg.obj = object;
                    msg.sendToTarget();
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void removeResizeRetryRunnable() {
        if (mHandler != null && mResizeRetryRunnable != null) {
            Log.d("WLINK_ZennoRio", "removeResizeRetryRunnable-----------");
            mHandler.removeCallbacks(mResizeRetryRunnable);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onVideoDecode(byte[] info) {
        // Until the first output format change the time moves forward with every packet, so the
        // 6090 figure counts from the last packet before the change.
        if (!isOneCodecFps) { //第一次解码毫秒
            oneCodeFpsTime = System.currentTimeMillis();
        }
        // Any video arriving clears both outage stamps, so ProcessDisconnectTime reports only
        // outages that no video has followed.
        if (sOnDisconnectTime != Long.MAX_VALUE) {
            sOnDisconnectTime = Long.MAX_VALUE;
        }
        if (sOnPauseTime != Long.MAX_VALUE) {
            sOnPauseTime = Long.MAX_VALUE;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        if (needMonitorFirstFrame) {
            sendGameReStartMsg(1, "0", "Game ReStart Success");
            needMonitorFirstFrame = false;
        }

        // Packets are dropped unless the decoder exists and is playing, so nothing piles up while
        // it is stopped or being rebuilt.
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
            // The null check and creation are done under the instance lock so two arrivals cannot
            // each create a queue; the queue itself is thread-safe for the offer.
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

    public void onStop() {
        Log.d(TAG_CODEC, "onStop");
        setStateSync(StateSyncEnum.ON_PAUSE);
        backstage = true;
    }

    public void onResume() {
        mPauseFlag = false;
        Log.i(TAG_CODEC, "CU_Androi d onResume" + mIsStarted);
        // The resume state is synced only after a real stop, and only when connected.
        if (backstage != null && backstage) {
            if (isConnect) {
                setStateSync(StateSyncEnum.ON_RESUME);
            }
            backstage = false;
        }
        if (mActivity != null) {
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
        // If decoding was stopped while the session is still started, the view is shown again, the
        // decoder reset is queued (skipped when the surface is gone, since surfaceChanged will do
        // it), and ONPAUSE_SEND clears 2 s later.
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
            ONPAUSE_SEND = false;
            SetEase(true);
            switchAVC(true);
        }
    }

    public void onPause() {
        mPauseFlag = true;
        Log.e(TAG_CODEC, "onPause ......");
        // The pause time is recorded even during exit, so ProcessDisconnectTime can measure it.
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
        StopAvc();
        // Decoding is stopped only for a running session; isPlaying is cleared first so the
        // threads exit and stopMediaCodec can wait for them.
        if (mIsStarted && isRunning) {
            MyLog.i("CU_Android", "onPause");
            isPlaying = false;
            decodeStartTime = 0;
            stopMediaCodec();
        }
        MyLog.i(TAG_CODEC, "CU_Android onPause" + mIsStarted);
    }

    public native void initRender(Surface surface, int videoWidth, int videoHeight);

    public native boolean runOnce();

    public native void SetEase(boolean islowp);

    public native void switchAVC(boolean isUseAVC, boolean isIDRFrame, boolean extra);
    /**
     * The return value is checked by connectServer, where 1 from initClient stops the connect
     * attempt.
     */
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
        Log.e("WLINK_ZennoRio", TextBuilder.create("测试解码失败").append(vmime).toString());
        // Only HEVC sessions simulate the failure; AVC sessions return without reporting.
        if (m_GameInfo.video_codec == 21) {
            Log.e(TAG_CODEC, "testDecodeError: 当前是265解码！！！");
        } else {
            Log.e(TAG_CODEC, "testDecodeError: 当前是264解码 不做处理！！！");
            return;
        }
        handleUIRequest(6095,
                "解码失败",
                GameHandler.MSG_ERROR);
        showGameDisconnectImpl(true);
    }

    public void setAudioChannelType(int type){
        m_GameInfo.audioChannelType = type;
    }

    public void setStateSync(StateSyncEnum stateSync) {
        Log.d(TAG_CODEC, TextBuilder.create("setStateSync: ").append(stateSync.explain).toString());
        // State is synced only once video is running; earlier calls are only logged.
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
        if (StringUtils.isNotEmpty(savePath)) {
            // The key is sent as bytes of the platform default charset, then the display DPI
            // follows as a separate command.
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
        // The data is cached before sending, so data given while disconnected is sent by
        // dataRunable once connected and 800 ms old.
        int processType = addGameData(key, content, size);
        if (isConnect) {
            SendDataToGameWithKey(processType, key, content, size);
        }
    }

    public void sendDataToGame(byte[] content, int size) {
        int processType = addGameData("_obrevo_Android_", content, size);
        if (isConnect) {
            SendDataToGame(content, size, processType);
        }
    }

    public void sendCursorData2(JSONObject mCursor) {
        if (m_GameHandler != null) {
            Message msg = m_GameHandler.obtainMessage(GameHandler.MSG_CURSOR_JSON);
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
        // An empty host or token or a negative port reports the connect failure with a parameter
        // note and returns before any state changes.
        if (StringUtils.isEmpty(serverHost) || StringUtils.isEmpty(token) || serverPort < 0) {
            handleUIRequest(6041, mApplication.getString(R.string.obrevo_game_connect_host_fail)
                            + "参数异常，请检查", GameHandler.MSG_ERROR);
            return;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;

        // Spaces are removed from the host before it is passed to the native client.
        serverHost = serverHost.replace(" ", "");
        isAuth = isAuthGame;
        //初始化
        recordNum = 0;
        isConnecting = true;
        // After onDestroy the attempt returns here, but isAuth and isConnecting have already been
        // set.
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
        // A first connect starts the native event loop; a reconnect instead resets the decoder, or
        // recreates it when the codec type changed, unless the surface is gone.
        if (!reConnect) {
            mHandler.post(msgRunable);
        } else {
            mIsStarted = true;
            isPlaying = false;
            isSendTouchDown = false;
            if (!isSufaceviewD) {
                try {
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
        // Native init is told "0" when super-resolution is on and "1" otherwise, before initClient
        // and the codec type command.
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
        // When initClient returns 1, no timeout is posted and isConnected is not set.
        if (retInt == 1) { //底层没有析构，不能连接
            Log.e("WLINK_ZennoRio", "connectServer: 底层没有析构，不做连接!!!");
            return;
        }
        m_GameHandler.postDelayed(connectRunable, CONNECTTIMEOUT);
        isConnected = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Clearing the flag lets later resumes and reconnects reset the decoder again.
        isSufaceviewD = false;
        Log.i(TAG_CODEC, "CU_Android surfaceCreated");
    }

    // Surface创建后就会调用这个函数
    @TargetApi(16)
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG_CODEC, "CU_Android surfaceChanged");
        // The renderer is re-initialised on each surface change; the first change creates the
        // decoder, later ones reset it.
        initRender(holder.getSurface(), m_GameInfo.video_width, m_GameInfo.video_height);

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
        // isPlaying is cleared before the stop so both threads leave their loops and
        // stopMediaCodec can wait for them.
        isPlaying = false;
        isSufaceviewD = true;
        stopMediaCodec();
    }

    public void switchDataRetransmission(boolean switchStatus) {
        if (isRunning) {
            Log.e(TAG_SWITCH, TextBuilder.create("switchDataRetransmission -> ").append(switchStatus ? "1" : "0").toString());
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
            Log.e(TAG_SWITCH, TextBuilder.create("switchForwardErrorCorrection -> ").append(switchStatus ? "1" : "0").toString());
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
                    byte[] array = InputCommandBuilder.getInstance().buildGyroscopeEvent(getWindowRotation(), code, one, two, three);
                    // Code 0x3000 goes through the general input channel; every other sensor code
                    // uses the sensor channel.
                    if (code == 0x3000) {
                        Input(array, array.length);
                    } else {
                        InputSensor(array, array.length);
                    }
                } else {
                    byte[] array = InputEncoder.getInstance().buildSensorEvent(getWindowRotation(), code, one, two, three);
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
            // An out-of-range position is clamped to the last level; example: with four levels, -1
            // or 9 becomes 3.
            if (position > StreamSdk.BITRATE_LEVELS.length - 1 || position < 0) {
                position = StreamSdk.BITRATE_LEVELS.length - 1;
            }
            mDiaplayPostion = position;
            saveBitratePosition();
            DefineBitrateEnum definationBean = StreamSdk.BITRATE_LEVELS[mDiaplayPostion];
            setDefintion(mDiaplayPostion, mIsStarted);
            return definationBean.bitrateStr;
        } else {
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
        int width = m_surfaceView.getWidth();//surfaceView的宽度
        int height = m_surfaceView.getHeight();//surfaceView的高度

        if (width <= 0 || height <= 0) {
            Log.e("WLINK_ZennoRio", "when setVideoScreen found width/height = 0");
            return;
        }
        Log.e("WLINK_ZennoRio", "setVideoScreen------>>>" + pos);
        if (m_surfaceView != null) {
            MyLog.e("surface----->>宽高", "------>width" + width + "   height=" + height);
            switch (pos) {
                case 0:
                    break;
                case 1:
                    if (width > height) {
                        // Integer division rounds down. Example: a 1920x1080 view gives
                        // (1080/9)*16 = 1920 for 16:9 and (1080/3)*4 = 1440 for 4:3; a result
                        // wider than the view is reduced to fit.
                        width = (height / 9) * 16;
                        if (width > m_surfaceView.getWidth()) {
                            width = m_surfaceView.getWidth();
                            height = width / 16 * 9;
                        }
                    } else {
                        height = (width / 9) * 16;
                        if (height > m_surfaceView.getHeight()) {
                            height = m_surfaceView.getHeight();
                            width = height / 16 * 9;
                        }
                    }
                    break;
                case 2:
                    if (width > height) {
                        width = (height / 3) * 4;
                        if (width > m_surfaceView.getWidth()) {
                            width = m_surfaceView.getWidth();
                            height = width / 4 * 3;
                        }
                    } else {
                        height = (width / 3) * 4;
                        if (height > m_surfaceView.getHeight()) {
                            height = m_surfaceView.getHeight();
                            width = height / 4 * 3;
                        }
                    }
                    break;
            }
            ViewGroup.LayoutParams params = m_surfaceView.getLayoutParams();
            params.height = height;
            params.width = width;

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

            // The touch scale is updated to the new size so input keeps matching the resized
            // picture.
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
        Log.w("WLINK_ZennoRio", TextBuilder.create("setFrameFileType:").append(frameFileType.getName()).toString());
    }

    public void setUse1080VideoFormat(boolean use1080VideoFormat) {
        this.use1080VideoFormat = use1080VideoFormat;
    }

    public void setUseHuaweiLowlatency(boolean useHuaweiLowlatency) {
        this.useHuaweiLowlatency = useHuaweiLowlatency;
    }

    public void setFps(int setFps) {
        if (isRunning) {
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

    public void setDefintion(final int position, final boolean isConnect) {
        DefineBitrateEnum definationBean;
        // Positions 0 to 3 pick their level, and any other value falls back to level 0; the
        // isConnect parameter, not the field, decides whether the bitrate is sent.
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
        if (isConnect) {
            Log.d(TAG_SWITCH, "switchAudioChannel " + open + " sampleRate=" + sampleRate + " channel=" + channelCount + " audioChannelType=" + m_GameInfo.audioChannelType);
            if (open) {
                // The channel type stored by setAudioChannelType is sent along with the sample
                // rate and channel count.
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
            // Sends the switch flag with the second flag fixed true and the third fixed false,
            // where switchAVC sends one value for all three.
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
            try {
                cmdData.put("cmd", cmd);
                cmdData.put("arg", arg);
                cmdData.put("arg1", arg1);
                cmdData.put("arg2", arg2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject mCptOgj = cmdData;
            // Message 31000 carries the native command and its three arguments as JSON, so the app
            // sees them unchanged.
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

    private class CodecThread extends Thread {

        public CodecThread() {
            super("CodecThread");
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            // The saved frame count restarts with each decode run; the finally block closes the
            // YUV stream and clears the directory, so the next run starts a new file.
            if (saveOutputFrameFile) {
                outputFrameCount = 0;
            }
            try {
                if (m_VDecoder != null) {
                    decode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputYuvFos != null) {
                    try {
                        outputYuvFos.flush();
                        outputYuvFos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputYuvFos = null;
                }
                outputFrameDir = null;

                Log.w("WLINK_ZennoRio", "解码结束,outputFrameCount=" + outputFrameCount);
            }
        }

        @SuppressLint("NewApi")
        private void decode() {
            Log.d(GameActivity.TAG_CODEC, "start output decode");
            while (mIsStarted && isPlaying) {
                try {
                    if (m_VDecoder == null) {
                        SystemClock.sleep(3);
                        continue;
                    }

                    //得到当前有效的输出缓存的下标（可用缓存队列的首地址）timeoutUs-等待时间
                    int outIndex = m_VDecoder.dequeueOutputBuffer(info, 60);
                    while (outIndex >= 0) {
                        if (!openDetectOperateDelay) { //更新渲染buffer

                            decodecNum++;
                            decodeFrameCount++;
                            // When the input backlog is larger than maxCacheNum plus one, the
                            // frame is released without rendering to catch up; example: with
                            // maxCacheNum 3, output is dropped while more than 4 packets are
                            // queued.
                            if(bufferQueue.size()>maxCacheNum+1){
                                Log.e("WLINK_ZennoRio", "丢帧 ------>>> 当前缓存队列长度 -----》》" + bufferQueue.size());
                                m_VDecoder.releaseOutputBuffer(outIndex, false);
                            } else {
                                //直接渲染到Surface时使用不到outputBuffer
                                if (isUseDoframe) {
                                    // The vsync queue is capped at indexQueueMaxCache; the oldest
                                    // index is released unrendered so rendering stays at most that
                                    // many frames behind.
                                    if (indexQueue.size() >= indexQueueMaxCache) {
                                        Integer old = indexQueue.poll();
                                        if (old != null) {
                                            Log.e("WLINK_ZennoRio", "doFrame 丢帧 ------>>> bufferSize：" + bufferQueue.size() + " indexSize：" + indexQueue.size() + " indexQueueCount：" + indexQueueMaxCache);
                                            m_VDecoder.releaseOutputBuffer(old, false);
                                        }
                                    }
                                    indexQueue.offer(outIndex);
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        m_VDecoder.releaseOutputBuffer(outIndex, 0);
                                    } else {
                                        m_VDecoder.releaseOutputBuffer(outIndex, true);
                                    }
                                    renderFps++;
                                }
                                renderFrameCount++;
                            }
                            if (outIndex >= 0 && decodeStartTime > 0) { //获得解码完成时间
                                decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                                decodeStartTime = 0;
                            }

                        } else { //检测操作延迟
                            try {
                                ByteBuffer outputBuffer = m_VDecoder.getOutputBuffer(outIndex);

                                outputBuffer.position(info.offset);
                                outputBuffer.limit(info.offset + info.size);
                                byte[] yuv = new byte[outputBuffer.remaining()];
                                outputBuffer.get(yuv);
                                // In detection mode the middle byte of each frame is compared with
                                // the previous one, and a change is logged as changed picture
                                // content.
                                long pixel = yuv[yuv.length >> 1];
                                if (lastPixel == 0) {
                                    lastPixel = pixel;
                                }
                                if (lastPixel != pixel) {
                                    lastPixel = pixel;
                                    Log.w("WLINK_ZennoRio", "检测到图片内容改变！");
                                }
                                //如果需要保存帧
                                if (saveOutputFrameFile) {
                                    initOutputFrame();
                                    outputFrameCount++;
                                    Image image = m_VDecoder.getOutputImage(outIndex); //此方法若返回null 可能配置了Surface
                                    if (image != null) {
                                        if (frameFileType != null) {
                                            switch (frameFileType.ordinal()) {
                                                case 0:
                                                    byte[] bytes = OutputFrameUtils.getDataFromImage(image, FrameFileType.I420);
                                                    OutputFrameUtils.dumpFile(outputYuvFos, bytes);
                                                    break;
                                                case 1:
                                                    byte[] i420Bytes = OutputFrameUtils.getDataFromImage(image, FrameFileType.NV21);
                                                    OutputFrameUtils.dumpFile(outputYuvFos, i420Bytes);
                                                    break;
                                                case 2:
                                                    String path = outputFrameDir + "/" + String.format("frame_%06d.jpg", outputFrameCount);
                                                    OutputFrameUtils.compressToJpeg(path, image);
                                                    break;
                                            }
                                        }
                                        image.close();
                                    } else {
                                        Log.w("WLINK_ZennoRio", "Image为null，可能配置了Surface！！！");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            m_VDecoder.releaseOutputBuffer(outIndex, true);
                        }

                        outIndex = m_VDecoder.dequeueOutputBuffer(info, 60);
                    }

                    // 无可用输出时读取输出格式, 更新视频宽高(优先使用裁剪区域)
                    MediaFormat outputFormat = m_VDecoder.getOutputFormat();
                    int width = outputFormat.getInteger("width");
                    if (outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-right")) {
                        width = outputFormat.getInteger("crop-right") + 1 - outputFormat.getInteger("crop-left");
                    }
                    int height = outputFormat.getInteger("height");
                    if (outputFormat.containsKey("crop-top") && outputFormat.containsKey("crop-bottom")) {
                        height = outputFormat.getInteger("crop-bottom") + 1 - outputFormat.getInteger("crop-top");
                    }
                    if (width > 0 && height > 0) {
                        m_GameInfo.video_width = width;
                        m_GameInfo.video_height = height;
                    } else {
                        m_GameInfo.video_width = m_VDecoder.getOutputFormat().getInteger("width");
                        m_GameInfo.video_height = m_VDecoder.getOutputFormat().getInteger("height");
                    }
                    // The first format change reports the time to the first frame, and each change
                    // reports the size only when it differs from the last one.
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        if (!isOneCodecFps) {
                            isOneCodecFps = true;
                            long now = System.currentTimeMillis();
                            handleUIRequest(6090, "" + (now - oneCodeFpsTime), GameHandler.MSG_INFO);
                        }
                        String widthHeight = m_GameInfo.video_width + "x" + m_GameInfo.video_height;
                        if (!TextUtils.equals(lastDecodeFrameWidthHeight, widthHeight)) {
                            Log.e(GameActivity.TAG_CODEC, "CU_android 视频帧 --> 宽 = " + m_GameInfo.video_width + "  高 = " + m_GameInfo.video_height);
                            handleUIRequest(6117, widthHeight, GameHandler.MSG_INFO);
                        }
                        lastDecodeFrameWidthHeight = widthHeight;
                    }
                    // A new video area needs a reconfigure, so the thread stops itself by clearing
                    // isPlaying and posts a reset.
                    if (isArea) {
                        isArea = false;
                        isPlaying = false;
                        postResetCodec();
                        handleUIRequest(6117, m_GameInfo.video_width + "x" + m_GameInfo.video_height, GameHandler.MSG_INFO);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    reportOutputBufferError(e, "from CodecThread");
                }

                SystemClock.sleep(3);
            }
            Log.d(GameActivity.TAG_CODEC, "end output decode");
        }
    }

    private class DecodeThread extends Thread {

        public DecodeThread() {
            super("DecodeThread");
        }

        @Override
        public void run() {
            Log.d(GameActivity.TAG_CODEC, "start input codec");
            while (mIsStarted && isPlaying) {

                if (m_VDecoder != null) {
                    if (bufferQueue != null && bufferQueue.size() > 0) {

                        //积压过多时请求I帧, 并丢弃到下一个关键帧为止
                        if (bufferQueue.size() > 20) {
                            if (!isDelete) {
                                requestIFrame(RequestIFrameTypeEnum.java_drop_frame);
                            }
                            isDelete = true;
                        } else {
                            isDelete = false;
                        }

                        final byte[] data = bufferQueue.peek(); //取首位不移除
                        if (data != null) {
                            // Parameter sets from each key frame are copied into videoFormat; for
                            // HEVC only the first 200 bytes are searched.
                            if (isFrame(data)) {
                                try {
                                    if (m_GameInfo.video_codec == 18) {
                                        byte[] sps = NalUtils2.H264NalReader.extractSps(data);
                                        byte[] pps = NalUtils2.H264NalReader.extractPps(data);
                                        if (pps != null && sps != null) {
                                            videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                                            videoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                                        }
                                    } else {
                                        byte[] csd = NalUtils2.HevcParamSetReader.extractParameterSets(data, 0, Math.min(data.length, 200));
                                        if (csd != null && csd.length > 0) {
                                            videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (isDelete) {
                                if (!isFrame(data)) {
                                    deleting = true;
                                    bufferQueue.poll(); //移除首位
                                    continue;
                                }
                            } else {
                                // Dropping continues after the backlog falls, until a key frame
                                // arrives, so the decoder never gets a frame whose references were
                                // dropped.
                                if (deleting) {
                                    if (!isFrame(data)) {
                                        bufferQueue.poll(); //移除首位
                                        continue;
                                    }
                                    deleting = false;
                                }
                            }

                            bufferQueueToQueueInput();
                        } else {
                            if (bufferQueue.size() > 0 && bufferQueue.peek() == null) {
                                bufferQueue.poll(); //移除首位
                            }
                        }
                    }

                    SystemClock.sleep(3);
                }
            }
            Log.d(GameActivity.TAG_CODEC, "end input codec");
        }

    }

    /**
     * Resends the resize up to three times, once a second; on the fourth run it reports 30011 and
     * stops. It reposts even while not running, and a ReSize reply cancels it.
     */
    private class ResizeRetryRunnable implements Runnable {
        public String resizeJson;
        public int currResizeCount = 0; //当前resize重试次数

        public ResizeRetryRunnable(String resizeInfo) {
            resizeJson = resizeInfo;
            currResizeCount = 0;
        }

        @Override
        public void run() {
            Log.d("WLINK_ZennoRio", "resize ResizeRetryRunnable -----run: ");
            currResizeCount++;
            if (currResizeCount > 3) {
                Handler handler = m_GameHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage(30011);
                    msg.obj = "resize失败，重试3次还是失败";
                    msg.sendToTarget();
                }
                return;
            }

            if (isRunning) { //已连接时才发送resize
                AndroidCmd(CMDEnum.ReSize.callCmd, resizeJson, "", "");
            } else {
                Log.w("WLINK_ZennoRio", "resize must be after connect!!! ");
            }
            mHandler.postDelayed(this, 1000);
        }
    }
}
