/*
 * Fetches an encrypted node-line payload for one instance id and game id from a primary config
 * host, moves on to a backup host while retries remain, and finally uses the last payload stored
 * locally. doRequest builds the URL and gives startRequest a listener; startRequest performs the
 * GET and drives the retry. The network reply and the cached payload both go through
 * decodeResult2callback, which decrypts the payload, extracts the lines field, caches the raw
 * encrypted reply and reports the outcome to mRequestGameNodeListListener.
 */
package com.obrevo.protocol.impl.gamenode;

import android.text.TextUtils;
import android.util.Log;

import app.report.ReportFactory;
import app.platform.PlatformSdk;
import app.device2.CryptoUtils;

import com.obrevo.entities.CDNInfoType;
import com.obrevo.game.log.LogUtils;
import com.obrevo.listener.RequestGameNodeListListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class RequestGameNodeListNewCdnUrlImpl extends RequestGameNodeListAbstract {

    /**
     * Filled as base host, instance id, game id; for instance id "a" and game id "7" the path ends
     * in /gameDeployNodePing/mobile/a/7.html.
     */
    public static final String Url_GameNodeRelation = "%s/gameDeployNodePing/mobile/%s/%s.html";

    public String cacheKey;
    public long new_nodelistcdn;

    @Override
    public void doRequest(String uuid) {
        // The "_new" part keeps this cache entry apart from the one RequestGameNodeListOriginImpl
        // writes; instance "a" and game "7" give wlcg_node_game_contact_newa_7.
        cacheKey = "wlcg_node_game_contact_new" + mInstantId + "_" + mGameId;
        String path = String.format(Url_GameNodeRelation, PlatformSdk.sdkConfigUrl, mInstantId, mGameId);
        new_nodelistcdn = System.currentTimeMillis();
        // The ts query parameter makes each request URL unique.
        String url = path + "?ts=" + System.currentTimeMillis();
        LogUtils.debug_d(TAG, "----新游戏节点测速接口，使用主地址----");
        startRequest(url, new RequestGameNodeListListener() {
            @Override
            public void onSuccess(final String gameNodeContactMsg) {
                // The reply is still encrypted here; passing false lets decodeResult2callback
                // store it once it decodes.
                decodeResult2callback(url, gameNodeContactMsg, false);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.e(TAG, "error code=" + code + " msg=" + msg + ",will get gameNodeList from cache");
                // Reached only after startRequest has used up its retries, so the cache is the
                // last source before failing.
                final String cacheData = mStorageProtol.getString(cacheKey);
                if (!TextUtils.isEmpty(cacheData)) {
                    //用缓存数据,缓存也是加密的
                    LogUtils.debug_d(TAG, "----新游戏节点测速接口，主备地址都失败，使用缓存数据----");
                    // Passing true keeps the cached payload from being written back over itself;
                    // the url passed is still the primary one and is used only for version
                    // reporting.
                    decodeResult2callback(url, cacheData, true);
                } else {
                    LogUtils.debug_d(TAG, "----新游戏节点测速接口，主备地址都失败，缓存数据也是空----");
                    mRequestGameNodeListListener.onFail(6141, "code=" + code + ",msg=" + msg + ",新测速接口-主备cdn请求游戏节点对应关系失败，并且缓存也没有" + getExtraReportInfo());
                }
            }
        });
    }


    /**
     * Decryption throwing, an empty decrypted text, unparsable JSON and a missing or empty lines
     * field all end in onFail 6141 with the raw payload and any captured exception text; only a
     * non-empty lines string reaches onSuccess.
     */
    private void decodeResult2callback(String url, String old, boolean isFromCache) {
        String msg = null, lines = null, error = null;
        try {
            msg = CryptoUtils.decryptWithSuffixKey(old, mTenantKey);
            LogUtils.debug_d(TAG, "解密新cdn返回：" + msg);
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        }
        // msg stays null when decryption threw, so this one check covers both the exception and an
        // empty result.
        if (TextUtils.isEmpty(msg)) {
            mRequestGameNodeListListener.onFail(6141, getExtraReportInfo() + "," + mTenantKey + ",解密" + (isFromCache ? "cache" : "") + "[" + old + "]出错:" + error);
        } else {
            try {
                JSONObject object = new JSONObject(msg);
                lines = object.optString("lines");
                // Version reporting runs before lines is checked, so a payload that has version
                // data but no lines is still reported.
                reportCDNVersionInfo(object.optString("version"),object.optString("timestamp"),url, CDNInfoType.NEW);
            } catch (Exception e) {
                e.printStackTrace();
                error = e.toString();
            }
            if (TextUtils.isEmpty(lines)) {
                mRequestGameNodeListListener.onFail(6141, getExtraReportInfo() + "," + mTenantKey + ",解析" + (isFromCache ? "cache" : "") + "[" + old + "]出错:" + error);
            } else {
                // The encrypted original, not the decrypted text, is cached, so the cache path
                // must decrypt again with the same mTenantKey.
                if (!isFromCache) {
                    //缓存
                    mStorageProtol.save(cacheKey, old);
                }
                mRequestGameNodeListListener.onSuccess(lines);
            }
        }

    }

    /**
     * Issues one GET and, on failure, calls itself with the backup host while mFailTryAgain allows
     * another try; the same listener is passed down, so the caller sees one onSuccess or onFail
     * for the whole chain.
     */
    public void startRequest(String baseUrl, final RequestGameNodeListListener listener) {
        final String url = baseUrl;
        MyLog.d(TAG, "startRequest " + baseUrl + " tryCount=" + mFailTryAgain.getCurrentTryCount());
        getHttpRequest().get(baseUrl, new ResponseSuccessFulCallback() {

            @Override
            public void onCallbackSuccess(Call call, String response) {
                // Reports, under event 6608, the DNS timing that mParseIpEventListener.dnsEnd
                // gives for this URL before passing the body on.
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6608,
                        PlatformSdk.buildReportParams(mUuid, "", mParseIpEventListener.dnsEnd(url) + "", "按游戏拉取节点dns解析时间"));
                listener.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6608,
                        PlatformSdk.buildReportParams(mUuid, "", mParseIpEventListener.dnsEnd(url) + "", "按游戏拉取节点dns解析失败时间"));
                Log.w(TAG, "onError: code=" + code);
                // For example, if one extra try is allowed: the primary fails, -1251 is reported
                // and the backup is requested; if the backup fails too, canTryAgain no longer
                // holds, -1252 is reported and the failure is forwarded.
                if (mFailTryAgain.canTryAgain()) {
                    LogUtils.debug_d(TAG, "----新游戏节点测速接口，主地址失败----");
                    reportDot(-1251, "新测速接口-主地址获取[游戏id-节点]对应关系失败", url, code + "," + msg);
                    mFailTryAgain.doTryAgain();
                    String path = String.format(Url_GameNodeRelation, PlatformSdk.sdkConfigUrlKs, mInstantId, mGameId);
                    // This url shadows the captured one, so a later failure report names the
                    // backup URL that actually failed.
                    String url = path + "?ts=" + System.currentTimeMillis();
                    LogUtils.debug_d(TAG, "----新游戏节点测速接口，使用备地址----");
                    startRequest(url, listener);
                } else {
                    LogUtils.debug_d(TAG, "----新游戏节点测速接口，备地址失败----");
                    reportDot(-1252, "新测速接口-备地址获取[游戏id-节点]对应关系失败", url, code + "," + msg);
                    listener.onFail(code, msg);
                }
            }
        });
    }


}
