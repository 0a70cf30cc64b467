/*
 * Classifies the connection as none, other, Wi-Fi or cellular, each with the number reported to
 * the backend.
 */
package com.obrevo.entities;

/**
 * @Description 网络类型枚举
 */
public enum NetworkTypeEnum {
    NOT_CONNECTED(-1, "无网络"),
    CONNECTED(0, "有网络，但是不是wifi跟蜂窝网络，可能是蓝牙有线之类的"),
    WIFI(1, "wifi网络"),
    MOBILE(2, "蜂窝网络");

    /**
     * 上报给后端数字
     */
    public int reportValue;

    public String explain;


    NetworkTypeEnum(int reportValue, String explain) {
        this.reportValue = reportValue;
        this.explain = explain;
    }

    /**
     * Prints reportValue under the label value, so the log text differs from the field name.
     */
    @Override
    public String toString() {
        return "NetworkTypeEnum{" +
                "value=" + reportValue +
                ", explain='" + explain + '\'' +
                '}';
    }
}
