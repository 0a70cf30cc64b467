/*
 * Callback receiving a result data string, or an error code and message.
 */
package com.obrevo.game.callback;

public interface ResutCallBackListener {
    void succes(String data);
    void error(int code,String message);
}
