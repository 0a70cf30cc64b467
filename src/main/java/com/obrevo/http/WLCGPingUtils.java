/*
 * Times TCP connections to server lines supplied as a JSON array and reports the fastest line in
 * each group. startPing parses and filters the lines, groups them in serverEntities under a
 * provide_nodeId_lineId_type key, and calls ping. ping starts one thread per group, and that
 * thread hands each line to a PingUrlRun on the pool; every PingUrlRun ends in lineUrlPingEnd.
 * That synchronized method collects results in resultEntities and, once every line has reported,
 * builds the summary, reports it and calls the listener. The singleton keeps this state between
 * runs, and the maps are cleared when a run finishes.
 */
package com.obrevo.http;

import android.util.Log;

import app.report.ReportFactory;
import app.sdk.api.BandwidthProvider;
import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;
import app.device2.EncodeUtils;
import app.platform.ServiceRegistry;

import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.NodesResult;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.entities.ServerLineResult;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.game.log.LogUtils;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * CG-节点测速
 */
public class WLCGPingUtils {



    public static final String TAG = TAGUtils.buildLogTAG("WLCGPingUtils");

    /**
     * Results received so far, keyed like serverEntities; created on first use and cleared when a
     * run completes.
     */
    public Map<String, List<ServerLineEntity>> resultEntities;
    public Map<String, List<ServerLineEntity>> serverEntities;
    /**
     * Set only in ALL mode; in other modes it keeps whatever an earlier run left, possibly null,
     * and that value is still passed to sendPingResultToServer.
     */
    public BandWidthEntity bandWidthEntity;

    /**
     * Replaced by each startPing and shut down once all results are in.
     */
    public ThreadPoolExecutor executorService;

    /**
     * Set true by ping when there are lines to test, and set false at the end of lineUrlPingEnd.
     */
    public boolean isPinging = false;

    public ResutCallBackListener listener;

    public String uuid;

    public static WLCGPingUtils instance = null;

    public MeasureSpeedConfigEnum type_enum;

    /**
     * Creates the shared instance on first use, checking again inside the class lock before
     * constructing it.
     */
    public static WLCGPingUtils getInstance() {
        if (instance == null) {
            synchronized (WLCGPingUtils.class) {
                if (instance == null) {
                    instance = new WLCGPingUtils();
                }
            }
        }
        return instance;
    }

    // 测试时间记录
    public long startPingTime = 0;

    /**
     * Keeps the first 16 characters of the EncodeUtils.encode output, so a non-empty result must be
     * at least 16 characters long. An empty result gives "".
     */
    private String getMd5Addr(String address) {
        String md5Address = EncodeUtils.encode(address);
        if (StringUtils.isNotEmpty(md5Address)) {
            md5Address = md5Address.substring(0, 16);
        } else {
            md5Address = "";
        }
        return md5Address;
    }

    /**
     * Synchronized because every PingUrlRun calls it from its own thread; the lock covers the map
     * updates, the completion check and the final summary.
     */
    private synchronized void lineUrlPingEnd(String id, ServerLineEntity item) {
        if (resultEntities == null) {
            resultEntities = new HashMap<>();
        }

        if (resultEntities.containsKey(id)) {
            resultEntities.get(id).add(item);
        } else {
            List<ServerLineEntity> vList = new ArrayList<>();
            vList.add(item);
            // New groups are keyed from the item's own fields. This key equals id, because
            // PingRegionRun passes the key that startPing built from these same fields.
            resultEntities.put(item.getProvide() + "_" + item.getNodeId() + "_" + item.getLineId() + "_" + item.getType(), vList);
        }

        // Goes on only when every group has as many results as it has lines. For example, with
        // group A of two lines and group B of one, results for one A line and for B match the
        // group count but not A's size, so the call returns and the third result finishes the run.
        if (resultEntities.size() == serverEntities.size()){
            for (Map.Entry<String, List<ServerLineEntity>> entry : serverEntities.entrySet()) {
                if (resultEntities.get(entry.getKey()).size()!= entry.getValue().size()){
                    return;
                }
            }

        }else {
            return;
        }

        //更新ServerLine  同时测速结束了
        if (executorService != null){
            // Every line has reported by now, so shutting down drops no pending ping.
            executorService.shutdown();
        }
        Log.e(TAG, "测速结果 耗时 ---->>>" + (System.currentTimeMillis() - startPingTime));
        List<ServerLineEntity> serverLineEntities = new ArrayList<>();
        for (Map.Entry<String, List<ServerLineEntity>> entry : serverEntities.entrySet()) {
            for (int i = 0;i < entry.getValue().size();i++){
                ServerLineEntity serverLineEntity = entry.getValue().get(i);
                // Rewrites the address on the same entity objects that resultEntities holds, so
                // later reads see the 16-character prefix; PlatformSdk.serverLines is replaced
                // only when the list is non-empty.
                serverLineEntity.setLineAddr(getMd5Addr(serverLineEntity.getLineAddr()));
                serverLineEntities.add(serverLineEntity);
            }
        }
        if (serverLineEntities.size() > 0){
            PlatformSdk.getInstance().serverLines = serverLineEntities;
        }
        LogUtils.debug_jsonLog(TAG, GsonUtils.toJSONString(serverLineEntities));
        int index = 0;
        ServerLineEntity pointEntity = null;
        List<ServerLineResult> entities = new ArrayList();

        boolean isAllPingError = true;
        for (Map.Entry<String, List<ServerLineEntity>> entry : resultEntities.entrySet()) {
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                // The scan picks a result below the running minimum. Ties keep the earlier line
                // because the comparison is strict, and results of -1 or 0 are never picked by the
                // scan.
                int minPing = entry.getValue().get(0).getPingResult();
                index = 0;
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (entry.getValue().get(i) == null) {
                        continue;
                    }

                    //有一个节点测速 都在PlatformSdk.pingTimeout 之下 则为测速成功。
                    int latency = entry.getValue().get(i).getPingResult();
                    // The run fails as a whole only if no line anywhere beats pingTimeout. With
                    // timeout T, a line whose only attempt fails averages T, which is not below T;
                    // one success of 20 ms followed by a failure averages (20 + T) / 2, which is
                    // below T.
                    if (isAllPingError && latency < PlatformSdk.pingTimeout) {
                        MyLog.v(TAG, entry.getValue().get(i).getNodeName()+"节点不超过"+PlatformSdk.pingTimeout +"ms");
                        isAllPingError = false;
                    }

                    if ((entry.getValue().get(i).getPingResult() == -1) || (entry.getValue().get(i).getPingResult() == 0)) {
                        continue;
                    }
                    if (entry.getValue().get(i).getPingResult() < minPing) {
                        minPing = entry.getValue().get(i).getPingResult();
                        index = i;
                    }
                }

                // One summary per group, copied from the line the scan chose.
                ServerLineResult result = new ServerLineResult();
                result.setLineId(entry.getValue().get(index).getLineId());
                result.setNodeId(entry.getValue().get(index).getNodeId());
                result.setPingResult(entry.getValue().get(index).getPingResult());
                result.setProvide(entry.getValue().get(index).getProvide());
                result.setType(entry.getValue().get(index).getType());
                result.setNodeName(entry.getValue().get(index).getNodeName());
                result.setNodeAlias(entry.getValue().get(index).getNodeAlias());

                entities.add(result);

                if (pointEntity == null) {
                    pointEntity = entry.getValue().get(index);
                } else {
                    if (pointEntity.getPingResult() > entry.getValue().get(index).getPingResult()) {
                        pointEntity = entry.getValue().get(index);
                    }
                }
            }
        }
        //测速耗时上报
        long pintTimes = System.currentTimeMillis() - startPingTime;
        // Reports the time since startPing under code 6609.
        ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication,
                6609, PlatformSdk.buildReportParams(uuid, "" ,pintTimes+"" , "节点测速ping的时间"));
        if (isAllPingError){
            // Both outcomes reach the listener through the main thread.
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.error(6017, "所有可用节点测速失败");
                }
            });
        } else {
            final NodesResult nodesResult = new NodesResult();

            // Bandwidth is fetched only in ALL mode; without a registered BandwidthProvider, a
            // placeholder with zero bandwidth and error code -1 is used instead.
            if (this.type_enum == MeasureSpeedConfigEnum.ALL){
                BandwidthProvider provider = ServiceRegistry.getService(BandwidthProvider.class);
                if (provider != null) {
                    bandWidthEntity = provider.getBandwidth(uuid);
                }else {
                    WLCGPingUtils.this.bandWidthEntity = new BandWidthEntity();
                    bandWidthEntity.setConsumeTime(0);
                    bandWidthEntity.setBandWidth(0.0);
                    bandWidthEntity.setErrorCode(-1);
                    bandWidthEntity.setMsg("GetBandwidthProtocol没有注册");
                }
                nodesResult.setBandwidth(bandWidthEntity.getBandWidth());
            }
            PlatformSdk.getInstance().sendPingResultToServer(uuid,bandWidthEntity);

            // Sorts ascending by result, so the fastest group comes first.
            Collections.sort(entities, new Comparator<ServerLineResult>() {
                @Override
                public int compare(ServerLineResult o1, ServerLineResult o2) {
                    return o1.getPingResult() - o2.getPingResult();
                }
            });

            List<ServerLineResult> serverLineResultList = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                // Keeps the first of any results that ServerLineResult.equals treats as the same,
                // preserving the sorted order.
                if (!serverLineResultList.contains(entities.get(i))){
                    serverLineResultList.add(entities.get(i));
                }
            }
            entities = serverLineResultList;

            nodesResult.setNodeResult(entities);
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.succes(GsonUtils.toJSONString(nodesResult));
                }
            });
        }

        // Clearing both maps lets the next run regroup from scratch. The list given to PlatformSdk
        // is a separate list and stays intact.
        serverEntities.clear();
        resultEntities.clear();
        isPinging = false;
    }

    private void ping() {
        if (serverEntities.isEmpty()) {
            // Runs on startPing's thread, so this error reaches the listener directly rather than
            // through the main thread.
            listener.error(6018, "没有可用测速节点");
        } else {
            isPinging = true;
            for (Map.Entry<String, List<ServerLineEntity>> entry : serverEntities.entrySet()) {
                // One thread per group; it only queues that group's lines.
                new Thread(new PingRegionRun(entry.getKey(), entry.getValue())).start();
            }
        }
    }


    /**
     * Starts a run: records the mode, start time, listener and uuid, builds a fresh pool, parses
     * serverStr, groups the valid lines, then pings. A null parse result reports -1 with "error";
     * any exception while parsing or grouping reports -1 with the raw serverStr as the message.
     */
    public void startPing(String  serverStr,String uuid,final MeasureSpeedConfigEnum measureSpeedConfigEnum,ResutCallBackListener listener) {
        Log.d(TAG, "startPing---");
        this.type_enum = measureSpeedConfigEnum;
        LogUtils.debug_jsonLog(TAG, serverStr);
        startPingTime = System.currentTimeMillis();
        this.listener = listener;
        this.uuid = uuid;
        // A new pool for each run: 10 core threads, 10 queued tasks, then extra threads up to 200.
        // Beyond that, the submitting PingRegionRun thread runs the task itself.
        executorService = new ThreadPoolExecutor(10, 200, 5, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(10), new ThreadPoolExecutor.CallerRunsPolicy());
        List<ServerLineEntity> entities;
        try {
            entities = GsonUtils.parseArray(serverStr, ServerLineEntity.class);
            if (entities == null) {
                listener.error(-1, "error");
                return;
            }

            // The map is reused across runs, so old groups are cleared before regrouping.
            if (serverEntities == null) {// 主线路汇总
                serverEntities = new HashMap<>();
            } else {
                if (serverEntities.size() > 0) {
                    serverEntities.clear();
                }
            }

            for (int i = 0; i < entities.size(); i++) {
                ServerLineEntity entity = entities.get(i);
                // A port of 0 passes this filter, but PingUrlRun makes no attempt for it and
                // records 8000.
                if(entity == null || StringUtils.isEmpty(entity.getLineAddr()) || entity.getLinePort() < 0){
                    //过滤非法数据
                    MyLog.v(TAG,"exclude entity："+(entity != null ? entity.toString() : ""));
                    continue;
                }
                // With a non-empty nodeListTag, only lines whose tag contains it are kept; if
                // every line is dropped, ping reports 6018.
                if (StringUtils.isNotEmpty(PlatformSdk.nodeListTag)) {//如果标签tag非空  则进行过滤
                    boolean isContaion = entity.getTag().contains(PlatformSdk.nodeListTag);
                    if (!isContaion) {// 不包含  则不采集
                        continue;
                    }
                }
                // 主线路汇总
                String key = entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType();
                // Lines sharing provide, node, line and type form one group, and only one line per
                // group is reported.
                if (serverEntities.containsKey(key)) {
                    serverEntities.get(key).add(entity);
                } else {
                    List<ServerLineEntity> vList = new ArrayList<>();
                    vList.add(entity);
                    serverEntities.put(entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType(), vList);
                }
            }

            // 所有服务器ip，端口
            ping();
        } catch (Exception e) {
            e.printStackTrace();
            listener.error(-1, serverStr);
        }
    }

    /**
     * Runs on its own thread and queues each line. Under CallerRunsPolicy a saturated pool makes
     * this thread run the ping itself, which delays its remaining lines.
     */
    class PingRegionRun implements Runnable {
        public String pingKey;
        public List<ServerLineEntity> serverEntity;

        public PingRegionRun(String pingKey, List<ServerLineEntity> serverEntity) {
            this.pingKey = pingKey;
            this.serverEntity = serverEntity;
        }

        @Override
        public void run() {
            if (serverEntity != null && serverEntity.size() > 0) {
                for (int i = 0; i < serverEntity.size(); i++) {
                    if (executorService != null) {
                        executorService.execute(new PingUrlRun(pingKey, serverEntity.get(i)));
                    } else {
                        new Thread(new PingUrlRun(pingKey, serverEntity.get(i))).start();
                    }
                }
            }
        }
    }

    /**
     * Measures one line: after a 150 ms pause per attempt, it connects with pingTimeout as the
     * limit until pingNum connections succeed or one fails. Each success adds its connect time; a
     * failure adds pingTimeout and ends the loop. The pauses are not counted.
     */
    class PingUrlRun implements Runnable {
        public String id;
        public ServerLineEntity lineEntity;

        public PingUrlRun(String id, ServerLineEntity lineEntity) {
            this.id = id;
            this.lineEntity = lineEntity;
        }

        @Override
        public void run() {
            long millisStart = System.currentTimeMillis();
            long totalTime = 0;
            // 尝试次数，含失败的那一次
            int pingTime = 0;
            // 成功次数
            int successCount = 0;
            // With no address or a port of 0 or less, nothing is attempted and the result is 8000.
            if (StringUtils.isNotEmpty(lineEntity.getLineAddr()) && lineEntity.getLinePort() > 0) {
                while (successCount < PlatformSdk.pingNum) {
                    pingTime++;
                    try {
                        Thread.sleep(150);// ping延时
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Socket socket = new Socket();
                        socket.setTcpNoDelay(true);
                        long start = System.currentTimeMillis();
                        socket.connect(
                                new InetSocketAddress(lineEntity.getLineAddr(), lineEntity.getLinePort()),
                                PlatformSdk.pingTimeout);
                        totalTime += (System.currentTimeMillis() - start);
                        socket.close();
                        successCount++;
                    } catch (IOException e) {
                        e.printStackTrace();
                        totalTime += PlatformSdk.pingTimeout;
                        break;
                    }
                }
            }
            if (pingTime > 0) {
                // Averages over all attempts and truncates to int; with pingNum 3 and connects of
                // 20, 30 and 41 ms, 91 / 3 gives 30.
                lineEntity.setPingResult((int) (float) (totalTime * 1.0 / pingTime));
            } else {
                // Reached when the address or port check fails or pingNum is 0 or less, since then
                // no attempt is made.
                lineEntity.setPingResult(8000);
            }

            lineUrlPingEnd(id, lineEntity);
        }
    }

}
