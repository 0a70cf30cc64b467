/*
 * Pairs a local file path with its remote URL and MD5 value. Every getter returns an empty string
 * in place of null, so callers need no null checks on reads.
 */
package com.obrevo.entities;

public class SdkUploadFileResult {
    public String localFilePath;   //本地文件地址
    public String ossUrl;  //oss文件地址
    public String fileMd5; //文件md5值

    public String getFileMd5() {
        return fileMd5 == null ? "" : fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getLocalFilePath() {
        return localFilePath == null ? "" : localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getOssUrl() {
        return ossUrl == null ? "" : ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
