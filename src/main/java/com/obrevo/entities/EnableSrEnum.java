/*
 * Three super-resolution states, each with an int code from -1 to 1 and a description; there is no
 * code-to-constant lookup here.
 */
package com.obrevo.entities;

public enum EnableSrEnum {
    CLOSE_WITH_SET_GAME_RESOLUTION(-1, "动态切分辨率，需要关闭超分"),
    DISABLE(0, "不支持超分（模型加载失败/配置出错/没有可用模型等）"),
    ENABLE(1, "模型加载成功，支持超分");

    public final int value;
    public final String desc;

    EnableSrEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
