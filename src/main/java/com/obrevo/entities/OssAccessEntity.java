/*
 * Holds the settings for an object storage upload: endpoint, access key id and secret, bucket
 * name, upload URL and token. Each getter turns a null field into an empty string, so callers can
 * test with isEmpty instead of checking for null. The public fields themselves still hold null
 * until set.
 */
package com.obrevo.entities;

public class OssAccessEntity {

    public String endPoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String bucketName;
    public String uploadUrl;
    public String token;

    public String getEndPoint() {
        return endPoint == null ? "" : endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId == null ? "" : accessKeyId;
    }

    /**
     * Setters store the value as given, null included; nothing here validates or trims
     * credentials.
     */
    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret == null ? "" : accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName == null ? "" : bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getUploadUrl() {
        return uploadUrl == null ? "" : uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
