package com.eldanex.bridge.entity;

/**
 * Transport of the game stream; the value goes to the native core (1 = UDP).
 */
public enum ConnectTypeEnum {
    TCP(0),
    UDP(1);

    public final int value;

    ConnectTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
