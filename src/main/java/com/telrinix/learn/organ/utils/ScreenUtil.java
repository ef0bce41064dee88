/*
 * Converts between dp, px and an xdpi-based unit using the current display metrics, and reads
 * screen size and status bar height. The Scaled variants multiply density by the shared static
 * scaleRatio, so changing that field shifts every scaled conversion at once.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ScreenUtil {

    /**
     * 不同的手机屏幕，替换px保持布局大小缩放
     */
    public static float scaleRatio = 0.95f;  //数值越小，UI图越小

    public static int dpToPx(Context context, float dp) {
        float scale = getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 3.0 gives
        // 30.5, which truncates to 30.
        return (int) (dp * scale + 0.5f);
    }

    //不同的手机屏幕，替换px保持布局大小缩放
    public static int dpToPxScaled(Context context, float dp) {
        float scale = getDensity(context);
        // With density 3.0 and ratio 0.95, 10 dp becomes 28.5 + 0.5 = 29 px.
        return (int) (dp * (scale * scaleRatio) + 0.5f);
    }

    public static int dimenToPx(Context context, int size) {
        return Math.round(size * getXdpiScale(context));
    }

    public static float getXdpiScale(Context context) {
        // Divides the physical horizontal dpi by the 160 dpi baseline, so xdpi 420 gives 2.625 and
        // dimenToPx(10) rounds 26.25 to 26.
        return context.getResources().getDisplayMetrics().xdpi / 160;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightDp(Context context) {
        float scale = getDensity(context);
        // The cast comes after the division, so fractional dp are dropped rather than rounded.
        return (int) (context.getResources().getDisplayMetrics().heightPixels / scale);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        float scale = getDensity(context);
        return (int) (context.getResources().getDisplayMetrics().widthPixels / scale);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimen = null;
        Field field = null;
        // statusBarHeight stays -1 when any reflective step fails, because the catch only prints
        // the error.
        int resourceId = 0, statusBarHeight = -1;
        try {
            // Reads the resource id of the internal status_bar_height dimension through reflection
            // on a non-public framework class.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int pxToDp(Context context, float px) {
        float scale = getDensity(context);
        return (int) (px / scale + 0.5f);

    }

    public static int pxToDpScaled(Context context, float px) {
        float scale = getDensity(context);
        // This is the inverse of dpToPxScaled: 29 px at density 3.0 and ratio 0.95 gives 29 / 2.85
        // ≈ 10.18, and adding 0.5 then truncating gives 10.
        return (int) (px / (scale * scaleRatio) + 0.5f);

    }

    public static int pxToDimen(Context context, int px) {
        return Math.round(px / getXdpiScale(context));
    }
}
