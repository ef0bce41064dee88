/*
 * Callback receiving the DialogInterface that was dismissed.
 */
package com.telrinix.learn.organ.callback;

import android.content.DialogInterface;

public interface DismissListener {
    void onDismiss(DialogInterface dialog);
}
