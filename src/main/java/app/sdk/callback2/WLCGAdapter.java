/*
 * Adapts a cloud-game streaming engine, driven through the static WLinkConfig calls, to the
 * WLCGListener callback API. Streaming starts in startStreamWithKeys, which parses the start
 * parameters, builds a SurfaceView and calls connectServer. connectServer first fetches operator
 * data and hands a RetryCallback the adapter, which can reach the private line-selection path
 * through connectBestLine. Engine events come back through the GameListener methods:
 * startGameInfo, startGameError, startGameScreen and the statistics callback. These update the
 * shared flags and counters that drive reconnects, line failover and batched status reports. Most
 * events are then forwarded to the listener, and exitGame tears the session state down again.
 */
package app.sdk.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.convert.GamePadConvert;
import app.convert.ConvertInfoFetcher;
import app.convert.JoystickKeyConvert;
import app.device2.DeviceUtils;
import app.device2.NetworkUtils;
import app.device2.SensorMonitor;
import app.device2.WlcgLog;
import app.sdk.stream.GameStreamApi;
import app.stream.sdk.GameService;
import app.stream.sdk.ObjectRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevo.entities.GameData;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.LineEntity;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 云游戏SDK适配：启动参数解析、线路选择、连接、重连及数据上报
 */
public class WLCGAdapter implements GameListener , GameStreamApi {
    static{
        // Registers the input and conversion handlers once, when the class loads; every later
        // lookup through ObjectRegistry.get null-checks the result and only logs when a handler is
        // missing.
        ObjectRegistry.register(GameControl.GamePadEventListener.class, new GamePadConvert());
        ObjectRegistry.register(GameControl.ConvertInfoProtocol.class, new ConvertInfoFetcher());
        ObjectRegistry.register(GameControl.JoyKeyHandler.class, new JoystickKeyConvert());
    }
    public static final String TAG = WlcgLog.bracketTag("WLCGAdapter");
    /**
     * Connection pass read from start parameter "m"; startStreamWithKeys and reconnectServer
     * connect only when it, gs_ip and a positive tcpPort are all present.
     */
    public String gsm_token;
    /**
     * Either a single address or a JSON array of lines; in the array case singleLineMode is set
     * and the array is parsed into lineEntities.
     */
    public String gs_ip;
    /**
     * Port parsed from "tcpPort" and used for every connect attempt, whichever port argument a
     * caller passes along.
     */
    public int tcpPort;
    public MyUser mMyUser;
    public String game_id,node_id;
    /**
     * Stays "-" until startStreamWithKeys reads "mr"; it is sent with every status report.
     */
    public String serverRegion = "-";
    /**
     * Pending per-interval statistics, uploaded as event 1001 by recordStats and exitGame and
     * cleared after each upload.
     */
    public List<GameData> gameDataList;
    public FrameLayout mContainer;
    public WLCGListener listener;
    /**
     * Counts statistics messages since the last one forwarded to the listener; reset once it
     * reaches the "wlcg_ReceiveDateTime" preference.
     */
    public int statsCounter = 0;
    /**
     * Counts statistics messages since the last batch upload; recordStats uploads when it reaches
     * GameService.logFreq.
     */
    public int uploadCounter = 0;

    public Handler handler;
    /**
     * Set just before the first connect; startGameScreen reports the elapsed milliseconds as event
     * 6038.
     */
    public long startTime = 0;
    /**
     * Set by startGameScreen and cleared by exitGame and the start methods; it decides between
     * reconnecting and reporting an error, and gates keep-alive, manual disconnect and operator
     * switching.
     */
    public boolean gameRunning = false;
    /**
     * Set while retryReconnect is cycling, so that the next 6042 success is reported as 6107 and
     * clears reconnectCount.
     */
    public boolean reconnecting = false;
    /**
     * Number of retryReconnect attempts made, capped at 10, after which error 6106 is raised.
     */
    public int reconnectCount = 0;
    public boolean autoReconnect = true;
    public boolean lowDelayAudio = true;//是否启用低延时音频
    /**
     * True until the first picture arrives; a 6075, 6041 or 6043 error while it is set and the
     * game isn't running triggers a silent reconnect instead of a listener error.
     */
    public boolean firstStart = true;
    /**
     * -1 means not set; loadSettings applies a value of 0 or more to the gamepad converter.
     */
    public int gamePadUserIndex = -1;
    public SharedPreferences prefs;
    public int audioLagTime;//音频卡顿时长
    public int bitrate = 0;
    /**
     * sensorEnabled is the requested state; sensorStarted records whether a SensorMonitor was
     * created and started, so repeated enable calls don't start a second one.
     */
    public boolean sensorEnabled = false,sensorStarted=false;//默认关闭陀螺仪
    public SensorMonitor gyroSensor;
    public int catonTime;//账号卡顿次数
    public int dropFrames;//主动丢帧数
    public Context context;
    public boolean exited = false;
    public boolean debugViewsShown = false;//是否显示黑屏时间控件
    public boolean keyDownShown = false;//是否显示了键盘按下时间

    public int autoBitrateValue = 0;//自动码率调整值，0表示不设置
    public List<Integer> audioCatonList, catonTimeList;//音频卡顿间隔时间，账号卡顿间隔时间
    public int audioCatonTime;//音频卡顿次数
    public int codecType;
    public boolean customDisconnecting = false;//是否手动点击了异常断开
    public boolean reconnectFlag = false;//是否是异常重试--会自动多次重试
    public boolean gameError = false;//是否异常断开--手动不会多次重试
    /**
     * Also picks the "TCP" or "UDP" label in reportEvent: 0 gives TCP, any other value UDP.
     */
    public int connectType;//0：tcp,1:udp
    public String packedData;
    public boolean h265Fallback = false;//是否因为H265解码失败切换过H264解码
    public boolean gameDataReceived = false;//是否触发了onGameData，用于判断发送自定义参数时机
    /**
     * Reset at start and on a 6042 success; findBestServerLine looks for an untried operator when
     * it exceeds 2, and startGameError keeps firstStart only while it is below 2.
     */
    public int connectRetryCount = 0;//连接重试次数
    public boolean singleLineMode = false;//是否使用了多线路
    public List<LineEntity> lineEntities;//多线路分配结果
    public boolean connectLogged = false;//记录日志已经记录过连接
    public boolean paused = false;//判断是否有执行过暂停操作
    public List<ServerLineEntity> serverLines;//服务器多线路ping的结果，校验时候使用
    /**
     * Operator types already tried, newest first, each followed by "-": after types A then B it
     * reads "B-A-". Checks use String.contains, so one type name inside another also matches.
     */
    public String operatorTypes;//已尝试过的运营商线路，用"-"连接
    public int failoverCount = 0;//切换线路次数计数
    public String currentLineIp;//当前使用的线路

    /**
     * Reconnects with the current fields, so values changed after start (codecType after an H.265
     * fallback, for example) are picked up.
     */
    public Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            connectServer(gs_ip, tcpPort, connectType, gsm_token, mMyUser.getUserid(), codecType,5000);
        }
    };
    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // A reconnect posted before exitGame does nothing once exited is set, in addition to
            // exitGame removing pending callbacks.
            if (!exited){
                reconnectServer();
            }
        }
    };
    public Runnable disconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("cu_android -->>", "执行手动结束操作 mIsReconect = " + reconnectFlag + "  mIsDisconnect = " + gameError + " mIscusDis = " + customDisconnecting);
            // Runs 3 seconds after cusDisconnect and re-checks the flags: a 6042 success in the
            // meantime clears customDisconnecting, and a reconnect sets reconnectFlag, either of
            // which cancels the disconnect.
            if (customDisconnecting) {
                customDisconnecting = false;
                if (gameRunning && !reconnectFlag && !gameError)
                    WLinkConfig.customeDisconnect();
            }
        }
    };
    public boolean keepAliveEnabled = false;//是否定时发送保活指令
    public Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            sendKeepAlive();
        }
    };
    /**
     * 发送保活指令，每5秒一次
     */
    private void sendKeepAlive(){
        // Reposts itself every 5000 ms while keep-alive is enabled and the game is running; once
        // gameRunning turns false the chain stops, and exitGame removes any pending post.
        if (keepAliveEnabled && handler!=null) {
            if (gameRunning) {
                Log.e("cu_android", "发送自定义指令，保活接口--------》》》》"); //0x3000
                sendSensorData(0x3000, 1, 1, 1);
                handler.postDelayed(keepAliveRunnable, 5000);
            }
        }
    }
    public boolean operatorSwitching = false;//正在进行运营商切换
    /**
     * Set by customOperatorForType and read when the following 6075 error arrives, to connect
     * straight to the chosen line.
     */
    public String switchLineIp = null;//临时持有需要切换的线路ip--切换开始和切换结束读取使用

    @Override
    public void init(Context context) {}

    public void reportGameNode(String game_id,String node_id){
        // Called when streaming starts and again by the first connectLine, which is guarded by
        // connectLogged.
        GameService.getInstance().uploadServerLines(game_id,node_id);
    }


    /**
     * 在指定运营商的线路中查找ping最小的线路
     * @param lines
     * @param types
     * @return
     */
    private ServerLineEntity findBestServer(List<ServerLineEntity> lines, String []types){
        //先查找对应运营商的ip
        ServerLineEntity bestServer = null;
        // Scans every line against every requested type and keeps the lowest ping; the inner break
        // stops after the first matching type. The strict comparison keeps the earlier line on
        // equal pings, and the result is null when no line matches.
        for (ServerLineEntity lineEntity : lines) {
            for (String str : types) {
                if (lineEntity.getLineId().equals(DeviceUtils.encodeOperator(str))){
                    //找ping最小的
                    if (bestServer==null || bestServer.getPingResult()>lineEntity.getPingResult()){
                        bestServer = lineEntity;
                    }
                    break;
                }
            }
        }

        return bestServer;
    }
    public static int setReconnectAttempt(WLCGAdapter instance, int val) {

        // Writes the field and returns the new value, for callers outside the class that hold the
        // instance.
        return instance.connectRetryCount = val;
    }

    public static int setFailoverCount(WLCGAdapter instance, int val) {

        return instance.failoverCount = val;
    }

    public static int getReconnectAttempt(WLCGAdapter instance) {

        return instance.connectRetryCount;
    }

    public static int getFailoverCount(WLCGAdapter instance) {

        return instance.failoverCount;
    }

    /**
     * 选择要连接的线路并连接服务器
     * @param ip
     * @param port
     * @param connectType：0  tcp，1 udp
     * @param gsm_token
     * @param private_user_id
     * @param codeMode
     * @param timeout 连接服务器超时时间
     */
    private void findBestServerLine(String ip, int port, int connectType,
                                    String gsm_token, String private_user_id,
                                    int codeMode, int timeout) {
        // The ip, port, token and codec arguments are only used in the plain single-address case;
        // the multi-line path takes tcpPort, gsm_token and codecType from the fields and picks the
        // address itself.
        if (singleLineMode) {
            // With exactly one parsed line there is nothing to choose, so no selection state or
            // operatorTypes is updated.
            if (lineEntities.size() == 1) {//只有一个服务器
                connectLine(lineEntities.get(0).getLineIp(), tcpPort, connectType, this.gsm_token, private_user_id, codecType, timeout);
                return;
            }
            //使用了多线路，按ping的结果和运营商选择线路

            String line = null;
            boolean ob1 = connectRetryCount > 2;
            // While the game is running, selection follows the configured operator or the current
            // line; before the first picture, it follows ping results.
            if (gameRunning){//当前是失败了，需要切线路

                line = lineForOperator();
            }else
                line = resolveLineIp();
            // After more than two failed attempts, and if the chosen operator was already tried,
            // search the ping-ordered serverLines for a line whose type is not yet in
            // operatorTypes. Example: operatorTypes "A-" with the current selection A picks the
            // fastest listed line of type B.
            if (ob1 && StringUtils.isNotEmpty(operatorTypes) && operatorTypes.contains(GameService.ispEntity.getSelectType())){
                //优先找从未连接过的运营商线路
                line = "";
                if (serverLines!=null && serverLines.size()>0) {
                    for (int i = 0; i < serverLines.size(); i++) {
                        for (LineEntity lineEntity : lineEntities) {
                            if (lineEntity.getType().equals(DeviceUtils.decodeOperator(serverLines.get(i).getLineId()))) {
                                //运营商没有加入到不可用的里面
                                if (!operatorTypes.contains(lineEntity.getType())){
                                    GameService.ispEntity.setSelectType(lineEntity.getType());
                                    line = lineEntity.getLineIp();
                                    break;
                                }
                            }
                        }
                        if (StringUtils.isNotEmpty(line)){
                            break;
                        }
                    }
                }
                // No untried operator was found among the ping results, so fall back to the
                // BGP/random choice or the first untried entry.
                if (!StringUtils.isNotEmpty(line)){
                    line = reportLineTypesHelper();
                }
            }
            // Records the selected type so later attempts can skip it; a repeated type is
            // prepended again, as in "A-A-".
            operatorTypes = GameService.ispEntity.getSelectType()  + "-" + operatorTypes;

            connectLine(line, tcpPort, connectType, this.gsm_token, private_user_id, codecType, timeout);

        }else{
            connectLine(ip, tcpPort, connectType, this.gsm_token, private_user_id,codecType,timeout);
        }
    }

    /**
     * 返回本节点ping最好的线路id，按运营商配置选择
     * @return
     */
    private String pickBestLine(){
        // In debug mode no ping results are used, and callers fall back to the configured operator
        // or the BGP choice.
        if (GameService.debugMode){
            return null;
        }
        List<ServerLineEntity> nodeLinesEntities = getNodeLines(node_id);
        if (nodeLinesEntities!=null && nodeLinesEntities.size()>0) {

            // PingComparator decides the order, and the first element is then treated as the best
            // line; the sorted list is kept in serverLines for later failover scans.
            Collections.sort(nodeLinesEntities, new PingComparator(this));
            this.serverLines = nodeLinesEntities;
            ServerLineEntity mBestLineEntity = nodeLinesEntities.get(0);
            if (GameService.ispEntity==null){
                return mBestLineEntity.getLineId();
            }
            //解析对运营商限制的配置项
            String operatorStr = GameService.ispEntity.getType();
            String operStr = GameService.ispEntity.getOther();
            if (StringUtils.isNotEmpty(operatorStr)){
                // A type list such as "A/B" restricts the choice to those operators; a single type
                // with a non-empty "other" setting just takes the best line, and a single type
                // without it is matched alone.
                if (operatorStr.contains("/")){
                    String []opers = operatorStr.split("/");
                    return pickLineByType(nodeLinesEntities,opers);
                }else if (StringUtils.isNotEmpty(operStr)) {
                    return mBestLineEntity.getLineId();
                } else {
                    String []types = new String[1];
                    types[0] = operatorStr;
                    return pickLineByType(nodeLinesEntities,types);
                }
            }else{
                //没有指定运营商
                return mBestLineEntity.getLineId();
            }
        }else{
            return null;
        }
    }

    /**
     * 选择当前连接的线路，没有则选择第一个
     * @return
     */
    private String selectCurrentLine(){
        String returnIp = this.currentLineIp;
        // Without a current line the first parsed line is used; otherwise the current address is
        // kept and only the selected type is updated, matched by substring containment of the
        // address.
        if (StringUtils.isEmpty(returnIp)){
            returnIp = lineEntities.get(0).getLineIp();
            GameService.ispEntity.setSelectType(lineEntities.get(0).getType());
            return returnIp;
        }
        for (LineEntity lineEntity:lineEntities) {
            if (lineEntity.getLineIp().contains(returnIp)) {
                GameService.ispEntity.setSelectType(lineEntity.getType());
                break;
            }
        }
        return returnIp;
    }

    /**
     * 判断运营商兜底的情况！GameService.ispEntity已经判断过不是空
     * @return
     */
    private String reportLineTypesHelper(){
        // Starts from pickBgpLine, which sets the selected type; if that type was already tried,
        // the first line in lineEntities whose type is absent from operatorTypes replaces it.
        String ip = pickBgpLine();
        if (StringUtils.isNotEmpty(operatorTypes)){
            if (operatorTypes.contains(GameService.ispEntity.getSelectType())){
                for (LineEntity lineEntity : lineEntities) {
                    if (!operatorTypes.contains(lineEntity.getType())) {
                        //发现一个不是禁用的，就使用本次连接
                        ip = lineEntity.getLineIp();
                        GameService.ispEntity.setSelectType(lineEntity.getType());
                        break;
                    }
                }
            }
        }

        return ip;
    }

    private String pickLineByType(List<ServerLineEntity> nodeLinesEntities,String []types){
        ServerLineEntity ping = findBestServer(nodeLinesEntities,types);
        if (ping!=null) {
            // The operator-preferred line is accepted only if it is at most
            // GameService.velocityDiffer slower than the first sorted entry. Example: first 30 ms
            // and preferred 45 ms with a limit of 20 give 15, which keeps the preferred line; at
            // 60 ms the difference is 30, so the first entry is used. A negative difference also
            // falls back to the first entry.
            int ms = ping.getPingResult() - nodeLinesEntities.get(0).getPingResult();
            if (ms >=0 && ms < GameService.velocityDiffer) {
                return ping.getLineId();
            } else {
                return nodeLinesEntities.get(0).getLineId();
            }
        }else{
            return nodeLinesEntities.get(0).getLineId();
        }
    }

    /**
     * 按ping结果和运营商配置选择要连接的线路ip
     * @return 返回应该连接的服务器
     */
    private String resolveLineIp() {
        String serverLine = null;
        try{
            // Maps the best line id back to an operator type with decodeOperator and takes the
            // first parsed line of that type.
            String bpLine = pickBestLine();
            if (StringUtils.isNotEmpty(bpLine)){
                for (LineEntity lineEntity : lineEntities) {
                    if (lineEntity.getType().equals(DeviceUtils.decodeOperator(bpLine))){
                        serverLine = lineEntity.getLineIp();
                        GameService.ispEntity.setSelectType(lineEntity.getType());
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(serverLine)){
                if (GameService.ispEntity == null){
                    serverLine = pickBgpLine();
                }else {
                    //选择与配置的运营商一致的线路
                    String operatorStr = GameService.ispEntity.getType();
                    // lineEntities drives the outer loop, so the first parsed line whose type
                    // appears anywhere in the "/" list wins, whatever order the configured types
                    // are in.
                    if (StringUtils.isNotEmpty(operatorStr)){
                        String [] opers = operatorStr.split("/");
                        for (LineEntity lineEntity : lineEntities) {
                            boolean isOk = false;
                            for (String st:opers) {
                                if (lineEntity.getType().equals(st)){
                                    isOk = true;
                                    serverLine = lineEntity.getLineIp();
                                    GameService.ispEntity.setSelectType(lineEntity.getType());
                                    break;
                                }
                            }
                            if (isOk){
                                break;
                            }
                        }
                    }
                    if (StringUtils.isEmpty(serverLine)){
                        serverLine = pickBgpLine();
                    }
                }
            }
        }catch (Exception e){
            // On any failure during selection, the first parsed line is used if one exists;
            // otherwise null is returned.
            if (lineEntities.size()>0){
                serverLine = lineEntities.get(0).getLineIp();
                GameService.ispEntity.setSelectType(lineEntities.get(0).getType());
            }
        }
        return serverLine;
    }

    /**
     * 多线路的时候，优先选择配置的运营商线路，没有则选择当前线路
     * @return
     */
    private String lineForOperator(){
        String serverLine = null;
        //选择与配置的运营商一致的线路
        if (GameService.ispEntity!=null) {
            String operatorStr = GameService.ispEntity.getType();
            if (StringUtils.isNotEmpty(operatorStr)) {
                String[] opers = operatorStr.split("/");
                for (LineEntity lineEntity : lineEntities) {
                    boolean isOk = false;
                    for (String st : opers) {
                        if (lineEntity.getType().equals(st)) {
                            isOk = true;
                            serverLine = lineEntity.getLineIp();
                            GameService.ispEntity.setSelectType(lineEntity.getType());
                            break;
                        }
                    }
                    if (isOk) {
                        break;
                    }
                }
            }
        }
        if (StringUtils.isEmpty(serverLine)) {
            serverLine = selectCurrentLine();
        }
        return serverLine;
    }

    private String pickBgpLine() {
        String serverLine = null;
        // First choice is the parsed line matching the fastest ping result; the labelled break
        // leaves both loops at the first match, so serverLines order decides.
        if (serverLines!=null && serverLines.size()>0 && !GameService.debugMode) {
            //按ping结果的顺序匹配线路
            find : for (int i = 0;i<serverLines.size();i++) {
                for (LineEntity lineEntity : lineEntities) {
                    if (lineEntity.getType().equals(
                            DeviceUtils.decodeOperator(serverLines.get(i).getLineId() ))) {
                        serverLine = lineEntity.getLineIp();
                        GameService.ispEntity.setSelectType(lineEntity.getType());
                        break find;
                    }
                }
            }
        }
        if (StringUtils.isEmpty(serverLine)){
            //优先找BGP的服务器
            for (LineEntity lineEntity : lineEntities) {
                // Without ping results, a line of type "BGP" is preferred, and a random line is
                // used only when none exists; Random.nextInt needs lineEntities to be non-empty.
                if (lineEntity.getType().equals("BGP")){
                    serverLine = lineEntity.getLineIp();
                    GameService.ispEntity.setSelectType(lineEntity.getType());
                    break;
                }
            }
            if (StringUtils.isEmpty(serverLine)){
                Random random =new Random();
                int p = random.nextInt(lineEntities.size());
                serverLine = lineEntities.get(p).getLineIp();
                GameService.ispEntity.setSelectType(lineEntities.get(p).getType());
            }
        }
        return serverLine;
    }


    public static boolean setCustomDisconnecting(WLCGAdapter instance, boolean val) {

        return instance.customDisconnecting = val;    }


    @Override
    public void enableLowDelayAudio(boolean enable) {
        lowDelayAudio = enable;
    }

    public void initSurfaceView(Activity activity, SurfaceView surfaceView, int code) {
        WLinkConfig.enableLowDelayAudio(lowDelayAudio);
        WLinkConfig.initSurfaceView(GameService.application,activity, surfaceView,code,this);
    }

    @Override
    public void OpenVibration(boolean bool) {
        WLinkConfig.OpenVibration(GameService.application,bool);
    }

    @Override
    public void openDetectOperateDelay(boolean b) {
        WLinkConfig.openDetectOperateDelay(b);
    }

    @Override
    public void startStreamWithKeys(Activity activity, FrameLayout frameLayout, int connectType, int code, String startGameParam, String userid, WLCGListener callback) {
        // Resets the per-session state before parsing, so a second start on the same adapter
        // begins with zero retries, no tried operators and a fresh Handler, which must be created
        // on a thread with a Looper.
        this.listener = callback;
        this.connectType = connectType;
        this.codecType = code;
        gameRunning = false;
        exited = false;
        firstStart = true;
        h265Fallback = false;//重置切换解码标识为false
        singleLineMode = false;//重置多线路标识为false
        handler = new Handler();
        audioCatonList = new ArrayList<>();
        catonTimeList = new ArrayList<>();
        mContainer = frameLayout;
        context = activity;
        connectRetryCount = 0;//重置连接重试次数
        operatorTypes = "";//重置运营商限制--切运营商使用
        failoverCount = 0;

        try{
            MyUser myUser = new MyUser(GameService.application);
            mMyUser = myUser;
            // The parameter is a JSON object whose "gameparame" field is itself a JSON string; the
            // short keys read below ("r", "l", "h", and so on) come from that inner object.
            com.alibaba.fastjson.JSONObject StartParam= JSON.parseObject(startGameParam);
            JSONObject startParams = JSON.parseObject(StartParam.getString("gameparame"));
            GameControl.ConvertInfoProtocol convertInfo = ObjectRegistry.get(GameControl.ConvertInfoProtocol.class);
            if(convertInfo!=null)
                convertInfo.notifyConvertInfo("","");
            else Log.e(TAG, "StartGame:GetConvertInfoProtocol is null");

            try{//如果没有就跳过
                // packedData is optional; a missing key leaves null, and a non-string value fails
                // the cast, which is caught here without aborting the start.
                Object packedDataObject = StartParam.get("packedData");
                packedData= (String) packedDataObject;
            }catch (Exception e){
                e.printStackTrace();
            }
            mMyUser.setRecordid(startParams.getString("r"));
            // The report URL and server host are global GameService settings; they are overwritten
            // only when the parameter is non-empty.
            GameService.collectUrl = StringUtils.isEmpty(startParams.getString("l"))? GameService.collectUrl : startParams.getString("l");
            if (StringUtils.isNotEmpty(startParams.getString("h"))){
                GameService.serverHost = startParams.getString("h");
            }
            mMyUser.setTenantKey(startParams.getString("t"));
            mMyUser.setInstanceId(startParams.getString("i"));
            game_id = startParams.getString("g");//游戏ID
            node_id = startParams.getString("n");//游戏节点ID
            // An explicit userid argument takes precedence over the "u" parameter.
            if (StringUtils.isNotEmpty(userid)){
                mMyUser.setUserid(userid);
            }else{
                mMyUser.setUserid(startParams.getString("u"));
            }
            mMyUser.setUuid(startParams.getString("d"));//设备唯一ID
            gsm_token = startParams.getString("m");//服务器连接通行证
            gs_ip = startParams.getString("gsIp");//云游戏ip
            // A JSON value in gsIp switches on the multi-line path; a parse failure leaves an
            // empty list, so only the plain gs_ip string remains usable.
            singleLineMode =  DeviceUtils.isJson(gs_ip);
            if (singleLineMode){//使用了多线路
                Log.e("TAG", "单线模式启动");
                try {
                    lineEntities = JSON.parseArray(gs_ip,LineEntity.class);
                    reportLineTypes();
                }catch (Exception e){
                    Log.e(TAG, "parse GSIPS fail:" + e.getLocalizedMessage() );
                    lineEntities = new ArrayList<>();
                }
            }
            // A missing or non-numeric port throws here, and the outer catch reports 6104.
            tcpPort = Integer.parseInt(startParams.getString("tcpPort"));
            try {
                serverRegion = startParams.getString("mr");
            }catch (Exception e){

            }
            // Only the five listed game ids turn on the debug timing views and the debug marker.
            if (game_id.equalsIgnoreCase("210209") ||
                    game_id.equalsIgnoreCase("210229") ||
                    game_id.equalsIgnoreCase("210812") ||
                    game_id.equalsIgnoreCase("210811") || game_id.equalsIgnoreCase("110037") ) {
                debugViewsShown = true;
            } else {
                debugViewsShown = false;
            }
            showDebugViews();
            try {
                String abTime = startParams.getString("ab");
                if (StringUtils.isNotEmpty(abTime)){

                    // The "ab" value is raised to at least 8 and also applied as the audio buffer
                    // length: "5" gives 8, while "12" stays 12.
                    GameService.retryLimit = Integer.parseInt(abTime)>=8? Integer.parseInt(abTime):8;

                    WLinkConfig.setAudioBufferLen( GameService.retryLimit );

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (StringUtils.isNotEmpty(gs_ip) && tcpPort > 0 &&
                    StringUtils.isNotEmpty(gsm_token)) {
                startTime = System.currentTimeMillis();
                // Here the surface is initialised before loadSettings, while startStream does it
                // the other way round; connecting starts only after both.
                SurfaceView mSurfaceView = new SurfaceView(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                mSurfaceView.setLayoutParams(layoutParams);
                mContainer.addView(mSurfaceView);
                initSurfaceView(activity, mSurfaceView, this.codecType);
                loadSettings(mSurfaceView);
                if (game_id.equalsIgnoreCase("210209") || game_id.equalsIgnoreCase("210229")||
                        game_id.equalsIgnoreCase("210812") || game_id.equalsIgnoreCase("210811") || game_id.equalsIgnoreCase("110037") ) {
                    addDebugMarker();
                }
                connectServer(gs_ip, tcpPort, connectType, gsm_token,mMyUser.getUserid(),this.codecType,5000);
                //在开始连接时做上报游戏服务器
                reportGameNode(game_id, node_id);
            } else {
                // A missing address, token or port reports 6103, whereas a parsing exception
                // reports 6104.
                startGameError(6103, "启动失败，启动参数不全");
            }
        }catch (Exception e){
            e.printStackTrace();
            startGameError(6104, "启动失败，启动参数不全");
        }
    }

    private List getNodeLines(String node_id){
        // Keeps only the ping results for this node, or returns null when none exist.
        if (GameService.getInstance().serverLines!=null && GameService.getInstance().serverLines.size()>0){
            List<ServerLineEntity> mlines = null;
            for (ServerLineEntity entity : GameService.getInstance().serverLines) {
                //加判断，如果不是自己需要连接的node_id线路，就需要忽略掉
                if (entity.getNodeId().equals(node_id)){
                    if (mlines==null){
                        mlines = new ArrayList<>();
                    }
                    mlines.add(entity);

                    //同一线路不同地址时，去掉一个ping不更好的
                    for (ServerLineEntity serverLineEntity : mlines) {
                        // After adding an entry, the first earlier entry with the same line id, a
                        // different address and a ping no better is dropped. Example: A at addr1
                        // with 50 ms, then A at addr2 with 40 ms, removes addr1; if addr2 had 60
                        // ms, both would stay. Breaking right after remove avoids iterating a
                        // modified list.
                        if (serverLineEntity.getLineId().equals(entity.getLineId()) && !serverLineEntity.getLineAddr().equals(entity.getLineAddr())
                                && serverLineEntity.getPingResult() >= entity.getPingResult()){
                            mlines.remove(serverLineEntity);
                            break;
                        }
                    }
                }
            }
            if (mlines == null || mlines.size()<=0){
                return null;
            }
            return mlines;
        }else{
            return null;
        }
    }

    @Override
    public void startStreamWithKey(Activity activity, FrameLayout frameLayout, int connectType, int code, String startGameParam, WLCGListener callback) {
        startStreamWithKeys(activity, frameLayout,connectType,code,startGameParam,"",callback);
    }

    private void connectLine(String ip, int port, int connectType, String gsm_token, String private_user_id,int codeMode, int timeout) {

        // currentLineIp is what selectCurrentLine falls back to when a running game needs a new
        // line.
        currentLineIp = ip;//记录当前连接的线路
        if (!connectLogged){//首次记录连接
            connectLogged = true;
            reportGameNode(game_id, node_id);
        }
        Log.e(TAG,"connect .....");
        // When packedData is waiting, the overload with a trailing false is used, and packedData
        // is sent through WLinkConfig.startGame once 6042 arrives.
        if (StringUtils.isNotEmpty(packedData)){
            WLinkConfig.connectServer(ip,port,connectType,gsm_token,private_user_id, codeMode , timeout ,false);
        }else{
            WLinkConfig.connectServer(ip,port,connectType,gsm_token,private_user_id, codeMode , timeout );
        }
    }

    private void addDebugMarker() {
        ImageView debugMarker = new ImageView(context);
        debugMarker.setColorFilter(-65536);
        debugMarker.setBackgroundColor(-65536);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.height = 20;
        layoutParams.width = 20;
        layoutParams.gravity = 17;
        this.mContainer.addView(debugMarker, layoutParams);
    }

    /**
     * 连接服务器操作，先获取运营商信息
     * @param ip
     * @param port
     * @param connectType
     * @param gsm_token
     * @param private_user_id
     * @param codeMode
     * @param timeout
     */
    public void connectServer(String ip, int port, int connectType, String gsm_token, String private_user_id, int codeMode, int timeout) {
        // Every connect, including reconnects, first refreshes the operator data for the tenant;
        // RetryCallback receives the adapter and the address, connect type, user id and timeout.
        GameService.getInstance().getOperators(mMyUser.getTenantKey(), new RetryCallback(this,ip,connectType,private_user_id,timeout));
    }

    /**
     * 开关陀螺仪
     * @param bool
     */
    @Override
    public void openSensor(boolean bool) {
        // Turning the sensor off unregisters but keeps gyroSensor, and turning it on again after
        // that creates a new SensorMonitor.
        sensorEnabled = bool;
        if (sensorEnabled) {
            if (!sensorStarted){
                sensorStarted = true;
                Log.e( "cu_android" ,  "陀螺仪开关--打开");
                gyroSensor = new SensorMonitor(this);
                gyroSensor.startSensors();
            }
        } else {
            sensorStarted = false;
            Log.e("cu_android","陀螺仪开关--关闭");
            if (gyroSensor!=null) {
                gyroSensor.unregisterSensors();
            }
        }
    }

    /**
     * 发送陀螺仪数据
     * @param cmd
     * @param p1
     * @param p2
     * @param p3
     */
    @Override
    public void sendSensorData(int cmd, int p1, int p2, int p3) {
        WLinkConfig.sendSensorData(cmd,p1,p2,p3);
    }

    @Override
    public void setBitrate(int value) {
        // Stored so startGameScreen can reapply a positive value after each (re)connect.
        bitrate = value;
        WLinkConfig.setBitrate(GameService.application,value);
    }
    @Override
    public void sendDataToGame(byte[] data, int len) {
        // Payloads must be strictly smaller than GameService.speedBytes; larger ones are not sent
        // and go through startGameError as 6121, which marks gameError and notifies the listener.
        if (len < GameService.speedBytes){
            WLinkConfig.sendDataToGame(data ,  len );
        }else{
            this.startGameError(6121,"上行通道发送数据过大");
        }

    }
    @Override
    public void sendDataToGameWithKey(String key, byte[] data, int dataLength) {
        if (dataLength < GameService.speedBytes){
            WLinkConfig.sendDataToGameWithKey(key, data ,  dataLength);
        }else{
            this.startGameError(6121,"上行通道发送数据过大");
        }

    }

    @Override
    public void sendHighFqDataToGame(String key, byte[] data, int dataLength) {
        // No size check is made on this path.
        WLinkConfig.sendHighFqDataToGame(key, data ,  dataLength);
    }

    @Override
    public void sendMSGToGame(String msg) {
        WLinkConfig.sendMSGToGame(msg);
    }
    @Override
    public void exitGame(boolean willBeReconnected) {

        // Flags change before the engine is told to exit, so the runnables and callbacks that
        // check exited or gameRunning stop acting on the session.
        gameRunning = false;
        exited = true;
        WLinkConfig.exitGame(willBeReconnected);
        // Pending statistics are flushed as event 1001 before the exit event 6118 is reported.
        if (gameDataList != null && gameDataList.size() > 0) {
            reportEvent(1001, JSON.toJSONString(gameDataList));
            gameDataList.clear();
            gameDataList = null;//将数据置空
        }
        reportEvent(6118, "exitGame");
        try {
            if (audioCatonList != null && catonTimeList != null) {
                audioCatonList.clear();
                catonTimeList.clear();
                audioCatonList = null;
                catonTimeList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reconnecting = false;
        if (handler!=null){
            // A null token removes every pending runnable and message, covering reconnect,
            // keep-alive and delayed disconnect.
            handler.removeCallbacksAndMessages(null);
        }
        lowDelayAudio = true;//恢复默认开启低延时
        try {
            sensorStarted = false;
            sensorEnabled = false;//重置开关为false
            gameDataReceived = false;
            if (gyroSensor!=null) {
                gyroSensor.unregisterSensors();
                gyroSensor = null;
            }
            // The record id is cleared last, after the final reports above have used it.
            mMyUser.setRecordid("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void setExtraParams(Map<String, String> params, int times) {
    }
    @Override
    public void setServerInfo(String s, String s1) {
    }
    @Override
    public void directConnection(String s1, String s2, String s3, String s4) {
    }
    @Override
    public String getBizData() {
        return null;
    }
    @Override
    public void registerInputDevice(Activity activity) {
    }
    @Override
    public void unRegisterInputDevice(Activity activity) {
    }
    @Override
    public void release() {
    }

    @Override
    /**自定义带时间戳的触摸事件*/
    public void onCustomTouchEvent(MotionEvent motionEvent) {
        WLinkConfig.onCustomTouchEvent( motionEvent );
    }
    /**自定义鼠标事件*/
    @Override
    public void onCustomMouseEvent(int x, int y, int t, int a) {
        WLinkConfig.onCustomMouseEvent( x, y,  t,  a);
    }
    @Override
    public void onKeyBoardEvent(int keyCode, int action) {
        // 8210 and 8211 are press and release; a release re-arms showKeyDownTime so the next press
        // updates the debug label.
        if (action==8210) showKeyDownTime(keyCode);
        else if (action==8211) keyDownShown = false;
        WLinkConfig.onKeyBoardEvent(keyCode,action);
    }
    @Override
    public void onGamePadButton(int padIndex, int keyCode, int action) {
        //8210：按下，8211：抬起
        if (action == 8210) {
            showKeyDownTime(keyCode);
        } else {
            if (action == 8211)
                keyDownShown = false;
        }
        WLinkConfig.onGamePadButton( padIndex,  keyCode,  action);
    }
    @Override
    public void onGamePadAxis(int i1, int i2, int i3, int i4) {
        WLinkConfig.onGamePadAxis( i1,  i2,  i3,  i4);
    }
    @Override
    public void startStream(Activity activity, FrameLayout frameLayout, int connectType, int code,WLCGListener callback) {
        // Unlike startStreamWithKeys, no parameters are parsed, no state is reset and no
        // connection is started; only the surface and settings are set up.
        this.listener = callback;
        this.connectType = connectType;
        this.codecType = code;
        startTime = System.currentTimeMillis();
        SurfaceView mSurfaceView = new SurfaceView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        mSurfaceView.setLayoutParams(layoutParams);
        frameLayout.addView(mSurfaceView);
        loadSettings(mSurfaceView);
        initSurfaceView(activity, mSurfaceView, this.codecType);
    }
    @Override
    public void switchForwardErrorCorrection(boolean enable) {
        WLinkConfig.switchForwardErrorCorrection(enable);
    }
    @Override
    public void switchDataRetransmission(boolean enable) {
        WLinkConfig.switchDataRetransmission(enable);
    }

    /**
     * 加载app设置的一些参数
     * @param mSurfaceView
     */
    private void loadSettings(SurfaceView mSurfaceView) {
        // Reads the SDK settings file in mode 0 (Context.MODE_PRIVATE) and applies each setting,
        // with defaults when unset.
        prefs = GameService.application.getSharedPreferences("wlcg_sdk_setting", 0);
        setTouchListener(mSurfaceView, this.prefs.getBoolean("wlcg_open_touch", true));
        openDebug(this.prefs.getBoolean("wlcg_open_debug", false));
        setDecodeFailedTime(this.prefs.getInt("wlcg_DecodeFailedTime", 15));
        // Stored as "video_audio"; the default "84_80" gives 84 for video and 80 for audio.
        String aVLagThreshold = this.prefs.getString("wlcg_AVLagThreshold", "84_80");
        String[] split = aVLagThreshold.split("_");
        setAVLagThreshold(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        OpenVibration(this.prefs.getBoolean("wlcg_OpenVibration", false));
        WLinkConfig.setReceiveDateTime( GameService.application, 1 );
        autoReconnect = this.prefs.getBoolean("wlcg_openAutoReconnectServer", true);
        if (gameDataList == null) {
            gameDataList = new ArrayList<>();
        } else {
            if (gameDataList.size() > 0) {
                gameDataList.clear();
            }
        }
        if (gamePadUserIndex > -1) {
            GameControl.GamePadEventListener gameControlListener = ObjectRegistry.get(GameControl.GamePadEventListener.class);
            if (gameControlListener!=null)
                gameControlListener.setConvertType(gamePadUserIndex);
            else Log.e(TAG, "init==>setGamePadUserIndex:GameControlConvertProtocol is null");
        }

        // Only the requested state is stored here; the sensor is actually opened on the first
        // onGameData.
        sensorEnabled = this.prefs.getBoolean("wlcg_open_sensor", false);
    }
    private void setTouchListener(SurfaceView mSurfaceView, boolean isNeedTouchEvent) {
        if (isNeedTouchEvent) {
            mSurfaceView.setOnTouchListener(new TouchForwarder(this));
        }
    }

    @Override
    public void setDecodeFailedTime(int failedTime) {
        WLinkConfig.setDecodeFailedTime(failedTime);
    }

    private void reportEvent(int eventId, String extend) {
        // The codec label is "H264" only when codecType is 18; other positive values and values of
        // 0 or less report "H265".
        GameService.getInstance().reportStatus(eventId,extend,node_id, game_id,
                serverRegion, tcpPort+"", connectType == 0?"TCP":"UDP", codecType > 0 ?(codecType==18?"H264":"H265"):"H265",mMyUser.getRecordid());
    }
    @Override
    public void autoBitrateAdjust(int rate) {
        autoBitrateValue = rate;
        WLinkConfig.autoBitrateAdjust(rate);
    }
    @Override
    public String setBitrateByLevel(int level){
        return WLinkConfig.setBitrateByLevel(level);
    }

    @Override
    public void setCustomSensorParameter(double a,double b){
        // Both values are scaled by 100000 and truncated to int: 0.12345 becomes 12345.
        WLinkConfig.sendSensorData(12544,(int)(a*100000),(int)(b*100000),0);
    }

    @Override
    public void setAVLagThreshold(int video, int audio) {
        WLinkConfig.getInstance().setAVLagThreshold( video, audio);
    }

    @Override
    public void setGamePadUserIndex(int index) {
        gamePadUserIndex = index;
        GameControl.GamePadEventListener gameControlListener = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (gameControlListener!=null)gameControlListener.setConvertType(gamePadUserIndex);
        else Log.e(TAG, "setGamePadUserIndex:GameControlConvertProtocol is null");
    }

    @Override
    public void reconnectServer() {
        // Marks the attempt as a retry, which also stops a pending manual disconnect from going
        // through.
        reconnectFlag = true;
            if (StringUtils.isNotEmpty(gs_ip) && tcpPort > 0 && StringUtils.isNotEmpty(gsm_token)) {
                connectServer(gs_ip, tcpPort, connectType, gsm_token, mMyUser.getUserid(),this.codecType,5000);
            }else{
                    // With incomplete parameters the 6106 error is raised only if a listener is
                    // set.
                    if (listener != null) {
                        startGameError(6106, "重连失败");
                    }
            }
    }

    public void openDebug(boolean open) {
        WLinkConfig.openDebug(open);
    }

    @Override
    public void saveOutputFrameFile(boolean save) {
        WLinkConfig.saveOutputFrameFile(save);
    }

    @Override
    public void setFrameFileType(FrameFileType type) {
        WLinkConfig.setFrameFileType(type);
    }

    @Override
    public void setFps(int fps) {
        WLinkConfig.setFps(fps);
    }

    @Override
    public void setEncodeMode(int mode) {
        WLinkConfig.setVideoScreen(GameService.application,mode);
    }

    @Override
    public String getSDKVersion() {
        return "wl_V3.3.0_20220121_8.8.0__" + WLinkConfig.getInstance().getSDKVersion();
    }

    @Override
    public void startGameInfo(int code, String message) {
        try {
            // Statistics codes only accumulate counters here; recordStats copies and resets them
            // at the next statistics message, and they are still forwarded to the listener below.
            if (code == 6091) {//音频卡顿时长
                audioLagTime += Integer.parseInt(message);
            } else if (code == 6092) {//卡顿间隔时间
                catonTimeList.add(Integer.parseInt(message));
                catonTime++;
            } else if (code == 6093) {//主动丢帧数
                dropFrames = Integer.parseInt(message);
            } else if (code == 6042) {
                // packedData is sent at most once, on the first 6042 before the game is running,
                // and then cleared.
                if (StringUtils.isNotEmpty(packedData )&& !gameRunning) {
                    WLinkConfig.startGame(packedData);
                    packedData = null;
                }
                if (reconnecting) {
                    code = 6107;//重连成功
                    message = "游戏重连成功";
                    reconnectCount = 0;
                    reconnecting = false;
                }
                if (customDisconnecting) {
                    customDisconnecting = false;
                }
                gameError = false;
                connectRetryCount = 0;
                try {
                    // A successful connect removes the user's operators from the tried list;
                    // replaceAll treats that string as a regular expression.
                    if (StringUtils.isNotEmpty(operatorTypes) && StringUtils.isNotEmpty(mMyUser.getOperators()) && operatorTypes.contains(mMyUser.getOperators())) {
                        operatorTypes = operatorTypes.replaceAll(mMyUser.getOperators(), "-");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                reportEvent(code,message);
            } else if (code == 6112) {
                reportEvent(code,message);
            } else if (code == 6110) {//音频卡顿间隔时间
                audioCatonList.add(Integer.parseInt(message));
                audioCatonTime++;
            } else if (code == 6111) {
                reportEvent(code,message);
            }
            else if (code == 6113){
                try {
                    // Server messages arrive as a JSON string array; parse errors are ignored, and
                    // the code is not forwarded to startGameInfo.
                    String[] _serverMessage = JSON.parseArray( message, String.class).toArray(new String[0]);
                    listener.onServerMessage( _serverMessage );
                }catch (Exception e){

                }
                return;
            }
            else if (code == 6117||code==6080||code==6082 || code == 6090 || code == 6094) {
                reportEvent(code,message);
            }
            else if (code == 6123) {
                Log.e( TAG ,  "UDP is connected ...");
                // 6123 sets the global launching flag and is reported only, not forwarded.
                GameService.getInstance().launching = true;
                reportEvent(code,message);
                return;
            }
            // Every code that did not return above, including 6105 from retryReconnect, reaches
            // the listener.
            listener.startGameInfo(code, message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // onResume reports 6124 only after a matching onPause.
        paused = true;
        try {
            if (gyroSensor!=null && sensorEnabled) {
                gyroSensor.unregisterSensors();
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
        WLinkConfig.onPause();
        reportEvent(6124,"onPause");
    }
    @Override
    public void onResume() {
        if (paused){
            paused = false;
            reportEvent(6124,"onResume");
        }
        try {
            if (gyroSensor!=null && sensorEnabled) {
                gyroSensor.registerSensors();
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
        WLinkConfig.onResume();
    }

    private void retryReconnect() {
        // Up to 10 attempts, 5000 ms apart; a 6042 success while reconnecting resets the count,
        // and the eleventh failure raises 6106.
        if (reconnectCount < 10) {
            reconnectCount++;
            startGameInfo(6105, "游戏断开，正在执行重连。。。");
            handler.postDelayed(reconnectRunnable, 5000);
        } else {
            reconnectCount = 0;
            reconnecting = false;
            startGameError(6106, "重连失败");
        }
    }
    @Override
    public void videoCodecError(String errorMsg) {
        listener.videoCodecError(errorMsg);
    }

    @Override
    public void onGameData(byte[] data) {
        // The first data after a start (the flag is reset by exitGame) sends the sensor scaling
        // parameters and applies the stored sensor setting.
        listener.onGameData(data);
        //首次收到游戏数据时发送自定义陀螺仪参数，并按设置开关陀螺仪
        if (!gameDataReceived){
            gameDataReceived = true;
            applySensorParams();
            openSensor(sensorEnabled);
        }

    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        listener.onGameDataWithKey(key, data);
    }

    @Override
    public void onCursorData(int width, String data, int dataLength) {
        listener.onCursorData(width, data, dataLength);
    }

    @Override
    public void onCursorPos(int left, int top) {
        listener.onCursorPos(left, top);
    }


    @Override
    public void OnGamePadVibration(int vibrationType, int vibrationLevel, int leftOrRight) {
        listener.OnGamePadVibration( vibrationType, vibrationLevel, leftOrRight );
    }

    private void applySensorParams() {
        Log.e("CU_Android", "设置陀螺仪自定义参数基数");
        setCustomSensorParameter(GameService.speedThresholdA, GameService.speedThresholdB);
    }
    @Override
    public void showConfigView() {
        listener.showConfigView();
    }


    private void recordStats(GameMsg gameMsg) {
        try {
            GameData gameData = new GameData();
            // Each snapshot combines the engine figures with counters gathered since the previous
            // statistics message, and those counters are reset below so intervals don't overlap.
            gameData.setAudioLost(audioLagTime);//音频卡顿时长
            gameData.setBandWidth(gameMsg.getBandWidth());//带宽
            gameData.setBitrate(gameMsg.getBitrate());//bitrate
            gameData.setCatonTime(catonTime);//卡顿次数
            gameData.setDecodecTime(gameMsg.getDecodecTime());//decode time
            gameData.setErrorMsg(gameMsg.getErrorMsg());//error message
            gameData.setFps(gameMsg.getFps());//fps
            gameData.setDropFrames(dropFrames);//主动丢帧数
            gameData.setNetWorkDelay(gameMsg.getNetWorkDelay());//网络延迟
            gameData.setAudioCatonTime(audioCatonTime);//音频卡顿次数
            gameData.setServerFps(gameMsg.getServerFps());//服务器fps
            gameData.setPacketLossCont(gameMsg.getPacketLossCont());//丢包次数
            gameData.setPacketLossRate(gameMsg.getPacketLossRate());//丢包率
            gameData.setPacketLossTime(gameMsg.getPacketLossTime());//丢包时长
            gameData.setDecodeFps(gameMsg.getDecodeFps());//decode fps
            gameData.setRenderFps(gameMsg.getRenderFps());//render fps
            gameData.setNetWorkDelayUDP(gameMsg.getNetWorkDelayUDP());//UDP网络延时
            gameData.setNowTime(gameMsg.getNowTime());//当前时间
            gameData.setAudioCatonList(JSON.toJSONString(audioCatonList));//音频卡顿list
            gameData.setCatonTimeList(JSON.toJSONString(catonTimeList));//卡顿list
            gameData.setPacketLoss( gameMsg.getPacketLoss());
            gameData.setPacketTime( gameMsg.getPacketTime());
            gameData.setPacketTotal( gameMsg.getPacketTotal());
            gameData.setReceiveAudioNum( gameMsg.getReceiveAudioNum());
            gameData.setPlayAudioNum( gameMsg.getPlayAudioNum());
            // The global GameService list is only capped here and is not added to.
            if (GameService.gameDataList.size() > 120) {
                GameService.gameDataList.clear();
            }
            // The local batch is cleared once it exceeds 200 entries before adding, so it holds at
            // most 201.
            if (gameDataList == null) {
                gameDataList = new ArrayList<>();
            } else if (gameDataList.size() > 200) {
                gameDataList.clear();
            }
            gameDataList.add(gameData);
            if (audioCatonList != null && audioCatonList.size() > 0)
                audioCatonList.clear();
            if (catonTimeList != null && catonTimeList.size() > 0)
                catonTimeList.clear();
            audioLagTime = 0;
            catonTime = 0;
            dropFrames = 0;
            audioCatonTime = 0;
            // Uploads the batch every logFreq statistics messages: with logFreq 10, the tenth
            // message sends all entries as event 1001 and clears the list.
            if (uploadCounter >= GameService.logFreq) {
                uploadCounter = 0;
                reportEvent(1001, JSON.toJSONString(gameDataList));
                gameDataList.clear();
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void setStreamEnabled(boolean b) {
        //发送自定义指令，保活接口
        Log.e("cu_android", "发送自定义指令，保活接口--------》》》》"); //0x3000
        // Sends the same 0x3000 keep-alive command that sendKeepAlive repeats, but only once.
        sendSensorData(0x3000, 1, 1, 1);
    }

    @Override
    public void showGameStatisticsData(String message){
        // Both counters advance before parsing, so a message that fails to parse still counts
        // toward forwarding and upload.
        statsCounter++;

        uploadCounter++;

        // With the default of 1, every message is forwarded; with 3, only every third one reaches
        // the listener.
        int receiveDateTime =  1;
        if (prefs!=null) {
            receiveDateTime = prefs.getInt("wlcg_ReceiveDateTime", 1);
        }

        try{
            GameMsg gameMsg = JSON.parseObject(message, GameMsg.class);
            if (gameMsg != null) {
                // A zero delay is sent onward as -1.
                if (gameMsg.getNetWorkDelay()==0){
                    gameMsg.setNetWorkDelay(-1);
                }
                if (gameMsg.getNetWorkDelayUDP()==0){
                    gameMsg.setNetWorkDelayUDP(-1);
                }
                message = JSON.toJSONString(gameMsg);
                if (statsCounter>=receiveDateTime) {
                    statsCounter = 0;
                    listener.showGameStatisticsData(message);
                }

                this.recordStats(gameMsg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void startGameError(int code, String message) {
        // Any error clears the global launching flag first.
        GameService.getInstance().launching = false;//游戏启动标识
        // 6075, 6041 and 6043 during a running game start the counted retry loop when
        // auto-reconnect is on; the operator-switch branch below is therefore reached only when
        // this one is not taken.
        if ((code == 6075 || code == 6041 || code == 6043) && gameRunning && autoReconnect) {
            reconnecting = true;
            retryReconnect();
        } else {
            boolean isConnect=NetworkUtils.isNetworkConnected(GameService.application);
            Log.e("isConnect------>>>"," Connect state---->> "+(isConnect? "true":"false")+"  ---"+NetworkUtils.getNetworkType(GameService.application));
            if ((code == 6075 || code == 6041 || code == 6043) && !gameRunning && firstStart ) {//首次启动断开，不回调，直接重连
                reportEvent(code,message + "--首次启动失败，尝试重连一次");
                // On the multi-line path with network available, firstStart stays true while
                // connectRetryCount is below 2, so further first-start failures keep reconnecting
                // silently; otherwise the next failure of this kind reaches the listener.
                if (singleLineMode && isConnect){//多线路时，重试超过2次后不再按首次启动处理
                    if (connectRetryCount < 2 ){
                        firstStart = true;

                    }else{
                        firstStart = false;
                    }
                }else{
                    firstStart = false;
                }

                reconnectServer();
            } else {
                if (code == 6119){
                    reportEvent(code,message);
                    reconnectServer();
                    return;
                }
                if (code == 6095){
                    // The first 6095 switches codecType to 18 and reconnects; a second 6095 falls
                    // through and is reported as an error.
                    if (!h265Fallback){
                        h265Fallback = true;
                        this.codecType = 18;
                        reportEvent(6082,message + "  首次解码失败，尝试264解码");
                        listener.startGameInfo(6082,"当前设备不支持H265,自动切换为H264解码");
                        reconnectServer();
                        return;
                    }
                }
                if (code == 6075 && operatorSwitching){
                    //切运营商使用这个切换到指定线路ip
                    connectLine(switchLineIp, tcpPort, connectType, gsm_token, mMyUser.getUserid(),codecType,5000);
                    return;
                }
                // A 1001 whose message contains the agent-stop text is reported as 1002.
                if (code == 1001) {
                    try {
                        if (message.contains("AGENT停止游戏")) {
                            code = 1002;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // gameError stops the delayed manual disconnect; it is cleared again on the next
                // 6042.
                gameError = true;//标记异常断开
                listener.startGameError(code, GameService.customerCode, message);
                //异常提示上报到自己的服务器端
                reportEvent(code, message);
            }
        }
    }

    @Override
    public void startGameScreen() {
        // The first picture ends first-start handling and completes any operator switch.
        gameRunning = true;
        firstStart = false;
        if (operatorSwitching){//运营商切换完成
            operatorSwitching = false;
        }
        // Reports the time from start to first picture: a start at 1000 ms and a picture at 3500
        // ms give "2500".
        reportEvent(6038, "" + (System.currentTimeMillis() - startTime));

        try{
            // Settings chosen before or during a reconnect are reapplied to the new stream.
            if(bitrate > 0)
                setBitrate(bitrate);
            if (autoBitrateValue > 0){
                autoBitrateAdjust(autoBitrateValue);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        applyLagThreshold();
        listener.startGameScreen();
    }

    private void applyLagThreshold() {
        // Depends on prefs from loadSettings, which both start methods call before any picture can
        // arrive.
        String lagThreshold = prefs.getString("wlcg_AVLagThreshold", "84_80");
        String[] split = lagThreshold.split("_");
        setAVLagThreshold(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }


    /**
     * These static accessors expose fields and private methods to code outside the class that
     * receives the adapter as an argument.
     */
    public static boolean isExited(WLCGAdapter instance) {
        return instance.exited;
    }

    public static boolean isReconnectFlag(WLCGAdapter instance) {
        return instance.reconnectFlag;
    }

    public static boolean isGameError(WLCGAdapter instance) {
        return instance.gameError;
    }

    public static boolean isCustomDisconnecting(WLCGAdapter instance) {
        return instance.customDisconnecting;
    }

    public static void runKeepAlive(WLCGAdapter instance) {
        instance.sendKeepAlive();
    }

    public static void connectBestLine(WLCGAdapter instance, String ip, int port, int connectType, String gsm_token, String private_user_id, int codeMode, int timeout) {
        // Entry point into the private line selection.
        instance.findBestServerLine(ip, port, connectType, gsm_token, private_user_id, codeMode, timeout);
    }

    public static int getCodecType(WLCGAdapter instance) {
        return instance.codecType;
    }

    public static boolean isGameRunning(WLCGAdapter instance) {
        return instance.gameRunning;
    }

    public static Handler getHandler(WLCGAdapter instance) {
        return instance.handler;
    }

    public static String getGsIp(WLCGAdapter instance) {
        return instance.gs_ip;
    }

    public static int getUdpPort(WLCGAdapter instance) {
        // Returns tcpPort, the single port field used for every connect type.
        return instance.tcpPort;
    }

    public static int getConnectType(WLCGAdapter instance) {
        return instance.connectType;
    }

    public static String getGsmToken(WLCGAdapter instance) {
        return instance.gsm_token;
    }

    public static Runnable getConnectRunnable(WLCGAdapter instance) {
        return instance.connectRunnable;
    }
    public static MyUser getMyUser(WLCGAdapter instance) {
        return instance.mMyUser;
    }

    public static boolean isSingleLineMode(WLCGAdapter instance) {
        return instance.singleLineMode;
    }

    public static List getLineEntities(WLCGAdapter instance) {
        return instance.lineEntities;
    }

    private void reportLineTypes(){
        // Tells the listener, as code 6122, which operator types the parsed lines offer, in list
        // order.
        if (lineEntities!=null && lineEntities.size()>0) {
            List lines = new ArrayList();
            for (LineEntity lineEntity : lineEntities) {
                lines.add(lineEntity.getType());
            }
            listener.startGameInfo(6122, JSON.toJSONString(lines));
        }
    }

    @Override
    public void cusDisconnect() {
        // Ignored unless the game is running and no manual disconnect is pending; clearing
        // reconnectFlag lets the delayed runnable act unless a reconnect starts within its 3
        // seconds.
        if (gameRunning && !customDisconnecting) {
            Log.e("cu_android -->>", "执行手动结束操作");
            customDisconnecting = true;
            reconnectFlag = false;
            handler.postDelayed(disconnectRunnable, 3000);
        }
    }

    @Override
    public void customOperatorForType(String operator) {
        // Ignored when the operator is empty, the game is not running, a switch is still
        // pending, or gs_ip listed no lines. The loop has no break, so the last entry of that type wins.
        if (StringUtils.isEmpty(operator) || !gameRunning || operatorSwitching || !singleLineMode || lineEntities == null) {
            return;
        }
        Log.i("cu_android","切换运营商");
        // The flag blocks further switches until startGameScreen clears it, and it routes the 6075
        // caused by the disconnect below to connectLine with switchLineIp.
        operatorSwitching = true;
        //查找指定运营商的线路
        for (LineEntity lineEntity : lineEntities) {
            if (lineEntity.getType().equals(operator)){
                if (GameService.ispEntity==null)
                    GameService.ispEntity = new ISPEntity();
                GameService.ispEntity.setSelectType(lineEntity.getType());
                switchLineIp = lineEntity.getLineIp();
            }
        }

        WLinkConfig.customeDisconnect();
    }

    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        // Updates the debug key label and then passes the key to the gamepad converter.
        showKeyDownTime(keyCode);
        int code = keyCode;
        GameControl.GamePadEventListener gameControlListener = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (gameControlListener!=null)gameControlListener.onKeyDown(code, event);
        else Log.e(TAG, "defaultOnKeyDown:GameControlConvertProtocol is null");
    }

    private void showKeyDownTime(int keyCode) {
        try {
            // Updates the label only once per press: keyDownShown blocks it until a key-up clears
            // the flag. Any failure, such as no view tagged "ONKEYDOWNTIME", turns debug views off
            // until the next start.
            if (!debugViewsShown||mContainer == null||mContainer.getRootView()==null || keyDownShown) {
                return;
            }
            keyDownShown = true;
            TextView keyDownTime = mContainer.getRootView().findViewWithTag("ONKEYDOWNTIME");
            keyDownTime.setText("按键按下: " + keyCode + " : " + System.currentTimeMillis());
        }catch (Exception e){
            debugViewsShown = false;
            keyDownShown = false;//如果出现空指针或者没获取到，停止显示按下时间
        }
    }

    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        // Re-arms the key-time label before the converter handles the release.
        keyDownShown = false;
        int code = keyCode;
        GameControl.GamePadEventListener gameControlListener = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (gameControlListener!=null)gameControlListener.onKeyUp(code, event);
        else Log.e(TAG, "defaultOnKeyUp:GameControlConvertProtocol is null");
    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent event) {
        GameControl.GamePadEventListener gameControlListener = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (gameControlListener!=null)gameControlListener.onGenericMotionEvent(event);
        else Log.e(TAG, "defaultOnGenericMotionEvent:GameControlConvertProtocol is null");
    }

    private void showDebugViews() {
        try {
            // The three tagged timing views are looked up from the container's root view; a lookup
            // failure turns the debug views off for this start.
            if (debugViewsShown && mContainer != null) {
                mContainer.getRootView().findViewWithTag("ONKEYDOWNTIME").setVisibility(View.VISIBLE);
                mContainer.getRootView().findViewWithTag("CODECSTARTTIME").setVisibility(View.VISIBLE);
                mContainer.getRootView().findViewWithTag("CODECENDTIME").setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            debugViewsShown = false;
        }
    }
}
