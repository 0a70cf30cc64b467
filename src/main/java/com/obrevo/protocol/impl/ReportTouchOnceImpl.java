/*
 * Allows exactly one touch report until resetData: the first non-null MotionEvent of any action
 * passes and sets isReported, and every later one is rejected.
 */
package com.obrevo.protocol.impl;

import android.util.Log;
import android.view.MotionEvent;

import app.sdk.api.TouchReportFilter;

import com.eldanex.storage.TAGUtils;

public class ReportTouchOnceImpl implements TouchReportFilter {
    public static final String TAG = TAGUtils.buildLogTAG("ReportTouchOnce");
    public boolean isReported = false;
    @Override
    public boolean canReport(MotionEvent motionEvent) {
        // A null event is rejected without using up the single report.
        if (motionEvent==null){
            Log.e(TAG,"motionEvent is null!!! ");
            return false;
        }
        if (isReported){
            return false;
        }else{
            isReported=true;
            return true;
        }
    }

    @Override
    public void resetData() {
        Log.d(TAG,"resetData");
        isReported=false;
    }
}
