package com.calbetra.agileplugin.redirect;

/**
 * Class names as the plug-in reports them. The names pass through unchanged: nothing in the
 * plug-in maps class names in plugin mode.
 */
public final class Class {

    public static String getName(java.lang.Class<?> clazz) {
        return clazz.getName();
    }

    public static String getSimpleName(java.lang.Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
