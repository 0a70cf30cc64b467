/*
 * Stand-in for the plug-in framework's runtime (com.calbetra.agileplugin, outside code that cannot
 * be had). Stand-alone there is no separate host app, so the host application is the plug-in's own.
 */
package com.calbetra.agileplugin.component;

import android.app.Application;

public class AgilePluginRuntime {

    public static Application getHostApplication(Application pluginApplication) {
        return pluginApplication;
    }
}
