/*
 * Tunables and fixed values for the playback-performance check: how long a stored result stays
 * valid, the decode and render frame-rate thresholds that choose the codec suggestion, and grouped
 * storage keys, download settings, file names and the sample video's address and checksum.
 */
package com.eldanex.check_playperformance.entity;

public class CheckPlayPerformanceConstants {
    //记录播放性能信息有效时间（保存后多少秒算作有效）
    public static int PLAY_PERFORMANCE_VALID_TIME = 3 * 24 * 60 * 60;
    //解码帧率阈值，小于该值建议使用H264
    public static int PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD = 55;
    //小于该值设播放（渲染）能力为30fps
    public static int PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD = 40;

    public interface SPKey {//sp的key
        String CHECK_PLAY_RESULT = "check_play_result_805";
    }

    public interface Time {
        int DOWNLOAD_CHECKPLAY_RETRY_DELAYTIME = 1000;
    }

    public interface Count {
        int DOWNLOAD_CHECK_PLAY = 2;
    }

    public interface Size {
        long CHECK_PLAY_CACHE = 100 * 1024 * 1024;//100m
    }

    public interface FileName {
        String CHECK_PLAY_PREFIX = "checkPlay";
        String CHECK_PLAY_SUFFFIX = ".dat";
    }

    public interface Dir {
        String CHECK_PLAY_CACHE = "checkPlay_cache";
    }

    public interface MD5 {
        String DEFAULT_HEVC_CHECKPLAY = "2f6f0a8af194d68cf84adcde00f81373";
    }

    public interface Address {
        String DEFAULT_HEVC_CHECKPLAY = "https://cdn.example/sample_1080p.H265";
    }
}
