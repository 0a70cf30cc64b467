/*
 * Fans each lifecycle event out to the lifecycle listeners registered with ServiceRegistry, so the
 * one delegate the observer reaches drives all of them. Each of the four methods walks the current
 * listener list and skips only itself, which keeps this delegate from calling back into itself
 * when it is also registered as a listener.
 */
package com.obrevo.protocol.impl;

import app.platform.ServiceRegistry;
import app.sdk.api.ActivityLifecycleListener;
import app.sdk.api.LifecycleDelegate;

/**
 * The LifecycleDelegate the game activity's lifecycle is handed to: passes each event on to every
 * other registered ActivityLifecycleListener (device status, camera, audio, IME, ...).
 */
public class StateSyncImpl implements LifecycleDelegate {

    @Override
    public void onPause() {
        for (ActivityLifecycleListener listener : ServiceRegistry.getLifecycleListeners()) {
            // An identity check, not equals, so only this very instance is skipped and an equal
            // but distinct listener still gets the event.
            if (listener != this) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        for (ActivityLifecycleListener listener : ServiceRegistry.getLifecycleListeners()) {
            if (listener != this) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        for (ActivityLifecycleListener listener : ServiceRegistry.getLifecycleListeners()) {
            if (listener != this) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        for (ActivityLifecycleListener listener : ServiceRegistry.getLifecycleListeners()) {
            if (listener != this) {
                listener.onStop();
            }
        }
    }
}
