/*
 * Holder of five lists of DeviceModeEntity, one per feature: H264, H265, OpenGL, video format and
 * the low-latency rendering list. Each getter returns its stored list as is, and the list is null
 * if it was never set.
 */
package com.obrevo.entities;

import java.util.List;

public class DeviceWhiteEntity {
    public List<DeviceModeEntity> H264;
    public List<DeviceModeEntity> H265;
    public List<DeviceModeEntity> openGL;
    public List<DeviceModeEntity> videoFormat;
    /**
     * 华为低时延渲染
     */
    public List<DeviceModeEntity> huaweiLowLatency;

    /**
     * Returns the field itself, so changes a caller makes to the list are seen by this object.
     */
    public List<DeviceModeEntity> getH264() {
        return H264;
    }

    public List<DeviceModeEntity> getH265() {
        return H265;
    }

    public List<DeviceModeEntity> getOpenGL() {
        return openGL;
    }

    public List<DeviceModeEntity> getVideoFormat() {
        return videoFormat;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setH264(List<DeviceModeEntity> h264) {
        H264 = h264;
    }

    public void setH265(List<DeviceModeEntity> h265) {
        H265 = h265;
    }

    public void setOpenGL(List<DeviceModeEntity> openGL) {
        this.openGL = openGL;
    }

    public void setVideoFormat(List<DeviceModeEntity> videoFormat) {
        this.videoFormat = videoFormat;
    }

    public List<DeviceModeEntity> getHuaweiLowLatency() {
        return huaweiLowLatency;
    }

    public void setHuaweiLowLatency(List<DeviceModeEntity> huaweiLowLatency) {
        this.huaweiLowLatency = huaweiLowLatency;
    }
}
