/*
 * Fans each game-session event out, with the same arguments, to the listeners ServiceRegistry
 * returns, in the order its list yields them. The proxy keeps no state of its own; each call asks
 * ServiceRegistry for the list anew.
 */
package com.obrevo.protocol.impl;

import app.platform.ServiceRegistry;
import app.sdk.api.GameSessionListener;

import com.obrevo.entities.PlatFormEnum;

/**
 * The GameSessionListener the adapter and PlatformSdk call: hands each game-session event on to
 * every other registered GameSessionListener (network statistics, statistics data, ...).
 */
public class ProxyGamePlatformDataImpl implements GameSessionListener {

    @Override
    public void sendDataToGame(byte[] data, int code) {
        // Skipping this keeps the proxy from calling itself if it is registered too, which would
        // recurse without end.
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.sendDataToGame(data, code);
            }
        }
    }

    @Override
    public void sendDataToGameWithKey(String key, byte[] data, int code) {
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.sendDataToGameWithKey(key, data, code);
            }
        }
    }

    @Override
    public void onGameData(byte[] data) {
        // Every listener gets the same byte array, so one that changes it changes what later
        // listeners see.
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.onGameData(data);
            }
        }
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.onGameDataWithKey(key, data);
            }
        }
    }

    @Override
    public void onGameStart(PlatFormEnum platFormEnum) {
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.onGameStart(platFormEnum);
            }
        }
    }

    @Override
    public void onGameExit() {
        // An exception thrown by one listener ends the loop, so the listeners after it miss the
        // event.
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.onGameExit();
            }
        }
    }

    @Override
    public void onStartGameScreen() {
        for (GameSessionListener listener : ServiceRegistry.getDataListeners()) {
            if (listener != this) {
                listener.onStartGameScreen();
            }
        }
    }
}
