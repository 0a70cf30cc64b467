/*
 * Allows a touch report on an ACTION_DOWN only when at least FIXED_INTERVAL_TIME (5000 ms) has
 * passed since the last allowed report. The first DOWN always passes because lastReportTime starts
 * at 0.
 */
package com.obrevo.protocol.impl;

import android.util.Log;
import android.view.MotionEvent;

import app.sdk.api.TouchReportFilter;

import com.eldanex.storage.TAGUtils;

public class ReportTouchFixedIntervalImpl implements TouchReportFilter {
    public static final String TAG = TAGUtils.buildLogTAG("ReportTouchFixed");
    public static final long FIXED_INTERVAL_TIME = 5000;
    public long lastReportTime = 0;

    @Override
    public boolean canReport(MotionEvent motionEvent) {
        if (motionEvent == null) {
            Log.e(TAG, "motionEvent is null!!! ");
            return false;
        }
        // Other actions are rejected without touching the timer.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long curTime = System.currentTimeMillis();
            // For example, after a report at T, a DOWN at T+3000 is rejected, while one at T+6000
            // passes and becomes the new reference time.
            if ((curTime - lastReportTime) >= FIXED_INTERVAL_TIME) {
                lastReportTime = curTime;
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetData() {
        Log.d(TAG, "resetData");
        // Zero lets the next DOWN pass immediately.
        lastReportTime = 0;
    }
}
