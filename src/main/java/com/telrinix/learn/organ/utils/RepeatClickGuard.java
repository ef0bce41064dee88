/*
 * Both methods share one static time of the last accepted click, so a click passed by either
 * method starts the next window for both.
 */
package com.telrinix.learn.organ.utils;

/**
 * 防重复点击。
 * 逻辑：记住上一次的点击时间——如果这次点击，离上一次不到500毫秒，判定为重复点击，直接忽略；
 * 否则记一下现在的时间，放行这次点击。
 */
public class RepeatClickGuard {

    private static long lastClickTime; // 上一次通过校验的点击时间（毫秒）

    /** 是否重复点击（用默认500毫秒间隔） */
    public static boolean isRepeatClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        // With lastClickTime 1000 and now 1300, elapsed 300 < 500 counts as a repeat; a rejected
        // click leaves the stored time unchanged.
        if (0 < now && elapsed < 500) {
            return true; // 间隔太短，判定为重复点击
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /** 是否重复点击（可自定义间隔） */
    public static boolean isRepeatClickWithin(long millis) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (0 < now && elapsed < millis) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

}
