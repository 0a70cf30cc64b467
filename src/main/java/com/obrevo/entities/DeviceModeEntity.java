package com.obrevo.entities;

/**
 * One device of a white list (DeviceWhiteEntity): m is the device model, compared with Build.MODEL.
 */
public class DeviceModeEntity {
    public String m;

    public String getM() {
        return m == null ? "" : m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
