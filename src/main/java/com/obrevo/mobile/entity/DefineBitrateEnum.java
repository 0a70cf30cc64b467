/*
 * Four quality tiers, each with a bitrate value rising from 1500 to 6500 and a matching label.
 */
package com.obrevo.mobile.entity;

public enum DefineBitrateEnum {
    流畅(1500,"流畅"),
    标清(2500,"标清"),
    高清(4000,"高清"),
    蓝光(6500,"蓝光");

    public int bitrate;
    public String bitrateStr;

    DefineBitrateEnum(int bitrate, String bitrateStr) {
        this.bitrate = bitrate;
        this.bitrateStr = bitrateStr;
    }
}
