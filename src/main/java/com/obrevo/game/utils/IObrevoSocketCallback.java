package com.obrevo.game.utils;

import androidx.annotation.Keep;

/**
 * ObrevoWebSocket calls Receiver and Failure on the main thread, and Connect and Close on OkHttp's
 * thread.
 */
@Keep
public interface IObrevoSocketCallback {

    void onObrevoSocketConnect();

    void onObrevoSocketClose();

    void onObrevoSocketFailure();

    void onObrevoSocketReceiver(String message);
}
