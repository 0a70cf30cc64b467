/*
 * Hands each call straight to the matching android.util.Log level with the same tag and message,
 * adding no formatting or filtering.
 */
package com.obrevo.game.log;

import android.util.Log;

/**
 * Default LogUtils sink: each message goes to android.util.Log as is.
 */
public class SimpleLogImpl implements LogAction {

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Log appends the throwable's stack trace to the message.
     */
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }
}
