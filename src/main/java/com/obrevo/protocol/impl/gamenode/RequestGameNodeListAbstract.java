/*
 * Shared flow for fetching a game node list; subclasses provide the actual fetch in doRequest.
 * request stores the tenant key, ids, uuid and listener in fields, creates a TryAgain and opens
 * the "wlcg_sdk_setting" storage, then calls doRequest with the uuid. Subclasses use the shared
 * state and helpers from there: getHttpRequest for a lazily built HTTP client, reportDot for
 * failure dots and reportCDNVersionInfo for CDN details. Both reports go through ReportFactory
 * before game start.
 */
package com.obrevo.protocol.impl.gamenode;

import android.content.Context;

import com.eldanex.storage.TryAgain;
import app.platform.PlatformSdk;
import app.report.ReportFactory;

import com.obrevo.entities.CDNInfoEntity;
import com.obrevo.entities.CDNInfoType;
import com.obrevo.entities.GameNodeDot;
import com.obrevo.listener.ParseIpEventListener;
import com.obrevo.listener.RequestGameNodeListListener;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.http.CustomizeHttpRequestImpl;
import com.eldanex.http.HttpRequestProtocol;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;

public abstract class RequestGameNodeListAbstract {
    public String TAG = TAGUtils.buildLogTAG(this.getClass().getSimpleName());
    public RequestGameNodeListListener mRequestGameNodeListListener;
    public TryAgain mFailTryAgain;
    public String mTenantKey;
    public String mInstantId;
    public String mGameId;
    public String mUuid;
    public StorageProtol mStorageProtol;
    public CustomizeHttpRequestImpl mCustomizeHttpRequest;
    public ParseIpEventListener mParseIpEventListener;

    /**
     * Called once per request, after all fields are set; it receives the uuid as its transaction
     * id.
     */
    public abstract void doRequest(String transactionId);

    public void request(Context context, String appKey, String instantId, String gameId, String uuid, MeasureSpeedConfigEnum configEnum, RequestGameNodeListListener requestGameNodeListListener) {
        mRequestGameNodeListListener = requestGameNodeListListener;
        mTenantKey = appKey;
        mInstantId = instantId;
        mGameId = gameId;
        mUuid = uuid;

        mFailTryAgain = new TryAgain("RequestGameNodeList", 1);
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        // Runs last, so subclasses can rely on the listener, ids, TryAgain and storage being set.
        doRequest(mUuid);
    }

    public String getExtraReportInfo() {//附加的业务参数信息
        // Starts with a comma so it can be appended to an existing report string.
        return ",instanceId=" + mInstantId + ",gameId=" + mGameId;
    }

    /**
     * Builds the client and its IP listener on the first call and returns the same instance
     * afterwards.
     */
    public HttpRequestProtocol getHttpRequest(){
        if (mParseIpEventListener == null){
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mCustomizeHttpRequest == null) {
            mCustomizeHttpRequest = new CustomizeHttpRequestImpl.Builder()
                    .setListener(mParseIpEventListener)
                    .create();
        }
        return mCustomizeHttpRequest;
    }

    public void reportCDNVersionInfo(String cdnVersion, String cdnUrl, String cdnDefIp, CDNInfoType cdnInfoType) {
        CDNInfoEntity cdnInfoEntity = new CDNInfoEntity(cdnVersion, cdnUrl, cdnDefIp,
                cdnInfoType.getType());
        ReportFactory.getInstance().reportSdkInfoBeforeStart(PlatformSdk.mApplication, 6625, GsonUtils.toJSONString(cdnInfoEntity));
    }

    public void reportDot(int code, String msg, String url, String errorStr) {
        GameNodeDot gameNodeDot = new GameNodeDot();
        gameNodeDot.setCode(code);
        gameNodeDot.setMsg(msg);
        gameNodeDot.setUrl(url);
        gameNodeDot.setFailInfo(errorStr);
        if (mParseIpEventListener != null){
            // For these four codes, the dot also carries the IP connected for the URL. This
            // happens only when getHttpRequest has already created the listener.
            if (code == -1241 || code == -1242 || code == -1251 || code == -1252){
                gameNodeDot.setIp(mParseIpEventListener.getConnectIP(url));
            }
        }
        // Reported under code 6140; CDN version details go under 6625.
        ReportFactory.getInstance().reportSdkInfoBeforeStart(PlatformSdk.mApplication, 6140, GsonUtils.toJSONString(gameNodeDot));
    }
}
