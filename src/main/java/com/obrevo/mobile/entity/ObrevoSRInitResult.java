/*
 * Holds an initialization outcome, a success flag plus a message, as public fields with accessors.
 */
package com.obrevo.mobile.entity;

public class ObrevoSRInitResult {

    /**
     * 是否初始化成功.
     */
    public boolean initSuccess;
    /**
     * 通知有关信息，比如初始化接口异常报错.
     */
    public String msg;

    public String getMsg() {
        // Null reads back as an empty string, so callers need no null check.
        return msg != null? msg : "";
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
