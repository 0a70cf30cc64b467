/*
 * Measures download bandwidth by timing how fast a file arrives over HTTP from a configured URL,
 * choosing between a primary and a backup URL, and reports results and errors to the platform.
 * getBandwidth picks the URL from the time since its previous call and runs calculateBandwidth
 * once. When that first sample was quick, it takes extra samples and averages them with the lowest
 * dropped, then saves the URL, value and time for the next call. calculateBandwidth uses one
 * reused OkHttp client whose event listener supplies the DNS time and connected IP, and retries a
 * socket timeout once. Response headers fill mEagleId, which each getBandwidth call clears.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;
import android.util.Log;

import app.report.ReportFactory;
import app.sdk.api.BandwidthProvider;
import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;

import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.BandWidthErrorEntity;
import com.obrevo.game.log.LogUtils;
import com.obrevo.listener.GetBandWidthEventListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测带宽
 */
public class GetBandWidthImplForXc implements BandwidthProvider {

    public static final String TAG = TAGUtils.buildLogTAG("BandWidth");
    /**
     * Set once per getBandwidth before the first sample; every sample's consumeTime counts from
     * here, so an extra sample's time includes all earlier samples.
     */
    public long startBWTime;
    public OkHttpClient mDownloadClient;
    public GetBandWidthEventListener mGetBandWidthEventListener;
    /**
     * Starts at 0, so the first call's time difference is large and it takes the non-switching
     * branch.
     */
    public long lastGetBandwidthTime = 0;
    public String lastBandUrl = "";
    public double lastBandWidth = 0.0;
    public boolean changeCdnAddress = false;
    public String uuid;
    /**
     * Allows the single retry after a socket timeout; it is cleared once a request attempt
     * finishes.
     */
    public boolean isReDownLoad = false;

    /**
     * Number of extra samples, and also the divisor for their average once the lowest sample is
     * dropped.
     */
    public int extraBandwidthCount = 3;

    public GetBandWidthImplForXc() {
        Log.d(TAG, "create");
        lastGetBandwidthTime = 0;
        lastBandUrl = "";
    }

    /**
     * 获取带宽信息，首次测速耗时较短时再额外测速几次，去掉最小值后取平均
     *
     * @return 带宽信息
     */
    @Override
    public BandWidthEntity getBandwidth(String uuid) {

        this.uuid = uuid;

        Log.d(TAG, "start check bandWidth");

        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - lastGetBandwidthTime;
        mEagleId = "";

        changeCdnAddress = false;

        String bandUrl = PlatformSdk.broadbandUrl;

        // The interval is multiplied by 1000 to compare with the millisecond difference. Within it
        // the URL alternates: a first call uses the primary, a quick second call uses the backup,
        // and a quick third call returns to the primary because the last URL no longer equals the
        // primary.
        if ((diffTime <= PlatformSdk.broadbandInterval * 1000)) {
            Log.d(TAG, "will change bandWidth url");
            if (TextUtils.equals(lastBandUrl, PlatformSdk.broadbandUrl)) {
                bandUrl = PlatformSdk.broadbandUrlBak;
            } else {
                bandUrl = PlatformSdk.broadbandUrl;
            }
            changeCdnAddress = true;
        } else {
            // Outside the interval the last URL is reused, which may be the backup; only the first
            // call falls back to the primary default.
            if (!TextUtils.isEmpty(lastBandUrl)) {
                bandUrl = lastBandUrl;
            }
        }

        startBWTime = System.currentTimeMillis();

        BandWidthEntity bandWidthEntity = calculateBandwidth(bandUrl,
                PlatformSdk.pingMaxDownloadData,
                PlatformSdk.pingTimeout,
                PlatformSdk.bandwidthTestTime);

        LogUtils.debug_d(TAG, "带宽-->" + GsonUtils.toJSONString(bandWidthEntity));

        // 耗时不到测速时长的一半时，额外测速
        if (bandWidthEntity.getConsumeTime() < (PlatformSdk.bandwidthTestTime >> 1)) {
            double minBand = bandWidthEntity.getBandWidth();
            double totalBand = minBand;
            for (int i = 0; i < extraBandwidthCount; i++) {
                BandWidthEntity otherBandWidth = calculateBandwidth(bandUrl,
                        PlatformSdk.pingMaxDownloadData,
                        PlatformSdk.pingTimeout,
                        PlatformSdk.bandwidthTestTime);

                LogUtils.debug_d(TAG, "带宽---->" + GsonUtils.toJSONString(otherBandWidth));
                if (otherBandWidth.getBandWidth() < minBand) {
                    minBand = otherBandWidth.getBandWidth();
                }
                totalBand += otherBandWidth.getBandWidth();
            }
            // Example: a first sample of 10 and extras of 8, 12 and 14 give a total of 44 and a
            // minimum of 8, so (44 - 8) / 3 = 12.
            double averageBandWidth = (totalBand - minBand) / extraBandwidthCount;
            // Only the bandwidth is replaced; the error code, message and times still come from
            // the first sample.
            bandWidthEntity.setBandWidth(new BigDecimal(averageBandWidth).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
        }

        // Only a call that switched URLs reports, and it does so before the last URL and value are
        // overwritten, so the report holds both old and new.
        if (changeCdnAddress) {
            report2PaasServer(bandUrl, bandWidthEntity.getBandWidth());
        }

        MyLog.d(TAG, "bandWidthEntity=" + bandWidthEntity.toString());

        lastBandUrl = bandUrl;
        lastBandWidth = bandWidthEntity.getBandWidth();
        lastGetBandwidthTime = nowTime;
        return bandWidthEntity;
    }

    /**
     * 根据指定的url下载文件，计算指定下载数据量的耗时，或者计算指定耗时下的下载数据量
     *
     * @return 带宽（Mb/s）
     */
    private BandWidthEntity calculateBandwidth(String url, int extraInfos, int timeoutMS, int limitTime) {
        double bandwidth = 0.0d;
        long startRecvTime = 0;
        long endRecvTime = 0;
        // -1200 marks "no response"; -1201 below marks a read failure before any byte arrived.
        int responseCode = -1200;//初始化时设值
        int recvSize = 0;
        // The byte target is extraInfos times 1000, so 5000 gives 5,000,000 bytes.
        int destSize = extraInfos * 1000;
        String msg = "";

        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;//初始化时设值

        try {
            response = createDownloadOKhttp().newCall(request).execute();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();

            //如果超时，则重试一次,并且上报带宽的地址
            if (!isReDownLoad) {
                isReDownLoad = true;
                Log.e(TAG, "测带宽超时执行重试.....");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", url);
                    jsonObject.put("msg", e.getLocalizedMessage());
                    ReportFactory.getInstance().reportSdkInfoBeforeStart(PlatformSdk.mApplication, 6126, jsonObject.toString());
                } catch (JSONException jsonException) {
                    // A JSON failure escapes as an unchecked exception instead of retrying.
                    throw new RuntimeException(jsonException);
                }
                return calculateBandwidth(url, extraInfos, timeoutMS, limitTime);
            }
            msg = "请求测带宽文件response为null，SocketTimeoutException：" + CommonUtils.getStackTraceString(e);

        } catch (Exception e) {
            e.printStackTrace();
            msg = "请求测带宽文件response为null：" + CommonUtils.getStackTraceString(e);
        }

        // Cleared after any attempt, so the next sample again gets one retry.
        isReDownLoad = false;
        if (response == null) {
            responseCode = -1200;
            endRecvTime = 0;
            startRecvTime = 0;
            bandwidth = 0;
        } else {
            responseCode = response.code();
            parseEagleId(response.headers());

            if (responseCode == 200) {// 响应成功
                // 读取文件，计算读取时长
                InputStream inputStream = null;
                byte[] buf = new byte[1024];
                int length;
                Log.d(TAG, "start calculateBandwidth");
                startRecvTime = System.currentTimeMillis();
                try {
                    inputStream = response.body().byteStream();
                    // Reading stops at the end of the stream, when recvSize reaches destSize, or
                    // once limitTime ms have passed since the first read; the chunk that crossed a
                    // limit is still counted.
                    while ((length = inputStream.read(buf)) > 0) {
                        recvSize += length;
                        if ((recvSize < destSize) && ((System.currentTimeMillis() - startRecvTime) <= limitTime)) {
                            continue;
                        }
                        break;
                    }
                    endRecvTime = System.currentTimeMillis();
                    // Bytes times 8 over 1000 give kilobits, and kilobits per millisecond equal
                    // megabits per second, because the trailing *1000/1000 cancels out. Example:
                    // 2,500,000 bytes in 2000 ms gives 20000 / 2000 = 10 Mb/s.
                    bandwidth = (recvSize * 8.0 / 1000) / (endRecvTime - startRecvTime) * 1000 / 1000;
                    bandwidth = new BigDecimal(bandwidth).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    endRecvTime = System.currentTimeMillis();
                    long calculateTime = endRecvTime - startRecvTime;
                    // A read error keeps a partial result when some bytes arrived over a positive
                    // time; otherwise the result is 0 with code -1201.
                    if (recvSize <= 0 || calculateTime <= 0) {
                        msg = "读带宽文件过程中出现异常：" + CommonUtils.getStackTraceString(e);
                        bandwidth = 0;
                        responseCode = -1201;
                    } else {
                        Log.e(TAG, "计算带宽时发生异常，根据已经读到的字节数计算带宽...");
                        bandwidth = (recvSize * 8.0 / 1000) / (calculateTime) * 1000 / 1000;
                        bandwidth = new BigDecimal(bandwidth).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                    }
                } finally {
                    CommonUtils.closeQuietly(inputStream);
                }

            } else {
                msg = "请求测带宽文件时返回的code=" + responseCode;
                // A non-200 response is closed here, since its body is never read.
                response.close();
                endRecvTime = 0;
                startRecvTime = 0;
                bandwidth = 0;
            }
        }

        long currentTime = System.currentTimeMillis();
        // Measured from startBWTime, not from this sample's own start.
        int consumeTime = (int) (currentTime - startBWTime);

        // The DNS time is reported for every sample; the listener already exists because
        // createDownloadOKhttp ran before the request.
        ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, 6611,
                PlatformSdk.buildReportParams(uuid, "", mGetBandWidthEventListener.dnsEnd() + "", "带宽测速dns解析时间"));

        // A negative time or bandwidth sends the raw timestamps and sizes as a separate diagnostic
        // report, but the sample is still returned.
        if (consumeTime < 0 || bandwidth < 0) {
            Log.e(TAG, "calculateBandwidth:带宽或者耗时存在负数.....");

            BandWidthErrorEntity entity = new BandWidthErrorEntity();
            entity.setStartBWTime(startBWTime);
            entity.setStartRecvTime(startRecvTime);
            entity.setEndRecvTime(endRecvTime);
            entity.setCurrentTime(currentTime);
            entity.setTotalRecvSize(recvSize);
            entity.setConsumeTime(consumeTime);
            entity.setBandWidth(bandwidth);
            ReportFactory.getInstance().reportSdkInfoBeforeStart(PlatformSdk.mApplication, 6136, GsonUtils.toJSONString(entity));
        }

        BandWidthEntity bandWidthEntity = new BandWidthEntity();
        bandWidthEntity.setBandWidth(bandwidth);
        bandWidthEntity.setErrorCode(responseCode);
        bandWidthEntity.setMsg(msg);
        bandWidthEntity.setConsumeTime(consumeTime);
        bandWidthEntity.setUrl(url);
        bandWidthEntity.setIp(getConnectIp());
        bandWidthEntity.setEagleId(getEagleId());
        // The value is 0 when no body was read, because both timestamps stay 0.
        bandWidthEntity.setCalculateTime((int) (endRecvTime - startRecvTime));

        return bandWidthEntity;
    }

    public String mEagleId;

    /**
     * The client and listener are built once and reused. The connect IP is cleared before each
     * request so getConnectIp reflects only this request; the client uses a 500 ms connect timeout
     * and a 2 s read timeout.
     */
    private OkHttpClient createDownloadOKhttp() {
        if (mGetBandWidthEventListener == null) {
            mGetBandWidthEventListener = new GetBandWidthEventListener();
        }
        mGetBandWidthEventListener.clearConnectIp();

        if (mDownloadClient == null) {
            mDownloadClient = new OkHttpClient.Builder()
                    .connectTimeout(500, TimeUnit.MILLISECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .followSslRedirects(false) // 不跟随SSL重定向
                    .eventListener(mGetBandWidthEventListener)
                    .build();
        }
        return mDownloadClient;
    }

    /**
     * 从响应头中解析EagleId
     */
    private void parseEagleId(Headers headers) {
        if (headers == null) {
            return;
        }

        Set<String> names = headers.names();
        if (names == null) {
            return;
        }

        // The name match is case-sensitive and the first match wins. mEagleId is cleared only per
        // getBandwidth call, so a sample without the header keeps an earlier sample's value.
        for (String name : names) {
            String value = headers.get(name);
            LogUtils.debug_d(TAG, "parseEagleId: name=" + name + " " + value);
            if (TextUtils.equals(name, "EagleId")) {
                mEagleId = headers.get(name);
                return;
            }
        }
    }

    public String getConnectIp() {
        if (mGetBandWidthEventListener == null) {
            // Marker value returned before any request has created the listener.
            return "NULL_ConnectIP_";
        }
        return mGetBandWidthEventListener.getConnectIp();
    }

    public String getEagleId() {
        return mEagleId == null ? "" : mEagleId;
    }


    /**
     * Sends the new URL and bandwidth together with the previous ones, falling back to a plain
     * dash-joined string if building the JSON fails.
     */
    private void report2PaasServer(String cdnUrl, double bandWidth) {
        JSONObject jsonObject = null;
        String msg = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("cdnUrl", cdnUrl);
            jsonObject.put("bandWidth", bandWidth);
            jsonObject.put("lastCdnUrl", lastBandUrl);
            jsonObject.put("lastBandWidth", lastBandWidth);
            msg = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            msg = lastBandUrl + "-" + lastBandWidth + "  " + cdnUrl + "-" + bandWidth;
        }
        ReportFactory.getInstance().reportSdkInfoBeforeStart(PlatformSdk.mApplication, 6127, msg);
    }

}
