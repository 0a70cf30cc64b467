/*
 * Holds the raw figures of a bandwidth measurement: four long time values, the total received
 * size, the consumed time and a bandwidth value. There are only getters and setters, and no field
 * is derived from another here, so callers must keep them consistent. `toString` lists all seven
 * fields.
 */
package com.obrevo.entities;

public class BandWidthErrorEntity {

    public long startBWTime;

    public long startRecvTime;

    public long endRecvTime;

    public long currentTime;

    /**
     * Stored as an int, unlike the long time fields.
     */
    public int totalRecvSize;

    public int consumeTime;

    /**
     * Stored as given; nothing in this class computes it from the size or time fields.
     */
    public double bandWidth;

    public long getStartBWTime() {
        return startBWTime;
    }

    public long getStartRecvTime() {
        return startRecvTime;
    }

    public long getEndRecvTime() {
        return endRecvTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getTotalRecvSize() {
        return totalRecvSize;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public void setStartBWTime(long startBWTime) {
        this.startBWTime = startBWTime;
    }

    public void setStartRecvTime(long startRecvTime) {
        this.startRecvTime = startRecvTime;
    }

    public void setEndRecvTime(long endRecvTime) {
        this.endRecvTime = endRecvTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setTotalRecvSize(int totalRecvSize) {
        this.totalRecvSize = totalRecvSize;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    /**
     * Prints every field in declaration order, which is useful for logging one failed measurement.
     */
    @Override
    public String toString() {
        return "BandWidthErrorEntity{" +
                "startBWTime=" + startBWTime +
                ", startRecvTime=" + startRecvTime +
                ", endRecvTime=" + endRecvTime +
                ", currentTime=" + currentTime +
                ", totalRecvSize=" + totalRecvSize +
                ", consumeTime=" + consumeTime +
                ", bandWidth=" + bandWidth +
                '}';
    }
}
