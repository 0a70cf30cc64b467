/*
 * Logger that pretty-prints JSON messages and writes each resulting line as its own
 * android.util.Log entry. A message starting with { or [ is parsed with org.json and re-serialized
 * with an indent of six spaces. Other text, or text that fails to parse, is only split on the
 * system line separator.
 */
package sdk.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrettyLogger implements Logger {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * For example, {"a":1} becomes three lines: the opening brace, the key line indented by six
     * spaces, and the closing brace. A null message yields an empty array, so nothing is logged.
     */
    private String[] formatAndSplit(String logString) {
        if (logString == null) return new String[0];
        try {
            if (logString.startsWith("{")) {
                JSONObject obj = new JSONObject(logString);
                logString = obj.toString(6);
            } else if (logString.startsWith("[")) {
                JSONArray obj = new JSONArray(logString);
                logString = obj.toString(6);
            }
        } catch (JSONException ignored) { /* not json, print as-is */ }
        return logString.split(LINE_SEPARATOR);
    }

    @Override
    public void d(String name, String message) {
        for (String line : formatAndSplit(message)) {
            Log.d(name, line);
        }
    }

    @Override
    public void e(String name, String message) {
        for (String line : formatAndSplit(message)) {
            Log.e(name, line);
        }
    }

    @Override
    public void i(String name, String message) {
        for (String line : formatAndSplit(message)) {
            Log.i(name, line);
        }
    }

    @Override
    public void v(String name, String message) {
        for (String line : formatAndSplit(message)) {
            Log.v(name, line);
        }
    }

    @Override
    public void w(String name, String message) {
        for (String line : formatAndSplit(message)) {
            Log.w(name, line);
        }
    }

    /**
     * The throwable is attached to every line, so a message that spans several lines logs its
     * stack trace once per line.
     */
    @Override
    public void e(String name, String message, Throwable error) {
        for (String line : formatAndSplit(message)) {
            Log.e(name, line, error);
        }
    }
}
