/*
 * Finds the current process name and compares it with the application's declared process name to
 * tell whether code runs in the main process. The lookup tries the platform API on Android 9 (API
 * 28) and later, then reflection, and the first non-empty result is kept in a static field.
 */
package app.device2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbetra.agileplugin.redirect.PackageManager;

import java.lang.reflect.Method;

/**
 * 进程工具类
 */

public class ProcessUtils {

    /**
     * Shared cache; null or empty means not yet resolved, so a failed lookup is retried on the
     * next call.
     */
    public static String cachedProcessName = null;

    @Nullable
    public static String resolveProcessName(@NonNull Context application) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromSystem();
        if(!TextUtils.isEmpty(cachedProcessName)){
            return cachedProcessName;
        }
        // Fallback for older versions; it may still yield null, which is returned as is.
        cachedProcessName = getProcessNameReflect();
        if(!TextUtils.isEmpty(cachedProcessName)){
            return cachedProcessName;
        }
        return cachedProcessName;

    }

    public static String getProcessNameReflect(){
        String name = null;
        try {
            // Loads the framework class without initialising it; the method is static, so it is
            // invoked with a null receiver, and any Throwable, such as a missing method, yields
            // null.
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = null;
            method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object object = method.invoke(null);
            if(object instanceof  String) {
                name = (String) object;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return name;
    }


    public static String getProcessNameFromSystem() {
        String name = null;
        // Application.getProcessName exists only from API 28, hence this guard.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        return name;
    }

    /**
     * Takes the declared process name from ApplicationInfo, which is the package name unless the
     * manifest sets another; on any exception the package name is returned instead.
     */
    public static String getPackageProcessName(Application application) {
        String name;
        try {
            int flags = android.content.pm.PackageManager.GET_META_DATA;
            android.content.pm.ApplicationInfo appInfo = PackageManager
                    .getApplicationInfo(application.getPackageManager(),
                            application.getPackageName(), flags);
            name = appInfo.processName;
        } catch (Exception e) {
            e.printStackTrace();
            name = application.getPackageName(); //如果失败就用包名
        }
        return name;

    }

    public static boolean isMainProcess(Application application) {
        boolean equal = false;
        String process = ProcessUtils.resolveProcessName(application);
        // TextUtils.equals is null-safe; a process named "pkg:remote" compared with "pkg" gives
        // false.
        if(TextUtils.equals(process, ProcessUtils.getPackageProcessName(application))){
            equal= true;
        }
        return equal;
    }
}
