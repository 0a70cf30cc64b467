/*
 * Callback receiving a command JSON string, or an error code and message.
 */
package com.obrevo.game.callback;

public interface GameNodeRelationListener {
    void onSuccess(String commandJson);

    void onFail(int errorCode, String errorMessage);
}
