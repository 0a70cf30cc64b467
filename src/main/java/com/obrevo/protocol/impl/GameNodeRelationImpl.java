/*
 * Fetches the node list a game is deployed on for one instance-plus-game id, matches it against
 * the locally stored full node list, pings the matching nodes and hands the result to a
 * GameNodeRelationListener. request() must run first: it splits the id, opens the storage that
 * compareNodeList reads and sets the listener every later step reports to. The relation is fetched
 * from the k.cg host and then, on failure, from the k.dg host. If both fail it is read from the
 * cached copy under spKey. compareNodeList then filters and pings, and returns either the raw ping
 * JSON or only the lowest-ping node with bandwidth.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import b.b.a.a.a_2;
import b.e.b_2;
import b.e.e.c;
import b.e.f.k;
import b.e.g.v;
import b.e.g.w;
import b.e.g.x;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.GameNodeContactEntity;
import com.obrevo.entities.GameNodeDot;
import com.obrevo.entities.NodesResult;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.entities.ServerLineResult;
import com.obrevo.game.callback.GameNodeRelationListener;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.http.WLCGPingUtils;
import com.obrevo.listener.ParseIpEventListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.CustomizeHttpRequestImpl;
import com.eldanex.http.HttpRequestProtocol;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.WLStorageFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GameNodeRelationImpl implements c {
    public static final String TAG = v.buildLogTAG("GetGameNodeRelation");
    public Context mContext;
    public CustomizeHttpRequestImpl mCustomizeHttpRequest;
    public w mFailTryAgain;
    public String mGameId;
    public GameNodeRelationListener mGameNodeRelationListener;
    public String mInstantId;
    public ParseIpEventListener mParseIpEventListener;
    public StorageProtol mStorageProtol;
    /**
     * Storage key for the last relation JSON fetched for this instance and game, set in request()
     * and read back when both hosts fail.
     */
    public String spKey;
    public boolean isGetOptimalNode;//是否获取最优节点
    public String successUrl;//请求关系列表成功的地址


    /**
     * Does nothing but log; all state is filled in by request().
     */
    public GameNodeRelationImpl() {
        Log.d(TAG, "create");
    }

    /**
     * Every rejection calls mGameNodeRelationListener.onFail with code -1 and returns false, so
     * the listener must be set before this runs.
     */
    private boolean check(String instanceIdGameId) {
        if (mContext == null) {
            mGameNodeRelationListener.onFail(-1, "context is null");
            return false;
        }
        // A string of six or fewer characters would leave the instance part empty; the id must be
        // non-null here.
        if (instanceIdGameId.length() <= 6) {
            mGameNodeRelationListener.onFail(-1, "gameId长度不合规（小于6位）!!!");
            return false;
        }

        // Must run before the two checks below, which test the fields it fills in.
        generateInstanceIdGameId(instanceIdGameId);

        if (TextUtils.isEmpty(mInstantId)) {
            mGameNodeRelationListener.onFail(-1, "instansId is null");
            return false;
        }

        // An all-zero game part such as "000000" is stripped to "" by generateInstanceIdGameId and
        // fails here.
        if (TextUtils.isEmpty(mGameId)) {
            mGameNodeRelationListener.onFail(-1, "gameId is null");
            return false;
        }
        return true;
    }

    /**
     * The last six characters are the game id and the rest the instance id; for example
     * "abc123000042" gives instance "abc123" and game "42" after leading zeros are stripped.
     */
    private void generateInstanceIdGameId(String instanceIdGameId) {
        Log.d(TAG, "----[" + instanceIdGameId + "]----");
        mInstantId = instanceIdGameId.substring(0, instanceIdGameId.length() - 6);
        mGameId = instanceIdGameId.substring(instanceIdGameId.length() - 6);
        //如果gameId=000001,就转成1
        while (mGameId != null && mGameId.length() >= 1 && mGameId.startsWith("0")) {
            mGameId = mGameId.substring(1);
        }
        Log.d(TAG, "instantId=" + mInstantId + " gameId=" + mGameId + " " + isGetOptimalNode);
    }

    /**
     * Suffix appended to failure messages so a report names the instance and game.
     */
    private String getExtraReportInfo() {
        return ",instanceId=" + mInstantId + ",gameId=" + mGameId;
    }

    /**
     * Creates the IP listener and HTTP client once and reuses them across the primary and backup
     * requests; reportDot reads the same listener to look up the connected IP.
     */
    private HttpRequestProtocol getHttpRequest() {
        if (mParseIpEventListener == null) {
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mCustomizeHttpRequest == null) {
            mCustomizeHttpRequest = new CustomizeHttpRequestImpl.Builder().setListener(mParseIpEventListener).create();
        }
        return mCustomizeHttpRequest;
    }

    /**
     * Builds a GameNodeDot and sends its JSON to b_2 with k.Wf and 6140. Only the request-failure
     * codes -1241 and -1242 also record the IP the listener saw for the url.
     */
    private void reportDot(int code, String msg, String url, String info) {
        GameNodeDot gameNodeDot = new GameNodeDot();
        gameNodeDot.setCode(code);
        gameNodeDot.setMsg(msg);
        gameNodeDot.setUrl(url);
        gameNodeDot.setFailInfo(info);
        if (mParseIpEventListener != null && (code == -1241 || code == -1242)) {
            gameNodeDot.setIp(mParseIpEventListener.getConnectIP(url));
        }
        b_2.getInstance().a(k.Wf, 6140, JSON.toJSONString(gameNodeDot));
    }

    /**
     * 游戏的总结点关系对应ServerLineResult里面的nodeId,如果本地的serverLineResult拿不到nodeId，那么ping了也没用
     * 所以首先要关联上
     */
    public void compareNodeList(final String gameNodeContactMsg, final boolean isRetry) {
        GameNodeContactEntity gameNodeContact = null;
        try {
            // A parse exception leaves gameNodeContact null, which is reported as 6018 below.
            gameNodeContact = JSON.parseObject(gameNodeContactMsg, GameNodeContactEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "compareNodeList------");
        if (gameNodeContact == null) {
            mGameNodeRelationListener.onFail(6018, "解析游戏节点列表异常,gameNodeContactMsg=" + gameNodeContactMsg + getExtraReportInfo());
            return;
        }

        List<String> newNodeList = gameNodeContact.getNodeList();
        if (x.b(newNodeList)) {
            mGameNodeRelationListener.onFail(6018, "游戏节点列表为空,gameNodeContactMsg=" + gameNodeContactMsg + getExtraReportInfo());
            return;
        }
        // The full node list is read from "wlcg_node_list" in the same storage; it is not written
        // in this document.
        String allNodeListMsg = mStorageProtol.getString("wlcg_node_list");
        List<ServerLineEntity> allNodeList = null;
        try {
            allNodeList = JSON.parseArray(allNodeListMsg, ServerLineEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when the stored string is empty or when parsing left nothing usable.
        boolean emptyList = TextUtils.isEmpty(allNodeListMsg) || x.b(allNodeList);
        if (emptyList) {
            Log.w(TAG, "compareNodeList:allNodeList is Empty!!!" + isRetry);
            // Only one delayed retry: the first pass schedules a rerun with isRetry true after
            // 3000 ms, and an empty list on that rerun fails with 6142.
            if (isRetry) {
                mGameNodeRelationListener.onFail(6142, "全量测速节点为空导致无法根据游戏节点关系列表筛选测速节点" + getExtraReportInfo());
                return;
            }
            // successUrl may read "from cache" here when the relation came from storage.
            reportDot(-1243, "[游戏id-节点]对应关系成功，但是此时全量测速列表为空", successUrl, "");
            Log.d(TAG, "will compareNodeList after 3000ms");
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    compareNodeList(gameNodeContactMsg, true);
                }
            };
            x.mHandler.postDelayed(myRunnable, 3000);
            return;
        }
        Log.d(TAG, "start Compare---");

        // Filters in place through the iterator, keeping entries whose nodeId is in the relation
        // and dropping null entries; stored nodes A, B, C with relation [A, C] leave A and C to
        // ping.
        Iterator<ServerLineEntity> it = allNodeList.iterator();
        while (it.hasNext()) {
            ServerLineEntity serverLineEntity = it.next();
            if (serverLineEntity != null) {
                if (!newNodeList.contains(serverLineEntity.getNodeId())) {
                    it.remove();
                }
            } else {
                Log.w(TAG, "serverLineEntity is null----");
                it.remove();
            }
        }

        if (allNodeList.isEmpty()) {
            mGameNodeRelationListener.onFail(6018, "全量测速列表根据游戏节点列表筛选后为空,allNodeStr=" + allNodeListMsg + ",gameNodeContactMsg=" + gameNodeContactMsg + getExtraReportInfo());
            return;
        }

        // Only the filtered list is pinged; both callbacks pass their result to the listener
        // through Runnables handed to x.a.
        WLCGPingUtils.getInstance().startPing(JSON.toJSONString(allNodeList), new ResutCallBackListener() {
            @Override
            public void error(final int code, final String msg) {
                x.a(new Runnable() {
                    @Override
                    public void run() {
                        mGameNodeRelationListener.onFail(code, msg);
                    }
                });

            }

            @Override
            public void succes(final String msg) {
                x.a(new Runnable() {
                    @Override
                    public void run() {
                        // Without the optimal-node flag the ping JSON is forwarded unchanged.
                        if (!isGetOptimalNode) {
                            mGameNodeRelationListener.onSuccess(msg);
                            return;
                        }
                        NodesResult nodesResult = null;
                        try {
                            nodesResult = JSON.parseObject(msg, NodesResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (nodesResult == null || x.b(nodesResult.getNodeResult())) {
                            mGameNodeRelationListener.onFail(6018, "解析测速结果出错，返回最优节点为空,msg=" + msg);
                            return;
                        }
                        List<ServerLineResult> serverLineResults = nodesResult.getNodeResult();
                        // Linear scan for the smallest pingResult; the strict comparison keeps the
                        // earliest of equal values, so times 80, 35, 35 select the second entry.
                        ServerLineResult bestNode = serverLineResults.get(0);
                        int bestPingTime = bestNode.getPingResult();
                        for (ServerLineResult serverLineResult : serverLineResults) {
                            if (bestPingTime > serverLineResult.getPingResult()) {
                                bestPingTime = serverLineResult.getPingResult();
                                bestNode = serverLineResult;
                            }
                        }
                        // The success JSON carries two keys: bandwidth and nodeResult, the best
                        // node.
                        Map<String, Object> map = new HashMap<>();
                        map.put("bandwidth", nodesResult.getBandwidth());
                        map.put("nodeResult", bestNode);
                        mGameNodeRelationListener.onSuccess(JSON.toJSONString(map));
                    }
                });

            }
        });
    }

    /**
     * @param instanceIdGameId 实例id+gameId
     */
    @Override
    public void request(Context context, String instanceIdGameId, boolean isGetOptimalNode, final GameNodeRelationListener listener) {
        // Stored before check() because check reports its failures through this listener.
        mGameNodeRelationListener = listener;
        mContext = context;

        this.isGetOptimalNode = isGetOptimalNode;

        if (!check(instanceIdGameId)) {
            return;
        }

        // Built after check() because it needs the split instance and game ids.
        spKey = "wlcg_node_game_contact" + mInstantId + "_" + mGameId;

        // Created for each request, so primary and backup attempts of one call share this object
        // and a new call starts fresh.
        mFailTryAgain = new w(1);

        MyLog.d(TAG, "request-----");

        // Opened here and used later by compareNodeList and the cache fallback, which is why
        // request() must come first.
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        String url = String.format("%s/gameDeployNode/%s/%s.html", k.cg, mInstantId, mGameId);
        // The millisecond timestamp makes each request URL distinct.
        url = url + "?ts=" + System.currentTimeMillis();
        startRequest(url, new GameNodeRelationListener() {
            @Override
            public void onFail(int code, String msg) {
                Log.e(TAG, "error code=" + code + " msg=" + msg + ",will get GameNodeContact from cache");
                // Reached only after startRequest gives up on both hosts; falls back to the
                // relation cached by an earlier success.
                String gameNodeContactMsg = mStorageProtol.getString(spKey);
                if (TextUtils.isEmpty(gameNodeContactMsg)) {
                    Log.e(TAG, "cache gameNodeContact is empty!!!!");
                    mGameNodeRelationListener.onFail(6141, "code=" + code + ",msg=主备cdn请求游戏节点对应关系失败，并且缓存也没有" + getExtraReportInfo());
                } else {
                    // Marks the source so the -1243 report in compareNodeList shows the data came
                    // from storage.
                    successUrl = "from cache";
                    compareNodeList(gameNodeContactMsg, false);
                }

            }

            @Override
            public void onSuccess(String msg) {
                // Cached before comparing, so a later request whose hosts both fail can still use
                // this copy.
                mStorageProtol.save(spKey, msg);
                compareNodeList(msg, false);
            }
        });
    }

    /**
     * Recursive: on failure, while mFailTryAgain.A() holds, it reports -1241, calls B() and
     * retries the same path on the k.dg host with a new timestamp. Otherwise it reports -1242 and
     * fails the listener.
     */
    public void startRequest(final String url1, final GameNodeRelationListener listener) {
        MyLog.d(TAG, "startRequest " + url1 + " tryCount=" + mFailTryAgain.C());
        getHttpRequest().get(url1, new ResponseSuccessFulCallback() {

            @Override
            public void onCallbackSuccess(Call call, String result) {
                // Records which host answered, for the -1243 report in compareNodeList.
                successUrl = url1;
                listener.onSuccess(result);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.w(TAG, "onError: code=" + errorCode);
                if (mFailTryAgain.A()) {
                    reportDot(-1241, "主地址获取[游戏id-节点]对应关系失败", url1, errorCode + "," + msg);
                    mFailTryAgain.B();
                    String url2 = String.format("%s/gameDeployNode/%s/%s.html", k.dg, mInstantId, mGameId);
                    url2 = url2 + "?ts=" + System.currentTimeMillis();
                    startRequest(url2, listener);
                } else {
                    reportDot(-1242, "备地址获取[游戏id-节点]对应关系失败", url1, errorCode + "," + msg);
                    // The message is passed as null; the caller's onFail only builds its text from
                    // the code.
                    listener.onFail(errorCode, null);
                }
            }
        });
    }

}
