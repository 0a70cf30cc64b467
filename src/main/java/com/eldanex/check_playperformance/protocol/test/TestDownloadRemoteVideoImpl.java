package com.eldanex.check_playperformance.protocol.test;

import android.app.Application;
import android.os.Environment;

import com.eldanex.check_playperformance.entity.RemoteVideoInfo;
import com.eldanex.check_playperformance.listener.DownloadRemoteVideoListener;
import com.eldanex.check_playperformance.protocol.DownloadRemoteVideoProtocol;

import java.io.File;

/**
 * Reports success at once with a fixed file in external storage, without checking that it exists
 * and without start or progress callbacks.
 */
public class TestDownloadRemoteVideoImpl implements DownloadRemoteVideoProtocol {

    @Override
    public void download(Application application, RemoteVideoInfo remoteVideoInfo, DownloadRemoteVideoListener downloadRemoteH265Url) {
        downloadRemoteH265Url.onDownloadSuccess(new File(Environment.getExternalStorageDirectory(),
                "xiaomi.H265"), remoteVideoInfo);
    }
}
