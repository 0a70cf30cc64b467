/*
 * Base Runnable that logs a debug line carrying the instance's tag before delegating to `runImpl`,
 * which subclasses implement.
 */
package com.obrevo;

import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.TAGUtils;

public abstract class DistributePingRunnable implements Runnable {
    public static final String TAG = TAGUtils.buildLogTAG(DistributePingRunnable.class.getSimpleName());
    public String tag;

    public DistributePingRunnable(String tag){
        this.tag = tag;
    }

    @Override
    public void run() {
        LogUtils.debug_d(TAG,tag+" start run----");
        runImpl();
    }

    public abstract void runImpl();
}
