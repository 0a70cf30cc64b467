package com.obrevo.protocol.impl;

import app.platform.PlatformSdk;
import app.report.ReportFactory;
import app.sdk.api.GameInfoListener;

import com.obrevo.entities.PipeDotEntity;
import com.obrevo.entities.PlatFormEnum;
import com.eldanex.storage.GsonUtils;

/**
 * Counts the data-pipe traffic of a game session (data sent to the game, with and without key, the
 * sends the game confirmed (6125), data received from it) and reports the counts under 6165 when
 * the game exits. It consumes no info code.
 */
public class ReportStatisticsDataImpl implements GameInfoListener {
    public static final int CODE_DATA_CONFIRMED = 6125;
    public static final int CODE_DOT_DATA_INTERWORK = 6165;

    public final PipeDotEntity pipeDotEntity = new PipeDotEntity();

    @Override
    public boolean startGameInfo(int what, String jsonStr) {
        if (what == CODE_DATA_CONFIRMED) {
            pipeDotEntity.setSendDataToGameSuccessCount(pipeDotEntity.getSendDataToGameSuccessCount() + 1);
        }
        return false;
    }

    @Override
    public void sendDataToGame(byte[] data, int code) {
        pipeDotEntity.addSendDataToGameCount();
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] data, int code) {
        pipeDotEntity.addSendDataToGameWithKeyCount();
    }

    @Override
    public void onGameData(byte[] data) {
        pipeDotEntity.addOnGameDataCount();
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        pipeDotEntity.addOnGameDataWithKeyCount();
    }

    @Override
    public void onGameStart(PlatFormEnum platFormEnum) {
        pipeDotEntity.resetData();
    }

    /**
     * A session without any pipe traffic reports nothing.
     */
    @Override
    public void onGameExit() {
        if (!pipeDotEntity.equals(new PipeDotEntity())) {
            ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, CODE_DOT_DATA_INTERWORK,
                    GsonUtils.toJSONString(pipeDotEntity));
        }
        pipeDotEntity.resetData();
    }

    @Override
    public void onStartGameScreen() {
    }
}
