/*
 * Limits reports to one per serialization kind every 15 seconds. canReport keys a shared map by
 * the enum's description, stores the time of each allowed report, and returns false while the last
 * allowed report is 15,000 ms old or less.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.sdk.api.ProtobufReportFilter;

import com.obrevo.mobile.entity.ProtobufSerializEnum;
import com.eldanex.storage.TAGUtils;

import java.util.HashMap;

public class CanReportProSerializeFailImpl implements ProtobufReportFilter {
    public HashMap<String, Long> mHashMap = new HashMap<>();
    public static final String TAG = TAGUtils.buildLogTAG("CanReportProSerializeFail");

    @Override
    public boolean canReport(ProtobufSerializEnum protobufSerializEnum) {
        long currentTimeMillis = System.currentTimeMillis();
        Long l = mHashMap.get(protobufSerializEnum.getDesc());
        // Last allowed report at 10,000 ms and now 22,000 ms gives a gap of 12,000, so the report
        // is refused. The stored time is left unchanged, so the window counts from the last
        // accepted report and not the last attempt.
        if (l != null && currentTimeMillis - l <= 15 * 1000) {
            Log.e(TAG, protobufSerializEnum.getDesc() + " can not Report,currentTimeMillis=" + currentTimeMillis + ",time=" + l);
            return false;
        } else {
            mHashMap.put(protobufSerializEnum.getDesc(), currentTimeMillis);
            return true;
        }
    }
}
