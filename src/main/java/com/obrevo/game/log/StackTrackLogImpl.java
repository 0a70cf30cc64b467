/*
 * Logs each message prefixed with one frame of the current thread's stack, so the entry shows
 * which method and source line it is attributed to.
 */
package com.obrevo.game.log;

import android.util.Log;

public class StackTrackLogImpl implements LogAction {
    public static final int ELEMENT_INDEX = 5;

    public StackTrackLogImpl() {
    }

    /**
     * Takes the frame at the fixed depth ELEMENT_INDEX, counted from the top of the stack. That
     * depth includes this method and the log method that calls it, so adding a wrapper layer
     * shifts which frame is shown. On a shallower stack it logs an error and falls back to the top
     * frame.
     */
    public static StackTraceElement getAutoJumpLogInfos() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length < ELEMENT_INDEX + 1) {
            Log.e("MyLogger", "Stack is too shallow!!!");
            return stackTraceElements[0];
        } else {
            return stackTraceElements[ELEMENT_INDEX];
        }
    }

    public void d(String tag, String content) {
        Log.d(tag, getAutoJumpLogInfos() + "\n" + content);
    }

    public void e(String tag, String content) {
        Log.e(tag, getAutoJumpLogInfos() + "\n" + content);
    }

    public void i(String tag, String content) {
        Log.i(tag, getAutoJumpLogInfos() + "\n" + content);
    }

    public void v(String tag, String content) {
        Log.v(tag, getAutoJumpLogInfos() + "\n" + content);
    }

    public void w(String tag, String content) {
        Log.w(tag, getAutoJumpLogInfos() + "\n" + content);
    }

    public void e(String tag, String content, Throwable throwable) {
        Log.e(tag, getAutoJumpLogInfos() + "\n" + content, throwable);
    }
}
