/*
 * Returns true for a call arriving within 200 ms of the last accepted one; only accepted calls
 * update the shared static timestamp.
 */
package com.telrinix.learn.organ.utils;

public class ClickFilter {

    private static long       lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        final long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
