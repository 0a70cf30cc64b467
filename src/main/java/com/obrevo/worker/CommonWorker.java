/*
 * WorkManager worker with no logic of its own: construction goes to BaseReportWorker, and doWork
 * returns doWorkImpl's result.
 */
package com.obrevo.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.report.work.BaseReportWorker;

/**
 * 通用worker
 */
public class CommonWorker extends BaseReportWorker {

    public CommonWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        return doWorkImpl();
    }
}
