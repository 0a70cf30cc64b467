/*
 * Load callback: a failure code with its message, or a message with a typed list.
 */
package com.eldanex.bridge.listener;

import java.util.List;

/**
 * Host-side twin of com.obrevo.model.OnLoadResultListener.
 */
public interface OnLoadResultListener {
    void onFailure(int code, String msg);

    <T> void onSuccess(String msg, List<T> list);
}
