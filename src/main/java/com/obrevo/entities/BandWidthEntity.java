/*
 * Holds the result of a bandwidth measurement: error code, message, bandwidth value, two timings,
 * url, ip and an id string. The String getters return an empty string for null so callers can use
 * them without checks, but `toString` reads the raw fields, where null prints as "null". Only
 * error code 200 counts as success.
 */
package com.obrevo.entities;

public class BandWidthEntity {

    public int errorCode;

    public String msg;

    public double bandWidth;

    public int consumeTime;

    public int calculateTime;

    public String url;

    public String ip;

    public String eagleId;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Substitutes "" for a null message, as the url, ip and id getters also do.
     */
    public String getMsg() {
        if (msg == null) {
            return "";
        }
        return msg;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    public String getIp() {
        if (ip == null) {
            return "";
        }
        return ip;
    }

    public String getEagleId() {
        if (eagleId == null) {
            return "";
        }
        return eagleId;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public int getCalculateTime() {
        return calculateTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setEagleId(String eagleId) {
        this.eagleId = eagleId;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setCalculateTime(int calculateTime) {
        this.calculateTime = calculateTime;
    }

    /**
     * 返回测速是否成功
     *
     * @return 测速成功：true
     */
    public boolean speedTestSuccess() {
        // Any other code, including the default 0 of a fresh instance, counts as failure.
        return errorCode == 200;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the null-safe getters.
        return "BandWidthEntity{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", bandWidth=" + bandWidth +
                ", consumeTime=" + consumeTime +
                ", calculateTime=" + calculateTime +
                ", url='" + url + '\'' +
                ", ip='" + ip + '\'' +
                ", eagleId='" + eagleId + '\'' +
                '}';
    }
}
