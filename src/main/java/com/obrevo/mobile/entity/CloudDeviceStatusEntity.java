/*
 * Holds a device-status action and its info. The getters turn a null field into "", so callers
 * never get null from them.
 */
package com.obrevo.mobile.entity;

public class CloudDeviceStatusEntity {

    public String action;
    public String info;

    public String getAction() {
        return action == null ? "" : action;
    }

    public String getInfo() {
        return info == null ? "" : info;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
