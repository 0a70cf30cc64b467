/*
 * Pairs super-resolution metadata with a File in a mutable holder. The constructor takes both,
 * setters replace either, and nothing checks that the file matches the metadata.
 */
package com.obrevo.entities;

import java.io.File;

public class SuperReslutionDownInfo {

    public SuperResolutionInfo mSuperResolutionInfo;
    public File file;

    public SuperReslutionDownInfo(SuperResolutionInfo mSuperResolutionInfo, File file) {
        this.mSuperResolutionInfo = mSuperResolutionInfo;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public SuperResolutionInfo getSuperResolutionInfo() {
        return mSuperResolutionInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSuperResolutionInfo(SuperResolutionInfo mSuperResolutionInfo) {
        this.mSuperResolutionInfo = mSuperResolutionInfo;
    }
}
