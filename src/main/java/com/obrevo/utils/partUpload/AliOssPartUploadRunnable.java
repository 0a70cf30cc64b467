/*
 * Uploads one part of a multipart upload to OSS with a signed HTTP PUT and reports the outcome
 * through PartUploadListener. run calls partUpload and passes a returned PartUploadSuccess on, or
 * turns a caught IOException or PartUploadException into a PartUploadFail. partUpload signs the
 * request, reads the part's bytes, sends them and, on a failure that is not an interruption, calls
 * itself again through the shared TryAgain, notifying partUploadRetry before each new attempt.
 */
package com.obrevo.utils.partUpload;

import android.util.Log;

import app.devinfo.ui.CommonUtils;
import app.sdk.util.OssUtils;
import app.oss.upload.PartUploadProgressAdapter;

import com.obrevo.entities.HttpMethodEnum;
import com.obrevo.entities.OssAccessEntity;
import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.entities.alioss.PartUploadFail;
import com.obrevo.entities.alioss.PartUploadRequest;
import com.obrevo.entities.alioss.PartUploadSuccess;
import com.obrevo.game.log.LogUtils;
import com.obrevo.listener.PartUploadListener;
import com.obrevo.utils.PartUploadException;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.HttpSyncRequestResult;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TryAgain;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * part 分片上传内部类
 */
public class AliOssPartUploadRunnable implements Runnable {

    public static final String TAG = TAGUtils.buildLogTAG("AliOssPartUpload");

    public OssAccessEntity mOssAccessEntity;
    public PartUploadRequest mPartUploadRequest;
    public PartUploadListener mPartUploadListener;

    /**
     * Created once in the constructor, so every attempt made by this runnable counts against the
     * same TryAgain.
     */
    public TryAgain mTryAgain;

    public AliOssPartUploadRunnable(OssAccessEntity ossAccessEntity,
                                    PartUploadRequest partUploadRequest, PartUploadListener partUploadListener) {
        this.mOssAccessEntity = ossAccessEntity;
        this.mPartUploadRequest = partUploadRequest;
        this.mPartUploadListener = partUploadListener;
        //part 上传失败在该类内部进行重试
        this.mTryAgain = new TryAgain("PartUpload", 2);
    }

    @Override
    public void run() {
        PartUploadSuccess partUploadSuccess = null;
        Exception exception = null;
        try {
            partUploadSuccess = partUpload(mOssAccessEntity, mPartUploadRequest);
        } catch (IOException | PartUploadException e) {
            Log.e(TAG, "part上传失败:", e);
            exception = e;
        }
        // partUpload either returns a result or throws, so a null here means one of the two caught
        // exceptions occurred.
        if (partUploadSuccess != null) {
            //分片上传成功
            mPartUploadListener.partUploadSuccess(mPartUploadRequest, partUploadSuccess);
        } else {
            //分片上传失败
            PartUploadFail partUploadFail = new PartUploadFail();
            // The failure record copies the request's identifying fields and carries the full
            // stack trace as its message.
            partUploadFail.setUploadId(this.mPartUploadRequest.getUploadId());
            partUploadFail.setPartNumber(this.mPartUploadRequest.getPartNumber());
            partUploadFail.setPartSize(this.mPartUploadRequest.getPartSize());
            partUploadFail.setBucketName(this.mPartUploadRequest.getBucketName());
            partUploadFail.setKey(this.mPartUploadRequest.getKey());
            partUploadFail.setErrorMsg(CommonUtils.getStackTraceString(exception));
            //通知上传失败
            mPartUploadListener.partUploadFailed(mOssAccessEntity, mPartUploadRequest, partUploadFail);
        }
    }

    private PartUploadSuccess partUpload(OssAccessEntity ossAccessEntity, PartUploadRequest partUploadRequest)
            throws IOException, PartUploadException {

        // Builds /key?partNumber=N&uploadId=U; this path is appended to the upload URL and, after
        // /bucket, forms the signed resource. Example: key a.log, part 3, upload id u1 and bucket
        // bk give the resource /bk/a.log?partNumber=3&uploadId=u1.
        StringBuffer partUploadUrl = new StringBuffer();
        partUploadUrl.append("/");
        partUploadUrl.append(partUploadRequest.getKey());
        partUploadUrl.append("?partNumber=");
        partUploadUrl.append(partUploadRequest.getPartNumber());
        partUploadUrl.append("&uploadId=");
        partUploadUrl.append(partUploadRequest.getUploadId());

        // 设置URL地址
        String uploadUrl = ossAccessEntity.getUploadUrl() + partUploadUrl.toString();
        // The same date string feeds both the signature and the Date header, so the two match.
        String date = WLCGGameConstants.ALIOSS_GMT_TIME_FORMAT.format(new Date());
        // The token is both signed, as this header line, and sent as the x-oss-security-token
        // header below.
        String ossHeaders = "x-oss-security-token:" + ossAccessEntity.getToken();
        String ossResource = "/" + ossAccessEntity.getBucketName() + partUploadUrl;
        String authorization = OssUtils
                .sign(ossAccessEntity, HttpMethodEnum.PUT, mPartUploadRequest.getMediaType().toString(), date, ossHeaders, ossResource);

        // 设置请求头
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Date", date);
        headers.put("x-oss-security-token", ossAccessEntity.getToken());
        // Sent as the string 6000000.
        headers.put("Expires", String.valueOf(6000 * 1000));
        headers.put("success_action_status", "200");
        headers.put("Cache-Control", "no-cache");
        headers.put("Content-Type", partUploadRequest.getMediaType().toString());
        //不需要打印body数据
        headers.put("notLogBody", "true");

        byte[] fileBytes = null;
        InputStream inputStream = partUploadRequest.getInputStream();
        try {
            // read may return fewer bytes than asked, so the loop keeps reading until exactly
            // getPartSize bytes are filled; an early end throws, and the finally closes the stream
            // in every case.
            fileBytes = new byte[partUploadRequest.getPartSize()];
            int offset = 0;
            while (offset < fileBytes.length) {
                int count = inputStream.read(fileBytes, offset, fileBytes.length - offset);
                if (count < 0) {
                    throw new IOException("part[" + partUploadRequest.getDesc() + "] stream ended early");
                }
                offset += count;
            }
        } finally {
            inputStream.close();
        }
        HttpSyncRequestResult httpSyncRequestResult = HttpRequestFactory.getInstance().getDefaultTimeoutHttpSyncRequest()
                .uploadBytesByPut(uploadUrl, partUploadRequest.getMediaType(), headers, fileBytes, new PartUploadProgressAdapter(this));
        LogUtils.d(TAG, partUploadRequest.getPartNumber() + "上传-->" + GsonUtils.toJSONString(httpSyncRequestResult));
        // On success the part number and the ETag response header form the result.
        if (httpSyncRequestResult.isSuccess()) {
            String eTag = httpSyncRequestResult.getResponseHeaders().get("ETag");
            return new PartUploadSuccess(partUploadRequest.getPartNumber(), eTag);
        } else {
            Exception exception = httpSyncRequestResult.getException();
            // Cancelled or interrupted requests throw at once without using a retry.
            if (exception instanceof InterruptedIOException || exception instanceof InterruptedException) {
                // 请求被取消/中断
                Log.e(TAG, "partUpload:请求被取消/中断了，不进行重试 ");
                throw new PartUploadException("part[" + partUploadRequest.getDesc() + "]上传被取消/中断了", exception);
            } else {
                //上传失败了，尝试继续上传
                Log.e(TAG, "part[" + partUploadRequest.getDesc() + "]上传失败:" + httpSyncRequestResult.getErrorCode() + " " + exception);
                //part 上传失败需在该类内部进行内部重试
                if (mTryAgain.canTryAgain()) {
                    Log.e(TAG, "进行重试");
                    mTryAgain.doTryAgain();
                    //更新上传状态为重试
                    this.mPartUploadListener.partUploadRetry(this.mOssAccessEntity, this.mPartUploadRequest, this.mTryAgain.getCurrentTryCount() + 1);
                    return partUpload(ossAccessEntity, partUploadRequest);
                } else {
                    Log.e(TAG, "超过重试次数");
                }

                // Reached once canTryAgain is false; the message includes the current try count.
                throw new PartUploadException("part[" + partUploadRequest.getDesc() + "]上传失败，重试[" + this.mTryAgain.getCurrentTryCount() + "]还是失败", exception);
            }
        }
    }
}
