/*
 * Carries one snapshot of streaming session statistics: frame rates, round-trip delays, decode and
 * super-resolution timing, traffic, bitrate, stutter counts and lists, packet and audio loss,
 * codec and connection labels, and an error message. Every field is public and also has a plain
 * getter and setter pair, so writers can use either route and both reach the same storage. Nothing
 * is computed, validated or defaulted here: numeric fields start at zero and String fields at null
 * until set.
 */
package com.obrevo.entities;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and serialized copies
 * written before the change will no longer read back.
 */
public class GameData implements Serializable {
    /**
     * fps is a long while decodeFps, renderFps, currentSetFps and serverFps are int, so copying
     * from fps into those fields needs a narrowing cast.
     */
    public long fps; // 云端帧率
    public long netWorkDelay; // TCP往返延迟
    public long decodecTime; //解码耗时
    public long latency; //时延/耗时
    public long audioLost;
    public int dropFrames;
    public int decodeFps; //解码帧率
    public int renderFps;//渲染帧率


    public long currentflow; //当前流量
    public long totalflow; //总流量
    public int bitrate;   //视频实时码率
    /**
     * String getters in this class return the field unchanged, so connectType, codecType and the
     * other text fields can come back null, unlike entities that map null to an empty string.
     */
    public String connectType; // 连接信息
    public String codecType;//编解码格式
    public int currentSetFps;//云端当前设置帧率
    public int currentSetBitrate;//云端当前设置码率

    /**
     * The stutter list is kept as one String; this class neither parses nor checks its format, so
     * readers must agree on it with whoever writes it.
     */
    public String catonTimeList;//卡顿耗时列表
    public String audioCatonList;//音频卡顿
    public long jank;
    public long bigJank;
    public long catonTime;//本地主动检测云游戏卡顿耗时
    public int audioCatonTime;//主动检测音频_卡顿次数

    /**
     * nowTime and the packet counters carry no unit or range check; any int or long value is
     * stored as given.
     */
    public long nowTime;
    public int packetTotal;
    public int packetTime;
    public int packetLoss;
    public int packetLossTime;

    public int packetLossCont;//通话的丢包的个数
    /**
     * packetLossRate is stored independently of packetLossCont and the other counters; nothing
     * here derives it from them, so the caller keeps them consistent.
     */
    public double packetLossRate;//通话的丢包率
    public int playAudioNum;//播放的音频个数
    public int receiveAudioNum;//接收到的音频个数
    public long bandWidth;//通话的下载带宽


    /**
     * Super-resolution timings are int milliseconds, so the caller must round or truncate a
     * fractional average before setting it.
     */
    public int srMaxTime; //超分的耗时之最大值,单位：ms
    public int srAvgTime; // 超分的耗时之平均值，单位：ms
    public long netWorkDelayUDP; // UDP往返延迟
    public String downloadLimitInfo; //下载速度后端限制
    public int serverFps;//上报给后端统计的，云端发送后防丢包的帧率

    public String errorMsg;//发生错误异常信息

    /**
     * The accessors below do no checking or conversion; each getter returns its field and each
     * setter overwrites it, including with zero or negative values.
     */
    public int getDecodeFps() {
        return decodeFps;
    }

    public void setDecodeFps(int decodeFps) {
        this.decodeFps = decodeFps;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public void setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }

    public int getDropFrames() {
        return dropFrames;
    }

    public void setDropFrames(int dropFrames) {
        this.dropFrames = dropFrames;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getSrMaxTime() {
        return srMaxTime;
    }

    public void setSrMaxTime(int srMaxTime) {
        this.srMaxTime = srMaxTime;
    }

    public int getSrAvgTime() {
        return srAvgTime;
    }

    public void setSrAvgTime(int srAvgTime) {
        this.srAvgTime = srAvgTime;
    }

    public String getDownloadLimitInfo() {
        return downloadLimitInfo;
    }

    public void setDownloadLimitInfo(String downloadLimitInfo) {
        this.downloadLimitInfo = downloadLimitInfo;
    }

    public int getPlayAudioNum() {
        return playAudioNum;
    }

    public void setPlayAudioNum(int playAudioNum) {
        this.playAudioNum = playAudioNum;
    }

    public int getReceiveAudioNum() {
        return receiveAudioNum;
    }

    public void setReceiveAudioNum(int receiveAudioNum) {
        this.receiveAudioNum = receiveAudioNum;
    }

    public int getPacketLossCont() {
        return packetLossCont;
    }

    public void setPacketLossCont(int packetLossCont) {
        this.packetLossCont = packetLossCont;
    }

    public double getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public long getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(long bandWidth) {
        this.bandWidth = bandWidth;
    }

    public long getAudioLost() {
        return audioLost;
    }

    public void setAudioLost(long audioLost) {
        this.audioLost = audioLost;
    }

    public long getNetWorkDelayUDP() {
        return netWorkDelayUDP;
    }

    public void setNetWorkDelayUDP(long netWorkDelayUDP) {
        this.netWorkDelayUDP = netWorkDelayUDP;
    }

    public String getAudioCatonList() {
        return audioCatonList;
    }

    public void setAudioCatonList(String audioCatonList) {
        this.audioCatonList = audioCatonList;
    }

    public long getJank() {
        return jank;
    }

    public void setJank(long jank) {
        this.jank = jank;
    }

    public long getBigJank() {
        return bigJank;
    }

    public void setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public long getCatonTime() {
        return catonTime;
    }

    public void setCatonTime(long catonTime) {
        this.catonTime = catonTime;
    }

    public int getAudioCatonTime() {
        return audioCatonTime;
    }

    public void setAudioCatonTime(int audioCatonTime) {
        this.audioCatonTime = audioCatonTime;
    }

    public int getServerFps() {
        return serverFps;
    }

    public void setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public int getCurrentSetFps() {
        return currentSetFps;
    }

    public void setCurrentSetFps(int currentSetFps) {
        this.currentSetFps = currentSetFps;
    }

    public int getCurrentSetBitrate() {
        return currentSetBitrate;
    }

    public void setCurrentSetBitrate(int currentSetBitrate) {
        this.currentSetBitrate = currentSetBitrate;
    }

    public String getCatonTimeList() {
        return catonTimeList;
    }

    public void setCatonTimeList(String catonTimeList) {
        this.catonTimeList = catonTimeList;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }



    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getCurrentflow() {
        return currentflow;
    }

    public void setCurrentflow(long currentflow) {
        this.currentflow = currentflow;
    }

    public long getTotalflow() {
        return totalflow;
    }

    public void setTotalflow(long totalflow) {
        this.totalflow = totalflow;
    }



    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public int getPacketTotal() {
        return packetTotal;
    }

    public void setPacketTotal(int packetTotal) {
        this.packetTotal = packetTotal;
    }

    /**
     * The three packet setters sit ahead of their getters; each pair touches only its own field.
     */
    public void setPacketTime(int packetTime) {
        this.packetTime = packetTime;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setPacketLossTime(int packetLossTime) {
        this.packetLossTime = packetLossTime;
    }

    public int getPacketTime() {
        return packetTime;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public int getPacketLossTime() {
        return packetLossTime;
    }

    public long getFps() {
        return fps;
    }

    public void setFps(long fps) {
        this.fps = fps;
    }

    public long getNetWorkDelay() {
        return netWorkDelay;
    }

    /**
     * The parameter is spelled networkDelay, but it writes the TCP field netWorkDelay, not
     * netWorkDelayUDP, which has its own setter.
     */
    public void setNetWorkDelay(long networkDelay) {
        this.netWorkDelay = networkDelay;
    }

    public long getDecodecTime() {
        return decodecTime;
    }

    public void setDecodecTime(long decodecTime) {
        this.decodecTime = decodecTime;
    }

    public long getLatency() {
        return latency;
    }

    /**
     * latency is set independently of netWorkDelay and decodecTime; no sum of those parts is
     * formed here.
     */
    public void setLatency(long latency) {
        this.latency = latency;
    }
}
