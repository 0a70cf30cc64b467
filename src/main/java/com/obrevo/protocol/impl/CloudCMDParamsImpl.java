/*
 * Dispatches JSON command messages by their "cmd" field. DOWNLOAD_FILE and open_ime pass the
 * parsed object to the FileUploader or ImeHandler found in ServiceRegistry, and nothing happens
 * when none is registered. DropFrameStatistics notifies the listener of network congestion at most
 * once every 2 seconds and reports the arg, arg1 and arg2 values on every message. resetData
 * clears that throttle so the next notification goes through. Data that is not valid JSON is
 * logged and ignored.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.sdk.api.FileUploader;
import app.sdk.api.GameDataHandler;
import app.sdk.api.ImeHandler;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;

import com.obrevo.entities.NetworkStateEnum;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.eldanex.bridge.entity.NetworkDescEntity;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCMDParamsImpl implements GameDataHandler {

    public static final String TAG = TAGUtils.buildLogTAG("CloudCMDParams");
    public static final String ARG = "arg";
    public static final String ARG1 = "arg1";
    public static final String ARG2 = "arg2";
    /**
     * Time of the last congestion notification, shared across calls. A value of 0 lets the first
     * message notify at once.
     */
    public long lastDropFrameStatisticsTime = 0;

    @Override
    public void handle(String data, WLCGListener listener) {
        LogUtils.debug_d(TAG, data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            Log.e(TAG, "handle has error", e);
        }
        if (null == jsonObject) {
            return;
        }
        // optString returns an empty string when "cmd" is missing, which falls through to the
        // default branch and does nothing.
        String cmd = jsonObject.optString("cmd");
        switch (cmd) {
            case "DOWNLOAD_FILE":
                FileUploader service = ServiceRegistry.getService(FileUploader.class);
                if (service != null) {
                    service.operateGsDownloadFile(jsonObject);
                }
                break;
            case "open_ime":
                ImeHandler service1 = ServiceRegistry.getService(ImeHandler.class);
                if (service1 != null) {
                    service1.handle(jsonObject, listener);
                }
                break;
            case "DropFrameStatistics":
                long current = System.currentTimeMillis();
                // With the last notification at 10,000 ms, a message at 11,500 only reports, while
                // one at 12,500 notifies and moves the timestamp to 12,500.
                if(current - lastDropFrameStatisticsTime > 2000){
                    listener.startGameInfo(6087, GsonUtils.toJSONString(new NetworkDescEntity(NetworkStateEnum.CONGESTION.getValue(), NetworkStateEnum.CONGESTION.getDesc())));
                    lastDropFrameStatisticsTime = current;
                }
                // The report below is sent for every DropFrameStatistics message, whether or not
                // it was throttled. A missing arg becomes an empty string through optString.
                JSONObject jsonObjectReport = new JSONObject();
                try {
                    jsonObjectReport.put("times", jsonObject.optString(ARG));
                    jsonObjectReport.put("dropFrames", jsonObject.optString(ARG1));
                    jsonObjectReport.put("dropIFrames", jsonObject.optString(ARG2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PlatformSdk.getInstance().reportSdkInfo2(6087, jsonObjectReport.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void resetData() {
        lastDropFrameStatisticsTime = 0;
    }
}
