/*
 * Describes a remote sample video to fetch: its name, address, checksum, whether to verify that
 * checksum, and the MIME type later handed to the decoder. The string getters turn null into an
 * empty string, so callers can compare or concatenate without null checks. toString prints the raw
 * fields, so unset values appear there as "null".
 */
package com.eldanex.check_playperformance.entity;

public class RemoteVideoInfo {
    public String name;//名称
    public String address;//流地址
    public String md5;//流的md5
    public boolean checkMD5;//是否校验md5
    public String mimeType;//解码能力对应的流码率类型
    public String getAddress() {
        return null == address ? "" : address;
    }

    public String getMd5() {
        return null == md5 ? "" : md5;
    }

    public boolean isCheckMD5() {
        return checkMD5;
    }

    public String getName() {
        return null == name ? "" : name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return "RemoteVideoInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", md5='" + md5 + '\'' +
                ", checkMd5=" + checkMD5 +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }
}
