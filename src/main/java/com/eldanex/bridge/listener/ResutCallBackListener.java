package com.eldanex.bridge.listener;

/**
 * Host-side twin of com.obrevo.game.callback.ResutCallBackListener: succes receives the data
 * string, error receives a code and message.
 */
public interface ResutCallBackListener {
    void succes(String data);
    void error(int code,String message);
}
