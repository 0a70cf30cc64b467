/*
 * Runs a remote game-streaming session for the app through one lazily created, process-wide object
 * that keeps tenant setup, node-list and speed-test state, and a per-session engine. init must
 * come first: it decrypts the tenant parameters, marks them valid, starts an asynchronous
 * node-list fetch and queues a one-shot idle task that registers input and crash handling.
 * startGame then checks and decrypts the start string, picks WLCGAdapter or GameSdkImpl as
 * gameSdk, and most later setters and input methods forward to that object, doing nothing while it
 * is null. Services come from ServiceRegistry, which the static block fills, and state is shared
 * through public and static fields, the mStorageProtol key-value store and static accessor methods
 * that callback classes call. exitGame ends the session and clears the per-session fields.
 */
package app.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.util.TextBuilder;
import app.report.ReportFactory;
import app.sdk.api.AudioVideoHandler;
import app.sdk.api.BandwidthProvider;
import app.sdk.api.ClearStarter;
import app.sdk.api.DataSender;
import app.sdk.api.DisplayCutoutHelper;
import app.sdk.api.FileUploader;
import app.sdk.api.GameByteDataListener;
import app.sdk.api.GameDataHandler;
import app.sdk.api.GameInfoListener;
import app.sdk.api.GameReporter;
import app.sdk.api.GameSessionListener;
import app.sdk.api.GsDeviceHandler;
import app.sdk.api.ImeHandler;
import app.sdk.api.LifecycleDelegate;
import app.sdk.api.MessageInterceptor;
import app.sdk.api.MultiWindowHelper;
import app.sdk.api.NetworkMeasurer;
import app.sdk.api.NetworkReportService;
import app.sdk.api.NetworkStatsReporter;
import app.sdk.api.ProtobufReportFilter;
import app.sdk.api.ResendDataHandler;
import app.sdk.api.SpeedMeasureRequester;
import app.sdk.api.SuperResolutionManager;
import app.sdk.api.TenantConfigProvider;
import app.sdk.api.TouchReportFilter;
import app.sdk.api.UploadFailureRecorder;
import app.sdk.api.VideoStateHandler;
import app.sdk.api.http.SdkHttpApi;
import app.sdk.api.http.WlcgDemoApiImpl;
import app.input2.InputUtils;
import app.input.convert.ConvertInfoFetcher;
import app.input.convert.JoystickConverter;
import app.input.convert.KeyMappingConvert;
import app.sdk.GameSdk;
import app.sdk.util2.WLCGAdapter;
import app.sdk.impl.GameSdkImpl;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;
import app.device2.CryptoUtils;
import app.devinfo.ui.CommonUtils;
import app.overlay.VersionOverlay;
import app.device2.EncodeUtils;
import app.sdk.util.config.GameSdkConfigHolder;

import com.obrevo.DistributePingRunnable;
import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.DeviceModeEntity;
import com.obrevo.entities.DeviceWhiteEntity;
import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.GameSchemeEnum;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.entities.ImeResendTypeEnum;
import com.obrevo.entities.NodesResult;
import com.obrevo.entities.PlatFormEnum;
import com.obrevo.entities.ResendDataEnum;
import com.obrevo.entities.SdkSendDataEnum;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.http.WLCGPingUtils;
import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.model.IWLCGUserModel;
import com.obrevo.model.WLCGUserModelImpl;
import com.obrevo.protocol.impl.ActivityStateImpl;
import com.obrevo.protocol.impl.ArmGameDataImpl;
import com.obrevo.protocol.impl.CanReportProSerializeFailImpl;
import com.obrevo.protocol.impl.ClearCacheDataImpl;
import com.obrevo.protocol.impl.CloudCMDParamsImpl;
import com.obrevo.protocol.impl.CloudImeImpl;
import com.obrevo.protocol.impl.DelAliOssUnCompletePartUploadImpl;
import com.obrevo.protocol.impl.GSDeviceStatusImpl;
import com.obrevo.protocol.impl.GameCameraImpl;
import com.obrevo.protocol.impl.GetBandWidthImplForXc;
import com.obrevo.protocol.impl.GetLocalDisplayCutoutParamImpl;
import com.obrevo.protocol.impl.GetTenantConfigImpl;
import com.obrevo.protocol.impl.InterceptStartGameInfoImpl;
import com.obrevo.protocol.impl.MeasureNetworkSpeedImpl;
import com.obrevo.protocol.impl.OpenAudioSyncImpl;
import com.obrevo.protocol.impl.ProxyGamePlatformDataImpl;
import com.obrevo.protocol.impl.ReportSdkInfoFromStartGameInfoImpl;
import com.obrevo.protocol.impl.ReportStatisticsDataImpl;
import com.obrevo.protocol.impl.ReportToPaasImpl;
import com.obrevo.protocol.impl.ReportTouchFibonacciIntervalImpl;
import com.obrevo.protocol.impl.ResendSomeDataImpl;
import com.obrevo.protocol.impl.SendMsg2CloudImpl;
import com.obrevo.protocol.impl.StateSyncImpl;
import com.obrevo.protocol.impl.StatisticsNetworkImpl;
import com.obrevo.protocol.impl.UploadFileToAliOssImpl;
import com.obrevo.protocol.impl.gamenode.GetGameNodeListImpl;
import com.obrevo.utils.MobileNetworkTouchUtils;
import com.obrevo.utils.WLCGCallbackResult;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.entity.VideoEncoderModeEnum;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.check_playperformance.entity.CheckPlayPerformanceConstants;
import com.eldanex.check_playperformance.protocol.CheckPlayPerformanceImpl;
import com.eldanex.check_playperformance.protocol.CheckPlayPerformanceProtocol;
import com.eldanex.storage.AsyncTask;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State falls into two groups: session state (gameSdk, mWLCGListener, bitrate gears), which
 * exitGame resets, and tenant state (init key, node flags, storage, handler), which init rebuilds.
 * Nearly every field is public or has a static accessor, so callback classes read and write it
 * directly. When changing a flag, check those accessors as well as the methods here.
 */
public class PlatformSdk {
    /**
     * The tag is built once and shared by every log call in this class and its nested handler.
     */
    public static final String TAG = TAGUtils.buildLogTAG("StartService");
    /**
     * This is static and set by init and setHostUrl. Null means the object is not initialised:
     * reportSdkInfo2 drops reports, startGame fails with 6100 and sendFileToServer returns false.
     */
    public static Application mApplication;
    public String initParams;
    public String initKey;
    public IWLCGUserModel userModel;
    public GameSdk gameSdk;
    /**
     * This static list is shared across sessions. getMessageForGame hands out the live list
     * without copying it, and exitGame empties it.
     */
    public static List<GameData> gameMessages = new ArrayList<>();
    public static PlatformSdk instance;
    /**
     * Filled by setPluginDecoderWhiteList. A parse failure there keeps the previous value.
     */
    public DeviceWhiteEntity deviceWhiteList;//设置白名单，适配设备
    /**
     * In this file the field is only read: sendPingResultToServer skips all reporting while it is
     * null.
     */
    public List<ServerLineEntity> serverLines;
    /**
     * Set true by parseNodeListResult for a non-periodic fetch. getNodeList and onNetworkChange
     * read it to decide whether to fetch again.
     */
    public boolean nodeListFetched = false;
    /**
     * Set by init from the decrypted parameters. startGame, getNodeList and requestGameNodes
     * refuse to work with code 6108 while it is false.
     */
    public boolean initParamsValid = false;
    public MyUser mMyUser;
    /**
     * Defaults to true. The value is pushed into each new gameSdk inside startGame, so a change
     * made during a session takes effect at the next start.
     */
    public boolean lowDelayAudio = true;

    public WLCGListener mWLCGListener;
    public String deviceId;

    /**
     * Created once on the main looper by the first init and reused afterwards. Later inits only
     * clear its pending callbacks.
     */
    public Handler mainHandler;
    /**
     * This is true while a non-periodic node fetch is in flight. requestNodeList returns early
     * while it is set, so at most one such fetch runs at a time.
     */
    public boolean nodeFetching = false;
    /**
     * Holds the reason for the last failed node fetch. getNodeList turns it into an error message
     * and then clears it.
     */
    public String nodeErrorMsg = "";

    public boolean debugEnabled = false;

    /**
     * The delay between periodic node refreshes, in milliseconds; the default is 5 minutes.
     * applyServerConfig replaces it with nodeRefreshTime minutes times 60000, so 10 gives 600000.
     */
    public long nodeRefreshInterval = 300000L;
    /**
     * The maximum number of retries in retryGetNodeAgain. requestNodeList raises it to 2 when a
     * node-list tag is cached.
     */
    public int pingRetryCount = 1;

    /**
     * The id is read from the "wl_hotfix_sdk" store on first use and cached in deviceId. While the
     * stored value is empty, every call reads the store again; this needs mApplication to be set.
     */
    public String getAppDeviceId() {
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = WLStorageFactory.getInstance().getStorageProtocol(mApplication, "wl_hotfix_sdk").getString("app_device_id", "");
        }
        return this.deviceId;
    }
    /**
     * Set through setRetryNodeRequest. While true, requestNodeList skips the cached-tag lookup and
     * retryGetNodeAgain keeps retrying. Both parseNodeListResult and the final retry clear it.
     */
    public boolean retryNodeRequest = false;
    /**
     * Counts retries against pingRetryCount. It is reset to 0 whenever a fetch ends.
     */
    public int nodeRetryCount = 0;

    /**
     * Stays null until init opens the "wlcg_sdk_setting" store. Setters usable before init guard
     * against null; startGame and the node methods assume it exists.
     */
    public StorageProtol mStorageProtol;//获取缓存服务的协议对象
    /**
     * Within this file only startGame writes this field, resetting it to false at each start.
     */
    public boolean gameStarted = false;
    public boolean useOpenGLRender = false;
    public boolean use1080VideoFormat = false;
    public boolean useHuaweiLowLatency = false;
    /**
     * Copied from the StartGameEntity at each startGame and passed on to gameSdk.startGame.
     */
    public boolean isControlClient = false;

    /**
     * Overwritten at each startGame from the StartGameEntity, so values set before a start do not
     * persist into it.
     */
    public boolean channelEncrypt = true;
    public boolean openVerification = false;
    public boolean autoReconnectServer = false;

    /**
     * Set from "schemeType" in dotStartGame. sendStrToClipboard routes by its ordinal, so
     * reordering GameSchemeEnum changes the routing.
     */
    public GameSchemeEnum gameScheme = GameSchemeEnum.UNKNOW_GAME_SCHEME;
    /**
     * Null means the app has never called openAutoReconnectServer. startGame writes the stored
     * reconnect flag only when this is non-null and otherwise keeps what is already stored.
     */
    public Boolean autoReconnectSetting = null;
    /**
     * Both isPingEnabled and isUseServiceMeasure return this flag. initPingUrls uses it to choose
     * the registered NetworkMeasurer over WLCGPingUtils.
     */
    public boolean pingEnabled = true;

    /**
     * -1 means no range is set. setBitrateRange stores the last range, exitGame resets both gears
     * to -1, and the comparison in setBitrateRange reads minBitrateGear.
     */
    public int minBitrateGear = -1;
    public int maxBitrateGear = -1;
    /**
     * One object lives for the whole process. genericSet and openAutoReconnectServer mutate it,
     * and it is handed to each new gameSdk and pushed again after every change.
     */
    public GameAdapterParamEntity gameAdapterParam = new GameAdapterParamEntity();

    /**
     * Comes from init's hostUrl argument or, when that is null, from the "url" value of the
     * decrypted init parameters. It is also copied into MyUser.
     */
    public static String HOST_URL;//域名地址
    /**
     * Replaced on each operator query: parsed on success, null on failure or when the key is
     * empty.
     */
    public static ISPEntity ispEntity;

    public MyUser getMyUser() {
        return this.mMyUser;
    }

    public GameSchemeEnum getGameScheme() {
        return this.gameScheme;
    }

    public WLCGListener getWLCGListener() {
        return this.mWLCGListener;
    }

    public boolean isGameStarted() {
        return this.gameStarted;
    }

    /**
     * Each call with the flag set also reports 6166 through gameSdk, so calls made during a
     * session leave a trace in the reports.
     */
    public boolean isUse1080VideoFormat() {
        if (this.gameSdk != null && this.use1080VideoFormat) {
            this.gameSdk.reportError(6166, "根据白名单设置了1080p的VideoFormat");
        }
        return this.use1080VideoFormat;
    }

    /**
     * This has the same reporting side effect as isUse1080VideoFormat.
     */
    public boolean isUseHuaweiLowLatency() {
        if (this.gameSdk != null && this.useHuaweiLowLatency) {
            this.gameSdk.reportError(6166, "根据白名单设置了华为手机的解码器低延迟");
        }
        return this.useHuaweiLowLatency;
    }

    public boolean isPingEnabled() {
        return this.pingEnabled;
    }

    /**
     * This returns pingEnabled, the same flag isPingEnabled returns.
     */
    public boolean isUseServiceMeasure() {
        return this.pingEnabled;
    }

    //native通知onUdpConnected(6123)后为true
    public boolean isUDPConnected() {
        // Within this file only startGame writes gameStarted, resetting it to false at each start.
        return this.gameStarted;
    }

    /**
     * OpenGL is chosen when the whitelist flag is set or when the lower-cased Build.MODEL contains
     * the substring tested below. Each call with a session reports 6166 with the choice made.
     */
    public boolean isUseOpenGLRender() {
        boolean useOpenGL = false;
        if (this.useOpenGLRender) {
            useOpenGL = true;
        } else if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toLowerCase().contains("mitv")) {
            useOpenGL = true;
        }
        if (this.gameSdk != null) {
            this.gameSdk.reportError(6166, useOpenGL ? "使用了白名单中的OpenGL渲染" : "普通的SurfaceView渲染");
        }
        return useOpenGL;
    }

    static {
        // Runs once at class load, before getInstance can return, so every
        // ServiceRegistry.getService lookup in this class finds these implementations. Replacing
        // an implementation means changing its line here. A lookup for a type that is not
        // registered returns null, which is why callers check the result.
        ServiceRegistry.registerService(GameControl.GamePadEventListener.class, new KeyMappingConvert());
        ServiceRegistry.registerService(GameControl.ConvertInfoProtocol.class, new ConvertInfoFetcher());
        ServiceRegistry.registerService(GameControl.JoyKeyHandler.class, new JoystickConverter());
        ServiceRegistry.registerService(GameByteDataListener.class, new ArmGameDataImpl());
        ServiceRegistry.registerService(ClearStarter.class, new ClearCacheDataImpl());
        ServiceRegistry.registerService(GameSessionListener.class, new ProxyGamePlatformDataImpl());
        ServiceRegistry.registerService(GameInfoListener.class, new ReportStatisticsDataImpl());
        ServiceRegistry.registerService(BandwidthProvider.class, new GetBandWidthImplForXc());
        ServiceRegistry.registerService(SpeedMeasureRequester.class, new GetGameNodeListImpl());
        ServiceRegistry.registerService(MessageInterceptor.class, new InterceptStartGameInfoImpl());
        ServiceRegistry.registerService(SdkHttpApi.class, new WlcgDemoApiImpl());
        ServiceRegistry.registerService(TouchReportFilter.class, new ReportTouchFibonacciIntervalImpl());
        ServiceRegistry.registerService(NetworkReportService.class, new ReportToPaasImpl());
        ServiceRegistry.registerService(GameReporter.class, new ReportSdkInfoFromStartGameInfoImpl());
        ServiceRegistry.registerService(TenantConfigProvider.class, new GetTenantConfigImpl());
        ServiceRegistry.registerService(NetworkStatsReporter.class, new StatisticsNetworkImpl());
        ServiceRegistry.registerService(AudioVideoHandler.class, new OpenAudioSyncImpl());
        ServiceRegistry.registerService(VideoStateHandler.class, new GameCameraImpl());
        ServiceRegistry.registerService(DataSender.class, new SendMsg2CloudImpl());
        ServiceRegistry.registerService(NetworkMeasurer.class, new MeasureNetworkSpeedImpl());
        ServiceRegistry.registerService(CheckPlayPerformanceProtocol.class, new CheckPlayPerformanceImpl());
        ServiceRegistry.registerService(GsDeviceHandler.class, new GSDeviceStatusImpl());
        ServiceRegistry.registerService(ProtobufReportFilter.class, new CanReportProSerializeFailImpl());
        ServiceRegistry.registerService(MultiWindowHelper.class, new ActivityStateImpl());
        // The log line records that this block registers no SuperResolutionManager. Each lookup of
        // that type below is null-checked, and dotStartGame clears GameActivity.sSuportSr when it
        // finds none.
        Log.d(TAG, "not register sr protocol");
        ServiceRegistry.registerService(LifecycleDelegate.class, new StateSyncImpl());
        ServiceRegistry.registerService(GameDataHandler.class, new CloudCMDParamsImpl());
        ServiceRegistry.registerService(ImeHandler.class, new CloudImeImpl());
        ServiceRegistry.registerService(DisplayCutoutHelper.class, new GetLocalDisplayCutoutParamImpl());
        ServiceRegistry.registerService(ResendDataHandler.class, new ResendSomeDataImpl());
        ServiceRegistry.registerService(FileUploader.class, new UploadFileToAliOssImpl());
        ServiceRegistry.registerService(UploadFailureRecorder.class, new DelAliOssUnCompletePartUploadImpl());
    }

    /**
     * This undoes initGameSdk: it releases GameSdkConfigHolder and unregisters InputUtils against
     * the same Application.
     */
    private void unregisterGameSdk() {
        GameSdkConfigHolder.getInstance().release(mApplication);
        InputUtils.INSTANCE.unregister(mApplication);
    }

    /**
     * Returns null until initAliSdk has created aliGameSdk, so getExtData can put a null "aliData"
     * value.
     */
    private String getBizDataFromSdk() {
        if(this.aliGameSdk != null) {
            return this.aliGameSdk.getBizData();
        }
        return null;
    }

    /**
     * Runs from the one-shot IdleTaskHandler after a valid init, or through callInitGameSdk. It
     * pairs with unregisterGameSdk.
     */
    private void initGameSdk() {
        GameSdkConfigHolder.getInstance().init(mApplication);
        InputUtils.INSTANCE.register(mApplication);
    }

    /**
     * Called at the end of a successful startGame. Both handlers keep a reference to this object,
     * and exitGame detaches them through clearCallbacks.
     */
    private void registerCallbacks() {
        //监听InputCommandBuilder里面的序列化异常
        InputCommandBuilder.getInstance().setFailListener(new CommandSerializeFailHandler(this));
        //监听InputEncoder里面的序列化异常
        InputEncoder.getInstance().setFailListener(new ProtobufSerializeFailHandler(this));
    }

    /**
     * workManagerInited keeps a second init from calling WorkManager.initialize again, which would
     * throw. A failed attempt leaves the flag false, so the next init tries again.
     */
    private void initWorkManager() {
        if (!workManagerInited) {
            Log.d(TAG, "workmanager will init");
            try {
                WorkManager.initialize(mApplication, new Configuration.Builder().build());
                Log.d(TAG, "workmanager init success");
                workManagerInited = true;
            } catch (Exception e) {
                Log.e(TAG, "Acme initWorkmanager ------ ");
            }
        } else {
            Log.w(TAG, "workmanager is already init");
        }
    }

    /**
     * The explicit cast picks the ProtobufSerializeFailListener overload of setFailListener when
     * null is passed.
     */
    private void clearCallbacks() {
        InputCommandBuilder.getInstance().setFailListener(null);
        InputEncoder.getInstance().setFailListener((ProtobufSerializeFailListener) null);
    }

    /**
     * This takes the next queued speed-test task and runs it on the calling thread. When the queue
     * is empty it clears pingTaskRunning, so the next enqueuePingTask runs at once instead of
     * queueing. In this file it is reached only through runNextPingTaskStatic.
     */
    private void runNextPingTask() {
        Runnable runnable = pingTaskQueue.poll();
        if (runnable != null) {
            pingTaskRunning = true;
            runnable.run();
        } else {
            pingTaskRunning = false;
            Log.w(TAG, "----测速任务执行完毕----");
        }
    }

    /**
     * The first refresh is posted one interval after the first successful fetch, and
     * nodeRefreshTask reposts itself after that.
     */
    private void scheduleNodeRefresh() {
        if (mainHandler != null) {
            mainHandler.postDelayed(nodeRefreshTask, nodeRefreshInterval);
        }
    }

    /**
     * Overwritten by the "h" value of the start parameters when that value is present.
     */
    public static String gameHost;
    /*************  ali    *****************/
    public GameSdkImpl aliGameSdk;
    /**
     * Set only after a successful decrypt and setup in initAliSdk. A failure leaves it false, so
     * the next node fetch tries again.
     */
    public boolean aliInited;

    /**
     * Builds aliGameSdk from the "ext" value of the node list. That value is decrypted with the
     * tenant key and parsed as a query string into key and secret. An empty ext does nothing; a
     * repeat call after success only logs.
     */
    private void initAliSdk(String ext){
        if(StringUtils.isNotEmpty(ext)){
            if(aliInited){
                Log.w(TAG,"已经init阿里了");
                return;
            }
            try {
                // This needs the tenant key that init stored in MyUser. A decrypt or parse failure
                // is caught below and only logged.
                String parame = CryptoUtils.decryptWithPrefixKey(mMyUser.getTenantKey(), ext);
                Map<String, String> queryString = CommonUtils.parseQueryString(parame);
                String key = queryString.get("key");
                String secret = queryString.get("secret");
                aliGameSdk = new GameSdkImpl();
                aliGameSdk.setExtraParam(key,secret);
                aliInited = true;
                reportSdkInfo2(6301,"initAli");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,TextBuilder.create("initALi :").append(e.getLocalizedMessage()).toString());
            }

        }
    }

    /**
     * Returns true only when verification was stored as on at the previous start and the stored
     * digest equals this one. For example, with verification on and the same sdkMsg sent twice,
     * the second start fails with 6120. Storage errors count as not the same.
     */
    private boolean isSameGameRequest(String currentRequestMd5) {
        try {
            if (mStorageProtol.getBoolean("verificationForlastgamedatamd5", false)) {
                String lastRequestMd5 = mStorageProtol.getString("lastgamedatamd5", "");
                if (StringUtils.isNotEmpty(lastRequestMd5) && currentRequestMd5.equals(lastRequestMd5)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lazy singleton using double-checked locking on the class object. The constructor does no
     * work, because setup happens in init.
     */
    public static PlatformSdk getInstance() {
        if (instance == null) {
            synchronized (PlatformSdk.class) {
                if (instance == null) {
                    instance = new PlatformSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any other method. It can be called again: the second call re-reads the
     * keys, clears the handler's pending work and starts a new node fetch. hostUrl may be null, in
     * which case the "url" value from the decrypted parameters is used.
     */
    public void init(String hostUrl, Application application, String initKey, String initParams) {
        mApplication = application;
        this.initKey = initKey;
        this.initParams = initParams;
        // ActivityStateImpl is registered for this type in the static block, so it receives the
        // Application's activity lifecycle from here on.
        MultiWindowHelper mwHelper = ServiceRegistry.getService(MultiWindowHelper.class);
        if (mwHelper != null) {
            mwHelper.register(application);
        }
        // Starts clean-up of partly finished uploads left over from earlier runs.
        UploadFailureRecorder recorder = ServiceRegistry.getService(UploadFailureRecorder.class);
        if (recorder != null) {
            recorder.startDelUnCompletePartUpload(application);
        }
        FileTransferUtils.init(application);
        //初始化一些基础配置
        mMyUser = MyUser.getInstances();
        mMyUser.init(application);
        //初始化缓存服务
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(application,"wlcg_sdk_setting");
        // An OAID given through setOAID before any session is persisted here so later code can
        // read it from storage.
        if(!TextUtils.isEmpty(oaid)){
            mStorageProtol.save("obrevo_oaid",oaid);
            Log.i("SdkOaid", TextBuilder.create("init put oaid:").append(oaid).toString());
        }
        // A different tenant key from the one stored in MyUser wipes the whole store and the user
        // data. This stops cached node lists, digests and flags from one tenant leaking into
        // another.
        if(StringUtils.isNotEmpty(initKey) && StringUtils.isNotEmpty(mMyUser.getTenantKey()) && !initKey.equals(mMyUser.getTenantKey())){
            LogUtils.debug_w(TAG,"执行清空数据操作 1111 。。。。。。 user.id --- "+mMyUser.getUserId()+"  tenantKey --- "+mMyUser.getTenantKey());
            mStorageProtol.clearAll();
            mMyUser.clearData();
            LogUtils.debug_w(TAG,"执行清空数据操作 222。。。。。。 user.id --- "+mMyUser.getUserId()+"  tenantKey --- "+mMyUser.getTenantKey());
        }
        // A stored ping result from an earlier run is dropped at every init.
        mStorageProtol.remove("PINGRESULT");
        userModel = new WLCGUserModelImpl(application);
        // On a repeat init this cancels every delayed runnable, including nodeRefreshTask and
        // pending getNodeList checks, so the old schedule does not keep running.
        if(mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
        }else{
            mainHandler = new Handler(Looper.getMainLooper());
        }
        nodeErrorMsg = "";
        nodeFetching = false;
        // Resetting this flag lets the next successful parseNodeListResult schedule a fresh
        // refresh timer.
        tenantTimerStarted = false;

        String parame = null;
        // A decryption failure is only printed. parsing then runs with parame null, and any
        // exception it raises is caught below, leaving initParamsValid as it was.
        try {
            parame = CryptoUtils.decryptWithPrefixKey(initKey, initParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> queryString = CommonUtils.parseQueryString(parame);
            String key = queryString.get("key");
            // The parameters are accepted only when the decrypted "key" contains the initKey
            // passed in. A mismatch marks the init invalid and skips the node fetch and idle
            // setup.
            if(StringUtils.isNotEmpty(key) && key.contains(initKey)){
                initParamsValid = true;
                mMyUser.setTenantKey(initKey);
                String appSecret = queryString.get("secret");
                mMyUser.setSecret(appSecret);
                // The inner try keeps a failure while storing secretKey from aborting the rest of
                // the valid-init path.
                try{
                    String secretKey = queryString.get("secretKey");
                    mMyUser.setSecretKey(secretKey);
                }catch(Exception e){
                    e.printStackTrace();
                }
                //未传入host时使用初始化参数中的url
                if(hostUrl != null){
                    HOST_URL = hostUrl;
                }else{
                    HOST_URL = queryString.get("url");
                }
                mMyUser.setHostUrl(HOST_URL);
                // Clearing this before the fetch lets reportNodeFetchEnd report the end of this
                // tenant fetch as type 0.
                tenantConfigPending = false;
                // false marks this as a blocking fetch: nodeFetching is set, and a success sets
                // nodeListFetched and initialises the ali path.
                requestNodeList(false);
                // Looper.myQueue() needs a Looper on the calling thread. The handler runs once,
                // the next time that queue goes idle, so the heavier setup does not delay init's
                // return.
                Looper.myQueue().addIdleHandler(new IdleTaskHandler());
            }else{
                initParamsValid = false;
                Log.e(TAG, "初始化失败-----》》key 不一致");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // WorkManager is initialised here only for the NoHotfix build type; other types skip it.
        switch (CommonUtils.getHotfixSdkType()) {
            case NoHotfix:
                initWorkManager();
                break;
            default:
                break;
        }
    }

    /**
     * After the init check this only logs that super resolution is not supported; nothing is set
     * up.
     */
    public void initSuperResolution(final String clientConfig){
        if(mApplication == null){
            Log.e(TAG,"initSuperResolution 出现错误，必须在初始化之后调用");
            return;
        }
        Log.e(TAG,"initSuperResolution 当前sdk不支持超分功能！！！！！");
    }

    /**
     * The request is reported before the lookup, so it is recorded even when no
     * SuperResolutionManager is registered.
     */
    public void openSuperResolution(final boolean isOpen){
        reportSdkInfo2(6435,"call openSuperResolution()，是否开启超分："+isOpen);

        SuperResolutionManager protocol = ServiceRegistry.getService(SuperResolutionManager.class);
        if (protocol != null) {
            protocol.doSuperResolutionResize(isOpen, new SuperResolutionResizeCallback(this, isOpen));
        }
    }

    /**是否低延时音频
     *
     * @param isAudioLow
     */
    public void enableLowDelayAudio(boolean isAudioLow){
        // Only the field changes; the value reaches gameSdk at the next startGame.
        lowDelayAudio = isAudioLow;
    }

    /**
     * This sets the host and application without running init. initParamsValid, storage and
     * mainHandler stay as they were, and userModel is created only if missing.
     */
    public void setHostUrl(Application application, String url) {
        HOST_URL = url;
        mApplication = application;
        if (userModel == null) {
            userModel = new WLCGUserModelImpl(application);
        }
    }

    /**
     * This group of static accessors lets helper and callback classes read private state and call
     * private methods through the instance passed in. It does no checking, so a null sdk throws
     * NullPointerException.
     */
    public static String getInitKey(PlatformSdk sdk){
        return sdk.initKey;
    }

    public static boolean getPingEnabled(PlatformSdk sdk){
        return sdk.pingEnabled;
    }

    public static StorageProtol getStorageProtocol2(PlatformSdk sdk){
        return sdk.mStorageProtol;
    }

    public static String getNodeErrorMsg(PlatformSdk sdk){
        return sdk.nodeErrorMsg;
    }

    public static boolean isTenantConfigPending(PlatformSdk sdk){
        return sdk.tenantConfigPending;
    }

    public static boolean isPingRetryPending(PlatformSdk sdk){
        return sdk.pingRetryPending;
    }

    public static void callInitGameSdk(PlatformSdk sdk){
        sdk.initGameSdk();
    }

    public static Map getBitrateMap(PlatformSdk sdk){
        return sdk.getBitrate();
    }

    public static Runnable getNodeRefreshTask(PlatformSdk sdk){
        return sdk.nodeRefreshTask;
    }

    public static long getNodeRefreshInterval(PlatformSdk sdk){
        return sdk.nodeRefreshInterval;
    }

    public static Handler getMainHandler(PlatformSdk sdk){
        return sdk.mainHandler;
    }

    public static GameSdk getGameSdk(PlatformSdk sdk){
        return sdk.gameSdk;
    }

    public static boolean isNodeListFetched(PlatformSdk sdk){
        return sdk.nodeListFetched;
    }

    public static boolean isNodeFetching(PlatformSdk sdk){
        return sdk.nodeFetching;
    }

    public static boolean isNetworkChangePending(PlatformSdk sdk){
        return sdk.networkChangePending;
    }

    public static void runNextPingTaskStatic(PlatformSdk sdk){
        sdk.runNextPingTask();
    }

    public static boolean isNodeListRequested(PlatformSdk sdk){
        return sdk.nodeListRequested;
    }

    public static String getUuid(PlatformSdk sdk){
        return sdk.uuid;
    }

    /**
     * Each setter returns the value it stored, which lets a caller set and test the value in one
     * expression.
     */
    public static boolean setNodeRequesting(PlatformSdk sdk, boolean enabled){
        sdk.nodeRequesting = enabled;
        return enabled;
    }

    public static boolean setTenantConfigPending(PlatformSdk sdk,boolean state){
        sdk.tenantConfigPending = state;
        return state;
    }

    public static boolean setRetryNodeRequest(PlatformSdk sdk, boolean isretry){
        sdk.retryNodeRequest = isretry;
        return isretry;
    }

    public static void retryGetNodeAgainStatic(PlatformSdk sdk, boolean isMobileNetwork){
        sdk.retryGetNodeAgain(isMobileNetwork);
    }

    public static boolean setUseTenantConfigUpdate(PlatformSdk sdk, boolean enabled){
        sdk.useTenantConfigUpdate = enabled;
        return enabled;
    }

    public static boolean setNodeListFetched(PlatformSdk sdk, boolean isFetched){
        sdk.nodeListFetched = isFetched;
        return isFetched;
    }

    public static boolean setNodeFetching(PlatformSdk sdk, boolean isFetching){
        sdk.nodeFetching = isFetching;
        return isFetching;
    }

    public static boolean setNetworkChangePending(PlatformSdk sdk, boolean isChange){
        sdk.networkChangePending = isChange;
        return isChange;
    }

    public static void requestNodeListStatic(PlatformSdk sdk, boolean isMobileNetwork){
        sdk.requestNodeList(isMobileNetwork);
    }

    public static boolean setNodeListRequested(PlatformSdk sdk, boolean code){
        sdk.nodeListRequested = code;
        return code;
    }

    public static String setNodeErrorMsg(PlatformSdk sdk, String msg){
        sdk.nodeErrorMsg = msg;
        return msg;
    }

    public static int setPingRetryCount(PlatformSdk sdk, int times){
        sdk.pingRetryCount = times;
        return times;
    }

    public static void requestGameNodesStatic(PlatformSdk sdk, String instanceGameId, MeasureSpeedConfigEnum config, boolean needOptimalNode, boolean needOptimalNodeAsList,
                                              ResutCallBackListener vLinkResponse) {
        sdk.requestGameNodes(instanceGameId, config, needOptimalNode, needOptimalNodeAsList, vLinkResponse);
    }

    public static void reportNodeFetchEndStatic(PlatformSdk sdk, boolean tenantDone, boolean retryDone, boolean networkDone, long costTime){
        sdk.reportNodeFetchEnd(tenantDone, retryDone, networkDone, costTime);
    }

    public static void parseNodeListResultStatic(PlatformSdk sdk, String responseParams, boolean isMobileNetwork){
        sdk.parseNodeListResult(responseParams, isMobileNetwork);
    }

    public static int setNodeRetryCount(PlatformSdk sdk, int times){
        sdk.nodeRetryCount = times;
        return times;
    }

    /**
     * This sets the shared LogUtils switch and persists the flag. startGame also stores
     * debugEnabled again, so the stored value follows the last call.
     */
    public void openDebug(boolean isOpen){
        reportSdkInfo2(6417,"openDebug:"+isOpen);
        debugEnabled = isOpen;
        LogUtils.openLog = debugEnabled;
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_open_debug",isOpen);
        }

    }

    /**查寻运营商信息
     *
     * @param appKey
     * @param vLinkResponse
     */
    public void getOperators(String appKey, final ResutCallBackListener vLinkResponse) {
        // With a key, userModel must exist, which init or setHostUrl ensures. On success the tag
        // is cached for requestNodeList; the listener gets the raw response even if parsing it
        // fails. The IdleTaskHandler calls this with a null listener.
        Log.d(TAG,"---开始获取运营商消息---");
        if(StringUtils.isNotEmpty(appKey)){
            userModel.getOperators(appKey, new WLCGCallbackResult() {
                @Override
                public void onError(String message,int code) {
                    Log.e(TAG,"运营商消息 -- >> 接口请求失败："+message);
                    ispEntity = null;
                    if (vLinkResponse != null) {
                        vLinkResponse.error(code,message);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "onSuccess: 运营商消息成功");
                    try {
                        ispEntity = GsonUtils.parseObject(s,ISPEntity.class);
                        // nodeListTag and the stored "nodeList_tag" are what requestNodeList later
                        // uses to switch off the default node list and allow two retries.
                        nodeListTag = ispEntity.getTag();
                        if(mStorageProtol != null && StringUtils.isNotEmpty(ispEntity.getTag())){
                            mStorageProtol.save("nodeList_tag",ispEntity.getTag());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (vLinkResponse != null) {
                        vLinkResponse.succes(s);
                    }
                }
            });
        }else{
            // An empty key clears any earlier operator result before reporting error -1.
            ispEntity = null;
            MyLog.e(TAG, "destruction:  6100 参数缺失");
            if (vLinkResponse != null) {
                vLinkResponse.error(-1, "租户信息为null");
            }
        }

    }

    /**
     * 设置游戏界面尺寸
     * @param width
     * @param height
     */
    public void setGameResolution(int width,int height){
        // The size is reported even without a session, but it is only applied and cached while a
        // session exists. The JSON form, for example {"width":1280,"height":720}, is cached under
        // ResendDataEnum.SetGameResolution.
        reportSdkInfo2(6426,width+"x"+height);
        if (gameSdk != null) {
            ResendDataHandler resendDataProtocol = ServiceRegistry.getService(ResendDataHandler.class);
            if(resendDataProtocol != null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("width", width);
                    jsonObject.put("height", height);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                resendDataProtocol.cache(ResendDataEnum.SetGameResolution,jsonObject.toString());

            }
            gameSdk.setGameResolution(width, height);
        }
    }

    /**
     * The order of steps matters: argument and init checks, duplicate-start check, auth/verify
     * check, decrypt, engine choice, replay of buffered settings, reporting and storage writes,
     * then gameSdk.startGame. Every failure goes to callback.startGameError through
     * notifyStartGameError with a 61xx code and does not throw.
     */
    public void startGame(final Activity activity, FrameLayout displayViewParent, StartGameEntity startGameEntity, WLCGListener callback) {
        // A null callback is also handled here; notifyStartGameError only reports in that case.
        if (mApplication == null || activity == null || startGameEntity == null || startGameEntity.getSdkMsg() == null || callback == null) {
            notifyStartGameError(6100, "启动参数缺失", callback);
            return;
        }
        mWLCGListener = callback;
        // The listener is stored before this check, so an invalid init still leaves mWLCGListener
        // pointing at the rejected caller.
        if(!initParamsValid){
            notifyStartGameError(6108, "初始化参数校验失败，请检查并重新初始化" +
                    ",initKey=" + initKey +
                    ",initParams=" + initParams, callback);
            return;
        }
        gameStarted = false;
        int sdkVersion = Build.VERSION.SDK_INT;
        String sdkConfig = startGameEntity.getSdkMsg();
        String onlineUserId = startGameEntity.getOnlineUserId();
        isControlClient = startGameEntity.isControlClient();
        // The digest of the raw sdkMsg is compared now, and stored only after the start passes
        // every check.
        String currentRequestMd5 = EncodeUtils.encode(sdkConfig);
        if (isSameGameRequest(currentRequestMd5)) {
            notifyStartGameError(6120,"同一个调度串重复请求启动游戏",callback);
            return;
        }
        try {
            // sdkMsg must be a JSON object with non-empty "auth" and "verify" values. verify must
            // equal EncodeUtils.encodeWithSalt(auth), otherwise the start fails with 6102.
            JSONObject initLoadSdkCfg = new JSONObject(sdkConfig);
            String sign = initLoadSdkCfg.optString("auth");
            String verify = initLoadSdkCfg.optString("verify");
            String md5 = EncodeUtils.encodeWithSalt(sign);
            if(StringUtils.isEmpty(sign) || StringUtils.isEmpty(verify)){
                notifyStartGameError(6101, "启动游戏参数缺失,auth=" + sign + ",verify=" + verify, callback);
                return;
            }
            if(!verify.equals(md5)){
                notifyStartGameError(6102, "启动游戏参数校验错误,verify=" + verify + ",md5=" + md5 + ",auth=" + sign, callback);
                return;
            }
            // The decrypted auth value is a query string. Its "c" value selects the codec, and the
            // whole map is later embedded as "gameparame".
            String gameSdkConfig = CryptoUtils.decryptWithDefaultKey(sign);
            Map<String, String> queryString = CommonUtils.parseQueryString(gameSdkConfig);
            // A missing or non-numeric limitCode leaves bitrateLimit at its previous value.
            try {
                String limitCode = initLoadSdkCfg.optString("limitCode");
                bitrateLimit = Integer.parseInt(limitCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or non-numeric "c" throws here and ends the start through the outer catch
            // with 6104.
            int codecType = Integer.parseInt(queryString.get("c"));
            //只支持18和21，其余按18处理
            if (codecType != 18 && codecType != 21) {
                codecType = 18;
            }
            int connType;
            boolean isOpenAli;
            // A "provide" value containing "ali" selects connType 2 and the ali engine; anything
            // else uses WLCGAdapter.
            if (initLoadSdkCfg.optString("provide").contains("ali")) {
                connType = 2;
                isOpenAli = true;
            } else {
                connType = 1;
                isOpenAli = false;
            }
            if (connType == 1) {
                gameSdk = new WLCGAdapter();
            } else if (connType == 2) {
                // The instance initAliSdk created is reused when it exists; otherwise a new
                // GameSdkImpl is made without initAliSdk's key and secret.
                if(aliGameSdk != null){
                    gameSdk = aliGameSdk;
                }else{
                    gameSdk = new GameSdkImpl();
                }

            }else{
                gameSdk = new WLCGAdapter();
            }
            // Settings made before any session are replayed into the new engine here, such as the
            // adapter parameters and the last onPause or onResume state.
            gameSdk.setGameAdapterParam(gameAdapterParam);
            if(pausedState != null && pausedState){
                gameSdk.onPause();
            }
            if(resumedState != null && resumedState){
                gameSdk.onResume();
            }

            initLoadSdkCfg.put("gameparame",GsonUtils.toJSONString(queryString));
            // OAID, UA and device type set through their setters while no session existed were
            // buffered in fields and are applied now.
            if(!TextUtils.isEmpty(oaid)){
                gameSdk.setOAID(oaid);
            }
            if(!TextUtils.isEmpty(mUA)){
                gameSdk.setUA(mUA);
            }
            if(mDeviceType >= 0){
                gameSdk.setDeviceType(mDeviceType);
            }
            initLoadSdkCfg.put("gameparame",GsonUtils.toJSONString(queryString));
            gameSdk.enableLowDelayAudio(lowDelayAudio);

            // Debug builds wrap the listener so callbacks pass through a VersionOverlay that draws
            // on the display parent; 2 marks the ali engine and 1 the other.
            if (CommonUtils.isDebugSdk()) {
                callback = new VersionOverlay(callback, activity, displayViewParent, isOpenAli ? 2 : 1);
            }
            // Failures in dotStartGame are only logged, so bookkeeping problems do not block the
            // start.
            try {
                dotStartGame(initLoadSdkCfg, codecType, 1, isOpenAli, callback);
            } catch (Exception e) {
                Log.e(TAG, "startGame 打点出错");
                e.printStackTrace();
            }

            // The registered GameSessionListener learns which platform the session runs on.
            GameSessionListener protocol = ServiceRegistry.getService(GameSessionListener.class);
            if(protocol != null){
                if(isOpenAli){
                    protocol.onGameStart(PlatFormEnum.ALI);
                }else{
                    protocol.onGameStart(PlatFormEnum.OBREVO);
                }
            }
            channelEncrypt = startGameEntity.isOpenChannelEncrypt();
            openVerification = startGameEntity.isOpenVerification();
            // The reconnect flag is read from storage rather than the field, so a value saved in
            // an earlier run applies when the app did not call openAutoReconnectServer in this
            // one.
            if(autoReconnectSetting != null){
                mStorageProtol.save("wlcg_openAutoReconnectServer",autoReconnectSetting);
            }
            autoReconnectServer = mStorageProtol.getBoolean("wlcg_openAutoReconnectServer",false);
            reportSdkInfo2(6411,"channelEncrypt="+channelEncrypt);
            reportSdkInfo2(6414,"openVerification="+openVerification);
            reportSdkInfo2(6413,"openAutoReconnectServer:"+autoReconnectServer+",reconnectMaxCount:"+gameAdapterParam.getAutoReconnectMaxCount()+",reconnectTimeout:"+gameAdapterParam.getAutoReconnectTimeout());
            reportSdkInfo2(6419,"isControlClient="+isControlClient);
            gameSdk.switchChannelEncrypt(channelEncrypt);

            // These writes come after the checks, so a rejected start does not change the stored
            // digest or verification flag that isSameGameRequest reads next time.
            mStorageProtol.save("verificationForlastgamedatamd5",openVerification);
            mStorageProtol.save("wlcg_open_debug",debugEnabled);
            mStorageProtol.save("lastgamedatamd5",currentRequestMd5);
            // The engine gets the JSON with "gameparame" added, not the raw sdkMsg.
            gameSdk.startGame(activity, displayViewParent,startGameEntity.connectType.getValue(), codecType, initLoadSdkCfg.toString(), onlineUserId,isControlClient, callback);
            // The serialization-failure listeners are attached only after gameSdk.startGame
            // returns without throwing.
            registerCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception escaping the steps above, such as bad JSON or a missing "c", is
            // reported as 6104 and includes the raw sdkMsg.
            notifyStartGameError(6104, "启动参数解析失败，请检查参数,sdkMsg=" + sdkConfig + "\n" + "error=" + e, callback);
        }
    }

    /**
     * This is reported before the null check, so calls made without a session are still recorded.
     */
    public void autoBitrateAdjust(final int isOpen){
        reportSdkInfo2(6402,"autoBitrateAdjust:"+isOpen);
        if (gameSdk != null) {
            gameSdk.autoBitrateAdjust(isOpen);
        }
    }

    /**
     * Without a session this returns an empty string instead of the engine's answer.
     */
    public String setBitrateByLevel(final int level){
        reportSdkInfo2(6400,"setBitrateByLevel:"+level);
        if(gameSdk != null){
            return gameSdk.setBitrateByLevel(level);
        }else{
            return "";
        }

    }

    /**
     * bitrateLimit 0 means no cap. With a cap the value is clamped: limitCode 4000 and limit 5000
     * send 4000, while limit 3000 sends 3000.
     */
    public void setBitrate(int limit){
        reportSdkInfo2(6405,"setBitrate:"+limit);
        if (gameSdk != null) {
            if(bitrateLimit == 0){
                gameSdk.setBitrate(limit);
            }else{
                if(limit > bitrateLimit){
                    gameSdk.setBitrate(bitrateLimit);
                }else{
                    gameSdk.setBitrate(limit);
                }
            }

        }
    }

    /**
     * Only gears from -1 to 100 are accepted; a value outside that range is logged and dropped
     * before reaching gameSdk.
     */
    public void setBitrateGear(int bitrateGear) {
        reportSdkInfo2(6405, "setBitrateGear:" + bitrateGear);
        if (bitrateGear > 100 || bitrateGear < -1) {
            Log.e(TAG, "when setBitrateGear found not suport bitrateGear=" + bitrateGear);
            return;
        }
        if (gameSdk != null) {
            gameSdk.setBitrateGear(bitrateGear);
        }
    }

    /**
     * min must not be greater than max; equal values are accepted. The order of the two calls
     * depends on max compared with the stored minBitrateGear, and the range is stored after both
     * calls.
     */
    public void setBitrateRange(int min, int max){
        if(min > max){
            throw new IllegalArgumentException("please check your input arguments, min must be lower than max");
        }
        if(max > minBitrateGear){
            setBitrate(max);
            autoBitrateAdjust(min);
        }else{
            autoBitrateAdjust(min);
            setBitrate(max);
        }
        minBitrateGear = min;
        maxBitrateGear = max;
    }

    /**
     * The type is persisted so later reads of "wlcg_VideoSize" see it even without a session, and
     * the live engine receives it through setNetType.
     */
    public void setVideoSize(int type){
        reportSdkInfo2(6401,"setVideoSize:"+type);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_VideoSize",type);
        }

        if(gameSdk != null){
            gameSdk.setNetType(type);
        }
    }

    public void setVideoArea(short x, short y, short width, short height){
        reportSdkInfo2(6406,"x="+x+",y="+y+",width="+width+",height="+height);
        if(gameSdk != null){
            gameSdk.setVideoArea(x, y, width, height);
        }
    }

    public void setFps(int fps){
        reportSdkInfo2(6407,"setFps:"+fps);
        if(gameSdk != null){
            gameSdk.setFps(fps);
        }
    }

    public void setCursorMode(int mode){
        reportSdkInfo2(6410,"setCursorMode:"+mode);
        if(gameSdk != null){
            gameSdk.setCursorMode(mode);
        }
    }

    /**
     * Each payload goes to both the engine and the registered GameSessionListener. The listener
     * receives it even when no session exists.
     */
    public void sendDataToGame(byte[] msg,int len){
        if(gameSdk != null){
            gameSdk.sendDataToGame(msg,len);
        }
        GameSessionListener protocol = ServiceRegistry.getService(GameSessionListener.class);
        if(protocol != null){
            protocol.sendDataToGame(msg,len);
        }
    }

    public void setAudioChannelType(AudioChannelTypeEnum type){
        reportSdkInfo2(6420,"audioChannelType="+type.toString());
        if(gameSdk != null){
            gameSdk.setAudioChannelType(type);
        }
    }

    /**
     * The encode config is sent as the action of the camera command, with empty params and token.
     */
    public void setCameraEncodeConfig(String encodeConfig) {
        Log.i(TAG, "setCameraEncodeConfig: " + encodeConfig);
        this.androidCmdAfterFirstVideo(CMDEnum.CAMERA_CMD.callCmd, encodeConfig, "", "");
        reportSdkInfo2(6622,encodeConfig);
    }

    /**
     * The enum's numeric value is sent as a decimal string.
     */
    public void setVideoEncoderMode(VideoEncoderModeEnum mode) {
        androidCmdAfterFirstVideo(CMDEnum.SetVideoEncoderMode.callCmd, String.valueOf(mode.value), "", "");
    }

    public void switchDataRetransmission(boolean isRetransmit){
        if(gameSdk != null){
            gameSdk.switchDataRetransmission(isRetransmit);
        }
    }

    public void switchForwardErrorCorrection(boolean isFec){
        if(gameSdk != null){
            gameSdk.switchForwardErrorCorrection(isFec);
        }
    }

    /**
     * This is reported before forwarding, so calls made without a session are still recorded.
     */
    public void switchAudioChannel(boolean open,int mSampleRateInhertz,int mChannelConfig){
        reportSdkInfo2(6412,"switchAudioChannel="+open+",sampleRate="+mSampleRateInhertz+",channel="+mChannelConfig);
        if(gameSdk != null){
            gameSdk.switchAudioChannel(open, mSampleRateInhertz, mChannelConfig);
        }
    }

    /**
     * Set from the start parameters' "limitCode" and never reset by exitGame, so a cap can carry
     * over to a later start that sends no limitCode.
     */
    public static int bitrateLimit = 0;

    /**
     * bitRates and resolutionNames are parallel arrays, and getBitrate pairs them by index, so
     * both need the same length.
     */
    public static Integer[] bitRates = {2500,4000};
    public static String[] resolutionNames = {"SD","HD"};
    public static String defaultResolution = "HD";

    /**
     * Replaced by the "l" value of the start parameters when that value is present.
     */
    public static String collectUrl = "https://collect.service.example";
    public static String sdkConfigUrl = "https://config.service.example";
    public static String sdkConfigUrlKs = "https://config-backup.service.example";
    /**
     * These speed-test defaults stay in force until applyServerConfig sees a positive value for
     * the matching key in a node-list response.
     */
    public static int pingTimeout = 500;
    public static int pingThreads = 10;
    public static int bandwidthTestTime = 4000;
    public static int pingMaxDownloadData = 1024;
    public static int pingNum = 4;
    public static int logFrequency = 30;
    //启动参数ab，最小8
    public static int audioBufferLen;
    //上行通道单次发送的上限，与FileUploader的发送上限一致
    public static long maxSendDataLength = FileUploader.MAX_FILE_SIZE;

    /**
     * applyServerConfig sets this to false when "isNewSpeed" is absent and to true only for "1".
     * requestGameNodes passes it to the speed-measure requester.
     */
    public static boolean useNewSpeedTest = true;
    public static String broadbandUrl = "https://speed.service.example/speedtest/download";
    public static String broadbandUrlBak = "https://speed.service.example/speedtest/download";

    public static int broadbandInterval = 180;
    /**
     * Passed as the second argument of every startGameError callback.
     */
    public static String defaultCustomerId = "CUS001";
    /**
     * Updated by setCustomSensorParameter; these hold the last values the app set.
     */
    public static double sensorX = 2.5;
    public static double sensorY = 2.6;
    public static double speedThreshold = 1.9922944E06;
    /**
     * Replaced by the operator result or the stored tag. A non-empty tag makes requestNodeList
     * switch off the default node list.
     */
    public static String nodeListTag = "";

    /**
     * The periodic refresh. It clears the request flags and passes true, so the fetch neither
     * blocks nor sets nodeListFetched, then reposts itself. The next repost happens even when
     * requestNodeList returns early because the device is offline, and only init's
     * removeCallbacksAndMessages stops the cycle.
     */
    public Runnable nodeRefreshTask = new Runnable() {
        @Override
        public void run() {
            networkChangePending = true;
            nodeListRequested = false;
            nodeRequesting = false;
            // false is handed to the tenant config lookup, in contrast to the true used by the
            // first fetch after process start.
            useTenantConfigUpdate = false;
            requestNodeList(true);
            mainHandler.postDelayed(nodeRefreshTask, nodeRefreshInterval);
        }
    };

    public static int velocityDiffer = 999;
    /**
     * Set when initPingUrls finds no stored node lines or fails to start a ping.
     */
    public static boolean noPingNodes = false;
    /**
     * Switched off by requestNodeList once a node-list tag is cached.
     */
    public static boolean useDefaultNodeList = true;
    public boolean nodeRequesting = false;
    public boolean nodeListRequested = false;
    /**
     * Starts true and is re-armed by reportNodeFetchEnd after a network-change fetch ends;
     * onNetworkChange clears it before fetching.
     */
    public boolean networkChangePending = true;
    public boolean useTenantConfigUpdate = true;
    public boolean workManagerInited = false;
    /**
     * Null means no lifecycle call has been seen yet. startGame replays the last state into each
     * new engine, so a session started while paused begins paused.
     */
    public Boolean pausedState = null;
    public Boolean resumedState = null;
    /**
     * Holds only waiting speed-test tasks; a running task has already been removed. initPingUrls
     * and distributeGetNode reject new work once more than 4 are waiting.
     */
    public LinkedList<DistributePingRunnable> pingTaskQueue = new LinkedList<>();
    public boolean pingTaskRunning = false;

    /**
     * Static and cleared whenever a node fetch ends, either in parseNodeListResult or in the final
     * retry.
     */
    public static boolean nodeRequestPending = false;

    /**
     * The teardown order: crash catcher notice, flush of keep-alive times, listener notice, engine
     * exit, then the session fields are cleared. aliGameSdk and the tenant and node state survive,
     * so a new startGame can follow without a new init.
     */
    public void exitGame(final boolean sendCms) {
        switch (CommonUtils.getHotfixSdkType()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGameExit(sendCms);
                break;
            default:
                break;
        }
        //调用KeepAlive统计打点接口上报
        if(keepAliveTimes != null && keepAliveTimes.size() > 0){
            reportSdkInfo2(6323,TextBuilder.create("keepAliveForGame:").append(GsonUtils.toJSONString(keepAliveTimes)).toString());
            keepAliveTimes.clear();
        }
        //通知游戏本地的监听
        GameSessionListener protocol = ServiceRegistry.getService(GameSessionListener.class);
        if(protocol != null){
            protocol.onGameExit();
        }
        // Nulling gameSdk turns every forwarding method into a no-op until the next startGame.
        if (gameSdk != null) {
            gameSdk.exitGame(sendCms);
            gameSdk = null;
        }
        if(gameMessages != null && gameMessages.size() > 0){
            gameMessages.clear();
        }

        minBitrateGear = -1;
        maxBitrateGear = -1;
        mWLCGListener = null;

        //移除监听
        clearCallbacks();
    }

    /**对外透传gc指令
     *
     */
    public void androidCmdAfterConnect(String callCmd, String action, String params, String token) {
        if (gameSdk != null) {
            gameSdk.androidCmdAfterConnect(callCmd, action, params, token);
        }

    }

    public static int pingQueueLimit = 8;

    public void androidCmdAfterFirstVideo(String callCmd, String action, String params, String token) {
        if (gameSdk != null) {
            gameSdk.androidCmdAfterFirstVideo(callCmd, action, params, token);
        }
    }

    /**
     * Each call records a timestamp and reports the batch once 30 have built up; exitGame reports
     * any remainder. The flag reaches the engine through setCompatMode.
     */
    public void keepAliveForGame(final boolean isForceKeepAlive){
        try {
            if(keepAliveTimes == null){
                keepAliveTimes = new ArrayList<>();
            }
            keepAliveTimes.add(WLCGGameConstants.Format.timeFormat_full.format(System.currentTimeMillis()));
            if(keepAliveTimes.size() >= 30){
                reportSdkInfo2(6323,"keepAliveForGame:"+GsonUtils.toJSONString(keepAliveTimes));
                keepAliveTimes.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gameSdk != null) {
            gameSdk.setCompatMode(isForceKeepAlive);
        }
    }

    public void defaultOnKeyDown(int keyCode, KeyEvent event){
        if (gameSdk != null) {
            gameSdk.defaultOnKeyDown(keyCode, event);
        }
    }

    public void defaultOnKeyUp(int keyCode, KeyEvent event){
        if (gameSdk != null) {
            gameSdk.defaultOnKeyUp(keyCode, event);
        }
    }

    /**
     * The values are stored statically even without a session, but only the live engine is
     * updated.
     */
    public void setCustomSensorParameter(double x, double y){
        reportSdkInfo2(6408,"setCustomSensorParameter:x="+x+",y="+y);
        sensorX = x;
        sensorY = y;
        if(gameSdk != null){
            gameSdk.setCustomSensorParameter(x, y);
        }
    }

    public void onGamePadButton(int index, int keyCode, int keyAction){
        if (gameSdk != null) {
            gameSdk.onGamePadButton(index, keyCode, keyAction);
        }
    }

    public void onGamePadAxis(int index, int motionIndex, int x, int y){
        if (gameSdk != null) {
            gameSdk.onGamePadAxis(index, motionIndex, x, y);
        }
    }

    /**
     * The key event is cached in the ImeHandler only when the engine accepted it, that is, only
     * with a live session.
     */
    public void onKeyBoardEvent(int keyCode, int keyAction){
        if (gameSdk != null) {
            gameSdk.onKeyBoardEvent(keyCode, keyAction);
            ImeHandler imeProtocol = ServiceRegistry.getService(ImeHandler.class);
            if(imeProtocol != null){
                ImeResendEntity imeResend = new ImeResendEntity();
                imeResend.setKeyAction(keyAction);
                imeResend.setKeyCode(keyCode);
                imeResend.setImeResendTypeEnum(ImeResendTypeEnum.sendKeyEvent);
                imeProtocol.cacheImeRelatedData(imeResend);
            }
        }
    }

    public void onMouseEvent(int type, int button, float x, float y, float dx, float dy){
        if (gameSdk != null) {
            gameSdk.onMouseEvent(type, button, x, y, dx, dy);
        }
    }

    public void onCustomTouchEvent(MotionEvent event){
        if(gameSdk != null){
            gameSdk.onCustomTouchEvent(event);
        }
    }

    public void defaultOnGenericMotionEvent(MotionEvent event){
        if(gameSdk != null){
            gameSdk.defaultOnGenericMotionEvent(event);
        }
    }

    public void onCustomMouseEvent(int x, int y, int index, int keyCode){
        if (gameSdk != null) {
            gameSdk.onCustomMouseEvent(x, y, index, keyCode);
        }
    }

    public void openSaveVideoStream(boolean isOpen) {
        if(gameSdk != null){
            gameSdk.openSaveVideoStream(isOpen);
        }
    }

    public void openNewInputMethod(boolean isOpen) {
        reportSdkInfo2(6409,"openNewInputMethod:"+isOpen);
        if(gameSdk != null){
            gameSdk.openNewInputMethod(isOpen);
        }
    }

    public void customOperatorForType(String operatorType) {
        reportSdkInfo2(6324,"customOperatorForType:"+operatorType);
        if (gameSdk != null) {
            gameSdk.customOperatorForType(operatorType);
        }
    }

    public void cusDisconnect() {
        if (gameSdk != null) {
            gameSdk.cusDisconnect();
        }
    }

    public void setGamePadUserIndex(int keyUserIndex){
        if (gameSdk != null) {
            gameSdk.setGamePadUserIndex(keyUserIndex);
        }
    }

    /**
     * The conversion switch is global and applies even without a session. The same flag is passed
     * to the engine as setLowLatency.
     */
    public void gamePadConvertMouse(boolean isConvert) {
        GamePadConverMouse.getInstance().setUseGamePad2Mouse(isConvert);
        if (gameSdk != null) {
            gameSdk.setLowLatency(isConvert);
        }
    }

    /**游戏音频透穿推流接口
     *
     */
    public void sendAudioPCMDataToGame(short[] bytes){
        if(gameSdk != null){
            gameSdk.sendAudioPCMDataToGame(bytes);
        }

    }

    /**给游戏推流接口
     *
     * @param buffer  二进制流数据
     */
    public void sendHighFqDataToGame(String cmd,byte[] buffer, int buffType){
        if(gameSdk != null){
            gameSdk.sendHighFqDataToGame(cmd,buffer,buffType);
        }
    }

    public void sendCameraEncodeStream(byte[] buffer){
        if(gameSdk != null){
            gameSdk.sendCameraEncodeStream(buffer);
        }
    }

    /**
     * Like sendDataToGame, the keyed payload is also offered to the GameSessionListener, with or
     * without a session.
     */
    public void sendDataToGameWithKey(String cmd,byte[] msg, int len){
        if(gameSdk != null){
            gameSdk.sendDataToGameWithKey(cmd,msg,len);
        }
        GameSessionListener protocol = ServiceRegistry.getService(GameSessionListener.class);
        if(protocol != null){
            protocol.sendDataToGameWithKey(cmd,msg,len);
        }
    }

    /**
     * The flag is persisted under "wlcg_open_sensor" before it is forwarded, so it is stored even
     * with no session.
     */
    public void openSensor(boolean isOpen) {
        reportSdkInfo2(6322,"openSensor:"+isOpen);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_open_sensor",isOpen);
        }
        if (gameSdk != null) {
            gameSdk.openSensor(isOpen);
        }
    }
    /**
     * The whole message is included in the report. With a session it is also cached as IME data of
     * type sendMsg.
     */
    public void sendMSGToGame(String s) {
        reportSdkInfo2(6320,"sendMSGToGame = "+s);
        if (gameSdk != null) {
            gameSdk.sendMSGToGame(s);
            ImeHandler imeProtocol = ServiceRegistry.getService(ImeHandler.class);
            if(imeProtocol != null){
                ImeResendEntity imeResend = new ImeResendEntity();
                imeResend.setSendMsg(s);
                imeResend.setImeResendTypeEnum(ImeResendTypeEnum.sendMsg);
                imeProtocol.cacheImeRelatedData(imeResend);
            }
        }
    }

    public void setReservedParam(String s) {}

    public boolean testEnabled = false;
    public int bitrateAdjustMode = 0;

    public void setTestEnabled(boolean enabled) {
        testEnabled = enabled;
    }

    public void setBitrateAdjustMode(int mode) {
        bitrateAdjustMode = mode;
    }

    /**
     * Ordinal 1 uses the byte-packet path through sendDataToGame, ordinal 2 calls the engine's
     * clipboard method, and any other scheme, including the unknown default, sends nothing.
     */
    public void sendStrToClipboard(String s) {
        int ordinal = gameScheme.ordinal();
        if (ordinal == 1) {
            sendStrToArmClipboard(s);
        } else if (ordinal == 2) {
            if (gameSdk != null) {
                gameSdk.sendStrToClipboard(s);
                gameSdk.reportError(6133, "发送数据到x86剪贴板");
            }
        }
    }

    /**
     * The text is UTF-8 encoded, wrapped by CommonUtils.buildGameData as a COPY_CLIPBOARD packet
     * and sent through sendDataToGame, so the GameSessionListener sees it as well.
     */
    private void sendStrToArmClipboard(String content) {
        if (gameSdk != null) {
            gameSdk.reportError(6165, "发送到arm剪切板");
        }
        if (TextUtils.isEmpty(content)) {
            Log.w(TAG, "when sendStrToArmClipboad found data is empty");
            return;
        }
        byte[] data = null;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] buildGameData = CommonUtils.buildGameData(SdkSendDataEnum.COPY_CLIPBOARD, data, data.length);
        if (buildGameData != null) {
            sendDataToGame(buildGameData, buildGameData.length);
        }
    }

    /**
     * Only reported and persisted; the engine is not told.
     */
    public void setReceiveDateTime(Context context, int timeUse) {
        reportSdkInfo2(6415,"setReceiveDateTime:"+timeUse);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_ReceiveDateTime",timeUse);
        }
    }

    /**
     * Both times are stored as one string joined by an underscore, so 300 and 200 become
     * "300_200".
     */
    public void setAVLagThreshold( int outTime, int sceneTime) {
        reportSdkInfo2(6403,"setAVLagThreshold:videoTime="+outTime+",audioTime="+sceneTime);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_AVLagThreshold",outTime+"_"+sceneTime);
        }
        if(gameSdk != null){
            gameSdk.setAVLagThreshold(outTime,sceneTime);
        }

    }

    /**
     * Persisted for later reads and forwarded when a session exists.
     */
    public void setDecodeFailedTime(int timeUse) {
        reportSdkInfo2(6404,"setDecodeFailedTime:"+timeUse);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_DecodeFailedTime",timeUse);
        }
        if(gameSdk != null){
            gameSdk.setDecodeFailedTime(timeUse);
        }
    }
    /**
     * The id goes out as {"imeActionId":id} on the device-status IME command, and that command is
     * forwarded only with a session. The same JSON is cached for the ImeHandler.
     */
    public void sendActionId2CloudIme(int actionId) {
        JSONObject json = new JSONObject();
        try {
            json.put("imeActionId", actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = json.toString();
        reportSdkInfo2(6250,result);
        androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.IME.action, result, "");
        if (gameSdk != null) {
            ImeHandler imeProtocol = ServiceRegistry.getService(ImeHandler.class);
            if(imeProtocol != null){
                ImeResendEntity imeResend = new ImeResendEntity();
                imeResend.setSendMsg(result);
                imeResend.setImeResendTypeEnum(ImeResendTypeEnum.sendCloudImeParam);
                imeProtocol.cacheImeRelatedData(imeResend);
            }
        }
    }
    /**
     * A height ratio of -1.0 is what closing sends; it travels as {"heightScale":-1.0}.
     */
    public void closeCloudIme() {
        setCloudImeHeightRatio(-1.0f);
    }

    /**
     * Uses the same IME device-status command as sendActionId2CloudIme, cached under a separate
     * resend type.
     */
    public void setCloudImeHeightRatio(float x) {
        JSONObject json = new JSONObject();
        try {
            json.put("heightScale", x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = json.toString();
        reportSdkInfo2(6250,result);
        androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.IME.action, result, "");
        if (gameSdk != null) {
            ImeHandler imeProtocol = ServiceRegistry.getService(ImeHandler.class);
            if(imeProtocol != null){
                ImeResendEntity imeResend = new ImeResendEntity();
                imeResend.setSendMsg(result);
                imeResend.setImeResendTypeEnum(ImeResendTypeEnum.sendCloudImeHeightRatio);
                imeProtocol.cacheImeRelatedData(imeResend);
            }
        }
    }
    /**
     * The data string is passed unchanged as the params of the GPS device-status command.
     */
    public void setGPSData(String data) {
        androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.GPS.action, data, "");
    }

    /**
     * These buffer values set before a session exists; startGame applies them to the new engine. A
     * later call with a live session goes straight to the engine and leaves these fields
     * untouched.
     */
    public String mUA = "";
    public String oaid = "";
    public int mDeviceType = -1;

    /**
     * Without a session the value is kept for startGame, and init persists it if set before init.
     */
    public void setOAID(String oaid) {
        if (gameSdk != null) {
            gameSdk.setOAID(oaid);
        }else {
            this.oaid = oaid;
        }
    }

    public void setUA(String mUA){
        if (gameSdk != null) {
            gameSdk.setUA(mUA);
        }else {
            this.mUA = mUA;
        }
    }

    public void setDeviceType(int deviceType) {
        if (gameSdk != null) {
            gameSdk.setDeviceType(deviceType);
        } else {
            this.mDeviceType = deviceType;
        }
    }

    /**
     * aliGameSdk.init2 runs first when present, then the input and config registrations from
     * initGameSdk are released; any exception is only printed.
     */
    public void unRegisterEvent() {
        try {
            if(aliGameSdk != null) {
                aliGameSdk.init2(mApplication);
            }
            unregisterGameSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The command is forwarded for any scheme; a non-ARM scheme only adds a log line.
     */
    public void reStartGame(){
        reportSdkInfo2(6319,"app call reStartGame");
        if(gameScheme != GameSchemeEnum.ARM_GAME){
            Log.d(TAG,"reStartGame:当前不是arm游戏，可能不支持这个指令");
        }
        if (gameSdk != null) {
            gameSdk.reStartGame();
        }
    }

    public void reconnectServer(){
        reportSdkInfo2(6321,"app call reconnectServer");
        if (gameSdk != null) {
            gameSdk.reconnectServer();
        }
    }

    /**
     * The state is recorded even without a session so startGame can replay it. The crash catcher
     * is told only in the NoHotfix build.
     */
    public void onPause() {
        pausedState = true;
        resumedState = false;
        if (gameSdk != null) {
            gameSdk.onPause();
        }
        switch (CommonUtils.getHotfixSdkType()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGamePause();
                break;
            default:
                break;
        }
    }

    public void onResume() {
        resumedState = true;
        pausedState = false;
        if (gameSdk != null) {
            gameSdk.onResume();
        }
        switch (CommonUtils.getHotfixSdkType()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGameResume();
                break;
            default:
                break;
        }
    }

    /**
     * Persisted only; the engine is not called.
     */
    public void openTouchForSurfaceView(boolean isCall) {
        reportSdkInfo2(6416,"openTouchForSurfaceView:"+isCall);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_open_touch",isCall);
        }
    }

    /**
     * The app setting is stored only when the last start had verification off. Once a start has it
     * on, calls here leave the stored flag alone until a later start turns it off.
     */
    public void openVerificationForLastGameData(boolean isOpen) {
        reportSdkInfo2(6414,"openVerification:"+isOpen);
        if (!openVerification) {
            if (mStorageProtol != null) {
                mStorageProtol.save("verificationForlastgamedatamd5", isOpen);
            }
        }
    }

    /**
     * The flag is stored both in the field, for startGame, and in storage. The count and timeout
     * go into the shared adapter parameters and reach a live engine at once.
     */
    public void openAutoReconnectServer(boolean isOpen,int maxReconnectCount,int reconnectTimeout) {
        autoReconnectSetting = isOpen;
        reportSdkInfo2(6413,"openAutoReconnectServer:"+isOpen+",reconnectMaxCount:"+maxReconnectCount+",reconnectTimeout:"+reconnectTimeout);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_openAutoReconnectServer",isOpen);
        }
        gameAdapterParam.setAutoReconnectMaxCount(maxReconnectCount);
        gameAdapterParam.setAutoReconnectTimeout(reconnectTimeout);
        if (gameSdk != null) {
            gameSdk.setGameAdapterParam(gameAdapterParam);
        }
    }

    public void openVibration(boolean isVibration) {
        reportSdkInfo2(6421,"openVibration="+isVibration);
        if(mStorageProtol != null){
            mStorageProtol.save("wlcg_OpenVibration",isVibration);
        }
    }

    /**
     * Only a null listener stops the call; a null application or activity is logged and still
     * passed to the checker. The listener is wrapped in PlayPerformanceCallback together with this
     * object.
     */
    public void checkHevcPlayPerformance(Activity activity, boolean isHevc, CheckPlayPerformanceListener listener) {
        if (listener == null) {
            Log.e(TAG, "checkHevcPlayPerformance: checkPlayPerformanceListener is null");
            return;
        }
        if (mApplication == null) {
            Log.e(TAG, "checkHevcPlayPerformance: application is null");
        }
        if (activity == null) {
            Log.e(TAG, "checkHevcPlayPerformance: activity is null");
        }
        ServiceRegistry.getService(CheckPlayPerformanceProtocol.class).startPlay(mApplication, activity, isHevc, new PlayPerformanceCallback(this, listener));
    }

    /**
     * The JSON lists device models. Each of the three flags becomes true when a list holds an
     * entry equal to Build.MODEL after lower-casing and trimming. A null entity clears all three
     * flags.
     */
    public void setPluginDecoderWhiteList(String whiteList) {
        Log.d(TAG, "setPluginDecoderWhiteList " + whiteList);
        try {
            deviceWhiteList = GsonUtils.parseObject(whiteList, DeviceWhiteEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceWhiteEntity entity = deviceWhiteList;
        if (entity == null) {
            Log.w(TAG, "useOpenGLRender: mDeviceWhiteEntity is null ");
            useOpenGLRender = false;
            use1080VideoFormat = false;
            useHuaweiLowLatency = false;
            return;
        }
        // An empty or missing list clears its flag. A non-empty list without a match leaves the
        // flag as an earlier call set it.
        List<DeviceModeEntity> openGLList = entity.getOpenGL();
        if (openGLList != null && !openGLList.isEmpty()) {
            for (DeviceModeEntity mode : openGLList) {
                if (TextUtils.equals(Build.MODEL.toLowerCase().trim(), mode.getM().toLowerCase().trim())) {
                    useOpenGLRender = true;
                    break;
                }
            }
        } else {
            Log.w(TAG, "useOpenGLRender: openglList is null ");
            useOpenGLRender = false;
        }
        List<DeviceModeEntity> videoFormatList = deviceWhiteList.getVideoFormat();
        if (videoFormatList != null && !videoFormatList.isEmpty()) {
            for (DeviceModeEntity mode : videoFormatList) {
                if (TextUtils.equals(Build.MODEL.toLowerCase().trim(), mode.getM().toLowerCase().trim())) {
                    use1080VideoFormat = true;
                    break;
                }
            }
        } else {
            Log.w(TAG, "use1080VideoFormat: videoFormatList is null ");
            use1080VideoFormat = false;
        }
        // The early returns end the method once this last list has been handled.
        List<DeviceModeEntity> huaweiLowLatencyList = deviceWhiteList.getHuaweiLowLatency();
        if (huaweiLowLatencyList != null && !huaweiLowLatencyList.isEmpty()) {
            for (DeviceModeEntity mode : huaweiLowLatencyList) {
                if (TextUtils.equals(Build.MODEL.toLowerCase().trim(), mode.getM().toLowerCase().trim())) {
                    useHuaweiLowLatency = true;
                    return;
                }
            }
            return;
        }
        Log.w(TAG, "useHuaweiLowLatency: huaweiLowLatencyList is null ");
        useHuaweiLowLatency = false;
    }

    /**
     * The base is the common device parameters. When a super-resolution service is registered, its
     * enable flag as "1" or "0" and the list of extension parameters are added, and the whole map
     * is returned as JSON.
     */
    public String getBizData(){
        Map<String, String> paramsMap = CommonUtils.buildCommonParams(mApplication);
        SuperResolutionManager sr = ServiceRegistry.getService(SuperResolutionManager.class);
        if(sr != null){
            List<SuperReslutionDownInfo> superReslutionDownInfoList = sr.getSuperResolutionDownInfoList();
            List<Object> superResolutionExtParamList = new ArrayList<>();
            for (SuperReslutionDownInfo info : superReslutionDownInfoList) {
                superResolutionExtParamList.add(info.getSuperResolutionInfo().getSuperResolutionExtParams());
            }
            paramsMap.put("superResolutionEnable",sr.superResolutionEnable() ? "1":"0");
            paramsMap.put("superResolutionExtParams",GsonUtils.toJSONString(superResolutionExtParamList));
        }
        String bizData = GsonUtils.toJSONString(paramsMap);
        LogUtils.debug_jsonLog(TAG,"bizData:"+bizData);
        return bizData;
    }

    /**
     * Returns JSON with one key, "aliData", whose value is the ali engine's biz data or null
     * before initAliSdk has run.
     */
    public String getExtData(){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("aliData",getBizDataFromSdk());
        return GsonUtils.toJSONString(paramsMap);
    }

    /**
     * The built-in version string is returned only when there is no session; otherwise the engine
     * reports its own.
     */
    public String getSDKVersion() {
        String version = "V3.30.8_20231127_1008.0.8-xc";
        if(gameSdk != null){
            version = gameSdk.getSDKVersion();
        }
        return version;
    }

    /**文件上传
     *
     * @return
     */
    public boolean sendFileToServer(String filePath, String sendTo){
        // true means the upload was handed to the registered FileUploader, not that it finished.
        // This needs init and a started game.
        FileUploader uploadFileProtol;
        if(mApplication == null){
            Log.e(TAG,"请先初始化SDK！！！");
            return false;
        }
        if(gameSdk == null){
            Log.e(TAG,"请先启动游戏！！！");
            return false;
        }else{
            uploadFileProtol = ServiceRegistry.getService(FileUploader.class);
            if(uploadFileProtol != null){
                uploadFileProtol.uploadFile(mApplication,filePath,sendTo);
                return true;
            }else{
                Log.e(TAG,"没有注册UploadFileToOssProtocol！！！");
                return false;
            }
        }
    }

    /**
     * An empty list comes back as null, so callers must handle null rather than check for
     * emptiness.
     */
    public List<GameData> getMessageForGame() {
        if(gameMessages != null && gameMessages.size() > 0){
            return gameMessages;
        }else{
            return null;
        }
    }

    /**
     * Created on the first keepAliveForGame call and flushed in batches of 30.
     */
    public List<String> keepAliveTimes;

    /**
     * With the defaults this builds {"defaultRate":"HD","bitRate":{"SD":2500,"HD":4000}}, pairing
     * names and rates by index.
     */
    private Map<String,Object> getBitrate(){
        Map<String,Object> bitrateMap = new HashMap<>();
        bitrateMap.put("defaultRate",defaultResolution);
        Map<String,Object> bitrate = new HashMap<>();
        for(int i =0;i<bitRates.length;i++){
            bitrate.put(resolutionNames[i],bitRates[i]);
        }
        bitrateMap.put("bitRate",bitrate);
        return bitrateMap;
    }

    /**
     * Without userModel, that is before init or setHostUrl, the listener gets the local defaults
     * at once; otherwise the server answer goes through BitrateConfigCallback.
     */
    public void getBitrateConfig(final ResutCallBackListener listener){
        if (userModel == null) {
            listener.succes(GsonUtils.toJSONString(getBitrate()));
            return;
        }
        userModel.getBitConfig(new BitrateConfigCallback(this, listener));
    }

    /**
     * One static map reused by buildReportParams; its keys are overwritten on every call.
     */
    public static HashMap<String, String> pingLogParams;

    /**
     * Defaults for the operator lookup; a node-list response with "getIspNum" or "ispTimeOut"
     * replaces them.
     */
    public static int ispQueryNum = 5;
    public static long ispTimeOut = 500L;

    /**
     * This sets nodeRequesting before delegating, so getNodeList skips its own 6612 report and
     * this call counts once. The callback gets this call's uuid and start time for timing.
     */
    public void getNode(ResutCallBackListener vLinkResponse) {
        nodeRequesting = true;
        String nodeUuid = UUID.randomUUID().toString();
        long startTime = System.currentTimeMillis();
        reportSdkInfo2(6612, buildReportParams(nodeUuid, "getNode[listener]", "" + startTime, "调测速接口打点（测速统计次数）"));
        getNodeList(new GetNodeCallback(this, nodeUuid, startTime, vLinkResponse));
    }

    /**
     * The game-id overloads differ only in the flags: this one asks for the optimal node without
     * list form.
     */
    public void getNode(String instanceGameId, ResutCallBackListener vLinkResponse) {
        distributeGetNode(instanceGameId, MeasureSpeedConfigEnum.ALL, true, false, vLinkResponse);
    }

    /**
     * The caller picks the measure config and whether an optimal node is wanted; the answer is
     * requested in list form.
     */
    public void getNode(String instanceGameId, MeasureSpeedConfigEnum configEnum, boolean needOptimalNode, ResutCallBackListener vLinkResponse) {
        distributeGetNode(instanceGameId, configEnum, needOptimalNode, true, vLinkResponse);
    }

    /**
     * All measurements are taken, and no optimal node is requested.
     */
    public void getNodeList(String instanceGameId, ResutCallBackListener vLinkResponse) {
        distributeGetNode(instanceGameId, MeasureSpeedConfigEnum.ALL, false, false, vLinkResponse);
    }

    /**
     * A fresh uuid is stored in the shared field on each call, so initPingUrls uses the newest one
     * even for earlier calls still queued.
     */
    public void getNodeList(final ResutCallBackListener vLinkResponse) {
        uuid = UUID.randomUUID().toString();
        if(!nodeRequesting){
            reportSdkInfo2(6612,buildReportParams(uuid,"getNodeList[listener]","","调测速接口打点（测速统计次数）"));
            nodeListRequested = true;
        }

        // This is checked after the report, so the failed attempt is still counted.
        if(!initParamsValid){
            vLinkResponse.error(6108,"初始化参数校验失败，请检查并重新初始化");
            return;
        }
        // With no node list yet, a fetch starts if none is running, and a check 3 seconds later
        // either starts the ping or fails. That check uses whatever the fetch reached by then and
        // does not wait longer.
        if(!nodeListFetched){
            if(!CommonUtils.isNetworkConnected(mApplication)){
                vLinkResponse.error(6114,"初始化失败，未拿到节点信息，请检查网络");
                return;
            }
            if(!nodeFetching){
                Log.e("node ping ----》》》","init error ..... re initing...");
                // Clearing this flag lets reportNodeFetchEnd report the end of this fetch as a
                // retry.
                pingRetryPending = false;
                requestNodeList(false);
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(nodeListFetched){
                        Log.e("node ping ----》》》"," start  initing... postDelayed");
                        initPingUrls(vLinkResponse);
                    }else{
                        // 6115 is used when the stored reason contains the Chinese word for time,
                        // 6116 otherwise. The reason is added to the message and reported, then
                        // cleared so the next failure starts empty.
                        int errCode = 6116;
                        if(StringUtils.isNotEmpty(nodeErrorMsg) && nodeErrorMsg.contains("时间")){
                            errCode = 6115;
                        }
                        vLinkResponse.error(errCode,StringUtils.isNotEmpty(nodeErrorMsg) ?
                                TextBuilder.create("初始化失败，").append(nodeErrorMsg).toString() : "初始化失败，未拿到节点信息，请重新初始化");
                        ReportFactory.getInstance().reportSdkInfoBeforeStart(mApplication,errCode,TextBuilder.create("拉取节点失败--->>").append(nodeErrorMsg).toString());
                        nodeErrorMsg = "";
                    }
                }
            },3000);
        }else{
            // A node list is already stored, so speed testing starts at once.
            initPingUrls(vLinkResponse);
        }
    }

    public void setPingEnabled(boolean enable) {
        pingEnabled = enable;
    }

    /**
     * Three seconds after a network change, a fetch starts only if the device is connected and no
     * list is fetched or being fetched. This needs init to have created mainHandler.
     */
    public void onNetworkChange() {
        if (mApplication != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommonUtils.isNetworkConnected(mApplication) && !nodeListFetched && !nodeFetching) {
                        networkChangePending = false;
                        requestNodeList(false);
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Copies the start parameters into MyUser, crash reporting and the static hosts, and sets the
     * game scheme. gameparame keys: l collect URL, h game host, r record id, t tenant key, i
     * instance id, n node id, g game id, u user id, d device id, mr region, gi gs id, ext extra
     * info. Only JSONException is caught here.
     */
    private void dotStartGame(JSONObject dotStartJson, int codecType, int connectType, boolean isOpenAli, WLCGListener callback){
        LogUtils.debug_d(TAG, TextBuilder.create("dotStartGame: ").append(GsonUtils.toJSONString(dotStartJson)).toString());
        // The scheme is set before anything else, so it holds even if the parameter parsing below
        // fails.
        gameScheme = GameSchemeEnum.create(dotStartJson.optString("schemeType"));

        try{
            JSONObject gameJSON = new JSONObject(dotStartJson.optString("gameparame"));
            collectUrl = StringUtils.isEmpty(gameJSON.optString("l")) ? collectUrl : gameJSON.optString("l");

            if(StringUtils.isNotEmpty(gameJSON.optString("h"))){
                gameHost = gameJSON.optString("h");
            }
            String recordId = gameJSON.optString("r");
            String tenantKey = gameJSON.optString("t");
            String instanceId = gameJSON.optString("i");
            String nodeId = gameJSON.optString("n");
            String extParams;
            String gameId;
            // The ali path takes the game id from the top-level "mixGameId" and falls back to a
            // fixed vendor JSON when "ext" is empty; the other path uses "g" and "ext" as given.
            if(isOpenAli){
                extParams = gameJSON.optString("ext");
                if(TextUtils.isEmpty(extParams)){
                    Log.w(TAG,"ali pass ext is empty,use default!!!");
                    extParams = "{\"vendors\":\"阿里PAAS\"}";
                }
                gameId = dotStartJson.optString("mixGameId");

            }else{
                extParams = gameJSON.optString("ext");
                gameId = gameJSON.optString("g");

            }
            String userId = gameJSON.optString("u");
            String iMEI = gameJSON.optString("d");
            String macroRegion = gameJSON.optString("mr");
            String gsId = gameJSON.optString("gi");
            //上报调度环节信息给应用侧
            if(callback != null){
                // The app is told ext through startGameInfo with code 6135 only when ext is
                // non-empty.
                if(!TextUtils.isEmpty(extParams)){
                    callback.startGameInfo(6135, extParams);
                }else{
                    Log.w(TAG,"dotStartGame: extInfo is empty");
                }
            }
            // For NoHotfix builds the crash catcher gets the start time, record id and user id
            // before being told the game started.
            switch(CommonUtils.getHotfixSdkType()){
                case NoHotfix:
                    CrashCatchFactory.getInstance().setStartGameTime(System.currentTimeMillis());
                    //设置recordId
                    CrashCatchFactory.getInstance().setRecordId(recordId);
                    //设置userId
                    CrashCatchFactory.getInstance().setUserId(userId);
                    CrashCatchFactory.getInstance().callGameStart();
                    break;
                default:
                    break;
            }
            mMyUser.setUuId(iMEI);
            mMyUser.setUserId(userId);
            mMyUser.setRecordId(recordId);
            // The tenant key from the start parameters replaces the one init set, and the key
            // check in the next init compares against it.
            mMyUser.setTenantKey(tenantKey);
            mMyUser.setInstanceId(instanceId);
            mMyUser.setNodeId(nodeId);
            mMyUser.setGameId(gameId);
            mMyUser.setExtInfo(extParams);
            mMyUser.setServerLocation(macroRegion);
            mMyUser.setGsId(gsId);
            mMyUser.setConnectType(connectType);
            mMyUser.setCodecType(codecType);
            ReportFactory.getInstance().reportSdkInfo(mApplication,6180,"call startGame");
            // When a super-resolution service is registered, it reads its settings from the game
            // parameters with the new engine and listener.
            SuperResolutionManager srProtocol = ServiceRegistry.getService(SuperResolutionManager.class);
            if(srProtocol != null){
                srProtocol.parsePassSdkMsg(gameJSON,gameSdk,callback);
            }else{
                GameActivity.sSuportSr = false;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Null stops mobile-network touch monitoring and anything else starts it; this happens even
     * without a session.
     */
    public void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlayListener) {
        if (downloadWithPlayListener == null) {
            MobileNetworkTouchUtils.getInstance().stopMonitoring();
        } else {
            MobileNetworkTouchUtils.getInstance().startMonitoring();
        }
        if (gameSdk != null) {
            gameSdk.setDownloadWithPlay(downloadWithPlayListener);
        }
    }

    public String uuid = null;

    /**
     * Reports made before init are logged and dropped.
     */
    public void reportSdkInfo2(int msgType,String msg){
        if(mApplication == null){
            Log.e(TAG,"还没有进行初始化就上报打点了!");
            return;
        }
        ReportFactory.getInstance().reportSdkInfo(mApplication,msgType,msg);
    }
    /**
     * Synchronized because every caller shares one static map. It returns a JSON snapshot of uuid,
     * api_type, time and msg, with time and msg converted to strings so null becomes "null".
     */
    public static synchronized String buildReportParams(String uuid,String api_type,String time,String msg){
        if(pingLogParams == null){
            pingLogParams = new HashMap<>();
        }
        pingLogParams.put("uuid",uuid);
        pingLogParams.put("api_type",api_type);
        pingLogParams.put("time",""+time);
        pingLogParams.put("msg",""+msg);

        return GsonUtils.toJSONString(pingLogParams);
    }

    /**
     * Both start true. getNodeList, init and reportNodeFetchEnd change them to pick which fetch
     * end reportNodeFetchEnd reports.
     */
    public boolean tenantConfigPending = true;
    public boolean pingRetryPending = true;

    /**
     * Only gameScreenAdaptation and connectTimeout are understood. A bad value is printed and
     * ignored, but the adapter parameters are still pushed to a live engine.
     */
    public void genericSet(GenericMethodEnum methodEnum, String value) {
        Log.d(TAG, TextBuilder.create("genericSet: ").append(methodEnum.name()).append(" ").append(value).toString());
        try {
            switch (methodEnum) {
                case gameScreenAdaptation:
                    gameAdapterParam.setGameScreenAdaptation(Boolean.parseBoolean(value));
                    break;
                case connectTimeout:
                    gameAdapterParam.setConnectTimeout(Integer.parseInt(value));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gameSdk != null) {
            gameSdk.setGameAdapterParam(gameAdapterParam);
        }
    }

    /**
     * The size is parsed as a float and capped at 20, so "35" becomes 20. A non-numeric value is
     * printed and ignored.
     */
    public void genericSetForUpload(GenericMethodEnum methodEnum, String value) {
        try {
            switch (methodEnum) {
                case setSendMaxFileSize: {
                    float maxFileSize = Float.parseFloat(value);
                    if (maxFileSize > 20.0F) {
                        Log.w(TAG, "setSendMaxFileSize: 设置的maxFileSize太大，最大支持20M！！！");
                        maxFileSize = 20.0F;
                    }
                    FileUploader uploader = ServiceRegistry.getService(FileUploader.class);
                    if (uploader != null) {
                        uploader.setSendMaxFileSize(maxFileSize);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * true marks a periodic refresh: it does not set nodeFetching, so it neither blocks other
     * fetches nor sets nodeListFetched. The answer arrives through TenantConfigCallback with the
     * start time for timing.
     */
    private void requestNodeList(boolean isMobileNetwork){
        long startTime = System.currentTimeMillis();
        // Offline or already fetching returns with no callback and no error, so callers that wait,
        // like getNodeList, rely on their own timeout.
        if(!CommonUtils.isNetworkConnected(mApplication) || nodeFetching){
            return;
        }
        // A cached operator tag switches off the default node list and raises the retry budget to
        // 2. A retry skips this step.
        if(mStorageProtol != null && !retryNodeRequest){
            String savedTag = mStorageProtol.getString("nodeList_tag",null);
            if(StringUtils.isNotEmpty(savedTag)){
                nodeListTag = savedTag;
                useDefaultNodeList = false;
                pingRetryCount = 2;
            }
        }
        if (!isMobileNetwork) {
            nodeFetching = true;
        }
        Log.e(TAG,"getNodeListForServer<<node>>---》》》startTime="+startTime);

        // If no tenant config provider is registered, this only logs. For a blocking fetch
        // nodeFetching then stays true and blocks further requestNodeList calls.
        TenantConfigProvider tenantConfigProtocol = ServiceRegistry.getService(TenantConfigProvider.class);
        if(tenantConfigProtocol != null){
            tenantConfigProtocol.getTenantConfig(mMyUser.getTenantKey(), useTenantConfigUpdate, new TenantConfigCallback(this,startTime,isMobileNetwork));
        }else{
            Log.e(TAG,"getNodeListForTime GetTenantConfigProtocol is null");
        }
    }

    /**
     * Runs inside a queued speed-test task. Every call reports 6612 with a new uuid first, then
     * either measures bandwidth only or hands the work to the registered SpeedMeasureRequester.
     */
    private void requestGameNodes(String instanceGameId, final MeasureSpeedConfigEnum configEnum, final boolean needOptimalNode, boolean needOptimalNodeAsList,
                                  final ResutCallBackListener listener) {
        final String uuid = UUID.randomUUID().toString();
        final long startGetGameNodeConfigTime = System.currentTimeMillis();
        reportSdkInfo2(6612, buildReportParams(uuid, TextBuilder.create("getNode[gameid]____").append(configEnum.getStr()).toString(),
                "" + startGetGameNodeConfigTime, "调测速接口打点（测速统计次数）" + needOptimalNode));
        if (!initParamsValid) {
            listener.error(6108, "初始化参数校验失败，请检查并重新初始化");
            return;
        }
        // The bandwidth-only path returns a NodesResult with the bandwidth and an empty node list,
        // sends the ping result to the server, and reports 6604 with the elapsed time whether the
        // provider was found or not.
        if (configEnum == MeasureSpeedConfigEnum.ONLY_BANDWIDTH) {
            AsyncTask.run(new Runnable() {
                @Override
                public void run() {
                    BandwidthProvider bandwidthProvider = ServiceRegistry.getService(BandwidthProvider.class);
                    if (bandwidthProvider != null) {
                        BandWidthEntity bandwidth = bandwidthProvider.getBandwidth(uuid);
                        NodesResult result = new NodesResult();
                        result.setBandwidth(bandwidth.getBandWidth());
                        result.setNodeResult(Collections.EMPTY_LIST);
                        listener.succes(GsonUtils.toJSONString(result));
                        PlatformSdk.getInstance().sendPingResultToServer(uuid, bandwidth);
                    } else {
                        listener.error(-1, "GetBandwidthProtocol没有注册");
                    }
                    PlatformSdk.this.reportSdkInfo2(6604, buildReportParams(uuid,
                            TextBuilder.create("getNode[gameid]").append(configEnum.getStr()).toString(),
                            "" + (System.currentTimeMillis() - startGetGameNodeConfigTime),
                            TextBuilder.create("整体测速失败时间").append(needOptimalNode).toString()));
                }
            }, 100);
            return;
        }
        // GetGameNodeListImpl is registered for this type in the static block. Its result comes
        // back through GameNodeListCallback, which gets the uuid and timing.
        SpeedMeasureRequester requester = ServiceRegistry.getService(SpeedMeasureRequester.class);
        if (requester != null) {
            requester.request(mApplication, mMyUser.getTenantKey(), instanceGameId, needOptimalNode, needOptimalNodeAsList, useNewSpeedTest, uuid,
                    startGetGameNodeConfigTime, configEnum,
                    new GameNodeListCallback(this, uuid, configEnum, startGetGameNodeConfigTime, needOptimalNode, listener));
        } else {
            Log.e(TAG, "getOptimalNode:GetGameNodeListProtocol is null");
            if (listener != null) {
                listener.error(-1, "GetGameNodeListProtocol is null");
            }
        }
    }

    /**
     * Decrypts the fetched node-list response with the tenant key, applies the server settings,
     * stores lines and ext, and for a blocking fetch marks the list fetched and sets up the ali
     * path. Success or failure, it clears the fetch flags and retry counters.
     */
    private void parseNodeListResult(String responseParams,boolean isMobileNetwork) {
        try {
            if(StringUtils.isNotEmpty(responseParams)){
                // The response must decrypt to a JSON object; a failure lands in the outer catch
                // and records a parse-error reason.
                String ext = CryptoUtils.decryptWithSuffixKey(responseParams, mMyUser.getTenantKey());
                LogUtils.debug_d(TAG,"获取后台测速结果:"+ext);
                JSONObject nodeListJson = new JSONObject(ext);
                // applyServerConfig has its own try, so a bad tuning value does not stop the node
                // lines from being stored.
                try {
                    applyServerConfig(nodeListJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "getTanantConfig has error: " + e);
                }
                // initPingUrls reads "wlcg_node_list" later. An absent "lines" key stores an empty
                // string, which initPingUrls treats as no nodes.
                mStorageProtol.save("wlcg_node_list", nodeListJson.optString("lines"));
                mStorageProtol.save("wlcg_ext",nodeListJson.optString("ext"));
                // Only a blocking fetch marks the list as fetched and sets up the ali path;
                // periodic refreshes just update the stored data.
                if (!isMobileNetwork){
                    nodeListFetched = true;
                    initAliSdk(nodeListJson.optString("ext"));
                }
                // "gct" is persisted only when present, so an older value stays when the response
                // omits it.
                if (nodeListJson.has("gct")) {
                    mStorageProtol.save("gs2client_timeout", nodeListJson.optInt("gct"));
                }
                // The refresh timer starts once per init. init resets the flag and clears the
                // handler, so the timer restarts after a re-init.
                if (!tenantTimerStarted) {
                    tenantTimerStarted = true;
                    scheduleNodeRefresh();
                }
            } else {
                // An empty response leaves the stored list alone and records a reason for
                // getNodeList to report.
                nodeErrorMsg = "未拿到节点信息，请重新初始化(null)";
            }
        } catch (Exception e) {
            e.printStackTrace();
            nodeErrorMsg = "未拿到节点信息，请重新初始化(解析异常)";
            Log.e("<<node>>---》》》", "解析失败。。。。");
        }
        if (!isMobileNetwork){
            nodeFetching = false;
        }
        if (retryNodeRequest){
            retryNodeRequest = false;
        }
        nodeRetryCount = 0;
        nodeRequestPending = false;
    }

    public boolean tenantTimerStarted = false;

    /**
     * Each call uses one retry. With pingRetryCount 1 the first call fetches again (count 1 <= 1),
     * and the next falls back to the response stored under "nodeList_parames". With a cached tag
     * the budget is 2. Retrying stops once retryNodeRequest is false.
     */
    private void retryGetNodeAgain(boolean isMobile){
        LogUtils.debug_d(TAG, TextBuilder.create("getPingNodeAgain,isGetNodeAgain=").append(retryNodeRequest)
                .append(" getNodeAgainNum=").append(nodeRetryCount).append(" getPingNodeNum=").append(pingRetryCount).toString());
        nodeRetryCount++;
        if (retryNodeRequest && nodeRetryCount <= pingRetryCount) {
            requestNodeList(isMobile);
        } else {
            if(retryNodeRequest){
                retryNodeRequest = false;
            }
            nodeRetryCount = 0;
            nodeRequestPending = false;
            if (mStorageProtol != null) {
                // The fallback parses the last stored response, so a device that cannot reach the
                // server still gets the previous node list.
                parseNodeListResult(mStorageProtol.getString("nodeList_parames",""),isMobile);
            }
        }
    }

    /**
     * Nothing is sent unless userModel and serverLines exist. The ping result and a 6132 marker
     * are reported first; a null bandwidth entity, as in ping-only tests, ends the method there.
     */
    public void sendPingResultToServer(String pingUuid, BandWidthEntity bandWidthEntity) {
        if (userModel != null && serverLines != null) {
            try {
                ReportFactory.getInstance().reportPingResult(mApplication, pingUuid, bandWidthEntity, serverLines);
                ReportFactory.getInstance().reportSdkInfoBeforeStart(mApplication, 6132, pingUuid);
                if (bandWidthEntity == null) {
                    Log.w(TAG, "sendPingResultToServer: bandWidthEntity is null ,maybe is " + String.valueOf(MeasureSpeedConfigEnum.ONLY_PING));
                    return;
                }
                // Error codes -1200 and -1201 map to 6129, other speed-test failures to 6128, and
                // a successful test with bandwidth 0 or less to 6131. The entity is attached to
                // the report.
                int errorType = 0;
                if (!bandWidthEntity.speedTestSuccess()) {
                    Log.e(TAG, "test bandWidth happen exception：" + GsonUtils.toJSONString(bandWidthEntity));
                    int errorCode = bandWidthEntity.getErrorCode();
                    if (errorCode != -1201 && errorCode != -1200) {
                        errorType = 6128;
                    } else {
                        errorType = 6129;
                    }
                } else if (bandWidthEntity.getBandWidth() <= 0.0) {
                    Log.e(TAG, "test bandWidth compelete，but bandWidth is less than zero!!!");
                    errorType = 6131;
                }
                if (errorType > 0) {
                    ReportFactory.getInstance().reportSdkInfoBeforeStart(mApplication, errorType, GsonUtils.toJSONString(bandWidthEntity));
                } else {
                    MyLog.d(TAG, "test bandwidth success!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the failure before init as well; the listener is told only when non-null.
     */
    private void notifyStartGameError(int code, String msg, WLCGListener callback) {
        if (callback != null) {
            callback.startGameError(code, defaultCustomerId, msg);
        }
        ReportFactory.getInstance().reportSdkInfoBeforeStart(mApplication, code, msg);
    }

    /**
     * Queues a ping of the stored node lines. pingTaskRunning stays true until runNextPingTask
     * finds the queue empty. Missing lines or any exception set noPingNodes and fail with 6018.
     */
    public void initPingUrls(final ResutCallBackListener resutCallBackListener) {
        Log.d(TAG, "initPingUrls----------");
        try {
            final String lines = mStorageProtol.getString("wlcg_node_list", "");
            long startGetNodeListTime = System.currentTimeMillis();
            if (StringUtils.isNotEmpty(lines)) {
                // More than 4 waiting tasks rejects the call; with 4 waiting a fifth is still
                // accepted.
                if (pingTaskQueue.size() > 4) {
                    Log.e(TAG, "initPingUrls: 同时调用测速次数太多");
                    if (resutCallBackListener != null) {
                        resutCallBackListener.error(-1, "同时调用测速次数太多");
                    }
                    return;
                }
                // The tag carries the queue size at enqueue time, so the first queued call is
                // "initPingUrls-0".
                String runnableTag = "initPingUrls-" + pingTaskQueue.size();
                enqueuePingTask(new DistributePingRunnable(runnableTag) {
                    @Override
                    public void runImpl() {
                        Log.e(TAG, "测速列表----》》》 start ping .....");
                        PingResultCallback pingCallback = new PingResultCallback(this, resutCallBackListener);
                        NetworkMeasurer measurer = ServiceRegistry.getService(NetworkMeasurer.class);
                        // The registered measurer is used only while pingEnabled is true;
                        // otherwise WLCGPingUtils pings directly. Both get the uuid as it is when
                        // the task runs.
                        if (pingEnabled && measurer != null) {
                            measurer.measure(lines, uuid, MeasureSpeedConfigEnum.ALL, pingCallback);
                        } else {
                            WLCGPingUtils.getInstance().startPing(lines, uuid, MeasureSpeedConfigEnum.ALL, pingCallback);
                        }
                    }
                });
            } else {
                Log.e(TAG, "node ping ----》》》 start ping null .....");
                noPingNodes = true;
                if (resutCallBackListener != null) {
                    resutCallBackListener.error(6018, "没有可用测速节点");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "node ping ----》》》 start ping convert error  .....");
            noPingNodes = true;
            if (resutCallBackListener != null) {
                resutCallBackListener.error(6018, "没有可用测速节点");
            }
        }
    }

    /**
     * Same queue limit as initPingUrls; the listener is wrapped in DistributeNodeCallback together
     * with the queued task.
     */
    private void distributeGetNode(final String instanceGameId, final MeasureSpeedConfigEnum configEnum, final boolean needOptimalNode,
                                   final boolean needOptimalNodeAsList, ResutCallBackListener listener) {
        LogUtils.d(TAG, TextBuilder.create("distributeGetNode:").append(pingTaskQueue.size()).toString());
        if (pingTaskQueue.size() > 4) {
            listener.error(-1, "同时调用测速次数太多");
            return;
        }
        String runnableTag = TextBuilder.create("distributeGetNode-").append(pingTaskQueue.size()).toString();
        enqueuePingTask(new DistributePingRunnable(runnableTag) {
            @Override
            public void runImpl() {
                requestGameNodesStatic(PlatformSdk.this, instanceGameId, configEnum, needOptimalNode, needOptimalNodeAsList, new DistributeNodeCallback(this, listener));
            }
        });
    }

    //有测速任务执行时排队，否则立即执行
    private void enqueuePingTask(DistributePingRunnable runnable) {
        // The first task runs synchronously on the caller's thread and marks the queue busy; later
        // ones wait in pingTaskQueue.
        if (pingTaskRunning) {
            pingTaskQueue.offer(runnable);
        } else {
            pingTaskRunning = true;
            runnable.run();
        }
    }

    /**
     * Only the first pending flag that is false is reported, as type 0 tenant fetch, 1 retry or 2
     * network change, and that flag is re-armed. When all three are true nothing happens.
     */
    private void reportNodeFetchEnd(boolean tenantDone, boolean retryDone, boolean networkDone, long costTime) {
        if (!tenantDone) {
            reportSdkInfo2(6605, buildReportParams("", "0", "" + costTime, "按租户拉取节点结束时间"));
            tenantConfigPending = true;
        } else if (!retryDone) {
            reportSdkInfo2(6605, buildReportParams("", "1", "" + costTime, "按租户拉取节点重试结束时间"));
            pingRetryPending = true;
        } else if (!networkDone) {
            reportSdkInfo2(6605, buildReportParams("", "2", "" + costTime, "网络变化租户拉取节点结束时间"));
            networkChangePending = true;
        }
    }

    /**
     * optInt and optLong give 0 for an absent key, and each value replaces its default only when
     * positive, so a response without tuning keys changes nothing. isNewSpeed is the exception:
     * when it is absent, useNewSpeedTest is set to false.
     */
    private void applyServerConfig(JSONObject configJson) {
        int logFreq = configJson.optInt("logFreq");
        if (logFreq > 0) {
            logFrequency = logFreq;
        }
        int differ = configJson.optInt("velocityDiffer");
        if (differ > 0) {
            velocityDiffer = differ;
        }
        // The value is in minutes and is converted to milliseconds: 10 becomes 600000.
        long refreshTime = configJson.optLong("nodeRefreshTime");
        if (refreshTime > 0L) {
            nodeRefreshInterval = refreshTime * 60L * 1000L;
        }
        long ispTimeOutValue = configJson.optLong("ispTimeOut");
        if (ispTimeOutValue > 0L) {
            ispTimeOut = ispTimeOutValue;
        }
        int ispNum = configJson.optInt("getIspNum");
        if (ispNum > 0) {
            ispQueryNum = ispNum;
        }
        int threads = configJson.optInt("threads");
        if (threads > 0) {
            pingThreads = threads;
        }
        int timeOut = configJson.optInt("timeOut");
        if (timeOut > 0) {
            pingTimeout = timeOut;
        }
        int bandwidthTime = configJson.optInt("bandwidthTime");
        if (bandwidthTime > 0) {
            bandwidthTestTime = bandwidthTime;
        }
        int maxDownloadData = configJson.optInt("pingMaxDownloadData");
        if (maxDownloadData > 0) {
            pingMaxDownloadData = maxDownloadData;
        }
        int pingCount = configJson.optInt("pingNum");
        if (pingCount > 0) {
            pingNum = pingCount;
        }
        String url = configJson.optString("broadbandUrl");
        if (StringUtils.isNotEmpty(url)) {
            broadbandUrl = url;
        }
        String urlBak = configJson.optString("broadbandUrlBak");
        if (StringUtils.isNotEmpty(urlBak)) {
            broadbandUrlBak = urlBak;
        }
        int interval = configJson.optInt("broadbandInterval");
        if (interval > 0) {
            broadbandInterval = interval;
        }
        // Only "1" turns the new speed test on; any other non-empty value turns it off.
        String isNewSpeed = configJson.optString("isNewSpeed");
        if (TextUtils.isEmpty(isNewSpeed)) {
            Log.d(TAG, "do not contains [isNewSpeed] ,will request origin gamenode.");
            useNewSpeedTest = false;
        } else {
            useNewSpeedTest = TextUtils.equals(isNewSpeed, "1");
        }
        // The registered network-statistics service reads its own keys from the same JSON.
        NetworkStatsReporter statsReporter = ServiceRegistry.getService(NetworkStatsReporter.class);
        if (statsReporter != null) {
            statsReporter.parsePaasConfigData(configJson);
        }
        // Positive decode fps, render fps and valid-time values replace the play-performance check
        // thresholds that checkHevcPlayPerformance uses.
        try {
            int decodeFps = configJson.optInt("decodeFps");
            int renderFps = configJson.optInt("renderFps");
            int validTime = configJson.optInt("validTime");
            LogUtils.d(TAG, "decodeFpsThreshold=" + decodeFps + ",renderFpsThreshold=" + renderFps + ",validTime=" + validTime);
            if (decodeFps > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD = decodeFps;
            }
            if (renderFps > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD = renderFps;
            }
            if (validTime > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_VALID_TIME = validTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, TextBuilder.create("get decode render fps error:").append(e.toString()).toString());
        }
    }

    /**
     * Added by a valid init and run once, when the message queue first goes idle. It reports init,
     * queries the operator for the tenant key, registers input handling, starts cache clearing
     * and, in the NoHotfix build, sets up the crash catcher for this tenant.
     */
    private class IdleTaskHandler implements MessageQueue.IdleHandler {
        public IdleTaskHandler() {}

        @Override
        public boolean queueIdle() {
            Log.d(TAG, "wlcgsdkInnerIdleTask start");
            reportSdkInfo2(6300, "init");
            // A null listener, so the result only updates ispEntity and the cached node-list tag.
            getOperators(initKey, null);
            initGameSdk();
            ClearStarter clearStarter = ServiceRegistry.getService(ClearStarter.class);
            if (clearStarter != null) {
                clearStarter.startClear();
            }
            Log.d(TAG, "wlcgsdkInnerIdleTask end");
            switch (CommonUtils.getHotfixSdkType()) {
                case NoHotfix:
                    CrashCatchFactory.getInstance().init(mApplication);
                    CrashCatchFactory.getInstance().setTenantId(initKey);
                    CrashCatchFactory.getInstance().setContainerSdkVerCode("noContainerSdkVerCode");
                    CrashCatchFactory.getInstance().setContainerSdkVerName("NoContainerSdkVerName");
                    CrashCatchFactory.getInstance().setGameSdkVerName("V3.30.8_20231127_1008.0.8-xc-Hotfix");
                    CrashCatchFactory.getInstance().setGameSdkVerCode("noGameSdkVerCode");
                    CrashCatchFactory.getInstance().setGameSdkBaseVerCode("noGameSdkBaseVerCode");
                    break;
                default:
                    break;
            }
            // Returning false removes the handler from the queue, so this setup runs only once per
            // init.
            return false;
        }
    }
}
