package com.obrevo.mobile.entity;

/**
 * On/off state of a cloud device feature (e.g. GPS), the "info" of a CloudDeviceStatusEntity.
 */
public class StatusEntity {
    public boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
