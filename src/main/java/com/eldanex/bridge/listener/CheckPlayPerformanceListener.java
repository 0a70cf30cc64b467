package com.eldanex.bridge.listener;

import com.eldanex.bridge.entity.VideoCodecFpsEnum;

/**
 * Progress and outcome of the decoding check: the sample video is downloaded, played, and a codec
 * and frame rate suggested.
 */
public interface CheckPlayPerformanceListener {

    void onSuggestCodecConfig(VideoCodecFpsEnum videoCodecFpsEnum);

    void onDownloadStart();

    void onDownloadProgress(float percent);

    void onDownloadEnd(boolean success);

    void onPlayStart();

    void onPlayEnd(boolean success, String desc);
}
