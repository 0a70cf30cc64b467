/*
 * Plugin application for the game SDK. It reports a fixed plugin name, the base version code
 * 100808, and a version string taken from WlcgGameConfig. It also holds the WLCGGame handle that
 * callers can inject through setWLCGGame.
 */
package com.eldanex.hotfix_sdk;

import app.platform.WlcgGameConfig;
import app.teldavik.bridge.WLCGGameDelegate;

import com.calbetra.agileplugin.component.AgilePluginApplication;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;

public class HotFixApp extends AgilePluginApplication implements WLCGGameHandle {

    public WLCGGame wlcgGame;

    public HotFixApp() {
        super();
    }

    @Override
    public String getPluginName() {
        return "obrevo_game";
    }

    @Override
    public int getPluginBaseVersionCode() {
        //主版本号
        return 100808;
    }

    @Override
    public String getPluginVersion() {
        //次版本号
        return WlcgGameConfig.getInstance().getSDKVersion();
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void setWLCGGame(WLCGGame wlcgGame) {
        this.wlcgGame = wlcgGame;
    }

    @Override
    public WLCGGame getWLCGGame() {
        // When nothing was injected, the first call creates a WLCGGameDelegate and keeps it, so
        // later calls return that same object.
        if (wlcgGame == null) {
            wlcgGame = new WLCGGameDelegate();
        }
        return wlcgGame;
    }


}
