/*
 * Records which part of a multipart upload failed: the upload id, bucket, key, part number and
 * size, plus the error message. String getters return empty strings for null fields.
 */
package com.obrevo.entities.alioss;

//分片上传失败时的相关参数
public class PartUploadFail {

    //文件名称
    public String key;

    //上传的文件id
    public  String uploadId;

    //上传容器名称
    public String bucketName;

    //上传的文件分片id
    public int partNumber;

    //上传的文件分片大小
    public int partSize;

    //文件上传失败后的错误消息
    public String errorMsg;


    public String getBucketName() {
        return  bucketName != null ? bucketName : "";
    }

    /**
     * Returns an empty string rather than null when no error text was recorded.
     */
    public String getErrorMsg() {
        return   errorMsg != null ? errorMsg : "";
    }

    public String getKey() {
        return  key != null ? key : "";
    }

    /**
     * Part number and size are plain ints that stay 0 when never set, so 0 can mean the value was
     * never filled in.
     */
    public int getPartNumber() {
        return partNumber;
    }

    public int getPartSize() {
        return partSize;
    }

    public String getUploadId() {
        return uploadId != null ? uploadId : "";
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
