package com.obrevo.model;

import java.util.List;

/**
 * Load result of an SDK request: onSuccess gets the data text (and a list, where there is one),
 * onFailure a code and message.
 */
public interface OnLoadResultListener {
    void onFailure(int code, String msg);

    <T> void onSuccess(String msg, List<T> list);
}
