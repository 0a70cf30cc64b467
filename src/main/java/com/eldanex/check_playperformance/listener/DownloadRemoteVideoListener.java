/*
 * Download callbacks; CheckPlayPerformanceImpl relays start and progress, falls back to defaults
 * on onFail, and plays the file on success.
 */
package com.eldanex.check_playperformance.listener;

import com.eldanex.check_playperformance.entity.RemoteVideoInfo;

import java.io.File;

public interface DownloadRemoteVideoListener {
    void onFail(int code, String reason);
    void onDownloadStart();
    void onDownloadProgress(float percent);
    void onDownloadSuccess(File videoFile,RemoteVideoInfo remoteVideoInfo);
}
