/*
 * Sits between the check and the host's listener. needReport turns the check's report text into an
 * SDK report under code_check_play_performance. Every other callback goes to the listener
 * unchanged, in the order the check calls it. listener is used without a null check, so it must
 * not be null.
 */
package app.platform;

import com.obrevo.entities.WLCGGameConstants;
import com.eldanex.bridge.entity.VideoCodecFpsEnum;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.check_playperformance.listener.ProxyCheckPlayPerformanceListener;

/**
 * checkHevcPlayPerformance: passes each step of the check on to the host's listener and reports
 * what the check asks to be reported.
 */
public class PlayPerformanceCallback implements ProxyCheckPlayPerformanceListener {

    public final PlatformSdk sdk;
    public final CheckPlayPerformanceListener listener;

    public PlayPerformanceCallback(PlatformSdk sdk, CheckPlayPerformanceListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void needReport(String reportInfo) {
        // reportInfo is sent exactly as the check built it; nothing is added here.
        sdk.reportSdkInfo2(WLCGGameConstants.ReportCode.code_check_play_performance, reportInfo);
    }

    @Override
    public void onSuggestCodecConfig(VideoCodecFpsEnum videoCodecFpsEnum) {
        listener.onSuggestCodecConfig(videoCodecFpsEnum);
    }

    @Override
    public void onDownloadStart() {
        listener.onDownloadStart();
    }

    @Override
    public void onDownloadProgress(float percent) {
        // percent is passed on as given, and its scale is set by the check, not here.
        listener.onDownloadProgress(percent);
    }

    @Override
    public void onDownloadEnd(boolean success) {
        listener.onDownloadEnd(success);
    }

    @Override
    public void onPlayStart() {
        listener.onPlayStart();
    }

    @Override
    public void onPlayEnd(boolean success, String desc) {
        listener.onPlayEnd(success, desc);
    }
}
