/*
 * Holds four text state values as public fields with plain setters; the audio and gps getters turn
 * null into an empty string, while the camera and video getters return whatever is stored.
 */
package com.obrevo.entities;

public class AudioVideoStateEntity {
    public String audio;
    public String camera;
    public String gps;

    public String video;

    public String getAudio() {
        // Fields start as null, so a caller reading audio before any setAudio call gets an empty
        // string.
        return audio == null ? "" : audio;
    }

    public String getCamera() {
        // Unlike getAudio, this can return null, so callers must check it.
        return camera;
    }

    public String getGps() {
        return gps == null ? "" : gps;
    }

    public String getVideo() {
        return video;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
