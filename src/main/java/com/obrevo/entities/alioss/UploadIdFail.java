/*
 * Keeps what is needed to resume an interrupted multipart upload: the access key pair and token,
 * bucket, url, upload id, object name, and how many times the upload was interrupted. String
 * getters return empty strings for null fields. Equality and hashing cover all eight fields, abort
 * count included.
 */
package com.obrevo.entities.alioss;

import java.util.Objects;

//上传中断时保存的上传参数
public class UploadIdFail {
    //阿里oss的访问key
    public  String accsssKeyId;

    public  String accessKeySecret;

    public  String token;

    //容器名称
    public  String bucketName;

    public  String url;

    public String uploadId;

    //要上传的对象名称
    public String objectName;

    //中断的次数
    public int abortCount;

    /**
     * The interrupt count stays 0 until setAbortCount is called, because neither constructor sets
     * it.
     */
    public int getAbortCount() {
        return abortCount;
    }

    public String getAccessKeySecret() {
        return accessKeySecret != null ? accessKeySecret : "";
    }

    public String getAccsssKeyId() {
        return accsssKeyId != null ? accsssKeyId : "";
    }

    public String getBucketName() {
        return bucketName != null ? bucketName : "";
    }

    public String getObjectName() {
        return objectName != null ? objectName : "";
    }

    public String getToken() {
        return token != null ? token : "";
    }

    public String getUploadId() {
        return uploadId != null ? uploadId : "";
    }

    public String getUrl() {
        return url != null ? url : "";
    }

    public void setAbortCount(int abortCount) {
        this.abortCount = abortCount;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setAccsssKeyId(String accsssKeyId) {
        this.accsssKeyId = accsssKeyId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * An object can match only if its runtime class is exactly UploadIdFail. Two records for the
     * same upload are unequal when their abort counts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UploadIdFail.class != o.getClass()) return false;
        UploadIdFail that = (UploadIdFail) o;
        return abortCount == that.abortCount && Objects.equals(accsssKeyId, that.accsssKeyId) && Objects.equals(accessKeySecret, that.accessKeySecret) && Objects.equals(token, that.token) && Objects.equals(bucketName, that.bucketName) && Objects.equals(url, that.url) && Objects.equals(uploadId, that.uploadId) && Objects.equals(objectName, that.objectName);
    }


    /**
     * Uses the same eight fields as equals, so equal records hash alike. Changing any field
     * changes the hash, so an object must not be modified while it is held in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(accsssKeyId, accessKeySecret, token, bucketName, url, uploadId, objectName,abortCount);
    }

    /**
     * Takes every string field in declaration order and leaves the abort count at 0. Arguments are
     * stored as given, null included.
     */
    public UploadIdFail(String accsssKeyId, String accessKeySecret, String token, String bucketName, String url, String uploadId, String objectName){
        this.accsssKeyId = accsssKeyId;
        this.accessKeySecret = accessKeySecret;
        this.token = token;
        this.bucketName = bucketName;
        this.url = url;
        this.uploadId = uploadId;
        this.objectName = objectName;

    }

    public UploadIdFail(){

    }
}
