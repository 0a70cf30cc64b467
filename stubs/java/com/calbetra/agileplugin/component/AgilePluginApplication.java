/*
 * Stand-in for the plug-in framework's base Application (com.calbetra.agileplugin, outside code that
 * cannot be had). The real framework loads the plug-in into a host app; this stand-in is the
 * stand-alone case: a plain Application with no plug-in info, so HotFixApp runs as an ordinary
 * Application (e.g. under Robolectric).
 */
package com.calbetra.agileplugin.component;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.Map;

public abstract class AgilePluginApplication extends Application {

    public abstract String getPluginName();

    public abstract int getPluginBaseVersionCode();

    public abstract String getPluginVersion();

    /**
     * Read by Redirect.init through reflection; null: not loaded by the framework.
     */
    public Map getPluginInfo() {
        return null;
    }

    /**
     * Read by Redirect.init through reflection; null: not loaded by the framework.
     */
    public PackageInfo getPackageInfo() {
        return null;
    }
}
