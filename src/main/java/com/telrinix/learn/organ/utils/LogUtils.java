/*
 * Static logging front end gated by the public isDebug switch: while it is false every method
 * returns without logging. The one-argument methods log under the fixed tag "way", the
 * two-argument ones under the caller's tag.
 */
package com.telrinix.learn.organ.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "way";//log standard，filter label
    /**
     * Public and mutable, so setting it to false at any time silences all later calls.
     */
    public static boolean isDebug = true;  //log switch
    /**
     * Throwing here also stops instantiation through reflection; the class is used only through
     * its static methods.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

}
