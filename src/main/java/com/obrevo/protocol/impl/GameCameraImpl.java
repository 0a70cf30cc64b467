/*
 * Passes camera video-state strings to the cloud through the WLCG listener under code 6623 and
 * reports the same string to the platform; the reset and lifecycle callbacks do nothing.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;

import app.sdk.api.VideoStateHandler;
import app.platform.PlatformSdk;

import com.obrevo.game.wlcg.WLCGListener;
import com.eldanex.storage.TAGUtils;

/**
 * 摄像头的状态
 */
public class GameCameraImpl implements VideoStateHandler {

    public static final String TAG = TAGUtils.buildLogTAG("GameCameraImpl");

    /** 向云端发送摄像头状态数据并上报 */
    @Override
    public void receiveVideoState(String videoState) {
        // A null or empty state is dropped: it is neither forwarded nor reported.
        if (TextUtils.isEmpty(videoState)) {
            return;
        }
        final WLCGListener wlcgListener = PlatformSdk.getInstance().getWLCGListener();
        // A missing listener skips only the forwarding; the report below still runs.
        if (wlcgListener != null) {
            wlcgListener.startGameInfo(6623, videoState); // 向云端发送游戏状态信息
        }

        // 向服务器上报 数据包
        reportVideoState2Paas(videoState);

    }


    @Override
    public void resetData() {

    }

    @Override
    public void onStart() {

    }

	@Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /** 向服务器上报 数据包 */
    private void reportVideoState2Paas(String videoStateStr) {
        PlatformSdk.getInstance().reportSdkInfo2(6623, videoStateStr);
    }
}
