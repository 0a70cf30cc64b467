/*
 * Writes messages to the platform log, pretty-printing any message that parses as a JSON object or
 * array. Each level method passes the message through getPrintLines and writes every resulting
 * line at that level under the same tag. A multi-line JSON document therefore appears as several
 * consecutive log entries.
 */
package com.obrevo.game.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogImpl implements LogAction {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public JsonLogImpl() {
    }

    /**
     * A null message yields an empty array, so nothing at all is logged for it.
     */
    private String[] getPrintLines(String contents) {
        String json = null;
        if (null == contents) {
            return new String[0];
        } else {
            try {
                // Only the first character decides whether parsing is tried, so a message with
                // leading spaces is logged unchanged.
                if (contents.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(contents);
                    // Re-indents with six spaces per nesting level, putting one key or element on
                    // each line.
                    json = jsonObject.toString(6);
                } else if (contents.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(contents);
                    json = jsonArray.toString(6);
                } else {
                    json = contents;
                }
            } catch (JSONException e) {
                json = contents;
            }

            // Each formatted line becomes a separate log entry, and text without the separator
            // stays a single entry.
            return json.split(LINE_SEPARATOR);
        }
    }

    public void d(String tag, String message) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            Log.d(tag, line);
        }

    }

    public void e(String tag, String message) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            Log.e(tag, line);
        }

    }

    public void i(String tag, String message) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            Log.i(tag, line);
        }

    }

    public void v(String tag, String message) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            Log.v(tag, line);
        }

    }

    public void w(String tag, String message) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            Log.w(tag, line);
        }

    }

    public void e(String tag, String message, Throwable throwable) {
        String[] lines = this.getPrintLines(message);
        int count = lines.length;

        for(int index = 0; index < count; ++index) {
            String line = lines[index];
            // The throwable is attached to every line, so its stack trace repeats once per line of
            // the message.
            Log.e(tag, line, throwable);
        }

    }
}
