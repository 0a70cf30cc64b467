/*
 * Controls game resolution: it handles typed resolution messages, runs checkSRSupport for a width
 * and height, applies resolutions requested by the app, resizes from a data string and resets its
 * state.
 */
package app.sdk.api;

import app.sdk.GameSdk;

import com.obrevo.game.wlcg.WLCGListener;

public interface GameResolutionController {

    boolean handle(GameSdk mGameSdk, WLCGListener listener, int type, String data) ;

    void checkSRSupport(GameSdk mGameSdk, WLCGListener listener, int width, int height) ;

    void appCallSetGameResolution(GameSdk mGameSdk, WLCGListener listener, int type, int resolution) ;

    void resetData() ;

    void callResize(String data);
}
