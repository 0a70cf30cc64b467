/*
 * Forwards each call to android.util.Log at the matching level, but only while the public ISDEBUG
 * flag is true; otherwise every call does nothing.
 */
package com.obrevo.mobile.view;

import android.util.Log;

/**
 * Logger of the game library. Silent until WLinkConfig.openDebug(true) sets ISDEBUG.
 */
public class MyLog {
    public static boolean ISDEBUG = false;

    public static void d(String tag, String msg) {
        if (ISDEBUG) {
            // String.valueOf turns a null message into "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ISDEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (ISDEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (ISDEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (ISDEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
