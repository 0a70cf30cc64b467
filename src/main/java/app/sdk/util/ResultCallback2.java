/*
 * Callback taking an integer flag and a message; SdkInfo.requestInfo accepts one.
 */
package app.sdk.util;

public interface ResultCallback2 {
    void onResult(int flag,String msg);
}
