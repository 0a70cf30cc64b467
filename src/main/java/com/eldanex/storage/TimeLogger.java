/*
 * Records SystemClock.elapsedRealtime timestamps as labelled splits and formats them into one line
 * of per-step and total durations; each split time is paired by index with its label, and both
 * lists grow together.
 */
package com.eldanex.storage;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Like android.util.TimingLogger, but dumpToLog returns the text instead of logging it.
 */
public class TimeLogger {

    public String mLabel;
    public List<Long> mSplits = new ArrayList<>();
    public List<String> mSplitLabels = new ArrayList<>();

    public TimeLogger(String label) {
        this.mLabel = label;
        // The unlabelled first split is the begin time that every step and the total are measured
        // from; dumpToLog reads index 0 and depends on it.
        addSplit(null);
    }

    public void addSplit(String splitLabel) {
        mSplits.add(SystemClock.elapsedRealtime());
        mSplitLabels.add(splitLabel);
    }

    /**
     * e.g. "resetCodec: begin, stop 3ms, start 12ms, end 15ms".
     */
    public String dumpToLog() {
        StringBuilder sb = new StringBuilder(mLabel).append(": begin");
        long first = mSplits.get(0);
        long prev = first;
        for (int i = 1; i < mSplits.size(); i++) {
            long now = mSplits.get(i);
            sb.append(", ").append(mSplitLabels.get(i)).append(' ').append(now - prev).append("ms");
            prev = now;
        }
        // With splits at 100, 103, 115 and 115, the steps are 3ms, 12ms and 0ms, and the total is
        // 115 - 100 = 15ms; with no addSplit after construction, the total is 0ms.
        sb.append(", end ").append(prev - first).append("ms");
        return sb.toString();
    }
}
