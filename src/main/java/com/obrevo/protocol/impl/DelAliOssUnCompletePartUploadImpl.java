/*
 * Keeps a persisted list of multipart uploads that failed and sends requests to abort them on the
 * storage server. startDelUnCompletePartUpload loads the list from the "failed_uploadId" key of
 * the "wlcg_sdk_setting" storage and hands it to a single-thread executor running
 * dealFailUploadIds. addFailUploadData and removeFailUploadData change the same list under the
 * object's lock and save it after each change. A record stays across runs until its abort request
 * succeeds or it has been tried five times.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.TextBuilder;
import app.sdk.api.UploadFailureRecorder;
import app.sdk.util.OssUtils;

import com.obrevo.entities.HttpMethodEnum;
import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.entities.alioss.UploadIdFail;
import com.obrevo.game.log.LogUtils;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.HttpSyncRequestResult;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DelAliOssUnCompletePartUploadImpl implements UploadFailureRecorder {
    public static final String TAG = TAGUtils.buildLogTAG("DelAliOssUnCompletePartUpload");
    /**
     * A single worker thread, so passes queued by repeated start calls run one after another and
     * never overlap.
     */
    public ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    /**
     * Shared by add, remove and the background pass. It is assigned by
     * startDelUnCompletePartUpload, and every change and save goes through the object's lock.
     */
    public List<UploadIdFail> mFailUploadIdList;

    /**
     * 对记录下的未完成分块上传逐个发送取消请求，
     * 成功或超过尝试次数的记录会被移除，其余记录保存下来以便下次再试
     */
    private void dealFailUploadIds(List<UploadIdFail> failUploadIds) {
        if (failUploadIds == null || failUploadIds.isEmpty()) {
            Log.d(TAG, "没有上传失败的uploadId");
            return;
        }
        Log.e(TAG, TextBuilder.newBuilder("上传失败的uploadId数量: ").append(failUploadIds.size()).toString());
        List<UploadIdFail> snapshot;
        synchronized (this) {
            // The loop runs over a copy, so add and remove calls made during the slow HTTP
            // requests do not disturb it. Removals are applied to the shared list under the same
            // lock.
            snapshot = new ArrayList<>(failUploadIds);
        }
        Iterator<UploadIdFail> iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            UploadIdFail id = iterator.next();
            int abortCount = id.getAbortCount();
            // The count grows by one per attempt. A record stored with 0 is tried at counts 1
            // through 5 over five runs; on the run after that it reads 5 and is dropped without a
            // request.
            if (abortCount > 4) {
                //超过次数则删除
                synchronized (this) {
                    failUploadIds.remove(id);
                }
                continue;
            }
            abortCount++;
            //更新次数
            id.setAbortCount(abortCount);

            // The request target is the base URL, then the object name, then the upload id in
            // "?uploads=". The signed resource below names the same object with the bucket in
            // front.
            String deleteUrl = id.getUrl() + "/" + id.getObjectName() + "?uploads=" + id.getUploadId();
            String httpDate = (WLCGGameConstants.ALIOSS_GMT_TIME_FORMAT.format(new Date()));
            String headSingValue = TextBuilder.newBuilder("x-oss-security-token:").append(id.getToken()).toString();
            String resource = TextBuilder.newBuilder("/").append(id.getBucketName()).append("/").append(id.getObjectName()).append("?uploads=").append(id.getUploadId()).toString();
            // The signature covers the method, content type, date, token header and resource. The
            // Date header reuses httpDate, so it matches the value that was signed.
            String signature = OssUtils.sign(id.getAccsssKeyId(), id.getAccessKeySecret(), HttpMethodEnum.DEL, "application/json; charset=utf-8", httpDate, headSingValue, resource);
            Map<String, String> headMap = new HashMap<>();
            headMap.put("Authorization", signature);
            headMap.put("Date", httpDate);
            headMap.put("x-oss-security-token", id.getToken());
            headMap.put("Expires", String.valueOf(6000 * 1000));
            headMap.put("success_action_status", "200");
            headMap.put("Cache-Control", "no-cache");
            Map<String, Object> requestMap = new HashMap<>();
            // A synchronous request on the executor thread, with the serialized empty map as the
            // JSON body.
            HttpSyncRequestResult result = HttpRequestFactory.getInstance().getDefaultTimeoutHttpSyncRequest().delWithJsonHeaders(deleteUrl, GsonUtils.toJSONString(requestMap), headMap);
            if (result.isSuccess()) {
                synchronized (this) {
                    failUploadIds.remove(id);
                }
                Log.d(TAG, TextBuilder.newBuilder("AbortMultipartUpload success: ").append(result.getErrorCode()).append(" ").append(result.getResult()).toString());
            } else {
                Log.d(TAG, TextBuilder.newBuilder("AbortMultipartUpload fail: ").append(GsonUtils.toJSONString(result)).toString());
            }
        }
        synchronized (this) {
            // Saved once after every record has been handled, so raised counts and removals
            // persist together.
            mStorageProtocol.save("failed_uploadId", GsonUtils.toJSONString(failUploadIds));
        }
    }

    public StorageProtol mStorageProtocol;

    @Override
    public synchronized void addFailUploadData(UploadIdFail uploadIdFail) {
        LogUtils.debug_d(TAG, TextBuilder.newBuilder("addFailUploadData:").append(uploadIdFail.getUploadId()).toString());
        try {
            mFailUploadIdList.add(uploadIdFail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each change is written out at once, so recorded uploads are not lost if the process ends
        // before the next pass.
        mStorageProtocol.save("failed_uploadId", GsonUtils.toJSONString(mFailUploadIdList));

    }

    @Override
    public synchronized void removeFailUploadData(UploadIdFail uploadIdFail) {
        LogUtils.debug_d(TAG, TextBuilder.newBuilder("removeFailUploadData:").append(uploadIdFail.getUploadId()).toString());
        try {
            mFailUploadIdList.remove(uploadIdFail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStorageProtocol.save("failed_uploadId", GsonUtils.toJSONString(mFailUploadIdList));
    }

    @Override
    public void startDelUnCompletePartUpload(Context context) {
        // Storage is opened on the first call and reused afterwards.
        if (mStorageProtocol == null) {
            mStorageProtocol = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        }
        String failUplodField = mStorageProtocol.getString("failed_uploadId");
        if (TextUtils.isEmpty(failUplodField)) {
            mFailUploadIdList = new ArrayList<>();
        } else {
            // A stored value that cannot be parsed is discarded, and the list starts empty.
            try {
                mFailUploadIdList = GsonUtils.parseArray(failUplodField, UploadIdFail.class);
            } catch (Exception e) {
                e.printStackTrace();
                mFailUploadIdList = new ArrayList<>();
            }
        }

        // The pass receives the list object assigned above. A later start call replaces
        // mFailUploadIdList, but a pass that is already running keeps the list it was given.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dealFailUploadIds(mFailUploadIdList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
