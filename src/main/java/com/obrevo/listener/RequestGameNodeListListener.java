/*
 * Callback delivering a game node list string, or an error code and message.
 */
package com.obrevo.listener;

public interface RequestGameNodeListListener {
    void onSuccess(String gameNodeList);

    void onFail(int code, String msg);
}
