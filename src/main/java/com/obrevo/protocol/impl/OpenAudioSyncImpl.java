package com.obrevo.protocol.impl;

import android.text.TextUtils;
import android.util.Log;

import app.platform.PlatformSdk;
import app.sdk.api.AudioVideoHandler;

import com.obrevo.entities.AudioVideoStateEntity;
import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.CMDEnum;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

/**
 * Keeps the app's microphone in step with the cloud: the cloud's open/close-audio requests go to
 * the app (6085) once each; on a disconnect the app is told to stop recording; after a reconnect
 * the cloud's audio state is asked for (ConsultState) and a recording it still wants is asked of
 * the app again.
 */
public class OpenAudioSyncImpl implements AudioVideoHandler {

    public static final String TAG = TAGUtils.buildLogTAG("OpenAudioSync");
    public static final int CODE_OPEN_AUDIO = 6085;

    /**
     * Last open/close-audio request handed to the app; null before the first one and after a reset.
     */
    public RemoteServerOpenAudioRecordEntity lastSendOpenAudioEntity;
    /**
     * Request that was on when the connection dropped; asked of the app again after a reconnect if
     * the cloud still records.
     */
    public RemoteServerOpenAudioRecordEntity pendingOpenAudioEntity;
    /**
     * Last audio/video state the cloud reported (30001).
     */
    public AudioVideoStateEntity lastAudioVideoState;

    @Override
    public boolean canSendOpenAudioJson2App(RemoteServerOpenAudioRecordEntity entity) {
        if (entity == null) {
            return false;
        }
        // A repeat of the request the app already has is dropped.
        if (lastSendOpenAudioEntity != null
                && TextUtils.equals(GsonUtils.toJSONString(lastSendOpenAudioEntity), GsonUtils.toJSONString(entity))) {
            Log.d(TAG, "canSendOpenAudioJson2App: same as last request");
            return false;
        }
        lastSendOpenAudioEntity = entity;
        pendingOpenAudioEntity = null;
        return true;
    }

    @Override
    public void receiveAudioVideoState(String jsonStr) {
        Log.d(TAG, "receiveAudioVideoState " + jsonStr);
        PlatformSdk.getInstance().reportSdkInfo2(30001, jsonStr);
        AudioVideoStateEntity state = null;
        try {
            state = GsonUtils.parseObject(jsonStr, AudioVideoStateEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (state == null) {
            return;
        }
        lastAudioVideoState = state;
        if (pendingOpenAudioEntity != null) {
            RemoteServerOpenAudioRecordEntity pending = pendingOpenAudioEntity;
            pendingOpenAudioEntity = null;
            if (isOn(state.getAudio())) {
                sendToApp(pending);
            }
        }
    }

    /**
     * Tells the app to stop recording when the last request it got was an open one.
     */
    @Override
    public void disConnect() {
        Log.d(TAG, "disConnect");
        if (lastSendOpenAudioEntity == null || !lastSendOpenAudioEntity.isEnable()) {
            return;
        }
        RemoteServerOpenAudioRecordEntity closeEntity = GsonUtils.parseObject(
                GsonUtils.toJSONString(lastSendOpenAudioEntity), RemoteServerOpenAudioRecordEntity.class);
        pendingOpenAudioEntity = lastSendOpenAudioEntity;
        closeEntity.setEnable(false);
        sendToApp(closeEntity);
    }

    @Override
    public void connectSuccess(boolean needPauseAudio) {
        Log.d(TAG, "connectSuccess reconnect=" + needPauseAudio);
        if (needPauseAudio && pendingOpenAudioEntity != null) {
            PlatformSdk.getInstance().androidCmdAfterConnect(CMDEnum.ConsultAudioVideoState.callCmd, "", "", "");
        }
    }

    @Override
    public void resetData() {
        lastSendOpenAudioEntity = null;
        pendingOpenAudioEntity = null;
        lastAudioVideoState = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    private void sendToApp(RemoteServerOpenAudioRecordEntity entity) {
        WLCGListener listener = PlatformSdk.getInstance().getWLCGListener();
        if (listener == null) {
            Log.e(TAG, "sendToApp: WLCGListener is null");
            return;
        }
        lastSendOpenAudioEntity = entity;
        String json = GsonUtils.toJSONString(entity);
        listener.startGameInfo(CODE_OPEN_AUDIO, json);
        PlatformSdk.getInstance().reportSdkInfo2(CODE_OPEN_AUDIO, json);
    }

    private static boolean isOn(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "open".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
    }
}
