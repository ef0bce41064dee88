/*
 * Runs block only when more than interval milliseconds have passed since the view's last accepted
 * click, stored in its tag; Checkable views skip throttling.
 */
package com.telrinix.learn.organ.utils

import android.view.View
import android.widget.Checkable

class SingleClickListener <T : View>(
    private val view: T,
    private val interval: Long,
    private val block: (T) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.getLastClickTime()
        if (currentTime - lastClickTime > interval || view is Checkable) {
            view.setLastClickTime(currentTime)
            block(view)
        }
    }
}
