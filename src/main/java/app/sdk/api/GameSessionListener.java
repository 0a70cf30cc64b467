/*
 * Game session callbacks for sending bytes to the game, with an optional key, and for receiving
 * them. It also covers game start, exit and screen-start events.
 */
package app.sdk.api;

import com.obrevo.entities.PlatFormEnum;

public interface GameSessionListener {
    void sendDataToGame(byte[] data, int code) ;

    void sendDataToGameWithKey(String key, byte[] data, int code) ;

    void onGameData(byte[] data) ;

    void onGameDataWithKey(String key, byte[] data) ;

    void onGameStart(PlatFormEnum platFormEnum) ;

    void onGameExit() ;

    void onStartGameScreen() ;
}
