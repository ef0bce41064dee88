/*
 * Serves ThreeLevelLinkageBean rows to a list view and highlights one position. setList and
 * setSelectedPosition only replace fields; the list shows the change once its rows are rebuilt
 * through getView.
 */
package com.telrinix.learn.organ.utils.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.ThreeLevelLinkageBean;

import java.util.List;

/**
 * Adapter of one level of PopupFilter's cascading lists, showing each item's name in the
 * search_param_item row. The row at selectedPosition gets the defaultColor background.
 */
public class LinkageAdapter extends FilterAdapter {

    private List<ThreeLevelLinkageBean> items;
    private final LayoutInflater inflater;
    private int defaultColor = Color.GRAY;
    private int selectedPosition;

    public LinkageAdapter(Context context, List<ThreeLevelLinkageBean> items, int level, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setList(List<ThreeLevelLinkageBean> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    public Object findItem(int position, String searchKey) {
        return items.get(position);
    }

    public void setDefaultColor(int defaultColorId) {
        this.defaultColor = defaultColorId;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_param_item, viewGroup, false);
            // Hidden once at inflation; recycled rows keep it hidden, so this is not repeated.
            convertView.findViewById(R.id.code).setVisibility(View.GONE);
        }
        // Set on every call, not only on inflation, so a recycled row that was highlighted turns
        // transparent again when shown at another position.
        convertView.findViewById(R.id.employeesquery)
                .setBackgroundColor(selectedPosition == position ? defaultColor : Color.TRANSPARENT);
        ((TextView) convertView.findViewById(R.id.name)).setText(items.get(position).getName());
        return convertView;
    }
}
