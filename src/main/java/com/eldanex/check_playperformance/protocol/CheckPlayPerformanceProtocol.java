package com.eldanex.check_playperformance.protocol;

import android.app.Activity;
import android.app.Application;

import com.eldanex.check_playperformance.listener.ProxyCheckPlayPerformanceListener;

/**
 * 能力检测的协议
 */
public interface CheckPlayPerformanceProtocol {

    /**
     * 开始检测播放性能
     * @param application 当前的应用
     * @param activity 当前前台activity
     * @param isBackground 是否后台检测（使用1像素的surfaceView）
     * @param listener 从能力检测返回给外部的回掉
     */
    void startPlay(Application application, Activity activity,boolean isBackground, ProxyCheckPlayPerformanceListener listener);
}
