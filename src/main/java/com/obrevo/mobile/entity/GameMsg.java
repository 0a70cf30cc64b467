/*
 * Holds one snapshot of streaming statistics for a game session: network delays, decode and render
 * timings, frame rates, traffic, jank counts, packet loss, super-resolution timing and audio
 * packet counts. Every field is public and also has a plain getter and setter, so values can be
 * written either way and both paths see the same data. Two derived readers combine fields:
 * getCalRtt chooses between the UDP and TCP delay, and getCalPlr clamps the loss rate. Numeric
 * fields start at zero and the two strings start null.
 */
package com.obrevo.mobile.entity;

/**
 * 游戏的数据统计
 */
public class GameMsg {

    /**
     * Serves as the fallback for getCalRtt whenever the UDP delay is zero or negative.
     */
    public long    netWorkDelay    = 0;                    //TCP网络延迟
    /**
     * Preferred by getCalRtt whenever it is above zero; left at its default of 0, the TCP delay
     * wins instead.
     */
    public long    netWorkDelayUDP = 0;                    //UDP网络延迟
    public long    latency         = 0;                    //解码时延
    public long    decodecTime     = 0;                    //解码耗时
    public int     bitrate         = 0;                    //视频下载码率
    public int     renderFps       = 0;                    //视频渲染帧率
    public int     decodeFps       = 0;                    //视频解码帧率
    /**
     * Kept apart from packetLoss and packetLossTime; each has its own accessor pair, and none of
     * the three feeds a derived reader.
     */
    public int     packetLossCont  = 0;                    //视频连续丢包帧
    public long    currentflow     = 0;                    //实时流量
    public long    totalflow       = 0;                    //总流量
    public long    nowTime         = 0;
    public long    bandWidth       = 0;                    //带宽
    public long    jank            = 0;                    //卡顿次数
    public long    bigJank         = 0;                    //大卡顿次数
    public long    fps             = 0;                    //Fps帧率
    public int     packetTime      = 0;                    //丢包时间
    public int     packetLoss      = 0;                    //丢包数量
    public int     packetTotal     = 0;                    //总包
    public int     srAvgTime     = 0;                    //超分平均时间
    public int     srMaxTime     = 0;                    //超分最大时间
    public int     playAudioNum    = 0;                    //播放pcm包数
    public int     receiveAudioNum = 0;                    //收到pcm包数
    /**
     * Starts null and nothing in this class fills it, so readers must handle a null message.
     */
    public String  errorMsg;
    public String  downloadLimitInfo;                      //网络服务下发文件传输限流信息
    public int     serverFps       = 0;                    //服务器帧率
    /**
     * Separate from packetTime; both are plain ints with their own accessors.
     */
    public int     packetLossTime  = 0;
    /**
     * May be stored negative or above 1; only getCalPlr hides the negative case.
     */
    public double  packetLossRate  = 0;

    public  int     getPacketLossTime() {
        return packetLossTime;
    }

    public  void    setPacketLossTime(int packetLossTime) {
        this.packetLossTime = packetLossTime;
    }

    public  int     getServerFps() {
        return serverFps;
    }

    public  void    setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public  int     getPacketLossCont() {
        return packetLossCont;
    }

    public  void    setPacketLossCont(int packetLossCont) {
        this.packetLossCont = packetLossCont;
    }

    public  String  getErrorMsg() {
        return errorMsg;
    }

    public  void    setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public  long    getNowTime() {
        return nowTime;
    }

    public  void    setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public  long    getNetWorkDelay() {
        return netWorkDelay;
    }

    public  void    setNetWorkDelay(long netWorkDelay) {
        this.netWorkDelay = netWorkDelay;
    }

    public  int     getBitrate() {
        return bitrate;
    }

    public  void    setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public  long    getLatency() {
        return latency;
    }

    public  void    setLatency(long latency) {
        this.latency = latency;
    }

    public  int     getRenderFps() {
        return renderFps;
    }

    public  void    setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }

    public  long    getDecodecTime() {
        return decodecTime;
    }

    public  void    setDecodecTime(long decodecTime) {
        this.decodecTime = decodecTime;
    }

    public  int     getDecodeFps() {
        return decodeFps;
    }

    public  void    setDecodeFps(int decodeFps) {
        this.decodeFps = decodeFps;
    }

    public  void    setCurrentflow(long currentflow) {
        this.currentflow = currentflow;
    }

    public  long    getCurrentflow() {
        return currentflow;
    }

    public  void    setTotalflow(long totalflow) {
        this.totalflow = totalflow;
    }

    public  long    getTotalflow() {
        return totalflow;
    }

    public void     setBandWidth(long bandWidth) {
        this.bandWidth = bandWidth;
    }

    public long     getBandWidth() {
        return bandWidth;
    }

    public long     getJank() {
        return jank;
    }

    public void     setJank(long jank) {
        this.jank = jank;
    }

    public long     getBigJank() {
        return bigJank;
    }

    public void     setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public long     getFps() {
        return fps;
    }

    public void     setFps(long fps) {
        this.fps = fps;
    }

    public int      getPacketTime() {
        return packetTime;
    }

    public void     setPacketTime(int packetTime) {
        this.packetTime = packetTime;
    }

    public int      getPacketLoss() {
        return packetLoss;
    }

    public void     setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int      getPacketTotal() {
        return packetTotal;
    }

    public void     setPacketTotal(int packetTotal) {
        this.packetTotal = packetTotal;
    }

    public int      getPlayAudioNum() {
        return playAudioNum;
    }

    public void     setPlayAudioNum(int playAudioNum) {
        this.playAudioNum = playAudioNum;
    }

    public int      getReceiveAudioNum() {
        return receiveAudioNum;
    }

    public void     setReceiveAudioNum(int receiveAudioNum) {
        this.receiveAudioNum = receiveAudioNum;
    }

    /**
     * 超分平均时间（renderThread）
     */
    public int      getSrAvgTime() {
        return srAvgTime;
    }

    public void     setSrAvgTime(int srAvgTime) {
        this.srAvgTime = srAvgTime;
    }

    /**
     * 超分最大时间（renderThread）
     */
    public int      getSrMaxTime() {
        return srMaxTime;
    }

    public void     setSrMaxTime(int srMaxTime) {
        this.srMaxTime = srMaxTime;
    }

    public long     getNetWorkDelayUDP() {
        return netWorkDelayUDP;
    }

    /**
     * Setting a value above zero switches getCalRtt from the TCP delay to this one.
     */
    public void     setNetWorkDelayUDP(long netWorkDelayUDP) {
        this.netWorkDelayUDP = netWorkDelayUDP;
    }

    public double   getPacketLossRate() {
        return packetLossRate;
    }

    /**
     * No range check on store; read through getCalPlr to get a value that is never negative.
     */
    public void     setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    /**
     * Example: UDP 20 and TCP 35 give 20; UDP 0 or -1 with TCP 35 give 35. If both are zero the
     * result is 0.
     */
    public long     getCalRtt() {
        return netWorkDelayUDP<=0 ? netWorkDelay : netWorkDelayUDP;
    }

    /**
     * Example: -1 gives 0 and 0.05 gives 0.05; a value above 1 passes through unchanged, since
     * only the lower bound is tested.
     */
    public double   getCalPlr() {

        return packetLossRate < 0 ? 0 : packetLossRate;
    }

    public String   getDownloadLimitInfo() {
        return downloadLimitInfo;
    }

    public void     setDownloadLimitInfo(String downloadLimitInfo) {
        this.downloadLimitInfo = downloadLimitInfo;
    }

}
