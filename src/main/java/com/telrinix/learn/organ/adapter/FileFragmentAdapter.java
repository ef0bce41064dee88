/*
 * Lists training records one row per entry, showing the project name, date range, host, required
 * hours or credits, and a review status line chosen from the record's check code. getView ignores
 * the view the list passes in and keeps its own map from position to the view built for that
 * position. Each position therefore gets one view, which is built once and then rebound with the
 * same record's data on later calls.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.FileBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 档案fragment适配器实现类
 */
public class FileFragmentAdapter extends BaseAdapter {
    private List<FileBean.DataEntity.ListEntity> list;
    private Context context;
    /**
     * Maps a position to the row view made for it. Entries are never removed, so the map grows to
     * hold one view per position that has been shown.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    public FileFragmentAdapter(Context context, List<FileBean.DataEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since size is called on it
        // directly.
        return list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (viewCache.get(i) == null) {
            view = View.inflate(context, R.layout.file_itme_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
            viewCache.put(i, view);
        } else {
            view = viewCache.get(i);
            holder = (ViewHolder) view.getTag();
        }
        // Only position 0 makes file_item_view visible. A cached view belongs to one position
        // only, so other rows keep the layout's own visibility for it.
        if (i == 0) {
            holder.file_item_view.setVisibility(View.VISIBLE);
        }
        holder.mFileItmeName.setText(list.get(i).getProjectname());
        holder.mFileItmeTime.setText("起止时间：" + list.get(i).getStartdate() + "至" + list.get(i).getEnddate());
        holder.mFileItmeMechanism.setText("培训机构：" + list.get(i).getHost());
        holder.mFileItmeFraction.setText("应记学时/学分：" + list.get(i).getRequire() + "/" + list.get(i).getCredit());
        // Check codes 2, 4, 5, 6 and 7 each set a status text. Any other code leaves the text as
        // the layout set it. The code must not be null, because equals is called on it.
        if (list.get(i).getIscheck().equals("2")) {
            holder.mFileItmeStatus.setText("状态：人事司，司局审核通过");
        }
        if (list.get(i).getIscheck().equals("4")) {
            holder.mFileItmeStatus.setText("状态：人事司审核未通过");
        }
        if (list.get(i).getIscheck().equals("5")) {
            holder.mFileItmeStatus.setText("状态：司局审核未通过");
        }
        if (list.get(i).getIscheck().equals("6")) {
            holder.mFileItmeStatus.setText("状态：司局未审核，人事司未审核");
        }
        if (list.get(i).getIscheck().equals("7")) {
            holder.mFileItmeStatus.setText("状态：司局审核通过，人事司未审核");
        }
        return view;
    }

    static class ViewHolder {
        View view;
        TextView file_item_view;
        TextView mFileItmeName;
        TextView mFileItmeTime;
        TextView mFileItmeMechanism;
        TextView mFileItmeFraction;
        TextView mFileItmeStatus;

        ViewHolder(View view) {
            this.view = view;
            file_item_view = view.findViewById(R.id.file_item_view);
            mFileItmeName = view.findViewById(R.id.file_itme_name);
            mFileItmeTime = view.findViewById(R.id.file_itme_time);
            mFileItmeMechanism = view.findViewById(R.id.file_itme_mechanism);
            mFileItmeFraction = view.findViewById(R.id.file_itme_fraction);
            mFileItmeStatus = view.findViewById(R.id.file_itme_status);
        }

    }
}
