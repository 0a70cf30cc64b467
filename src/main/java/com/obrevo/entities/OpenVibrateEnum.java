/*
 * Resolves a vibration message to its type by matching its prefix and falls back to NULL.
 */
package com.obrevo.entities;

import android.text.TextUtils;

/**
 * @Description 打开震动枚举类
 */
public enum OpenVibrateEnum {

    NULL("null", "解析震动类型失败"),
    WAVE("Waveform", "波形震动"),
    OneShot("OneShot", "Oneshot震动"),
    Prebaked("Prebaked", "Prebaked震动");

    public String key;
    public String explain;


    OpenVibrateEnum(String key, String explain) {
        this.key = key;
        this.explain = explain;
    }


    /**
     * Null or empty input returns NULL. Otherwise the constants are tried in declaration order
     * with case-sensitive startsWith, so "OneShot:50" gives OneShot, "waveform" gives NULL, and
     * text starting with "null" matches NULL first.
     */
    public static OpenVibrateEnum create(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            for (OpenVibrateEnum vibrateEnum : OpenVibrateEnum.values()) {
                if (msg.startsWith(vibrateEnum.key)) {
                    return vibrateEnum;
                }
            }
        }
        return NULL;
    }

    @Override
    public String toString() {
        return "VibrateEnum{" +
                "key='" + key + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
