/*
 * Carries a command to switch one camera, chosen by cameraId, on or off.
 */
package com.obrevo.entities;

/***
 * 远程摄像头开启关闭命令
 */
public class RemoteCameraMsg {
    public int cameraId;
    public boolean status;

    public RemoteCameraMsg(int cameraId, boolean status) {
        this.cameraId = cameraId;
        this.status = status;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * setOpen and isOpen work on the field named status, so true means open; toString prints it as
     * status.
     */
    public void setOpen(boolean status) {
        this.status = status;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isOpen() {
        return status;
    }

    @Override
    public String toString() {
        return "RemoteCameraMsg{" +
        "cameraId=" + cameraId +
        ", status=" + status +
        '}';
    }
}
