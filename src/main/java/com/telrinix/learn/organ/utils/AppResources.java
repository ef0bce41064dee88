/*
 * Keeps the application context in a static field, set by init, and reads strings, formatted
 * strings and colors through it. Until init runs, the string getters return null and getColor
 * returns Color.WHITE rather than throwing.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * 上下文
 */
public class AppResources {

    private static Context appContext;
    private static boolean enabled;

    private AppResources() {
    }

    public static void setEnabled(boolean enable) {

    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getString(int resId) {
        if (appContext == null) {
            return null;
        }

        return appContext.getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        if (appContext == null) {
            return null;
        }

        // The formatArgs fill the placeholders of the resource string the same way String.format
        // does.
        return appContext.getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        if (appContext == null) {
            return Color.WHITE;
        }

        //noinspection deprecation
        return appContext.getResources().getColor(resId);
    }

    public static void init(Context appContext) {
        // Stores the application context rather than the one passed in, so an activity handed to
        // init is not held by the static field. A null argument throws NullPointerException.
        AppResources.appContext = appContext.getApplicationContext();
    }
}
