/*
 * Lists entries with a title and a creation time, giving the first position a pinned look. getView
 * recycles convertView through a ReuseViewHolder tag. It styles position 0 with a background,
 * larger text and an icon prefix on the title, and styles every other position plainly. Both paths
 * then set the line spacing and the time line.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.ReuseBean;
import com.telrinix.learn.organ.utils.DateTimeUtils;

import java.util.List;

public class ReuseAdapter extends BaseAdapter {

    private Context context;

    private List<ReuseBean.DataEntity.ListEntity> items;

    public ReuseAdapter(Context context, List<ReuseBean.DataEntity.ListEntity> items) {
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
        ReuseViewHolder holder = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.reuse_list_layout, null);
            holder = new ReuseViewHolder();
            holder.container = view.findViewById(R.id.ll_reuse);
            holder.topText = view.findViewById(R.id.tv_top);
            holder.nameText = view.findViewById(R.id.reuse_list_name);
            holder.timeText = view.findViewById(R.id.reuse_list_time);
            holder.divider = view.findViewById(R.id.reuse_list_view);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ReuseViewHolder) view.getTag();
        }
        // Only position 0 gets this style, whatever the entry, so the list order decides which
        // entry is pinned.
        if (position == 0) {
            // The first item is pinned: replace the prefix with the "top" icon
            holder.container.setBackgroundResource(R.mipmap.bg_itme_top_one);
            holder.divider.setVisibility(View.GONE);
            // setTextSize with one argument is in sp, so the pinned title is 18sp against 15sp for
            // the other rows.
            holder.nameText.setTextSize(18);
            // The prefix is added at the front, so indexOf returns 0 and endIndex 2 spans just its
            // two characters, which the ImageSpan then draws as the icon.
            String title = "置顶 " + items.get(position).getTitle();
            int startIndex = title.indexOf("置顶");
            int endIndex = startIndex+2;
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            Resources r = context.getResources();
            Drawable drawable = r.getDrawable(R.mipmap.icon_top);
            // Bounds set to the drawable's intrinsic size give the icon its natural size inside
            // the text.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            style.setSpan(imageSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameText.setText(style);
        } else {
            // These resets undo the pinned styling when a row that showed position 0 is recycled
            // for another position. A background resource of 0 clears the background.
            holder.container.setBackgroundResource(0);
            holder.divider.setVisibility(View.VISIBLE);
            holder.nameText.setTextSize(15);
            holder.nameText.setText(items.get(position).getTitle());
        }

        // Adds 8 pixels of extra spacing between lines, with a multiplier of 1.
        holder.nameText.setLineSpacing(8,1);
        // createtime is passed to DateTimeUtils.formatDateFromSeconds and shown after a fixed
        // label.
        holder.timeText.setText("发布时间：" + DateTimeUtils.formatDateFromSeconds(items.get(position).getCreatetime()));
        return view;
    }

    class ReuseViewHolder {
        LinearLayout container;
        TextView nameText;
        TextView timeText;
        TextView topText;
        View divider;
    }
}
