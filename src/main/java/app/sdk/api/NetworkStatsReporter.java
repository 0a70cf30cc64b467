/*
 * Extends the game session callbacks with per-message statistics, PaaS configuration parsing and a
 * snapshot of network state.
 */
package app.sdk.api;

import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.GameMsg;

import org.json.JSONObject;

/**
 * 统计视频延时、卡顿数
 */
public interface NetworkStatsReporter extends GameSessionListener {

    /**
     * 目前时间暂定 500 ms
     */
    int SAMPLE_INTERVAL_MS = 500;

    /**
     * 60%
     */
    double GOOD_RATE_THRESHOLD = 0.6;

    /**
     *  30个点
     */
    int SAMPLE_WINDOW_SIZE = 30;

    /**
     * 卡顿的阈值
     */
    double BAD_RATE_THRESHOLD =   0.4;


    /**
     * If a sample is taken every SAMPLE_INTERVAL_MS, a full SAMPLE_WINDOW_SIZE window spans 30 ×
     * 500 = 15000 ms.
     */
    void doStatistics(GameMsg msg, WLCGListener listener);

    void parsePaasConfigData(JSONObject jsonObject);

    NetworkStateEntity collect_1m_NetworkInfo();
}
