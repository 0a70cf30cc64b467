/*
 * Builds telemetry for a game streaming session and posts it as JSON to the collect service. Each
 * report method starts from its own fields and then merges three shared maps in this order:
 * createGameParams (session fields from MyUser), createIspEntityParams (location from
 * PlatformSdk.ispEntity) and createDefaultParams (device, app and network data). Because of that
 * order, a later map overwrites an equal key from an earlier one. The sign header comes from
 * obtain_MD5 using the tenant key that createGameParams has just stored in mTenantkey, so that
 * merge must run before signing. On a failed post the same data, tagged rsd=1, is handed to
 * GameDataUploader for a retry, and a successful post needs no further action.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.api.NetworkReportService;
import app.platform.PlatformSdk;
import app.platform.GameDataUploader;
import app.devinfo.ui.CommonUtils;
import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.NetworkTypeEnum;
import com.obrevo.entities.PassUrlEnum;
import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.mobile.entity.LibraryGameConstants;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.entity.SRCpuEnum;
import com.obrevo.mobile.sr.ObreVoSR;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportToPaasImpl implements NetworkReportService {

    public static final String TAG = TAGUtils.buildLogTAG("ReportToPaasImpl");
    /**
     * Copied from MyUser on every createGameParams call. The onFail callbacks and the hold-upload
     * cancel in reportSdkDetailInfo read it afterwards.
     */
    public String mRecordId;
    /**
     * Also set by createGameParams. Each report method passes it to obtain_MD5 to sign its
     * request.
     */
    public String mTenantkey;
    /**
     * Fetched and initialised with a Context on first use in createGameParams, then reused for the
     * life of this instance.
     */
    public MyUser mMyUser;
    /**
     * Cache filled by getReportHardWare. Null or empty means it has not been computed yet.
     */
    public String reportHardWare;

    public PassUrlEnum mPassUrlEnum = PassUrlEnum.NULL;
    /**
     * Starts as CONNECTED. setNetworkTypeEnum may replace it, even with null, which
     * getNetworkTypeEnum maps to NOT_CONNECTED.
     */
    public NetworkTypeEnum mNetworkTypeEnum = NetworkTypeEnum.CONNECTED;


    /**
     * Device, app and network fields shared by every report. This map is merged last, so its keys
     * win over game and ISP keys.
     */
    @Override
    public HashMap<String, String> createDefaultParams(Context context) {
        // A new map is built on each call, so callers can add to or overwrite it without affecting
        // other reports.
        HashMap<String, String> mDefaultParams = new HashMap<>();
        mDefaultParams.put("v", PlatformSdk.getInstance().getSDKVersion() + "-ARM-Hotfix");
        mDefaultParams.put("c", CommonUtils.getVersionCode(context));
        mDefaultParams.put("o", CommonUtils.getProviderName2(context));
        // Sends the enum's reportValue, so a null network type is reported with NOT_CONNECTED's
        // value.
        mDefaultParams.put("nc", String.valueOf(getNetworkTypeEnum().reportValue));
        mDefaultParams.put("apkv", CommonUtils.getVersion(context));
        mDefaultParams.put("apkn", CommonUtils.getPackageName(context));
        mDefaultParams.put("b", Build.BRAND);
        mDefaultParams.put("m", Build.MODEL);
        mDefaultParams.put("av", Build.VERSION.RELEASE);
        // Computed once per instance and then cached; see getReportHardWare.
        mDefaultParams.put("hw", getReportHardWare());
        mDefaultParams.put("os", "ANDROID");
        mDefaultParams.put("did", PlatformSdk.getInstance().getAppDeviceId());
        mDefaultParams.put("s", "xxx");
        // Wall-clock millis at build time. In reportPingResult this string replaces the Long ts
        // put earlier, because the default map is merged last.
        mDefaultParams.put("ts", String.valueOf(System.currentTimeMillis()));
        return mDefaultParams;
    }

    /**
     * Reads the session fields from MyUser and turns codec, transport and region into the text
     * values that are sent.
     */
    @Override
    public HashMap<String, String> createGameParams(Context context) {
        // Lazily binds the MyUser singleton, so init runs only on the first call for this
        // instance.
        if (mMyUser == null) {
            mMyUser = MyUser.getInstances();
            mMyUser.init(context);
        }
        String uuId = mMyUser.getUuId();
        String tenantKey = mMyUser.getTenantKey();
        String instanceId = mMyUser.getInstanceId();
        String gameId = mMyUser.getGameId();
        String nodeId = mMyUser.getNodeId();
        String userId = mMyUser.getUserId();
        String recordId = mMyUser.getRecordId();
        String codecTypeStr = "H265";
        // Codec id 18 maps to H264; any other id, including unknown ones, reports H265.
        if (mMyUser.getCodecType() == 18) {
            codecTypeStr = "H264";
        }
        String connectType = "UDP";
        // Connect type 0 maps to TCP; every other value reports UDP.
        if (mMyUser.getConnectType() == 0) {
            connectType = "TCP";
        }
        String extInfo = mMyUser.getExtInfo();
        String gsId = mMyUser.getGsId();
        String mrRegion = mMyUser.getServerLocation();
        // A null or empty region becomes "-", so the mr key always carries a non-empty value.
        if (TextUtils.isEmpty(mrRegion)) {
            mrRegion = "-";
        }
        HashMap<String, String> mGameParams = new HashMap<>();
        // The game host comes from the static PlatformSdk.gameHost, not from MyUser.
        mGameParams.put("h", PlatformSdk.gameHost);
        mGameParams.put("d", uuId);
        mGameParams.put("t", tenantKey);
        mGameParams.put("i", instanceId);
        mGameParams.put("g", gameId);
        mGameParams.put("n", nodeId);
        mGameParams.put("u", userId);
        mGameParams.put("r", recordId);
        mGameParams.put("cot", codecTypeStr);
        mGameParams.put("cnt", connectType);
        mGameParams.put("ext", extInfo);
        mGameParams.put("gsd", gsId);
        mGameParams.put("ra", "0x0");
        mGameParams.put("mr", mrRegion);
        // The report methods depend on this side effect. obtain_MD5 signs with mTenantkey, and the
        // onFail work names and the hold-upload cancel use mRecordId, so both must be set before
        // either is read.
        mRecordId = recordId;
        mTenantkey = tenantKey;
        CommonUtils.isDebugSdk();
        return mGameParams;
    }

    @Override
    public HashMap<String, String> createIspEntityParams() {
        HashMap<String, String> ispMap = new HashMap<>();

        // When PlatformSdk.ispEntity is null, an empty map is returned and no ct, rg, is or ge
        // keys are merged.
        ISPEntity ispEntity = PlatformSdk.ispEntity;
        if ((ispEntity != null)) {
            ispMap.put("ct", ispEntity.getCity());
            ispMap.put("rg", ispEntity.getRegion());
            ispMap.put("is", ispEntity.getSelectType());
            // ge joins type and other with an underscore; for example, type 2 and other abc give
            // "2_abc".
            ispMap.put("ge", ispEntity.getType() + "_" + ispEntity.getOther());
        }
        return ispMap;
    }

    @Override
    public NetworkTypeEnum getNetworkTypeEnum() {
        NetworkTypeEnum networkTypeEnum = mNetworkTypeEnum;
        // Falls back to NOT_CONNECTED so that createDefaultParams never reads reportValue from a
        // null enum.
        if (networkTypeEnum == null) {
            Log.e(TAG, "getNetworkTypeEnum: mNetworkTypeEnum is null use" + NetworkTypeEnum.NOT_CONNECTED.toString());
            networkTypeEnum = NetworkTypeEnum.NOT_CONNECTED;
        }
        return networkTypeEnum;
    }

    @Override
    public void setNetworkTypeEnum(NetworkTypeEnum networkTypeEnum) {
        // Null is accepted here; the getter substitutes NOT_CONNECTED when it is read.
        this.mNetworkTypeEnum = networkTypeEnum;
    }

    /**
     * Posts speed-test data: the bandwidth sample, the raw ping list and an empty f, plus the
     * three shared maps.
     */
    @Override
    public void reportPingResult(Context context, String pGameId, BandWidthEntity bandWidthEntity, List pingResultArray) {
        // Uses Object values so that the ping list and bandwidth numbers go into the JSON as they
        // are, not as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ts", System.currentTimeMillis());
        params.put("uuid", pGameId);
        // Without a bandwidth entity, the bw and cts keys are left out.
        if (bandWidthEntity != null) {
            params.put("bw", bandWidthEntity.getBandWidth());
            params.put("cts", bandWidthEntity.getConsumeTime());
        }
        params.put("dt", pingResultArray);
        params.put("f", "");
        // Merge order matters here: game, then ISP, then default params. A key in a later map
        // overwrites an earlier one, as happens with ts.
        params.putAll(createGameParams(context));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(context));
        CommonUtils.isDebugSdk();
        String domain = PlatformSdk.collectUrl;
        // Speed-test results go to their own path, while the other two reports share
        // /collect/mb/producer.
        String url = domain + "/collect/mb/test_speed";
        String tenantKey = mTenantkey;
        String jsonString = GsonUtils.toJSONString(params);
        // Signs with the tenant key that the createGameParams call above has just stored.
        String sign = obtain_MD5(tenantKey);

        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        HttpRequestFactory.getInstance()
                .getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
                    @Override
                    public void onFail(int code, String errorMsg) {
                        Log.e(TAG, "------- sendPingResultToServer error ------- " + code);

                        // The callback captures params, so rsd=1 is added to that same map before
                        // it is serialised again for the retry.
                        params.put("rsd", "1");
                        // Queues the body with GameDataUploader under type 272, with the same URL
                        // and tenant key, so the retry goes to the same endpoint.
                        Bundle bundle = GameDataUploader.getInstance().buildUploadBundle(272, "pingResultWorker"
                                , url, tenantKey, GsonUtils.toJSONString(params), "测速上报失败时的重试", 0L);
                        GameDataUploader.getInstance().startUpload(bundle);
                    }

                    @Override
                    public void onCallbackSuccess(Call call, String response) {
                    }
                });
    }

    /**
     * Posts one event whose level is chosen from errorCode. pMsg becomes ms in every case except
     * 6038.
     */
    @Override
    public void reportSdkInfo(Context context, int errorCode, String pMsg) {

        // The producer endpoint receives a JSON array; this report sends one object inside it.
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("e", String.valueOf(errorCode));
        params.putAll(createGameParams(context));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(context));
        // All three predicates are evaluated first. The chain below checks them in the order
        // ERROR, INFO, WARN, so a code matching several gets the first level that matches.
        boolean is_ERROR_REPORT_CODE = WLCGGameConstants.isErrorReportCode(errorCode);
        boolean is_INFO_REPORT_CODE = LibraryGameConstants.isInfoReportCode(errorCode)
                || WLCGGameConstants.isInfoReportCode(errorCode);
        boolean is_WARN_REPORT_CODE = WLCGGameConstants.isWarnReportCode(errorCode);
        // ERROR covers codes flagged by WLCGGameConstants and the codes in this explicit list.
        if (is_ERROR_REPORT_CODE || (errorCode == 1011
                || errorCode == 1012
                || errorCode == 1013
                || errorCode == 1017
                || errorCode == 1018
                || errorCode == 1030
                || errorCode == 1040
                || errorCode == 1050
                || errorCode == 1080
                || errorCode == 1090
                || errorCode == 1100
                || errorCode == 1110
                || errorCode == 1111
                || errorCode == 1112
                || errorCode == 1113
                || errorCode == 6095
                || errorCode == 6096
                || errorCode == 6097
                || errorCode == 6098
                || errorCode == 6068
                || errorCode == 6041
                || errorCode == 6043
                || errorCode == 6100
                || errorCode == 6101
                || errorCode == 6102
                || errorCode == 6103
                || errorCode == 6104
                || errorCode == 7103
                || errorCode == 7104
                || errorCode == 7000
                || errorCode == 7012 || errorCode == 6115
                || errorCode == 6116 || errorCode == 6017 || errorCode == 6018
                || errorCode == 6618 || errorCode == 6076 || errorCode == 6075)
        ) {
            params.put("mt", "ERROR");
            params.put("ms", pMsg);
        } else if (is_INFO_REPORT_CODE || (errorCode == 6111
                || errorCode == 6112
                || errorCode == 6117
                || errorCode == 6042
                || errorCode == 6080
                || errorCode == 6082
                || errorCode == 6090
                || errorCode == 6094
                || errorCode == 6118
                || errorCode == 6124
                || errorCode == 6123
                || errorCode == 6125
                || errorCode == 6602
                || errorCode == 6603
                || errorCode == 6604
                || errorCode == 6605
                || errorCode == 6606
                || errorCode == 6607
                || errorCode == 6608
                || errorCode == 6609
                || errorCode == 6610
                || errorCode == 6611
                || errorCode == 6612)
        ) {
            // INFO covers codes from either constants class's info check and the explicit list
            // above.
            params.put("mt", "INFO");
            params.put("ms", pMsg);
        } else if (is_WARN_REPORT_CODE) {
            params.put("mt", "WARN");
            params.put("ms", pMsg);
        } else if (errorCode == 6038) {
            // Code 6038 is sent as INFO with a fixed ms, and the message moves to st. It reaches
            // this branch only if none of the earlier checks matched it.
            params.put("mt", "INFO");
            params.put("ms", "startgametime");
            params.put("st", pMsg);
        } else {
            // Any other code is reported as WARN, the same as the WARN check above.
            params.put("mt", "WARN");
            params.put("ms", pMsg);
        }
        list.add(params);
        CommonUtils.isDebugSdk();
        String domain = PlatformSdk.collectUrl;
        String url = domain + "/collect/mb/producer";
        String tenantKey = mTenantkey;
        String jsonString = GsonUtils.toJSONString(list);
        String sign = obtain_MD5(tenantKey);
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        HttpRequestFactory.getInstance()
                .getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
                    @Override
                    public void onFail(int code, String errorMsg) {
                        // The work name uses mRecordId as it is when the failure arrives, not when
                        // the report was built.
                        String workName = "来自sdkInfo " + errorCode + " " + mRecordId;
                        Log.e(TAG, workName + "------- sendStartGameErrorToServer error ------- " + code);

                        params.put("rsd", "1");
                        // Builds a new one-element list around the updated params; this local list
                        // shadows the outer one.
                        List<HashMap<String, Object>> list = new ArrayList<>();
                        list.add(params);
                        Bundle bundle = GameDataUploader.getInstance().buildUploadBundle(272, "sdkInfo"
                                , url, tenantKey, GsonUtils.toJSONString(list), workName, 0L);
                        GameDataUploader.getInstance().startUpload(bundle);

                    }

                    @Override
                    public void onCallbackSuccess(Call call, String response) {
                    }
                });
    }

    /**
     * Posts per-sample stream statistics under code 1001 as a single event.
     */
    @Override
    public void reportSdkDetailInfo(Context pContext, List<GameData> pGameDataList) {
        // Nothing is posted for null or empty input.
        if (pGameDataList == null || pGameDataList.isEmpty()) {
            Log.e(TAG, "reportSdkDetailInfo gameDataList is null or empty!!!");
            return;
        }
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("e", String.valueOf(1001));
        params.putAll(createGameParams(pContext));
        params.putAll(createIspEntityParams());
        params.putAll(createDefaultParams(pContext));
        // Cancels any pending upload named after the record id just set by createGameParams plus
        // "-holdSdkDetailInfo", before this report is sent.
        GameDataUploader.getInstance().cancelUpload(mRecordId + "-holdSdkDetailInfo");
        try {
            // mt and ms are set first so that the catch block can overwrite them with WARN and the
            // raw list.
            params.put("mt", "INFO");
            params.put("ms", "info");

            List<HashMap<String, Object>> innerList = new ArrayList<>();
            for (GameData data : pGameDataList) {
                HashMap<String, Object> innerHashMap = new HashMap<>();
                // Most values become strings by appending "", so a null object result turns into
                // the text "null". The entries from actl onward keep their own types.
                innerHashMap.put("w", data.getBandWidth() + "");
                innerHashMap.put("f", data.getFps() + "");
                innerHashMap.put("n", data.getNetWorkDelay() + "");
                innerHashMap.put("c", data.getCatonTime() + "");
                innerHashMap.put("d", data.getDropFrames() + "");
                innerHashMap.put("t", data.getNowTime() + "");
                innerHashMap.put("b", data.getBitrate() + "");
                innerHashMap.put("e", data.getErrorMsg() + "");
                innerHashMap.put("sf", data.getServerFps() + "");//服务端帧率
                innerHashMap.put("act", data.getAudioCatonTime() + "");//音频卡顿总时长
                innerHashMap.put("dt", data.getDecodecTime() + "");//解码耗时
                innerHashMap.put("plr", data.getPacketLossRate() + "");//丢包率
                innerHashMap.put("plc", data.getPacketLossCont() + "");//丢包数量
                innerHashMap.put("plt", data.getPacketLossTime() + "");//丢包时长
                innerHashMap.put("df", data.getDecodeFps() + "");//解码帧率
                innerHashMap.put("rf", data.getRenderFps() + "");//渲染帧率
                innerHashMap.put("nudp", data.getNetWorkDelayUDP() + "");//UDP网络延迟
                innerHashMap.put("aul", data.getAudioLost() + "");//丢音频帧数量
                innerHashMap.put("actl", data.getAudioCatonList());//音频卡顿列表
                innerHashMap.put("vctl", data.getCatonTimeList());//视频卡顿列表
                innerHashMap.put("pln", data.getPacketLoss());
                innerHashMap.put("pt", data.getPacketTime());
                innerHashMap.put("ptl", data.getPacketTotal());
                innerHashMap.put("ran", data.getReceiveAudioNum());//接收音频帧数量
                innerHashMap.put("pan", data.getPlayAudioNum());//播放音频帧数量
                innerHashMap.put("csb", data.getCurrentSetBitrate());//当前设置码率
                innerHashMap.put("csf", data.getCurrentSetFps());//当前设置帧率
                innerHashMap.put("sat", data.getSrAvgTime());//超分平均耗时
                innerHashMap.put("smt", data.getSrMaxTime());//超分最大耗时
                innerHashMap.put("j", data.getJank());
                innerHashMap.put("bj", data.getBigJank());
                innerHashMap.put("cf", data.getCurrentflow());//当前流量
                innerHashMap.put("tf", data.getTotalflow());//总流量
                innerHashMap.put("dl", data.getDownloadLimitInfo());//下载限流信息
                innerList.add(innerHashMap);
            }
            // dt holds the list already serialised, so it appears in the body as a JSON string
            // nested inside the object.
            params.put("dt", GsonUtils.toJSONString(innerList));
        } catch (Exception e) {
            e.printStackTrace();
            // If building the samples fails, the report becomes WARN with the whole input list
            // serialised into ms, and dt is not set.
            params.put("mt", "WARN");
            params.put("ms", GsonUtils.toJSONString(pGameDataList));

        }
        list.add(params);
        CommonUtils.isDebugSdk();
        String domain = PlatformSdk.collectUrl;
        String url = domain + "/collect/mb/producer";
        String tenantKey = mTenantkey;
        String jsonString = GsonUtils.toJSONString(list);
        String sign = obtain_MD5(tenantKey);
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        HttpRequestFactory.getInstance()
                .getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, jsonString, headers, new ResponseSuccessFulCallback() {
                    @Override
                    public void onFail(int code, String errorMsg) {
                        // Unlike reportSdkInfo, the work name holds no error code and the log line
                        // omits the HTTP code.
                        String workName = "来自sdkDetailInfo" + mRecordId;
                        Log.e(TAG, workName + "------- sendStartGameErrorToServer error ------- ");

                        params.put("rsd", "1");
                        List<HashMap<String, Object>> list = new ArrayList<>();
                        list.add(params);
                        Bundle bundle = GameDataUploader.getInstance().buildUploadBundle(272, "sdkDetailInfo"
                                , url, tenantKey, GsonUtils.toJSONString(list), workName, 0L);
                        GameDataUploader.getInstance().startUpload(bundle);
                    }

                    @Override
                    public void onCallbackSuccess(Call call, String response) {
                    }
                });

    }


    // 签名：先加密参数，再编码并附加时间戳
    public String obtain_MD5(String ts) {
        // This timestamp is taken separately from the ts request parameter, so the two values can
        // differ.
        long time = System.currentTimeMillis();
        String ts_time = String.valueOf(time);
        // The digest input is the passed value, then the current millis, then a fixed constant;
        // for example, value k at time t gives k + t + constant.
        String ts_k = ts + ts_time + "YOUR_SIGN_SECRET";
        String key = null;
        // If encryption throws, the stack trace is printed and key is still null when the result
        // is built.
        try {
            key = CryptoUtils.encryptWithOptionalSalt(ts_k, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encoded text is followed by the plain millis string, so the signature ends with the
        // signing time.
        return EncodeUtils.encode(key + "YOUR_SIGN_SECRET" + "YOUR_SIGN_SUFFIX") + ts_time;
    }

    /**
     * Returns the same collect base URL that the report methods read from PlatformSdk.collectUrl
     * directly.
     */
    private String getReportUrl() {
        CommonUtils.isDebugSdk();
        return PlatformSdk.collectUrl;
    }

    private long getCurrentTimes() {
        return System.currentTimeMillis();
    }

    @Override
    public void resetData() {
        // Only logs. The record, tenant, MyUser, network type and cached hardware name all survive
        // a reset.
        Log.d(TAG, "resetData");

    }

    /**
     * Computed once and cached in reportHardWare; later calls return the cached value. An empty
     * Build.HARDWARE caches a fixed text. Names starting with "qcom" are refined from ObreVoSR's
     * SR type for three chips, and other SR types keep the raw name.
     */
    public String getReportHardWare() {
        String reportHardWareActual = "";
        // Every branch below stores a non-empty value, so this computation runs at most once per
        // instance.
        if (TextUtils.isEmpty(reportHardWare)) {
            String mHardware = Build.HARDWARE;
            if (TextUtils.isEmpty(mHardware)) {
                reportHardWare = "未获取到芯片代号";
            } else if (mHardware.startsWith("qcom")) {
                // The SR type is consulted only for qcom hardware names.
                SRCpuEnum mSRType = ObreVoSR.getInstance().getSRType();
                switch (mSRType) {
                    case _8gen2:
                        mHardware = "qcom-8gen2";
                        break;
                    case _888:
                        mHardware = "qcom-888";
                        break;
                    case _8gen1:
                        mHardware = "qcom-8gen1";
                        break;
                    default:
                        break;

                }
                reportHardWare = mHardware;
            } else {
                reportHardWareActual = mHardware;
                reportHardWare = reportHardWareActual;
            }
        }
        return reportHardWare;
    }
}
