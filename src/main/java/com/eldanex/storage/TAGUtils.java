/*
 * Builds log tags of the form WL_Library[module] from one shared prefix.
 */
package com.eldanex.storage;

public class TAGUtils {

    public static final String TAG = "WL_Library";


    /**
     * Evaluates to WL_Library[Deprecated].
     */
    public static final String TAG_DEPRECATED = buildLogTAG("Deprecated");

    public static final String buildLogTAG(String module) {
        return TAG + "[" + module + "]";
    }
}
