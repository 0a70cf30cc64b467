/*
 * Tracks the most recently resumed activity of an application so it can report whether that
 * activity is in multi-window mode. register installs a lifecycle listener on the Application; the
 * listener logs each lifecycle event and stores the activity on resume, and isInMultiWindowMode
 * reads that stored activity. The isRegister flag stops a second register call from adding another
 * listener. unRegister removes the listener and resets the flag, so register can run again
 * afterwards.
 */
package com.obrevo.protocol.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.api.MultiWindowHelper;

public class ActivityStateImpl implements MultiWindowHelper {

    public static final String TAG = "ActivityStateImpl";

    /**
     * Kept so that unRegister can hand the same instance to unregisterActivityLifecycleCallbacks;
     * it is null before register and after unRegister.
     */
    public Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    public boolean isRegister = false;

    /**
     * Only onActivityResumed sets this and no callback clears it, so it holds the last resumed
     * activity, or null if none has resumed yet.
     */
    public Activity currentActivity;

    @Override
    public boolean isInMultiWindowMode() {
        // Activity.isInMultiWindowMode exists only from API 24, so older platforms get false, as
        // does any call made before an activity has resumed.
        if (Build.VERSION.SDK_INT >= 24 && currentActivity != null) {
            return currentActivity.isInMultiWindowMode();
        }
        return false;
    }

    @Override
    public void register(Application application) {
        if (application == null) {
            Log.d(TAG, "register: application is nul");
            return;
        }

        if (isRegister) {
            Log.d(TAG, "already registered!!!");
            return;
        }

        // Set before the listener is built, so a repeated call stops at the check above and no
        // duplicate listener is added.
        isRegister = true;

        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                Log.d(TAG, "onActivityCreated: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Log.d(TAG, "onActivityStarted: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, "onActivityResumed: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
                // A resumed activity is in the foreground, so it becomes the one the multi-window
                // check asks.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Log.d(TAG, "onActivityPaused: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Log.d(TAG, "onActivityStopped: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                Log.d(TAG, "onActivitySaveInstanceState: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Log.d(TAG, "onActivityDestroyed: "+com.calbetra.agileplugin.redirect.Class.getName(activity.getClass()));
            }
        };
        // From this call on, the Application invokes the listener for every activity's lifecycle
        // events.
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    @Override
    public void unRegister(Application application) {
        if (application == null) {
            Log.d(TAG, "register: application is nul");
            return;
        }
        // If register never ran, nothing is removed and only a log line is written.
        if (isRegister){
            isRegister = false;
            if (mActivityLifecycleCallbacks!=null){
                application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                mActivityLifecycleCallbacks = null;
            }
        }else{
            Log.d(TAG, "unRegister:not registered!!!");
        }


    }
}
