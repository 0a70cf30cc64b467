/*
 * Maps the action string of a cloud device status to a constant, with NULL as the fallback.
 */
package com.obrevo.mobile.entity;

import android.text.TextUtils;

public enum CloudDeviceStatusActionEnum {
    NULL("", "防止空"),
    GPS("gps", "云端需要gps数据"),
    IME("ime", "传递给云端输入法高度等参数"),
    NOTCH("notch", "传递给云端异形屏参数");

    public String action;
    public String desc;

    CloudDeviceStatusActionEnum(String action, String desc) {
        this.action = action;
        this.desc = desc;
    }

    /**
     * Linear scan using the null-safe TextUtils.equals. For example, create("gps") gives GPS,
     * while null or an unknown string gives NULL.
     */
    public static CloudDeviceStatusActionEnum create(String action) {
        for (CloudDeviceStatusActionEnum value : values()) {
            if (TextUtils.equals(value.action, action)) {
                return value;
            }
        }
        return NULL;
    }

    @Override
    public String toString() {
        return "{" +
                "action='" + action + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
