/*
 * Accumulates frame counters for one test playback and decides whether a stored result can be
 * reused. addDecodeCount and addRenderCount each bump both the per-period counter and the running
 * total, while resetAvg clears only the per-period pair, so totals survive across periods.
 * CheckPlayPerformanceImpl stamps lastRecordTime at play end, stores the object as JSON, and on a
 * later run parses it back and asks isValid whether to skip a new test. Dividing the totals by
 * currentPlayTime gives the average rates used for the suggestion.
 */
package com.eldanex.check_playperformance.entity;

import android.util.Log;

public class VideoPlayPerformance {
    public String mimeType;//解码能力对应的流码率类型
    public int decodeTime;
    public int frameStayTime;//帧处理之间的间隔
    public int decodeFpsAvg;//当前统计周期内解码的帧数
    public int decodeFpsTotal;//总共正确解码的帧数
    public int renderFpsAvg;//当前统计周期内渲染的帧数
    public int renderFpsTotal;//总共正确播放的帧数
    public long currentPlayTime;//当前播放的时间(具体到毫秒)
    public long totalPlayTime;//流的总长度

    public long lastRecordTime;//该值在保存这个对象之前赋值

    public void resetAvg() {
        decodeFpsAvg = 0;
        renderFpsAvg = 0;
    }

    public void addDecodeCount() {
        decodeFpsAvg++;
        decodeFpsTotal++;
    }

    public void addRenderCount() {
        renderFpsAvg++;
        renderFpsTotal++;
    }

    public String getMimeType() {
        return null == mimeType ? "" : mimeType;
    }

    public int getDecodeTime() {
        return decodeTime;
    }

    public int getFrameStayTime() {
        return frameStayTime;
    }

    public int getDecodeFpsAvg() {
        return decodeFpsAvg;
    }

    public int getDecodeFpsTotal() {
        return decodeFpsTotal;
    }

    public int getRenderFpsAvg() {
        return renderFpsAvg;
    }

    public int getRenderFpsTotal() {
        return renderFpsTotal;
    }

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public long getTotalPlayTime() {
        return totalPlayTime;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDecodeTime(int decodeTime) {
        this.decodeTime = decodeTime;
    }

    public void setFrameStayTime(int frameStayTime) {
        this.frameStayTime = frameStayTime;
    }

    public void setDecodeFpsAvg(int decodeFpsAvg) {
        this.decodeFpsAvg = decodeFpsAvg;
    }

    public void setDecodeFpsTotal(int decodeFpsTotal) {
        this.decodeFpsTotal = decodeFpsTotal;
    }

    public void setRenderFpsAvg(int renderFpsAvg) {
        this.renderFpsAvg = renderFpsAvg;
    }

    public void setRenderFpsTotal(int renderFpsTotal) {
        this.renderFpsTotal = renderFpsTotal;
    }

    public void setCurrentPlayTime(long currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public void setTotalPlayTime(long totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public boolean isValid() {
        // Milliseconds since the record was stamped; an object never stamped keeps 0, so this
        // equals the current epoch time and always exceeds the window.
        long dis = (System.currentTimeMillis() - getLastRecordTime());
        // The window is 259200 × 1000 = 259,200,000 ms; a result stored four days ago is rejected
        // here, one stored two days ago passes on to the checks below.
        if (dis > (CheckPlayPerformanceConstants.PLAY_PERFORMANCE_VALID_TIME * 1000)) {
            Log.w("VideoPlayPerfor", "last record time is invalide!");
            return false;
        }
        // A fresh record still fails unless playback advanced and at least one frame was both
        // decoded and rendered, which also keeps the reused result's rate division in
        // CheckPlayPerformanceImpl away from a zero play time.
        return getCurrentPlayTime() > 0
                && getDecodeFpsTotal() > 0
                && getRenderFpsTotal() > 0;
    }

    @Override
    public String toString() {
        // Labels mimeType as videoCodecName and leaves out lastRecordTime.
        return "VideoPlayPerformance{" +
                "videoCodecName='" + mimeType + '\'' +
                ", decodeTime=" + decodeTime +
                ", frameStayTime=" + frameStayTime +
                ", decodeFpsAvg=" + decodeFpsAvg +
                ", decodeFpsTotal=" + decodeFpsTotal +
                ", renderFpsAvg=" + renderFpsAvg +
                ", renderFpsTotal=" + renderFpsTotal +
                ", currentPlayTime=" + currentPlayTime +
                ", totalPlayTime=" + totalPlayTime +
                '}';
    }
}
