/*
 * Builds a per-tenant ping URL, fetches it over HTTP and reports how the fetch went.
 * getTenantConfig stores the listener, tenant key and timing flag in fields. It then picks the
 * backup or primary base URL from PlatformSdk.nodeRequestPending, appends a ts query parameter and
 * issues a GET through the request object that getHttpRequest builds lazily. On success the raw
 * response goes to the listener first; it is then decrypted with the tenant key and its version
 * and timestamp are reported. On failure the code and message are reported and the listener gets
 * the code only.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;
import android.util.Log;

import app.report.ReportFactory;
import app.sdk.api.TenantConfigProvider;
import app.platform.PlatformSdk;
import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import com.obrevo.entities.CDNInfoEntity;
import com.obrevo.entities.CDNInfoType;
import com.obrevo.game.log.LogUtils;
import com.obrevo.listener.ParseIpEventListener;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.model.OnLoadResultListener;
import com.eldanex.http.CustomizeHttpRequestImpl;
import com.eldanex.http.HttpRequestProtocol;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * <li> 请求节点列表地址，以下简称节点列表地址
 * <li> 总共有2个地址，其中一个备用地址
 * 节点列表格式为：
 * pingUrl="/ping/"+EncodeUtils.encodeConcat(tenantKey, "Android")+PlatformSdk.nodeListTag+".html"
 */
public class GetTenantConfigImpl implements TenantConfigProvider {

    public final static String TAG = TAGUtils.buildLogTAG("GetTenantConfig");

    /**
     * Overwritten by every getTenantConfig call and read later by the HTTP callbacks, so the
     * callbacks use whichever listener was stored last.
     */
    public OnLoadResultListener mResultListener;

    public String mTenantKey;

    /**
     * Full request URL: base address, then the /ping/ path, then the ts query. The same string is
     * sent in every report and in the CDN info entity.
     */
    public String mPingurl;

    /**
     * When true, every report made by reportGetTenantConfig is preceded by a code 6606 report
     * carrying the DNS end value for the URL.
     */
    public boolean time_node;

    /**
     * Created once by getHttpRequest and attached to the request object. reportGetTenantConfig
     * asks it for the connect IP and DNS timing of the URL, so it must exist before any report
     * runs.
     */
    public ParseIpEventListener mParseIpEventListener;

    public CustomizeHttpRequestImpl mCustomizeHttpRequest;

    @Override
    public void getTenantConfig(String tenantKey, final boolean Time_Node, OnLoadResultListener resultListener) {
        Log.d(TAG, "start getTenantConfig");
        this.mResultListener = resultListener;
        this.mTenantKey = tenantKey;
        this.time_node = Time_Node;
        // The node list tag goes just before .html only when the default node list is off. For a
        // tag X the path becomes /ping/<encoded>X.html instead of /ping/<encoded>.html.
        if(PlatformSdk.useDefaultNodeList){
            mPingurl = "/ping/"+ EncodeUtils.encodeConcat(mTenantKey, "Android")+".html";
        }else{
            mPingurl = "/ping/"+ EncodeUtils.encodeConcat(mTenantKey, "Android")+PlatformSdk.nodeListTag+".html";
        }
        System.currentTimeMillis();
        // While nodeRequestPending is set, the backup base sdkConfigUrlKs is prefixed to the
        // relative path; otherwise sdkConfigUrl is used.
        if(PlatformSdk.nodeRequestPending){
            System.currentTimeMillis();
            LogUtils.debug_d(TAG, "----获取租户配置，使用备地址----");
            mPingurl = PlatformSdk.sdkConfigUrlKs+mPingurl;
        }else{
            LogUtils.debug_d(TAG, "----获取租户配置，使用主地址----");
            mPingurl = PlatformSdk.sdkConfigUrl+mPingurl;
        }
        // The current time in milliseconds is appended as ts, so requests made in different
        // milliseconds have distinct URLs.
        mPingurl = mPingurl+"?ts="+System.currentTimeMillis();//标记接口请求时间

        LogUtils.debug_d(TAG, "pingUrl: " + mPingurl);

        getHttpRequest().get(mPingurl, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String response) {
                Log.d(TAG, "getTenantConfig success");
                LogUtils.debug_d(TAG, "租户[" + mTenantKey + "]配置为: " + response);

                // Success is reported under code 6139 with no failure info before the listener is
                // called.
                reportGetTenantConfig(6139,mPingurl, null);

                // The listener gets the undecrypted response text, even when it is empty, before
                // any decryption is attempted.
                mResultListener.onSuccess(response, null);

                if (StringUtils.isNotEmpty(response)) {
                    try {
                        // Decryption or JSON errors are caught below and only printed, so the
                        // listener, already notified, is unaffected. optString yields an empty
                        // string for a missing version or timestamp.
                        String notTransJsonStr = CryptoUtils.decryptWithSuffixKey(response, mTenantKey);
                        LogUtils.debug_w(TAG, "getTenantConfig: 上报: " + notTransJsonStr);
                        JSONObject cndJsonObj = new JSONObject(notTransJsonStr);
                        CDNInfoEntity cndInfoEntity = new CDNInfoEntity(
                                cndJsonObj.optString("version"),
                                cndJsonObj.optString("timestamp"),
                                mPingurl,
                                CDNInfoType.PING.getType());
                        // The entity is tagged as the PING type, carries the request URL, and is
                        // serialized to JSON and reported under code 6625.
                        ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication,
                                6625, GsonUtils.toJSONString(cndInfoEntity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.e(TAG, "getTenantConfig failed: " + code);
                LogUtils.debug_d(TAG, "----获取租户配置，"+(PlatformSdk.nodeRequestPending?"备":"主")+"地址失败----");
                //上报获取租户配置失败
                reportGetTenantConfig(6138,mPingurl, code+","+msg);
                // Only the code reaches the listener; the message is passed as null.
                mResultListener.onFailure(code, null);
            }
        });
    }

    /**
     * Lazily creates the IP-parse listener and the request object once per instance and then
     * reuses them. Every request goes through here, so the listener exists before any callback
     * calls reportGetTenantConfig.
     */
    private HttpRequestProtocol getHttpRequest() {
        if (mParseIpEventListener == null) {
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mCustomizeHttpRequest == null) {
            mCustomizeHttpRequest = new CustomizeHttpRequestImpl.Builder()
                    .setListener(mParseIpEventListener)
                    .create();
        }
        return mCustomizeHttpRequest;
    }

    //上报
    private void reportGetTenantConfig(int reportCode,String url, String failInfo){
        // Builds JSON holding url, the resolved connect IP and failInfo, which is left out when
        // null or empty. It optionally sends the DNS timing report first, then reports under
        // reportCode. Any exception is printed and swallowed, so the callbacks still reach the
        // listener.
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);

            json.put("ip", mParseIpEventListener.getConnectIP(url));

            if(!TextUtils.isEmpty(failInfo)){
                json.put("failInfo", failInfo);
            }
            LogUtils.debug_d(TAG, "will report code="+reportCode+","+json.toString());
            if(time_node){
                // The DNS end value is turned into a string and passed as the third report
                // parameter, with the first two left empty.
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6606,  PlatformSdk.buildReportParams("", "",""+mParseIpEventListener.dnsEnd(url),"按租户拉取节点dns解析时间"));
            }
            LogUtils.debug_d(TAG, "will report code="+reportCode+","+json.toString());
            ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, reportCode, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
