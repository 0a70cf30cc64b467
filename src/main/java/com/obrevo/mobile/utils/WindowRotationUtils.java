/*
 * Caches the default display's rotation and refreshes it from display-change callbacks while
 * registered. The cached value is volatile because the handler's thread writes it and other
 * threads read it. readRotation falls back to the cached value when no default display is found;
 * in the constructor that value is still 0.
 */
package com.obrevo.mobile.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

/**
 * Keeps the rotation of the default display (Surface.ROTATION_0..270), which goes with the sensor
 * data sent to the cloud. Display changes are delivered on the given handler. With
 * setForceUseGetRotation(true) each getScreenRotation reads the display again instead.
 */
public class WindowRotationUtils implements DisplayManager.DisplayListener {
    private final DisplayManager displayManager;
    private final Handler handler;
    private volatile int rotation;
    private volatile boolean forceUseGetRotation = false;
    private boolean registered = false;

    public WindowRotationUtils(Context context, Handler handler) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.rotation = readRotation();
    }

    public void register() {
        if (!registered && displayManager != null) {
            displayManager.registerDisplayListener(this, handler);
            registered = true;
        }
        // Re-read on register, because changes made while unregistered were not delivered.
        rotation = readRotation();
    }

    public void unRegister() {
        if (registered && displayManager != null) {
            displayManager.unregisterDisplayListener(this);
        }
        registered = false;
    }

    public int getScreenRotation() {
        // Forced mode does a DisplayManager lookup on each call and returns that fresh value.
        return forceUseGetRotation ? readRotation() : rotation;
    }

    public void setForceUseGetRotation(boolean forceUseGetRotation) {
        this.forceUseGetRotation = forceUseGetRotation;
    }

    private int readRotation() {
        Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display == null ? rotation : display.getRotation();
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Changes to other displays leave the cached value alone.
        if (displayId == Display.DEFAULT_DISPLAY) {
            rotation = readRotation();
        }
    }
}
