package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast that CommonToast fills with its own view.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
