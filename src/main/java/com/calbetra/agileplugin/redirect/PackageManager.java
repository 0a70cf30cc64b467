package com.calbetra.agileplugin.redirect;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * In plugin mode the plug-in's own package is not installed, so its PackageInfo comes from the
 * plug-in framework (Redirect.getPackageInfo()); other packages, and stand-alone runs, ask the real
 * PackageManager.
 */
public class PackageManager {

    public static PackageInfo getPackageInfo(android.content.pm.PackageManager packageManager, String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException {
        PackageInfo pluginInfo = getPluginPackageInfo(packageName);
        return pluginInfo != null ? pluginInfo : packageManager.getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(android.content.pm.PackageManager packageManager, String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException {
        PackageInfo pluginInfo = getPluginPackageInfo(packageName);
        return pluginInfo != null && pluginInfo.applicationInfo != null ? pluginInfo.applicationInfo : packageManager.getApplicationInfo(packageName, flags);
    }

    private static PackageInfo getPluginPackageInfo(String packageName) {
        PackageInfo info = Redirect.isPluginMode() ? Redirect.getPackageInfo() : null;
        return info != null && info.packageName != null && info.packageName.equals(packageName) ? info : null;
    }
}
