/*
 * Adapter base for swipe-menu lists whose rows are all swipeable unless a subclass overrides the
 * check.
 */
package com.telrinix.learn.organ.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}
