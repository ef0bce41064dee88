/*
 * Binds a list of video entries to list rows, showing the title, the duration in whole minutes and
 * a completion mark. It highlights the one row whose position equals currentItem. The caller moves
 * the highlight with setCurrentItem and must then trigger a refresh itself, because the setter
 * does not redraw anything.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.VideoTwoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VideoTwoAdpater extends BaseAdapter {
    private Context context;
    private List<VideoTwoBean.DataEntity.ListEntity> list;
    /**
     * Defaults to 0, so the first row is highlighted until setCurrentItem is called.
     */
    private int currentItem;

    public VideoTwoAdpater(Context context, List<VideoTwoBean.DataEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index; the list redraws with the new highlight only after the caller
     * notifies the adapter or the rows are rebound.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.videotwo_listview_layout, null);
            holder = new ViewHolder();
            holder.videotwo_listview = convertView.findViewById(R.id.videotwo_listview);
            holder.videotwo_list_title = convertView.findViewById(R.id.videotwo_list_title);
            holder.videotwo_list_time = convertView.findViewById(R.id.videotwo_list_time);
            holder.videotwo_carryout = convertView.findViewById(R.id.videotwo_carryout);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.videotwo_list_title.setText(list.get(position).getFilename());
        // The length is treated as seconds and divided as integers, which truncates: 150 gives 2
        // minutes, and anything under 60 gives 0.
        int time = list.get(position).getTimelength() / 60;
        holder.videotwo_list_time.setText("课程时长：" + time + "分钟");

        //1代表已经学完
        if (list.get(position).getIsover() == 1) {
            // Any isover value other than 1 hides the mark, and the else branch is needed so a
            // recycled row does not keep the previous row's mark.
            holder.videotwo_carryout.setVisibility(View.VISIBLE);
        } else {
            holder.videotwo_carryout.setVisibility(View.GONE);
        }

        // Both branches set the selected state and the background, so a recycled view that was
        // highlighted is reset when it shows another position.
        if (currentItem == position) {
            holder.videotwo_list_title.setSelected(true);
            holder.videotwo_list_time.setSelected(true);
            holder.videotwo_carryout.setSelected(true);
            holder.videotwo_listview.setBackgroundResource(R.drawable.baidihongbian);
        } else {
            holder.videotwo_list_title.setSelected(false);
            holder.videotwo_list_time.setSelected(false);
            holder.videotwo_carryout.setSelected(false);
            holder.videotwo_listview.setBackgroundResource(R.color.gray_f4);
        }


        return convertView;
    }

    class ViewHolder {
        LinearLayout videotwo_listview;
        TextView videotwo_list_title;
        TextView videotwo_list_time;
        TextView videotwo_carryout;
    }
}
