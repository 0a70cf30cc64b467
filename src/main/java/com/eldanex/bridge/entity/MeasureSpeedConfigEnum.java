/*
 * Three speed-test modes; each carries the label getStr returns, such as "ping+bandwidth" for ALL.
 */
package com.eldanex.bridge.entity;

/**
 * What a node speed test measures.
 */
public enum MeasureSpeedConfigEnum {
    ALL("ping+bandwidth"),
    ONLY_PING("ping"),
    ONLY_BANDWIDTH("bandwidth");

    public final String str;

    MeasureSpeedConfigEnum(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
