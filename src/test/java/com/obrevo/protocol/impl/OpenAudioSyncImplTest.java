/*
 * Exercises OpenAudioSyncImpl's state across open requests, disconnects and the cloud's
 * audio/video state message, and observes the app side through startGameInfo calls on a listener
 * installed in PlatformSdk. canSendOpenAudioJson2App answers whether an open request should go on
 * to the app, while disConnect and receiveAudioVideoState send the close and reopen messages
 * themselves. The reopen is decided by the state message after connectSuccess and uses the request
 * remembered from before the disconnect, such as its 16000 sample rate.
 */
package com.obrevo.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.platform.PlatformSdk;

import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.game.wlcg.WLCGListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.LoopbackPlatform;

/**
 * The app's microphone follows the cloud: each open request reaches the app once, a disconnect
 * closes it, and after a reconnect it is opened again only if the cloud still records.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAudioSyncImplTest {
    @Rule
    public final LoopbackPlatform platform = new LoopbackPlatform();
    private final List<String> infos = new ArrayList<>();

    @Before
    public void setUp() {
        PlatformSdk.mApplication = RuntimeEnvironment.getApplication();
        // The listener is set on the singleton, since OpenAudioSyncImpl is built without one; only
        // startGameInfo calls are recorded.
        PlatformSdk.getInstance().mWLCGListener = (WLCGListener) Proxy.newProxyInstance(
                WLCGListener.class.getClassLoader(), new Class[]{WLCGListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startGameInfo")) {
                        infos.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
    }

    private static RemoteServerOpenAudioRecordEntity openRequest() {
        RemoteServerOpenAudioRecordEntity entity = new RemoteServerOpenAudioRecordEntity();
        entity.setEnable(true);
        entity.setSampleRate(16000);
        entity.setChannel(1);
        entity.setPkg("com.game");
        return entity;
    }

    @Test
    public void repeatIsDroppedDisconnectClosesAndReconnectReopensWhileCloudRecords() {
        OpenAudioSyncImpl sync = new OpenAudioSyncImpl();
        assertTrue(sync.canSendOpenAudioJson2App(openRequest()));
        // An identical second request is refused while the first one is still open.
        assertFalse(sync.canSendOpenAudioJson2App(openRequest()));

        sync.disConnect();
        // The first disconnect sends one code 6085 message with enable false; the second
        // disconnect finds nothing open and sends nothing more.
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).startsWith("6085 "));
        assertTrue(infos.get(0).contains("\"enable\":false"));
        sync.disConnect();
        assertEquals(1, infos.size());

        sync.connectSuccess(true);
        // An audio value of "1" means the cloud still records, so the reopen goes out with enable
        // true and the remembered 16000 sample rate.
        sync.receiveAudioVideoState("{\"audio\":\"1\",\"camera\":\"0\"}");
        assertEquals(2, infos.size());
        assertTrue(infos.get(1).contains("\"enable\":true"));
        assertTrue(infos.get(1).contains("16000"));
    }

    @Test
    public void reconnectLeavesMicrophoneClosedWhenCloudNoLongerRecords() {
        OpenAudioSyncImpl sync = new OpenAudioSyncImpl();
        sync.canSendOpenAudioJson2App(openRequest());
        sync.disConnect();
        // With audio "0", and here without connectSuccess, nothing is reopened, and the next open
        // request is accepted again because none is open.
        sync.receiveAudioVideoState("{\"audio\":\"0\"}");
        assertEquals(1, infos.size());
        assertTrue(sync.canSendOpenAudioJson2App(openRequest()));
    }
}
