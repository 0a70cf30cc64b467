/*
 * Holds audio capture settings as raw ints, an enable flag and a package name used for filtering.
 * The accessors do no range checks.
 */
package com.obrevo.entities;

import android.text.TextUtils;

public class RemoteServerOpenAudioRecordEntity {
    public int sampleRate;
    public int channel;
    public int format;
    public int audioSource;

    public boolean enable;
    public String pkg;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getFormat() {
        return format;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPkg() {
        // Returns an empty string instead of null, but isPkgFilterArmGameApp reads the raw field.
        return pkg == null ? "" : pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /***
     * 包过滤
     */
    public boolean isPkgFilterArmGameApp(){
        // True only for a non-empty pkg that is not exactly android_recoder. Null, the empty
        // string and that one value all give false.
        return !TextUtils.isEmpty(pkg) && !TextUtils.equals(pkg,"android_recoder");
    }
}
