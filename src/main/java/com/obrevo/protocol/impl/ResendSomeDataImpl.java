/*
 * Keeps the latest data for each ResendDataEnum and replays it after a reconnect. cache stores
 * data, replacing any earlier value for the same key, and disConnect marks that a resend is due.
 * resendData replays the stored entries only when that mark is set, then clears both the mark and
 * the map. Without a prior disConnect, resendData does nothing and the cache is kept.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;
import android.util.Log;

import app.sdk.api.ResendDataHandler;
import app.platform.PlatformSdk;
import app.sdk.GameSdk;

import com.obrevo.entities.ResendDataEnum;
import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.TAGUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ResendSomeDataImpl implements ResendDataHandler {
    public static final String TAG = TAGUtils.buildLogTAG("ResendSomeData");

    public boolean needResendData = false;
    public Map<ResendDataEnum, String> mResendDataMap = new HashMap<>();

    @Override
    public void cache(ResendDataEnum resendDataEnum, String resendData) {
        LogUtils.d(TAG, "cache: " + resendDataEnum.name() + " " + resendData);
        mResendDataMap.put(resendDataEnum, resendData);
    }

    @Override
    public void disConnect() {
        LogUtils.d(TAG, "disConnect");
        needResendData = true;
    }

    @Override
    public void resendData(GameSdk gameSdk) {
        Log.d(TAG, "resendData:" + needResendData + " " + mResendDataMap.size());
        if (needResendData) {
            Set<Map.Entry<ResendDataEnum, String>> entries = mResendDataMap.entrySet();
            for (Map.Entry<ResendDataEnum, String> entry : entries) {
                ResendDataEnum resendDataEnum = entry.getKey();
                String resendData = entry.getValue();
                if (resendDataEnum != null && !TextUtils.isEmpty(resendData)) {
                    // Only SetGameResolution is handled; other keys are skipped but are still
                    // cleared afterwards.
                    switch (resendDataEnum) {
                        case SetGameResolution:
                            try {
                                JSONObject jsonObject = new JSONObject(resendData);
                                // optInt yields 0 for a missing or non-numeric field, so such JSON
                                // resends a resolution of 0x0.
                                int width = jsonObject.optInt("width");
                                int height = jsonObject.optInt("height");
                                // Reports code 6426 with the replayed size before applying it to
                                // gameSdk.
                                PlatformSdk.getInstance().reportSdkInfo2(6426, "resend:" + width + "x" + height);
                                gameSdk.setGameResolution(width, height);
                            } catch (Exception e) {
                                // Bad JSON is logged and skipped, and the loop continues with the
                                // remaining entries.
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
            // Cleared even if an entry failed, so each disconnect leads to at most one replay.
            needResendData = false;
            mResendDataMap.clear();
        }


    }

    @Override
    public void resetData() {
        needResendData = false;
        mResendDataMap.clear();
    }
}
