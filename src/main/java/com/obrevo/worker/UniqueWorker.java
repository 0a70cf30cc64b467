/*
 * WorkManager worker whose code matches CommonWorker: it passes construction to BaseReportWorker
 * and returns doWorkImpl's result from doWork.
 */
package com.obrevo.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.report.work.BaseReportWorker;

/**
 * WorkManager任务唯一化
 */
public class UniqueWorker extends BaseReportWorker {

    public UniqueWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        return doWorkImpl();
    }
}
