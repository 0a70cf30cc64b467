/*
 * Drives a video decode playback check. init stores the stream, MIME type, surface and callback,
 * and start creates a MediaCodec decoder, resets shared state, starts SendDataThread and then
 * calls the subclass's startCodec. The thread loads the whole stream, cuts it at each 00 00 00 01
 * start code and offers the chunks to mStreamPacketQueue one per 16 ms, then calls playEnd. A
 * main-looper Handler reports mVideoPlayPerformance to the callback every second once
 * senCollectOneSecondsMessage arms it. onDestroy releases the codec, stream and surface, and
 * reStart swaps the stream and replaces the codec before starting again.
 */
package com.eldanex.check_playperformance.checkplay;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.eldanex.check_playperformance.entity.VideoPlayPerformance;
import com.eldanex.check_playperformance.listener.OnCheckPlayCallback;
import com.eldanex.storage.TAGUtils;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频播放测试基类
 */
public abstract class BaseCheckVideoPlay {

    public String TAG = TAGUtils.buildLogTAG(getClass().getSimpleName());

    public String TAG_CODEC = TAGUtils.buildLogTAG("Codec");

    /**
     * Set by playEnd once the send thread has cut the whole stream, and cleared by resetData.
     */
    public boolean isReadVideoEnd = false;

    /**
     * 数据分隔标志  即NAL头的起始码
     * 00 00 00 01
     */
    public byte[] mMarker0 = new byte[]{0, 0, 0, 1};

    public Surface mSurface;

    public InputStream mInputStream;
    public MediaCodec mVideoCodec;
    public VideoPlayPerformance mVideoPlayPerformance;
    public String mMimeType;
    public OnCheckPlayCallback mOnCheckPlayCallback;
    public boolean destroy;
    /**
     * Taken when senCollectOneSecondsMessage first arms the report loop; playEnd measures total
     * play time from it.
     */
    public long startTime;
    /**
     * Concurrent queue: SendDataThread offers chunks on its own thread while resetData and
     * onDestroy clear it from the caller's thread.
     */
    public ConcurrentLinkedQueue<byte[]> mStreamPacketQueue;
    /**
     * Volatile so a running SendDataThread sees when start installs a new one; the old thread's
     * loop ends once this field no longer points to it.
     */
    private volatile SendDataThread mSendDataThread;

    /**
     * Lets senCollectOneSecondsMessage arm the report loop only once per start; resetData clears
     * it.
     */
    public boolean isSend = false;
    /**
     * 开始解码开始时间，用于统计
     */
    public long decodeStartTime = 0L;

    /**
     * 数据放入缓冲区的时间，用于统计
     */
    public long queueInputnanoTime = 0L;

    /**
     * 最大缓存数量
     */
    public int maxCacheNum = 5;

    public static final int COLLECT_ONE_SECONDS_DATA = 289;
    public static final int SLEEP_TIME = 16;
    /**
     * Runs on the main looper, so the callback and resetAvg happen on the main thread. Each
     * COLLECT_ONE_SECONDS_DATA message reposts itself 1000 ms later, so reports repeat about once
     * a second until start, playEnd or onDestroy removes the message; with no callback the loop
     * keeps ticking without resetting averages.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == COLLECT_ONE_SECONDS_DATA) {
                if (mOnCheckPlayCallback != null) {
                    // 将这一秒内的数据回调
                    mOnCheckPlayCallback.onOneSecondsCallback(mVideoPlayPerformance);
                    // 一秒内的平均值统计重置
                    mVideoPlayPerformance.resetAvg();
                }
                // 循环调用,收集一秒数据
                sendEmptyMessageDelayed(COLLECT_ONE_SECONDS_DATA, 1000);
            }
        }
    };

    public void init(InputStream inputStream, String mineType, Surface surface, OnCheckPlayCallback onCheckPlayCallback) {
        this.mInputStream = inputStream;
        this.mMimeType = mineType;
        this.mSurface = surface;
        this.mOnCheckPlayCallback = onCheckPlayCallback;
        mStreamPacketQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Later calls return early until resetData clears isSend. The first report fires 1000 ms after
     * startTime is taken here.
     */
    public void senCollectOneSecondsMessage() {
        if (isSend) {
            return;
        }
        isSend = true;
        startTime = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(COLLECT_ONE_SECONDS_DATA, 1000);
    }

    public void start() {
        // This H.265 support check runs whatever mMimeType is; if it fails, onFailed is posted and
        // nothing else starts.
        if (!CheckVideoPlayUtils.isCanUseH265Codec()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mOnCheckPlayCallback.onFailed("不支持[video/hevc]");
                }
            });
            return;
        }
        try {
            // An existing codec is reused, which is why reStart stops it first to get a new one. A
            // creation error is only logged and then reported by the null check below.
            if (null == mVideoCodec) {
                mVideoCodec = MediaCodec.createDecoderByType(mMimeType);
            }
        } catch (Exception e) {
            Log.e(TAG, "create codec error:" + e.toString());
        }

        if (null == mVideoCodec) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mOnCheckPlayCallback.onFailed("不支持[" + mMimeType + "]");
                }
            });
            return;
        }

        // resetData must run before the new SendDataThread starts, since the thread stops as soon
        // as it sees destroy set, and a fresh VideoPlayPerformance is in place before startCodec
        // runs.
        try {
            Log.d(TAG, "start play");
            // 初始化base数据
            resetData();

            // 初始化统计器
            mVideoPlayPerformance = new VideoPlayPerformance();
            mVideoPlayPerformance.setMimeType(mMimeType);

            // 移除 统计
            mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
            // 启动发送数据的线程--将流源源不断的放入到一个队列中
            mSendDataThread = new SendDataThread();
            mSendDataThread.start();

            // 子类初始化codec，并启动codec
            startCodec();

        } catch (Exception e) {
            Log.e(TAG, "decode error:" + e.toString());
            mOnCheckPlayCallback.onFailed("play Fail:" + e.toString());
        }
    }

    /**
     * 启动codec
     */
    public abstract void startCodec();

    /**
     * codec停止后初始化状态
     */
    private void resetData() {
        Log.d(TAG, "resetData");
        // 清空数据
        mStreamPacketQueue.clear();
        // 重置starttime，等待第一帧数据后在开始赋值
        startTime = 0;
        // 重置销毁状态
        destroy = false;
        // 重置发送状态
        isSend = false;
        // 重置看视频结束状态
        isReadVideoEnd = false;

        queueInputnanoTime = 0;
    }

    /**
     * 释放资源，停止播放
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        destroy = true;
        mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
        mStreamPacketQueue.clear();
        // 停止
        stopVideoCodec();

        // 关闭流
        closeInputStream();

        try {
            mSurface.release();
            mSurface = null;
        } catch (Exception e) {
            Log.e(TAG, "release surface error:" + e.toString());
        }
    }

    private void stopVideoCodec() {
        if (mVideoCodec != null) {
            Log.d(TAG, "stopVideoCodec");
            mVideoCodec.stop();
            mVideoCodec.release();
            mVideoCodec = null;
        }
    }

    /**
     * 关闭文件流
     */
    private void closeInputStream() {
        // Returns early once closed: the field is nulled after a successful close, so both the
        // send thread and onDestroy can call this.
        if (null == mInputStream) {
            return;
        }
        try {
            Log.d(TAG, "closeInputStream");
            mInputStream.close();
            mInputStream = null;
        } catch (Exception e) {
            Log.e(TAG, "close stream error:" + e.toString());
        }
    }

    /**
     * 初始化mediaformat
     *
     * @return mediaFormat
     */
    public MediaFormat initMediaFormat() {
        // Model and brand are lowercased so the substring checks ignore case; for example a model
        // of Pixel 7 becomes pixel 7 and gets 1920x1080, while any unlisted model gets 1280x720.
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.trim().toLowerCase();
        Log.e(TAG, "model----->>" + model + "  brand----->>" + brand);
        MediaFormat mediaFormat;
        if (model.contains("pixel") || model.contains("vivo x9") || model.contains("m2011k2c") || model.contains("mitv")) {
            mediaFormat = MediaFormat.createVideoFormat(mMimeType, 1920, 1080);
        } else {
            mediaFormat = MediaFormat.createVideoFormat(mMimeType, 1280, 720);
        }
        // A plain substring test: any model or brand containing mi, including one that matched
        // mitv above, gets the low-delay key.
        if (model.contains("mi") || brand.contains("mi")) {
            mediaFormat.setInteger("video-lowdelay-mode", 1);
        }

        // The low-latency key is set only from API 30.
        if (Build.VERSION.SDK_INT >= 30) {
            mediaFormat.setInteger("low-latency", 1);
        }

        if (CheckVideoPlayUtils.isHUAWEI()
                && !model.contains("duk-al20")
                && !model.contains("hwi-al00")) {
            mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
            mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
        }

        return mediaFormat;
    }

    /**
     * 获取原始数据
     */
    protected class SendDataThread extends Thread {

        public SendDataThread() {
        }

        @Override
        public void run() {
            super.run();
            // 获取完整的视频流
            byte[] streamVideoAll = null;
            try {
                // The whole stream is read into memory before chunking; a read error leaves the
                // array null and leads to the posted failure.
                streamVideoAll = CheckVideoPlayUtils.getBytes(mInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (streamVideoAll == null || streamVideoAll.length == 0) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOnCheckPlayCallback.onFailed("获取视频流失败");
                    }
                });
                return;
            }

            int length = (streamVideoAll.length);
            // 起始帧
            int nextFrameStart = 0;

            // 开始分帧
            long ss = System.currentTimeMillis();
            while (!destroy && mSendDataThread == this) {
                if (length == 0 || nextFrameStart >= length) {
                    closeInputStream();
                    playEnd();
                    return;
                }

                //寻找分隔符，返回值是第一个子串的首字符位置
                int endFrame = CheckVideoPlayUtils.KMPMatch(mMarker0, streamVideoAll, nextFrameStart + 2, length);

                // The search above starts at nextFrameStart + 2, so the start code opening the
                // current chunk is not found again. Example: bytes 00 00 00 01 AA BB 00 00 00 01
                // CC (length 11) give a first chunk of 6 bytes ending before index 6; the next
                // search finds nothing, so endFrame becomes 11 and the last chunk is the 5 bytes
                // from index 6.
                if (endFrame == -1) { //如果没有找到新的分隔符，就读取剩下的所有数据
                    endFrame = length;
                }

                byte[] bytes = new byte[endFrame - nextFrameStart];
                // 将数据封装到视频对象中
                System.arraycopy(streamVideoAll, nextFrameStart, bytes, 0, bytes.length);
                // 重设起始帧
                nextFrameStart = endFrame;
                // Each chunk keeps its own leading start code, since it runs from one marker up to
                // the next. The sleep below paces output at one chunk per 16 ms, about 62 per
                // second.
                mStreamPacketQueue.offer(bytes);
                // 延迟16ms - 模拟帧率 60帧/s
                SystemClock.sleep(SLEEP_TIME);
            }
            Log.d(TAG, "加入队列耗时=" + (System.currentTimeMillis() - ss));
        }
    }

    /**
     * 视频读取结束
     */
    public void playEnd() {
        // Called on the send thread: it stops the report loop and marks the end here, while the
        // final report and its total play time are computed later on the main thread.
        mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
        // 设置视频读取完毕状态
        isReadVideoEnd = true;
        // 将播放时间回调
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mVideoPlayPerformance.setTotalPlayTime(System.currentTimeMillis() - startTime);
                mOnCheckPlayCallback.onPlayEnd(mVideoPlayPerformance);
            }
        });
    }

    /**
     * Stopping the codec first makes start create a new one; start then resets state and installs
     * a new send thread, which makes the old one exit.
     */
    public void reStart(InputStream mInputStream) {
        Log.d(TAG, "restart");
        this.mInputStream = mInputStream;
        this.stopVideoCodec();
        start();
    }

    public final void runOnMainThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Deprecated
    public class VideoStreamPacket {
        public byte[] frame;
        /**
         * 接收到数据的时间
         */
        public long receiveFrameTimeMills;

        /**
         * 放入缓冲区时间
         */
        public long enqueueDecoderTimeMills;

        public VideoStreamPacket(long receiveFrameTimeMills, byte[] frame) {
            this.receiveFrameTimeMills = receiveFrameTimeMills;
            this.frame = frame;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || VideoStreamPacket.class != obj.getClass()) {
                return false;
            }

            VideoStreamPacket videoStreamPacket = (VideoStreamPacket) obj;
            // receiveFrameTimeMills is not part of equality, and frames compare by content through
            // Arrays.equals.
            return enqueueDecoderTimeMills == videoStreamPacket.enqueueDecoderTimeMills && Arrays.equals(frame, videoStreamPacket.frame);
        }

        @Override
        public String toString() {
            return "GameStreamPacket{" +
                    "frame=" + Arrays.toString(frame) +
                    ", receiveFrameTimeMills=" + receiveFrameTimeMills +
                    ", enqueueDecoderTimeMills=" + enqueueDecoderTimeMills +
                    '}';
        }
    }
}
