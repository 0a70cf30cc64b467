/*
 * Holds the bucket, key, location and ETag reported when a multipart upload is completed. The
 * result counts as valid only once a location is set, and the getters turn null fields into empty
 * strings.
 */
package com.obrevo.entities.alioss;

import android.text.TextUtils;

public class CompleteMultipartUploadResult implements OssUploadResultCheck {

    //容器名称
    public String bucket;

    //文件名称
    public String key;

    //文件访问路径
    public String location;

    //etag
    public String eTag;

    /**
     * A null or empty location fails the check, so a result that has a bucket, key and ETag but no
     * location is still rejected.
     */
    @Override
    public boolean check() {
        return (!TextUtils.isEmpty(this.location));
    }

    public String getBucket() {
        return bucket != null ? bucket : "";
    }

    public String getKey() {
        return key != null ? key : "";
    }

    public String getLocation() {
        return location != null ? location : "";
    }

    public String geteTag() {
        return eTag != null ? eTag : "";
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

}
