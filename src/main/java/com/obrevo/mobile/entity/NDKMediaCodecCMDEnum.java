/*
 * Lists the native media codec commands in lifecycle order, each pairing a command string in cmd
 * with a readable description in desc.
 */
package com.obrevo.mobile.entity;

/**
 * NDK媒体编解码器命令
 */
public enum NDKMediaCodecCMDEnum {
    init("initMediaCodecType", "NDKMediaCodecC初始化"),
    make("NDKMediaCodecMake", "NDKMediaCodecC创建"),
    start("NDKMediaCodecStart", "NDKMediaCodecC启动"),
    stop("NDKMediaCodecStop", "NDKMediaCodecC停止"),
    release("NDKMediaCodecRelease", "NDKMediaCodecC释放");

    public String cmd;
    public String desc;

    NDKMediaCodecCMDEnum(String cmd, String desc) {
        this.cmd = cmd;
        this.desc = desc;
    }
}
