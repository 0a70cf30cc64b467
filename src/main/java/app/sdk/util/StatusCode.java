/*
 * Four consecutive int codes, 1000 through 1003, ordered by their severity names.
 */
package app.sdk.util;

public class StatusCode {
    public static final int CODE_INFO = 1000;
    public static final int CODE_WARN = 1001;
    public static final int CODE_ERROR = 1002;
    public static final int CODE_FATAL = 1003;
}
