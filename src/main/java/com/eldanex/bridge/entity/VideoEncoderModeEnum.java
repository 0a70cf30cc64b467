package com.eldanex.bridge.entity;

/**
 * Rate control of the server's video encoder; value is sent with SetVideoEncoderMode.
 */
public enum VideoEncoderModeEnum {
    CBR(0),
    CVBR(1);

    public final int value;

    VideoEncoderModeEnum(int value) {
        this.value = value;
    }
}
