package com.eldanex.bridge;

/**
 * Implemented by the plug-in's Application: the host reads the game API from it.
 */
public interface WLCGGameHandle {

    void setWLCGGame(WLCGGame wlcgGame);

    WLCGGame getWLCGGame();
}
