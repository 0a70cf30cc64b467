package app.sdk.util.config;

import android.app.Application;

/**
 * Holds the application the game SDK was set up with, between PlatformSdk's initGameSdk and
 * unRegisterEvent.
 */
public class GameSdkConfigHolder {
    public static final GameSdkConfigHolder INSTANCE = new GameSdkConfigHolder();
    public Application application;

    public static GameSdkConfigHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void release(Application application) {
        if (this.application == application) {
            this.application = null;
        }
    }
}
