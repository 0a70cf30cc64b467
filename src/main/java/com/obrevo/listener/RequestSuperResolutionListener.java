/*
 * Callback delivering a super-resolution result string, or an error code and message.
 */
package com.obrevo.listener;

public interface RequestSuperResolutionListener {
    void onSuccess(String result);

    void onFail(int errCode, String errMsg);
}
