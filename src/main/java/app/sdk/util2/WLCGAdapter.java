/*
 * Bridges the app to the WLinkConfig streaming engine for one cloud-game session at a time.
 * startGame parses the launch JSON, builds the SurfaceView, loads stored settings and starts a
 * connection. The engine then calls back through startGameInfo, startGameError, startGameScreen
 * and showGameStatisticsData. connectServer fetches operator data with an IspRetryCallback, and
 * selectLineAndConnect, which forwardConnectWithLine exposes, picks one entry of lineList by ping
 * ranking, operator preference and triedLineTypes before connectGameServer hands the address to
 * the engine. Session flags such as gameStarted, firstStart, reconnecting and cusDisconnecting are
 * shared by these callbacks and by the timers on one Handler; startGame resets them and must run
 * first, and exitGame ends the session.
 */
package app.sdk.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.report.ReportFactory;
import app.sdk.api.AudioVideoHandler;
import app.sdk.api.DataSender;
import app.sdk.api.DisplayCutoutHelper;
import app.sdk.api.GameByteDataListener;
import app.sdk.api.GameDataHandler;
import app.sdk.api.GameInfoListener;
import app.sdk.api.GameReporter;
import app.sdk.api.GameResolutionController;
import app.sdk.api.GameSessionListener;
import app.sdk.api.GsDeviceHandler;
import app.sdk.api.ImeHandler;
import app.sdk.api.MessageInterceptor;
import app.sdk.api.NetworkStatsReporter;
import app.sdk.api.ResendDataHandler;
import app.sdk.api.TouchReportFilter;
import app.sdk.api.VideoStateHandler;
import app.sdk.GameSdk;
import app.platform.GameDataUploader;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;
import app.devinfo.ui.CommonUtils;
import app.devinfo.ui.LayoutListener;
import app.devinfo.ui.SensorHelper;
import app.device2.DeviceUtils;

import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.GameSchemeEnum;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.LineEntity;
import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.ConfigUtils;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.game.utils.IMouseCallback;
import com.obrevo.game.utils.IWechatMsgCallback;
import com.obrevo.game.utils.ObreVoWechatHelper;
import com.obrevo.game.utils.ObrevoWebSocket;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.render.WLGameSurfaceView;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.protocol.impl.WLCGLifecycleObserver;
import com.obrevo.utils.MobileNetworkTouchUtils;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object fills three roles: the engine's GameListener, the app-facing GameSdk, and the mouse
 * callback that startGame registers with GamePadConverMouse and exitGame clears. All state lives
 * in public instance fields, which the static helpers below read and write for code that holds an
 * adapter reference.
 */
public class WLCGAdapter implements GameListener, GameSdk, IMouseCallback {

    public static final String TAG = TAGUtils.buildLogTAG("WLCGAdapter");
    /**
     * These three static tunables feed calcLimitBandwidth and are shared by every instance.
     * videoFlowFactor scales the current video flow that is subtracted from the bandwidth,
     * bandwidthFactor scales what remains, and lostRateLimit is the loss rate at or above which
     * the suggested download speed is zero.
     */
    public static double bandwidthFactor = 0.85;
    public static double videoFlowFactor = 1.5;
    public static double lostRateLimit = 10.0;
    public Handler handler;
    public SensorHelper sensorHelper;
    /**
     * Per-interval stall lists. startGameInfo appends to them on codes 6110 and 6092, and
     * reportGameData serialises and empties them after each sample. startGame creates both, so
     * those info codes need a started session.
     */
    public List<Integer> audioCatonTimes;
    public List<Integer> catonTimes;
    public List<LineEntity> lineList;
    /**
     * Counters for the current statistics interval, raised by info codes 6110 and 6092 and reset
     * to zero in reportGameData after each sample.
     */
    public int audioCatonTime;
    public int catonTime;
    public List<ServerLineEntity> serverLineList;
    public int codecType;
    public int connectType;
    /**
     * Dash-separated history of the line types tried in single-line mode, newest first. startGame
     * resets it to empty. A 6042 connect replaces the connected type with "-" so that type counts
     * as untried again. Membership tests on it are substring checks.
     */
    public String triedLineTypes;
    /**
     * Last dropped-frame count received with info 6093. It is overwritten, not summed, and
     * reportGameData copies it into the sample and then zeroes it.
     */
    public int dropFrames;
    public LayoutListener layoutListener;
    /**
     * Buffered statistics samples. reportGameData appends to it and either uploads it or saves it.
     * exitGame flushes it as a detail report and drops it. initSettings creates or empties it for
     * each session.
     */
    public List<GameData> gameDataList;
    /**
     * Stream resolution from info 6112. startGame sets it to (0,0), so sendResolutionToWechat
     * reports zeros until the first 6112 arrives.
     */
    public Point gameResolution;
    public Activity mActivity;
    public FrameLayout mContainer;
    public MyUser mMyUser;
    public StorageProtol mStorageProtol;
    public WLCGListener mWLCGListener;
    public WLCGLifecycleObserver lifecycleObserver;
    /**
     * Node id from the launch key "n". getServerLineId uses it to filter the platform's ping
     * results and MyUser stores it.
     */
    public String node_id;
    public NetworkStateEntity networkState;
    /**
     * Launch payload from the "packedData" key. While it is non-empty, connectGameServer uses the
     * engine overload with a trailing false. The first 6042 before the screen starts passes it to
     * WLinkConfig.startGame and then nulls it, so it is sent only once per launch.
     */
    public String packedData;
    public String lastNetworkType;
    public String gsIp;
    /**
     * Space-stripped address of the last connection attempt. getLineIpByConnectType reuses it to
     * stay on the same line after the game has started.
     */
    public String connectLineIp;
    public DownloadWithPlayListener downloadListener;
    public int gsPort;
    public String gsmToken;
    public int webRtcPort;
    public String gameId;
    public int audioLostCount;
    public int statisticsCount = 0;
    public int statisticsReportCount = 0;
    public long startTime = 0L;
    /**
     * True from startGameScreen until exitGame or the next startGame. It decides whether an error
     * takes the auto-reconnect path or the first-start retry path, and it gates the keep-alive,
     * manual disconnect and operator switch.
     */
    public boolean gameStarted = false;
    /**
     * Set while a chain of delayed reconnects runs. It selects the auto-reconnect timeout and
     * turns the next 6042 into 6107. It is cleared on success, on giving up, and in exitGame.
     */
    public boolean autoReconnecting = false;
    public int autoReconnectCount = 0;
    /**
     * Master switch for auto-reconnect after the game has started. initSettings overwrites it from
     * the stored "wlcg_openAutoReconnectServer" setting, whose default is false, so this initial
     * true applies only until startGame loads settings.
     */
    public boolean autoReconnectServer = true;
    public boolean lowDelayAudio = true;
    /**
     * True until the first startGameScreen. While set, a 6041, 6043 or 6075 failure before the
     * game starts gets a retry in startGameError, which clears the flag so the retry is limited.
     */
    public boolean firstStart = true;
    public int gamePadUserIndex = -1;
    /**
     * Stored bitrate choices that startGameScreen reapplies after every (re)connect.
     * bitrateSetting is reapplied only above 0. bitrateGear uses -2 to mean never set, so any gear
     * above -2, including -1, is reapplied.
     */
    public int bitrateSetting = 0;
    public int bitrateGear = -2;
    public boolean sensorEnabled = false;
    public boolean sensorOpened = false;
    public boolean exited = false;
    public boolean keyTimeEnabled = false;
    public boolean keyDownReported = false;
    /**
     * Last value passed to autoBitrateAdjust. startGameScreen reapplies it only when it is
     * positive.
     */
    public int autoBitrate = 0;
    /**
     * Together with reconnecting and userDisconnected, these flags decide whether the delayed
     * manual disconnect in cusDisconnectRunnable still fires when it runs.
     */
    public boolean cusDisconnecting = false;
    public boolean reconnecting = false;
    public boolean userDisconnected = false;
    /**
     * Set by reconnectServer. The next 6042 passes it to the audio/video handler and, if it is
     * true, asks the IME handler to resend its messages, then clears it.
     */
    public boolean resendOnConnect = false;
    /**
     * Limits the codec fallback on error 6095 to once per startGame.
     */
    public boolean h265Fallback = false;
    /**
     * Set by the first onGameData. It makes the stored sensor scale and the sensor switch apply
     * only once game data has started flowing. startGame does not reset it.
     */
    public boolean sensorInitialized = false;
    public String serverLocation = "-";
    /**
     * True when the launch "gsIp" value is a list of lines rather than one address. Only then do
     * selectLineAndConnect and customOperatorForType choose among lineList.
     */
    public boolean singleLineMode = false;
    /**
     * Makes connectGameServer call reportSpeedTestResult at most once per adapter instance.
     * startGame does not reset it.
     */
    public boolean gsInfoReported = false;
    public boolean paused = false;
    /**
     * Connection failures since the last successful 6042, which resets it to 0. Above 2,
     * selectLineAndConnect avoids line types already tried. addFailCount adds to it and returns
     * the new value.
     */
    public int failCount = 0;
    public int retryCount = 0;
    public int currentSetFps = 0;
    public String GSID = "";
    public int currentSetBitrate = 0;
    // 首次启动失败是否重连一次
    public boolean retryOnNetwork = false;
    public int lastSetFps = 0;
    public boolean packedMode = false;
    /**
     * Length of the last background stay, measured by onResume from pauseTime. A later error 1110
     * uses it to decide whether to report code 6064 instead.
     */
    public long backgroundMillis = 0L;
    public long pauseTime = 0L;
    public boolean screenStarted = false;
    /**
     * Start of the current 5-second window in which checkFpsSupport watches the set fps against
     * the display refresh rate. 0 means no window is open.
     */
    public long fpsCheckTime = 0L;
    public int refreshRate = 0;
    /**
     * Target orientation, "landscape" or "portrait". startGame sets it to landscape and info 6083
     * updates it. gameScreenAdaptation reads it to orient the device size before fitting the
     * video.
     */
    public String screenOrientation = "landscape";
    /**
     * Timeouts and limits for connects and auto-reconnects, plus the screen-adaptation switch.
     * setGameAdapterParam replaces it, but never with null.
     */
    public GameAdapterParamEntity adapterParam = new GameAdapterParamEntity();
    /**
     * Retries of a failed first start in single-line mode. startGameError clears firstStart once
     * this reaches 2.
     */
    public int reconnectTryCount = 0;
    /**
     * Runnable that reconnects to the launch address. It picks the auto-reconnect timeout while
     * autoReconnecting and the normal connect timeout otherwise. It needs startGame to have set
     * mMyUser and the server fields.
     */
    public Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "getISPRunnable run: autoReconnect");
            int timeout = autoReconnecting ?
                    adapterParam.getAutoReconnectTimeout() : adapterParam.getConnectTimeout();
            connectServer(gsIp, gsPort, connectType, gsmToken, mMyUser.getUserId(), codecType, timeout);
        }
    };
    public IWechatMsgCallback mIWechatMsgCallback = new WechatMsgForwarder(this);
    /**
     * Posted by scheduleAutoReconnect with a growing delay. The exited check makes a run that
     * fires after exitGame do nothing.
     */
    public Runnable autoReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!exited) {
                Log.d(TAG, "execute AutoReconnect");
                reconnectServer();
            }
        }
    };
    /**
     * Posted 3000 ms after cusDisconnect. It always clears cusDisconnecting first. It calls the
     * engine disconnect only if the flag was still set and the game is live with no reconnect in
     * progress and no error-driven disconnect. A 6042 in between clears the flag and cancels the
     * effect.
     */
    public Runnable cusDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "cu_android -->>执行手动结束操作 mIsReconect = " + reconnecting
                    + "  mIsDisconnect = " + userDisconnected + " mIscusDis = " + cusDisconnecting);
            if (cusDisconnecting) {
                cusDisconnecting = false;
                if (gameStarted && !reconnecting && !userDisconnected) {
                    WLinkConfig.customeDisconnect();
                }
            }
        }
    };
    /**
     * Gate for sendKeepAlive. While it is true and the game runs, the keep-alive repeats every
     * 5000 ms through keepAliveRunnable.
     */
    public boolean keepAliveEnabled = false;
    public Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            sendKeepAlive();
        }
    };
    /**
     * Set by customOperatorForType and cleared by the next startGameScreen. While set, the 6075
     * caused by the switch reconnects straight to switchLineIp.
     */
    public boolean switchingOperator = false;
    public String switchLineIp = null;
    /**
     * The refresh-rate and fps pair last reported for 6152. startGameInfo reports a new 6152 only
     * when the current pair differs from it.
     */
    public int lastRefreshRate = 0;
    public int lastCheckedFps = 0;

    /**
     * Keeps the line of the previous connection. The first line whose address contains
     * connectLineIp sets the selected type, and the stored address is returned. With no previous
     * connection it takes the first lineList entry, so the list must not be empty.
     * PlatformSdk.ispEntity must be non-null.
     */
    private String getLineIpByConnectType() {
        String lineIp = connectLineIp;
        if (!StringUtils.isEmpty(lineIp)) {
            for (LineEntity lineEntity : lineList) {
                if (lineEntity.getLineIp().contains(lineIp)) {
                    PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                    break;
                }
            }
        } else {
            lineIp = lineList.get(0).getLineIp();
            PlatformSdk.ispEntity.setSelectType(lineList.get(0).getType());
        }
        return lineIp;
    }

    /**
     * Starts from pickDefaultLine's choice. Only when that type is already in triedLineTypes does
     * it take the first line whose type is not in it. Example: tried "A-", lines A and B, default
     * A, so it returns B. If every type was tried, the default stays.
     */
    private String getLineIpByOther() {
        String lineIp = pickDefaultLine();
        if (StringUtils.isNotEmpty(triedLineTypes) && triedLineTypes.contains(PlatformSdk.ispEntity.getSelectType())) {
            for (LineEntity lineEntity : lineList) {
                if (!triedLineTypes.contains(lineEntity.getType())) {
                    lineIp = lineEntity.getLineIp();
                    PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                    break;
                }
            }
        }
        return lineIp;
    }

    /**
     * Tries three tiers and always sets ispEntity's selected type to match the address it returns,
     * so ispEntity must be non-null. serverLineList is taken in its stored order, which
     * getServerLineId sorts, so the earliest server line whose id maps to a type present in
     * lineList wins.
     */
    private String pickDefaultLine() {
        List<ServerLineEntity> serverLines = this.serverLineList;
        //首先查看服务器线路中是否有可用的最快线路
        if (serverLines != null && serverLines.size() > 0 && !PlatformSdk.noPingNodes) {
            for (int i = 0; i < serverLineList.size(); i++) {
                for (LineEntity lineEntity : lineList) {
                    if (lineEntity.getType().equals(CommonUtils.lineIdToType(serverLineList.get(i).getLineId()))) {
                        PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                        return lineEntity.getLineIp();
                    }
                }
            }
        }
        //否则优先bgp线路
        String lineIp = null;
        for (LineEntity lineEntity : lineList) {
            if (lineEntity.getType().equals("BGP")) {
                PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                lineIp = lineEntity.getLineIp();
                break;
            }
        }
        //没有bgp线路时随机选取一条
        if (StringUtils.isEmpty(lineIp)) {
            // Random.nextInt throws on zero, so this tier needs at least one line.
            int choose = new Random().nextInt(lineList.size());
            lineIp = lineList.get(choose).getLineIp();
            PlatformSdk.ispEntity.setSelectType(lineList.get(choose).getType());
        }
        return lineIp;
    }

    /**
     * Picks a line before the game has started. First it tries the ping-ranked line id from
     * getServerLineId, then the first line whose type is one of ispEntity's slash-separated
     * preferred types, then pickDefaultLine. Any exception falls back to the first list entry.
     */
    private String getLineIpForReconnect() {
        //选择ip
        String ip = null;
        try {
            // 最快的可用ping线路
            String lineId = getServerLineId();
            if (StringUtils.isNotEmpty(lineId)) {
                for (LineEntity lineEntity : lineList) {
                    if (lineEntity.getType().equals(CommonUtils.lineIdToType(lineId))) {
                        ip = lineEntity.getLineIp();
                        PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(ip)) {
                if (PlatformSdk.ispEntity == null) {
                    ip = pickDefaultLine();
                } else {
                    String type = PlatformSdk.ispEntity.getType();
                    if (StringUtils.isNotEmpty(type)) {
                        //需要优先连接的多个运营商
                        String[] ISPs = type.split("/");
                        // The outer loop walks lines and the inner loop walks types, so lineList
                        // order decides among preferred types, not the order in the type string.
                        // With types "X/Y" and lines Y then X, Y is chosen.
                        for (LineEntity lineEntity : lineList) {
                            for (String s : ISPs) {
                                if (lineEntity.getType().equals(s)) {
                                    ip = lineEntity.getLineIp();
                                    PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                                    break;
                                }
                            }
                            if (StringUtils.isNotEmpty(ip)) {
                                break;
                            }
                        }
                    }
                    if (StringUtils.isEmpty(ip)) {
                        ip = pickDefaultLine();
                    }
                }
            }
        } catch (Exception e) {
            // Fallback for any failure in the steps above. It takes the first line and still sets
            // the selected type.
            if (lineList.size() > 0) {
                ip = lineList.get(0).getLineIp();
                PlatformSdk.ispEntity.setSelectType(lineList.get(0).getType());
            }
        }
        return ip;
    }

    /**
     * Picks a line once the game has started, for example on an auto-reconnect. It takes the first
     * line whose type is one of ispEntity's slash-separated preferred types. If ispEntity is null
     * or nothing matches, getLineIpByConnectType keeps the current connection's line.
     */
    private String getLineIpForIsp() {
        //选择ip
        String lineIp = null;
        if (PlatformSdk.ispEntity != null) {
            //目前支持优先选择的运营商信息字符串
            String type = PlatformSdk.ispEntity.getType();
            if (StringUtils.isNotEmpty(type)) {
                //需要优先连接的多个运营商
                String[] ISPs = type.split("/");
                for (LineEntity lineEntity : lineList) {
                    for (String s : ISPs) {
                        if (lineEntity.getType().equals(s)) {
                            lineIp = lineEntity.getLineIp();
                            PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                            break;
                        }
                    }
                    if (StringUtils.isNotEmpty(lineIp)) {
                        break;
                    }
                }
            }
        }
        if (StringUtils.isEmpty(lineIp)) {
            lineIp = getLineIpByConnectType();
        }
        return lineIp;
    }

    /**
     * Sends {"resolution":{"width":w,"height":h},"code":0} over the shared ObrevoWebSocket
     * instance. If building the JSON fails, it sends an error object with the exception message
     * instead. Nothing is sent while gameResolution is null.
     */
    private void sendResolutionToWechat() {
        if (gameResolution != null) {
            JSONObject object = new JSONObject();
            try {
                JSONObject resolution = new JSONObject();
                resolution.put("width", gameResolution.x);
                resolution.put("height", gameResolution.y);
                object.put("resolution", resolution);
                object.put("code", 0);
                ObrevoWebSocket.getInstances().sendMessage(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "sendGameResolutionToWechat: error = " + e.getMessage());
                ObrevoWebSocket.getInstances().sendMessage("{\"error\":" + e.getMessage() + "}");
            }
        }
    }

    /**
     * Collects the line types in lineList order and hands them to the app listener as a JSON array
     * with code 6122, for example ["A","B"]. startGame calls it right after parsing the lines. An
     * empty list sends nothing.
     */
    private void reportSuccessInfo() {
        if (lineList != null && lineList.size() > 0) {
            List<String> lines = new ArrayList<>();
            for (LineEntity lineEntity : lineList) {
                lines.add(lineEntity.getType());
            }
            mWLCGListener.startGameInfo(6122, GsonUtils.toJSONString(lines));
        }
    }

    /**
     * Re-reads the stored "audio_minute" threshold pair, default "84_80", which gives 84 and 80.
     * The stored string must hold two underscore-separated integers. mStorageProtol comes from
     * initSettings, so this needs a startGame that reached the connect step.
     */
    private void applyAVLagThreshold() {
        String[] thresholds = mStorageProtol.getString("wlcg_AVLagThreshold", "84_80").split("_");
        setAVLagThreshold(Integer.parseInt(thresholds[0]), Integer.parseInt(thresholds[1]));
    }

    /**
     * Pushes the platform's sensorX and sensorY values through setCustomSensorParameter.
     * onGameData calls it on the first data packet.
     */
    private void applySensorParameter() {
        Log.e(TAG, "CU_Android设置陀螺仪自定义参数基数");
        setCustomSensorParameter(PlatformSdk.sensorX, PlatformSdk.sensorY);
    }

    /**
     * Records the fps both as current, used in reports and the refresh-rate check, and as last
     * set, reapplied by startGameScreen. Only then does it pass the value to the engine. Unlike
     * setFps, it does not check the refresh rate.
     */
    private void applyFps(int fps) {
        currentSetFps = fps;
        lastSetFps = fps;
        WLinkConfig.setFps(fps);
    }

    /**
     * Adds a 20x20 pixel red square at the center of the container, on top of the video view.
     * startGame adds it only for the five game ids it lists.
     */
    private void addCenterMarker() {
        ImageView marker = new ImageView(mActivity);
        marker.setColorFilter(Color.RED);
        marker.setBackgroundColor(Color.RED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 20;
        params.width = 20;
        params.gravity = Gravity.CENTER;
        mContainer.addView(marker, params);
    }

    /**
     * Debug key timing. It writes the key code and the current milliseconds into the root view's
     * TextView tagged ONKEYDOWNTIME, once per press, because keyDownReported blocks repeats until
     * a key-up clears it. Any failure, such as a missing view or a view that is not a TextView,
     * turns the feature off.
     */
    private void onClick(int keyCode) {
        try {
            if (keyTimeEnabled && mContainer != null && mContainer.getRootView() != null && !keyDownReported) {
                keyDownReported = true;
                ((TextView) mContainer.getRootView().findViewWithTag("ONKEYDOWNTIME"))
                        .setText("按键按下: " + keyCode + " : " + System.currentTimeMillis());
            }
        } catch (Exception e) {
            keyTimeEnabled = false;
            keyDownReported = false;
        }
    }

    /**
     * Shows the three tagged timing views when key timing is on. If any of them is missing, the
     * exception turns key timing off for the session.
     */
    private void showDebugTimeViews() {
        try {
            if (keyTimeEnabled && mContainer != null) {
                mContainer.getRootView().findViewWithTag("ONKEYDOWNTIME").setVisibility(View.VISIBLE);
                mContainer.getRootView().findViewWithTag("CODECSTARTTIME").setVisibility(View.VISIBLE);
                mContainer.getRootView().findViewWithTag("CODECENDTIME").setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            keyTimeEnabled = false;
        }
    }

    /**
     * The delay grows by 1000 ms per attempt and is capped at 5000 ms. Attempt 1 waits 1000 ms,
     * attempt 3 waits 3000 ms, and attempt 7 waits 5000 ms. Once the count reaches
     * getAutoReconnectMaxCount, the counters reset and 6106 goes to startGameError. 6106 matches
     * none of the retry codes, so it ends in the final branch that notifies the app listener.
     */
    private void scheduleAutoReconnect() {
        if (autoReconnectCount < adapterParam.getAutoReconnectMaxCount()) {
            autoReconnectCount++;
            Log.d(TAG, "will AutoReconnect:" + autoReconnectCount);
            startGameInfo(6105, "游戏断开，正在执行重连。。。");
            int retryTime = autoReconnectCount * 1000;
            if (retryTime > 5000) {
                retryTime = 5000;
            }
            handler.postDelayed(autoReconnectRunnable, retryTime);
        } else {
            autoReconnectCount = 0;
            autoReconnecting = false;
            startGameError(6106, "重连失败");
        }
    }

    /**
     * Static helpers over one adapter's fields, for code that holds an adapter reference.
     * addFailCount returns the updated count: failCount 2 plus 1 returns 3.
     */
    public static int addFailCount(WLCGAdapter adapter, int delta) {
        return adapter.failCount += delta;
    }

    public static String getTag() {
        return TAG;
    }

    public static List getLineList(WLCGAdapter adapter) {
        return adapter.lineList;
    }

    public static Runnable getConnectRunnable(WLCGAdapter adapter) {
        return adapter.connectRunnable;
    }

    public static Handler getHandler(WLCGAdapter adapter) {
        return adapter.handler;
    }

    public static boolean isAutoReconnecting(WLCGAdapter adapter) {
        return adapter.autoReconnecting;
    }

    public static GameAdapterParamEntity getAdapterParam(WLCGAdapter adapter) {
        return adapter.adapterParam;
    }

    public static String getGsIp(WLCGAdapter adapter) {
        return adapter.gsIp;
    }

    public static int getConnectType(WLCGAdapter adapter) {
        return adapter.connectType;
    }

    /**
     * Filters the platform's ping results down to one node. After each add it removes the first
     * earlier entry that has the same line id, a different address and a ping at least as high.
     * Example: A at 40 ms then A' at 30 ms leaves only A'. A at 40 ms then A' at 50 ms keeps both.
     * It returns null when no entry matches, so callers test for null.
     */
    private List<ServerLineEntity> findServerLines(String nodeId) {
        if (PlatformSdk.getInstance().serverLines != null && PlatformSdk.getInstance().serverLines.size() > 0) {
            List<ServerLineEntity> lines = new ArrayList<>();
            for (ServerLineEntity entity : PlatformSdk.getInstance().serverLines) {
                if (entity.getNodeId().equals(nodeId)) {
                    lines.add(entity);
                    // 同一线路不同地址时去掉延迟不低于当前的那一条
                    for (ServerLineEntity added : lines) {
                        if (added.getLineId().equals(entity.getLineId())
                                && !added.getLineAddr().equals(entity.getLineAddr())
                                && added.getPingResult() >= entity.getPingResult()) {
                            // The break right after remove stops the for-each loop before it
                            // advances over the changed list, which would otherwise throw
                            // ConcurrentModificationException.
                            lines.remove(added);
                            break;
                        }
                    }
                }
            }
            if (lines.size() > 0) {
                return lines;
            }
        }
        return null;
    }

    public static MyUser getMyUser(WLCGAdapter adapter) {
        return adapter.mMyUser;
    }

    public static void triggerSendResolution(WLCGAdapter adapter) {
        adapter.sendResolutionToWechat();
    }

    public static WLCGListener getListener(WLCGAdapter adapter) {
        return adapter.mWLCGListener;
    }

    public static boolean isExited(WLCGAdapter adapter) {
        return adapter.exited;
    }

    public static boolean isReconnecting(WLCGAdapter adapter) {
        return adapter.reconnecting;
    }

    public static boolean isUserDisconnected(WLCGAdapter adapter) {
        return adapter.userDisconnected;
    }

    public static boolean isCusDisconnecting(WLCGAdapter adapter) {
        return adapter.cusDisconnecting;
    }

    /**
     * Sends one keep-alive, which reschedules itself only while keepAliveEnabled, the handler and
     * gameStarted allow it.
     */
    public static void runKeepAlive(WLCGAdapter adapter) {
        adapter.sendKeepAlive();
    }

    public static FrameLayout getContainer(WLCGAdapter adapter) {
        return adapter.mContainer;
    }

    public static int getGsPort(WLCGAdapter adapter) {
        return adapter.gsPort;
    }

    public static String getGsmToken(WLCGAdapter adapter) {
        return adapter.gsmToken;
    }

    public static int getCodecType(WLCGAdapter adapter) {
        return adapter.codecType;
    }

    public static boolean isGameStarted(WLCGAdapter adapter) {
        return adapter.gameStarted;
    }

    public static boolean isSingleLineMode(WLCGAdapter adapter) {
        return adapter.singleLineMode;
    }

    /**
     * Runs after every statistics message. While the set fps exceeds the refresh rate by more than
     * 5, the first call opens a window and a call at least 5000 ms later re-reads the display
     * rate. If it still falls short, the call sends 6152 through startGameInfo. Example: rate 60,
     * fps 90, and 6152 follows about 5 s later. A refresh rate of 0 skips the check.
     */
    private void checkFpsSupport() {
        try {
            if (refreshRate > 0 && currentSetFps > refreshRate + 5) {
                long now = System.currentTimeMillis();
                if (fpsCheckTime == 0L) {
                    fpsCheckTime = now;
                } else if (now - fpsCheckTime >= 5000L) {
                    refreshRate = CommonUtils.getRefreshRate(mActivity);
                    if (refreshRate + 5 < currentSetFps) {
                        Map<String, Object> fpsMsg = new HashMap<>();
                        fpsMsg.put("msg", "当前设备的刷新率不支持设置的帧率");
                        fpsMsg.put("setFps", currentSetFps);
                        fpsMsg.put("reFreshRate", refreshRate);
                        startGameInfo(6152, GsonUtils.toJSONString(fpsMsg));
                        Log.e(TAG, "当前设备的刷新率不足，不能跑当前设置的fps   上报6152状态码  RefreshRate "
                                + CommonUtils.getRefreshRate(mActivity) + "  setFps ：" + currentSetFps);
                    }
                    fpsCheckTime = 0L;
                }
            } else {
                // The fps now fits the display, so the current pair is recorded. A later mismatch
                // counts as a change and its 6152 gets reported.
                lastRefreshRate = refreshRate;
                lastCheckedFps = currentSetFps;
                fpsCheckTime = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keep-alive loop. It sends fixed sensor data and reposts itself every 5000 ms. It stops by
     * itself once gameStarted is false, and exitGame removes any pending post.
     */
    private void sendKeepAlive() {
        if (keepAliveEnabled && handler != null && gameStarted) {
            Log.e(TAG, "cu_android发送自定义指令，保活接口--------》》》》");
            sendSensorData(12288, 1, 1, 1);
            handler.postDelayed(keepAliveRunnable, 5000L);
        }
    }

    /**
     * Returns the id of the line to prefer for this node, or null if ping data is off or missing.
     * The lines are sorted by ServerLineComparator and kept in serverLineList. With no ispEntity
     * or no type, the first sorted line wins. A slash-separated type list, or a single type when
     * ispEntity's "other" is empty, goes through getFastServerLineId.
     */
    private String getServerLineId() {
        if (PlatformSdk.noPingNodes) {
            return null;
        }
        List<ServerLineEntity> serverLine = findServerLines(node_id);
        if (serverLine != null && serverLine.size() > 0) {
            Collections.sort(serverLine, new ServerLineComparator(this));
            serverLineList = serverLine;
            ServerLineEntity defaultLine = serverLine.get(0);
            ISPEntity isp = PlatformSdk.ispEntity;
            if (isp == null) {
                return defaultLine.getLineId();
            }
            String type = isp.getType();
            String other = PlatformSdk.ispEntity.getOther();
            if (StringUtils.isNotEmpty(type)) {
                if (type.contains("/")) {
                    // 运营商组合
                    return getFastServerLineId(serverLine, type.split("/"));
                }
                if (StringUtils.isNotEmpty(other)) {
                    return defaultLine.getLineId();
                }
                return getFastServerLineId(serverLine, new String[]{type});
            }
            return defaultLine.getLineId();
        }
        return null;
    }

    @Override
    public void OnGamePadVibration(int index, int leftMotor, int rightMotor) {
        mWLCGListener.OnGamePadVibration(index, leftMotor, rightMotor);
    }

    @Override
    public void SuperResolutionSwitch(boolean open) {
        WLinkConfig.SuperResolutionSwitch(open);
    }

    @Override
    public void androidCmdAfterConnect(String cmd, String param1, String param2, String param3) {
        WLinkConfig.androidCmdAfterConnect(cmd, param1, param2, param3);
    }

    @Override
    public void androidCmdAfterFirstVideo(String cmd, String param1, String param2, String param3) {
        WLinkConfig.androidCmdAfterFirstVideo(cmd, param1, param2, param3);
    }

    /**
     * Kept in autoBitrate so startGameScreen can reapply it after a reconnect, but only if it is
     * positive.
     */
    @Override
    public void autoBitrateAdjust(int adjust) {
        autoBitrate = adjust;
        WLinkConfig.autoBitrateAdjust(adjust);
    }

    /**
     * Only ip, connect, userId and timeout reach IspRetryCallback. Port, token and codec type are
     * read from gsPort, gsmToken and codecType later on. Operators are requested for the user's
     * tenant key first, and the connection continues from the callback, which receives this
     * adapter.
     */
    public void connectServer(String ip, int port, int connect, String token, String id, int type, int timeout) {
        PlatformSdk.getInstance().getOperators(mMyUser.getTenantKey(), new IspRetryCallback(this, ip, connect, id, timeout));
    }

    /**
     * Arms a disconnect 3000 ms later instead of disconnecting now. The cusDisconnecting flag
     * stops a second arm. Clearing reconnecting lets the delayed runnable pass its check, and a
     * 6042 arriving in the meantime clears the flag so the runnable does nothing.
     */
    @Override
    public void cusDisconnect() {
        if (gameStarted && !cusDisconnecting) {
            Log.e(TAG, "cu_android -->>执行手动结束操作");
            cusDisconnecting = true;
            reconnecting = false;
            handler.postDelayed(cusDisconnectRunnable, 3000L);
        }
    }

    /**
     * Only in single-line mode, where gsIp listed the lines; otherwise there is no other line to
     * switch to. The last matching line wins, since the loop does not break. The disconnect is issued even
     * when no line matches. The reconnect happens when the resulting 6075 reaches startGameError.
     */
    @Override
    public void customOperatorForType(String customType) {
        if (!StringUtils.isEmpty(customType) && gameStarted && !switchingOperator && singleLineMode && lineList != null) {
            Log.i(TAG, "cu_android切换运营商");
            switchingOperator = true;
            if (singleLineMode && lineList != null) {
                for (LineEntity lineEntity : lineList) {
                    if (lineEntity.getType().equals(customType)) {
                        if (PlatformSdk.ispEntity == null) {
                            PlatformSdk.ispEntity = new ISPEntity();
                        }
                        PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                        switchLineIp = lineEntity.getLineIp();
                    }
                }
            }
            WLinkConfig.customeDisconnect();
        }
    }

    /**
     * Motion events go only to the GamePadEventListener registered in ServiceRegistry. Without
     * one, the event is logged and dropped.
     */
    @Override
    public void defaultOnGenericMotionEvent(MotionEvent ev) {
        GameControl.GamePadEventListener gameControlConvertProtocol = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gameControlConvertProtocol == null) {
            Log.e(TAG, "ObreVo-Key defaultOnGenericMotionEvent:GameControlConvertProtocol is null");
            return;
        }
        gameControlConvertProtocol.onGenericMotionEvent(ev);
    }

    /**
     * onClick runs before the lookup, so the debug timestamp is written even when no gamepad
     * listener is registered.
     */
    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        onClick(keyCode);
        GameControl.GamePadEventListener gameControlConvertProtocol = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gameControlConvertProtocol == null) {
            Log.e(TAG, "defaultOnKeyDown:GameControlConvertProtocol is null");
            return;
        }
        gameControlConvertProtocol.onKeyDown(keyCode, event);
    }

    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        // Releasing a key re-arms onClick, so the next press writes a new timestamp.
        keyDownReported = false;
        GameControl.GamePadEventListener gameControlConvertProtocol = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gameControlConvertProtocol == null) {
            Log.e(TAG, "defaultOnKeyUp:GameControlConvertProtocol is null");
            return;
        }
        gameControlConvertProtocol.onKeyUp(keyCode, event);
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel. 10 dp at density 2.75 gives
     * 27.5 + 0.5, so 28.
     */
    public int dp2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Stored only. initSurfaceView passes it to the engine, so a change takes effect on the next
     * startGame. exitGame resets it to true.
     */
    @Override
    public void enableLowDelayAudio(boolean enable) {
        lowDelayAudio = enable;
    }

    /**
     * Teardown order: detach the lifecycle and layout observers, drop the session flags, clear the
     * mouse and helper callbacks, and stop the engine. Then flush buffered samples as a detail
     * report and report 6118. After that it clears the stall lists, cancels every Handler task
     * (reconnect, delayed disconnect, keep-alive), stops the sensor, clears the cached user
     * parameters, and releases the listeners.
     */
    @Override
    public void exitGame(boolean z) {
        if (mActivity != null && lifecycleObserver != null && mActivity instanceof ComponentActivity) {
            ((ComponentActivity) mActivity).getLifecycle().removeObserver(lifecycleObserver);
        }
        if (mContainer != null && layoutListener != null) {
            mContainer.removeOnLayoutChangeListener(layoutListener);
            layoutListener = null;
        }
        screenStarted = false;
        gameStarted = false;
        // exited makes an autoReconnectRunnable that is already running skip its reconnect.
        exited = true;
        GamePadConverMouse.getInstance().setmIMouseCallback(null);

        ObreVoWechatHelper.getInstances().setWechatCallback(null);
        resendOnConnect = false;
        WLinkConfig.exitGame(z);

        if (gameDataList != null && gameDataList.size() > 0) {
            ReportFactory.getInstance().reportSdkDetailInfo(PlatformSdk.mApplication, gameDataList);
            gameDataList.clear();
            gameDataList = null;
        }

        reportError(6118, "exitGame");
        if (audioCatonTimes != null) {
            audioCatonTimes.clear();
        }
        if (catonTimes != null) {
            catonTimes.clear();
        }
        autoReconnecting = false;
        if (handler != null) {
            // A null token removes every pending callback and message on this Handler.
            handler.removeCallbacksAndMessages(null);
        }
        lowDelayAudio = true;
        try {
            sensorOpened = false;
            sensorEnabled = false;
            if (sensorHelper != null) {
                sensorHelper.stop();
                sensorHelper = null;
            }
            mMyUser.clearCachedGameParams();

        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        // Callbacks that check for a null listener, such as the virtual pad and
        // onGamePadSwitchMouse, become no-ops from here on.
        mWLCGListener = null;

        MobileNetworkTouchUtils.getInstance().stopMonitoring();
        downloadListener = null;
        ImeHandler imeHandler = ServiceRegistry.getService(ImeHandler.class);
        if (imeHandler != null) {
            imeHandler.unResigerGetKeyBoardHeight();
        }
    }

    @Override
    public String getSDKVersion() {
        return "V3.30.8_20231127_1008.0.8-xc__" + WLinkConfig.getInstance().getSDKVersion();
    }

    @Override
    public void onCursorData(int type, String data, int length) {
        mWLCGListener.onCursorData(type, data, length);
    }

    @Override
    public void onCursorPos(int x, int y) {
        mWLCGListener.onCursorPos(x, y);
    }

    @Override
    public void onCustomMouseEvent(int sendType, int type, int button, int value) {
        WLinkConfig.onCustomMouseEvent(sendType, type, button, value);
    }

    @Override
    public void onCustomTouchEvent(MotionEvent ev) {
        WLinkConfig.onCustomTouchEvent(ev);
    }

    /**
     * The session listener always sees the bytes. A registered GameByteDataListener may consume
     * them by returning true, and otherwise the app listener gets them. The first packet also
     * sends the stored sensor scale and applies sensorEnabled, so the sensor starts only once data
     * flows.
     */
    @Override
    public void onGameData(byte[] data) {
        GameSessionListener gameSessionListener = ServiceRegistry.getService(GameSessionListener.class);
        if (gameSessionListener != null) {
            gameSessionListener.onGameData(data);
        }
        GameByteDataListener gameByteDataListener = ServiceRegistry.getService(GameByteDataListener.class);
        if (gameByteDataListener == null || !gameByteDataListener.onGameData(this, data, mWLCGListener)) {
            mWLCGListener.onGameData(data);
        }
        if (!sensorInitialized) {
            sensorInitialized = true;
            applySensorParameter();
            openSensor(sensorEnabled);
        }
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        GameSessionListener gameSessionListener = ServiceRegistry.getService(GameSessionListener.class);
        if (gameSessionListener != null) {
            gameSessionListener.onGameDataWithKey(key, data);
        }
        mWLCGListener.onGameDataWithKey(key, data);
    }

    @Override
    public void onGamePadAxis(int sendType, int type, int code, int value) {
        WLinkConfig.onGamePadAxis(sendType, type, code, value);
    }

    @Override
    public void onGamePadButton(int sendType, int code, int value) {
        // 8210 is handled like a press, which writes the debug timestamp, and 8211 like a release,
        // which re-arms it. The engine receives every value unchanged.
        if (value == 8210) {
            onClick(code);
        } else if (value == 8211) {
            keyDownReported = false;
        }
        WLinkConfig.onGamePadButton(sendType, code, value);
    }

    @Override
    public void onGamePadSwitchMouse(boolean showMouse, String padInfo) {
        GamePadConverMouse.getInstance().setUseGamePad2Mouse(showMouse);
        // setLowLatency only logs, so the visible effect is the GamePadConverMouse switch and the
        // listener callback.
        setLowLatency(showMouse);
        if (mWLCGListener != null) {
            mWLCGListener.onGamePadSwitchMouse(showMouse, padInfo);
        }
    }

    @Override
    public void onKeyBoardEvent(int code, int type) {
        // Same press and release handling as onGamePadButton, keyed on the event type.
        if (type == 8210) {
            onClick(code);
        } else if (type == 8211) {
            keyDownReported = false;
        }
        WLinkConfig.onKeyBoardEvent(code, type);
    }

    @Override
    public void onMouseEvent(int type, int button, float relativeX, float relativeY, float x, float y) {
        WLinkConfig.onMouseEvent(type, button, relativeX, relativeY, x, y);
    }

    /**
     * Stops the sensor but keeps sensorEnabled, so onResume restarts it. pauseTime lets onResume
     * measure the time spent in the background. 6124 is reported for both pause and resume.
     */
    @Override
    public void onPause() {
        paused = true;
        pauseTime = System.currentTimeMillis();
        try {
            if (sensorHelper != null && sensorEnabled) {
                sensorHelper.stop();
            }
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }

        WLinkConfig.onPause();
        reportError(6124, "onPause");
    }

    @Override
    public void onPhysicsGamepadNone(String paramString) {
        if (mWLCGListener != null) {
            mWLCGListener.onWechatVirtualQrData(paramString);
        }
    }

    @Override
    public void onResume() {
        // Only a resume that follows a recorded pause measures the background time. A 150000 ms
        // pause sets backgroundMillis to 150000, and a later error 1110 is then reported as 6064.
        // refreshRate is re-read for checkFpsSupport.
        if (paused) {
            paused = false;
            reportError(6124, "onResume");
            if (pauseTime != 0) {
                long background = System.currentTimeMillis() - pauseTime;
                backgroundMillis = background;
                pauseTime = 0;
            }
            refreshRate = CommonUtils.getRefreshRate(mActivity);
        }
        try {
            if (sensorHelper != null && sensorEnabled) {
                sensorHelper.resume();
            }
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }

        WLinkConfig.onResume();
    }

    @Override
    public void onVirtualConnect(int sendType, String recordID, String padName) {
        if (mWLCGListener != null) {
            mWLCGListener.onVirtualConnect(sendType, recordID, padName);
        }
    }

    @Override
    public void onVirtualDisConnect(int sendType, String recordID, String padName) {
        if (mWLCGListener != null) {
            mWLCGListener.onVirtualDisConnect(sendType, recordID, padName);
        }
    }

    @Override
    public void onVirtualGamePadAxisEvent(int sendType, int type, int code, int value) {
        if (mWLCGListener != null) {
            mWLCGListener.onVirtualGamePadAxisEvent(sendType, type, code, value);
        }
    }

    @Override
    public void onVirtualGamePadOnkKey(int sendType, int code, int value) {
        if (mWLCGListener != null) {
            mWLCGListener.onVirtualGamePadOnkKey(sendType, code, value);
        }
    }

    public void openDebug(boolean forceLog) {
        WLinkConfig.openDebug(forceLog);
    }

    @Override
    public void openDetectOperateDelay(boolean openDelay) {
        WLinkConfig.openDetectOperateDelay(openDelay);
    }

    @Override
    public void openNewInputMethod(boolean useNew) {
        WLinkConfig.openNewInputMethod(useNew);
    }

    @Override
    public void openSaveVideoStream(boolean openStream) {
        WLinkConfig.openSaveVideoStream(openStream);
    }

    /**
     * Opening is idempotent through sensorOpened: a second open keeps the running SensorHelper.
     * Closing stops the helper but keeps the object, and the next open replaces it with a new one.
     * sensorEnabled also decides whether onPause and onResume stop and restart it.
     */
    @Override
    public void openSensor(boolean open) {
        sensorEnabled = open;
        if (open) {
            if (!sensorOpened) {
                sensorOpened = true;
                Log.e(TAG, "cu_android陀螺仪开关--打开");
                sensorHelper = new SensorHelper(this);
                sensorHelper.start();
            }
        } else {
            sensorOpened = false;
            Log.e(TAG, "cu_android陀螺仪开关--关闭");
            if (sensorHelper != null) {
                sensorHelper.stop();
            }
        }

    }

    @Override
    public void reStartGame() {
        WLinkConfig.reStartGame();
    }

    /**
     * Reuses the launch address, port and token, so it needs a startGame that parsed them.
     * Otherwise it ends with 6106, which is raised only while a listener is attached.
     * resendOnConnect makes the next 6042 resend the IME messages.
     */
    @Override
    public void reconnectServer() {
        Log.d(TAG, "do reconnect...");
        resendOnConnect = true;
        reconnecting = true;
        if (StringUtils.isNotEmpty(gsIp) && gsPort > 0 && StringUtils.isNotEmpty(gsmToken)) {
            int i = autoReconnecting ?
                    adapterParam.getAutoReconnectTimeout() : adapterParam.getConnectTimeout();
            connectServer(gsIp, gsPort, connectType, gsmToken, mMyUser.getUserId(), codecType, i);
        } else if (mWLCGListener != null) {
            startGameError(6106, "重连失败");
        }
    }

    @Override
    public void resize(String videoOrientation) {
        WLinkConfig.resize(videoOrientation);
    }

    @Override
    public void saveOutputFrameFile(boolean saveFrameFile) {
        WLinkConfig.saveOutputFrameFile(saveFrameFile);
    }

    @Override
    public void sendAudioPCMDataToGame(short[] audioData) {
        WLinkConfig.sendAudioPCMDataToGame(audioData);
    }

    @Override
    public void sendCameraEncodeStream(byte[] data) {
        WLinkConfig.sendCameraEncodeStream(data);
    }

    @Override
    public void sendDataToGame(byte[] data, int dataLength) {
        // The payload must be strictly shorter than maxSendDataLength. A payload at the limit is
        // refused with 6121, which takes startGameError's final branch and marks the session as
        // disconnected.
        if (dataLength < PlatformSdk.maxSendDataLength) {
            WLinkConfig.sendDataToGame(data, dataLength);
        } else {
            startGameError(6121, "上行通道发送数据过大");
        }
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] data, int dataLength) {
        // Same length limit and refusal path as sendDataToGame.
        if (dataLength < PlatformSdk.maxSendDataLength) {
            WLinkConfig.sendDataToGameWithKey(key, data, dataLength);
        } else {
            startGameError(6121, "上行通道发送数据过大");
        }
    }

    @Override
    public void sendHighFqDataToGame(String key, byte[] data, int size) {
        WLinkConfig.sendHighFqDataToGame(key, data, size);
    }

    @Override
    public void sendMSGToGame(String msg) {
        WLinkConfig.sendMSGToGame(msg);
    }

    @Override
    public void sendSensorData(int type, int x, int y, int z) {
        WLinkConfig.sendSensorData(type, x, y, z);
    }

    @Override
    public void sendStrToClipboard(String str) {
        WLinkConfig.sendStrToClipboard(str);
    }

    @Override
    public void setAVLagThreshold(int audio, int minute) {
        WLinkConfig.getInstance().setAVLagThreshold(audio, minute);
    }

    @Override
    public void setAudioChannelType(AudioChannelTypeEnum type) {
        WLinkConfig.setAudioChannelType(type.value);
    }

    @Override
    public void setBitrate(int bitrate) {
        // currentSetBitrate goes into each statistics sample. bitrateSetting is what
        // startGameScreen reapplies, and only when it is above 0.
        currentSetBitrate = bitrate;
        bitrateSetting = bitrate;
        WLinkConfig.setBitrate(bitrate);

    }

    @Override
    public String setBitrateByLevel(int level) {
        return WLinkConfig.setBitrateByLevel(level);
    }

    @Override
    public void setBitrateGear(int gear) {
        // The stored gear is reapplied by startGameScreen whenever it is above the unset value -2.
        bitrateGear = gear;
        WLinkConfig.setBitrateGear(gear);
    }

    @Override
    public void setCursorMode(int mode) {
        WLinkConfig.setCursorMode(mode);
    }

    @Override
    public void setCustomSensorParameter(double number1, double number2) {
        // Both values are scaled by 100000 and truncated to int. 0.000123 becomes 12, and values
        // under 0.00001 become 0.
        WLinkConfig.sendSensorData(12544, (int) (number1 * 100000.0d), (int) (number2 * 100000.0d), 0);
    }

    @Override
    public void setDecodeFailedTime(int duration) {
        WLinkConfig.setDecodeFailedTime(duration);
    }

    @Override
    public void setDeviceType(int type) {
        WLinkConfig.setDeviceType(type);
    }

    @Override
    public void setDownloadWithPlay(DownloadWithPlayListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setFps(int fps) {
        // Only requests above 60 are checked against the display. At 60 Hz, 66 is refused (66 >
        // 65) and 65 is applied. A refusal sends 6152 directly to the listener and the report,
        // bypassing startGameInfo's duplicate check, and keeps the previous fps.
        if (mActivity != null && fps > 60) {
            float refreshRate = CommonUtils.getRefreshRate(mActivity);
            if (fps > 5.0F + refreshRate) {
                try {
                    Map<String, Object> fpsMsg = new HashMap<>();
                    fpsMsg.put("msg", "设置失败 -- 当前设备的刷新率不支持设置的帧率");
                    fpsMsg.put("setFps", fps);
                    fpsMsg.put("reFreshRate", refreshRate);
                    mWLCGListener.startGameInfo(6152, GsonUtils.toJSONString(fpsMsg));
                    reportError(6152, GsonUtils.toJSONString(fpsMsg));
                } catch (Exception localException) {
                }
                return;
            }
        }
        currentSetFps = fps;
        lastSetFps = fps;
        WLinkConfig.setFps(fps);
    }

    @Override
    public void setFrameFileType(FrameFileType fileType) {
        WLinkConfig.setFrameFileType(fileType);
    }

    @Override
    public void setGamePadUserIndex(int index) {
        gamePadUserIndex = index;
        GameControl.GamePadEventListener gameControlConvertProtocol = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gameControlConvertProtocol == null) {
            Log.e(TAG, "setGamePadUserIndex:GameControlConvertProtocol is null");
            return;
        }
        gameControlConvertProtocol.setConvertType(gamePadUserIndex);
    }

    @Override
    public void setGameResolution(int width, int height) {
        WLinkConfig.setGameResolution(width, height);
    }

    @Override
    public void setOAID(String oaid) {
        WLinkConfig.setOAID(oaid);
    }

    @Override
    public void setUA(String ua) {
        WLinkConfig.setUA(ua);
    }

    @Override
    public void setVideoArea(short xZoom, short xOffset, short yZoom, short yOffset) {
        WLinkConfig.setVideoArea(xZoom, xOffset, yZoom, yOffset);
    }

    @Override
    public void showConfigView() {
        mWLCGListener.showConfigView();
    }

    @Override
    public void showGameStatisticsData(String data) {
        // Two counters run side by side. statisticsCount forwards every wlcg_ReceiveDateTime-th
        // message to the listener: with the default 1 that is every message, and with 3 it is
        // messages 3, 6 and 9. statisticsReportCount drives the upload in reportGameData.
        statisticsCount++;
        statisticsReportCount++;
        int receiveDateTime = 1;
        if (mStorageProtol != null) {
            receiveDateTime = mStorageProtol.getInt("wlcg_ReceiveDateTime", 1);
        }
        try {
            GameMsg gameMsg = GsonUtils.parseObject(data, GameMsg.class);
            if (gameMsg != null) {
                NetworkStatsReporter networkStatsReporter = ServiceRegistry.getService(NetworkStatsReporter.class);
                if (networkStatsReporter != null) {
                    networkStatsReporter.doStatistics(gameMsg, mWLCGListener);
                }
                // A zero delay becomes -1 before the message is forwarded or sampled, so consumers
                // can tell a missing reading from a real value.
                if (gameMsg.getNetWorkDelay() == 0L) {
                    gameMsg.setNetWorkDelay(-1L);
                }
                if (gameMsg.getNetWorkDelayUDP() == 0L) {
                    gameMsg.setNetWorkDelayUDP(-1L);
                }
                // applyDownloadLimit writes downloadLimitInfo into the message, so it must run
                // before the message is serialised and sampled.
                applyDownloadLimit(gameMsg);
                String json = GsonUtils.toJSONString(gameMsg);
                if (statisticsCount >= receiveDateTime) {
                    statisticsCount = 0;
                    mWLCGListener.showGameStatisticsData(json);
                }
                reportGameData(gameMsg);
                checkFpsSupport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startGameError(int code, String errorMsg) {
        // Every error first disconnects the audio/video and resend handlers and asks the IME
        // handler to cache its data. A later 6042 after reconnectServer asks the IME handler to
        // resend.
        AudioVideoHandler audioVideoHandler = ServiceRegistry.getService(AudioVideoHandler.class);
        if (audioVideoHandler != null) {
            audioVideoHandler.disConnect();
        }
        ImeHandler imeService = ServiceRegistry.getService(ImeHandler.class);
        if (imeService != null) {
            imeService.needCacheImeRelatedData(true);
        }
        ResendDataHandler resendDataHandler = ServiceRegistry.getService(ResendDataHandler.class);
        if (resendDataHandler != null) {
            resendDataHandler.disConnect();
        }
        Log.e(TAG, "startGameError: code=" + code + " " + gameStarted + " " + autoReconnectServer);
        PlatformSdk.getInstance().gameStarted = false;

        // Auto-reconnect applies only after the screen has started and only when the stored
        // setting enabled it. Each such error schedules one more delayed attempt until the maximum
        // is reached.
        if ((code == 6075 || code == 6041 || code == 6043) && gameStarted && autoReconnectServer) {
            reportError(code, errorMsg + "--即将自动重连");
            autoReconnecting = true;
            scheduleAutoReconnect();
        } else {
            // The network state decides below whether single-line mode may keep firstStart for
            // another retry.
            boolean isConnect = DeviceUtils.isNetworkConnected(PlatformSdk.mApplication);
            Log.e("isConnect------>>>", " Connect state---->> " + (isConnect ? "true" : "false") + "  ---" + DeviceUtils.getNetWorkType(PlatformSdk.mApplication));
            // This is the one-shot retry for a failed first start. The three codes are rewritten
            // for the report only (6041→6071, 6043→6044, 6075→6072). firstStart is normally
            // cleared here so the retry happens once. In single-line mode with a live network,
            // retryOnNetwork keeps it set until the second such failure, so each retry lets
            // selectLineAndConnect pick another line.
            if ((code == 6075 || code == 6041 || code == 6043) && !gameStarted && firstStart) {
                switch (code) {
                    case 6041:
                        code = 6071;
                        break;
                    case 6043:
                        code = 6044;
                        break;
                    case 6075:
                        code = 6072;
                        break;
                }
                reportError(code, errorMsg + "--首次启动失败，尝试重连一次");
                // With retryOnNetwork set, the first failure keeps firstStart and raises the count
                // to 1. The second raises it to 2 and clears firstStart, so a launch gets at most
                // two retries here.
                if (singleLineMode && isConnect) {
                    if (!retryOnNetwork) {
                        firstStart = false;
                    }
                    reconnectTryCount++;
                    if (reconnectTryCount >= 2) {
                        firstStart = false;
                    }
                } else {
                    firstStart = false;
                }
                reconnectServer();
            } else if (code == 6119) {
                reportError(code, errorMsg);
                reconnectServer();
            } else if (code == 6095 && !h265Fallback) {
                h265Fallback = true;
                codecType = 18;
                mMyUser.setCodecType(codecType);
                reportError(6082, errorMsg + "  首次解码失败，尝试264解码");
                mWLCGListener.startGameInfo(6082, "当前设备不支持H265,自动切换为H264解码");
                reconnectServer();
            } else if (code == 6075 && switchingOperator) {
                connectGameServer(switchLineIp, gsPort, connectType, gsmToken, mMyUser.getUserId(), codecType, adapterParam.getConnectTimeout());
            } else {
                if (code == 1001) {
                    try {
                        if (errorMsg.contains("AGENT停止游戏")) {
                            code = 1002;
                        }
                    } catch (Exception localException4) {
                        localException4.printStackTrace();
                    }
                }
                // Marks an error-driven disconnect, so a pending manual disconnect will not fire.
                // The next 6042 clears it.
                userDisconnected = true;
                mWLCGListener.startGameError(code, PlatformSdk.defaultCustomerId, errorMsg);
                // The listener already received 1110. Only the report changes: after more than
                // 120000 ms in the background it becomes 6064 with the duration prefixed, for
                // example "150000_msg", and the stored duration resets.
                if (code == 1110 && backgroundMillis > 120000L) {
                    code = 6064;
                    errorMsg = backgroundMillis + "_" + errorMsg;
                    backgroundMillis = 0L;
                }
                reportError(code, errorMsg);
            }
        }
    }

    @Override
    public void startGameInfo(int code, String data) {
        try {
            // 31000 goes only to the GameDataHandler and is never forwarded.
            if (code == 31000) {
                GameDataHandler gameDataHandler = ServiceRegistry.getService(GameDataHandler.class);
                if (gameDataHandler != null) {
                    gameDataHandler.handle(data, mWLCGListener);
                }
                return;
            }
            // Cases that end in return are not forwarded by the common tail, and 6624 calls the
            // listener itself. Any exception, including a number parse failure, is logged and
            // stops the forward.
            switch (code) {
                case 6077:
                    break;
                case 6091:
                    // Audio loss adds up until the next sample in reportGameData resets it.
                    audioLostCount += Integer.parseInt(data);
                    break;
                case 6092:
                    catonTimes.add(Integer.valueOf(Integer.parseInt(data)));
                    catonTime++;
                    break;
                case 6093:
                    dropFrames = Integer.parseInt(data);
                    break;
                // Connection established. The first one before the screen starts sends packedData
                // once. During an auto-reconnect the code becomes 6107 for both the report and the
                // forward. A pending manual disconnect is cancelled, failCount resets, and IME
                // messages are resent after a reconnect.
                case 6042: {
                    if (StringUtils.isNotEmpty(packedData) && !gameStarted) {

                        if (PlatformSdk.getInstance().getGameScheme() == GameSchemeEnum.ARM_GAME) {
                            androidCmdAfterConnect(CMDEnum.LocalIm.callCmd, "true", "", "");
                        }

                        WLinkConfig.startGame(packedData);

                        DisplayCutoutHelper displayCutoutHelper = ServiceRegistry.getService(DisplayCutoutHelper.class);

                        if (displayCutoutHelper != null) {
                            String callBackValue = displayCutoutHelper.getDisplayCutoutParam(mActivity);
                            androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd,
                                    CloudDeviceStatusActionEnum.NOTCH.action, callBackValue, "");
                        }

                        packedData = null;
                    }
                    if (autoReconnecting) {
                        code = 6107;
                        data = "游戏重连成功";
                        autoReconnectCount = 0;
                        autoReconnecting = false;
                    }
                    if (cusDisconnecting) {
                        cusDisconnecting = false;
                    }
                    userDisconnected = false;
                    String nowType = DeviceUtils.getNetWorkType(mActivity);
                    // The first connect seeds lastNetworkType. A later connect on a different
                    // network type reports 6618 with freshly collected network state.
                    if (StringUtils.isEmpty(lastNetworkType)) {
                        lastNetworkType = nowType;
                    }
                    if (!nowType.equals(lastNetworkType)) {
                        NetworkStatsReporter networkStatsReporter = ServiceRegistry.getService(NetworkStatsReporter.class);
                        if (networkStatsReporter != null) {
                            networkState = networkStatsReporter.collect_1m_NetworkInfo();
                        }
                        lastNetworkType = nowType;
                        reportError(6618, GsonUtils.toJSONString(networkState));
                    }
                    failCount = 0;
                    try {
                        // Marks the connected type as untried again. "B-A-" with A selected
                        // becomes "B---", so a later failure may pick A.
                        if (StringUtils.isNotEmpty(triedLineTypes) && StringUtils.isNotEmpty(PlatformSdk.ispEntity.getSelectType())
                                && triedLineTypes.contains(PlatformSdk.ispEntity.getSelectType())) {
                            triedLineTypes = triedLineTypes.replaceAll(PlatformSdk.ispEntity.getSelectType(), "-");
                        }
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                    }
                    AudioVideoHandler audioVideoHandler = ServiceRegistry.getService(AudioVideoHandler.class);
                    if (audioVideoHandler != null) {
                        audioVideoHandler.connectSuccess(resendOnConnect);
                    }
                    if (resendOnConnect) {
                        Log.d(TAG, "resendMsgToGame for reconnect...");
                        resendOnConnect = false;
                        ImeHandler imeHandler = ServiceRegistry.getService(ImeHandler.class);
                        if (imeHandler != null) {
                            imeHandler.resendMsgToGame(this);
                        }
                    }
                    reportError(code, data);
                    break;
                }
                // A payload such as "1920x1080" becomes gameResolution and is pushed over the web
                // socket. Any parse failure ends in the outer catch, so it is neither reported nor
                // forwarded.
                case 6112:
                    try {
                        String[] reso = data.split("x");
                        gameResolution = new Point(Integer.parseInt(reso[0]), Integer.parseInt(reso[1]));
                        sendResolutionToWechat();
                    } catch (NumberFormatException e) {
                        throw new RuntimeException(e);
                    }
                    reportError(code, data);
                    break;
                case 6110:
                    audioCatonTimes.add(Integer.valueOf(Integer.parseInt(data)));
                    audioCatonTime++;
                    break;
                case 6111:
                    reportError(code, data);
                    break;
                case 6113:
                    try {
                        List<String> messages = GsonUtils.parseArray(data, String.class);
                        mWLCGListener.onServerMessage(messages.toArray(new String[0]));
                    } catch (Exception localException1) {
                    }
                    return;
                case 6117:
                case 6080:
                case 6082:
                case 6090:
                case 6094:
                    // Only 6117 resizes the video view. Its data is the "WxH" string that
                    // gameScreenAdaptation parses.
                    if (code == 6117) {
                        gameScreenAdaptation(data);
                    }
                    reportError(code, data);
                    break;
                case 6123:
                    Log.e(TAG, "UDP is connected ...");
                    // Platform-wide started flag. It is not forwarded to the listener, and
                    // startGameError clears it.
                    PlatformSdk.getInstance().gameStarted = true;
                    reportError(code, data);
                    return;
                // Reads screen_orientation (default landscape) and switch_video_type, reports the
                // current and requested orientation, and stores the target for
                // gameScreenAdaptation. On a parse failure the raw data is forwarded and
                // screenOrientation stays unchanged.
                case 6083: {
                    Log.d(TAG, "需要执行横竖屏切换：" + data);
                    String orientation;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        orientation = jsonObject.optString("screen_orientation");
                        if (TextUtils.isEmpty(orientation)) {
                            orientation = "landscape";
                        }
                        SwitchVideoTypeEnum videoTypeEnum = SwitchVideoTypeEnum.create(jsonObject.optInt("switch_video_type"));
                        int currentOrientation = mActivity.getResources().getConfiguration().orientation;
                        String orientationName = currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? "横屏" : "竖屏";
                        reportError(code, "需要转至：" + orientation + ",来自：" + videoTypeEnum.explain + ",当前屏幕方向=" + orientationName);
                        screenOrientation = orientation;
                    } catch (Exception e) {
                        e.printStackTrace();
                        orientation = data;
                    }
                    // 转发给上层的是解析出的屏幕方向
                    data = orientation;
                    break;
                }
                case 6160:
                case 6161:
                case 6162:
                case 6163:
                    reportError(code, data);
                    return;
                case 6134:
                    reportError(code, "wl接收到来自x86游戏的剪贴板数据");
                    break;
                case 6152:
                    // Always forwarded, but reported only when the refresh rate or fps changed
                    // since the last report. Two 6152 messages at 60 Hz and 90 fps give one
                    // report.
                    if (lastRefreshRate != refreshRate || lastCheckedFps != currentSetFps) {
                        lastCheckedFps = currentSetFps;
                        lastRefreshRate = refreshRate;
                        reportError(code, data);
                    }
                    break;
                case 30001: {
                    AudioVideoHandler audioVideoHandler = ServiceRegistry.getService(AudioVideoHandler.class);
                    if (audioVideoHandler != null) {
                        audioVideoHandler.receiveAudioVideoState(data);
                    }
                    return;
                }
                case 30002: {
                    GsDeviceHandler gsDeviceHandler = ServiceRegistry.getService(GsDeviceHandler.class);
                    if (gsDeviceHandler != null) {
                        gsDeviceHandler.receiveGsDeviceData(data, CloudDeviceStatusSourceEnum.fromGS);
                    }
                    return;
                }
                case 6623: {
                    VideoStateHandler videoStateHandler = ServiceRegistry.getService(VideoStateHandler.class);
                    if (videoStateHandler != null) {
                        videoStateHandler.receiveVideoState(data);
                    }
                    return;
                }
                case 6624:
                    mWLCGListener.startGameInfo(code, data);
                    reportError(code, "containerScreenRotation = " + data);
                    return;
                default: {
                    // Three optional handlers are tried in turn, and the first that returns true
                    // consumes the code. Otherwise the code reaches GameReporter and the listener
                    // below.
                    GameResolutionController gameResolutionController = ServiceRegistry.getService(GameResolutionController.class);
                    if (gameResolutionController != null && gameResolutionController.handle(this, mWLCGListener, code, data)) {
                        return;
                    }
                    GameInfoListener gameCgInfoListener = ServiceRegistry.getService(GameInfoListener.class);
                    if (gameCgInfoListener != null && gameCgInfoListener.startGameInfo(code, data)) {
                        return;
                    }
                    MessageInterceptor messageInterceptor = ServiceRegistry.getService(MessageInterceptor.class);
                    if (messageInterceptor != null && messageInterceptor.intercept(code, data)) {
                        return;
                    }
                    break;
                }
            }
            // Common tail for codes that break out of the switch. The code and data may have been
            // rewritten above, as with 6042 to 6107 or 6083 to its orientation.
            GameReporter gameReporter = ServiceRegistry.getService(GameReporter.class);
            if (gameReporter != null) {
                gameReporter.report(code, data);
            }
            mWLCGListener.startGameInfo(code, data);
        } catch (Exception e) {
            Log.e(TAG, "startGameInfo: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on every (re)connect. It clears firstStart, so later failures use auto-reconnect, and
     * reports 6038 as the milliseconds since startGame's startTime. It reapplies the stored
     * bitrate, gear, auto-bitrate, fps and lag thresholds to the engine. screenStarted passes the
     * listener's startGameScreen on only once per startGame.
     */
    @Override
    public void startGameScreen() {
        Log.d(TAG, "startGameScreen");
        DataSender dataSender = ServiceRegistry.getService(DataSender.class);
        if (dataSender != null) {
            dataSender.sendSome(this);
        }
        gameStarted = true;
        firstStart = false;
        if (switchingOperator) {
            switchingOperator = false;
        }
        reportError(6038, "" + (System.currentTimeMillis() - startTime));
        try {
            Log.d(TAG, "will set bitrate to " + bitrateSetting + "\ncusBitrateGear to " + bitrateGear
                    + "\nautoBitrateAdjust to " + autoBitrate + "\nsetFps to " + lastSetFps);
            // Each setting is reapplied only when set. 0 means no bitrate, -2 means no gear, and 0
            // means no auto-bitrate or fps.
            if (bitrateSetting > 0) {
                setBitrate(bitrateSetting);
            }
            if (bitrateGear > -2) {
                setBitrateGear(bitrateGear);
            }
            if (autoBitrate > 0) {
                autoBitrateAdjust(autoBitrate);
            }
            if (lastSetFps > 0) {
                applyFps(lastSetFps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResendDataHandler resendDataHandler = ServiceRegistry.getService(ResendDataHandler.class);
        if (resendDataHandler != null) {
            resendDataHandler.resendData(this);
        }
        applyAVLagThreshold();
        GameSessionListener gameSessionListener = ServiceRegistry.getService(GameSessionListener.class);
        if (gameSessionListener != null) {
            gameSessionListener.onStartGameScreen();
        }
        if (!screenStarted) {
            screenStarted = true;
            mWLCGListener.startGameScreen();
            // The first-screen time is recorded for the crash catcher only when CommonUtils
            // reports the NoHotfix SDK type.
            switch (CommonUtils.getHotfixSdkType()) {
                case NoHotfix:
                    CrashCatchFactory.getInstance().setFirstGameScreenTime(System.currentTimeMillis());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void switchAudioChannel(boolean open, int startPort, int portCount) {
        WLinkConfig.switchAudioChannel(open, startPort, portCount);
    }

    @Override
    public void switchChannelEncrypt(boolean openEncrypt) {
        WLinkConfig.switchChannelEncrypt(openEncrypt);
    }

    @Override
    public void switchDataRetransmission(boolean open) {
        WLinkConfig.switchDataRetransmission(open);
    }

    @Override
    public void switchForwardErrorCorrection(boolean open) {
        WLinkConfig.switchForwardErrorCorrection(open);
    }

    @Override
    public void videoCodecError(String msg) {
        mWLCGListener.videoCodecError(msg);
    }

    public static int getRetryCount(WLCGAdapter adapter) {
        return adapter.retryCount;
    }

    /**
     * Returns the value it stored, like the other static setters here.
     */
    public static int setRetryCount(WLCGAdapter adapter, int retryCount) {
        adapter.retryCount = retryCount;
        return retryCount;
    }

    public static int addRetryCount(WLCGAdapter adapter, int delta) {
        return adapter.retryCount += delta;
    }

    @Override
    public void setNetType(int screenRotation) {
        WLinkConfig.setVideoScreen(PlatformSdk.mApplication, screenRotation);
    }

    @Deprecated
    public void reportSpeedTestResult(String paramString1, String paramString2) {
        MyLog.d(TAG, "测速完成时已经进行上报了！！！");
    }

    /**
     * Letterboxes the video view. The device size is turned to match screenOrientation, then the
     * view keeps the stream's aspect ratio while filling one side. Example: device 2400x1080 in
     * landscape with stream 1920x1080 gives ratios 2.22 and 1.78, so the height is 1080 and the
     * width 1920. It does nothing when adaptation is off or the size does not parse.
     */
    public void gameScreenAdaptation(String resolution) {
        if (mActivity == null) {
            return;
        }
        Log.i(TAG, "gameScreenAdaptation: " + resolution + " " + adapterParam.isGameScreenAdaptation());
        if (!adapterParam.isGameScreenAdaptation()) {
            return;
        }
        String[] wxh = resolution.split("x");
        int w;
        int h;
        try {
            w = Integer.parseInt(wxh[0]);
            h = Integer.parseInt(wxh[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Point size = ConfigUtils.getScreenDefaultSize(mActivity);
        int deviceWidth = size.x;
        int deviceHeight = size.y;
        // 按目标方向交换宽高
        if (TextUtils.equals(screenOrientation, "landscape") ? deviceWidth < deviceHeight : deviceWidth > deviceHeight) {
            // XOR swap without a temporary. 1080 and 2400 become 2400 and 1080.
            deviceWidth ^= deviceHeight;
            deviceHeight ^= deviceWidth;
            deviceWidth ^= deviceHeight;
        }
        float screenRatio = 1.0f * deviceWidth / deviceHeight;
        float videoRadio = 1.0f * w / h;
        int frameViewWidth;
        int frameViewHeight;
        // A screen wider than the video fills the height and bars the sides. Otherwise it fills
        // the width and bars the top and bottom.
        if (screenRatio > videoRadio) {
            frameViewHeight = deviceHeight;
            frameViewWidth = (int) (frameViewHeight * videoRadio);
        } else {
            frameViewWidth = deviceWidth;
            frameViewHeight = (int) (frameViewWidth / videoRadio);
        }
        Log.e(TAG, "gameScreenAdaptation，deviceWidth：" + deviceWidth + " deviceHeight：" + deviceHeight + " frameViewWidth：" + frameViewWidth + " frameViewHeight：" + frameViewHeight);
        final FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(frameViewWidth, frameViewHeight);
        params2.gravity = Gravity.CENTER;
        // Posted to the container's UI thread. Only the first SurfaceView child gets the new size.
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                int count = mContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = mContainer.getChildAt(i);
                    if (view instanceof SurfaceView) {
                        view.setLayoutParams(params2);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onCursorData(String data) {
        mWLCGListener.onCursorData(data);
    }

    public static void handleTouchEvent(WLCGAdapter adapter, MotionEvent event) {
        // Forwards a touch to the private report path, which reports it only when a
        // TouchReportFilter allows it.
        adapter.reportTouchEvent(event);
    }

    public static boolean setCusDisconnecting(WLCGAdapter adapter, boolean cusDisconnecting) {
        adapter.cusDisconnecting = cusDisconnecting;
        return cusDisconnecting;
    }

    public static boolean setRetryOnNetwork(WLCGAdapter adapter, boolean retryOnNetwork) {
        adapter.retryOnNetwork = retryOnNetwork;
        return retryOnNetwork;
    }

    /**
     * Outside single-line mode the caller's ip is used. In every branch, port, token and codec
     * come from gsPort, gsmToken and codecType, not from the arguments. A single line connects
     * directly and is not recorded in triedLineTypes. With more lines, a started game stays on the
     * operator's or current line, and otherwise the pre-start ranking applies.
     */
    private void selectLineAndConnect(String ip, int port, int connect, String token, String userId, int type, int timeout) {
        if (singleLineMode) {
            if (lineList.size() == 1) {
                connectGameServer(lineList.get(0).getLineIp(), gsPort, connect, gsmToken, userId, codecType, timeout);
            } else {
                // failCount is raised through addFailCount and reset on 6042. At 3 or more, a line
                // type already tried is swapped for an untried one.
                boolean tooManyFails = failCount > 2;
                String lineIp;
                if (gameStarted) {
                    lineIp = getLineIpForIsp();
                } else {
                    lineIp = getLineIpForReconnect();
                }
                // 多次失败时避开已尝试过的线路
                if (tooManyFails && StringUtils.isNotEmpty(triedLineTypes) && triedLineTypes.contains(PlatformSdk.ispEntity.getSelectType())) {
                    lineIp = "";
                    List<ServerLineEntity> serverLines = this.serverLineList;
                    if (serverLines != null && serverLines.size() > 0) {
                        for (int i = 0; i < serverLineList.size(); i++) {
                            for (LineEntity lineEntity : lineList) {
                                if (lineEntity.getType().equals(CommonUtils.lineIdToType(serverLineList.get(i).getLineId()))
                                        && !triedLineTypes.contains(lineEntity.getType())) {
                                    PlatformSdk.ispEntity.setSelectType(lineEntity.getType());
                                    lineIp = lineEntity.getLineIp();
                                    break;
                                }
                            }
                            if (StringUtils.isNotEmpty(lineIp)) {
                                break;
                            }
                        }
                    }
                    if (!StringUtils.isNotEmpty(lineIp)) {
                        lineIp = getLineIpByOther();
                    }
                }
                // Each attempt prepends its type, so tries of "CT" then "CU" leave "CU-CT-".
                // Membership is a substring test on this string. PlatformSdk.ispEntity must be non-null
                // here.
                triedLineTypes = PlatformSdk.ispEntity.getSelectType() + "-" + triedLineTypes;
                connectGameServer(lineIp, gsPort, connect, gsmToken, userId, codecType, timeout);
            }
        } else {
            connectGameServer(ip, gsPort, connect, gsmToken, userId, codecType, timeout);
        }
    }

    public static void forwardConnectWithLine(WLCGAdapter adapter, String ip, int port, int connect, String token, String userId, int type, int timeout) {
        adapter.selectLineAndConnect(ip, port, connect, token, userId, type, timeout);
    }

    public void initSurfaceView(Activity activity, SurfaceView view, int codecType, boolean packedMode) {
        // The low-delay audio choice must reach the engine before the surface is set up.
        WLinkConfig.enableLowDelayAudio(lowDelayAudio);
        WLinkConfig.initSurfaceView(PlatformSdk.mApplication, activity, view, codecType, packedMode, this);
    }

    @Override
    public void startGame(Activity activity, FrameLayout container, int connectType, int codecType, String params,
            String userId, boolean packedMode, WLCGListener listener) {
        // The lifecycle observer is created once and reused on later starts. Only a
        // ComponentActivity gets it, along with IME keyboard-height tracking, and exitGame removes
        // both.
        if (activity instanceof ComponentActivity) {
            if (lifecycleObserver == null) {
                lifecycleObserver = new WLCGLifecycleObserver();
            }
            ComponentActivity componentActivity = (ComponentActivity) activity;
            componentActivity.getLifecycle().addObserver(lifecycleObserver);
            ImeHandler imeHandler = ServiceRegistry.getService(ImeHandler.class);
            if (imeHandler != null) {
                imeHandler.resigerGetKeyBoardHeight(componentActivity);
            }
        }
        // Resets per-session state, so a second startGame on the same adapter starts like the
        // first.
        this.mWLCGListener = listener;
        this.connectType = connectType;
        this.codecType = codecType;
        screenOrientation = "landscape";
        screenStarted = false;
        gameResolution = new Point();
        gameStarted = false;
        exited = false;
        firstStart = true;
        h265Fallback = false;
        singleLineMode = false;
        handler = new Handler();
        audioCatonTimes = new ArrayList<>();
        catonTimes = new ArrayList<>();
        this.mContainer = container;
        this.mActivity = activity;
        failCount = 0;
        triedLineTypes = "";
        this.packedMode = packedMode;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Puts the gamepad mouse at the display center. 1080x2400 gives (540, 1200).
        GamePadConverMouse.getInstance().setXY((int) (metrics.widthPixels / 2.0F), (int) (metrics.heightPixels / 2.0F));
        retryCount = 0;
        backgroundMillis = 0L;
        pauseTime = 0L;
        fpsCheckTime = 0L;
        refreshRate = CommonUtils.getRefreshRate(this.mActivity);
        lastCheckedFps = 0;
        lastRefreshRate = 0;
        reconnectTryCount = 0;
        try {
            mMyUser = MyUser.getInstances();
            // "gameparame" holds a second JSON string. The launch values below are read from it by
            // their short keys, and a parse failure anywhere ends in 6104.
            JSONObject object = new JSONObject(params);
            String gameParam = object.optString("gameparame");
            JSONObject gameParamObject = new JSONObject(gameParam);
            // In packed mode the key is removed before it is read, so optString yields "" and the
            // 6042 startGame step and the packed connect overload are both skipped.
            if (this.packedMode) {
                object.remove("packedData");
            }
            webRtcPort = object.optInt("webRtcPort");
            GameControl.ConvertInfoProtocol convertInfoProtocol = ServiceRegistry.getService(GameControl.ConvertInfoProtocol.class);
            if (convertInfoProtocol != null) {
                convertInfoProtocol.notifyConvertInfo("", "");
            } else {
                Log.e(TAG, "StartGame:GetConvertInfoProtocol is null");
            }
            try {
                packedData = object.optString("packedData");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMyUser.setRecordId(gameParamObject.optString("r"));
            // The collect URL and the game host are replaced only when the launch gives non-empty
            // values.
            PlatformSdk.collectUrl = StringUtils.isEmpty(gameParamObject.optString("l")) ? PlatformSdk.collectUrl : gameParamObject.optString("l");
            if (StringUtils.isNotEmpty(gameParamObject.optString("h"))) {
                PlatformSdk.gameHost = gameParamObject.optString("h");
            }
            mMyUser.setTenantKey(gameParamObject.optString("t"));
            mMyUser.setInstanceId(gameParamObject.optString("i"));
            gameId = gameParamObject.optString("g");
            node_id = gameParamObject.optString("n");
            if (gameParamObject.has("gsProxy")) {
                String gsProxy = gameParamObject.optString("gsProxy");
                String appletUrl = gameParamObject.optString("appletUrl");
                // The proxy is passed on only when it starts with "ws:" or "wss:" and appletUrl is
                // non-empty. Otherwise it is logged and ignored.
                if (!gsProxy.startsWith("wss:") && !gsProxy.startsWith("ws:") || TextUtils.isEmpty(appletUrl)) {
                    Log.e(TAG, "gsProxy or appletUrl 不合法！！！gsProxy=" + gsProxy + "，appletUrl=" + appletUrl);
                } else {
                    ObreVoWechatHelper.getInstances().setProxyAddrWechatUrl(gsProxy, appletUrl);
                }
            } else {
                Log.d(TAG, "do not has gsProxy,maybe this tenant not support.");
            }
            // An explicit userId argument overrides the value from key "u".
            if (StringUtils.isNotEmpty(userId)) {
                mMyUser.setUserId(userId);
            } else {
                mMyUser.setUserId(gameParamObject.optString("u"));
            }
            mMyUser.setUuId(gameParamObject.optString("d"));
            mMyUser.setExtInfo(gameParamObject.optString("ext"));
            gsmToken = gameParamObject.optString("m");
            try {
                GSID = gameParamObject.optString("gi");
                currentSetBitrate = gameParamObject.optInt("b");
                currentSetFps = gameParamObject.optInt("f");
            } catch (Exception e) {
            }
            gsIp = gameParamObject.optString("gsIp");
            // CommonUtils.isLineList decides the mode. The value is then parsed as a JSON array of
            // LineEntity, and a parse failure leaves an empty list.
            singleLineMode = CommonUtils.isLineList(gsIp);
            if (singleLineMode) {
                Log.e("TAG", "单线模式启动");
                try {
                    lineList = GsonUtils.parseArray(gsIp, LineEntity.class);
                    reportSuccessInfo();
                } catch (Exception e) {
                    Log.e(TAG, "parse GSIPS fail:" + e.getLocalizedMessage());
                    lineList = new ArrayList<>();
                }
            }
            // A missing "tcpPort" gives "", which fails to parse and ends the launch with 6104.
            gsPort = Integer.parseInt(gameParamObject.optString("tcpPort"));
            try {
                serverLocation = gameParamObject.optString("mr");
            } catch (Exception e) {
            }
            // These five game ids turn on key-timing debug views here and the center marker below.
            if (!gameId.equalsIgnoreCase("210209") && !gameId.equalsIgnoreCase("210229") && !gameId.equalsIgnoreCase("210812")
                    && !gameId.equalsIgnoreCase("210811") && !gameId.equalsIgnoreCase("110037")) {
                keyTimeEnabled = false;
            } else {
                keyTimeEnabled = true;
            }
            showDebugTimeViews();
            try {
                String audioBuffer = gameParamObject.optString("ab");
                if (StringUtils.isNotEmpty(audioBuffer)) {
                    // The audio buffer length has a floor of 8. "5" becomes 8 and "12" stays 12.
                    PlatformSdk.audioBufferLen = Integer.parseInt(audioBuffer) >= 8 ? Integer.parseInt(audioBuffer) : 8;
                    WLinkConfig.setAudioBufferLen(PlatformSdk.audioBufferLen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMyUser.setNodeId(node_id);
            mMyUser.setGameId(gameId);
            mMyUser.setServerLocation(serverLocation);
            mMyUser.setGsId(GSID);
            mMyUser.setCodecType(this.codecType);
            mMyUser.setConnectType(connectType);
            // Address, port and token are all required. Without them no view is built and the
            // launch ends with 6103.
            if (StringUtils.isNotEmpty(gsIp) && gsPort > 0 && StringUtils.isNotEmpty(gsmToken)) {
                startTime = System.currentTimeMillis();
                WLinkConfig.setUse1080VideoFormat(PlatformSdk.getInstance().isUse1080VideoFormat());
                WLinkConfig.setUseHuaweiLowlatency(PlatformSdk.getInstance().isUseHuaweiLowLatency());
                SurfaceView view;
                // The platform setting chooses the OpenGL-rendered view or a plain SurfaceView. It
                // fills the container until gameScreenAdaptation resizes it.
                if (PlatformSdk.getInstance().isUseOpenGLRender()) {
                    view = new WLGameSurfaceView(activity);
                } else {
                    view = new SurfaceView(activity);
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                initSurfaceView(activity, view, this.codecType, packedMode);
                initSettings(view);
                if (gameId.equalsIgnoreCase("210209") || gameId.equalsIgnoreCase("210229") || gameId.equalsIgnoreCase("210812")
                        || gameId.equalsIgnoreCase("210811") || gameId.equalsIgnoreCase("110037")) {
                    addCenterMarker();
                }
                // The connection starts before the mouse callback and the layout listener are
                // attached.
                connectServer(gsIp, gsPort, connectType, gsmToken, mMyUser.getUserId(), this.codecType, adapterParam.getConnectTimeout());
                GamePadConverMouse.getInstance().setmIMouseCallback(this);
                layoutListener = new LayoutListener(view);
                this.mContainer.addOnLayoutChangeListener(layoutListener);
            } else {
                startGameError(6103, "启动失败，启动参数不全 gs_ip=" + gsIp + " gs_port=" + gsPort + " gsm_token" + gsmToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            startGameError(6104, "启动失败，启动参数不全" + e);
        }
    }

    /**
     * Loads settings from the "wlcg_sdk_setting" store. Defaults: touch on, debug off,
     * decode-failure time 15, thresholds "84_80", auto-reconnect off and sensor off. sensorEnabled
     * is only stored here, and the first onGameData applies it.
     */
    private void initSettings(SurfaceView view) {
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(PlatformSdk.mApplication, "wlcg_sdk_setting");
        setTouchEnabled(view, mStorageProtol.getBoolean("wlcg_open_touch", true));
        openDebug(mStorageProtol.getBoolean("wlcg_open_debug", false));
        setDecodeFailedTime(mStorageProtol.getInt("wlcg_DecodeFailedTime", 15));
        String[] thresholds = mStorageProtol.getString("wlcg_AVLagThreshold", "84_80").split("_");
        setAVLagThreshold(Integer.parseInt(thresholds[0]), Integer.parseInt(thresholds[1]));
        // The engine always gets 1 here. showGameStatisticsData applies its own stored
        // wlcg_ReceiveDateTime throttle.
        WLinkConfig.setReceiveDateTime(1);
        autoReconnectServer = mStorageProtol.getBoolean("wlcg_openAutoReconnectServer", false);
        if (gameDataList == null) {
            gameDataList = new ArrayList<>();
        } else if (gameDataList.size() > 0) {
            gameDataList.clear();
        }
        // Applies a gamepad index chosen before startGame. The default -1 skips this step.
        if (gamePadUserIndex > -1) {
            GameControl.GamePadEventListener gameControlConvertProtocol = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
            if (gameControlConvertProtocol != null) {
                gameControlConvertProtocol.setConvertType(gamePadUserIndex);
            } else {
                Log.e(TAG, "init==>setGamePadUserIndex:GameControlConvertProtocol is null");
            }
        }
        sensorEnabled = mStorageProtol.getBoolean("wlcg_open_sensor", false);
    }

    /**
     * Builds one sample per statistics message. The per-interval counters (audio loss, stalls,
     * dropped frames, stall lists) reset after each sample. Every PlatformSdk.logFrequency
     * messages the list is sent and cleared. In between it is saved through GameDataUploader.
     */
    private void reportGameData(GameMsg msg) {
        try {
            GameData data = new GameData();
            data.setAudioLost(audioLostCount);
            data.setBandWidth(msg.getBandWidth());
            data.setBitrate(msg.getBitrate());
            data.setCatonTime(catonTime);
            data.setDecodecTime(msg.getDecodecTime());
            data.setErrorMsg(msg.getErrorMsg());
            data.setFps(msg.getFps());
            data.setDropFrames(dropFrames);
            data.setNetWorkDelay(msg.getNetWorkDelay());
            data.setAudioCatonTime(audioCatonTime);
            data.setServerFps(msg.getServerFps());
            data.setPacketLossCont(msg.getPacketLossCont());
            data.setPacketLossRate(msg.getPacketLossRate());
            data.setPacketLossTime(msg.getPacketLossTime());
            data.setDecodeFps(msg.getDecodeFps());
            data.setRenderFps(msg.getRenderFps());
            data.setNetWorkDelayUDP(msg.getNetWorkDelayUDP());
            data.setNowTime(msg.getNowTime());
            data.setAudioCatonList(GsonUtils.toJSONString(audioCatonTimes));
            data.setCatonTimeList(GsonUtils.toJSONString(catonTimes));
            data.setPacketLoss(msg.getPacketLoss());
            data.setPacketTime(msg.getPacketTime());
            data.setPacketTotal(msg.getPacketTotal());
            data.setReceiveAudioNum(msg.getReceiveAudioNum());
            data.setPlayAudioNum(msg.getPlayAudioNum());
            data.setCurrentSetBitrate(currentSetBitrate);
            data.setCurrentSetFps(currentSetFps);
            data.setSrAvgTime(msg.getSrAvgTime());
            data.setSrMaxTime(msg.getSrMaxTime());
            data.setJank(msg.getJank());
            data.setBigJank(msg.getBigJank());
            data.setCurrentflow(msg.getCurrentflow());
            data.setTotalflow(msg.getTotalflow());
            data.setLatency(msg.getLatency());
            data.setDownloadLimitInfo(msg.getDownloadLimitInfo());
            // The shared gameMessages list is emptied once it holds more than 120 samples, so it
            // grows to 121 and then restarts at 1.
            if (PlatformSdk.gameMessages.size() > 120) {
                PlatformSdk.gameMessages.clear();
            }
            PlatformSdk.gameMessages.add(data);
            if (gameDataList == null) {
                gameDataList = new ArrayList<>();
            } else if (gameDataList.size() > 200) {
                gameDataList.clear();
            }
            gameDataList.add(data);
            if (audioCatonTimes != null && audioCatonTimes.size() > 0) {
                audioCatonTimes.clear();
            }
            if (catonTimes != null && catonTimes.size() > 0) {
                catonTimes.clear();
            }
            audioLostCount = 0;
            catonTime = 0;
            dropFrames = 0;
            audioCatonTime = 0;
            // With logFrequency 10, every 10th message uploads the buffer and clears it. The
            // others save the whole buffer through GameDataUploader.
            if (statisticsReportCount >= PlatformSdk.logFrequency) {
                statisticsReportCount = 0;
                ReportFactory.getInstance().reportSdkDetailInfo(PlatformSdk.mApplication, gameDataList);
                gameDataList.clear();
            } else {
                GameDataUploader.getInstance().saveGameData(mMyUser, gameDataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches are reported as 6167 only when a TouchReportFilter is registered and accepts the
     * event.
     */
    private void reportTouchEvent(MotionEvent event) {
        TouchReportFilter touchReportFilter = ServiceRegistry.getService(TouchReportFilter.class);
        if (touchReportFilter != null && touchReportFilter.canReport(event)) {
            reportError(6167, "touch down:" + event.toString());
        }
    }

    /**
     * Every report from this class, including informational codes, goes through this single call.
     */
    @Override
    public void reportError(int code, String msg) {
        ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, code, msg);
    }

    @Override
    public void setLowLatency(boolean showMouse) {
        Log.i("KP", "ShowMouse:" + showMouse);
    }

    /**
     * For each server line, checks whether its id equals the line id of any given type, and keeps
     * the lowest ping. Lines X 30, Y 45 and Y' 40 with type Y give Y' 40. On a tie the earlier
     * line is kept because the comparison is strict.
     */
    private ServerLineEntity getBestLine(List<ServerLineEntity> lines, String[] lineIds) {
        ServerLineEntity server = null;
        for (ServerLineEntity entity1 : lines) {
            for (String s : lineIds) {
                if (entity1.getLineId().equals(CommonUtils.typeToLineId(s))
                        && (server == null || server.getPingResult() > entity1.getPingResult())) {
                    server = entity1;
                    break;
                }
            }
        }
        return server;
    }

    /**
     * Records the address for getLineIpByConnectType, then updates the helper with address, port,
     * webRtcPort, token and scheme before asking the engine to connect. Fps above 60 is reapplied
     * after the connect call.
     */
    private void connectGameServer(String ip, int port, int connect, String token, String userId, int type, int timeout) {
        LogUtils.debug_d(TAG, "connectGameServer:" + ip + " " + port);
        try {
            // A null ip throws here and ends as 6041, which startGameError may turn into a retry.
            String lineIp = ip.replace(" ", "");
            connectLineIp = lineIp;
            if (!gsInfoReported) {
                gsInfoReported = true;
                reportSpeedTestResult(gameId, node_id);
            }
            ObreVoWechatHelper.getInstances().setWechatCallback(mIWechatMsgCallback);
            ObreVoWechatHelper.getInstances().UpdateGsInfo(lineIp, port, webRtcPort, gsmToken,
                    PlatformSdk.getInstance().getGameScheme().toString());
            ObreVoWechatHelper.getInstances().init(mMyUser);
            Log.e(TAG, "connect .....");
            if (StringUtils.isNotEmpty(packedData)) {
                WLinkConfig.connectServer(lineIp, port, connect, token, userId, type, timeout, false);
            } else {
                WLinkConfig.connectServer(lineIp, port, connect, token, userId, type, timeout);
            }
            if (currentSetFps > 60) {
                applyFps(currentSetFps);
            }
        } catch (Exception e) {
            startGameError(6041, "连接服务器失败-ip异常");
        }
    }

    private void setTouchEnabled(SurfaceView view, boolean enabled) {
        if (enabled) {
            // Only attaches a listener. Passing false leaves the view without one instead of
            // removing an existing listener.
            view.setOnTouchListener(new GameTouchListener(this));
        }
    }

    /**
     * Runs only when a download listener is set. It gets the maximum speed for the current loss
     * from MobileNetworkTouchUtils, derives a limit, suggests it to the listener, and stores both
     * values as JSON in the message.
     */
    private void applyDownloadLimit(GameMsg msg) {
        if (downloadListener != null) {
            long currentflow = msg.getCurrentflow();
            double packetLossRate = msg.getPacketLossRate();
            long maxSpeed = MobileNetworkTouchUtils.getInstance().getLimitedSpeed(packetLossRate);
            long limitSpeed = calcLimitBandwidth(maxSpeed, currentflow, packetLossRate);
            MyLog.e(TAG, "jqd: limitBandwidth 返回值 = " + limitSpeed + " 换算kB -> " + limitSpeed / 1024L);
            downloadListener.suggestSpeed(limitSpeed);
            JSONObject object = new JSONObject();
            try {
                object.put("maxSpeed", maxSpeed);
                object.put("limitSpeed", limitSpeed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.setDownloadLimitInfo(object.toString());
        }
    }

    /**
     * Negative bandwidth gives -1, and a loss at or above lostRateLimit gives 0. Example:
     * bandwidth 10000, flow 2000, loss 2.5 gives 10000 - 3000 = 7000, times 0.85 is 5950, times
     * sqrt(0.75) (about 0.866) is 5152. A negative result is clamped to 0.
     */
    private long calcLimitBandwidth(long bandwidth, long videoFlow, double lostRate) {
        MyLog.e(TAG, "jqd : setDownloadLimitBandwidth bandwidth = " + bandwidth + " videoFlow =  " + videoFlow + " lostRate " + lostRate);
        if (bandwidth < 0L) {
            return -1L;
        }
        if (lostRate >= lostRateLimit) {
            return 0L;
        }
        long limit;
        try {
            double available = (double) bandwidth - (double) videoFlow * videoFlowFactor;
            limit = (long) (available * bandwidthFactor * Math.sqrt(1.0 - lostRate / lostRateLimit));
        } catch (Exception e) {
            e.printStackTrace();
            limit = 0L;
        }
        return Math.max(0L, limit);
    }

    @Override
    public void setCompatMode(boolean enable) {
        // The argument is ignored. Each call sends the same fixed sensor data that the keep-alive
        // sends.
        Log.e(TAG, "cu_android发送自定义指令，保活接口--------》》》》");
        sendSensorData(12288, 1, 1, 1);
    }

    /**
     * Prefers the wanted operator's fastest line when its ping is at least the overall first
     * line's ping and less than velocityDiffer above it. With the first line at 30, the operator's
     * at 45 and velocityDiffer 20, the gap is 15, so the operator line is used. With a gap of 25
     * the first line is used.
     */
    private String getFastServerLineId(List<ServerLineEntity> serverLine, String[] lineIds) {
        ServerLineEntity bestServerLine = getBestLine(serverLine, lineIds);
        if (bestServerLine != null) {
            // 最合适的ISP线路与最快线路的延迟差在允许范围内时取ISP线路
            int def = bestServerLine.getPingResult() - serverLine.get(0).getPingResult();
            if (def >= 0 && def < PlatformSdk.velocityDiffer) {
                return bestServerLine.getLineId();
            }
        }
        return serverLine.get(0).getLineId();
    }

    @Override
    public void setGameAdapterParam(GameAdapterParamEntity adapterParam) {
        // A null argument keeps the current parameters.
        if (adapterParam != null) {
            this.adapterParam = adapterParam;
        }
    }

    /**
     * These GameSdk methods are empty here, and getBizData returns null.
     */
    @Override
    public void bindActivity(Activity activity) {
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void setServerInfo(String param1, String param2, String param3, String param4) {
    }

    @Override
    public void unbindActivity(Activity activity) {
    }

    @Override
    public void setExtraParam(String param1, String param2) {
    }

    @Override
    public String getBizData() {
        return null;
    }

    @Override
    public void getNodeList() {
    }

    /**
     * Empty, so mouse moves reported by GamePadConverMouse cause no action in this adapter.
     */
    @Override
    public void onMouseMove(int x, int y) {
    }
}
