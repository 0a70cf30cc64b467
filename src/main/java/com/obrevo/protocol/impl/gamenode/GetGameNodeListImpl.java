/*
 * Fetches the game node list for an id that combines an instance id and a game id, then
 * speed-tests the nodes. request stores its arguments in fields and validates and splits the id
 * with check. It picks the new-CDN or original RequestGameNodeListAbstract subclass and starts the
 * fetch. On success, the node list goes to the registered NetworkMeasurer service or to
 * WLCGPingUtils. PingResutCallBackListener then hands the result to the caller on the main thread,
 * reduced to the lowest-ping node when an optimal node was asked for. Every callback reads the
 * shared fields, so a later request replaces the listener and flags that pending callbacks use.
 */
package com.obrevo.protocol.impl.gamenode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.devinfo.ui.CommonUtils;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;
import app.report.ReportFactory;
import app.sdk.api.NetworkMeasurer;
import app.sdk.api.SpeedMeasureRequester;

import com.obrevo.entities.NodesResult;
import com.obrevo.entities.ServerLineResult;
import com.obrevo.game.callback.GameNodeRelationListener;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.http.WLCGPingUtils;
import com.obrevo.listener.RequestGameNodeListListener;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetGameNodeListImpl implements SpeedMeasureRequester {
    public static final String TAG = TAGUtils.buildLogTAG("GetGameNodeImpl");
    public RequestGameNodeListAbstract mRequestGameNodeList;
    public String mInstantId;
    public String mGameId;
    public GameNodeRelationListener mGameNodeRelationListener;
    public boolean mNeedOptimalNode;
    public Context mContext;
    public String mTenantKey;
    public boolean mNeedOptimalNodeAsList;
    public String mUuid;

    /**
     * Calls onFail and returns false at the first failed check; on success, mInstantId and mGameId
     * hold the split id.
     */
    private boolean check(String gameId){
        if (mContext == null) {
            mGameNodeRelationListener.onFail(-1, "context is null");
            return false;
        }

        // The id must be longer than 6 characters, because the last 6 characters are the game id.
        if (gameId.length() <= 6) {
            mGameNodeRelationListener.onFail(-1, "gameId长度不合规（小于6位）!!!");
            return false;
        }

        generateInstanceIdGameId(gameId);
        if (TextUtils.isEmpty(mInstantId)) {
            mGameNodeRelationListener.onFail(-1, "instansId is null");
            return false;
        }

        if (TextUtils.isEmpty(mGameId)) {
            mGameNodeRelationListener.onFail(-1, "gameId is null");
            return false;
        }

        return true;
    }

    private void generateInstanceIdGameId(String requestIdGameId) {
        Log.d(TAG, "----[" + requestIdGameId + "]----");
        // Example: "abc123000042" splits into instance id "abc123" and game-id digits "000042".
        mInstantId = requestIdGameId.substring(0, requestIdGameId.length() - 6);
        mGameId = requestIdGameId.substring(requestIdGameId.length() - 6);
        // Leading zeros are removed, so "000042" becomes "42", and "000000" becomes empty and then
        // fails the gameId check.
        while (mGameId != null && mGameId.length() >= 1) {
            if (mGameId.startsWith("0")) {
                mGameId = mGameId.substring(1);
            } else {
                break;
            }
        }
        Log.d(TAG, "instantId=" + mInstantId + " gameId=" + mGameId + " " + mNeedOptimalNode);
    }

    /**
     * @param requestIdGameId       id+游戏id
     * @param needOptimalNode       是否需要测速
     * @param needOptimalNodeAsList 是否需要最优节点为一个集合
     * @param configEnum            测速配置
     * @param gameNodeRelationListener 结果回调
     */
    @Override
    public void request(Context context, String appKey, String requestIdGameId, boolean needOptimalNode, boolean needOptimalNodeAsList, boolean useNewCdnUrl, String uuid, long pullGameNodeT1, MeasureSpeedConfigEnum configEnum, GameNodeRelationListener gameNodeRelationListener) {
        mContext = context;
        mTenantKey = appKey;
        mGameNodeRelationListener = gameNodeRelationListener;
        mNeedOptimalNode = needOptimalNode;
        mNeedOptimalNodeAsList = needOptimalNodeAsList;
        mUuid = uuid;
        if (!check(requestIdGameId)){
            return;
        }

        //serviceList数据，根据useNewCdnUrl来控制使用哪一套控制逻辑
        if (useNewCdnUrl) {
            mRequestGameNodeList = new RequestGameNodeListNewCdnUrlImpl();
        } else {
            mRequestGameNodeList = new RequestGameNodeListOriginImpl();
        }

        //开启请求
        mRequestGameNodeList.request(mContext, mTenantKey, mInstantId, mGameId, uuid, configEnum, new RequestGameNodeListListener() {
            @Override
            public void onFail(int code, String msg) {
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mGameNodeRelationListener.onFail(code, msg);
                    }
                });
                // The fetch time is reported on both failure and success; a failed fetch skips
                // speed measurement.
                sendNodeGameidInfo(mNeedOptimalNode, pullGameNodeT1, mUuid);
            }

            @Override
            public void onSuccess(String nodeList) {
                sendNodeGameidInfo(mNeedOptimalNode, pullGameNodeT1, mUuid);

                //开始测速
                PingResutCallBackListener pingResutCallBackListener = new PingResutCallBackListener();
                NetworkMeasurer pingProtocol = ServiceRegistry.getService(NetworkMeasurer.class);
                // The registered measurer is used only when the platform enables service
                // measurement and the service exists; otherwise WLCGPingUtils runs the ping.
                if (PlatformSdk.getInstance().isUseServiceMeasure() && pingProtocol != null) {
                    pingProtocol.measure(nodeList, uuid, configEnum, pingResutCallBackListener);
                } else {
                    WLCGPingUtils.getInstance().startPing(nodeList, uuid, configEnum, pingResutCallBackListener);
                }
            }
        });
    }

    private void sendNodeGameidInfo(boolean needOptimalNode, long T1, String uuid) {
        if (!needOptimalNode) {
            // Reports the elapsed milliseconds since pullGameNodeT1 under code 6607, tagged by
            // whether an optimal node was requested.
            ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6607, PlatformSdk.buildReportParams(uuid, "getNodeList[gameid]", System.currentTimeMillis() - T1 + "", "按游戏拉取节点时间"));
        } else {
            ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6607, PlatformSdk.buildReportParams(uuid, "getNode[gameid]", System.currentTimeMillis() - T1 + "", "按游戏拉取节点时间"));
        }
    }

    /**
     * Delivers measurement results to the caller, always via the main thread.
     */
    private class PingResutCallBackListener implements ResutCallBackListener {
        @Override
        public void error(int code, String msg) {
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mGameNodeRelationListener.onFail(code, msg);
                }
            });
        }

        @Override
        public void succes(String pingResult) {
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //返回不需要测速的节点
                    if (!mNeedOptimalNode) {
                        mGameNodeRelationListener.onSuccess(pingResult);
                        return;
                    }

                    NodesResult nodesResult = null;
                    try {
                        nodesResult = GsonUtils.parseObject(pingResult, NodesResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();//gson解析异常，要try-catch
                    }

                    // An unparsable result or an empty node list becomes failure code 6018, with
                    // the raw result in the message.
                    if (nodesResult == null || CommonUtils.isListEmpty(nodesResult.getNodeResult())) {
                        mGameNodeRelationListener.onFail(6018, "解析测速结果出错，返回最优节点为空,msg=" + pingResult);
                        return;
                    }

                    //如果最优节点集合不为空，则去用最优节点那一组IP作为测速结果
                    List<ServerLineResult> nodeList = nodesResult.getNodeResult();
                    // Sorts ascending by ping, so index 0 is the fastest node.
                    Collections.sort(nodeList, new PingResultCompare());
                    //以此获得最优节点，只返回这个最优节点数据
                    ServerLineResult optimalNode = nodeList.get(0);
                    Map<String, Object> optimalNodeMap = new HashMap<>();
                    optimalNodeMap.put("bandwidth", nodesResult.getBandwidth());
                    if (mNeedOptimalNodeAsList) {
                        // The caller picks the shape: "nodeResult" as a one-element list or as a
                        // single object, always next to "bandwidth".
                        optimalNodeMap.put("nodeResult", Collections.singletonList(optimalNode));
                    } else {
                        optimalNodeMap.put("nodeResult", optimalNode);
                    }

                    mGameNodeRelationListener.onSuccess(GsonUtils.toJSONString(optimalNodeMap));
                }
            });

        }
    }

    /**
     * Orders nodes by getPingResult, smaller first.
     */
    private class PingResultCompare implements Comparator<ServerLineResult> {
        @Override
        public int compare(ServerLineResult o1, ServerLineResult o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }

            return o1.getPingResult() - o2.getPingResult();
        }
    }
}
