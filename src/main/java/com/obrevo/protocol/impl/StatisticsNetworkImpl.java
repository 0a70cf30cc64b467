/*
 * Turns per-message RTT and packet-loss samples into a network quality index (NQI) and reports it.
 * doStatistics keeps a sliding window of the latest 60 GameMsg samples in mGameMsgList. Once the
 * window is full, it runs collectNetworkData on the 60th call and then on every 10th call.
 * collectNetworkData scores each sample with createNetworkNormalizeInfo, averages the scores, maps
 * the average to a NetworkStateEnum and pushes it to the listener. It also uses
 * collect_1m_NetworkInfo for max, mean and standard deviation, and reports when the state changes
 * or is POOR. onGameStart and onGameExit reset the window and counter. parsePaasConfigData can
 * replace the normalization factors.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.devinfo.ui.ByteConverter;
import app.platform.PlatformSdk;
import app.report.ReportFactory;
import app.sdk.api.NetworkStatsReporter;

import com.obrevo.entities.NetworkNormalizeInfoEntity;
import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.entities.NetworkStateEnum;
import com.obrevo.entities.PlatFormEnum;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.ConfigUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.GameMsg;
import com.eldanex.bridge.entity.NetworkDescEntity;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsNetworkImpl implements NetworkStatsReporter {
    /**
     * Once the window is full, collection runs whenever the call counter is a multiple of this
     * value.
     */
    public static final int statistics_period_time = 10; //统计周期（次数）
    /**
     * Window size: samples gathered before the first collection, and the number kept afterwards.
     */
    public static final int first_statistics_time = 60; //首次统计所需的次数
    public static final String TAG = TAGUtils.buildLogTAG(StatisticsNetworkImpl.class.getSimpleName());
    /**
     * An RTT at or above this value scores 0 in the RTT part of the NQI.
     */
    public int mRttMax = 500;          //归一化因子
    /**
     * Default weights 0.6 + 0.4 sum to 1, which keeps the NQI within 0 to 1.
     */
    public double mRttWeight = 0.6;
    public int mPlrMax = 30;           //归一化因子
    public double mPlrWeight = 0.4;

    /**
     * Sliding window of samples, oldest first; doStatistics keeps it at 60 once the counter
     * reaches first_statistics_time.
     */
    public LinkedList<GameMsg> mGameMsgList = new LinkedList<>();
    public int doStatisticsCount = 0;

    private void collectNetworkData(WLCGListener listener) {
        double totalNQI = 0;
        double total_rtt = 0;
        double total_plr = 0;

        for (GameMsg gameMsg : mGameMsgList) {
            NetworkNormalizeInfoEntity networkNormalizeInfoEntity = createNetworkNormalizeInfo(gameMsg);
            ConfigUtils.isDebugSdk();
            totalNQI += networkNormalizeInfoEntity.getNqi();
            total_rtt += networkNormalizeInfoEntity.getRtt();
            total_plr += networkNormalizeInfoEntity.getPlr();
        }
        // The list is never empty here, because doStatistics calls this only with a full 60-sample
        // window.
        double avgNQI = totalNQI / mGameMsgList.size();
        avgNQI = ByteConverter.roundDouble(avgNQI, 2);

        double avgRTT = total_rtt / mGameMsgList.size();
        avgRTT = ByteConverter.roundDouble(avgRTT, 2);

        double avgPLR = total_plr / mGameMsgList.size();
        avgPLR = ByteConverter.roundDouble(avgPLR, 2);

        NetworkStateEnum networkStateEnum = NetworkStateEnum.create(avgNQI);
        LogUtils.debug_d(TAG, "doStatistics: " + avgNQI + "," + networkStateEnum.getDesc());
        // The listener gets the new state on every collection; the report below is sent only under
        // a narrower condition.
        listener.startGameInfo(6087, GsonUtils.toJSONString(new NetworkDescEntity(networkStateEnum.getValue(), networkStateEnum.getDesc())));

        //采集RTT, PLR的最大值，平均值和标准差
        NetworkStateEntity networkStateEntity = collect_1m_NetworkInfo();

        //上报最新的网络状况（网络状况发生变化或较差时上报）
        JSONObject desc = new JSONObject();
        try {
            desc.put("desc", networkStateEnum.getDesc());
            desc.put("NQI", avgNQI);
            desc.put("RMAX", networkStateEntity.getRtt_max());
            desc.put("1M_ARTT", networkStateEntity.getRtt_avg());
            desc.put("RSD", networkStateEntity.getRtt_std_dev());
            desc.put("PMAX", networkStateEntity.getPlr_max());
            desc.put("1M_APLR", networkStateEntity.getPlr_avg());
            desc.put("PSD", networkStateEntity.getPlr_std_dev());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read as (previous state known and different) or current state is POOR, so the first
        // collection after a reset reports only when it is POOR.
        if (lastNetworkStateEnum != null && lastNetworkStateEnum != networkStateEnum || (networkStateEnum == NetworkStateEnum.POOR)) {
            ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6087, desc.toString());
        }
        // Stored for the change check on the next collection; onGameStart and onGameExit leave it
        // untouched.
        lastNetworkStateEnum = networkStateEnum;
    }

    /**
     * 对RTT和丢包率进行基本的归一化处理, 将rtt和plr的值都归一化到0~1之间，然后加权融合为NQI
     *
     * @return 返回rtt, plr, NQI的归一化值
     */
    private NetworkNormalizeInfoEntity createNetworkNormalizeInfo(GameMsg gameMsg) {
        long rtt = gameMsg.getCalRtt();
        double plr = gameMsg.getCalPlr();
        //对rtt进行归一化（0~1的得分) 经过f(x)=(RTTmax-x)*RTTweight/RTTmax, 计算得出
        double rttValue = (mRttMax - rtt) * mRttWeight / (double) mRttMax;
        if (rttValue < 0) {
            Log.w(TAG, "计算出来的rtt归一化小于0，默认使用0,rtt=" + rtt + ",rttValue=" + rttValue);
            rttValue = 0;
        }
        //对plr进行归一化（0~1的得分)  经过f(x)=(PLRmax-x)*PLRweight /PLRmax, 计算得出
        double plrValue = (mPlrMax - plr) * mPlrWeight / (double) mPlrMax;
        if (plrValue < 0) {
            Log.w(TAG, "计算出来的丢包率归一化小于0，默认使用0,plr=" + plr + ",plrValue=" + plrValue);
            plrValue = 0;
        }
        //NQI值，经过归一化后，都被换成0~1之间的数字
        double nqi = rttValue + plrValue;

        NetworkNormalizeInfoEntity networkNormalizeInfoEntity = new NetworkNormalizeInfoEntity();
        networkNormalizeInfoEntity.setRtt(rttValue);
        networkNormalizeInfoEntity.setPlr(plrValue);
        networkNormalizeInfoEntity.setNqi(nqi);

        return networkNormalizeInfoEntity;
    }

    /**
     * 采集RTT, PLR的最大值，平均值和标准差
     */
    @Override
    public NetworkStateEntity collect_1m_NetworkInfo() {
        NetworkStateEntity networkStateEntity = new NetworkStateEntity();
        long rtt_max = 0;
        double plr_max = 0;
        long total_rtt = 0;
        double total_plr = 0;
        // Both averages divide by this size; the window is full whenever collectNetworkData calls
        // this.
        int size = mGameMsgList.size();
        Log.d(TAG, "collect_1m_NetworkInfo,size= " + size);
        for (GameMsg gameMsg : mGameMsgList) {
            long rtt = gameMsg.getCalRtt();
            double plr = gameMsg.getCalPlr();
            if (rtt_max < rtt) rtt_max = rtt;
            if (plr_max < plr) plr_max = plr;

            total_rtt += rtt;
            total_plr += plr;
        }

        //RTT, PLR的平均值
        double rtt_avg = total_rtt * 1.0 / size;
        double plr_avg = total_plr * 1.0 / size;

        //计算标准差（rtt的方差按整数累计）
        long rtt_total_std_dev = 0;
        double plr_total_std_dev = 0;
        for (GameMsg gameMsg : mGameMsgList) {
            long rtt = gameMsg.getCalRtt();
            double plr = gameMsg.getCalPlr();
            // The squared deviation is added to a long, so each term loses its fractional part
            // before summing.
            rtt_total_std_dev += Math.pow((rtt - rtt_avg), 2);
            plr_total_std_dev += Math.pow((plr - plr_avg), 2);
        }
        // Population variance: the sum of squares divided by the sample count, not count minus
        // one.
        rtt_total_std_dev = (long) (rtt_total_std_dev * 1.0 / size);

        plr_total_std_dev = plr_total_std_dev * 1.0 / size;
        plr_total_std_dev = Math.sqrt(plr_total_std_dev);

        networkStateEntity.setRtt_max(rtt_max);
        networkStateEntity.setRtt_avg(ByteConverter.roundDouble(rtt_avg, 2));
        // The square root is taken here, turning the stored RTT variance into a standard
        // deviation.
        networkStateEntity.setRtt_std_dev(ByteConverter.roundDouble(Math.sqrt(rtt_total_std_dev), 2));

        networkStateEntity.setPlr_max(ByteConverter.roundDouble(plr_max, 2));
        networkStateEntity.setPlr_avg(ByteConverter.roundDouble(plr_avg, 2));
        networkStateEntity.setPlr_std_dev(ByteConverter.roundDouble(plr_total_std_dev, 2));

        return networkStateEntity;
    }

    public NetworkStateEnum lastNetworkStateEnum = null;

    @Override
    public void onStartGameScreen() {
    }

    @Override
    public void doStatistics(GameMsg gameMsg, WLCGListener listener) {
        if (doStatisticsCount >= first_statistics_time) {
            // With the defaults, collection happens when the counter is 60, 70, 80 and so on,
            // always on the 60 samples received before this call.
            if (doStatisticsCount == first_statistics_time || doStatisticsCount % statistics_period_time == 0) {
                collectNetworkData(listener);
            }
            // The oldest sample is dropped before the new one is appended, so the size stays at
            // 60.
            mGameMsgList.removeFirst();
        }

        mGameMsgList.offer(gameMsg);
        doStatisticsCount++;
    }

    @Override
    public void onGameExit() {
        //游戏结束事件
        doStatisticsCount = 0;
        mGameMsgList.clear();
    }

    @Override
    public void onGameStart(PlatFormEnum platform) {
        //游戏开始事件
        doStatisticsCount = 0;
        mGameMsgList.clear();
    }

    @Override
    public void sendDataToGame(byte[] bytes, int length) {
        //sdk给游戏传消息的接口
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] bytes, int length) {
        //sdk给游戏传消息的接口
    }

    @Override
    public void onGameData(byte[] bytes) {
        //接收游戏给sdk的消息
    }

    @Override
    public void onGameDataWithKey(String key, byte[] bytes) {
        //接收游戏给sdk的消息
    }

    @Override
    public void parsePaasConfigData(JSONObject configJson) {
        //设置归一化因子
        int rtt_max = configJson.optInt("rtt_max", 0);
        if (rtt_max > 0) {
            mRttMax = rtt_max;
        }

        double rtt_weight = configJson.optDouble("rtt_weight", 0);
        if (rtt_weight > 0) {
            mRttWeight = rtt_weight;
        }

        int loss_max = configJson.optInt("loss_max", 0);
        if (loss_max > 0) {
            mPlrMax = loss_max;
        }

        double loss_weight = configJson.optDouble("loss_weight", 0);
        if (loss_weight > 0) {
            mPlrWeight = loss_weight;
        }

        Log.d(TAG, "parsePaasConfigData,rtt_max=" + rtt_max + ",rtt_weight=" + rtt_weight + ",loss_max=" + loss_max + ",loss_weight=" + loss_weight);
    }
}
