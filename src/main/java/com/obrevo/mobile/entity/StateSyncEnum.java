/*
 * App foreground and background states, with values 0 and 1 and an explanation for each.
 */
package com.obrevo.mobile.entity;

public enum StateSyncEnum {
    ON_RESUME(0,"app切到前台"),
    ON_PAUSE(1,"app切到后台");

    public int value;
    public String explain;

    StateSyncEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    @Override
    public String toString() {
        // Prints value and explain in braces instead of the constant name Enum.toString would
        // give.
        return "{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
