/*
 * Downloader listener that only writes each lifecycle event to the verbose log under its own tag
 * and forwards nothing, so acting on progress or results needs a subclass that overrides these
 * methods. The tag object is passed unchanged to the superclass constructor. Every handler calls
 * progress.toString except onStart, which logs a fixed message.
 */
package com.eldanex.check_playperformance.listener;

import android.util.Log;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.DownloadListener;
import com.eldanex.storage.TAGUtils;

import java.io.File;

public class ProxyDownloadListener extends DownloadListener {
    public String TAG = TAGUtils.buildLogTAG("ProxyDownloadListener");

    public ProxyDownloadListener(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Progress progress) {
        Log.v(TAG,"download start");
    }

    @Override
    public void onError(Progress progress) {
        Log.v(TAG,"download error:"+progress.toString());
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.v(TAG,"download finish:"+progress.toString());
    }

    @Override
    public void onProgress(Progress progress) {
        Log.v(TAG,"download onProgress:"+progress.toString());
    }

    @Override
    public void onRemove(Progress progress) {
        Log.v(TAG,"onRemove:"+progress.toString());
    }

    @Override
    public void onPause(Progress progress) {
        Log.v(TAG,"download onPause:"+progress.toString());
    }


}
