package com.obrevo.mobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cloud.game.client.core.GameConfig;
import app.game.GameHandler;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import app.input.NalUtils;
import com.obrevo.game.entity.TouchEntity;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.GamePadBean;
import com.obrevo.mobile.entity.Inputv2;
import com.obrevo.mobile.entity.WeakNetworkObserve;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.mobile.sr.ObreVoSR;
import com.obrevo.mobile.utils.IObreVoWork;
import com.obrevo.mobile.utils.ObreVoAsyncCreateCodecTask;
import com.obrevo.mobile.utils.WindowRotationUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static Context mContext = null;

    public static Surface surface;
    public static boolean sSuportSr = false;

    public static Handler mHandler;
    public static StorageProtol mStorageProtol;
    public static GameHandler m_GameHandler = null;
    public SurfaceView m_surfaceView = null;
    public static MediaCodec m_VDecoder = null;
    public static MediaCodec.BufferInfo info = null;
    public static ConcurrentLinkedQueue<byte[]> bufferQueue;
    public static ConcurrentLinkedQueue<Integer> indexQueue;
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static boolean mIsStarted = false;
    public static float m_TouchScaleX = 1.0F;
    public static float m_TouchScaleY = 1.0F;
    public static boolean isPlaying = false;
    public static int mDiaplayPostion;
    public List<TouchEntity> touchEntities;
    public static int m_lastInputTime = 0;
    public static boolean isRunning = false;
    public List<GamePadBean> gamePadList;
    public static boolean isShowErrorMsg = false;
    public static boolean isRestart = false;
    public static boolean isConnect = false;

    public static boolean reConnect = false;

    public static boolean STARTGAMEERROR_PAUSE = false;

    public static boolean ExitGame = false;
    public static boolean isConnecting = false;
    public static boolean isInitClient = false;
    public boolean isArea = false;
    public boolean audioSimpleBate = true;

    public static int renderFps = 0;
    public static int refreshRate = 60;

    public static WeakNetworkObserve mWeakNetworkObserve = new WeakNetworkObserve();

    public boolean isNewInputMehtod = false;
    public boolean isUseDoframe = false;
    public boolean isControlClient = false;
    public int setFps = 60;
    public static boolean isSendTouchDown = false;
    public static Boolean backstage = null;
    public boolean optimizationMultiWindowMode = false;
    public static int sConnectTimeOut = 60000;
    public static boolean mPauseFlag = true;
    public static boolean current = false;
    public boolean isDelete = false;

    public WindowRotationUtils mWindowRotationUtils;

    public void androidCmdAfterConnect(String cmd, String strParam, String strMap, String strArrays) {
        // The command is dropped with a warning unless connected.
        if(isConnect){
            AndroidCmd(cmd, strParam, strMap, strArrays);
        }else{
            Log.w("WLINK_ZennoRio", "[" + cmd + "]is not after connected!!");
        }
    }

    public void androidCmdAfterFirstVideo(String cmd, String strParam, String strMap, String strArrays) {
        // The command is dropped with a warning until isRunning is set.
        if(isRunning){
            AndroidCmd(cmd, strParam, strMap, strArrays);
        }else{
            Log.w("WLINK_ZennoRio", "[" + cmd + "]is not after firstVideo!!");
        }
    }

    public void autoBitrateAdjust(int level) {
        // Requests made while not running are ignored without logging.
        if (isRunning) {
            Log.e("WLINK_ZennoRio", "autoBitrateAdjust -> " + level);
            AndroidCmd("autoBitrateAdjust", "" + level, "", "");
        }
    }

    public void connectServer(String ip, int port, int code, String token, String extra, int first, int second) {
        connectServer(ip, port, code, token, extra, first, second, true);
    }

    public void enableLowDelayAudio(boolean audioSimpleBate) {
        this.audioSimpleBate = audioSimpleBate;
    }

    public void addSurface(Surface surface1) {
        surface = surface1;
    }

    public void addSurfaceTexture(SurfaceTexture surfaceTexture) {
        // A new Surface is created for each call. onDestroy releases only the one held last.
        surface = new Surface(surfaceTexture);
    }

    public void SuperResolutionSwitch(boolean enable) {
        AndroidCmd(CMDEnum.SuperResolutionSwitch.callCmd, enable ? "1" : "0", "", "");

    }

    public void cusDisconnect() {
        // Exceptions from the disconnect are printed and swallowed, so callers never see them.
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
        // Message 27 carries the raw bytes and their length. arg1 is always -1.
        handleUIRequest(-1, data, length, 27);
    }
    /**
     * GS2Client 带key回传数据
     *
     * @param data
     * @param length
     */
    public void MsgFromGameWithKey(String key, byte[] data, int length) {
        // Messages are dropped while m_GameHandler is null. The key and length travel in the
        // bundle and the bytes travel in obj.
        if (m_GameHandler != null) {
            Message message = m_GameHandler.obtainMessage(32);
            Bundle bundle = new Bundle();
            bundle.putString("key",key);
            bundle.putInt("length", length);
            message.setData(bundle);
            message.obj = data;
            m_GameHandler.sendMessage(message);
        }
    }

    public void Vibration(int code, int value1, int value2) {
        // Both values are joined as "value1,value2", and the code is sent as arg1.
        handleUIRequest(-1, value1 + "," + value2, code, 28);
    }

    public void handleUIRequest(int arg1, String obj, int what) {
        Handler gameHandler = m_GameHandler;
        if (gameHandler != null) {
            // Only the first message with what 8 after a reset sets isShowErrorMsg and is delayed
            // by 500 ms. onDestroy clears the flag.
            if (what == 8 && !isShowErrorMsg) {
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
            // x and y are screen coordinates. Anything outside the view's on-screen bounds returns
            // {-1, -1}, which the caller treats as leaving the render area.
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
            // This cycles through the bitrate levels and wraps to 0 after the last. With 3 levels,
            // position 2 goes to 0.
            if (++mDiaplayPostion > GameConfig.BITRATE_LEVELS.length - 1) {
                mDiaplayPostion = 0;
            }
            saveBitratePosition();
            String bitrateStr = GameConfig.BITRATE_LEVELS[mDiaplayPostion].bitrateStr;
            setDefintion(mDiaplayPostion, true);
            return bitrateStr;
        }
        // An empty string means nothing switched because the game has not started.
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
        // The audio sample rate is sent before init(), so audioSimpleBate must be set through
        // enableLowDelayAudio before this call.
        if (audioSimpleBate) {
            Log.e("设置低延迟模式", "48000");
            AndroidCmd("audioSimpleRate", "48000", "", "");
        } else {
            Log.e("音频播放模式", "44100");
            AndroidCmd("audioSimpleRate", "44100", "", "");
        }

        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(globalApplication, "gamemsdk_set_xml");
        // The connect timeout is in milliseconds and defaults to 60000 when nothing is stored.
        sConnectTimeOut = mStorageProtol.getInt("gs2client_timeout", 60 * 1000);

        info = new MediaCodec.BufferInfo();
        m_surfaceView = surfaceView;
        // This listener is removed in exitGame. Each call here adds another registration.
        m_surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(surfaceViewLayoutListener);
        initMimeType(type);
        init();
        resetData();
        STARTGAMEERROR_PAUSE = false;
        ExitGame = false;
        isConnecting = false;
        openNewInputMethod(true);
    }

    public void onCustomTouchEvent(MotionEvent motionEvent) {
        // Touches are ignored until isRunning is set and the view and activity exist.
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
        // After a reconnect, every event is dropped and stale touches are cleared until a fresh
        // ACTION_DOWN arrives. The remote side then never receives a move or up without a matching
        // down.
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
                // rawX minus getX is the offset between screen and view coordinates for the
                // primary pointer. Adding getX(i) puts pointer i in screen coordinates, which
                // getTouchLoaction expects. For example, rawX 500, getX 100 and getX(i) 300 give
                // 700.
                offsetX = motionEvent.getRawX() - motionEvent.getX() + motionEvent.getX(i);
                offsetY = motionEvent.getRawY() - motionEvent.getY() + motionEvent.getY(i);
                m_Loc = getTouchLoaction(offsetX, offsetY);
            }
            // Negative coordinates mean the point lies outside the render area or the view is not
            // yet measured.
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
        // If no entity matches the action pointer, the first tracked touch is sent as ACTION_MOVE,
        // so the rest of the gesture still reaches the server.
        if(touchEntity == null && touchEntities.size() > 0){
            touchEntity = touchEntities.get(0);
            actionPointId = touchEntity.getPointerId();
            action = MotionEvent.ACTION_MOVE;
        }
        List<Inputv2.OneInputOPData.TouchPoint> v2TouchList = null;
        if (touchEntity != null) {
            // When only one tracked touch remains, POINTER_UP is rewritten to UP so that the last
            // finger lifting ends the gesture.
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
        // The other tracked touches are sent with the same action and the final flag set to false.
        // Only the action pointer carries true.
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
        // This is stored as whole seconds since the epoch, cast to int.
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
        deleteTouch(actionPointId);
    }

    public boolean isFrame(byte[] data) {
        // Codec 18 checks for a key frame and codec 21 for a reserved NAL unit. Any other codec
        // value always returns false.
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
        // When a reconnect is in progress, this blocks the calling thread for 1.5 s before the
        // handlers are cleared.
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
            // Pending messages on m_GameHandler are cleared only when connectRunable is non-null.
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

        // This must run while m_surfaceView is still set, because exitGame removes the layout
        // listener through it. The view is nulled further down.
        exitGame(closeGame);
        resetData();
        // The codec is released on the async task's thread. m_GameHandler is nulled there too, so
        // it may still be non-null for a short time after onDestroy returns.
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
        }
        if (null != m_surfaceView) {
            SurfaceHolder holder = m_surfaceView.getHolder();
            holder.getSurface().release();
            holder.removeCallback(this);
            m_surfaceView = null;
        }

        // The static context references are cleared last, after every step that uses them.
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
                // On displays above 110 Hz with a target of at most 60 fps, a buffer is released
                // only if more than 12 ms have passed. At 120 Hz (about 8.3 ms per vsync) this
                // releases on roughly every other frame, giving about 60 fps.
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
                                // On API 21 and later the buffer is released with the vsync
                                // timestamp as its render time. Older APIs render immediately.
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
        // The callback is re-posted on every frame, whether or not a buffer was released. The loop
        // stops only through removeFrameCallback in onDestroy.
        Choreographer.getInstance().postFrameCallback(this);
    }

    public long lastTime = 0;

    @TargetApi(16)
    public void exitGame(boolean isStop) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (m_surfaceView != null) {
            m_surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(surfaceViewLayoutListener);
        }
        // A stop or release command is sent only if the client was initialised. isStop chooses
        // between stopping the game and releasing it.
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


}
