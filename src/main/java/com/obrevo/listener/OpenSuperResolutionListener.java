/*
 * Callback for a super-resolution request: a result string, or an error code and message.
 */
package com.obrevo.listener;

public interface OpenSuperResolutionListener {
    void succes(String result);

    void error(int code, String msg);
}
