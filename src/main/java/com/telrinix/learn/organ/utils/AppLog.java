/*
 * Static wrappers over android.util.Log that drop every message while logEnabled is false. debug,
 * error, info and verbose write under the fixed tag "way", and the four info-by-tag methods write
 * at info level under a tag the caller supplies.
 */
package com.telrinix.learn.organ.utils;

import android.util.Log;

/**
 * 应用日志类
 */
public class AppLog {
    /**
     * Public and mutable, so any caller can silence or restore all logging at runtime; it is read
     * on each call, not cached.
     */
    public static boolean logEnabled = true;
    private final static String LOG_TAG = "way";

    /**
     * Throwing here stops even a reflective caller from making an instance.
     */
    private AppLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Log by debug.
     *
     * @param string string
     */
    public static void debug(String string) {
        if (logEnabled) {
            Log.d(LOG_TAG, string);
        }
    }

    public static void infoWithTag(String loggerTag, String string) {
        if (logEnabled) {
            Log.i(loggerTag, string);
        }
    }

    public static void error(String string) {
        if (logEnabled) {
            Log.e(LOG_TAG, string);
        }
    }

    public static void infoByTag(String tag, String string) {
        if (logEnabled) {
            Log.i(tag, string);
        }
    }

    public static void info(String string) {
        if (logEnabled) {
            Log.i(LOG_TAG, string);
        }
    }

    public static void infoByTagName(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String string) {
        if (logEnabled) {
            Log.v(LOG_TAG, string);
        }
    }

    public static void infoByTagLabel(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }
}
