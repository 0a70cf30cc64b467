/*
 * Measures the device-wide receive rate from TrafficStats byte counters and tracks a speed plateau
 * and a ramping download cap. All work runs as self-rescheduling Runnables on a main-looper
 * Handler. startMonitoring starts the wave check and the network-type check; the wave check stops
 * itself once eight calm ticks in a row set maxDownloadSpeed. A WiFi/mobile switch clears that
 * result and restarts the wave check. getLimitedSpeed then scales the plateau by maxLimitRate,
 * which limitMaxRunnable ramps from 0 back to 1, and downloadSpeed is overwritten by both the wave
 * check and the separate startSpeedSampling loop.
 */
package com.obrevo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import app.platform.PlatformSdk;

import com.obrevo.mobile.view.MyLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络传输速率监控管理器
 * 主要功能：
 * 1. 实时监控网络下载速度
 * 2. 检测网速波峰并记录最大值
 * 3. 处理WiFi/移动网络切换
 * 4. 限流控制
 */
public class MobileNetworkTouchUtils {

    // region 常量定义
    public static final String TAG = "NetworkSpeedUtils";

    /** 速度采样间隔(ms) */
    public static final int SAMPLE_INTERVAL_MS = 1000;

    /** 网络状态检测间隔(ms) */
    public static final int NETWORK_CHECK_INTERVAL_MS = 2000;

    /** 波峰检测间隔(ms) */
    public static final int WAVE_CHECK_INTERVAL_MS = 200;

    /** 判定为波峰所需的平稳次数 */
    public static final int PEAK_PEACE_COUNT = 8;

    /** 波动率变化阈值（小于该值认为是平稳波动） */
    public static final double WAVE_THRESHOLD = 0.3;

    /** 限流比例计算中的除数 */
    public static final BigDecimal LIMIT_DIVISOR = BigDecimal.valueOf(5.82);
    // endregion

    // region 成员变量
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Resolved once in the constructor, so PlatformSdk.mApplication must already be set when
     * getInstance is first called.
     */
    public final ConnectivityManager connectivityManager;

    // 速度采样相关
    public long lastUpdateTime;
    /**
     * Baseline for checkSpeedPeak, paired with lastUpdateTime; each wave tick replaces both.
     */
    public long lastTotalRxBytes; // 上次采样的流量
    public long downloadSpeed = 0; // 当前下载速度(B/s)
    /**
     * Baseline for sampleDownloadSpeed only, set in startSpeedSampling and advanced on each
     * sample.
     */
    private long sampleLastTime;
    private long sampleLastRxBytes;

    // 波峰检测相关
    public long lastDataInterval;
    /**
     * Relative change of the previous tick's byte delta; the calm test compares successive values
     * of this, not the speed itself.
     */
    public double lastWaveRate;
    public int wavePeaceCount = 0; // 平稳波动次数
    /**
     * -1 means no plateau yet; getLimitedSpeed returns it unchanged in that case.
     */
    public long maxDownloadSpeed = -1; // 记录的最大下载速度(B/s)
    /**
     * Grows and clears together with wavePeaceCount, so its size always equals that count and
     * holds at least eight entries when it is averaged.
     */
    public final List<Long> speedSamples = new ArrayList<>();

    // 限流相关
    public double rateAccumulator = 0; // 限流比例累加器
    /**
     * Multiplier applied to maxDownloadSpeed; set to 0 by getLimitedSpeed and capped at 1 by
     * limitMaxRunnable.
     */
    public double maxLimitRate = 1.0; // 最大限流比率(0-1)

    // 网络类型相关
    public NetWorkType lastNetworkType;
    // endregion

    // region 网络类型枚举
    private enum NetWorkType {
        WIFI, MOBILE
    }
    // endregion

    // region 单例实现
    public MobileNetworkTouchUtils() {
        connectivityManager = (ConnectivityManager)
                PlatformSdk.mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when disconnected or on a type other than WiFi or mobile, and null counts as its
        // own type in the change check.
        lastNetworkType = getNetWorkType(connectivityManager.getActiveNetworkInfo());
        if(lastNetworkType != null){
            MyLog.e(TAG, "tmk : 网络类型 lastNetworkType= " + lastNetworkType.name());
        }
    }

    private static class InstanceHolder {
        /**
         * Built on first getInstance call through class initialization, which the JVM runs once.
         */
        private static final MobileNetworkTouchUtils INSTANCE = new MobileNetworkTouchUtils();
    }

    public static MobileNetworkTouchUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }
    // endregion

    // region 核心功能
    /**
     * 开始网络监控
     */
    public void startMonitoring() {
        lastUpdateTime = System.currentTimeMillis();
        lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        // Reset after taking the byte baseline so the first wave tick has lastDataInterval 0 and
        // only records a delta without counting.
        resetState();
        handler.post(waveCheckRunnable);
        handler.post(networkChangeRunnable);
    }

    /**
     * 开始周期性采样下载速度
     */
    public void startSpeedSampling() {
        // This keeps its own baseline, separate from the one checkSpeedPeak uses.
        sampleLastTime = System.currentTimeMillis();
        sampleLastRxBytes = TrafficStats.getTotalRxBytes();
        handler.removeCallbacks(speedRunnable);
        handler.postDelayed(speedRunnable, SAMPLE_INTERVAL_MS);
    }

    /**
     * 停止网络监控
     */
    public void stopMonitoring() {
        resetState();
        handler.removeCallbacks(waveCheckRunnable);
        handler.removeCallbacks(networkChangeRunnable);
        handler.removeCallbacks(limitMaxRunnable);
    }

    /**
     * 停止波峰检测
     */
    public void cancelWaveCheck() {
        handler.removeCallbacks(waveCheckRunnable);
    }

    /**
     * 核心监控逻辑
     */
    public final Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            sampleDownloadSpeed();
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    /**
     * 监控波峰
     */
    public final Runnable waveCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // A detected plateau ends this chain; only networkChangeRunnable or startMonitoring
            // posts it again.
            if (checkSpeedPeak()) return;
            handler.postDelayed(this, WAVE_CHECK_INTERVAL_MS);
        }
    };

    /**
     * 监控网络状态变化
     */
    public final Runnable networkChangeRunnable = new Runnable() {
        @Override
        public void run() {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            NetWorkType currentNetworkType = getNetWorkType(activeNetwork);
            if(lastNetworkType != currentNetworkType){
                MyLog.e(TAG, "tmk : 网络类型 变化了 !!!!!!!!!!!!");
                // 切换网络了
                maxDownloadSpeed = -1;
                wavePeaceCount = 0;
                speedSamples.clear();
                // Removing before posting keeps a single wave chain, and also restarts one that
                // had already stopped at a plateau.
                handler.removeCallbacks(waveCheckRunnable);
                handler.post(waveCheckRunnable);
            }
            lastNetworkType = currentNetworkType;

            handler.postDelayed(this ,NETWORK_CHECK_INTERVAL_MS);
        }
    };

    /**
     * 采样下载速度
     */
    private void sampleDownloadSpeed() {
        long currentTime = System.currentTimeMillis();
        long currentTotalRxBytes = TrafficStats.getTotalRxBytes();

        long timeDiff = currentTime - sampleLastTime;
        long dataDiff = currentTotalRxBytes - sampleLastRxBytes;

        if (timeDiff > 0) {
            // Scales bytes per elapsed ms to bytes per second, e.g. 512000 bytes over 500 ms gives
            // 1024000 B/s.
            downloadSpeed = (dataDiff * 1000) / timeDiff; // 转换为B/s
            MyLog.d(TAG, "Download speed: " + downloadSpeed + " Bytes/sec");
        }

        // The baseline advances even when timeDiff is 0, so no bytes are counted twice.
        sampleLastTime = currentTime;
        sampleLastRxBytes = currentTotalRxBytes;
    }

    /**
     * 检测网速波峰
     * @return 是否检测到波峰
     */
    private boolean checkSpeedPeak() {
        long currentTime = System.currentTimeMillis();
        long currentTotalRxBytes = TrafficStats.getTotalRxBytes();

        // Ticks run about 200 ms apart, so each delta covers roughly that window.
        long timeDiff = currentTime - lastUpdateTime;
        long dataDiff = currentTotalRxBytes - lastTotalRxBytes;

        if (timeDiff > 0) {
            downloadSpeed = (dataDiff * 1000) / timeDiff; // 转换为B/s
            MyLog.d(TAG, "calculateSpeedWaveRate Download speed: " + downloadSpeed / 1024 + " K Bytes/sec");
        }

        MyLog.d(TAG, "calculateSpeedWaveRate dataInterval: " + dataDiff);
        MyLog.d(TAG, "calculateSpeedWaveRate lastDataInterval: " + lastDataInterval);
        // A zero previous delta (first tick after a reset, or an idle tick) would divide by zero,
        // so the calm count is left as is.
        if (lastDataInterval != 0) {
            // E.g. previous delta 100000, current 120000 gives 0.2; if lastWaveRate was 0.1,
            // waveAbs is 0.1, below 0.3, so the tick counts as calm.
            float waveRate = Math.abs((dataDiff - lastDataInterval) * 1.0f / lastDataInterval);
            BigDecimal decimal = new BigDecimal(waveRate);
            MyLog.e(TAG, "calculateSpeedWaveRate: waveRate = " + decimal);
            double waveAbs = Math.abs(waveRate - lastWaveRate);

            decimal = new BigDecimal(waveAbs);
            MyLog.e(TAG, "calculateSpeedWaveRate: waveAbs = " + decimal);
            if (waveAbs < WAVE_THRESHOLD) {
                // 认为是平稳波动

                wavePeaceCount++;
                speedSamples.add(downloadSpeed);
            } else {
                // Any jump in the rate of change discards the run, so eight calm ticks must be
                // consecutive.
                wavePeaceCount = 0;
                speedSamples.clear();
            }
            lastWaveRate = waveRate;

            MyLog.e(TAG, "tmk: wavePeaceCount = " + wavePeaceCount);
        } else {
            MyLog.e(TAG, "tmk: wavePeaceCount 上一次的差值为0 wavePeaceCount 不变!");
        }
        lastUpdateTime = currentTime;
        lastTotalRxBytes = currentTotalRxBytes;
        // Stored after the test so the next tick compares against this window's byte count.
        lastDataInterval = dataDiff;
        // 连续8次平稳波动认为进入波峰
        if (wavePeaceCount >= PEAK_PEACE_COUNT) {
            // The plateau speed is the mean of the calm-tick speeds collected in this run.
            maxDownloadSpeed = getAverageSpeed(speedSamples);
            MyLog.e(TAG, "tmk:  网速到顶, 记录最大值 = " + (maxDownloadSpeed / 1024) + "KB");

            return true;
        }

        return false;
    }
    // endregion

    // region 辅助方法
    /**
     * 重置状态
     */
    private void resetState() {
        lastWaveRate = 0;
        lastDataInterval = 0;
        wavePeaceCount = 0;
        speedSamples.clear();
        maxDownloadSpeed = -1;
        maxLimitRate = 1.0;
        rateAccumulator = 0;
    }

    /**
     * 计算样本平均速度
     */
    private long getAverageSpeed(List<Long> samples) {
        if (samples == null || samples.size() <= 0) return -1;

        long total = 0;
        for (Long speed : samples) {
            MyLog.e(TAG, "tmk getAverageSpeed: 网速 = " + speed);
            total += speed;
        }

        return total / samples.size();
    }

    public long getDownloadSpeed(){
        return this.downloadSpeed;
    }
    /**
     * 获取最大下载速度(B/s)
     */
    public long getMaxDownloadSpeed() {
        return maxDownloadSpeed;
    }

    // endregion

    // region 限流逻辑
    /**
     * 获取限流后的下载速度
     * @return 限流后速度(B/s)，为-1表示尚未记录最大速度
     */
    public long getLimitedSpeed(double actCanUseTotalFlow) {
        if (maxDownloadSpeed == -1) return maxDownloadSpeed;

        // A value of 10 or more restarts the cap from 0, so this call itself returns 0 and later
        // calls return a growing share.
        if (actCanUseTotalFlow >= 10) {
            MyLog.d(TAG,"getMaxDownloadSpeed: tmk: maxLimitRate = " + BigDecimal.valueOf(maxLimitRate).toString());
            // 重置限流状态
            maxLimitRate = 0;
            rateAccumulator = 0;
            // Cancelling first keeps one ramp chain even if this is called repeatedly.
            handler.removeCallbacks(limitMaxRunnable);
            handler.postDelayed(limitMaxRunnable, 950);
        }
        // Below the threshold the current ratio applies, e.g. plateau 1000000 B/s at ratio 0.0085
        // gives 8500 B/s; after a reset the ratio is 1.0, giving the full plateau.
        return (long) (maxDownloadSpeed * maxLimitRate);
    }

    /**
     * 限流定时任务
     */
    public final Runnable limitMaxRunnable = new Runnable() {
        @Override
        public void run() {
            if (maxLimitRate < 1) {
                // The accumulator grows by 0.1 per run and is squared, so steps grow
                // quadratically: 0.0017, then 0.0068, then 0.0154; the ratio passes 1 on about the
                // twelfth run, near 11 seconds.
                maxLimitRate = Math.min(
                        computeRate(maxLimitRate, accumulateRate(0.1)),
                        1
                );
                // Once the ratio reaches 1 the chain is not rescheduled and the cap stays at the
                // full plateau.
                MyLog.d(TAG,"limitMaxRunnable: tmk: maxLimitRate = " + BigDecimal.valueOf(maxLimitRate).toString());
                // 每秒调整一次
                handler.postDelayed(limitMaxRunnable, 950);
            }
        }
    };

    /**
     * 计算新比例: 原比例 + 变化量*变化量 / LIMIT_DIVISOR
     */
    public double computeRate(double sourceRate, double rateVar) {
        BigDecimal sourceBd = BigDecimal.valueOf(sourceRate);
        BigDecimal rateVarBd = BigDecimal.valueOf(rateVar);

        // The squared term is cut to four decimals toward zero, e.g. 0.01/5.82 = 0.001718… becomes
        // 0.0017.
        return sourceBd.add(rateVarBd.multiply(rateVarBd).divide(LIMIT_DIVISOR,4, RoundingMode.DOWN)).doubleValue();
    }

    /**
     * 累加比例
     */
    private double accumulateRate(double incVal) {
        rateAccumulator += incVal;
        return rateAccumulator;
    }

    /**
     * 获取网络类型
     */
    private NetWorkType getNetWorkType(NetworkInfo activeNetwork) {
        NetWorkType type = null;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Exactly one type is returned per network; both checks read the same getType value.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetWorkType.WIFI;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = NetWorkType.MOBILE;
            }
        }
        return type;
    }


    public double  sum(double d1, double d2){
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 plus 0.2 yields 0.3
        // rather than 0.30000000000000004.
        BigDecimal decimal1 = BigDecimal.valueOf(d1);
        BigDecimal decimal2 = BigDecimal.valueOf(d2);
        return decimal1.add(decimal2).doubleValue();
    }
    // endregion
}
