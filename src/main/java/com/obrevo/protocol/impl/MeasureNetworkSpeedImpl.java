/*
 * Measures network latency to a set of server lines and, depending on the mode, the bandwidth,
 * running each measurement as a task on a cached thread pool. measure parses the JSON host list,
 * groups lines by provider, node, line and type, and pings at most two randomly chosen lines per
 * group. Every task stores its result in shared fields (endPingEntities under a lock,
 * mBandWidthEntity) and then waits at a CyclicBarrier. When the last task arrives, the barrier
 * action runs measureNetworkEnd, which keeps the fastest line per group, publishes and reports the
 * results, and calls the listener on the main thread.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.report.ReportFactory;
import app.sdk.api.BandwidthProvider;
import app.sdk.api.NetworkMeasurer;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;
import app.device2.EncodeUtils;
import app.devinfo.ui.CommonUtils;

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
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasureNetworkSpeedImpl implements NetworkMeasurer {
    public static final String TAG = TAGUtils.buildLogTAG("MeasureNetworkImpl");
    public String uuid;
    public long startPingTime = 0;
    public ResutCallBackListener mListener;
    /**
     * Measured lines keyed by genAssortKey. PingRunnable threads fill it under its own lock, and
     * the barrier action reads it once all tasks have arrived.
     */
    public Map<String, List<ServerLineEntity>> endPingEntities;
    /**
     * Set before any task starts and cleared by the barrier action only after measureNetworkEnd
     * returns, so isMeasureNetworkIng stays true while results are processed.
     */
    public boolean isPinging = false;
    public ExecutorService mExecutorService;
    /**
     * Built anew on each measure call with one party per launched task; the barrier action runs on
     * whichever task thread arrives last.
     */
    public CyclicBarrier mPingCyclicBarrier;
    /**
     * Reset to null on each measure call. It is only set when a BandwidthRunnable runs.
     */
    public BandWidthEntity mBandWidthEntity;
    public MeasureSpeedConfigEnum configEnum;

    @Override
    public void measure(String hosts, String uuid, MeasureSpeedConfigEnum configEnum, ResutCallBackListener measureNetworkSpeedCallBack) {
        this.mListener = measureNetworkSpeedCallBack;
        this.uuid = uuid;
        this.configEnum = configEnum;
        // Start of the run, used for the elapsed time that is logged and reported in
        // measureNetworkEnd.
        this.startPingTime = System.currentTimeMillis();

        if (mExecutorService == null) {//没有则初始化
            // 初始化可缓存的线程池，默认情况下60秒内没有任务执行则回收线程
            mExecutorService = Executors.newCachedThreadPool();
        }

        // Yields null when the parsed list is null, or an empty map when every entry is filtered
        // out; both lead to error 6018 below.
        Map<String, List<ServerLineEntity>> resultList = assortPingEntitys(GsonUtils.parseArray(hosts, ServerLineEntity.class));//解析线路并分组
        if (resultList != null && !resultList.isEmpty()) {
            if (endPingEntities == null) {
                endPingEntities = new HashMap<>();
            } else {
                endPingEntities.clear();
            }
            isPinging = true;
            List<ServerLineEntity> pingList = new ArrayList<>();
            for (Map.Entry<String, List<ServerLineEntity>> entry : resultList.entrySet()) {
                List<ServerLineEntity> value = entry.getValue();
                // Caps each group at two lines. For example, a group of 5 is shuffled in place and
                // its first two are taken, while a group of 2 is pinged whole.
                if (value.size() > 2) {
                    Collections.shuffle(value);//打乱顺序
                    pingList.add(value.get(0));
                    pingList.add(value.get(1));
                } else {
                    pingList.addAll(value);
                }

            }
            boolean must_ping = false;
            boolean must_bandwidth = false;
            int runnable_cout = 0;
            Log.d(TAG, configEnum.getStr() + " will pingList size=" + pingList.size());
            mBandWidthEntity = null;
            // runnable_cout must equal the number of tasks that call await, or the barrier never
            // trips. For example, groups of 4, 1 and 2 lines give a pingList of 2+1+2=5, so ALL
            // uses 6 parties, ONLY_PING 5 and ONLY_BANDWIDTH 1.
            switch (configEnum) {
                case ALL:
                    must_ping = true;
                    must_bandwidth = true;
                    runnable_cout = pingList.size() + 1;
                    break;case ONLY_PING:
                    must_ping = true;      runnable_cout = pingList.size();break;
                case ONLY_BANDWIDTH:
                    must_bandwidth = true;runnable_cout = 1;               break;
            }
            // The action runs only after every task has stored its result, so measureNetworkEnd
            // sees complete data.
            mPingCyclicBarrier = new CyclicBarrier(runnable_cout
                    , () -> {//所有的都执行完成了

                measureNetworkEnd();

                isPinging = false;
            });
            if (must_ping) {
                for (ServerLineEntity value : pingList) {
                    mExecutorService.execute(new PingRunnable(genAssortKey(value), value));
                }
            }
            if(must_bandwidth){
                mExecutorService.execute(new BandwidthRunnable());
            }
        } else {
            measureNetworkSpeedCallBack.error(6018, "没有可用测速节点");
        }

    }

    /**
     * Runs on the last task thread to arrive. It reduces each group to its fastest line and
     * chooses between the error and success callbacks.
     */
    private void measureNetworkEnd() {

        long curPingTime = System.currentTimeMillis() - startPingTime;

        Log.d(TAG, "测速完成耗时:" + (curPingTime) + ",处理数据-----");

        //md5加密
        List<ServerLineEntity> allPingResult = new ArrayList<>();
        List<ServerLineResult> sendPingResult = new ArrayList<>();
        PingResultCompare pingResultCompare = new PingResultCompare();
        boolean allFaile = true;
        // In ONLY_BANDWIDTH mode the map is empty, so this loop does nothing and allFaile stays
        // true.
        for (Map.Entry<String, List<ServerLineEntity>> entry : endPingEntities.entrySet()) {
            List<ServerLineEntity> value = entry.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            for (ServerLineEntity ping : value) {
                // Stored addresses are replaced in place by their shortened MD5 before they are
                // published to PlatformSdk.serverLines.
                String baseStringLineAddr = getMd5Addr(ping.getLineAddr());//加密
                ping.setLineAddr(baseStringLineAddr);
                allPingResult.add(ping);
            }

            // Sorts by ascending ping so index 0 is the group's fastest line. The sort comes after
            // hashing, so it does not change which addresses are stored.
            Collections.sort(value, pingResultCompare);

            ServerLineEntity serverLineEntity = value.get(0);
            // The run counts as failed only if no group's fastest line beat PlatformSdk.pingTimeout.
            if (allFaile && serverLineEntity.getPingResult() < PlatformSdk.pingTimeout) {//排除一下，看看是否全部超时
                allFaile = false;
                MyLog.v(TAG, serverLineEntity.getNodeName() + "节点不超过" + PlatformSdk.pingTimeout + "ms");
            }
            // One result per group, copied from its fastest line.
            ServerLineResult serverLineResult = new ServerLineResult();
            serverLineResult.setLineId(serverLineEntity.getLineId());
            serverLineResult.setNodeId(serverLineEntity.getNodeId());
            serverLineResult.setPingResult(serverLineEntity.getPingResult());
            serverLineResult.setProvide(serverLineEntity.getProvide());
            serverLineResult.setType(serverLineEntity.getType());
            serverLineResult.setNodeName(serverLineEntity.getNodeName());
            serverLineResult.setNodeAlias(serverLineEntity.getNodeAlias());
            sendPingResult.add(serverLineResult);
        }
        if (allPingResult.size() > 0) {
            // Replaced only when at least one line was measured. It holds every pinged line, not
            // just the fastest per group.
            PlatformSdk.getInstance().serverLines = allPingResult;
        }
        long curTime = System.currentTimeMillis() - this.startPingTime;
        ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6609, PlatformSdk.buildReportParams(this.uuid, "", curTime + "", "节点测速ping的时间"));
        // The mode check keeps ONLY_BANDWIDTH, where allFaile is always true, on the success path.
        if (allFaile && configEnum != MeasureSpeedConfigEnum.ONLY_BANDWIDTH) {
            CommonUtils.runOnMainThread(() ->
                    mListener.error(6017, "所有可用节点测速失败")
            );
        } else {
            // Orders the groups' fastest lines by ascending ping; the contains check below then
            // drops any result that ServerLineResult.equals finds already present.
            Collections.sort(sendPingResult, new PingResultCompare2());
            List<ServerLineResult> distinctSendPingResult = new ArrayList<>();
            for (ServerLineResult serverLineResult : sendPingResult) {
                if (!distinctSendPingResult.contains(serverLineResult)) {
                    distinctSendPingResult.add(serverLineResult);
                }
            }
            NodesResult finalSendPingResult=new NodesResult();
            finalSendPingResult.setNodeResult(distinctSendPingResult);
            // Bandwidth is only measured in ALL and ONLY_BANDWIDTH modes, so it is only added then.
            if(configEnum==MeasureSpeedConfigEnum.ALL||configEnum==MeasureSpeedConfigEnum.ONLY_BANDWIDTH){
                finalSendPingResult.setBandwidth(mBandWidthEntity.getBandWidth());
            }
            PlatformSdk.getInstance().sendPingResultToServer(uuid,mBandWidthEntity);
            // The listener is called on the main thread with the NodesResult serialised to JSON.
            CommonUtils.runOnMainThread(() -> {
                mListener.succes(GsonUtils.toJSONString(finalSendPingResult));
            });
        }
    }

    /**
     * Returns the first 16 characters of the MD5 string, or "" when EncodeUtils.encode returns an empty
     * value.
     */
    private String getMd5Addr(String addr) {
        // The address is hashed with EncodeUtils, and only the first 16 characters of the result
        // are kept.
        String baseStringLineAddr = EncodeUtils.encode(addr);
        String baseStringLineAddrSmall="";
        if(StringUtils.isNotEmpty(baseStringLineAddr)){
            baseStringLineAddrSmall = baseStringLineAddr.substring(0, 16);
        }
        return baseStringLineAddrSmall;
    }

    @Override
    public boolean isMeasureNetworkIng() {
        return isPinging;
    }

    /**
     * Skips null entries, entries with an empty address or a negative port and, when
     * PlatformSdk.nodeListTag is non-empty, entries whose tag differs. Lines in a group keep their
     * input order.
     */
    private Map<String, List<ServerLineEntity>> assortPingEntitys(List<ServerLineEntity> pingEntities) {
        if (pingEntities == null) {
            Log.d(TAG, "assortPingEntitys: entities is nulll");
            return null;
        }
        Map<String, List<ServerLineEntity>> assortPingEntities = new HashMap<>();
        Log.d(TAG, "assortPingEntitys: " + pingEntities.size());

        for (int i = 0; i < pingEntities.size(); i++) {
            ServerLineEntity value = pingEntities.get(i);
            if (value == null || StringUtils.isEmpty(value.getLineAddr()) || value.getLinePort() < 0) {
                Log.w(TAG, "exclude entity：" + (value != null ? value.toString() : "") + "");
                continue;
            }
            if (StringUtils.isNotEmpty(PlatformSdk.nodeListTag) && !value.getTag().equals(PlatformSdk.nodeListTag)) {
                continue;
            }
            // Entities with the same key share one list, which is created the first time its key
            // appears.
            String key = genAssortKey(value);
            List<ServerLineEntity> entityList = assortPingEntities.get(key);
            if (entityList == null) {
                entityList = new ArrayList<>();
            }
            entityList.add(value);//归类数据
            assortPingEntities.put(key, entityList);
        }
        return assortPingEntities;
    }

    private String genAssortKey(ServerLineEntity value) {
        return value.getProvide() + "_" + value.getNodeId() + "_" + value.getLineId() + "_" + value.getType();
    }

    /**
     * Measures one line, stores the average under its group key, then arrives at the barrier.
     */
    private class PingRunnable implements Runnable {
        String key;
        ServerLineEntity pingEntity;

        public PingRunnable(String key, ServerLineEntity pingResult) {
            this.key = key;
            this.pingEntity = pingResult;
        }

        @Override
        public void run() {
            LogUtils.debug_d(TAG, "[" + key + "] run: " + "---------");
            int pingCount = PlatformSdk.pingNum;
            int sendCound = 0;
            long allPingResultTime = 0;

            // Makes PlatformSdk.pingNum connect attempts and stops at the first failure. Example:
            // 20, 30 and 40 ms give 90/3 = 30. If the first attempt is 20 ms and the second fails
            // with a timeout of 1000, the result is (20+1000)/2 = 510.
            while (pingCount > 0) {
                sendCound++;
                try {
                    // Pauses 150 ms before each attempt, including the first, so a run takes at
                    // least PlatformSdk.pingNum × 150 ms.
                    Thread.sleep(150);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Socket socket = new Socket();
                    socket.setTcpNoDelay(true);
                    long curTime = System.currentTimeMillis();

                    // The TCP connect time is used as the ping time. A failure after
                    // PlatformSdk.pingTimeout ms throws IOException.
                    socket.connect(new InetSocketAddress(pingEntity.getLineAddr(), pingEntity.getLinePort()), PlatformSdk.pingTimeout);

                    long pingTime = System.currentTimeMillis() - curTime;
                    allPingResultTime += pingTime;
                    socket.close();
                    // Only successful connects count toward PlatformSdk.pingNum. A failure ends
                    // the loop through the break below.
                    pingCount--;
                } catch (IOException e) {
                    e.printStackTrace();
                    allPingResultTime += PlatformSdk.pingTimeout;
                    break;
                }
            }
            // With no attempt (pingCount <= 0) sendCound is zero: 8000 is recorded instead of
            // dividing by zero. A connect can take 0 ms (a near line), so the total may be zero.
            if (sendCound > 0) {
                // The float cast truncates toward zero. For example, a total of 95 ms over 2
                // attempts is stored as 47.
                pingEntity.setPingResult((int) (float) ((allPingResultTime * 1.0) / sendCound));
            } else {
                pingEntity.setPingResult(8000);
            }
            LogUtils.debug_d(TAG, "----[" + key + "]ping end,pingResult=" + pingEntity.getPingResult());
            // 多个测速线程同时写入结果
            synchronized (endPingEntities) {
                List<ServerLineEntity> serverLineEntities = endPingEntities.get(key);
                if (serverLineEntities == null) {
                    serverLineEntities = new ArrayList<>();
                }
                serverLineEntities.add(pingEntity);
                endPingEntities.put(key, serverLineEntities);
            }
            try {
                // Waiting only after storing means the barrier action reads this result. If await
                // throws, the exception is logged and the thread ends.
                mPingCyclicBarrier.await();
            } catch (BrokenBarrierException e) {
                Log.d(TAG, "[" + key + "]await has BrokenBarrierException:");
                e.printStackTrace();
            } catch (InterruptedException e) {
                Log.d(TAG, "[" + key + "]await has InterruptedException:");
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取带宽
     */
    private class BandwidthRunnable implements Runnable {


        @Override
        public void run() {
            // Asks the registered BandwidthProvider to measure. Without one, a placeholder with
            // bandwidth 0.0 and error code -1 is stored, so measureNetworkEnd still has an entity
            // to read.
            BandwidthProvider bandwidthListener = ServiceRegistry.getService(BandwidthProvider.class);
            if (bandwidthListener != null) {
                mBandWidthEntity = bandwidthListener.getBandwidth(uuid);
            } else {
                mBandWidthEntity=new BandWidthEntity();
                mBandWidthEntity.setConsumeTime(0);
                mBandWidthEntity.setBandWidth(0.0);
                mBandWidthEntity.setErrorCode(-1);
                mBandWidthEntity.setMsg("GetBandwidthProtocol没有注册");
            }
            LogUtils.debug_d(TAG, "bandwidth end "+mBandWidthEntity.toString());
            try {
                // Counts as the extra barrier party reserved for bandwidth in ALL and
                // ONLY_BANDWIDTH modes.
                mPingCyclicBarrier.await();
            } catch (BrokenBarrierException e) {
                Log.d(TAG, "[bandwidth]await has BrokenBarrierException:");
                e.printStackTrace();
            } catch (InterruptedException e) {
                Log.d(TAG, "[bandwidth]await has InterruptedException:");
                e.printStackTrace();
            }
        }
    }


    /**
     * Orders lines by ascending ping result, so a sorted group starts with its fastest line.
     */
    private class PingResultCompare implements Comparator<ServerLineEntity> {

        @Override
        public int compare(ServerLineEntity o1, ServerLineEntity o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            return o1.getPingResult() - o2.getPingResult();
        }
    }

    /**
     * Same ordering for the per-group results, applied across groups before duplicates are
     * dropped.
     */
    private class PingResultCompare2 implements Comparator<ServerLineResult> {
        @Override
        public int compare(ServerLineResult o1, ServerLineResult o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            return o1.getPingResult() - o2.getPingResult();
        }
    }
}
