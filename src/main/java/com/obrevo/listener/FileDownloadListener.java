/*
 * Logs the lifecycle of a file download through the DownloadListener callbacks: start, progress,
 * error, finish and pause each write a log line, and removal does nothing. Progress is logged only
 * while the current fraction lies inside one of three fixed windows set up in the constructor, so
 * a long download logs a few bursts rather than every update.
 */
package com.obrevo.listener;

import android.graphics.PointF;
import android.util.Log;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.DownloadListener;
import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.TAGUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadListener extends DownloadListener {
    public static final String TAG = TAGUtils.buildLogTAG("FileDownload");
    /**
     * Each PointF is an inclusive fraction window, with x as the lower bound and y as the upper
     * bound.
     */
    public List<PointF> showProgressLogList = new ArrayList<>();

    public FileDownloadListener(Object tag) {
        super(tag);
        showProgressLogList.add(new PointF(0.1f, 0.2f));
        showProgressLogList.add(new PointF(0.4f, 0.5f));
        showProgressLogList.add(new PointF(0.7f, 0.8f));
    }

    @Override
    public void onStart(Progress progress) {
        Log.v(TAG, "download start");
    }

    @Override
    public void onProgress(Progress progress) {
        float fraction = progress.fraction;
        for(PointF one:showProgressLogList){
            // For example, fraction 0.45 falls in 0.4–0.5 and logs, while 0.3 matches no window;
            // the windows don't overlap, so one update logs at most once.
            if(fraction>=one.x && fraction<=one.y){
                LogUtils.v(TAG, "download progress:"+ progress.toString());
            }
        }
    }

    @Override
    public void onError(Progress progress) {
        Log.e(TAG, "download error:" + progress.toString());
        // When there is no exception, this second line logs an empty message.
        Log.e(TAG, (progress.exception==null?"":progress.exception.toString()));
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.v(TAG, "download finish:" + progress.toString());
    }

    @Override
    public void onRemove(Progress progress) {

    }

    @Override
    public void onPause(Progress progress) {
        LogUtils.v(TAG, "download onPause:" + progress.toString());
    }
}
