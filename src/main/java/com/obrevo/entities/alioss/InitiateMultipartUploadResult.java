/*
 * Holds the bucket, key and upload id returned when a multipart upload is started. Getters map
 * null to empty strings, and the check passes only when an upload id is present.
 */
package com.obrevo.entities.alioss;

import android.text.TextUtils;

public class InitiateMultipartUploadResult implements OssUploadResultCheck {

    //容器名称
    public String bucket;

    //文件名称
    public String key;

    //上传的唯一标识
    public String uploadId;




    /**
     * Only uploadId decides the result, so bucket and key may be null.
     */
    @Override
    public boolean check(){
        return  (!TextUtils.isEmpty(this.uploadId));
    }


    public String getBucket() {
        return  bucket != null ? bucket : "";
    }

    public String getKey() {
       return  key != null ? key : "";
    }

    public String getUploadId() {
        return  uploadId != null ? uploadId : "";
    }


    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

}
