/*
 * Holds the result of a transfer callback: an error code and message, and the cached file's path,
 * name, size and two timestamps. String getters return an empty string for null, and numeric
 * fields default to 0.
 */
package com.obrevo.entities;

//接收传输回调的json实体类
public class TransDataEntity {

    public int errorCode;//错误码：0-成功，否则失败
    public String errorMsg;//错误信息
    public String cachePath;//缓存文件路径
    public String fileName;//文件名
    public long fileSize;//文件长度
    public long fileCTime;//文件创建时间
    public long fileMTime;//文件修改时间

    /**
     * A payload that leaves errorCode out also reads as 0, so it looks like success.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCachePath() {
        return cachePath == null ? "" : cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileCTime() {
        return fileCTime;
    }

    public void setFileCTime(long fileCTime) {
        this.fileCTime = fileCTime;
    }

    public long getFileMTime() {
        return fileMTime;
    }

    public void setFileMTime(long fileMTime) {
        this.fileMTime = fileMTime;
    }

    @Override
    public String toString() {
        // Also quotes the long fields, for example fileSize='1024'. It prints the raw fields, so a
        // null errorMsg shows as null even though getErrorMsg gives an empty string.
        return "TransDataEntity{" +
        "errorCode=" + errorCode +
        ", errorMsg='" + errorMsg + '\'' +
        ", cachePath='" + cachePath + '\'' +
        ", fileName='" + fileName + '\'' +
        ", fileSize='" + fileSize + '\'' +
        ", fileCTime='" + fileCTime + '\'' +
        ", fileMTime='" + fileMTime + '\'' +
        '}';
    }
}
