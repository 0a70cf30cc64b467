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

public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {

	public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
	public static final String TAG_SWITCH = TAGUtils.buildLogTAG("switch");
	public static final String TAG = "WLINK_ZennoRio";

	public static final String TAG_SENDDATA = TAGUtils.buildLogTAG("sendData");

	
	public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
	public static WeakNetworkObserve mWeakNetworkObserve = new WeakNetworkObserve();

	public static int surfaceViewWidth;
	public static int surfaceViewheight;

	public static GameHandler m_GameHandler	= null;
	
	public static Application mApplication = null;
	public static Activity mActivity = null;
	public static Handler mHandler;
	public static boolean mIsStarted = false;
	
	public static float m_TouchScaleX = 1.0f, m_TouchScaleY = 1.0f;
	public static boolean isPlaying = false;
	public static final int MSGTIME = 1000;
	public static int m_lastInputTime = 0;
	public static int IDLE_WARNING_TIME = 120;
	public static int dataLength = 0;
	public static long datasize = 0;
	public static long ping_data = 0;
	public static long udpping = 0;
	public static int serverFps = 0;
	public static double packetLossRate = 0;
	public static int packetLossCont = 0;
	public static int packetLossTime = 0;
	public static int packetLossNum = 0;
	public static int packetLossTotalNum = 0;
	public static int packetLossTotalTime = 0;
	public static int receiveAudioNum = 0;
	public static int playAudioNum = 0;
	public static long ping_count = 0;

	public static long caton_time = 0;
	public static int drop_frames = 0;
	public static String error_msg = "";
	public static long data_counter = 0;

	public static final int AUTHTIME = 5000;

	public static final int CONNECTTIME = 20000;

	public static final int ONPAUSE_SEND_TIME = 2000;

	public SurfaceView m_surfaceView;
	public static MediaCodec m_VDecoder;

	public List<TouchEntity> touchEntities = null;

	public static StorageProtol mStorageProtol;
	public static Context mContext;
	public static int mDeviceType;

	public static ConcurrentLinkedQueue<byte[]> bufferQueue;
	public static ConcurrentLinkedQueue<Integer> indexQueue;
	public static int gameDataIndex;
	public static List<GameData> gameDataList;

	public static boolean isRunning = false;
	public static boolean isShowErrorMsg = false;
	public static boolean isOpen = false;
	public static boolean isRestart = false;
	public static boolean current = false;
	public static boolean isSufaceviewD = false;
	public static boolean isOneCodecFps = false;
	public static long oneCodeFpsTime = 0;
	public static int gameDatatime = 0;
	
	public static boolean reSendState = false;

	public static int errorCodecNum = 0;

	public static int decodeFps0Count = 0;
	public static int decodecNum = 0;
	public static int renderFps = 0;
	public static int srAvgTime = 0;
	public static int srMaxTime = 0;
	public static int refreshRate = 60;
	public static int maxCacheNum = 5;
	public static int videoDataNum = 0;
	public static boolean isSendTouchDown = false;
	public static int decodeFrameCount = 0;
	public static int renderFrameCount = 0;
	public static int receiveFrameCount = 0;

	public static Boolean backstage = null;
	public static long lastReStartGameTime = 0;
	/**
	 * Long.MAX_VALUE means no pause has been recorded. With it, now - sOnPauseTime is a large
	 * negative number, so the pause can never count as timed out.
	 */
	public static long sOnPauseTime = 0x7fffffffffffffffL;
	public static long sOnDisconnectTime = 0x7fffffffffffffffL;
	public static int sConnectTimeOut = 60000;

	public static boolean needMonitorFirstFrame = false ;
	
	public static boolean sSuportSr = false ;
	public static boolean mPauseFlag = true;
	public long lastPixel;
	
	public GamePadBean gamePadBean;
	public List<GamePadBean> gamePadList;

	public MediaCodecInfo avcCodecInfo;
	public MediaCodecInfo hevcCodecInfo;

	public WindowRotationUtils mWindowRotationUtils;

	public short xArea = 0;
	public short yArea = 0;
	public short widthArea = 0;
	public short heightArea = 0;
	public boolean isArea = false;
	public int isCacheFull = 0;
	public int recordNum = 0;

	public ViewTreeObserver.OnGlobalLayoutListener surfaceViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (m_surfaceView == null) {
				return;
			}
			surfaceViewWidth = m_surfaceView.getWidth();
			surfaceViewheight = m_surfaceView.getHeight();
			// Removed after the first layout, so the size is captured once. Later resizes do not
			// update these fields.
			m_surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	};
	public long queueInputnanoTime = 0;
	public boolean isConnected = false;
	public boolean openDetectOperateDelay = false;
	public boolean saveOutputFrameFile = false;
	public File outputFrameDir;
	public FileOutputStream outputYuvFos;
	public int outputFrameCount;
	public FrameFileType frameFileType = FrameFileType.I420;

	public Runnable msgRunable = new Runnable() {
		@Override
		public void run() {
			if(mActivity==null||mActivity.isFinishing()){
				return;
			}
			runOnce();
			// Reschedules itself every millisecond until the activity is gone or finishing.
			mHandler.postDelayed(msgRunable, 1);
		}
	};

	public Runnable authRunable = new Runnable() {
		@Override
		public void run() {
			// Fires only if authentication has not succeeded yet, the game has started, and the
			// start has not been paused by an error.
			if (!AUTHFLAG&&mIsStarted&&!STARTGAMEERROR_PAUSE) {
                Log.e(TAG, "token--校验超时-------");
				handleUIRequest(1113, "用户端有效性校验超时.....", 8);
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
					// The 100 ms slack lets a check that runs slightly early still time out. With
					// 5000 ms, 4900 ms elapsed is enough.
					if (System.currentTimeMillis() - startConnectTime + 100 >= CONNECTTIMEOUT) {
						Log.e("connectRunable","---------<>>>timeOut.......");
						handleUIRequest(6043, "连接游戏服务器超时...", 8);

						SetDisconnectTime();
						showGameDisconnectImpl(true);
					}
				}
			}
			
		}
	};
	
	public Runnable releaseRunable = new Runnable(){
		@Override
		public void run() {
			// The connect timeout is removed first, so it cannot report a timeout after release
			// has begun.
			removeConnectRunnable();
			AndroidCmd("release", "", "", "");
		}
	};

	public static MediaCodec.BufferInfo info;

	public static boolean isConnecting = false;

	public static long startConnectTime = 0;

	public static Surface surface = null;
	
	private void CreateMediaCodec() {
		ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
			@Override
			public void WorkThread() {
				makeMediaCodec();
				// isPlaying is set before the codec starts, so the input path can begin feeding as
				// soon as start returns.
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
		long now = System.currentTimeMillis();
		// With a sentinel start time these differences are negative and stay below
		// sConnectTimeOut. Only a recorded start time can trigger the report.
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
			// JSONException is rethrown unchecked, so callers never receive a partial report.
			throw new RuntimeException(e);
		}
		return object.toString();
	}

	private void ResetMediaCodec() {
		ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
			@Override
			public void WorkThread() {
				resetCodec();
			}
		});
	}

	private void SetDisconnectTime() {
		// Only the first disconnect since the sentinel was last set is recorded. Later calls keep
		// the earlier time, so the reported duration covers the whole outage.
		if (sOnDisconnectTime == Long.MAX_VALUE) {
			sOnDisconnectTime = System.currentTimeMillis();
		}
	}

	private void StopAvc() {
		SetEase(false);
		// switchAVC is called only while running, but ease is turned off in every case.
		if (isRunning) {
			switchAVC(false);
		}
	}

	private int addGameData(String key, byte[] data, int length) {
		// Created on first use.
		if (gameDataList == null) {
			gameDataList = new ArrayList<>();
		}
		try {
			// Wraps 100 below Integer.MAX_VALUE, so the post-increment below cannot overflow into
			// negative indices.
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
				// Actions 1, 3, 4 and 6 are MotionEvent UP, CANCEL, OUTSIDE and POINTER_UP.
				// Removing through the iterator avoids ConcurrentModificationException.
				if (pointerId == entity.getPointerId() && (entity.getAction() == 1 || entity.getAction() == 3
						|| entity.getAction() == 4 || entity.getAction() == 6)) {
					iterator.remove();
				}
			}
		}
	}

	public static long decodeStartTime = 0;
	public static long decodeEndTime = 0;
	private void bufferQueueToQueueInput() {
		if (bufferQueue != null && mIsStarted && isPlaying) {
			try {
				// Peek first and poll only once the decoder has handed out an input buffer, so a
				// frame is not dropped when no buffer is free.
				byte[] data = bufferQueue.peek();
				if(data != null){
					int inIndex = -1;
					String string = Build.MODEL;
					string = string.toLowerCase();
					// these models poll the decoder without waiting
					if(string.contains("cm201")|| string.contains("hg680")) {
						inIndex = m_VDecoder.dequeueInputBuffer(0);
					}else {
						// The timeout is in microseconds, so this waits at most 50 µs for a free
						// input buffer.
						inIndex = m_VDecoder.dequeueInputBuffer(50);
					}
					if(inIndex >= 0){
						// Set only once, at the first frame queued after a reset to 0.
						if(decodeStartTime==0) {
							decodeStartTime = System.currentTimeMillis();
						}
						data = bufferQueue.poll();
						ByteBuffer inputBuffer = m_VDecoder.getInputBuffers()[inIndex];
						((Buffer) inputBuffer).clear();
						inputBuffer.put(data, 0, data.length);
						// Timestamps are in microseconds and rise by 5000 per frame (5, 10, 15 ×
						// 1000), keeping them strictly increasing for the decoder.
						queueInputnanoTime = queueInputnanoTime + 5;
						m_VDecoder.queueInputBuffer(inIndex, 0, data.length, queueInputnanoTime * 1000L, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			    // The failure is reported and not rethrown, so the caller keeps running and tries
			    // the next frame.
			    reportInputBufferError(e,"from DecodeThread");
			}
        }

	}

	private void editGameData() {
		if(isPlaying){
			if(!isOneCodecFps&&!sSuportSr){
				recordNum++;
				// Uses == rather than >=, so decode failure is raised once, even though recordNum
				// keeps counting while no frame has been decoded.
				if(recordNum==m_GameInfo.decodeFailedTime){
					handleUIRequest(6095, "解码失败", 8);
					showGameDisconnectImpl(true);
				}
			}
			gameDatatime++;
			// Statistics go out once every receiveDataTime ticks. The per-interval counters are
			// cleared only after this report.
			if(mIsStarted && m_GameInfo.receiveDataTime <= gameDatatime) {
				gameDatatime = 0;
				GameMsg msg = new GameMsg();
				msg.setBandWidth(datasize);
				msg.setBitrate(m_GameInfo.video_bitrate);
				msg.setErrorMsg(error_msg);
				msg.setFps(dataLength);
				msg.setNetWorkDelay(Math.max(ping_data,0L));
				msg.setNetWorkDelayUDP(Math.max(udpping,0L));
				// The UDP ping is preferred when one was measured this interval; otherwise the TCP
				// ping is used.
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

				handleUIRequest(-1, GsonUtils.toJSONString(msg),24);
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
				if(caton_time > 0) {
					caton_time = 0;
				}

				decodecNum = 0;
				renderFps = 0;
				videoDataNum = 0;

				srAvgTime = 0;
				srMaxTime = 0;
			}
			// Keeps the tick counter bounded when the report branch above is not taken.
			if(gameDatatime >= 10000){
				gameDatatime = 0;
			}
			// Ping values are cleared every tick, so a report carries only a ping measured since
			// the last tick. Zero means none was measured.
			if(ping_data > 0){
				ping_data = 0;
			}
			if(udpping > 0){
				udpping = 0;
			}

			Message message1 = mHandler.obtainMessage();
			message1.what = 21605;
			mHandler.sendMessage(message1);
		}
		// Runs even when not playing, so receive counters do not pile up while video is stopped.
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

	public Runnable dataRunable = new Runnable() {
		@Override
		public void run() {
			if (isConnect) {
				reSendGameDataToGame();
			}
			if(m_GameHandler != null) {
				// Repeats every 2 s while m_GameHandler exists. Game data is resent only while
				// connected.
				m_GameHandler.postDelayed(dataRunable, 2000);
			}
		}
	};

	public Runnable resetCodecRunable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG_CODEC, "run: resetCodecRunable");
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
	public Runnable resetReportCodecErrorRunnable = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG_CODEC, "run: resetReportCodecErrorRunnable");
			// Reopens reporting of both input and output codec errors.
			canReportCodecInputError = true;
			canReportCodecOutputError = true;
		}
	};
	public Runnable onPauseSendRun = new Runnable() {
		@Override
		public void run() {
			if(mActivity != null && !mActivity.isFinishing()) {
				// ONPAUSE_SEND stays set if the activity is already finishing.
				ONPAUSE_SEND = false;
			}
		}
	};

	public boolean audioSimpleBate = true;
	public int decodeErrorCount = 0;
	public long lastDecodeErrorTime = 0;

	public String vmime;
	public long lastTime = 0;

	public boolean isUseDoframe = false;

	public static boolean isNewFromCPPMethod=false;
	public static boolean isConnect = false;
	public static boolean isInitClient = false;
	public static boolean isAuth = false;
	public static boolean reConnect = false;
	public static boolean ExitGame = false;
	public static String token;
	public static String UID;
	public static String mUA;
	public static int mDiaplayPostion = 0;
	public static String mOAID;

	public static CodecThread m_CodecThread;
	public static DecodeThread m_DecodeThread;
	public static MediaFormat videoFormat;
	public static Runnable resizeRunnable;
	public static ResizeRetryRunnable mResizeRetryRunnable;
	public boolean isControlClient=false;
	public static boolean AUTHFLAG = false;
	public static boolean STARTGAMEERROR_PAUSE = false;
	public static boolean ONPAUSE_SEND = false;
	public static long CONNECTTIMEOUT = 5000;
	public boolean isNewInputMehtod = false;
	public int indexQueueMaxCache = 5;
	public boolean canReportCodecInputError = true;
	public boolean canReportCodecOutputError = true;

	public boolean use1080VideoFormat = false;

	public boolean useHuaweiLowlatency = false;

	public int setFps = 60;

	public boolean optimizationMultiWindowMode = false;

	public boolean isMediaCodecStopIng = false;

	public String lastDecodeFrameWidthHeight = "";

	public boolean isDelete = false;

	public boolean deleting = false;

}
