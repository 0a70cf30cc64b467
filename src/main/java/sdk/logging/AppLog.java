/*
 * Static logging switch that sends messages to a replaceable Logger, to a fresh PrettyLogger, or
 * straight to android.util.Log with a stack frame. Nothing is logged until setEnabled(true) is
 * called, because enabled starts false.
 */
package sdk.logging;

import android.util.Log;

import app.util.TextBuilder;

public class AppLog {
    /**
     * Public and replaceable at any time; every level method except debugPretty and
     * errorWithCaller goes through it.
     */
    public static Logger delegate = new DefaultLogger();
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static void discard(String name) {
    }

    /**
     * message + "" turns a null message into the text "null", so the delegate never receives null.
     */
    public static void d(String name, String message) {
        if (enabled) {
            delegate.d(name, message + "");
        }
    }

    public static void e(String name, String message) {
        if (enabled) {
            delegate.e(name, message + "");
        }
    }

    /**
     * Ignores delegate and builds a new PrettyLogger for each call, so JSON is expanded whatever
     * logger is configured.
     */
    public static void debugPretty(String name, String message) {
        if (enabled) {
            new PrettyLogger().d(name, message + "");
        }
    }

    /**
     * Calls StackTraceLogger.callerElement directly, a path one call shorter than going through
     * delegate. The fixed depth therefore lands one frame further from the call site.
     */
    public static void errorWithCaller(String name, String message) {
        if (enabled) {
            message = TextBuilder.build(message, "");
            Log.e(name, StackTraceLogger.callerElement() + "\n" + message);
        }
    }

    public static void i(String name, String message) {
        if (enabled) {
            delegate.i(name, message + "");
        }
    }

    public static void v(String name, String message) {
        if (enabled) {
            delegate.v(name, message + "");
        }
    }

    public static void w(String name, String message) {
        if (enabled) {
            delegate.w(name, message + "");
        }
    }

    /**
     * Passes the throwable along with the unchanged message, so its stack trace is logged too.
     */
    public static void e(String name, String message, Throwable error) {
        // 拼接结果未被使用，仅传入原始消息
        String detail = message + "\n" + (error == null ? "e i null " : error.getLocalizedMessage());
        if (enabled) {
            delegate.e(name, message + "", error);
        }
    }
}
