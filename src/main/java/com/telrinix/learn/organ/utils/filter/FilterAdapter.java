/*
 * Abstract BaseAdapter contract that PopupFilter relies on to read items, fetch the item at a
 * clicked row and move the row highlight.
 */
package com.telrinix.learn.organ.utils.filter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class  FilterAdapter extends  BaseAdapter {
    public abstract List<?> getItems();
    public abstract Object findItem(int i, String searchKey);
    public abstract void setDefaultColor(int defaultColorId);
    public abstract void setSelectedPosition(int position);


}
