/*
 * Helpers for the playback check: a KMP byte-pattern search, reading a stream into a byte array,
 * system property lookup by reflection, device model and chip checks, a scan of decoders for HEVC
 * support, and posting work to the main thread.
 */
package com.eldanex.check_playperformance.checkplay;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class CheckVideoPlayUtils {

    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * KMP模式匹配算法，在 dst 的 [pos, limit) 区间内查找 src
     *
     * @return 匹配起始位置，未找到返回 -1
     */
    public static int KMPMatch(byte[] src, byte[] dst, int pos, int limit) {
        // src must hold at least one byte, since the table builder writes index 0. limit must not
        // exceed dst.length.
        int[] next = computeLspTable(src);
        int i = 0;
        for (int m = pos; m < limit; m++) {
            while (i > 0 && dst[m] != src[i]) {
                // On a mismatch, matching falls back to the longest proper border of the part
                // already matched instead of restarting. This way the outer loop visits each dst
                // index only once.
                i = next[i - 1];
            }
            if (dst[m] == src[i]) {
                i++;
                if (i == src.length) {
                    int k = i - 1;
                    // i equals src.length here, so m minus (length - 1) is where the match began.
                    // For example, a 3-byte src completed at m = 7 returns 5.
                    return m - k;
                }
            }
        }
        return -1;
    }

    /**
     * 计算最长公共前后缀表
     */
    public static int[] computeLspTable(byte[] src) {
        int[] commenPrefix = new int[src.length];
        commenPrefix[0] = 0;
        int len = 0;
        int i = 1;
        while (i < commenPrefix.length) {
            // Each entry is the length of the longest proper prefix that is also a suffix ending
            // at i. For example, bytes A B A B C give the table 0 0 1 2 0.
            while (len > 0 && src[i] != src[len]) {
                len = commenPrefix[len - 1];
            }
            if (src[i] == src[len]) {
                len++;
            }
            commenPrefix[i] = len;
            i++;
        }
        return commenPrefix;
    }

    /**
     * 获取数据的字节数组形式
     *
     * @throws IOException
     */
    public static byte[] getBytes(InputStream is) throws IOException {
        if (is instanceof ByteArrayInputStream) {
            // available returns the bytes left in a ByteArrayInputStream, so one read takes the
            // rest of it. Other streams go through the 1024-byte copy loop until read returns -1.
            int size = is.available();
            byte[] buffer = new byte[size];
            //从这个输入流中将size字节读取到buffer中
            is.read(buffer, 0, size);
            return buffer;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * 通过反射读取系统属性
     */
    public static String getProperty(String key) {
        String property = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            // The static get is invoked with a null default. Any reflection failure is swallowed
            // and null is returned, so callers must handle null.
            property = (String) method.invoke(spClz, key, null);
        } catch (Exception e) {
        }
        return property;
    }

    /**
     * 是否是盒子型号的设备
     */
    public static final boolean isAndroidBox() {
        // Matching is by substring of the lowercased model, so suffixed variants of the listed
        // models also count.
        String deviceModel = Build.MODEL.toLowerCase();
        return deviceModel.contains("cm201") || deviceModel.contains("hg680")
                || deviceModel.contains("hm201") || deviceModel.contains("m301h")
                || deviceModel.contains("r3300");
    }


    /**
     * 华为型号的设备芯片型号限制
     */
    public static boolean isHUAWEI() {
        String deviceManufacturer = getProperty("ro.product.manufacturer");
        String pfm = getProperty("ro.board.platform");
        // Either value may be null when the lookup fails; the check then returns false.
        if (deviceManufacturer != null) deviceManufacturer = deviceManufacturer.toLowerCase();
        if (pfm != null) pfm = pfm.toLowerCase();
        if (!TextUtils.isEmpty(deviceManufacturer) && !TextUtils.isEmpty(pfm) && deviceManufacturer.contains("huawei") && (pfm.contains("kirin") || pfm.contains("hi3660") || pfm.contains("hi3650") || pfm.contains("hi6250"))) {
            return true;
        }
        return false;
    }

    /**
     * 手机硬解H265
     */
    public static boolean isCanUseH265Codec() {
        try {
            Iterable<MediaCodecInfo> codecInfos;
            LinkedList<MediaCodecInfo> sMCI = new LinkedList<>();
            MediaCodecInfo[] infoArray;
            // From API 21, the list built with 0 (REGULAR_CODECS) is used. Older levels enumerate
            // codecs by index.
            if (Build.VERSION.SDK_INT >= 21) {
                MediaCodecList inum = new MediaCodecList(0);
                infoArray = inum.getCodecInfos();
                Collections.addAll(sMCI, infoArray);
                codecInfos = sMCI;
            } else {
                for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
                    sMCI.add(MediaCodecList.getCodecInfoAt(i));
                }

                codecInfos = sMCI;
            }

            Iterator iterator = codecInfos.iterator();

            while (iterator.hasNext()) {
                MediaCodecInfo codecInfo = (MediaCodecInfo) iterator.next();
                // Encoders are skipped. The first decoder listing video/hevc returns true, and any
                // exception ends in false.
                if (!codecInfo.isEncoder()) {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    int typeCount = supportedTypes.length;

                    for (int j = 0; j < typeCount; ++j) {
                        String type = supportedTypes[j];
                        if (type.equalsIgnoreCase("video/hevc")) {
                            Log.i("selectCodec", "SelectCodec : " + codecInfo.getName());
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 在主线程执行
     */
    public static final void runOnMainThread(Runnable runnable) {
        // post always queues, so the runnable runs later on the main thread even when this is
        // called from that thread.
        mHandler.post(runnable);
    }

}
