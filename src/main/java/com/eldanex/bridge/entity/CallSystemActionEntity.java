package com.eldanex.bridge.entity;

/**
 * A system action the game asked for, with its data; handed to the host as JSON.
 */
public class CallSystemActionEntity {

    public CallSystemActionEnum callSystemActionEnum;
    public String info;

    public void setCallSystemActionEnum(CallSystemActionEnum callSystemActionEnum) {
        this.callSystemActionEnum = callSystemActionEnum;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
