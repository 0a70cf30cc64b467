/*
 * Adds an access-point url, ip and failure text to BaseDot. Each getter turns a null field into an
 * empty string, so callers never receive null from them, while the setters store null as given.
 */
package com.obrevo.entities;

/**
 * @Description 游戏接入点单点上报策略（单点上报）
 */
public class GameNodeDot extends BaseDot {

    public String url; // 接入点地址
    public String ip; // 接入点对应IP地址
    public String failInfo; // 接入点失败信息

    public String getFailInfo() {
        return failInfo == null ? "" : failInfo;
    }

    public void setFailInfo(String failInfo) {
        this.failInfo = failInfo;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
