/*
 * Frame file formats passed to the SDK through WLinkConfig.setFrameFileType. Each pairs a file
 * type code with a color format; JPEG carries -1, where I420 and NV21 carry 1 and 2.
 */
package com.obrevo.mobile.entity;

public enum FrameFileType {

    I420("I420", 1,1),
    NV21("NV21", 2,2),
    JPEG("JPEG", 3,-1);

    public String name;
    public int fileType;
    public int colorFormat;

    FrameFileType(String name, int fileType, int colorFormat) {
        this.name = name;
        this.fileType = fileType;
        this.colorFormat = colorFormat;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public int getFileType() {
        return fileType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setName(String name) {
        this.name = name;
    }

}
