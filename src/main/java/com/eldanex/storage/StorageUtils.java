package com.eldanex.storage;

import android.os.Handler;
import android.os.Looper;

import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Collection;

public class StorageUtils {

    /**
     * Bound to the main looper when the class loads.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null for null input.
     */
    public static String getMD5FromString(String text) {
        return text == null ? null : EncodeUtils.encode(text);
    }

    /**
     * Lower-case hex MD5 of the file's content; null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return EncodeUtils.toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The "sign" header of a report: the same value as ReportToPaasImpl.obtain_MD5 builds from the
     * tenant key, so a report sent later by a worker signs like one sent at once.
     */
    public static String signRequest(String tenantKey) {
        String time = String.valueOf(System.currentTimeMillis());
        String key = null;
        try {
            key = CryptoUtils.encryptWithOptionalSalt(tenantKey + time + "YOUR_SIGN_SECRET", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EncodeUtils.encode(key + "YOUR_SIGN_SECRET" + "YOUR_SIGN_SUFFIX") + time;
    }
}
