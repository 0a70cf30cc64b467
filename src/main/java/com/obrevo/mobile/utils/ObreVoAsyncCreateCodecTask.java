package com.obrevo.mobile.utils;

import com.obrevo.mobile.view.MyLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs codec create/reset/stop/release work off the UI thread, one job at a time and in the order
 * given, so that a release queued on destroy runs after a create queued before it.
 */
public class ObreVoAsyncCreateCodecTask {
    private static final String TAG = "ObreVoAsyncCreateCodecTask";
    private static volatile ObreVoAsyncCreateCodecTask instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ObreVoCodecTask");
        thread.setDaemon(true);
        return thread;
    });

    public static ObreVoAsyncCreateCodecTask getInstance() {
        if (instance == null) {
            synchronized (ObreVoAsyncCreateCodecTask.class) {
                if (instance == null) {
                    instance = new ObreVoAsyncCreateCodecTask();
                }
            }
        }
        return instance;
    }

    public void execute(final IObreVoWork work) {
        if (work == null) {
            return;
        }
        executor.execute(() -> {
            try {
                work.WorkThread();
            } catch (Throwable e) {
                MyLog.e(TAG, "codec work failed: " + e);
            }
        });
    }
}
