/*
 * Registers ProxyGamePlatformDataImpl and StateSyncImpl in ServiceRegistry beside a Recorder that
 * implements both listener interfaces, fires session and lifecycle events at the proxies, and
 * checks the Recorder's event list. The proxies are themselves registered, so the exact expected
 * list also shows that each event reached the Recorder once and was not echoed back through a
 * proxy.
 */
package com.obrevo.protocol.impl;

import static org.junit.Assert.assertEquals;

import app.platform.ServiceRegistry;
import app.sdk.api.ActivityLifecycleListener;
import app.sdk.api.GameSessionListener;
import app.sdk.api.LifecycleDelegate;

import com.obrevo.entities.PlatFormEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The registered proxies hand game-session and lifecycle events on to every other registered
 * listener, once each, without calling themselves.
 */
public class ServiceFanOutTest {

    /**
     * A key type of its own, so the Recorder is registered apart from the two proxies' interface
     * keys and receives the events as one of the other listeners.
     */
    interface RecorderKey {
    }

    static class Recorder implements GameSessionListener, ActivityLifecycleListener {
        final List<String> events = new ArrayList<>();

        /**
         * Each method records its name together with the size or key it was given, so the list
         * shows both the order of the events and their arguments.
         */
        public void sendDataToGame(byte[] data, int code) { events.add("send" + data.length); }
        public void sendDataToGameWithKey(String key, byte[] data, int code) { events.add("send:" + key); }
        public void onGameData(byte[] data) { events.add("data" + data.length); }
        public void onGameDataWithKey(String key, byte[] data) { events.add("data:" + key); }
        public void onGameStart(PlatFormEnum platFormEnum) { events.add("start:" + platFormEnum); }
        public void onGameExit() { events.add("exit"); }
        public void onStartGameScreen() { events.add("screen"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onStart() { events.add("onStart"); }
        public void onStop() { events.add("stop"); }
    }

    @Test
    public void sessionAndLifecycleEventsReachEachOtherListenerOnce() {
        ProxyGamePlatformDataImpl proxy = new ProxyGamePlatformDataImpl();
        StateSyncImpl stateSync = new StateSyncImpl();
        ServiceRegistry.registerService(GameSessionListener.class, proxy);
        ServiceRegistry.registerService(LifecycleDelegate.class, stateSync);
        Recorder recorder = new Recorder();
        ServiceRegistry.registerService(RecorderKey.class, recorder);

        proxy.onGameStart(PlatFormEnum.OBREVO);
        proxy.sendDataToGameWithKey("k", new byte[2], 0);
        proxy.onGameData(new byte[3]);
        proxy.onGameExit();
        // The pause enters through WLCGLifecycleObserver with a null owner and the resume through
        // StateSyncImpl directly; both reach the Recorder.
        new WLCGLifecycleObserver().onPause(null);
        stateSync.onResume();

        List<String> expected = new ArrayList<>();
        expected.add("start:OBREVO");
        expected.add("send:k");
        expected.add("data3");
        expected.add("exit");
        expected.add("pause");
        expected.add("resume");
        assertEquals(expected, recorder.events);
    }
}
