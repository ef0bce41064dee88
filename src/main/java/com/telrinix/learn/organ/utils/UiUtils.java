package com.telrinix.learn.organ.utils;

import android.content.Context;

/**
 * Sizes and context from the application context held by AppResources, for views without their
 * own context at hand.
 */
public class UiUtils {

    public static Context getContext() {
        return AppResources.getContext();
    }

    public static int dpToPx(float dp) {
        return ScreenUtil.dpToPx(getContext(), dp);
    }
}
