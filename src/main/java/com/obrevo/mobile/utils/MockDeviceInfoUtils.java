package com.obrevo.mobile.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes this device to the cloud side ("Microterminal" command after connect), so that the
 * game there sees the player's device: make, model, OS, screen, OAID, user agent and device type.
 */
public class MockDeviceInfoUtils {

    public static String getDeviceInfoStr(Activity activity, String oaid, String ua, int deviceType) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("device", Build.DEVICE);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            if (activity != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                json.put("screenWidth", metrics.widthPixels);
                json.put("screenHeight", metrics.heightPixels);
                json.put("densityDpi", metrics.densityDpi);
            }
            json.put("oaid", oaid == null ? "" : oaid);
            json.put("ua", ua == null ? "" : ua);
            json.put("deviceType", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
