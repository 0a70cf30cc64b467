package com.obrevo.game.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.WindowManager;

import com.obrevo.mobile.BuildConfig;

/**
 * Device and build checks of the game library.
 */
public class ConfigUtils {

    /**
     * True when the device has a HEVC (H.265) decoder.
     */
    public static boolean isCanUseH265Codec() {
        try {
            for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (codecInfo.isEncoder()) {
                    continue;
                }
                for (String type : codecInfo.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/hevc")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True on a Huawei device with a Kirin/HiSilicon SoC (its low-latency decoder option applies).
     */
    public static boolean isHUAWEI() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String platform = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return manufacturer.contains("huawei") && (platform.contains("kirin") || platform.contains("hi3660")
                || platform.contains("hi3650") || platform.contains("hi6250"));
    }

    /**
     * The full size of the display in pixels (system bars included), in its current orientation.
     */
    public static Point getScreenDefaultSize(Activity activity) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * True for a debug build of the game library.
     */
    public static boolean isDebugSdk() {
        return BuildConfig.DEBUG;
    }
}
