/*
 * Reasons for requesting a key frame, each with a numeric type from 1 to 3 and a message.
 */
package com.obrevo.mobile.entity;

public enum RequestIFrameTypeEnum {
    video_decode_error_5(1, "解码器连续5次出现异常"),
    decode_fps_still_0(2, "接收帧率>0,且解码帧连续3秒为0"),
    java_drop_frame(3, "java层触发主动丢帧");

    public final int type;//枚举值
    public final String msg;//枚举含义

    RequestIFrameTypeEnum(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
