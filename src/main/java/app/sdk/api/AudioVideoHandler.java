/*
 * Handles audio and video recording state: it receives state JSON, decides whether an open-audio
 * request may go to the app, and reacts to connection success or disconnect. It also follows
 * activity lifecycle and data reset.
 */
package app.sdk.api;

import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.protocol.impl.ResetDataProtocol;

public interface AudioVideoHandler extends ResetDataProtocol, ActivityLifecycleListener {

    /**
     * 通知app打开录制权限
     * @param jsonStr
     */
    void receiveAudioVideoState(String jsonStr);

    /**
     * 断开连接
     */
    void disConnect();

    boolean canSendOpenAudioJson2App(RemoteServerOpenAudioRecordEntity openAudioRecordEntity);

    void connectSuccess(boolean needPauseAudio);
}
