/*
 * Plain holder of three int audio attributes (content type, flags, usage) with getters and
 * setters. There is no validation, and unset values are 0.
 */
package com.obrevo.entities;

public class AudioAttrsEntity {

    public int contentType;
    public int flags;
    public int usage;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

}
