/*
 * Wraps `android.widget.Toast.makeText` so that in plugin mode toasts are built with Redirect's
 * host application instead of the caller's context; outside plugin mode the caller's context is
 * passed through unchanged.
 */
package com.calbetra.agileplugin.redirect;

import android.content.Context;
import android.content.res.Resources;

public class Toast {

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return Redirect.isPluginMode() ?  android.widget.Toast.makeText(Redirect.getHostApplication(), text, duration) :  android.widget.Toast.makeText(context, text, duration);
    }

    /**
     * In plugin mode the resource id is resolved through the host application's context, so the id
     * must be valid there.
     */
    public static android.widget.Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return Redirect.isPluginMode() ?  android.widget.Toast.makeText(Redirect.getHostApplication(), resId, duration) :  android.widget.Toast.makeText(context, resId, duration);
    }
  
}
