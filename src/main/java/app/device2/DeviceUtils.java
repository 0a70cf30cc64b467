/*
 * Static helpers covering a persistent device id, network type and reachability, HEVC decoder
 * support, package and version info, and file paths for content Uris. getDeviceId keeps its id in
 * the static deviceId field and in SharedPreferences, creating it once through generateDeviceId,
 * which hashes ANDROID_ID together with Build fields; GenerateUUID returns that same value.
 * NetworkState feeds getNetWorkType, and getPath sends each kind of Uri to getDataColumn.
 * isFastClick shares lastClickTime across all callers as a 1000 ms debounce. Many of the other
 * lookups catch exceptions and return null, false or a fixed default.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import app.util.TextBuilder;

public class DeviceUtils {
    /**
     * Time in ms of the last click isFastClick let through; shared by every caller in the process.
     */
    public static long lastClickTime;
    public static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    public static final String TAG = DeviceUtils.class.getCanonicalName().toString();
    /**
     * In-memory cache of the id getDeviceId returns; once it is set, SharedPreferences is not read
     * again.
     */
    public static String deviceId;

    public DeviceUtils() {
    }

    public static String randomUuid() {
        return IdFormatter.format(UUID.randomUUID().toString());
    }

    /**
     * createDecoderByType throws when no decoder handles the type, so the catch is the usual false
     * path; a codec that is created is released at once because it only serves as a probe.
     */
    public static boolean isHevcDecoderAvailable() {
        try {
            MediaCodec codec = MediaCodec.createDecoderByType("video/hevc");
            if (codec != null) {
                codec.release();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Despite its name it creates no new UUID: it returns the same persisted id as getDeviceId.
     */
    public static String GenerateUUID(Context context) {
        return getDeviceId(context);
    }

    /**
     * Returns 1 for ConnectivityManager.TYPE_WIFI (1) and 2 for TYPE_MOBILE (0). It returns -1
     * when nothing is active or available, and also for any other available type such as ethernet.
     */
    public static int NetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo ni = cm.getActiveNetworkInfo();
        byte netState = -1;
        if (ni != null && ni.isAvailable()) {
            if (ni.getType() == 1) {
                netState = 1;
            }

            if (ni.getType() == 0) {
                netState = 2;
            }
        }

        return netState;
    }

    /**
     * Splits on "&" and then on "=". "a=1&b" gives {a=1, b=null}, and "a=1=2" splits into three
     * parts, so a maps to null. A duplicate key keeps its last value. Input made only of
     * separators, such as "&", splits into an empty array and returns null; a null string throws.
     */
    public static Map<String, String> parseParams(String params) {
        String[] paramsArr = params.split("&");
        if (paramsArr.length == 0) {
            return null;
        } else {
            HashMap map = new HashMap();
            String[] paramArray = paramsArr;
            int count = paramsArr.length;

            for(int index = 0; index < count; ++index) {
                String param = paramArray[index];
                String[] arr1 = param.split("=");
                if (arr1.length == 2) {
                    map.put(arr1[0], arr1[1]);
                } else {
                    map.put(arr1[0], (Object)null);
                }
            }

            return map;
        }
    }

    /**
     * encodeOperator and decodeOperator are inverses for the four known codes. An unknown operator
     * encodes as "0", an unknown code decodes as "BGP", and a null argument throws.
     */
    public static String encodeOperator(String operator) {
        if (operator.equals("BGP")) {
            return "0";
        } else if (operator.equals("YD")) {
            return "1";
        } else if (operator.equals("DX")) {
            return "2";
        } else if (operator.equals("LT")) {
            return "3";
        } else {
            return "0";
        }
    }

    public static String decodeOperator(String code) {
        if (code.equals("0")) {
            return "BGP";
        } else if (code.equals("1")) {
            return "YD";
        } else if (code.equals("2")) {
            return "DX";
        } else if (code.equals("3")) {
            return "LT";
        } else {
            return "BGP";
        }
    }

    /**
     * Input counts as JSON only if fastjson's parse throws nothing; null or empty input is false
     * without parsing.
     */
    public static boolean isJson(String body) {
        if (StringUtils.isEmpty(body)) {
            return false;
        } else {
            try {
                JSON.parse(body);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * The star lets the empty string match, so "" counts as numeric while "-1" and "1.5" do not;
     * null throws.
     */
    public static final boolean isNumeric(String str) {
        return str.matches("^[0-9]*$");
    }

    /**
     * Null yields fixed text instead of throwing; both writers are closed after the string has
     * been taken.
     */
    public static final String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "exception is null";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            try {
                tr.printStackTrace(pw);
                return sw.toString();
            } finally {
                pw.close();
                closeQuietly(sw);
            }
        }
    }

    public static final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Deletes children depth-first, so each directory is already empty when its own delete runs at
     * the end. A missing path is only logged, and delete results are not checked.
     */
    public static void deleteFile(File file) {
        MyLog.i(TAG, TextBuilder.newBuilder("delete file path=").append(file.getAbsolutePath()).toString());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();

                for(int i = 0; i < files.length; ++i) {
                    deleteFile(files[i]);
                }
            }

            file.delete();
        } else {
            MyLog.e(TAG, TextBuilder.newBuilder("delete file no exists ").append(file.getAbsolutePath()).toString());
        }

    }

    /**
     * Builds a UUID whose high 64 bits are the hash of ANDROID_ID and whose low 64 bits are the
     * hash of generateDeviceInfo, with each int hash sign-extended to long. The same device and
     * build therefore give the same id. With no ANDROID_ID, or on any error, it falls back to a
     * random UUID that differs on every call.
     */
    public static String generateDeviceId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            return TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : (new UUID((long)androidId.hashCode(), (long)generateDeviceInfo().hashCode())).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Feeds the low half of generateDeviceId's UUID. Changing these fields or their order changes
     * ids generated afterwards, but ids already stored by getDeviceId stay as they are.
     */
    public static String generateDeviceInfo() {
        try {
            return "obrevo" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.ID + Build.PRODUCT + Build.VERSION.RELEASE + Build.SERIAL;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "obrevo";
        }
    }

    /**
     * Only 25-character input is split: the first 19 characters, then the last 6 with leading
     * zeros removed. For example, 19 characters followed by "000120" gives [those 19, "120"], and
     * a tail of "000000" gives an empty second entry. Any other length returns null, and null
     * input throws.
     */
    public static String[] getArrInfo(String strInfo) {
        try {
            if (strInfo.length() == 25) {
                String endTimeStr = strInfo.substring(0, 19);
                String expireTimeStr = strInfo.substring(19, strInfo.length());
                expireTimeStr = expireTimeStr.replaceAll("^(0+)", "");
                return new String[]{endTimeStr, expireTimeStr};
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the "_data" column of the first matching row; no row or a null cursor gives null. The
     * finally closes the cursor on every path, including the early return.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};

        String result;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String)null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                String value = cursor.getString(columnIndex);
                return value;
            }

            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Returns densityDpi as a float, such as 480.0, not the scale factor such as 3.0.
     */
    public static float getDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (float)metrics.densityDpi;
    }

    /**
     * Resolves the id in three steps: the static cache, then the saved preference, then a newly
     * generated id. A new id is committed synchronously, so later launches read it back instead of
     * generating another.
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", 0);
            deviceId = sharedPrefs.getString("PREF_UNIQUE_ID", (String)null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateDeviceId(context);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", deviceId);
                editor.commit();
            }
        }

        return deviceId;
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceInfo() {
        // Six string fields; clientVer and isOneLine are constants, and the other values come from
        // Build or are fixed.
        HashMap deviceInfoMap = new HashMap();

        deviceInfoMap.put("osCategory", "ANDROID");
        deviceInfoMap.put("os", "Android");
        deviceInfoMap.put("btype", Build.MODEL);
        deviceInfoMap.put("clientVer", "wl_V3.3.0_20220121_8.8.0");
        deviceInfoMap.put("osVer", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        deviceInfoMap.put("isOneLine", "1");

        return JSON.toJSONString(deviceInfoMap);
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Maps NetworkState's codes to text; "unknow" would need a code other than -1, 1 or 2.
     */
    public static String getNetWorkType(Context context) {
        int netWork = NetworkState(context);
        String netWorkSting = "unknow";
        switch (netWork) {
            case -1:
                netWorkSting = "no_netWork";
                break;
            case 1:
                netWorkSting = "wifi";
                break;
            case 2:
                netWorkSting = "mobile";
        }

        return netWorkSting;
    }

    /**
     * Returns a constant whatever the context, as getChannel does.
     */
    public static String getosCategory(Context context) {
        return "MB";
    }

    /**
     * Gets the package info for the app's own package name and returns its packageName; any
     * exception gives null.
     */
    public static String getPackageName(Context context) {
        try {
            String packageName = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).packageName;
            return packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @RequiresApi(
            api = 19
    )
    public static String getPath(final Context context, final Uri uri) {
        // Document Uris are routed by provider authority, other content Uris read the _data
        // column, file Uris return their path, and everything else gives null.
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String type;
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                type = split[0];
                // An id like "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg"; other volumes return null.
                return "primary".equalsIgnoreCase(type) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric, because Long.valueOf throws
                // NumberFormatException otherwise.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                return getDataColumn(context, contentUri, (String)null, (String[])null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // An id like "image:42" queries the image table with _id=42; types other than
                // image, video or audio give null.
                String[] split = docId.split(":");
                type = split[0];
                Object contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                if (contentUri == null) {
                    return null;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, (Uri)contentUri, selection, selectionArgs);
            } else {
                return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, (String)null, (String[])null);
        } else {
            return "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        }
    }

    /**
     * Calls SystemProperties.get(key, default) by reflection with a null default; any failure is
     * swallowed and gives null.
     */
    public static String getProperty(String propName) {
        String value = null;

        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            value = (String)systemProperties.getMethod("get", new Class[]{String.class, String.class}).invoke(systemProperties, new Object[]{propName, null});
        } catch (Exception ex) {
        }

        return value;
    }

    /**
     * Uses the same reflection with the one-argument get for the serial property; failures are
     * logged and give null.
     */
    public static String getSerialNumber() {
        String serial = null;

        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", new Class[]{String.class});
            serial = (String)get.invoke(systemProperties, new Object[]{"ro.serialno"});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return serial;
    }

    /**
     * Looks up the platform status_bar_height dimension; returns 0 when the resource id is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Returns "" when the lookup throws.
     */
    public static String getVersion(Context context) {
        String version = "";

        try {
            PackageInfo packageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return version;
    }

    /**
     * Returns versionCode as text, such as "42". If the lookup throws, ver still holds the text
     * "null", so the result is "null_V1.0.1".
     */
    public static String getVersionCode(Context context) {
        String ver = "null";
        String verCode;

        try {
            PackageInfo packageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(context.getPackageManager(), context.getPackageName(), 16384);
            ver = packageInfo.versionName;
            verCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception ex) {
            verCode = TextBuilder.concat(ver, "_", "V1.0.1");
        }

        return verCode;
    }

    /**
     * Opens the system app-details settings screen for this app through a package: Uri.
     */
    public static void gotoAppSetting(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri localUri = Uri.fromParts("package", activity.getPackageName(), (String)null);
        localIntent.setData(localUri);
        activity.startActivity(localIntent);
    }

    /**
     * Lists codecs through MediaCodecList with REGULAR_CODECS on API 21 and above, or through the
     * index API below that. It skips encoders and returns true at the first decoder whose
     * supported types include video/hevc, logging its name. Unlike isHevcDecoderAvailable, it
     * creates no codec.
     */
    public static boolean isCanUseH265Codec() {
        try {
            LinkedList codecInfos = new LinkedList();
            if (Build.VERSION.SDK_INT >= 21) {
                Collections.addAll(codecInfos, (new MediaCodecList(0)).getCodecInfos());
            } else {
                int codecCount = MediaCodecList.getCodecCount();

                for(int i = 0; i < codecCount; ++i) {
                    codecInfos.add(MediaCodecList.getCodecInfoAt(i));
                }
            }

            if (codecInfos.size() > 0) {
                for (Object item : codecInfos) {
                    MediaCodecInfo codecInfo = (MediaCodecInfo) item;
                    if (codecInfo.isEncoder()) {
                        continue;
                    }

                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    for (String s : supportedTypes) {
                        if (s.equalsIgnoreCase("video/hevc")) {
                            Log.i("selectCodec", "SelectCodec : " + codecInfo.getName());
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns true when called within 1000 ms of the last accepted click. Rejected calls do not
     * move lastClickTime, so calls at T, T+500 and T+1000 give false, true, false. The method is
     * synchronized, so two threads cannot both pass inside the same window.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD < 1000L) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * True only when both properties can be read and, once lowercased, the manufacturer contains
     * the vendor string and the board platform contains one of four chip identifiers. An
     * unreadable property gives false.
     */
    public static boolean isHUAWEI() {
        String manufacturer = getProperty("ro.product.manufacturer");
        String model = getProperty("ro.board.platform");
        if (manufacturer == null || model == null) {
            return false;
        }
        manufacturer = manufacturer.toLowerCase();
        model = model.toLowerCase();
        return StringUtils.isNotEmpty(manufacturer) && StringUtils.isNotEmpty(model) && manufacturer.contains("huawei") && (model.contains("kirin") || model.contains("hi3660") || model.contains("hi3650") || model.contains("hi6250"));
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * A null context or any error gives false; otherwise it returns isConnected of the active
     * network, or false when there is none.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null ? info.isConnected() : false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Runs ping with two packets and a 2-second deadline, blocking the caller until the process
     * exits; only exit code 0 counts as online. On every path the finally destroys the process and
     * requests a GC.
     */
    public static boolean isNetworkOnline() {
        boolean result = false;
        Runtime runtime = Runtime.getRuntime();
        String ip = "ping -c 2 -w 2 baidu.com";
        Process ping = null;

        try {
            ping = runtime.exec(ip);
            int exitCode = ping.waitFor();
            MyLog.i("Avalible", "Process:" + exitCode);
            result = exitCode == 0;
            return result;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (ping != null) {
                ping.destroy();
            }

            runtime.gc();
        }
    }

    /**
     * Null, or any string containing "a=search&keywords=", is false. Otherwise the whole string
     * must match a pattern that starts with http, https or ftp in any letter case, followed by a
     * colon and optional slashes.
     */
    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        } else {
            return url.contains("a=search&keywords=") ? false : Pattern.compile("^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)(?:(?<=[A-Za-z0-9-~]).[A-Za-z0-9-~\\/](?:[A-Za-z0-9-~\\/]*+(?:\\?(?:[A-Za-z0-9-~]++\\={0,1}\\&{0,1})*+)?|[A-Za-z0-9-~\\/]++(?<=[A-Za-z0-9-~])(?:\\=\\&?|\\&)(?:[A-Za-z0-9-~]++\\={0,1}\\&{0,1})*+)$|(?:(?=[A-Za-z0-9-~])|(?<=[A-Za-z0-9-~])).(?=.))++$").matcher(url).matches();
        }
    }

    /**
     * Matches the SIM operator code (MCC plus MNC) by prefix into three groups, each with its own
     * fixed name. An empty code, an unmatched prefix or an exception leaves the name empty, and it
     * then becomes "UNKNOW".
     */
    public static String getCarrierName(Context context) {
        String carrierName = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            String provider = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(provider)) {
                if (!provider.startsWith("46000") && !provider.startsWith("46002") && !provider.startsWith("46007") && !provider.startsWith("46008")) {
                    if (!provider.startsWith("46001") && !provider.startsWith("46006") && !provider.startsWith("46009")) {
                        if (provider.startsWith("46003") || provider.startsWith("46005") || provider.startsWith("46011")) {
                            carrierName = "中国电信";
                        }
                    } else {
                        carrierName = "中国联通";
                    }
                } else {
                    carrierName = "中国移动";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(carrierName)) {
            carrierName = "UNKNOW";
        }

        return carrierName;
    }

    public static String getChannel(Context context) {
        return "mobile";
    }

    /**
     * Returns the first entry of the installed-packages list; an empty list makes next() throw
     * NoSuchElementException.
     */
    public static String getFirstPackageName(Context context) {
        List pinfo = context.getPackageManager().getInstalledPackages(64);
        PackageInfo p = (PackageInfo)pinfo.iterator().next();
        return p.packageName;
    }
}
