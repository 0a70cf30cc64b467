/*
 * Describes one super-resolution package: versions, game and stream resolutions, bitrate ratio,
 * device model, archive MD5 and download address, plus scheme name, scheme number and extra
 * parameters. All twelve fields are Strings, and every getter turns null into an empty string, so
 * reads never return null. An empty value still has to be handled before it is parsed. Setters
 * store whatever they are given, null included.
 */
package com.obrevo.entities;

public class SuperResolutionInfo {
    /***
     * sdk版本
     */
    public String sdkVer;

    /***
     * 版本
     */
    public String packageVer;

    /***
     * 游戏分辨率
     */
    public String gameResolution;

    /***
     * 游戏分辨率调整
     */
    public String gameResolutionAfter;

    /***
     * 推流分辨率
     */
    public String streamResolution;
    /***
     * 目标推流码比例
     */
    public String codeRateRatio;

    /***
     * 设备型号
     */
    public String deviceVer;

    /***
     * 压缩包md5值
     */
    public String packageMd5;

    /***
     * 下载地址url
     */
    public String packageAddress;

    /***
     * 超分名称
     */
    public String superResolutionName;

    /***
     * 超分方案编号
     */
    public String superResolutionSpec;
    /***
     * 超分扩展参数
     */
    public String superResolutionExtParams;

    public String getSdkVer() {
        return sdkVer == null ? "" : sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getPackageVer() {
        return packageVer == null ? "" : packageVer;
    }

    public void setPackageVer(String packageVer) {
        this.packageVer = packageVer;
    }

    public String getGameResolution() {
        return gameResolution == null ? "" : gameResolution;
    }

    public void setGameResolution(String gameResolution) {
        this.gameResolution = gameResolution;
    }

    public String getGameResolutionAfter() {
        // Kept apart from gameResolution so both the original and the adjusted value can be read.
        // Each falls back to an empty string on its own.
        return gameResolutionAfter == null ? "" : gameResolutionAfter;
    }

    public void setGameResolutionAfter(String gameResolutionAfter) {
        this.gameResolutionAfter = gameResolutionAfter;
    }

    public String getStreamResolution() {
        return streamResolution == null ? "" : streamResolution;
    }

    public void setStreamResolution(String streamResolution) {
        this.streamResolution = streamResolution;
    }

    public String getCodeRateRatio() {
        return codeRateRatio == null ? "" : codeRateRatio;
    }

    public void setCodeRateRatio(String codeRateRatio) {
        this.codeRateRatio = codeRateRatio;
    }

    public String getDeviceVer() {
        return deviceVer == null ? "" : deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public String getPackageMd5() {
        return packageMd5 == null ? "" : packageMd5;
    }

    public void setPackageMd5(String packageMd5) {
        this.packageMd5 = packageMd5;
    }

    public String getPackageAddress() {
        // An unset address comes back as an empty string, so a null check alone will not catch it.
        // Test for emptiness before using it as a download address.
        return packageAddress == null ? "" : packageAddress;
    }

    public void setPackageAddress(String packageAddress) {
        this.packageAddress = packageAddress;
    }

    public String getSuperResolutionName() {
        return superResolutionName == null ? "" : superResolutionName;
    }

    public void setSuperResolutionName(String superResolutionName) {
        this.superResolutionName = superResolutionName;
    }

    public String getSuperResolutionSpec() {
        // Passing this to SuperResolutionSpecEnum.create gives NULL for the empty default, because
        // no constant has an empty value.
        return superResolutionSpec == null ? "" : superResolutionSpec;
    }

    public void setSuperResolutionSpec(String superResolutionSpec) {
        this.superResolutionSpec = superResolutionSpec;
    }

    public String getSuperResolutionExtParams() {
        // Free-form text that nothing here parses; its format is up to the callers.
        return superResolutionExtParams == null ? "" : superResolutionExtParams;
    }

    public void setSuperResolutionExtParams(String superResolutionExtParams) {
        this.superResolutionExtParams = superResolutionExtParams;
    }
}
