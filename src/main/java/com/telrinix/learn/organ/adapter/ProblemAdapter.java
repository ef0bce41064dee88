/*
 * Shows question entries as list rows made of a title and a content text. Rows reuse convertView
 * and keep both text views in a ProblemViewHolder stored in the row's tag. A null list gives zero
 * rows.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.ProblemBean;

import java.util.List;

public class ProblemAdapter extends BaseAdapter {

    private Context context;

    private List<ProblemBean.DataEntity.ListEntity> items;

    public ProblemAdapter(Context context, List<ProblemBean.DataEntity.ListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ProblemViewHolder holder = null;
        // Only a fresh row is inflated and searched for its views. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_layout, null);
            holder = new ProblemViewHolder();
            holder.contentText = view.findViewById(R.id.item_text);
            holder.titleText = view.findViewById(R.id.item_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProblemViewHolder) view.getTag();
        }
        // Both texts are written on every bind, which overwrites whatever a recycled row showed
        // before.
        holder.titleText.setText(items.get(position).getTitle());
        holder.contentText.setText(items.get(position).getContent());
        return view;
    }

    /**
     * Holds the two text views so findViewById runs once per inflated row.
     */
    class ProblemViewHolder {
        TextView titleText;
        TextView contentText;
    }
}
