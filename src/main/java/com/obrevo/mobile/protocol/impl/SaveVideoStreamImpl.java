/*
 * Records the video buffers passed to saveVideoStream into files under the
 * wl_plugins/saveVideoStream directory. A call to openOrClose(true) starts recording, which first
 * waits for a buffer that activity.isFrame accepts. From then on each buffer is either appended to
 * one timestamp-named file kept open across calls, or written to its own numbered file in a
 * timestamp-named folder. A call to openOrClose(false) or close() ends the session, closing the
 * open file and resetting the frame numbering.
 */
package com.obrevo.mobile.protocol.impl;

import android.util.Log;
import android.widget.Toast;

import app.game.StreamSdk;

import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.FileUtils;
import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.eldanex.storage.TAGUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class SaveVideoStreamImpl implements SaveVideoStreamProtocol {
    public static final String TAG = TAGUtils.buildLogTAG("SaveVideoStream");
    /**
     * 等待I帧保存
     **/
    public boolean saveNeedIframe = false;
    public boolean save = false;


    /*是否将数据流保存为一帧帧的帧*/
    public boolean saveAsFrame = false;
    /*保存视频流的帧的路径*/
    public File saveAsFrameDir;
    public RandomAccessFile mRandomAccessFile;
    public SimpleDateFormat mSimpleDateFormat;
    public String filePath;
    /**
     * 当前帧数
     **/
    public long asFrameIndex = 0;

    public SaveVideoStreamImpl(){
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.d(TAG,"默认是否savevideoStream:" + save);
    }


    public void saveVideoStream(byte[] data, GameActivity activity) {
        // This log runs for every buffer, even when recording is off.
        if(activity.isFrame(data)){
            Log.e(TAG,"----------------------is I frame:" + data.length);
        }

        if (!save) {
            return;
        }
        if (saveNeedIframe) {
            Log.w(TAG, "need Iframe to save");
            if (activity.isFrame(data)) {
                saveNeedIframe = false;
            } else {
                return;
            }
        }
        File file = null;
        File dirFile = FileUtils.getParentDir(StreamSdk.context, "wl_plugins/saveVideoStream");

        // The timestamp name is computed on every call but used only when the folder or the single
        // file is first created.
        String fileName = mSimpleDateFormat.format(System.currentTimeMillis());
        String extension = "";
        // A video_codec value of 21 selects the .H265 extension; every other value gets .H264.
        if (GameActivity.m_GameInfo.video_codec == 21) {
            extension = ".H265";
        } else {
            extension = ".H264";
        }
        if (saveAsFrame) {
            if (saveAsFrameDir == null) {
                saveAsFrameDir = new File(dirFile, fileName);
            }
            if (!saveAsFrameDir.exists()) {
                saveAsFrameDir.mkdirs();
            }
            // If a file with this index already exists, nothing is written and the index stays the
            // same.
            file = new File(saveAsFrameDir, asFrameIndex + extension);
            if (!file.exists()) {
                try {
                    file.createNewFile();

                    try (RandomAccessFile frameFile = new RandomAccessFile(file, "rw")) {
                        frameFile.write(Arrays.copyOf(data, data.length));
                    }

                    asFrameIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //只在第一次创建RandomAccessFile
            if(mRandomAccessFile == null){
                try {
                    file = new File(dirFile, fileName + extension);
                    if(file.exists()){
                        file.delete();
                    }
                    file.createNewFile();
                    filePath = file.getAbsolutePath();
                    mRandomAccessFile = new RandomAccessFile(file, "rw");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            try {
                mRandomAccessFile.write(Arrays.copyOf(data, data.length));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Resets the frame numbering and the folder so the next session starts a new folder; the toast
     * appears only when a single-file stream was open.
     */
    private void closeRandomAccessFile(){
        asFrameIndex = 0;
        saveAsFrameDir = null;
        try {
            if(mRandomAccessFile != null){
                LogUtils.d(TAG,"closeRandomAccessFile");
                mRandomAccessFile.close();
                mRandomAccessFile = null;
                Toast.makeText(StreamSdk.context,"保存到["+filePath+"]",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void close() {
        // Does nothing unless recording is on, unlike openOrClose(false), which closes in every
        // case.
        if (!save) {
            return;
        }
        save = false;
        //*在退出时关闭文件流
        closeRandomAccessFile();
    }

    @Override
    public void openOrClose(boolean isOpen) {
        LogUtils.d(TAG,"open=" + isOpen);
        // Calling this with true while already recording sets saveNeedIframe again, which pauses
        // writes until the next accepted frame.
        save = isOpen;
        if(save == false){
            closeRandomAccessFile();
        }else{
            saveNeedIframe = true;
        }

    }

    @Override
    public void saveAsFrame(boolean isAsFrame) {
        Log.d(TAG, "保存视频流为逐帧：" + isAsFrame);
        this.saveAsFrame = isAsFrame;
    }
}
