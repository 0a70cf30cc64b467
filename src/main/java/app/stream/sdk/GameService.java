/*
 * Acts as a process-wide facade for a cloud game streaming SDK. init checks the tenant key and
 * creates the preferences, the API client and the handler, and every later step depends on those.
 * It then starts the node-list fetch, the server-state and operator lookups, and the network
 * receivers. Node configuration flows from requestNodeList through NodeLoadListener into
 * parseNodeConfig, which stores tuning values in static fields and the line list in preferences;
 * getNodeList then waits for readiness and runs pingNodes. startGame validates a launch message,
 * picks a streaming engine and hands off to it, and most other public methods store a setting in
 * preferences, forward to that engine, or both.
 */
package app.stream.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.DeviceWhiteEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.QueueEventEntity;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.http.WLCGPingUtils;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.model.OnLoadResultListener;
import com.obrevo.utils.network.NetStateBroadcast;
import com.obrevo.utils.WLCGCallbackResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.callback.ZennoRioApiClient;
import app.sdk.callback.SdkService;
import app.sdk.callback2.WLCGAdapter;
import app.sdk.game.GameSdkImpl;
import app.sdk.queue.QueueEventBroadcaster;
import app.sdk.queue.QueueEventProtocol;
import app.sdk.queue.QueueManager;
import app.sdk.stream.GameStreamApi;
import app.device2.CryptoUtils;
import app.device2.DeviceUtils;
import app.device2.EncodeUtils;
import app.device2.CrashHandler;
import app.gamepad.InputUtils;

public class GameService {
    public static final String TAG = "StartService";
    /**
     * Set by init and setHostUrl; it stays null until one of them runs, and refreshNodesIfIdle
     * returns early in that case.
     */
    public static Application application = null;
    /**
     * Filled from the operator lookup in getOperators, or by requestNodeList from the tag saved
     * under nodeList_tag.
     */
    public static String ispTag = "";
    /**
     * getMessageForGame returns null rather than this list while it is empty, and exitGame clears
     * it.
     */
    public static List<GameData> gameDataList = new ArrayList();
    public MyUser mMyUser;
    /**
     * init sets this from its url argument when one is given, otherwise from the url entry of the
     * decoded key data.
     */
    public static String hostUrl = null;
    public static String extraMessage;
    /**
     * getBitrate reports this label as defaultRate, so it should match one of the bitrateLabels
     * entries.
     */
    public static String defaultBitrateLabel = "HD";
    public static String collectUrl = "https://collect.zennorio.example";
    public static String configUrl = "http://config.zennorio.example/";
    public static String configBackupUrl = "http://config.zennorio.example/";
    /**
     * These tuning defaults apply until parseNodeConfig overwrites them from the fetched node
     * configuration; threads and timeOut are always overwritten there, the others only when their
     * key is present and parses.
     */
    public static int timeOut = 500;
    public static int threads = 10;
    public static int bandwidthTime = 4000;
    public static int pingMaxDownload = 1024;
    public static int pingNum = 4;
    public static int shortTimeout = 20000;
    public static int longTimeout = 60000;
    public static int logFreq = 30;
    public static String broadbandUrl = "http://speed.zennorio.example/speedtest/download/";
    /**
     * Bitrate cap read by setBitrate, where 0 means no cap; startGame reloads it from the launch
     * message's limitCode entry and keeps the previous value when that entry is missing or not
     * numeric.
     */
    public static int limitCode = 0;
    /**
     * Passed as the middle argument of every startGameError callback sent through
     * notifyStartError.
     */
    public static String customerCode = "CUS001";
    public static double minRatio = 2.5;
    public static double maxRatio = 2.6;
    public static double bandwidthFactor = 1.9922944E06;
    public static int velocityDiffer = 999;
    /**
     * Replaced on each operator lookup and set to null when the lookup fails or no tenant key is
     * given.
     */
    public static ISPEntity ispEntity = null;
    public static boolean ispChecked = false;
    /**
     * requestNodeList switches this to false once a saved operator tag exists.
     */
    public static boolean useDefaultIsp = true;
    /**
     * retryRefreshNodes and parseNodeConfig both reset this to false when a node-config round
     * ends.
     */
    public static boolean configLoading = false;
    /**
     * ispTimeOut and getIspNum keep these defaults unless the node configuration supplies
     * ispTimeOut or getIspNum.
     */
    public static long ispTimeOut = 500L;
    public static int getIspNum = 5;
    public static int maxRetryNum = 8;

    /**
     * These static helpers give any holder of a GameService, including the anonymous callbacks
     * below, access to fields and to private methods such as requestNodeList, retryRefreshNodes
     * and parseNodeConfig.
     */
    public static ResutCallBackListener getResultListener(GameService service) {
        return service.resultListener;
    }

    public static boolean isStarting(GameService service) {
        return service.starting;
    }

    public static void callRetryRefreshNodes(GameService service, boolean auto) {
        service.retryRefreshNodes(auto);
    }

    public static QueueEventProtocol getQueueCallback(GameService service) {
        return service.queueCallback;
    }

    public static Runnable getRefreshRunnable(GameService service) {
        return service.refreshRunnable;
    }

    public static long getNodeRefreshInterval(GameService service) {
        return service.nodeRefreshInterval;
    }

    public static Map<String, String> getPingResult(GameService service) {
        return service.pingResult;
    }

    public static boolean isNodeListReady(GameService service) {
        return service.nodeListReady;
    }

    public static boolean isNodeRefreshing(GameService service) {
        return service.nodeRefreshing;
    }

    public static Handler getHandler(GameService service) {
        return service.handler;
    }

    public static SharedPreferences getPrefs(GameService service) {
        return service.prefs;
    }

    public static String getLastError(GameService service) {
        return service.lastError;
    }

    /**
     * Each setter returns the value it stored, the same way an assignment expression does, so
     * callers can chain or test it.
     */
    public static ResutCallBackListener setResultListener(GameService service, ResutCallBackListener value) {
        service.resultListener = value;
        return value;
    }

    public static int setRetryCount(GameService service, int value) {
        service.retryCount = value;
        return value;
    }

    /**
     * Lets outside code read the default bitrate map, which getBitrate builds from the static
     * arrays.
     */
    public static Map<String, Object> getBitrateMap(GameService service) {
        return service.getBitrate();
    }

    public static boolean setNodeListReady(GameService service, boolean value) {
        service.nodeListReady = value;
        return value;
    }

    public static boolean setNodeRefreshing(GameService service, boolean value) {
        service.nodeRefreshing = value;
        return value;
    }

    public static void callRequestNodeList(GameService service, boolean auto) {
        service.requestNodeList(auto);
    }

    public static int setRetryIndex(GameService service, int value) {
        service.retryIndex = value;
        return value;
    }

    public static boolean setRetrying(GameService service, boolean value) {
        service.retrying = value;
        return value;
    }

    public static boolean setStarting(GameService service, boolean value) {
        service.starting = value;
        return value;
    }

    public static String setLastError(GameService service, String value) {
        service.lastError = value;
        return value;
    }

    public static void callParseNodeConfig(GameService service, String config, boolean auto) {
        service.parseNodeConfig(config, auto);
    }

    /**
     * Created lazily by getInstance and never reset in this class.
     */
    public static GameService instance = null;
    /**
     * Parallel to bitrateLabels: getBitrate pairs entry i of each, so bitrateLabels needs at least
     * as many entries as this array.
     */
    public static Integer[] bitrateValues = {2500, 4000};
    public static String[] bitrateLabels = {"SD", "HD"};
    /**
     * Becomes true only when init's decoded key matches the tenant key; getNodeList and startGame
     * refuse with 6108 while it is false.
     */
    public boolean keyValid = false;
    /**
     * The engine for the current stream, created in startGame and set back to null by exitGame;
     * every method that forwards to it does nothing while it is null.
     */
    public GameStreamApi gameEngine = null;
    /**
     * Built once by initAli from the ext data in the node configuration; startGame reuses it for
     * providers containing ali.
     */
    public GameStreamApi aliEngine = null;
    public Map<String, String> pingResult = null;
    public List<ServerLineEntity> serverLines = null;
    public SdkService apiClient = null;
    public String token = null;
    public boolean aliInited = false;
    /**
     * A PingResultHandler created in init; refresh runnables, ping requests and the getNodeList
     * timeout are all posted to it.
     */
    public Handler handler = null;
    /**
     * Set to true only when a user-triggered (non-auto) parseNodeConfig succeeds; getNodeList
     * waits on it before pinging.
     */
    public boolean nodeListReady = false;
    /**
     * True while a user-triggered fetch is running, which stops requestNodeList from starting a
     * second one; background refreshes never set it.
     */
    public boolean nodeRefreshing = false;
    /**
     * While retrying is true, retryRefreshNodes asks for the list again as long as retryIndex,
     * counted from 0 and incremented first, stays at or below this value. With the default 1, the
     * first failure retries once and the second falls back to the cached config.
     */
    public int retryCount = 1;
    public boolean retrying = false;
    public int retryIndex = 0;
    /**
     * starting and resultListener are set by getNodeList and cleared on its failure paths and in
     * exitGame.
     */
    public boolean starting = false;
    public ResutCallBackListener resultListener = null;
    public boolean lowDelayAudio = false;
    /**
     * parseNodeConfig sets this when the config is missing or unreadable; getNodeList's timeout
     * uses it to pick the error code and text, then clears it.
     */
    public String lastError = "";
    /**
     * Created on the first queued prepareGame call; exitGameQueue does nothing until then.
     */
    public QueueManager queueManager = null;
    public SharedPreferences prefs = null;
    /**
     * Receives every queue status event raised by prepareGame and destruction.
     */
    public QueueEventProtocol queueCallback = new QueueEventBroadcaster();
    /**
     * Set at the start of init even when the key check fails later, so prepareGame only requires
     * that init was called, not that the key was valid.
     */
    public boolean initialized = false;
    public NetStateBroadcast netReceiver = null;
    /**
     * Returned by isLaunching; startGame resets it to false before each launch.
     */
    public boolean launching = false;
    public long lastPingTime = 0;
    /**
     * Delay between background node refreshes in milliseconds; the default 300000 is five minutes,
     * and parseNodeConfig replaces it from nodeRefreshTime.
     */
    public long nodeRefreshInterval = 300000;
    /**
     * startPingRunnable sends the literal 26216, which equals this value, so both paths post the
     * same what code to the handler.
     */
    public final int msgStartPing = 26216;
    public final int msgTimeout = 26217;
    public DeviceWhiteEntity deviceWhiteEntity;
    /**
     * Makes sure only one self-rescheduling refresh chain exists; init resets it after clearing
     * the handler's queue.
     */
    public boolean refreshScheduled = false;

    // Asks the handler to start pinging the nodes.
    public Runnable startPingRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = GameService.this.handler.obtainMessage();
            message.what = 26216;
            GameService.this.handler.sendMessage(message);
        }
    };

    // Re-fetches the node list in the background and schedules itself again.
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Passing auto=true lets this refresh update lines and tuning without touching
            // nodeRefreshing or nodeListReady.
            GameService.this.requestNodeList(true);
            // The interval is read again on each run, so a new nodeRefreshTime from the latest
            // config takes effect on the following cycle.
            GameService.this.handler.postDelayed(GameService.this.refreshRunnable, GameService.this.nodeRefreshInterval);
        }
    };

    public GameService() {
    }

    /**
     * Checks again inside the class lock so that two threads calling at the same time for the
     * first time end up with the same instance.
     */
    public static GameService getInstance() {
        if (instance == null) {
            synchronized (GameService.class) {
                if (instance == null) {
                    instance = new GameService();
                }
            }
        }
        return instance;
    }

    /**
     * Validates the tenant key and prepares all per-session state, so it must come before
     * getNodeList, startGame and pingNodes, which depend on prefs, handler and apiClient. Calling
     * it again replaces the handler, client and ping map and restarts every background fetch.
     */
    public void init(String url, Application app, String tenantKey, String key) {
        this.initialized = true;
        application = app;
        this.mMyUser = new MyUser(app);
        this.prefs = app.getSharedPreferences("wlcg_sdk_setting", 0);
        // Stored settings and user data are cleared only when both the new and the stored tenant
        // keys are non-empty and differ; a first init with nothing stored keeps existing
        // preferences.
        if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(this.mMyUser.getTenantKey()) && !tenantKey.equals(this.mMyUser.getTenantKey())) {
            Log.e(TAG, "执行清空数据操作 1111 。。。。。。 user.id --- " + this.mMyUser.getUserid() + "  tenantKey --- " + this.mMyUser.getTenantKey());
            this.prefs.edit().clear().commit();
            this.mMyUser.clearData();
            Log.e(TAG, "执行清空数据操作 222。。。。。。 user.id --- " + this.mMyUser.getUserid() + "  tenantKey --- " + this.mMyUser.getTenantKey());
        }
        // Dropping the old handler's queue stops an earlier refreshRunnable chain and any pending
        // getNodeList timeout before the handler is replaced; without this the old handler would
        // keep firing refreshes.
        try {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a ping result saved by an earlier session so that it is not mistaken for a fresh
        // measurement.
        this.prefs.edit().remove("PINGRESULT").commit();
        this.apiClient = new ZennoRioApiClient(app);
        this.handler = new PingResultHandler(this);
        this.pingResult = new HashMap();
        this.lastError = "";
        this.nodeRefreshing = false;
        this.refreshScheduled = false;
        CrashHandler.INSTANCE.init(app);
        try {
            // The decoded text is turned into a map whose key, secret, secretKey and url entries
            // are read below.
            String keyValues = CryptoUtils.decodeKeyData(tenantKey, key);
            Map keyMap = DeviceUtils.parseToMap(keyValues);
            String tenantKeyS = (String) keyMap.get("key");
            // The match is by containment, not equality: a decoded key of abcXYZ accepts the
            // tenant key XYZ.
            if (StringUtils.isNotEmpty(tenantKeyS) && tenantKeyS.contains(tenantKey)) {
                this.keyValid = true;
                this.mMyUser.setTenantKey(tenantKey);
                this.mMyUser.setSecret((String) keyMap.get("secret"));
                // Has its own try so that a failure storing secretKey does not stop the rest of
                // initialisation.
                try {
                    this.mMyUser.setSecretKey((String) keyMap.get("secretKey"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // An explicit url argument takes priority over the url carried in the key data.
                if (url != null) {
                    hostUrl = url;
                } else {
                    hostUrl = (String) keyMap.get("url");
                }
                // requestNodeList runs first and, as a non-auto fetch, sets nodeRefreshing, so a
                // getNodeList call arriving during startup waits for it instead of starting
                // another fetch.
                requestNodeList(false);
                fetchServerConfig();
                getOperators(tenantKey, null);
                registerNetReceiver();
                return;
            }
            // On a key mismatch nothing is fetched and no receivers are registered.
            this.keyValid = false;
            MyLog.e("初始化----》》", "key 不一致，初始化失败。。。。");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Unregisters first so that calling init again never registers the connectivity and input
     * receivers twice.
     */
    private void registerNetReceiver() {
        unregisterNetReceiver();
        try {
            this.netReceiver = new NetStateBroadcast();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            application.registerReceiver(this.netReceiver, filter);
            InputUtils.INSTANCE.registerReceivers(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls init on the ali engine, if there is one, before dropping the network and input
     * receivers; failures are only logged.
     */
    public void unRegisterEvent() {
        try {
            if (this.aliEngine != null) {
                this.aliEngine.init(application);
            }
            unregisterNetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetReceiver() {
        try {
            if (this.netReceiver != null) {
                NetStateBroadcast receiver = this.netReceiver;
                // The field is cleared before unregistering, so a failing unregister does not
                // leave a stale receiver to be unregistered again.
                this.netReceiver = null;
                application.unregisterReceiver(receiver);
            }
            // Input receivers are unregistered even when no network receiver was registered.
            InputUtils.INSTANCE.unregisterReceivers(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intended for reconnect handling: after a 3 s delay it starts a user-triggered fetch, and
     * only if the device is online, the list is not ready and no fetch is already running.
     */
    public void refreshNodesIfIdle() {
        if (application == null) {
            return;
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isNetworkConnected(GameService.application) && !GameService.isNodeListReady(GameService.this) && !GameService.isNodeRefreshing(GameService.this)) {
                    GameService.callRequestNodeList(GameService.this, false);
                }
            }
        }, 3000L);
    }

    /**
     * Only asks for the server state when a tenant key is stored, which init ensures only after a
     * successful key check; DeviceWhiteLoadListener handles the result.
     */
    private void fetchServerConfig() {
        if (StringUtils.isNotEmpty(this.mMyUser.getTenantKey())) {
            this.apiClient.refreshState(new DeviceWhiteLoadListener(this));
        }
    }

    /**
     * These apiClient wrappers drop the call, without notifying the listener, when neither init
     * nor setHostUrl has created the client yet.
     */
    public void getDefaultConfig(ResutCallBackListener listener) {
        if (this.apiClient != null) {
            this.apiClient.getDefaultConfig(listener);
        }
    }

    public void getLastVersion(String appId, ResutCallBackListener listener) {
        if (this.apiClient != null) {
            this.apiClient.getLastVersion(appId, listener);
        }
    }

    public void getGamePadLayout(String packageName, ResutCallBackListener listener) {
        if (this.apiClient != null) {
            // The listener is wrapped in a ForwardingCallback bound to this service instead of
            // being passed on directly.
            this.apiClient.getGamePadLayout(packageName, new ForwardingCallback(this, listener));
        }
    }

    public void getGameListForNodeId(String nodeId, String game, ResutCallBackListener listener) {
        if (this.apiClient != null) {
            this.apiClient.getGameListForNodeId(nodeId, game, listener);
        }
    }

    /**
     * First stage of a start: it makes sure the node list is ready, then pings the nodes. The
     * listener is kept in resultListener for the ping stage. If the list is not ready, it fails at
     * once when offline (6114); otherwise it starts a fetch if none is running and checks again
     * after 6 s.
     */
    public void getNodeList(ResutCallBackListener listener) {
        if (!this.keyValid) {
            listener.error(6108, "初始化参数校验失败，请检查并重新初始化");
            return;
        }
        this.starting = true;
        this.resultListener = listener;
        if (!this.nodeListReady) {
            if (!DeviceUtils.isNetworkConnected(application)) {
                this.starting = false;
                this.resultListener = null;
                listener.error(6114, "初始化失败，未拿到节点信息，请检查网络");
                return;
            } else {
                if (!this.nodeRefreshing) {
                    Log.e("node ping ----》》》", "init error ..... re initing...");
                    requestNodeList(false);
                }
                // A fixed 6 s wait with no retry. If the fetch completes in 2 s, pinging starts at
                // the 6 s mark; if it completes after 6 s, the caller has already received an
                // error.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!GameService.isNodeListReady(GameService.this)) {
                            GameService.setStarting(GameService.this, false);
                            GameService.setResultListener(GameService.this, null);
                            int code = 6116;
                            // 6116 is the default; it becomes 6115 when the recorded lastError
                            // contains the marker text tested here. The message and the status
                            // report both reuse lastError.
                            if (StringUtils.isNotEmpty(GameService.getLastError(GameService.this)) && GameService.getLastError(GameService.this).contains("时间")) {
                                code = 6115;
                            }
                            String errMsg = "初始化失败，未拿到节点信息，请重新初始化";
                            if (StringUtils.isNotEmpty(GameService.getLastError(GameService.this))) {
                                errMsg = "初始化失败，" + GameService.getLastError(GameService.this);
                            }
                            listener.error(code, errMsg);
                            GameService.this.reportStatus(code, "拉取节点失败--->>" + GameService.getLastError(GameService.this), "", "", "", "", "", "", "");
                            // Clearing lastError keeps a stale reason out of the next getNodeList
                            // timeout.
                            GameService.setLastError(GameService.this, "");
                            return;
                        }
                        Log.e("node ping ----》》》", " start  initing... postDelayed");
                        GameService.this.pingNodes();
                    }
                }, 6000L);
                return;
            }
        }
        // Skips a new ping run while one is in progress; the newer listener still replaced
        // resultListener above.
        if (!WLCGPingUtils.getInstance().isPinging) {
            Log.e("node ping ----》》》", " start  initing... initPingUrls");
            pingNodes();
        }
    }

    /**
     * Same as getNodeList, but the caller's listener is wrapped in a PingNodeCallback.
     */
    public void getNode(ResutCallBackListener listener) {
        getNodeList(new PingNodeCallback(this, listener));
    }

    public void directConnection(String str, String str2, String str3, String str4) {
    }

    /**
     * Looks up the operator for the tenant. On success it stores the parsed ISPEntity, sets ispTag
     * and saves the tag under nodeList_tag, which requestNodeList reads on later fetches.
     */
    public void getOperators(String tenantKey, final ResutCallBackListener listener) {
        if (StringUtils.isNotEmpty(tenantKey)) {
            WLCGCallbackResult callbackResult = new WLCGCallbackResult() {
                @Override
                public void onSuccess(String message) {
                    try {
                        // Parse and storage errors are ignored here, and the listener below still
                        // receives success with the raw message.
                        GameService.ispEntity = (ISPEntity) JSON.parseObject(message, ISPEntity.class);
                        GameService.ispTag = GameService.ispEntity.getTag();
                        if (GameService.getPrefs(GameService.this) != null && StringUtils.isNotEmpty(GameService.ispEntity.getTag())) {
                            GameService.getPrefs(GameService.this).edit().putString("nodeList_tag", GameService.ispEntity.getTag()).commit();
                        }
                    } catch (Exception e) {
                    }
                    if (listener != null) {
                        listener.succes(message);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    Log.e(GameService.TAG, "运营商消息 -- >> 接口请求失败");
                    // A failed lookup clears the previous operator so that no stale tag is used.
                    GameService.ispEntity = null;
                    if (listener != null) {
                        listener.error(code, message);
                    }
                }
            };
            this.apiClient.checkStatus(tenantKey, callbackResult);
        } else {
            ispEntity = null;
            MyLog.e(TAG, "destruction:  6100 参数缺失");
            if (listener != null) {
                listener.error(-1, "租户信息为null");
            }
        }
    }

    /**
     * Cancels a queue entry through apiClient.bindCallback and reports the outcome as a queue
     * event: status 4 with the server message on success, 5 on request failure, and 6 when an
     * argument is empty.
     */
    public void destruction(String tenantKey, String uniqid) {
        if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(uniqid)) {
            WLCGCallbackResult callbackResult = new WLCGCallbackResult() {
                @Override
                public void onSuccess(String message) {
                    QueueEventEntity event = new QueueEventEntity();
                    event.setMessage(message);
                    event.setQueueStatus(4);
                    GameService.getQueueCallback(GameService.this).onQueueEvent(GameService.application, event);
                }

                @Override
                public void onError(String message, int code) {
                    QueueEventEntity event = new QueueEventEntity();
                    event.setMessage("取消失败:请求失败 code = " + code);
                    event.setQueueStatus(5);
                    GameService.getQueueCallback(GameService.this).onQueueEvent(GameService.application, event);
                }
            };
            this.apiClient.bindCallback(tenantKey, uniqid, callbackResult);
            return;
        }
        // Status 6 is the code every input-validation failure in this class sends to
        // queueCallback.
        QueueEventEntity event = new QueueEventEntity();
        event.setQueueStatus(6);
        event.setMessage("destruction 异常:userid/tenantKey is empty");
        this.queueCallback.onQueueEvent(application, event);
    }

    /**
     * Returns null instead of an empty list when no game data is held.
     */
    public List<GameData> getMessageForGame() {
        if (gameDataList != null && gameDataList.size() > 0) {
            return gameDataList;
        }
        return null;
    }

    /**
     * This and most of the stream-control methods below do nothing before startGame has created an
     * engine or after exitGame has released it.
     */
    public void sendMSGToGame(String msg) {
        if (this.gameEngine != null) {
            this.gameEngine.sendMSGToGame(msg);
        }
    }

    public void defaultOnKeyDown(int event, KeyEvent key) {
        if (this.gameEngine != null) {
            this.gameEngine.defaultOnKeyDown(event, key);
        }
    }

    public void defaultOnKeyUp(int event, KeyEvent key) {
        if (this.gameEngine != null) {
            this.gameEngine.defaultOnKeyUp(event, key);
        }
    }

    public void defaultOnGenericMotionEvent(MotionEvent event) {
        if (this.gameEngine != null) {
            this.gameEngine.defaultOnGenericMotionEvent(event);
        }
    }

    /**
     * Turns on the duplicate-launch check in isDuplicateLaunch; it is off until this is called
     * with true.
     */
    public void openVerificationForLastGameData(boolean open) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("verificationForlastgamedatamd5", open).commit();
        }
    }

    /**
     * Compares the encoded launch message with the one startGame stored under lastgamedatamd5,
     * just before its most recent engine start. With the check on, sending the same message twice
     * makes the second call fail with 6120. Any error counts as not duplicate.
     */
    private boolean isDuplicateLaunch(String params) {
        try {
            if (this.prefs.getBoolean("verificationForlastgamedatamd5", false)) {
                String lastPram = this.prefs.getString("lastgamedatamd5", "");
                if (StringUtils.isNotEmpty(lastPram) && params.equals(lastPram)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag is saved to preferences and also applied to a running stream;
     * openTouchForSurfaceView, openAutoReconnectServer, openDebug and setReceiveDateTime only save
     * theirs.
     */
    public void openSensor(boolean open) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("wlcg_open_sensor", open).commit();
        }
        if (this.gameEngine != null) {
            this.gameEngine.openSensor(open);
        }
    }

    public void openTouchForSurfaceView(boolean open) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("wlcg_open_touch", open).commit();
        }
    }

    public void OpenVibration(boolean open) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("wlcg_OpenVibration", open).commit();
        }
        if (this.gameEngine != null) {
            this.gameEngine.OpenVibration(open);
        }
    }

    public void openAutoReconnectServer(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("wlcg_openAutoReconnectServer", value).commit();
        }
    }

    public void openDebug(boolean open) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("wlcg_open_debug", open).commit();
        }
    }

    /**
     * Saved to preferences and applied to the running engine when one exists.
     */
    public void setVideoSize(int value) {
        if (this.prefs != null) {
            this.prefs.edit().putInt("wlcg_VideoSize", value).commit();
        }
        if (this.gameEngine != null) {
            this.gameEngine.setVideoSize(value);
        }
    }

    /**
     * With limitCode 0 the value passes through unchanged; with limitCode 3000 a request for 4000
     * becomes 3000 and a request for 2500 stays 2500.
     */
    public void setBitrate(int value) {
        if (this.gameEngine != null) {
            if (limitCode == 0) {
                this.gameEngine.setBitrate(value);
            } else if (value > limitCode) {
                this.gameEngine.setBitrate(limitCode);
            } else {
                this.gameEngine.setBitrate(value);
            }
        }
    }

    public void setFps(int fps) {
        if (this.gameEngine != null) {
            this.gameEngine.setFps(fps);
        }
    }

    public void setReceiveDateTime(Context context, int value) {
        if (this.prefs != null) {
            this.prefs.edit().putInt("wlcg_ReceiveDateTime", value).commit();
        }
    }

    /**
     * Returns the engine's answer, or an empty string when no stream is running.
     */
    public String setBitrateByLevel(int level) {
        if (this.gameEngine != null) {
            return this.gameEngine.setBitrateByLevel(level);
        }
        return "";
    }

    public void setAVLagThreshold(int audio, int video) {
        if (this.prefs != null) {
            // Both thresholds are saved as one string joined by an underscore, for example 200 and
            // 300 become 200_300.
            this.prefs.edit().putString("wlcg_AVLagThreshold", audio + "_" + video).commit();
        }
        if (this.gameEngine != null) {
            this.gameEngine.setAVLagThreshold(audio, video);
        }
    }

    public void autoBitrateAdjust(int type) {
        if (this.gameEngine != null) {
            this.gameEngine.autoBitrateAdjust(type);
        }
    }

    public void setDecodeFailedTime(int time) {
        if (this.prefs != null) {
            this.prefs.edit().putInt("wlcg_DecodeFailedTime", time).commit();
        }
        if (this.gameEngine != null) {
            this.gameEngine.setDecodeFailedTime(time);
        }
    }

    public void reconnectServer() {
        if (this.gameEngine != null) {
            this.gameEngine.reconnectServer();
        }
    }

    public void setGamePadUserIndex(int userIndex) {
        if (this.gameEngine != null) {
            this.gameEngine.setGamePadUserIndex(userIndex);
        }
    }

    /**
     * Without an API client the listener at once receives the local defaults as JSON, for example
     * {"defaultRate":"HD","bitRate":{"SD":2500,"HD":4000}}; otherwise CodeRateLoadListener
     * receives the account info.
     */
    public void getBitrateConfig(final ResutCallBackListener listener) {
        if (this.apiClient == null) {
            listener.succes(JSON.toJSONString(getBitrate()));
            return;
        }
        this.apiClient.loadAccountInfo(new CodeRateLoadListener(this, listener));
    }

    private Map<String, Object> getBitrate() {
        Map<String, Object> resultParams = new HashMap<>();
        resultParams.put("defaultRate", defaultBitrateLabel);
        Map<String, Integer> bitrate = new HashMap<>();
        // Pairs each value with the label at the same index, giving SD→2500 and HD→4000 with the
        // defaults.
        for (int i = 0; i < bitrateValues.length; i++) {
            bitrate.put(bitrateLabels[i], bitrateValues[i]);
        }
        resultParams.put("bitRate", bitrate);
        return resultParams;
    }

    /**
     * Pings the lines that parseNodeConfig saved under wlcg_node_list, with PingCallback receiving
     * the results. When no lines are saved or the ping setup throws, it instead posts msgStartPing
     * to the handler.
     */
    public void pingNodes() {
        try {
            String nodes = this.prefs.getString("wlcg_node_list", "");
            if (StringUtils.isNotEmpty(nodes)) {
                Log.e("测速列表----》》》", "start ping .....");
                WLCGPingUtils.getInstance().startPing(nodes, new PingCallback(this));
            } else {
                Log.e("node ping ----》》》", "start ping null .....");
                Message msg = this.handler.obtainMessage();
                msg.what = this.msgStartPing;
                this.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("node ping ----》》》", "start ping convert error  .....");
            Message msg2 = this.handler.obtainMessage();
            msg2.what = this.msgStartPing;
            this.handler.sendMessage(msg2);
        }
    }

    /**
     * Called when a node fetch fails: it retries while retrying is set and budget remains,
     * otherwise it ends the round and falls back to the config cached under nodeList_parames.
     */
    private void retryRefreshNodes(boolean auto) {
        this.retryIndex++;
        // retryIndex is incremented before the check, so retryCount 2 allows index values 1 and 2
        // to retry and the third failure falls back.
        if (this.retrying && this.retryIndex <= this.retryCount) {
            requestNodeList(auto);
            return;
        }
        if (this.retrying) {
            this.retrying = false;
        }
        // Resets the retry state before parsing, and parseNodeConfig resets it again on every
        // path.
        this.retryIndex = 0;
        configLoading = false;
        if (this.prefs != null) {
            String config = this.prefs.getString("nodeList_parames", "");
            parseNodeConfig(config, auto);
        }
    }

    /**
     * Fetches the node config only when online and no user-triggered fetch is running;
     * NodeLoadListener receives the reply and gets the auto flag.
     */
    private void requestNodeList(boolean auto) {
        if (DeviceUtils.isNetworkConnected(application) && !this.nodeRefreshing) {
            // Skipped during retries so that the retry budget chosen at the start of a round stays
            // unchanged; a saved operator tag switches off the default operator and allows two
            // retries.
            if (this.prefs != null && !this.retrying) {
                String tag = this.prefs.getString("nodeList_tag", null);
                if (StringUtils.isNotEmpty(tag)) {
                    ispTag = tag;
                    useDefaultIsp = false;
                    this.retryCount = 2;
                }
            }
            // Only user-triggered fetches block others; background refreshes can overlap each
            // other.
            if (!auto) {
                this.nodeRefreshing = true;
            }
            MyLog.e("<<node>>---》》》", "" + System.currentTimeMillis());
            this.apiClient.fetchUserInfo(new NodeLoadListener(this, auto));
        }
    }

    private void initAli(String ext) {
        if (StringUtils.isNotEmpty(ext)) {
            // The ali engine is built at most once per process; a failed attempt leaves aliInited
            // false, so a later config parse can try again.
            if (this.aliInited) {
                Log.w(TAG, "已经init阿里了");
                return;
            }
            try {
                // The ext value is decoded with the stored tenant key, and its key and secret
                // entries become the engine's server info.
                String ext_s = CryptoUtils.decodeKeyData(this.mMyUser.getTenantKey(), ext);
                Map map = DeviceUtils.parseToMap(ext_s);
                String key = (String) map.get("key");
                String secret = (String) map.get("secret");
                this.aliEngine = new GameSdkImpl();
                this.aliEngine.setServerInfo(key, secret);
                this.aliInited = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initALi :" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Decodes the node config with the tenant key and applies it. Optional settings are read in
     * separate try blocks, so a bad value only skips its own group, but threads and timeOut are
     * required: a missing or non-numeric value jumps to the outer catch, sets lastError and leaves
     * nodeListReady unchanged.
     */
    private void parseNodeConfig(String config, boolean auto) {
        try {
            // An empty config is not an error that throws; it only records lastError, and
            // readiness stays unchanged.
            if (StringUtils.isNotEmpty(config)) {
                String nodeList_parames_decode = CryptoUtils.decodeConfig(config, this.mMyUser.getTenantKey());
                com.alibaba.fastjson.JSONObject nodeConfig = JSON.parseObject(nodeList_parames_decode);
                try {
                    String logFreqStr = nodeConfig.getString("logFreq");
                    if (StringUtils.isNotEmpty(logFreqStr)) {
                        logFreq = Integer.parseInt(logFreqStr);
                    }
                } catch (Exception e) {
                }
                // velocityDiffer and nodeRefreshTime share one try, so a bad velocityDiffer also
                // skips the refresh interval.
                try {
                    String velocityDifferStr = nodeConfig.getString("velocityDiffer");
                    if (StringUtils.isNotEmpty(velocityDifferStr)) {
                        velocityDiffer = Integer.parseInt(velocityDifferStr);
                    }
                    String timeStr = nodeConfig.getString("nodeRefreshTime");
                    if (StringUtils.isNotEmpty(timeStr)) {
                        // nodeRefreshTime is in minutes: a value of 10 gives 10 × 60 × 1000 =
                        // 600000 ms.
                        this.nodeRefreshInterval = Long.parseLong(timeStr) * 60 * 1000;
                    }
                } catch (Exception e2) {
                }
                try {
                    String ispTimeOutStr = nodeConfig.getString("ispTimeOut");
                    if (StringUtils.isNotEmpty(ispTimeOutStr)) {
                        ispTimeOut = Long.parseLong(ispTimeOutStr);
                    }
                    String getIspNumStr = nodeConfig.getString("getIspNum");
                    if (StringUtils.isNotEmpty(getIspNumStr)) {
                        getIspNum = Integer.parseInt(getIspNumStr);
                    }
                } catch (Exception e3) {
                }
                String threadsNum = nodeConfig.getString("threads");
                threads = Integer.parseInt(threadsNum);
                String timeOutNum = nodeConfig.getString("timeOut");
                timeOut = Integer.parseInt(timeOutNum);
                // The line list and ext data are saved at the end of this try, so a bad value in
                // any setting above them in this block also skips saving them.
                try {
                    String bandwidthTimeStr = nodeConfig.getString("bandwidthTime");
                    if (StringUtils.isNotEmpty(bandwidthTimeStr)) {
                        bandwidthTime = Integer.parseInt(bandwidthTimeStr);
                    }
                    String pingMaxDownloadStr = nodeConfig.getString("pingMaxDownloadData");
                    if (StringUtils.isNotEmpty(pingMaxDownloadStr)) {
                        pingMaxDownload = Integer.parseInt(pingMaxDownloadStr);
                    }
                    String pingNumStr = nodeConfig.getString("pingNum");
                    if (StringUtils.isNotEmpty(pingNumStr)) {
                        pingNum = Integer.parseInt(pingNumStr);
                    }
                    String broadbandUrlStr = nodeConfig.getString("broadbandUrl");
                    if (StringUtils.isNotEmpty(broadbandUrlStr)) {
                        broadbandUrl = broadbandUrlStr;
                    }
                    // pingNodes reads the line list saved here.
                    this.prefs.edit().putString("wlcg_node_list", nodeConfig.getString("lines")).commit();
                    this.prefs.edit().putString("wlcg_ext", nodeConfig.getString("ext")).commit();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Only a user-triggered parse marks the list ready and sets up the ali engine;
                // background refreshes update values silently.
                if (!auto) {
                    this.nodeListReady = true;
                    initAli(nodeConfig.getString("ext"));
                }
                // The periodic refresh chain is started on the first successful parse and never a
                // second time.
                if (!this.refreshScheduled) {
                    this.refreshScheduled = true;
                    scheduleNodeRefresh();
                }
            } else {
                // This text contains no marker that getNodeList checks for, so a timeout after it
                // reports 6116.
                this.lastError = "未拿到节点信息，请重新初始化(null)";
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            this.lastError = "未拿到节点信息，请重新初始化(解析异常)";
            Log.e("<<node>>---》》》", "解析失败。。。。");
        }
        // This cleanup runs on success, empty input and parse failure alike, so a failed round
        // never leaves nodeRefreshing or retrying set.
        if (!auto) {
            this.nodeRefreshing = false;
        }
        if (this.retrying) {
            this.retrying = false;
        }
        this.retryIndex = 0;
        configLoading = false;
    }

    /**
     * The first background refresh fires after the interval that is current at this moment, which
     * already reflects the config just parsed.
     */
    private void scheduleNodeRefresh() {
        if (this.handler != null) {
            this.handler.postDelayed(this.refreshRunnable, this.nodeRefreshInterval);
        }
    }

    /**
     * Intentionally does nothing; input-device registration is not handled here.
     */
    public void unRegisterInputDevice(Activity activity) {
    }

    public void switchDataRetransmission(boolean open) {
        if (this.gameEngine != null) {
            this.gameEngine.switchDataRetransmission(open);
        }
    }

    public void switchForwardErrorCorrection(boolean open) {
        if (this.gameEngine != null) {
            this.gameEngine.switchForwardErrorCorrection(open);
        }
    }

    public void setCustomSensorParameter(double pitch, double yaw) {
        if (this.gameEngine != null) {
            this.gameEngine.setCustomSensorParameter(pitch, yaw);
        }
    }

    /**
     * Sets the host and creates an API client without a key check; unlike init it creates no
     * handler or preferences, so flows that need those still require init.
     */
    public void setHostUrl(Application app, String url) {
        hostUrl = url;
        application = app;
        if (this.apiClient == null) {
            this.apiClient = new ZennoRioApiClient(app);
        }
    }

    public void registerInputDevice(Activity activity) {
    }

    public void cusDisconnect() {
        if (this.gameEngine != null) {
            this.gameEngine.cusDisconnect();
        }
    }

    /**
     * This overload without a channel does nothing and never calls the listener.
     */
    public void activationForCode(String tenantKey, String userId, String uniqid, ResutCallBackListener listener) {
    }

    /**
     * Forwards to the client with the channel; does nothing if no client exists.
     */
    public void activationForCode(String tenantKey, String userId, String uniqid, String channel, ResutCallBackListener listener) {
        if (this.apiClient != null) {
            this.apiClient.activationForCode(tenantKey, userId, uniqid, channel, listener);
        }
    }

    public void getStartGameParames(Map<String, String> map, ResutCallBackListener listening) {
    }

    /**
     * Game-start requests go to the API client and are dropped when it is missing.
     */
    public void startGameForParames(Map<String, String> map, OnLoadResultListener listener) {
        if (this.apiClient != null) {
            this.apiClient.startGameForParames(map, listener);
        }
    }

    public void newstartGameForParames(Map<String, String> map, OnLoadResultListener listener) {
        if (this.apiClient != null) {
            this.apiClient.newstartGameForParames(map, listener);
        }
    }

    public void startGameForPaas(Map<String, String> map, OnLoadResultListener listener) {
        if (this.apiClient != null) {
            this.apiClient.startGameForPaas(map, listener);
        }
    }

    public void getInstantAndNodes(ResutCallBackListener listener) {
        if (this.apiClient != null) {
            this.apiClient.getInstantAndNodes(listener);
        }
    }

    public void sendHighFqDataToGame(String keyDate, byte[] data, int scale) {
        if (this.gameEngine != null) {
            this.gameEngine.sendHighFqDataToGame(keyDate, data, scale);
        }
    }

    public void sendDataToGameWithKey(String keyDate, byte[] data, int num) {
        if (this.gameEngine != null) {
            this.gameEngine.sendDataToGameWithKey(keyDate, data, num);
        }
    }

    public void sendDataToGame(byte[] data, int num) {
        if (this.gameEngine != null) {
            this.gameEngine.sendDataToGame(data, num);
        }
    }

    public void customOperatorForType(String type) {
        if (this.gameEngine != null) {
            this.gameEngine.customOperatorForType(type);
        }
    }

    public void onCustomMouseEvent(int x, int y, int button, int action) {
        if (this.gameEngine != null) {
            this.gameEngine.onCustomMouseEvent(x, y, button, action);
        }
    }

    public void onCustomTouchEvent(MotionEvent event) {
        if (this.gameEngine != null) {
            this.gameEngine.onCustomTouchEvent(event);
        }
    }

    public void onGamePadAxis(int userIndex, int axis, int x, int y) {
        if (this.gameEngine != null) {
            this.gameEngine.onGamePadAxis(userIndex, axis, x, y);
        }
    }

    public void onGamePadButton(int userIndex, int button, int action) {
        if (this.gameEngine != null) {
            this.gameEngine.onGamePadButton(userIndex, button, action);
        }
    }

    public void onKeyBoardEvent(int keyCode, int action) {
        if (this.gameEngine != null) {
            this.gameEngine.onKeyBoardEvent(keyCode, action);
        }
    }

    /**
     * Reports the launching flag, which startGame resets to false.
     */
    public boolean isLaunching() {
        return this.launching;
    }

    /**
     * Handles a scheduling message. A message without identiType is saved under SDKMSG for
     * startGameFromSaved and echoed as status 1. A message with identiType is treated as a queue
     * update, which needs a non-empty token and a numeric queueStatus. Any JSON error, such as a
     * missing token key (org.json's getString throws then), ends in a status 6 event.
     */
    public void prepareGame(String message) {
        if (!this.initialized) {
            MyLog.e("StartService", "prepareGame:  6108 初始化参数校验失败，请检查并重新初始化");
            return;
        }
        try {
            // Removing the previous saved message first means a queued message never leaves an
            // older direct-start message behind for startGameFromSaved.
            this.prefs.edit().remove("SDKMSG").commit();
            JSONObject jObject = new JSONObject(message);
            if (!jObject.has("identiType")) {
                this.prefs.edit().putString("SDKMSG", message).commit();
                QueueEventEntity event = new QueueEventEntity();
                event.setQueueStatus(1);
                event.setMessage(message);
                this.queueCallback.onQueueEvent(application, event);
                return;
            }
            // The queue manager is created once and reused, and its token is updated on each valid
            // message.
            if (this.queueManager == null) {
                this.queueManager = new QueueManager(this.queueCallback);
            }
            this.token = jObject.getString("token");
            if (StringUtils.isEmpty(this.token)) {
                QueueEventEntity event2 = new QueueEventEntity();
                event2.setQueueStatus(6);
                event2.setMessage("prepareGame异常:token is empty");
                this.queueCallback.onQueueEvent(application, event2);
                return;
            }
            String queueStatus = jObject.getString("queueStatus");
            if (queueStatus == null || !DeviceUtils.isNumeric(queueStatus)) {
                QueueEventEntity event3 = new QueueEventEntity();
                event3.setQueueStatus(6);
                event3.setMessage("prepareGame异常:queueStatus是null或者不是纯数字");
                this.queueCallback.onQueueEvent(application, event3);
                return;
            }
            // The event carries the numeric status together with seatNo and queuingSize; if either
            // of those keys is missing, the catch below reports status 6.
            this.queueManager.setToken(this.token);
            QueueEventEntity event4 = new QueueEventEntity();
            event4.setQueueStatus(jObject.getInt("queueStatus"));
            event4.setSeatNo(jObject.getString("seatNo"));
            event4.setQueuingSize(jObject.getString("queuingSize"));
            this.queueCallback.onQueueEvent(application, event4);
        } catch (Exception e) {
            e.printStackTrace();
            QueueEventEntity event5 = new QueueEventEntity();
            event5.setQueueStatus(6);
            event5.setMessage("prepareGame异常:" + e.getLocalizedMessage());
            this.queueCallback.onQueueEvent(application, event5);
        }
    }

    /**
     * Only hands the token to the queue manager, which must already exist.
     */
    private void startQueue(String token) {
        this.queueManager.setToken(token);
    }

    /**
     * Leaves the queue using the token from the last queued prepareGame; does nothing if no queue
     * message was ever handled.
     */
    public void exitGameQueue() {
        if (this.queueManager == null) {
            return;
        }
        this.queueManager.requestWithCallback(this.token);
    }

    /**
     * Reports server lines only when both an API client and a line list exist; client errors are
     * only logged.
     */
    public void reportServerLines(String tag, String info) {
        if (this.apiClient != null) {
            if (this.serverLines != null) {
                try {
                    this.apiClient.reportServerLines(tag, info, this.serverLines);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setCustomData(String data) {
    }

    public void startGameOnSurface(Activity activity, SurfaceView surfaceView, int type, WLCGListener listener) {
    }

    public void applyStartParams(Map<String, String> keyValue, int breakResume) {
    }

    /**
     * Enables or pauses the stream of the running engine.
     */
    public void setGameSwitch(boolean isActive) {
        if (this.gameEngine != null) {
            this.gameEngine.setStreamEnabled(isActive);
        }
    }

    public void onResume() {
        if (this.gameEngine != null) {
            this.gameEngine.onResume();
        }
    }

    public void onPause() {
        if (this.gameEngine != null) {
            this.gameEngine.onPause();
        }
    }

    /**
     * Stops the running stream and releases the engine so that forwarding calls stop; it also
     * clears game data and the pending getNodeList state.
     */
    public void exitGame(boolean isBackGround) {
        if (this.gameEngine != null) {
            this.gameEngine.exitGame(isBackGround);
            // Set to null after exitGame so that a second call does not exit the same engine
            // twice.
            this.gameEngine = null;
        }
        if (gameDataList != null && gameDataList.size() > 0) {
            gameDataList.clear();
        }
        this.starting = false;
        this.resultListener = null;
    }

    /**
     * Only stored here; startGame passes it to the engine it creates, so it applies to the next
     * launch.
     */
    public void enableLowDelayAudio(boolean isLowDelay) {
        this.lowDelayAudio = isLowDelay;
    }

    /**
     * Validates a launch message and starts streaming. The checks run in order and report through
     * notifyStartError: missing arguments 6100 (no callback when the listener itself is null),
     * invalid key 6108, duplicate 6120, missing auth or verify 6101, verify mismatch 6102,
     * undecodable auth 6103, and any other parse error 6104.
     */
    public void startGame(Activity activity, FrameLayout gamelayout, int type, String message, String customValidate, WLCGListener listener) {
        if (application == null || activity == null || gamelayout == null || message == null || listener == null) {
            if (listener != null) {
                notifyStartError(6100, "启动参数缺失", listener);
                return;
            }
            return;
        }
        if (!this.keyValid) {
            notifyStartError(6108, "初始化参数校验失败，请检查并重新初始化", listener);
            return;
        }
        this.launching = false;
        // Only 0 and 1 are accepted; anything else falls back to 0.
        int startType = 0;
        if (type == 1 || type == 0) {
            startType = type;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        // The encoded message acts as the duplicate-launch fingerprint; it is stored only once the
        // engine is about to start.
        String paramsMd5 = EncodeUtils.encode(message);
        if (isDuplicateLaunch(paramsMd5)) {
            notifyStartError(6120, "同一个调度串重复请求启动游戏", listener);
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject nodeConfig = JSON.parseObject(message);
            String gamekeyLoop = nodeConfig.getString("auth");
            String customValid = nodeConfig.getString("verify");
            // verify must equal the value derived from auth, which binds the two fields together.
            String loopAdd = EncodeUtils.computeVerify(gamekeyLoop);
            if (StringUtils.isEmpty(gamekeyLoop) || StringUtils.isEmpty(customValid)) {
                notifyStartError(6101, "启动游戏参数缺失", listener);
                return;
            }
            if (!customValid.equals(loopAdd)) {
                notifyStartError(6102, "启动游戏参数校验错误", listener);
                return;
            }
            // The decoded auth text becomes the device parameter map, which must contain c, the
            // codec code.
            String apiUrl = CryptoUtils.decodeAuth(gamekeyLoop);
            Map<String, String> devParams = DeviceUtils.parseToMap(apiUrl);
            if (devParams == null) {
                notifyStartError(6103, "启动游戏参数不完整", listener);
                return;
            }
            try {
                // Optional: a missing or invalid limitCode keeps the cap from an earlier launch.
                String limitCodeStr = nodeConfig.getString("limitCode");
                limitCode = Integer.parseInt(limitCodeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 18 is H264, 21 is H265
            int cs = Integer.parseInt(devParams.get("c"));
            // Any code other than 18 or 21 falls back to 18, for example 5 becomes 18; a missing
            // or non-numeric c makes the parse above throw and ends in 6104.
            if (cs != 18 && cs != 21) {
                cs = 18;
            }
            // H265 is downgraded to H264 on devices without a usable H265 decoder, and the caller
            // is told through startGameInfo with 6082.
            if (cs == 21 && !DeviceUtils.isCanUseH265Codec()) {
                notifyStartInfo(6082, "当前设备不支持H265,自动切换为H264解码", listener);
                cs = 18;
            }
            String provider = nodeConfig.getString("provide");
            // A provider containing ali selects the ali engine and anything else selects
            // WLCGAdapter; a missing provide entry throws and ends in 6104.
            int openProvider = provider.contains("ali") ? 2 : 1;
            if (openProvider == 1) {
                this.gameEngine = new WLCGAdapter();
            } else if (openProvider == 2) {
                if (this.aliEngine != null) {
                    this.gameEngine = this.aliEngine;
                } else {
                    this.gameEngine = new GameSdkImpl();
                }
            } else {
                this.gameEngine = new WLCGAdapter();
            }
            // The decoded device parameters are added to the message as JSON under gameparame
            // before the whole message is passed to the engine.
            nodeConfig.put("gameparame", JSON.toJSONString(devParams));
            this.gameEngine.enableLowDelayAudio(this.lowDelayAudio);
            // The fingerprint is saved just before the engine starts, so failed validations never
            // count toward the duplicate check.
            this.prefs.edit().putString("lastgamedatamd5", paramsMd5).commit();
            this.gameEngine.startStreamWithKeys(activity, gamelayout, startType, cs, nodeConfig.toString(), customValidate, listener);
        } catch (Exception e2) {
            e2.printStackTrace();
            notifyStartError(6104, "启动参数解析失败，请检查参数", listener);
        }
    }

    /**
     * Same as startGame with an empty customValidate.
     */
    public void startGameWithParams(Activity activity, FrameLayout gamelayout, int type, String message, WLCGListener listener) {
        startGame(activity, gamelayout, type, message, "", listener);
    }

    /**
     * Starts from the message that prepareGame saved for non-queued launches; with nothing saved,
     * the listener receives 6100.
     */
    public void startGameFromSaved(Activity activity, FrameLayout gamelayout, int type, WLCGListener listener) {
        String message = this.prefs.getString("SDKMSG", "");
        if (StringUtils.isNotEmpty(message)) {
            startGameWithParams(activity, gamelayout, type, message, listener);
        } else {
            notifyStartError(6100, "启动参数缺失", listener);
        }
    }

    /**
     * Every start failure both reaches the listener, with customerCode, and is reported to the
     * server with blank extra fields.
     */
    private void notifyStartError(int errorCode, String errorMsg, WLCGListener listener) {
        listener.startGameError(errorCode, customerCode, errorMsg);
        reportStatus(errorCode, errorMsg, "", "", "", "", "", "", "");
    }

    private void notifyStartInfo(int infoCode, String infoMsg, WLCGListener listener) {
        listener.startGameInfo(infoCode, infoMsg);
        reportStatus(infoCode, infoMsg, "", "", "", "", "", "", "");
    }

    /**
     * Does nothing without an API client, so failures before init are not reported.
     */
    public void reportStatus(int code, String message, String ext1, String ext2, String ext3, String ext4, String ext5, String ext6, String ext7) {
        if (this.apiClient != null) {
            this.apiClient.reportStatus(code, message, ext1, ext2, ext3, ext4, ext5, ext6, ext7);
        }
    }

    /**
     * Returns the running engine's version, or a fixed fallback string when no stream is active.
     */
    public String getSDKVersion() {
        if (this.gameEngine != null) {
            return this.gameEngine.getSDKVersion();
        }
        return "wl_V3.3.0_20220121_8.8.0";
    }

    public String getBizData() {
        return DeviceUtils.getDeviceInfo();
    }

    /**
     * Wraps the ali engine's business data under aliData. With no ali engine the value is null,
     * and fastjson's default serialization then leaves the entry out, so the result is an empty
     * object.
     */
    public String getExtData() {
        Map lastGameExt = new HashMap();
        lastGameExt.put("aliData", getAliBizData());
        return JSON.toJSONString(lastGameExt);
    }

    private String getAliBizData() {
        if (this.aliEngine != null) {
            return this.aliEngine.getBizData();
        }
        return null;
    }
}
