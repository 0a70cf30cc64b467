package com.eldanex.storage;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs off the calling thread on a shared pool.
 */
public class AsyncTask {

    public static final String TAG = TAGUtils.buildLogTAG("AsyncTask");

    public static ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * taskId only names the job in the log.
     */
    public static void run(Runnable runnable, int taskId) {
        Log.d(TAG, "run task " + taskId);
        sExecutor.execute(runnable);
    }
}
