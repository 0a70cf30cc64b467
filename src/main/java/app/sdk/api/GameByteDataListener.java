/*
 * Receives raw game bytes together with the GameSdk and a WLCGListener and returns a boolean; it
 * also supports data reset.
 */
package app.sdk.api;

import app.sdk.GameSdk;

import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.protocol.impl.ResetDataProtocol;

public interface GameByteDataListener extends ResetDataProtocol {
    boolean onGameData(GameSdk mGameSdk, byte[] data, WLCGListener listener);
}
