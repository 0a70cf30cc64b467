/*
 * Removes stale files from the "wl_arm_trans" directory under the app cache directory on a
 * background task. startClear queues clearTransCache through AsyncTask.run with the value 101.
 * clearTransCache makes sure the directory exists and passes it to delFile. delFile walks the tree
 * recursively, deleting files older than 24 hours and deleting any directory that is empty when it
 * is visited.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.util.Log;

import app.util.TextBuilder;
import app.sdk.api.ClearStarter;
import app.platform.PlatformSdk;

import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.FileUtils;
import com.eldanex.storage.AsyncTask;
import com.eldanex.storage.TAGUtils;

import java.io.File;

public class ClearCacheDataImpl implements ClearStarter {

    public static final String TAG = TAGUtils.buildLogTAG("ClearCacheData");

    public ClearCacheDataImpl() {
        Log.d(TAG, "create");
    }

    private void clearTransCache() {
        Log.d(TAG, "start clearTransCache");
        Context application = PlatformSdk.mApplication;
        File file = new File(application.getCacheDir(), "wl_arm_trans");
        // Creating the directory first means listFiles has a directory to read; if it was just
        // created it is empty and delFile deletes it again.
        FileUtils.createOrExistsDir(file);
        delFile(file);
    }

    private void delFile(File file) {
        Log.d(TAG, "will delFiles in " + file);
        if (null == file) {
            return;
        }
        File[] files = file.listFiles();
        //文件夹为空，则需要删除
        if (null == files || files.length <= 0) {
            boolean del = false;
            try {
                del = file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, TextBuilder.newBuilder("dir [").append(file.getAbsolutePath()).append("] is empty dir").append(" ，del=").append(del).toString());
            return;
        }
        //不为空，则依次遍历调用
        for (File temp : files) {
            //判断是否为文件
            if (temp.isFile()) {
                //调用删除文件操作
                //System.currentTimeMillis() - f.lastModified() 如果这个文件最后一次修改时间在当前时间的24小时内，则保留，不删除
                if (System.currentTimeMillis() - temp.lastModified() > (1000 * 60 * 60 * 24)) {
                    boolean del = false;
                    try {
                        del = temp.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, TextBuilder.newBuilder("will delete [").append(temp.getAbsolutePath()).append("],delete=").append(del).toString());
                } else {
                    LogUtils.d(TAG, TextBuilder.newBuilder("this file [").append(temp.getAbsolutePath()).append("] will still cached").toString());
                }
            } else if (temp.isDirectory()) {
                //递归调用--对文件夹进行处理
                delFile(temp);
            } else {
                Log.d(TAG, TextBuilder.newBuilder("delFile: unknow file ").append(temp.getAbsolutePath()).toString());
            }
        }
    }

    @Override
    public void startClear() {
        // The work runs off the caller's thread, so startClear returns before any file is touched.
        AsyncTask.run(new Runnable() {
            @Override
            public void run() {
                clearTransCache();
            }
        }, 101);
    }
}
