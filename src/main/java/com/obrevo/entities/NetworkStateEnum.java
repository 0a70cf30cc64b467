/*
 * Grades network quality into four levels, each with a numeric value and a user-facing hint.
 */
package com.obrevo.entities;

/**
 * @Description 网络状态枚举类
 */
public enum NetworkStateEnum {

    CONGESTION(0, "网络拥堵了,建议降低清晰度。"),
    POOR(1, "网络状况不稳定，可能会影响游戏体验。"),
    FAIR(10, "网络状况一般，建议选择更低清晰度。"),
    GOOD(20, "网络状况良好，可以流畅地玩各种云游戏。");
    public int value;
    public String desc;

    NetworkStateEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Splits at 0.3 and 0.7: 0.3 gives POOR, 0.5 gives FAIR and 0.71 gives GOOD. CONGESTION is
     * never returned, and NaN fails both comparisons and lands on GOOD.
     */
    public static NetworkStateEnum create(double nqiValue) {
        if (nqiValue <= 0.3) {
            return POOR;
        } else if (nqiValue > 0.3 && nqiValue <= 0.7) {
            return FAIR;
        } else {
            return GOOD;
        }
    }


    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getValue() {
        return value;
    }
}
