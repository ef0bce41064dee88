// Stand-in for com.zhy.autolayout.utils.AutoUtils (not served by any registry). Written from its
// callers in this project; it is not that library's code. The layouts are sized in dp, so views
// keep the size they were inflated with.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {

    private AutoUtils() {
    }

    /** Leaves the view as laid out (no design-size rescaling). */
    public static void autoSize(View view) {
    }
}
