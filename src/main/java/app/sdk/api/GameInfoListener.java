/*
 * Adds a start-game-info hook, keyed by a message code and JSON, to the game session callbacks.
 */
package app.sdk.api;

public interface GameInfoListener extends GameSessionListener {

    boolean startGameInfo(int what, String jsonStr) ;
}
