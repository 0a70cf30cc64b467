/*
 * Chip models for super-resolution, valued 0 to 2; other uses -100.
 */
package com.obrevo.mobile.entity;

public enum SRCpuEnum {
    other(-100,"其他cpu"),
    _888(0, "骁龙888"),
    _8gen1(1, "骁龙8gen1"),
    _8gen2(2, "骁龙8gen2");
    public final int value;
    public final String desc;

    SRCpuEnum(int val, String desc) {
        this.value = val;
        this.desc = desc;
    }
}
