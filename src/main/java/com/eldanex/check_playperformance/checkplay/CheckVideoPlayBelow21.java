/*
 * Drives the decoder in synchronous mode with two worker threads. One copies packets from
 * mStreamPacketQueue into dequeued input buffers, and the other drains decoded frames and either
 * renders or drops them. Both loops run until mVideoCodec is null or destroy is set, or until
 * isReadVideoEnd ends the thread. They share decodeStartTime, queueInputnanoTime and the
 * performance counters without locking. The threads are started only after configure and start,
 * because dequeue calls need a started codec.
 */
package com.eldanex.check_playperformance.checkplay;

import android.media.MediaCodec;
import android.util.Log;

import com.eldanex.storage.TAGUtils;

import java.nio.ByteBuffer;

/**
 * Android API 21 以下使用同步模式播放
 */
public class CheckVideoPlayBelow21 extends BaseCheckVideoPlay {

    /**
     * This object is reused by every dequeueOutputBuffer call, and only the output thread touches
     * it.
     */
    private MediaCodec.BufferInfo mBufferInfo;

    public CheckVideoPlayBelow21() {
        super();
        TAG = TAGUtils.buildLogTAG("CheckPlayBelow21");
        Log.d(TAG, "create");
        mBufferInfo = new MediaCodec.BufferInfo();
    }

    @Override
    public void startCodec() {
        mVideoCodec.configure(initMediaFormat(), mSurface, null, CheckVideoPlayUtils.isAndroidBox() ? 2 : 0);
        mVideoCodec.start();
        // Input and output run on separate threads, so waiting on one side does not block the
        // other.
        new DequeueInputThread().start();
        new DequeueOutputThread().start();
    }

    private class DequeueOutputThread extends Thread {
        @Override
        public void run() {
            super.run();
            // mVideoCodec and destroy are read again on each pass, so clearing either one stops
            // the loop after the current iteration.
            while (mVideoCodec != null && !destroy) {
                if (isReadVideoEnd) {
                    Log.w(TAG, "play end");
                    return;
                }
                try {
                    // The timeout is 50 microseconds. A negative index (no buffer ready, or a
                    // format or buffer change notice) skips the inner loop, and the outer loop
                    // tries again.
                    int outIndex = mVideoCodec.dequeueOutputBuffer(mBufferInfo, 50);
                    // Every ready output buffer is drained before control returns to the checks
                    // above.
                    while (outIndex >= 0) {
                        // 获取解码后的视频数据
                        // 延迟检测
                        senCollectOneSecondsMessage();
                        // 解码帧自增
                        mVideoPlayPerformance.addDecodeCount();
                        // 渲染帧
                        if (mStreamPacketQueue.size() > maxCacheNum) {
                            // 丢包处理 快速消费解码数据
                            Log.e(TAG, "\u4e22\u5e27 ------>>> \u5f53\u524d\u7f13\u5b58\u961f\u5217\u957f\u5ea6 -----\u300b\u300b" + mStreamPacketQueue.size());
                            mVideoCodec.releaseOutputBuffer(outIndex, false);
                        } else {
                            // 帧暂停时间
                            mVideoPlayPerformance.setFrameStayTime(0);
                            mVideoPlayPerformance.addRenderCount();
                            // true renders the frame to the surface passed to configure.
                            mVideoCodec.releaseOutputBuffer(outIndex, true);
                        }
                        // 返回首帧的解码时长
                        if (decodeStartTime > 0) {
                            mVideoPlayPerformance.setDecodeTime((int) (System.currentTimeMillis() - decodeStartTime));
                            decodeStartTime = 0;
                        }
                        outIndex = mVideoCodec.dequeueOutputBuffer(mBufferInfo, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is updated on every pass of the outer loop, even when no frame was ready.
                mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
            }
        }
    }

    private class DequeueInputThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (mVideoCodec != null && !destroy) {
                if (isReadVideoEnd) {
                    Log.w(TAG, "play end");
                    return;
                }
                try {
                    // Box devices poll without waiting (timeout 0). Other devices wait up to 50
                    // microseconds for a free input buffer.
                    int inIndex = mVideoCodec.dequeueInputBuffer(CheckVideoPlayUtils.isAndroidBox() ? 0 : 50);
                    if (inIndex >= 0) {
                        byte[] data = mStreamPacketQueue.poll();
                        if (data == null) {
                            // 队列为空时提交空数据
                            data = new byte[0];
                        }
                        // 首次不一定有数据
                        if (decodeStartTime == 0) {
                            decodeStartTime = System.currentTimeMillis();
                        }
                        // This uses the older buffer-array API, so the input buffer is taken from
                        // the array by index.
                        ByteBuffer byteBuffer = mVideoCodec.getInputBuffers()[inIndex];
                        byteBuffer.clear();
                        byteBuffer.put(data, 0, data.length);
                        // 时间戳按固定间隔递增
                        queueInputnanoTime += 5;
                        // Timestamps grow by 5000 us per queued buffer, zero-length buffers
                        // included.
                        mVideoCodec.queueInputBuffer(inIndex, 0, data.length, queueInputnanoTime * 1000, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
            }
        }
    }

}
