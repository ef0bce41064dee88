/*
 * Callback for a click on an item, given its view and position.
 */
package com.telrinix.learn.organ.callback;

import android.view.View;

/**
 * item点击监听
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
