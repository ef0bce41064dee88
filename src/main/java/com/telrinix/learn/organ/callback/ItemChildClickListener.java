/*
 * Callback for a click on a child view within an item, with its position.
 */
package com.telrinix.learn.organ.callback;

import android.view.View;

/**
 * item点击监听
 */
public interface ItemChildClickListener {

    void onItemChildClick(View view, int position);
}
