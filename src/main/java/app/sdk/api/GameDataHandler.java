/*
 * Handles string game data with a WLCGListener and supports data reset.
 */
package app.sdk.api;

import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.protocol.impl.ResetDataProtocol;

public interface GameDataHandler extends ResetDataProtocol {
    void handle(String data, WLCGListener listener);
}
