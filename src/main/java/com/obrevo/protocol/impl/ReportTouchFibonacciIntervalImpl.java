/*
 * Allows touch reports only on ACTION_DOWN events, spaced by growing Fibonacci gaps measured in
 * seconds. The first DOWN passes, and each allowed report advances fib1 and fib2, giving gaps of
 * 2, 3, 5, 8 and so on, capped at MAX_INTERVAL of 1800 s. resetData restarts the sequence.
 */
package com.obrevo.protocol.impl;

import android.util.Log;
import android.view.MotionEvent;

import app.sdk.api.TouchReportFilter;

import com.eldanex.storage.TAGUtils;

public class ReportTouchFibonacciIntervalImpl implements TouchReportFilter {
    public static final String TAG = TAGUtils.buildLogTAG("ReportTouchFibonacci");

    public static final int MAX_INTERVAL = 1800;
    public int fib1 = 0;

    public int fib2 = 1;
    public int fibTotal = 0;
    public long lastReportTime = 0;

    /**
     * Stops advancing once the cap is reached, so fib1 + fib2 stays at or above 1800 and fibTotal
     * keeps being clamped to 1800.
     */
    private void doFibonacci() {
        if (fibTotal >= MAX_INTERVAL) return;
        fib1 = fib2;
        fib2 = fibTotal;
    }

    @Override
    public boolean canReport(MotionEvent motionEvent) {
        if (motionEvent == null) {
            Log.e(TAG, "motionEvent is null!!! ");
            return false;
        }
        // Other actions, such as MOVE and UP, never report and don't advance the sequence.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long curTime = System.currentTimeMillis();
            fibTotal = fib1 + fib2;
            if (fibTotal >= MAX_INTERVAL) fibTotal = MAX_INTERVAL;
            // fibTotal is in seconds and at most 1800, so the int product of at most 1,800,000
            // cannot overflow. Because lastReportTime starts at 0, the first DOWN always passes.
            if ((curTime - lastReportTime) >= (fibTotal * 1000)) {
                doFibonacci();
                lastReportTime = curTime;

                return true;
            }

        }


        return false;
    }

    @Override
    public void resetData() {
        Log.d(TAG, "resetData");
        lastReportTime = 0;
        fib1 = 0;

        fib2 = 1;
        fibTotal = 0;
    }
}
