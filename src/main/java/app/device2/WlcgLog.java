/*
 * Holds the log tag and builds bracketed variants of it, such as bracketTag("Net") giving
 * "WLCG[Net]".
 */
package app.device2;

import app.util.TextBuilder;

public class WlcgLog {

    public static final String TAG = "WLCG";

    public static final String bracketTag(String tag) {
        return TextBuilder.concat("WLCG[", tag, "]");
    }
}
