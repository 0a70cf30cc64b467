/*
 * Playback outcome callbacks: per-second snapshots are only logged, the final one is stored and
 * rated, failure yields defaults.
 */
package com.eldanex.check_playperformance.listener;

import com.eldanex.check_playperformance.entity.VideoPlayPerformance;

public interface OnCheckPlayCallback {

    void onFailed(String des);

    void onPlayEnd(VideoPlayPerformance videoPlayPerformance);

    void onOneSecondsCallback(VideoPlayPerformance videoPlayPerformance);
}
