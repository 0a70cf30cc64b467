/*
 * Turns Bundle messages into WorkManager one-time jobs that upload report data, or cancels jobs by
 * tag. offerWorker reads a receiver type: 304 cancels all work with the given tag, 272 enqueues a
 * non-unique CommonWorker job, and 288 enqueues a named UniqueWorker job with a policy parsed from
 * a string. Both enqueue paths validate the input, compress the report message and put url, sign,
 * message and extra info into the input Data. Each request uses the constraints and linear backoff
 * set up in the constructor, and finished work is pruned from WorkManager before every enqueue.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.sdk.api.WorkerOfferer;
import app.platform.PlatformSdk;

import com.obrevo.worker.CommonWorker;
import com.obrevo.worker.UniqueWorker;
import com.eldanex.bridge.entity.WorkerEntity;
import com.eldanex.bridge.utils.CompressUtils;
import com.eldanex.storage.TAGUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InnerReportSdkDotWorkerImpl implements WorkerOfferer {
    public final static String TAG = TAGUtils.buildLogTAG("InnerReportSdkDotWorker");

    /**
     * Backoff delay of 10,000 ms passed to setBackoffCriteria. With the LINEAR policy, WorkManager
     * multiplies it by the attempt count, so retries wait about 10 s, 20 s, 30 s and so on.
     */
    public final static long TIME_MILLSENONDS_RETRY = 10 * 1000;
    /**
     * Shared by every request built here: a connected network, battery not low and storage not low
     * are required, while charging is not.
     */
    public Constraints mConstraints;
    public BackoffPolicy mBackoffPolicy;


    public InnerReportSdkDotWorkerImpl() {
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false);
        // setRequiresDeviceIdle exists only from API 23, so on older versions the idle requirement
        // is left unset.
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            builder.setRequiresDeviceIdle(false);
        }
        mConstraints = builder.build();
        mBackoffPolicy = BackoffPolicy.LINEAR;
    }

    /**
     * Returns false, after a warning log, for a null context, a null entity or an entity whose own
     * check() fails. Both enqueue methods return without enqueueing on false.
     */
    private boolean check(Context context, WorkerEntity workerEntity) {
        if (context == null) {
            Log.w(TAG, "context is null");
            return false;
        }

        if (workerEntity == null) {
            Log.w(TAG, "workerEntity is null");
            return false;
        }

        if (!workerEntity.check()) {
            Log.w(TAG, "workEntity check retrun false,workEntity=" + workerEntity.toString());
            return false;
        }

        return true;
    }

    /**
     * work单次任务
     * @param workTag 任务tag,当前任务的标志
     * @param inputData 当前任务中传递的数据
     * @param cls 继承与ListenableWorker实现的子类class对象
     * @param delayTime 延迟执行时间
     */
    private WorkRequest createWorkRequest(String workTag, Map<String, Object> inputData, Class<? extends ListenableWorker> cls, long delayTime) {
        // The map becomes the worker's input Data. Data.build throws IllegalStateException when
        // the payload exceeds its size limit; the callers' try blocks catch that and only log it.
        Data.Builder builder = new Data.Builder().putAll(inputData);
        //创建work request
        OneTimeWorkRequest.Builder oneTimeWorkBuilder = new OneTimeWorkRequest.Builder(cls)
                .setInputData(builder.build()) //设置输入输出参数,Data map数据类型:K为String，V为基本数据类型和其对应的数组类型和String类型
                .setBackoffCriteria(mBackoffPolicy, TIME_MILLSENONDS_RETRY, TimeUnit.MILLISECONDS) //设置失败策略
                .setConstraints(mConstraints) //设置约束条件
                .addTag(workTag); //tag标签
        // Zero or negative delays, including the -1 default from offerWorker, run with no initial
        // delay.
        if(delayTime > 0){
            //设置任务延迟执行时间
            oneTimeWorkBuilder.setInitialDelay(delayTime, TimeUnit.MILLISECONDS);
        }

        return oneTimeWorkBuilder.build();
    }

    /**
     * 添加任务执行队列
     * @param context
     * @param uniqueName 当前任务名字,name 一般需要唯一，执行策略根据这个name 去判断
     * @param uniqueWorkPolicy 任务执行策略,
     * {@link #ExistingWorkPolicy.REPLACE new任务会替代execute和enqueue 状态的任务,原有任务Status 会变为CANCELLED(任务取消 ),同时会取消该任务
     *        .KEEP: new任务与已经运行的任务执行保持一致（设置不了，当前任务就不做回应，保持旧任务）
     *        .APPEND: new任务会在已存在的任务完成后继续
     * }
     * @param workerEntity 当前任务实体
     * @param cls 回调执行类
     */
    public void enqueueUniqueWorker(Context context, String uniqueName, ExistingWorkPolicy uniqueWorkPolicy, WorkerEntity workerEntity, Class<? extends ListenableWorker> cls) {
        if (!check(context, workerEntity)) {
            return;
        }

        String reportMessage = workerEntity.reportMessage;
        String workTag = workerEntity.workerTag;
        //任务执行队列
        try {
            //进行压缩，并且压缩上报内容（防止上报数据大，导致内部崩溃）
            String compressReportMessage = CompressUtils.compressString(reportMessage);
            // These keys are the input names handed to the worker class. The stored report_message
            // is the compressed form, not the original text.
            Map<String, Object> workParam = new HashMap<>();
            workParam.put("report_url", workerEntity.url);
            workParam.put("report_sign", workerEntity.signParam);
            workParam.put("report_message", compressReportMessage);
            workParam.put("extra_info", workerEntity.extraInfo);


            //设置失败策略, 参数为失败重试时间的间隔
            OneTimeWorkRequest oneTimeWorkRequest =
                    (OneTimeWorkRequest) createWorkRequest(workTag, workParam, cls, workerEntity.workerDelayTime);

            // An exception from compression, from building Data or from WorkManager lands in the
            // catch, which logs it, and the job is then not enqueued.
            WorkManager instance = WorkManager.getInstance(context);
            //清除之前已经执行成功类型和失败类型的任务队列
            instance.pruneWork();
            //添加带有name标签的任务队列
            instance.enqueueUniqueWork(uniqueName, uniqueWorkPolicy, oneTimeWorkRequest);
            Log.d(TAG, workerEntity.getLogInfo() + "\n" + "workId=" + oneTimeWorkRequest.getId() + "\n" + "enqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, workerEntity.getLogInfo() + "\n" + "has expetion", e);
        }
    }

    /**
     * 非唯一性任务队列，即可以有多个相同类型ExistingWorkPolicy 请求添加
     * @param context
     * @param workerEntity
     * @param cls 回调执行类
     */
    public void enqueueWorker(Context context, WorkerEntity workerEntity, Class<? extends ListenableWorker> cls) {
        // Validation and payload are the same as in enqueueUniqueWorker, but a plain enqueue is
        // used, so repeated calls with the same tag create separate jobs that run side by side.
        if (!check(context, workerEntity)) {
            return;
        }

        String reportMessage = workerEntity.reportMessage;
        String workTag = workerEntity.workerTag;
        try {
            //进行压缩，并且压缩上报内容（防止上报数据大，导致内部崩溃）
            String compressReportMessage = CompressUtils.compressString(reportMessage);
            Map<String, Object> workParam = new HashMap<>();
            workParam.put("report_url", workerEntity.url);
            workParam.put("report_sign", workerEntity.signParam);
            workParam.put("report_message", compressReportMessage);
            workParam.put("extra_info", workerEntity.extraInfo);
            //设置失败策略, 参数为失败重试时间的间隔
            WorkRequest oneTimeWorkRequest = createWorkRequest(workTag, workParam, cls, workerEntity.workerDelayTime);

            WorkManager instance = WorkManager.getInstance(context);
            //清除之前已经执行成功类型和失败类型的任务队列
            instance.pruneWork();
            //添加任务队列
            instance.enqueue(oneTimeWorkRequest);
            Log.d(TAG, workerEntity.getLogInfo() + "\n" + "workId=" + oneTimeWorkRequest.getId() + "\n" + "enqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, workerEntity.getLogInfo() + "\n" + "has expetion", e);
        }
    }

    @Override
    public void offerWorker(Bundle bundle) {
        // Without an application context nothing is done, not even a cancel.
        if (PlatformSdk.mApplication == null) return;

        // A missing receiver_type reads as -1. Once the required fields are present, it falls to
        // the default branch and is only logged.
        int receiverType = bundle.getInt("receiver_type", -1);
        Log.e(TAG, "onReceive: " + receiverType);
        String workTag = bundle.getString("worker_tag");
        // Cancel requests need only worker_tag and return before the field checks below.
        if (receiverType == 304) {
            Log.d(TAG, "will cancel[" + workTag + "]Worker");
            WorkManager.getInstance(PlatformSdk.mApplication).cancelAllWorkByTag(workTag);
            return;
        }

        String reportUrl = bundle.getString("report_url");
        String reportSing = bundle.getString("report_sign_param");
        String reportMessage = bundle.getString("report_message");
        String extraInfo = bundle.getString("extra_info");
        // A missing delay defaults to -1, which createWorkRequest treats as no delay.
        long delayTime = bundle.getLong("worker_delay_time", -1);
        // url, sign, message and tag must all be non-empty; extraInfo may be null or empty.
        if (TextUtils.isEmpty(reportUrl) || TextUtils.isEmpty(reportSing) || TextUtils.isEmpty(reportMessage) || TextUtils.isEmpty(workTag)) {
            Log.w(TAG, "onReceive: url/signParam/reportMessage/workerTag is Empty!!!");
            return;
        }
        WorkerEntity workerEntity = new WorkerEntity();
        workerEntity.workerTag = workTag;
        workerEntity.url = reportUrl;
        workerEntity.signParam = reportSing;
        workerEntity.reportMessage = reportMessage;
        workerEntity.workerDelayTime = delayTime;
        workerEntity.extraInfo = extraInfo;
        switch (receiverType) {
            case 272:
                //执行非唯一性事件队列
                enqueueWorker(PlatformSdk.mApplication, workerEntity, CommonWorker.class);
                break;
            case 288:
                //执行唯一性事件队列
                String workUniqueName = bundle.getString("unique_worker_name");
                String inPolicy = bundle.getString("unique_worker_type", "");
                // Unique work is keyed by this name in WorkManager, so an empty or missing name
                // stops here without enqueueing.
                if (TextUtils.isEmpty(workUniqueName)) {
                    Log.e(TAG, "uniqueWoker必须要有uniqueName！！！！");
                    return;
                }
                // REPLACE is kept for an empty, missing or unknown policy string. Matching is
                // exact and case-sensitive, so "Keep" also yields REPLACE.
                ExistingWorkPolicy policyType = ExistingWorkPolicy.REPLACE;
                switch (inPolicy) {
                    case "append":
                        policyType = ExistingWorkPolicy.APPEND;
                        break;
                    case "replace":
                        policyType = ExistingWorkPolicy.REPLACE;
                        break;
                    case "keep":
                        policyType = ExistingWorkPolicy.KEEP;
                        break;
                    default:
                        break;
                }
                enqueueUniqueWorker(PlatformSdk.mApplication, workUniqueName, policyType, workerEntity, UniqueWorker.class);
                break;
            default:
                //不做处理
                Log.e(TAG, "不做处理");
                break;
        }

    }
}
