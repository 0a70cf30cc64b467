/*
 * Gson fills these public fields from a JSON object, using the key names in @SerializedName. The
 * keys match the field names, so renaming a Java field keeps its wire key, but editing an
 * annotation changes which key it reads.
 */
package com.obrevo.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 远程发起投屏的传过来的json信息转化对象
 */
public class RemoteVideoDataConfig {
    @SerializedName("nalType")
    public String nalType;
    @SerializedName("width")
    public int    width;
    @SerializedName("height")
    public int    height;
    @SerializedName("angle")
    public int    angle;
    @SerializedName("cameraId")
    public int    cameraId;
    @SerializedName("useSystemAudio")
    public Boolean useSystemAudio;

    public int getAngle() {
        return angle;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getHeight() {
        return height;
    }

    public String getNalType() {
        return nalType;
    }

    public int getWidth() {
        return width;
    }

    public Boolean isUseSystemAudio() {
        return useSystemAudio;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNalType(String nalType) {
        this.nalType = nalType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUseSystemAudio(Boolean useSystemAudio) {
        this.useSystemAudio = useSystemAudio;
    }

    @Override
    public String toString() {
        // Quotes only nalType, so a null nalType prints as 'null'.
        return "RemoteVideoDataConfig{" +
        "nalType='" + nalType + '\'' +
        ", width=" + width +
        ", height=" + height +
        ", angle=" + angle +
        ", cameraId=" + cameraId +
        ", useSystemAudio=" + useSystemAudio +
        '}';
    }
}
