/*
 * Bridges the androidx lifecycle of an owner to the LifecycleDelegate held in ServiceRegistry:
 * each of the four callbacks looks the delegate up afresh and forwards the matching event. Create
 * and destroy are not overridden, so they keep DefaultLifecycleObserver's empty behaviour.
 */
package com.obrevo.protocol.impl;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.platform.ServiceRegistry;
import app.sdk.api.LifecycleDelegate;

/**
 * Observes the game activity's lifecycle and hands its start/resume/pause/stop to the registered
 * LifecycleDelegate.
 */
public class WLCGLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LifecycleDelegate delegate = ServiceRegistry.getService(LifecycleDelegate.class);
        // The lookup runs on every event, so a delegate registered after the observer was attached
        // still gets later events; with none registered, the event is dropped.
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LifecycleDelegate delegate = ServiceRegistry.getService(LifecycleDelegate.class);
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        LifecycleDelegate delegate = ServiceRegistry.getService(LifecycleDelegate.class);
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LifecycleDelegate delegate = ServiceRegistry.getService(LifecycleDelegate.class);
        if (delegate != null) {
            delegate.onStop();
        }
    }
}
