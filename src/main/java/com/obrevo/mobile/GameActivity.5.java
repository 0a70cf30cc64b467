package com.obrevo.mobile;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;
import app.game.GameHandler;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.entity.WeakNetworkObserve;
import com.obrevo.mobile.utils.MockDeviceInfoUtils;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session state sits in static fields shared by every instance; only the requested video area
 * (xArea to heightArea) is per instance.
 */
public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {

    public static String UID;
    public static Activity mActivity;
    public static Application mApplication;
    public static int mDeviceType;
    public static Handler mHandler;
    public static String mOAID;
    public static String mUA;
    public static Runnable resizeRunnable;
    public static int surfaceViewWidth;
    public static int surfaceViewheight;
    public static String token;
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static WeakNetworkObserve mWeakNetworkObserve = new WeakNetworkObserve();
    public static GameHandler m_GameHandler = null;
    public static boolean mIsStarted = false;
    public static int dataLength = 0;
    public static long datasize = 0;
    public static long ping_data = 0;
    public static long udpping = 0;
    public static int serverFps = 0;
    public static double packetLossRate = 0.0;
    public static int packetLossCont = 0;
    public static int packetLossTime = 0;
    public static int packetLossNum = 0;
    public static int packetLossTotalNum = 0;
    public static int packetLossTotalTime = 0;
    public static int receiveAudioNum = 0;
    public static int playAudioNum = 0;
    public static String error_msg = "";
    public static boolean isRunning = false;
    public static boolean isSufaceviewD = false;
    public static boolean isConnect = false;
    public static boolean reConnect = false;
    public static boolean AUTHFLAG = false;
    public static boolean ONPAUSE_SEND = false;
    public static boolean isConnecting = false;
    public static boolean isAuth = false;

    //使用新的回调方法
    public static boolean isNewFromCPPMethod = false;

    public static int decodecNum = 0;
    public static int renderFps = 0;
    public static int srAvgTime = 0;
    public static int srMaxTime = 0;
    public static boolean reSendState = false;
    /**
     * Three states: null means foreground/background is not known yet, and the first_video branch
     * then skips the resume sync.
     */
    public static Boolean backstage = null;
    public static boolean needMonitorFirstFrame = false;
    /**
     * Starts true, so the first first_video calls StopAvc unless something clears this flag
     * beforehand.
     */
    public static boolean mPauseFlag = true;
    public static long decodeEndTime = 0;

    /**
     * The requested video area stays all zero until assigned, and is sent as is when onConnected
     * "1" arrives.
     */
    public short xArea = 0;
    public short yArea = 0;
    public short widthArea = 0;
    public short heightArea = 0;

    /**
     * Dispatches one command with up to three string arguments. Branches are tried in order and
     * many match by contains(), so an earlier substring test wins over a later one. Branches gated
     * on isNewFromCPPMethod are ignored until protoVersion "2.2" has been received.
     */
    public void MsgFromCpp(String cmd, String arg1, String arg2, String arg3) {
        // Cleared on every call, even when cmd is empty or matches no branch.
        isConnecting = false;

        if (StringUtils.isNotEmpty(cmd)) {
            // Any protoVersion argument other than exactly "2.2", including empty, turns the gated
            // branches off again.
            if (cmd.equals("protoVersion")) {
                //版本控制
                if (StringUtils.isNotEmpty(arg1) && arg1.equals("2.2")) {
                    isNewFromCPPMethod = true;
                } else {
                    isNewFromCPPMethod = false;
                }
            }

            // onConnected with an empty arg1 matches no later branch and is dropped. Values other
            // than "1" and "0" are ignored too.
            if (cmd.equals("onConnected") && StringUtils.isNotEmpty(arg1)) {
                if (arg1.equals("1")) {
                    handleUIRequest(6042, mApplication.getString(R.string.obrevo_game_connect_success), 0);
                    Log.i("ZQ", "  getDeviceInfoStr======>" + MockDeviceInfoUtils.getDeviceInfoStr(mActivity, mOAID, mUA, mDeviceType));
                    // Device info is sent before the Auth or AuthEx command.
                    AndroidCmd("Microterminal", MockDeviceInfoUtils.getDeviceInfoStr(mActivity, mOAID, mUA, mDeviceType), "", "");
                    // With an empty UID the plain Auth command goes out. Otherwise AuthEx carries
                    // the UID as its third argument.
                    if (isAuth) {
                        if (StringUtils.isEmpty(UID)) {
                            AndroidCmd("Auth", token, "" + m_GameInfo.video_codec, "");
                        } else {
                            AndroidCmd("AuthEx", token, "" + m_GameInfo.video_codec, UID);
                        }
                        // authRunable is scheduled 5000 ms after the auth command is sent.
                        mHandler.postDelayed(authRunable, 5000);
                    }
                    SetVideoArea(xArea, yArea, widthArea, heightArea);
                    // Set only after the auth request and the video area have been sent.
                    isConnect = true;
                } else if (arg1.equals("0")) {
                    showGameDisconnect();
                    //断开连接的时候就把短时间内的重为连接时的回调取消了
                    removeConnectRunnable();
                }
            } else if (cmd.equals("onDisconnect")) {
                Log.e("MsgFromCpp", "cmd=== " + cmd);
                AUTHFLAG = true;
                showGameDisconnect();
                removeConnectRunnable();
            } else if (cmd.equals("audio_lost")) {
                try {
                    if (!ONPAUSE_SEND) {
                        // A non-numeric arg1 throws, is caught, and nothing is sent. While
                        // ONPAUSE_SEND is set, the report is dropped.
                        handleUIRequest(6091, "" + Integer.parseInt(arg1), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equals("video_lost")) {
                if (!ONPAUSE_SEND) {
                    try {
                        // 6093 is sent before arg2 is parsed, so a non-numeric arg2 still leaves
                        // 6093 delivered but no 6092.
                        handleUIRequest(6093, "1", 0);
                        if (StringUtils.isNotEmpty(arg2)) {
                            handleUIRequest(6092, "" + Integer.parseInt(arg2), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.contains("发生卡顿")) {
                try {
                    if (!ONPAUSE_SEND) {
                        handleUIRequest(6092, "" + Integer.parseInt(arg1), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("OnAuthResult")) { //该回调是在授权完成后发出的
                AUTHFLAG = true;
                if (StringUtils.isNotEmpty(arg1)) {
                    if (arg1.contains("success")) {
                        handleUIRequest(6080, mApplication.getString(R.string.obrevo_game_auth_success), 0);
                    }
                }
            } else if (cmd.contains("BitrateChange") && StringUtils.isNotEmpty(arg1)) {
                //视频解码bitrate回调
                Log.d(TAG_CODEC, "onVideoDecodeBitrateChange:" + arg1 + " " + arg2 + " " + arg3);
                try {
                    // The bitrate is parsed in the same try as the resolution, so a bad bitrate
                    // skips the resolution handling.
                    m_GameInfo.video_bitrate = Integer.parseInt(arg1);
                    if (StringUtils.isNotEmpty(arg3) && !arg3.contains("0x0")) {
                        try {
                            // "1280x720" gives width 1280, height 720 and a landscape switch.
                            // Input without an "x" fails on hw[1]; the catch still forwards the
                            // raw string as 6112.
                            String[] hw = arg3.split("x");
                            int width1 = Integer.parseInt(hw[0]);
                            int height1 = Integer.parseInt(hw[1]);
                            // Reacts only to a real size change. The stored size is updated before
                            // initTouchScale and switchVideo run.
                            if (width1 != m_GameInfo.serverVideoWidth || height1 != m_GameInfo.serverVideoHeight) {
                                handleUIRequest(6112, arg3, 0);
                                m_GameInfo.serverVideoWidth = width1;
                                m_GameInfo.serverVideoHeight = height1;
                                initTouchScale(surfaceViewWidth, surfaceViewheight);
                                // A square frame counts as not landscape.
                                switchVideo(width1 > height1, SwitchVideoTypeEnum.REMOTE_RESOLUTION_CHANGE);
                            }
                        } catch (Exception e) {
                            Log.e("WLINK_ZennoRio", "get server width height error " + e.getLocalizedMessage());
                            handleUIRequest(6112, arg3, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("GameExit") && StringUtils.isNotEmpty(arg1)) {
                // 退出游戏的原因
                try {
                    // "code-message", for example "1001-text": code 1001, text "text". Only the
                    // part after the first "-" is sent. Input without "-", with an empty message
                    // part or with a non-numeric code sends nothing and does not disconnect.
                    if (arg1.contains("-")) {
                        String[] value = arg1.split("-");
                        handleUIRequest(Integer.parseInt(value[0]), value[1], 8);
                        showGameDisconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("first_audio")) {
                //收到第一帧音频
                handleUIRequest(6094, "", 0);
            } else if (cmd.contains("OnCursorData")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                    // Any arg1 containing "show" counts as shown (1); anything else is 0.
                    int isShow = arg1.contains("show") ? 1 : 0;
                    int scaleSize = 0;
                    try {
                        // scaleSize stays 0 when arg3 is not a number.
                        scaleSize = Integer.parseInt(arg3);
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }

                    try {
                        // arg2 is read as JSON first. Any exception in this block, not only a
                        // parse failure, leads to the raw-string path below.
                        JSONObject jsonObject = new JSONObject(arg2);
                        Log.d("WLINK_ZennoRio", "get CursorData from json");
                        // optString yields "" when the JSON has no "data" key.
                        handleUIRequest(isShow, jsonObject.optString("data"), scaleSize, 29);

                        try {
                            // isShow is added only to the object sent to sendCursorData2, after
                            // the UI request has been made.
                            jsonObject.put("isShow", isShow);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendCursorData2(jsonObject);

                    } catch (Exception e) {
                        Log.e("WLINK_ZennoRio", "get CursorData from arg1--->", e);
                        handleUIRequest(isShow, arg2, scaleSize, 29);

                        // Fallback object: arg2 becomes the data, and both hotspots are 0.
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
                    Message msg = mHandler.obtainMessage();
                    msg.what = 21616;
                    // These parses are not guarded. A non-numeric coordinate throws out of
                    // MsgFromCpp.
                    msg.arg1 = Integer.parseInt(arg1);
                    msg.arg2 = Integer.parseInt(arg2);
                    mHandler.sendMessage(msg);
                }
            } else if (isNewFromCPPMethod && cmd.equalsIgnoreCase("ping")) {
                //ping 值
                if (StringUtils.isNotEmpty(arg1)) {
                    // An empty value resets to 0. A non-numeric value throws out of MsgFromCpp, as
                    // it does for udpping below.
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
                // The pending resize runs before any other first-frame handling.
                if (resizeRunnable != null) {
                    Log.d("WLINK_ZennoRio", "do resize after first_video!!!");
                    resizeRunnable.run();
                }
                handleUIRequest(6038, "", 19);
                // The 6111 report is skipped on reconnect.
                if (!reConnect && StringUtils.isNotEmpty(arg1)) {
                    handleUIRequest(6111, arg1, 0);
                }
                getBitratePosition();
                isRunning = true;//游戏已启动标志
                if (!isSufaceviewD) {
                    SetEase(true);
                    switchAVC(true);
                } else {
                    switchAVC(false);
                }
                // reSendState is never cleared here, so dataRunable is posted at most once from
                // this branch.
                if (!reSendState) {
                    reSendState = true;
                    m_GameHandler.post(dataRunable);
                }
                if (backstage != null && backstage == false) {
                    //不在后台时同步恢复状态
                    setStateSync(StateSyncEnum.ON_RESUME);
                }
                // Runs after switchAVC, so a paused state overrides the switch made just above.
                if (mPauseFlag) {
                    //暂停状态下停止音视频
                    StopAvc();
                }
            } else if (isNewFromCPPMethod && cmd.contains("声音卡顿")) {
                if (!ONPAUSE_SEND) {
                    handleUIRequest(6110, arg1, 0);
                }
            } else if (isNewFromCPPMethod && cmd.contains("Offline")) {
                //异常退出
                if (mIsStarted && StringUtils.isNotEmpty(arg1)) {
                    // Only "code-message" with exactly two parts is handled. A message containing
                    // "-" splits into more parts and the whole command is ignored. A non-numeric
                    // code throws out of MsgFromCpp.
                    String[] reason = arg1.split("-");
                    if (reason.length == 2) {
                        String code = reason[0];
                        String errorMsg = reason[1];
                        int exitCode = Integer.parseInt(code);
                        if (exitCode == 1110) {
                            AUTHFLAG = true;
                        }
                        // Cleared so that only the first Offline of a session is reported.
                        mIsStarted = false;
                        String processedTime = ProcessDisconnectTime(errorMsg);
                        // Codes 1110 and 1112 report the processed time as 6064 when it is
                        // non-empty. Otherwise the raw code and message are passed on.
                        if ((exitCode == 1110 || exitCode == 1112) && !TextUtils.isEmpty(processedTime)) {
                            handleUIRequest(6064, processedTime, 8);
                        } else {
                            handleUIRequest(exitCode, errorMsg, 8);
                        }
                        showGameDisconnect();
                    }
                }
            } else if (isNewFromCPPMethod && cmd.contains("BandwidthAndFPS")) {
                //带宽和fps回调
                if (isRunning && mIsStarted && StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                    dataLength = Integer.parseInt(arg2);
                    // datasize is a long but parsed as an int, so a value above the int range
                    // throws out of MsgFromCpp.
                    datasize = Integer.parseInt(arg1);
                    serverFps = Integer.parseInt(arg3);
                    editGameData();
                }
            } else if (isNewFromCPPMethod && cmd.contains("decode_video_err")) {
                error_msg = arg1;
            } else if (isNewFromCPPMethod && cmd.contains("open_ime")) {
                sendCmdParams(cmd, arg1, arg2, arg3);
            } else if (isNewFromCPPMethod && cmd.contains("open_url")) {
                handleUIRequest(6079, arg1, 0);
            } else if (cmd.contains("ServerMessage")) {
                try {
                    // The three arguments are passed as a JSON array in their original order.
                    handleUIRequest(6113, GsonUtils.toJSONString(new String[]{arg1, arg2, arg3}), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equalsIgnoreCase("PacketLossCont")) {
                try {
                    if (StringUtils.isNotEmpty(arg3)) {
                        // arg3 is "rate,count,time", for example "0.05,3,1000": rate 0.05, 3
                        // consecutive losses, time 1000. Any other number of parts is skipped. A
                        // parse error here also skips arg2, since both share one try.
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
                        // This local array shadows the static packetLossRate field. arg2 is
                        // "num,totalNum,totalTime".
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
                        removeGameData(Integer.parseInt(arg1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The confirmation is forwarded even when removeGameData failed.
                    if (m_GameHandler != null) {
                        Message msg = m_GameHandler.obtainMessage(34);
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
                    handleUIRequest(6066, GsonUtils.toJSONString(map), 0);
                }
            } else if (cmd.equalsIgnoreCase("onUdpConnected")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    handleUIRequest(6123, arg1, 0);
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
                    Message msg = m_GameHandler.obtainMessage(91);
                    msg.obj = arg2;
                    msg.sendToTarget();
                }
                // The first argument is true unless arg1 is exactly "Rotation". A null arg1 also
                // gives true.
                switchVideo(!TextUtils.equals(arg1, "Rotation"), SwitchVideoTypeEnum.RESET_DECODER);
            } else if (cmd.equalsIgnoreCase("ClipBoard")) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(35);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }

            } else if (TextUtils.equals(cmd.toLowerCase(), "udppingerror")) {
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(36);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ReStartGame.resultCmd)) {
                Log.d("WLINK_ZennoRio", "reStartGame success,wait for frame!!!");
                // Pending message 21617 is removed before the restart callback runs.
                mHandler.removeMessages(21617);
                reStartGameCallback(true);
            } else if (cmd.equalsIgnoreCase("SceneMatch")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    try {
                        handleUIRequest(0, arg1, 44);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ConsultAudioVideoState.resultCmd)) {
                if (m_GameHandler != null) {
                    Message message = m_GameHandler.obtainMessage(80);
                    message.obj = arg1;
                    message.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.JankAndBigJank.resultCmd)) {
                //卡顿统计
                try {
                    // If the jank value fails to parse, bigJank is not updated either. A null
                    // argument also ends in the caught NumberFormatException.
                    mWeakNetworkObserve.setJank(Long.parseLong(arg2));
                    mWeakNetworkObserve.setBigJank(Long.parseLong(arg3));
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.JankAndBigJankEx.resultCmd)) {
                if (m_GameHandler != null) {
                    Message message = m_GameHandler.obtainMessage(6088);
                    // For example arg2 "5" and arg3 "1" give "ave_jank:5--ave_bigJank:1".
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
                    // "a-b-c" sends "a" and "b"; extra parts are ignored. A null arg1 throws
                    // inside the try and is caught.
                    String[] infos = arg1.split("-");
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
                    Message msg = m_GameHandler.obtainMessage(90);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DeviceStatus.resultCmd)) {
                Log.d("WLINK_ZennoRio", "DeviceStatus arg=" + arg1 + " arg1=" + arg2);
                if (m_GameHandler != null) {
                    CloudDeviceStatusEntity cloudDeviceStatusEntity = new CloudDeviceStatusEntity();
                    cloudDeviceStatusEntity.setAction(arg1);
                    cloudDeviceStatusEntity.setInfo(arg2);
                    Message msg = m_GameHandler.obtainMessage(92);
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
                removeResizeRetryRunnable();
                if (m_GameHandler != null) {
                    Message msg = m_GameHandler.obtainMessage(30010);
                    msg.obj = arg1;
                    msg.sendToTarget();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.SuperResolutionInfo.resultCmd)) {
                //超分耗时信息
                Log.d("WLINK_ZennoRio", "sr Info:" + arg1 + " " + arg2 + " " + arg3);
                // "avg-max", for example "12-30": average 12, maximum 30. Extra parts are ignored.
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
                // Only the first "-" part is used, for example "60-x" gives 60.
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
                    // decodecNum is already updated when this parse fails. The long is parsed as
                    // an int, so values beyond the int range throw.
                    decodeEndTime = Integer.parseInt(arg2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ResolutionChanged.resultCmd)) {
                //解码后的宽高
                Log.d("WLINK_ZennoRio", "sr formatChange:" + arg1 + " " + arg2);
                // "WxH", for example "1920x1080" stores 1920 and 1080. Message 30012 is sent
                // whether or not parsing succeeded.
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
                    // Disconnect handling runs first. The error itself is forwarded 300 ms later.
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
}
