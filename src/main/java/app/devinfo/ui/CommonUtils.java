package app.devinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Display;

import app.device2.DeviceUtils;
import app.device2.EncodeUtils;
import app.platform.PlatformSdk;

import com.calbetra.agileplugin.redirect.Redirect;
import com.obrevo.entities.SdkSendDataEnum;
import com.obrevo.game.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device, format and packet helpers of the current SDK. Where app.device2.DeviceUtils already does
 * the work, the call is handed on to it.
 */
public final class CommonUtils {

    /**
     * How the SDK runs: on its own, or loaded by the plug-in (hot-fix) framework.
     */
    public enum HotfixSdkType {
        NoHotfix,
        AgilePlugin
    }

    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    public static HotfixSdkType getHotfixSdkType() {
        return Redirect.isPluginMode() ? HotfixSdkType.AgilePlugin : HotfixSdkType.NoHotfix;
    }

    public static boolean isDebugSdk() {
        return LogUtils.openLog;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    /**
     * Empty for no text, so that missing params count as a missing key.
     */
    public static Map<String, String> parseQueryString(String query) {
        if (TextUtils.isEmpty(query)) {
            return new HashMap<>();
        }
        return DeviceUtils.parseParams(query);
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    public static String getStackTraceString(Throwable tr) {
        return DeviceUtils.getStackTraceString(tr);
    }

    public static void closeQuietly(Closeable closeable) {
        DeviceUtils.closeQuietly(closeable);
    }

    public static String getDeviceOS() {
        return DeviceUtils.getDeviceOS();
    }

    public static String getPackageName(Context context) {
        return DeviceUtils.getPackageName(context);
    }

    public static String getVersion(Context context) {
        return DeviceUtils.getVersion(context);
    }

    public static String getVersionCode(Context context) {
        return DeviceUtils.getVersionCode(context);
    }

    public static String getProviderName2(Context context) {
        return DeviceUtils.getCarrierName(context);
    }

    public static boolean isCanUseH265Codec() {
        return DeviceUtils.isCanUseH265Codec();
    }

    public static String lineIdToType(String lineId) {
        return DeviceUtils.decodeOperator(lineId);
    }

    public static String typeToLineId(String type) {
        return DeviceUtils.encodeOperator(type);
    }

    /**
     * Width of the key prefix of game data packets, as ArmGameDataImpl.LENGTH_INTERCEPT reads it.
     */
    public static final int GAME_DATA_PREFIX_LENGTH = 14;

    /**
     * Packet for the ARM game side: the data key written into the first GAME_DATA_PREFIX_LENGTH
     * characters, padded with '0' or cut to that width, then the first len bytes of data. Null when
     * the arguments do not fit.
     */
    public static byte[] buildGameData(SdkSendDataEnum dataEnum, byte[] data, int len) {
        try {
            StringBuilder prefix = new StringBuilder(dataEnum.key);
            while (prefix.length() < GAME_DATA_PREFIX_LENGTH) {
                prefix.append('0');
            }
            byte[] prefixBytes = prefix.substring(0, GAME_DATA_PREFIX_LENGTH).getBytes(StandardCharsets.UTF_8);
            byte[] result = new byte[prefixBytes.length + len];
            System.arraycopy(prefixBytes, 0, result, 0, prefixBytes.length);
            System.arraycopy(data, 0, result, prefixBytes.length, len);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Device and app fields handed to the dispatch side (getBizData).
     */
    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("v", PlatformSdk.getInstance().getSDKVersion());
        params.put("os", "ANDROID");
        params.put("av", Build.VERSION.RELEASE);
        params.put("b", Build.BRAND);
        params.put("m", Build.MODEL);
        params.put("h265", isCanUseH265Codec() ? "1" : "0");
        if (context != null) {
            params.put("apkn", getPackageName(context));
            params.put("apkv", getVersion(context));
            params.put("did", PlatformSdk.getInstance().getAppDeviceId());
        }
        return params;
    }

    public static JSONObject buildErrorJson(int code, String msg, Object cause) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (cause instanceof Throwable) {
                json.put("error", getStackTraceString((Throwable) cause));
            } else if (cause != null) {
                json.put("error", String.valueOf(cause));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static int getRefreshRate(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return (int) display.getRefreshRate();
    }

    /**
     * True when gsIp holds a JSON list of lines instead of a single address.
     */
    public static boolean isLineList(String gsIp) {
        return !TextUtils.isEmpty(gsIp) && gsIp.trim().startsWith("[");
    }

    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "\n%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Audio capture channel as an AudioFormat input mask: a channel count of 1 or 2 becomes
     * CHANNEL_IN_MONO or CHANNEL_IN_STEREO, a mask stays as it is.
     */
    public static int toCarrierType(int channel) {
        if (channel == 1) {
            return AudioFormat.CHANNEL_IN_MONO;
        } else if (channel == 2) {
            return AudioFormat.CHANNEL_IN_STEREO;
        }
        return channel;
    }

    public static long getAvailableStorage(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return TextUtils.isEmpty(type) ? "application/octet-stream" : type;
    }

    /**
     * MD5 of the name, keeping its extension.
     */
    public static String getHashedFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot) : "";
        return EncodeUtils.encode(fileName) + ext;
    }
}
