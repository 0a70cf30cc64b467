/*
 * Holds mutable video size, bitrate, codec and timing values, and chooses the base size for touch
 * scaling. The server-reported stream size wins when both of its dimensions are positive, then the
 * decoded render size, then a 1280x720 default.
 */
package com.obrevo.mobile;

import android.util.Log;

import com.eldanex.storage.TAGUtils;

/**
 * 视频宽高和渲染相关数据
 */
public class GlobalInfoNew {

    public static final String TAG = TAGUtils.buildLogTAG("GlobalInfo");


    public int receiveDataTime = 1;//收到数据的时间
    public int decodeFailedTime = 15;//解码失败的时间
    public int video_width;//客户端视频解码后用于渲染的宽
    public int video_height;
    public int video_bitrate;
    public int video_codec;
    public int serverVideoWidth;//服务器真实的视频流宽高
    public int serverVideoHeight;
    public int audioChannelType = 1;

    /**
     * When this is false, both getters fall back to the 1280x720 default.
     */
    public boolean canCalculateTouchScale() {
        return (serverVideoWidth > 0 && serverVideoHeight > 0) || (video_width > 0 && video_height > 0);
    }

    public int getTouchScaleBaseWidth() {
        // Width and height always come from the same pair: a server size of 1920x0 is skipped, so
        // a video size of 1280x720 yields 1280 and 720.
        if (serverVideoWidth > 0 && serverVideoHeight > 0) {
            return serverVideoWidth;
        } else if (video_width > 0 && video_height > 0) {
            return video_width;
        } else {
            Log.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 1280");
            return 1280;
        }
    }

    public int getTouchScaleBaseHeight() {
        if (serverVideoWidth > 0 && serverVideoHeight > 0) {
            return serverVideoHeight;
        } else if (video_width > 0 && video_height > 0) {
            return video_height;
        } else {
            Log.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 720");
            return 720;
        }
    }

    @Override
    public String toString() {
        // audioChannelType is not included in this output.
        return "GlobalInfoNew{" +
                "video_width=" + video_width +
                ", video_height=" + video_height +
                ", video_bitrate=" + video_bitrate +
                ", video_codec=" + video_codec +
                ", serverVideoWidth=" + serverVideoWidth +
                ", serverVideoHeight=" + serverVideoHeight +
                ", receiveDataTime=" + receiveDataTime +
                ", decodeFailedTime=" + decodeFailedTime +
                '}';
    }
}
