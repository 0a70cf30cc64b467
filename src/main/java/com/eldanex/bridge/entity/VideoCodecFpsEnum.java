package com.eldanex.bridge.entity;

/**
 * Codec and frame rate suggested by the decoding check.
 */
public enum VideoCodecFpsEnum {
    H264_30,
    H264_60,
    H265_30,
    H265_60
}
