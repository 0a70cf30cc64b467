/*
 * Feeds queued stream packets to a MediaCodec decoder through asynchronous callbacks and records
 * decode, render and timing figures in the shared performance object. mVideoCodec and mSurface
 * must already be set when startCodec runs, and the callback is attached before configure, as
 * asynchronous mode requires. Input callbacks pull from mStreamPacketQueue. Output callbacks
 * render or drop each frame depending on how far that queue has backed up. Both sides stop acting
 * once isReadVideoEnd is set.
 */
package com.eldanex.check_playperformance.checkplay;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.eldanex.storage.TAGUtils;

import java.nio.ByteBuffer;

/**
 * Android API 21 以上使用异步模式播放
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CheckVideoPlayAbove21 extends BaseCheckVideoPlay {

    public CheckVideoPlayAbove21() {
        super();
        TAG = TAGUtils.buildLogTAG("CheckPlayAbove21");
        Log.d(TAG, "create");
    }

    @Override
    public void startCodec() {
        mVideoCodec.setCallback(new CodecCallback());
        // The flag value is chosen by isAndroidBox. Callbacks start arriving only after start.
        mVideoCodec.configure(initMediaFormat(), mSurface, null, CheckVideoPlayUtils.isAndroidBox() ? 2 : 0);
        mVideoCodec.start();
    }

    private class CodecCallback extends MediaCodec.Callback {

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            // Once reading has ended, the buffer index is not queued, so the codec gets no more
            // input from here on.
            if (isReadVideoEnd) {
                Log.w(TAG, "play end");
                return;
            }
            try {
                // 首次不一定有数据
                if (decodeStartTime == 0) {
                    // This is set only while the field is zero, and the output callback clears it
                    // after each frame. The next input after a decoded frame therefore starts a
                    // new timing.
                    decodeStartTime = System.currentTimeMillis();
                }
                // 取数据
                byte[] buffer = mStreamPacketQueue.poll();
                if (buffer == null) {
                    // 队列为空时提交空数据
                    buffer = new byte[0];
                }
                ByteBuffer byteBuffer = codec.getInputBuffer(index);
                // clear resets position and limit, so the packet is written from offset 0,
                // matching the offset passed to queueInputBuffer.
                byteBuffer.clear();
                byteBuffer.put(buffer, 0, buffer.length);
                // 时间戳按固定间隔递增
                queueInputnanoTime += 5;
                // Presentation time is in microseconds. Each call adds 5 and multiplies by 1000,
                // so the first three buffers carry 5000, 10000 and 15000 us, whatever the stream's
                // own frame timing.
                codec.queueInputBuffer(index, 0, buffer.length, queueInputnanoTime * 1000, 0);
            } catch (MediaCodec.CryptoException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int outputBufferId, @NonNull MediaCodec.BufferInfo bufferInfo) {
            // Frame successfully decoded, you can now query it.
            if (isReadVideoEnd) {
                Log.w(TAG, "play end");
                return;
            }
            try {
                // 延迟检测
                senCollectOneSecondsMessage();
                // 解码帧自增
                mVideoPlayPerformance.addDecodeCount();
                // 渲染帧
                if (mStreamPacketQueue.size() > maxCacheNum) {
                    // 丢包处理 快速消费解码数据
                    Log.e(TAG, "\u4e22\u5e27 ------>>> \u5f53\u524d\u7f13\u5b58\u961f\u5217\u957f\u5ea6 -----\u300b\u300b" + mStreamPacketQueue.size());
                    codec.releaseOutputBuffer(outputBufferId, false);
                } else {
                    // 帧暂停时间
                    mVideoPlayPerformance.setFrameStayTime(0);
                    mVideoPlayPerformance.addRenderCount();
                    // The long overload renders the frame to the surface given to configure.
                    codec.releaseOutputBuffer(outputBufferId, 0L);
                }
                // 返回首帧的解码时长
                if (decodeStartTime > 0) {
                    mVideoPlayPerformance.setDecodeTime((int) (System.currentTimeMillis() - decodeStartTime));
                    decodeStartTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the try block failed, so the elapsed time since startTime is
            // updated on each output callback before the end flag is set.
            mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, MediaCodec.CodecException e) {
            // Errors are only logged. The codec is not stopped or reset here.
            Log.e(TAG, e.toString());
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        }

    }

}
