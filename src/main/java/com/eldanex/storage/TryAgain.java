package com.eldanex.storage;

/**
 * Counts retries of one job: canTryAgain holds while fewer than maxTryCount retries were done.
 */
public class TryAgain {

    public String mName;
    public int mMaxTryCount;
    public int mCurrentTryCount;

    public TryAgain(String name, int maxTryCount) {
        this.mName = name;
        this.mMaxTryCount = maxTryCount;
    }

    public boolean canTryAgain() {
        return mCurrentTryCount < mMaxTryCount;
    }

    public void doTryAgain() {
        mCurrentTryCount++;
    }

    public int getCurrentTryCount() {
        return mCurrentTryCount;
    }
}
