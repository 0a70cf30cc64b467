package com.eldanex.check_playperformance.protocol;

import android.app.Application;

import com.eldanex.check_playperformance.entity.RemoteVideoInfo;
import com.eldanex.check_playperformance.listener.DownloadRemoteVideoListener;

/**
 * 下载视频信息接口
 */
public interface DownloadRemoteVideoProtocol {

    /**
     * 核心方法
     * 1.检查sdcard空间
     * 2.创建符合要求的缓存目录
     * 3.检查缓存是否符合要求
     *
     * 4.发起下载请求
     * 4.1.开始下载请求
     * 4.2.完成下载，检查是否符合要求，
     * @param application 上下文
     * @param remoteVideoInfo 265配置
     * @param downloadRemoteH265Url 下载监听
     */
    void download(Application application, RemoteVideoInfo remoteVideoInfo, DownloadRemoteVideoListener downloadRemoteH265Url);
}
