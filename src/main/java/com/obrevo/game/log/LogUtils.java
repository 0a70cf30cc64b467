/*
 * Static logging front end that forwards each call to a LogAction only while openLog is true, and
 * it is false by default. Plain level calls go to mLogImpl. printJson goes to a JSON-formatting
 * implementation and stackLog to a call-site-printing one, and each of these is created on first
 * use.
 */
package com.obrevo.game.log;

import com.obrevo.game.utils.ConfigUtils;

public class LogUtils {
    /**
     * Assigning another LogAction here redirects every plain level call.
     */
    public static LogAction mLogImpl = new SimpleLogImpl();
    public static LogAction mJsonLogImpl;
    public static LogAction mStackTrackLogImpl;

    /**
     * Every forwarding method checks this flag first, so nothing is formatted or written until
     * openLog(true) has been called.
     */
    public static boolean openLog = false;

    public static void openLog(boolean open) {
        openLog = open;
    }

    public static void e(String tag, String message) {
        if(openLog) {
            mLogImpl.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if(openLog) {
            mLogImpl.e(tag, message, throwable);
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static LogAction getJsonLogImpl() {
        if (null == mJsonLogImpl) {
            mJsonLogImpl = new JsonLogImpl();
        }

        return mJsonLogImpl;
    }

    public static LogAction getStackTrackLogImpl() {
        if (null == mStackTrackLogImpl) {
            mStackTrackLogImpl = new StackTrackLogImpl();
        }

        return mStackTrackLogImpl;
    }

    public static void i(String tag, String message) {
        if(openLog) {
            mLogImpl.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if(openLog) {
            mLogImpl.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if(openLog) {
            mLogImpl.w(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if(openLog) {
            mLogImpl.v(tag, message);
        }
    }

    public static void printJson(String tag, String message) {
        if (openLog) {
            // JSON output always goes out at debug level, whatever the message contains.
            getJsonLogImpl().d(tag, message);
        }
    }

    public static void stackLog(String tag, String message) {
        if (openLog) {
            // Output from stackLog always goes out at error level.
            getStackTrackLogImpl().e(tag, message);
        }
    }
    public static final String DEBUGSDK_SUFFIX = "_debugsdk";

    public static void debug_d(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_e(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_v(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_i(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_jsonLog(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_stackLog(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

    public static void debug_w(String tag, String message) {
        ConfigUtils.isDebugSdk();
    }

}
