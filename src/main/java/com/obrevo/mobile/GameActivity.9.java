package com.obrevo.mobile;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;

import app.game.GameHandler;
import app.input.NalUtils2;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.FrameFileType;
import com.obrevo.mobile.entity.RequestIFrameTypeEnum;
import com.obrevo.mobile.utils.OutputFrameUtils;
import com.eldanex.storage.TAGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    public long lastPixel;

    //协议转码 buffer
    public static ConcurrentLinkedQueue<byte[]> bufferQueue;
    public static ConcurrentLinkedQueue<Integer> indexQueue;

    //视频解码
    public static MediaFormat videoFormat;
    public static MediaCodec m_VDecoder;      //硬解码器
    public static MediaCodec.BufferInfo info;      //用于描述解码得到的byte[]数据的相关信息

    public static Handler mHandler;

    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    public static GameHandler m_GameHandler = null;

    public static boolean isOneCodecFps = false;

    public static long oneCodeFpsTime = 0;

    public static boolean mIsStarted = false;
    public static boolean isPlaying = false;
    public static boolean isRunning = false;

    public static long decodeStartTime = 0;
    public static long decodeEndTime = 0;

    public static int decodecNum = 0;
    public static int renderFps = 0;
    public static int maxCacheNum = 5; //buffer缓存队列的最大长度
    public static final String TAG_CODEC = TAGUtils.buildLogTAG("codec");

    private class CodecThread extends Thread {

        public CodecThread() {
            super("CodecThread");
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Restarts frame numbering for each decode session.
            if (saveOutputFrameFile) {
                outputFrameCount = 0;
            }
            try {
                if (m_VDecoder != null) {
                    decode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when decode throws, so the dump file is always flushed and closed.
                if (outputYuvFos != null) {
                    try {
                        outputYuvFos.flush();
                        outputYuvFos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputYuvFos = null;
                }
                outputFrameDir = null;

                Log.w("WLINK_ZennoRio", "解码结束,outputFrameCount=" + outputFrameCount);
            }
        }

        @SuppressLint("NewApi")
        private void decode() {
            Log.d(GameActivity.TAG_CODEC, "start output decode");
            // Clearing either mIsStarted or isPlaying ends the thread.
            while (mIsStarted && isPlaying) {
                try {
                    if (m_VDecoder == null) {
                        SystemClock.sleep(3);
                        continue;
                    }

                    //得到当前有效的输出缓存的下标（可用缓存队列的首地址）timeoutUs-等待时间
                    int outIndex = m_VDecoder.dequeueOutputBuffer(info, 60);
                    while (outIndex >= 0) {
                        if (!openDetectOperateDelay) { //更新渲染buffer

                            decodecNum++;
                            decodeFrameCount++;
                            // Output is dropped once more than maxCacheNum + 1 input packets are
                            // waiting, e.g. 7 or more with the default 5. The buffer goes back to
                            // the codec unrendered so the decoder can keep up with the backlog.
                            if(bufferQueue.size()>maxCacheNum+1){
                                Log.e("WLINK_ZennoRio", "丢帧 ------>>> 当前缓存队列长度 -----》》" + bufferQueue.size());
                                m_VDecoder.releaseOutputBuffer(outIndex, false);
                            } else {
                                //直接渲染到Surface时使用不到outputBuffer
                                if (isUseDoframe) {
                                    // indexQueue holds at most indexQueueMaxCache output indices
                                    // for doFrame. The oldest is released unrendered so the codec
                                    // gets its buffer back before the new index is queued.
                                    if (indexQueue.size() >= indexQueueMaxCache) {
                                        Integer old = indexQueue.poll();
                                        if (old != null) {
                                            Log.e("WLINK_ZennoRio", "doFrame 丢帧 ------>>> bufferSize：" + bufferQueue.size() + " indexSize：" + indexQueue.size() + " indexQueueCount：" + indexQueueMaxCache);
                                            m_VDecoder.releaseOutputBuffer(old, false);
                                        }
                                    }
                                    indexQueue.offer(outIndex);
                                } else {
                                    // From API 21 the timestamp overload is used with 0. Older
                                    // devices use the boolean overload to render.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        m_VDecoder.releaseOutputBuffer(outIndex, 0);
                                    } else {
                                        m_VDecoder.releaseOutputBuffer(outIndex, true);
                                    }
                                    renderFps++;
                                }
                                renderFrameCount++;
                            }
                            // decodeStartTime is reset to 0 after one reading, so decodeEndTime
                            // holds the ms to the first output after each start mark.
                            if (outIndex >= 0 && decodeStartTime > 0) { //获得解码完成时间
                                decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                                decodeStartTime = 0;
                            }

                        } else { //检测操作延迟
                            try {
                                ByteBuffer outputBuffer = m_VDecoder.getOutputBuffer(outIndex);

                                outputBuffer.position(info.offset);
                                outputBuffer.limit(info.offset + info.size);
                                byte[] yuv = new byte[outputBuffer.remaining()];
                                outputBuffer.get(yuv);
                                // Samples the middle byte only, e.g. 1000 bytes reads index 500. A
                                // lastPixel of 0 counts as unset, so a zero sample re-seeds it
                                // instead of logging a change.
                                long pixel = yuv[yuv.length >> 1];
                                if (lastPixel == 0) {
                                    lastPixel = pixel;
                                }
                                if (lastPixel != pixel) {
                                    lastPixel = pixel;
                                    Log.w("WLINK_ZennoRio", "检测到图片内容改变！");
                                }
                                //如果需要保存帧
                                if (saveOutputFrameFile) {
                                    initOutputFrame();
                                    outputFrameCount++;
                                    Image image = m_VDecoder.getOutputImage(outIndex); //此方法若返回null 可能配置了Surface
                                    if (image != null) {
                                        if (frameFileType != null) {
                                            // Maps by enum ordinal: 0 dumps I420, 1 dumps NV21 and
                                            // 2 writes one JPEG per frame. Reordering
                                            // FrameFileType changes which output is written.
                                            switch (frameFileType.ordinal()) {
                                                case 0:
                                                    byte[] bytes = OutputFrameUtils.getDataFromImage(image, FrameFileType.I420);
                                                    OutputFrameUtils.dumpFile(outputYuvFos, bytes);
                                                    break;
                                                case 1:
                                                    byte[] i420Bytes = OutputFrameUtils.getDataFromImage(image, FrameFileType.NV21);
                                                    OutputFrameUtils.dumpFile(outputYuvFos, i420Bytes);
                                                    break;
                                                case 2:
                                                    // outputFrameCount is incremented before this, so
                                                    // the first file is frame_000001.jpg.
                                                    String path = outputFrameDir + "/" + String.format("frame_%06d.jpg", outputFrameCount);
                                                    OutputFrameUtils.compressToJpeg(path, image);
                                                    break;
                                            }
                                        }
                                        image.close();
                                    } else {
                                        Log.w("WLINK_ZennoRio", "Image为null，可能配置了Surface！！！");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // In delay-detection mode the frame is still rendered after sampling,
                            // even if sampling threw.
                            m_VDecoder.releaseOutputBuffer(outIndex, true);
                        }

                        // Drains every ready output. Any negative code, such as try-again or
                        // format-changed, ends the inner loop.
                        outIndex = m_VDecoder.dequeueOutputBuffer(info, 60);
                    }

                    // 无可用输出时读取输出格式, 更新视频宽高(优先使用裁剪区域)
                    MediaFormat outputFormat = m_VDecoder.getOutputFormat();
                    int width = outputFormat.getInteger("width");
                    if (outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-right")) {
                        // Crop bounds are inclusive, so crop-left 0 and crop-right 1919 give 1920.
                        width = outputFormat.getInteger("crop-right") + 1 - outputFormat.getInteger("crop-left");
                    }
                    int height = outputFormat.getInteger("height");
                    if (outputFormat.containsKey("crop-top") && outputFormat.containsKey("crop-bottom")) {
                        height = outputFormat.getInteger("crop-bottom") + 1 - outputFormat.getInteger("crop-top");
                    }
                    // Falls back to the full coded size when the crop gives a non-positive size.
                    if (width > 0 && height > 0) {
                        m_GameInfo.video_width = width;
                        m_GameInfo.video_height = height;
                    } else {
                        m_GameInfo.video_width = m_VDecoder.getOutputFormat().getInteger("width");
                        m_GameInfo.video_height = m_VDecoder.getOutputFormat().getInteger("height");
                    }
                    // Format changes arrive as a negative index, so they are only seen here after
                    // the drain loop. 6090 is sent once per isOneCodecFps reset with the ms since
                    // oneCodeFpsTime. 6117 is sent only when the size string differs from the last
                    // one.
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        if (!isOneCodecFps) {
                            isOneCodecFps = true;
                            long now = System.currentTimeMillis();
                            handleUIRequest(6090, "" + (now - oneCodeFpsTime), 0);
                        }
                        String widthHeight = m_GameInfo.video_width + "x" + m_GameInfo.video_height;
                        if (!TextUtils.equals(lastDecodeFrameWidthHeight, widthHeight)) {
                            Log.e(GameActivity.TAG_CODEC, "CU_android 视频帧 --> 宽 = " + m_GameInfo.video_width + "  高 = " + m_GameInfo.video_height);
                            handleUIRequest(6117, widthHeight, 0);
                        }
                        lastDecodeFrameWidthHeight = widthHeight;
                    }
                    // Clearing isPlaying ends both this loop and the input loop after the current
                    // pass, before the codec reset is posted.
                    if (isArea) {
                        isArea = false;
                        isPlaying = false;
                        postResetCodec();
                        handleUIRequest(6117, m_GameInfo.video_width + "x" + m_GameInfo.video_height, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    reportOutputBufferError(e, "from CodecThread");
                }

                // The 3 ms sleep keeps the loop from spinning while no output is ready.
                SystemClock.sleep(3);
            }
            Log.d(GameActivity.TAG_CODEC, "end output decode");
        }
    }

    public String lastDecodeFrameWidthHeight = "";

    private class DecodeThread extends Thread {

        public DecodeThread() {
            super("DecodeThread");
        }

        @Override
        public void run() {
            Log.d(GameActivity.TAG_CODEC, "start input codec");
            while (mIsStarted && isPlaying) {

                if (m_VDecoder != null) {
                    if (bufferQueue != null && bufferQueue.size() > 0) {

                        //积压过多时请求I帧, 并丢弃到下一个关键帧为止
                        if (bufferQueue.size() > 20) {
                            if (!isDelete) {
                                requestIFrame(RequestIFrameTypeEnum.java_drop_frame);
                            }
                            isDelete = true;
                        } else {
                            isDelete = false;
                        }

                        // The entry is only peeked. Every continue below returns to the loop head
                        // without the 3 ms sleep, so drops run back to back.
                        final byte[] data = bufferQueue.peek(); //取首位不移除
                        if (data != null) {
                            if (isFrame(data)) {
                                try {
                                    // For codec 18, csd-0 and csd-1 are updated only when both SPS
                                    // and PPS are found. Otherwise, parameter sets are searched
                                    // only in the first 200 bytes and placed in csd-0.
                                    if (m_GameInfo.video_codec == 18) {
                                        byte[] sps = NalUtils2.H264NalReader.extractSps(data);
                                        byte[] pps = NalUtils2.H264NalReader.extractPps(data);
                                        if (pps != null && sps != null) {
                                            videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                                            videoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                                        }
                                    } else {
                                        byte[] csd = NalUtils2.HevcParamSetReader.extractParameterSets(data, 0, Math.min(data.length, 200));
                                        if (csd != null && csd.length > 0) {
                                            videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (isDelete) {
                                if (!isFrame(data)) {
                                    deleting = true;
                                    bufferQueue.poll(); //移除首位
                                    continue;
                                }
                            } else {
                                // deleting outlasts the backlog: dropping continues until the next
                                // entry for which isFrame is true, so input resumes at such an
                                // entry.
                                if (deleting) {
                                    if (!isFrame(data)) {
                                        bufferQueue.poll(); //移除首位
                                        continue;
                                    }
                                    deleting = false;
                                }
                            }

                            bufferQueueToQueueInput();
                        } else {
                            if (bufferQueue.size() > 0 && bufferQueue.peek() == null) {
                                bufferQueue.poll(); //移除首位
                            }
                        }
                    }

                    SystemClock.sleep(3);
                }
            }
            Log.d(GameActivity.TAG_CODEC, "end input codec");
        }

    }


    public boolean isArea = false;
    public boolean openDetectOperateDelay = false; //开启检测操作延迟

    //是否需要保存帧
    public boolean saveOutputFrameFile = false;

    //保存输出帧文件的路径
    public File outputFrameDir;
    public FrameFileType frameFileType = FrameFileType.I420;
    public int outputFrameCount;


    public boolean isUseDoframe = false;
    public int indexQueueMaxCache = 5; //index存储队列最大长度
    public static int decodeFrameCount = 0;
    public static int renderFrameCount = 0;

    public FileOutputStream outputYuvFos;

    public boolean isDelete = false;
    public boolean deleting = false;

    /**
     * Sends the resize command once a second while connected. The fourth run sends message 30011
     * to m_GameHandler and stops rescheduling, unless the runnable was removed from mHandler
     * earlier.
     */
    private class ResizeRetryRunnable implements Runnable {
        public String resizeJson;
        public int currResizeCount = 0; //当前resize重试次数

        public ResizeRetryRunnable(String resizeInfo) {
            resizeJson = resizeInfo;
            currResizeCount = 0;
        }

        @Override
        public void run() {
            Log.d("WLINK_ZennoRio", "resize ResizeRetryRunnable -----run: ");
            currResizeCount++;
            // The count is incremented first, so runs 1 to 3 send and run 4 reports failure.
            if (currResizeCount > 3) {
                Handler handler = m_GameHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage(30011);
                    msg.obj = "resize失败，重试3次还是失败";
                    msg.sendToTarget();
                }
                return;
            }

            if (isRunning) { //已连接时才发送resize
                AndroidCmd(CMDEnum.ReSize.callCmd, resizeJson, "", "");
            } else {
                Log.w("WLINK_ZennoRio", "resize must be after connect!!! ");
            }
            // Reposts itself even after a successful send. Only the count limit ends the cycle
            // here.
            mHandler.postDelayed(this, 1000);
        }
    }
}
