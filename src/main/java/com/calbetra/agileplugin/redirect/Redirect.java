/*
 * Holds process-wide plugin state. `init` stores the application and its resources, then fetches a
 * plugin-info map and a PackageInfo from the application by reflection, and finally marks the
 * process as in plugin mode. The flag getters read Boolean entries from that map and fall back to
 * false or an empty value when the map or key is missing. When dynamic proxying is enabled, `init`
 * also builds a table that renames entries of the map's dynamic process list to the package's own
 * non-default process names, and `reviseProcessName` consults it. The remaining helpers call
 * methods by name and log failures instead of throwing. Before `init` runs, the accessors return
 * null and `isPluginMode` returns false.
 */
package com.calbetra.agileplugin.redirect;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.calbetra.agileplugin.component.AgilePluginRuntime;

import java.lang.Class;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Redirect {

    public static Application sApplication;
    public static Resources sResources;
    /**
     * Raw map returned by the application's public `getPluginInfo` method, keyed by strings such
     * as "dynamic_proxy_enable". It stays null if that call failed.
     */
    public static Map sPluginInfo;
    public static PackageInfo sPackageInfo;

    public static boolean sInPluginMode;
    /**
     * Guards `init` so that only the first call stores anything; later calls are ignored even with
     * a different application.
     */
    public static boolean sHasInit;

    public static boolean isPluginMode() {
        return sInPluginMode;
    }

    public static Application getHostApplication() {
        // Delegates to `AgilePluginRuntime` with the application stored by `init`, so before
        // `init` it passes null.
        return AgilePluginRuntime.getHostApplication(sApplication);
    }

    /**
     * Synchronized so concurrent first callers cannot both run the body and overwrite each other's
     * fields.
     */
    public static synchronized void init(Application application) {
        if (!sHasInit) {
            sApplication = application;
            sResources = sApplication.getResources();

            try {
                // `getMethod` finds only public methods, inherited ones included. Any failure
                // here, including a failed cast, is printed and leaves `sPluginInfo` null rather
                // than stopping `init`.
                Method methodGetPluginInfo = application.getClass().getMethod("getPluginInfo");
                sPluginInfo = (Map) methodGetPluginInfo.invoke(sApplication);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Method method = application.getClass().getMethod("getPackageInfo");
                sPackageInfo = (PackageInfo) method.invoke(sApplication);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs only after both lookups because `parseProcessMapping` reads `sPackageInfo` and
            // `sPluginInfo`.
            if (isDynamicProxyEnable()) {
                parseProcessMapping();
            }
            // Both flags are set even when the reflective lookups failed, so plugin mode can be on
            // with a null map.
            sHasInit = true;
            sInPluginMode = true;
        }
    }

    public static boolean isDynamicProxyEnable() {
        if (sPluginInfo == null) {
            return false;
        }
        Object obj = sPluginInfo.get("dynamic_proxy_enable");
        if (obj != null) {
            // The entry is expected to be a Boolean; an absent entry counts as false.
            if ((Boolean) obj) {
                return true;
            }
        }
        return false;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Resources getResources() {
        return sResources;
    }

    /**
     * Yields an empty string both when the map is missing and when it has no "agile_plugin_name"
     * entry.
     */
    public static String getPluginName() {
        if (sPluginInfo == null) {
            return "";
        }
        Object objName = sPluginInfo.get("agile_plugin_name");
        if (objName != null) {
            return (String) objName;
        }
        return "";
    }

    public static Object getPluginInfo(String key) {
        // Reads the map without a null check, so it relies on `init` having stored it.
        return sPluginInfo.get(key);
    }

    public static PackageInfo getPackageInfo() {
        return sPackageInfo;
    }

    public static boolean isThirdPlugin() {
        if (sPluginInfo == null) {
            return false;
        }
        Object obj = sPluginInfo.get("is_third_plugin");
        if (obj != null) {
            if ((Boolean) obj) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPluginOptStartUp() {
        if (sPluginInfo == null) {
            return false;
        }
        Object obj = sPluginInfo.get("is_opt_startup");
        if (obj != null) {
            if ((Boolean) obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the object that `invokeHostMethod` forwards calls to; null means host calls are
     * skipped.
     */
    public static Object getAgilePluginBridge() {
        if (sPluginInfo == null) {
            return null;
        }
        return sPluginInfo.get("agile_plugin_bridge");
    }

    /**
     * Stays null until parseProcessMapping runs; reviseProcessName then returns every name unchanged.
     */
    public static Map<String, String> sProcessMapping;

    /**
     * Collects every distinct non-default process name from activities, services, providers and
     * receivers, sorts them, and pairs them by index with the "dynamic_processes" array. For
     * example, with dynamic processes [p0, p1, p2] and sorted names [pkg:a, pkg:b], it maps p0 to
     * pkg:a and p1 to pkg:b, and p2 stays unmapped. Each call replaces the previous map.
     */
    public static void parseProcessMapping() {
        Log.e("APlugin", "parse process mapping process..");
        sProcessMapping = new HashMap<String, String>();
        // Any exception, such as a missing PackageInfo or a non-array "dynamic_processes" value,
        // is printed and keeps whatever entries were added before it.
        try {
            List<String> pluginProcessList = new ArrayList<>();

            if (sPackageInfo.activities != null) {
                for (ActivityInfo activityInfo : sPackageInfo.activities) {
                    if (TextUtils.isEmpty(activityInfo.processName)) {
                        continue;
                    }

                    // Components running in the package's default process are left out. The
                    // contains check keeps each name once, so list positions line up with distinct
                    // processes.
                    if (!activityInfo.processName.equals(activityInfo.packageName) && !pluginProcessList.contains(activityInfo.processName)) {
                        pluginProcessList.add(activityInfo.processName);
                    }
                }
            }

            if (sPackageInfo.services != null) {
                for (ServiceInfo serviceInfo : sPackageInfo.services) {
                    if (TextUtils.isEmpty(serviceInfo.processName)) {
                        continue;
                    }

                    if (!serviceInfo.processName.equals(serviceInfo.packageName) && !pluginProcessList.contains(serviceInfo.processName)) {
                        pluginProcessList.add(serviceInfo.processName);
                    }
                }
            }


            if (sPackageInfo.providers != null) {
                for (ProviderInfo providerInfo : sPackageInfo.providers) {
                    if (TextUtils.isEmpty(providerInfo.processName)) {
                        continue;
                    }

                    if (!providerInfo.processName.equals(providerInfo.packageName) && !pluginProcessList.contains(providerInfo.processName)) {
                        pluginProcessList.add(providerInfo.processName);
                    }
                }
            }

            if (sPackageInfo.receivers != null) {
                for (ActivityInfo activityInfo : sPackageInfo.receivers) {
                    if (TextUtils.isEmpty(activityInfo.processName)) {
                        continue;
                    }

                    if (!activityInfo.processName.equals(activityInfo.packageName) && !pluginProcessList.contains(activityInfo.processName)) {
                        pluginProcessList.add(activityInfo.processName);
                    }
                }


            }

            // Sorting makes the pairing independent of manifest order. Inserting at index 0
            // afterwards shifts every other name one place, so the first dynamic process then maps
            // to the package name itself.
            Collections.sort(pluginProcessList);
            if (isThirdPlugin()) {
                // 第三方插件主进程在最前面
                pluginProcessList.add(0, sPackageInfo.packageName);
            }
            Object[] processes = (Object[]) sPluginInfo.get("dynamic_processes");
            if (processes != null) {
                // Pairing stops at the shorter of the two lists, and extra dynamic processes are
                // left unmapped.
                for (int i = 0; i < processes.length; ++i) {
                    if (i < pluginProcessList.size()) {
                        sProcessMapping.put((String) processes[i], pluginProcessList.get(i));
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the mapped name when one exists, otherwise the argument unchanged. Before
     * `parseProcessMapping` runs, every name passes through.
     */
    public static String reviseProcessName(String processName) {
        if (sProcessMapping != null && sProcessMapping.containsKey(processName)) {
            Log.e("APlugin", "revise process: " + processName + ", to: " + sProcessMapping.get(processName));
            return sProcessMapping.get(processName);
        }
        return processName;
    }

    /**
     * Only public no-argument methods are found. A null result means either failure or a void or
     * null-returning method.
     */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName) {
        Object obj = null;
        try {
            Method method = clazz.getMethod(methodName);
            obj = method.invoke(null);
        } catch (Exception e) {
            Log.e("APlugin", "invoke static method: " + methodName + " fail, clazz is " + clazz, e);
        }
        return obj;
    }

    public static Object invokeMethod(Object instance, String methodName) {
        Object obj = null;
        try {
            Method method = instance.getClass().getMethod(methodName);
            obj = method.invoke(instance);
        } catch (Exception e) {
            Log.e("APlugin", "invoke method: " + methodName + " fail, clazz is " + instance.getClass(), e);
        }
        return obj;
    }

    /**
     * An empty `vars` array selects the no-argument overload and ignores `classes`. Otherwise
     * `classes` must match the declared parameter types exactly for `getMethod` to find the
     * method.
     */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] vars, Class<?>[] classes) {
        Object res = null;
        try {
            if (vars.length == 0) {
                Method method = clazz.getMethod(name);
                res = method.invoke(null);
            } else {
                Method method = clazz.getMethod(name, classes);
                res = method.invoke(null, vars);
            }
        } catch (Exception e) {
            Log.e("APlugin", "invoke static method: " + name + " fail, clazz is " + clazz, e);
        }
        return res;
    }

    /**
     * Unlike the static variant, this has no shortcut for empty arguments, so `classes` is always
     * used for the lookup.
     */
    public static Object invokeMethod(Object instance, String name, Object[] vars, Class<?>[] classes) {
        Object obj = null;
        try {
            Method method = instance.getClass().getMethod(name, classes);
            obj = method.invoke(instance, vars);
        } catch (Exception e) {
            Log.e("APlugin", "invoke method: " + name + " fail, clazz is " + instance.getClass(), e);
        }
        return obj;
    }

    /**
     * Looks up an `invoke(String, Object[])` method declared on the bridge's own class;
     * `getDeclaredMethod` does not search superclasses. It makes the method accessible so
     * non-public ones work, and passes the name and the whole varargs array as its two arguments.
     * It returns null when there is no bridge, on failure, or when `invoke` itself returns null.
     */
    public static Object invokeHostMethod(String name, Object... vars) {
        try {
            Object agilePluginBridge = getAgilePluginBridge();
            if (agilePluginBridge == null) {
                return null;
            }
            Method invokeMethod = agilePluginBridge.getClass().getDeclaredMethod("invoke", String.class, Object[].class);
            invokeMethod.setAccessible(true);
            return invokeMethod.invoke(agilePluginBridge, name, vars);
        } catch (Exception e) {
            Log.e("APlugin", "invoke host method: " + name + " fail. ", e);
        }
        return null;
    }

}
