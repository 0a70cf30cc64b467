/*
 * Picks the decoding strategy by platform level: asynchronous callbacks from API 21, and a
 * two-thread synchronous loop below it.
 */
package com.eldanex.check_playperformance.checkplay;

import android.os.Build;

/**
 * 创建按安卓版本同步或异步 播放器
 */
public class CheckVideoPlayFactory {

    // 单例
    private static class InstanceHolder {
        private static final CheckVideoPlayFactory INSTANCE = new CheckVideoPlayFactory();
    }

    public static CheckVideoPlayFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CheckVideoPlayFactory() {
    }

    /**
     * Each call builds a new player; only the factory itself is shared.
     */
    public BaseCheckVideoPlay getCheckPlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new CheckVideoPlayAbove21();
        } else {
            return new CheckVideoPlayBelow21();
        }
    }
}
