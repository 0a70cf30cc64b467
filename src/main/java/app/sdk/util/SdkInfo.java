/*
 * Static SDK version lookups delegated to VersionHelper, plus two deprecated info methods that do
 * no work.
 */
package app.sdk.util;

import android.content.Context;

import app.base.common.version.VersionHelper;

public class SdkInfo {

    /**
     * 完整版本信息请调用 {@link SdkInfo#getSdkVersion(Context)}
     */
    @Deprecated
    public static String getLegacyVersion(Context context){
        return VersionHelper.getLegacyVersion(context);
    }

    public static String getSdkVersion(Context context) {
        return VersionHelper.getSdkVersion(context);
    }

    /**
     * The body is empty, so the callback is never invoked and a caller waiting on it gets no
     * result.
     */
    @Deprecated
    public static void requestInfo(String serialno,String packageName,Context context,ResultCallback2 callback){
    }

    @Deprecated
    public static String loadInfo(String serialno,String packageName,Context context){
        return "";
    }
}
