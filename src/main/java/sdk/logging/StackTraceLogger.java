/*
 * Logger that prefixes each message with the stack frame found at a fixed depth, followed by a
 * newline.
 */
package sdk.logging;

import android.util.Log;

public class StackTraceLogger implements Logger {

    /**
     * Counted from the top of the current thread's stack, which includes getStackTrace,
     * callerElement and every logging wrapper above them. Adding or removing a wrapper changes
     * which frame is reported.
     */
    public static final int STACK_DEPTH = 5;

    public static StackTraceElement callerElement() {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // A stack of five frames or fewer cannot reach index 5, so after an error entry the top
        // frame ste[0] is returned instead of throwing.
        if (ste.length < STACK_DEPTH + 1) {
            Log.e("MyLogger", "Stack is too shallow!!!");
            return ste[0];
        }
        return ste[STACK_DEPTH];
    }

    @Override
    public void d(String name, String message) {
        Log.d(name, callerElement() + "\n" + message);
    }

    @Override
    public void e(String name, String message) {
        Log.e(name, callerElement() + "\n" + message);
    }

    @Override
    public void i(String name, String message) {
        Log.i(name, callerElement() + "\n" + message);
    }

    @Override
    public void v(String name, String message) {
        Log.v(name, callerElement() + "\n" + message);
    }

    @Override
    public void w(String name, String message) {
        Log.w(name, callerElement() + "\n" + message);
    }

    @Override
    public void e(String name, String message, Throwable error) {
        Log.e(name, callerElement() + "\n" + message, error);
    }
}
