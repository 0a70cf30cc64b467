/*
 * Works out which speed-test nodes apply to one game by fetching a plain JSON node-relation list
 * from a primary host, retrying against a backup host, and falling back to a cached copy.
 * startRequest performs the GET and the retry and records the answering URL in successUrl.
 * doRequest's listener sends either the reply or the cached data into compareNodeList.
 * compareNodeList parses the relation and caches it, then filters the locally stored full node
 * list down to the node ids the game allows and returns the result as JSON. When the full list is
 * not yet stored, compareNodeList schedules delayed re-checks.
 */
package com.obrevo.protocol.impl.gamenode;

import android.text.TextUtils;
import android.util.Log;

import app.report.ReportFactory;
import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;

import com.obrevo.entities.CDNInfoType;
import com.obrevo.entities.GameNodeContactEntity;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.game.log.LogUtils;
import com.obrevo.listener.RequestGameNodeListListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class RequestGameNodeListOriginImpl extends RequestGameNodeListAbstract {

    /**
     * Same layout as the new endpoint but under /gameDeployNode/ and unencrypted; instance "a" and
     * game "7" give /gameDeployNode/a/7.html.
     */
    public static final String Url_GameNodeRelation = "%s/gameDeployNode/%s/%s.html";
    public long startGameNodeConfigTime;

    public String cacheKey;
    /**
     * Holds the URL that answered, or "from cache"; compareNodeList reads it for the version
     * report and the -1243 report.
     */
    public String successUrl;

    /**
     * Counts delayed re-checks across calls on this instance; it is reset only after it exceeds 3.
     */
    public int num_compare = 0;

    @Override
    public void doRequest(String uuid) {
        cacheKey = "wlcg_node_game_contact" + mInstantId + "_" + mGameId;
        String path = String.format(Url_GameNodeRelation, PlatformSdk.sdkConfigUrl, mInstantId, mGameId);
        // mUuid is stored before the request so the 6608 reports in startRequest carry it.
        mUuid = uuid;
        String url = path + "?ts=" + System.currentTimeMillis();
        LogUtils.debug_d(TAG, "----旧游戏节点测速接口，使用主地址----");

        startGameNodeConfigTime = System.currentTimeMillis();
        startRequest(url, new RequestGameNodeListListener() {
            @Override
            public void onSuccess(final String gameNodeContactMsg) {
                // compareNodeList caches the reply once it parses.
                compareNodeList(gameNodeContactMsg, false);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.e(TAG, "error code=" + code + " msg=" + msg + ",will get GameNodeContact from cache");
                final String cacheData = mStorageProtol.getString(cacheKey);
                if (TextUtils.isEmpty(cacheData)) {
                    LogUtils.debug_d(TAG, "----旧游戏节点测速接口，主备地址都失败，缓存数据也是空----");
                    //缓存数据为空，回调失败
                    Log.e(TAG, "cache gameNodeContact is empty!!!!");
                    mRequestGameNodeListListener.onFail(6141, "code=" + code + ",msg=" + msg + ",主备cdn请求游戏节点对应关系失败，并且缓存也没有" + getExtraReportInfo());
                } else {
                    //用缓存数据
                    LogUtils.debug_d(TAG, "----旧游戏节点测速接口，主备地址都失败，使用缓存数据----");
                    // Set before compareNodeList so the version report names the cache rather than
                    // the last failed URL.
                    successUrl = "from cache";
                    // hasRetry false lets cached data still get a delayed re-check if the full
                    // node list is missing.
                    compareNodeList(cacheData, false);
                }
            }
        });
    }


    public void startRequest(String baseUrl, final RequestGameNodeListListener listener) {
        final String url = baseUrl;
        MyLog.d(TAG, "startRequest " + baseUrl + " tryCount=" + mFailTryAgain.getCurrentTryCount());
        getHttpRequest().get(baseUrl, new ResponseSuccessFulCallback() {

            @Override
            public void onCallbackSuccess(Call call, String response) {
                // Must be set before listener.onSuccess, because that call runs compareNodeList
                // directly, and compareNodeList reads successUrl for its version report.
                successUrl = url;
                listener.onSuccess(response);
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6608,
                        PlatformSdk.buildReportParams(mUuid, "", mParseIpEventListener.dnsEnd(successUrl) + "", "按游戏拉取节点dns解析时间"));
            }

            @Override
            public void onFail(int code, String msg) {
                Log.w(TAG, "onError: code=" + code);
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6608,
                        PlatformSdk.buildReportParams(mUuid, "", mParseIpEventListener.dnsEnd(url) + "", "按游戏拉取节点dns解析时间"));
                // For example, if one extra try is allowed: the primary fails, -1241 is reported
                // and the backup is requested; if the backup fails too, -1242 is reported and
                // doRequest's listener turns to the cache.
                if (mFailTryAgain.canTryAgain()) {
                    LogUtils.debug_d(TAG, "----旧游戏节点测速接口，主地址失败----");
                    reportDot(-1241, "主地址获取[游戏id-节点]对应关系失败", url, code + "," + msg);
                    mFailTryAgain.doTryAgain();
                    String path = String.format(Url_GameNodeRelation, PlatformSdk.sdkConfigUrlKs, mInstantId, mGameId);
                    // This url shadows the captured one, so the -1242 report names the backup URL
                    // that failed.
                    String url = path + "?ts=" + System.currentTimeMillis();
                    LogUtils.debug_d(TAG, "----旧游戏节点测速接口，使用备地址----");
                    System.currentTimeMillis();
                    startRequest(url, listener);
                } else {
                    LogUtils.debug_d(TAG, "----旧游戏节点测速接口，备地址失败----");
                    reportDot(-1242, "备地址获取[游戏id-节点]对应关系失败", url, code + "," + msg);
                    listener.onFail(code, msg);
                }
            }
        });
    }


    /**
     * hasRetry true marks a delayed re-check, so a still-missing full node list fails with 6142
     * instead of scheduling another re-check.
     */
    public void compareNodeList(String gameNodeContactMsg, boolean hasRetry) {
        GameNodeContactEntity mGameNodeContactEntity;
        try {
            // A parse exception is handled like a null result and ends in onFail 6018 with the raw
            // message.
            mGameNodeContactEntity = GsonUtils.parseObject(
                    gameNodeContactMsg, GameNodeContactEntity.class);
        } catch (Exception e) {
            mGameNodeContactEntity = null;
            e.printStackTrace();
        }
        Log.d(TAG, "compareNodeList------");
        if (mGameNodeContactEntity == null) {
            mRequestGameNodeListListener.onFail(6018,
                    "解析游戏节点列表异常," + "gameNodeContactMsg=" + gameNodeContactMsg + getExtraReportInfo());
            return;
        }
        // The relation is cached as soon as it parses, before its node list is checked, so a
        // relation with an empty node list still replaces the cached one.
        mStorageProtol.save(cacheKey, gameNodeContactMsg);
        reportCDNVersionInfo(mGameNodeContactEntity.getVersion(),mGameNodeContactEntity.getTimestamp(),successUrl, CDNInfoType.OLD);
        List<String> nodeList = mGameNodeContactEntity.getNodeList();
        if (CommonUtils.isEmpty(nodeList)) {
            mRequestGameNodeListListener.onFail(6018,
                    "游戏节点列表为空,"
                            + "gameNodeContactMsg=" + gameNodeContactMsg
                            + getExtraReportInfo());
            return;
        }
        // The full speed-test list is read from storage under wlcg_node_list; this class never
        // writes it, so it can be absent when the relation arrives.
        String allNodeStr = mStorageProtol.getString("wlcg_node_list");
        List<ServerLineEntity> allNodeList = null;
        try {
            allNodeList = GsonUtils.parseArray(allNodeStr, ServerLineEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty stored string and an unparsable or empty array take the same path.
        if (TextUtils.isEmpty(allNodeStr) || CommonUtils.isEmpty(allNodeList)) {
            Log.w(TAG, "compareNodeList:allNodeList is Empty!!!");
            if (hasRetry) {
                mRequestGameNodeListListener.onFail(6142,
                        "全量测速节点为空导致无法根据游戏节点关系列表筛选测速节点" + getExtraReportInfo());
            } else {
                //1000ms后重新比较，超过3次则上报并重新计数
                Log.d(TAG, "will compareNodeList after 1000ms");
                // Trace: the first empty check posts this, num_compare becomes 1, and the re-check
                // runs with hasRetry true, failing with 6142 if the list is still empty. That path
                // never resets the counter, so on the fourth such run on this instance it reaches
                // 4, reports -1243, re-checks with hasRetry false (which may post again) and then
                // resets to 0.
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        num_compare += 1;
                        if(num_compare > 3) {
                            reportDot(-1243, "[游戏id-节点]对应关系成功，但是此时全量测速列表为空", successUrl, "");
                            compareNodeList(gameNodeContactMsg,false);
                            num_compare = 0;
                        }else{
                            compareNodeList(gameNodeContactMsg,true);
                        }
                    }
                };
                // The re-check runs 1000 ms later from CommonUtils.mHandler, not inside this call,
                // so the listener hears nothing until then.
                CommonUtils.mHandler.postDelayed(mRunnable, 1000);
            }
            return;
        }
        Log.d(TAG, "start Compare---");
        // Filters the list in place: null entries and entries whose node id is not in the game's
        // nodeList are removed, and the rest keep their stored order.
        Iterator<ServerLineEntity> iterator = allNodeList.iterator();
        while (iterator.hasNext()) {
            ServerLineEntity entity = iterator.next();
            if (entity == null) {
                Log.w(TAG, "serverLineEntity is null----");
                iterator.remove();
                continue;
            }
            if (!nodeList.contains(entity.getNodeId())) {
                iterator.remove();
            }
        }
        // An empty result here means none of the game's node ids appear in the full list.
        if (allNodeList.isEmpty()) {
            mRequestGameNodeListListener.onFail(6018,
                    "全量测速列表根据游戏节点列表筛选后为空,"
                            + "allNodeStr=" + allNodeStr
                            + ",gameNodeContactMsg=" + gameNodeContactMsg
                            + getExtraReportInfo());
        } else {
            // The kept entries are serialised again, so the listener receives a JSON array of
            // ServerLineEntity rather than the relation message.
            mRequestGameNodeListListener.onSuccess(GsonUtils.toJSONString(allNodeList));
        }
    }

}
