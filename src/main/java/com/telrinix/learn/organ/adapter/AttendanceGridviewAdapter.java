/*
 * Fills an attendance grid in which each cell shows one record's date, a morning or afternoon
 * label taken from its time key, and one of two status images. Cells follow the usual recycling
 * pattern. getView inflates a layout only when the grid passes in no old view, and it stores the
 * looked-up children in a ViewHolder kept as the view's tag. On every call it then rebinds all
 * fields from the record at that position.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.AttendanceBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 考勤Gridview适配器
 */
public class AttendanceGridviewAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero cells.
     */
    private List<AttendanceBean.DataEntity.DataEntit> list;
    private Context context;

    public AttendanceGridviewAdapter(Context context, List<AttendanceBean.DataEntity.DataEntit> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and scaling with AutoUtils.autoSize happen only for a new cell. A recycled
        // cell reuses its tagged holder, so every field below must be set again on each call.
        if (view == null) {
            view = View.inflate(context, R.layout.attendance_parent_itme_layout, null);
            holder = new ViewHolder();
            holder.attendance_itme_time = view.findViewById(R.id.attendance_itme_time);
            holder.attendance_itme_morning = view.findViewById(R.id.attendance_itme_morning);
            holder.attendance_chuqin = view.findViewById(R.id.attendance_chuqin);
            holder.attendance_qingjie = view.findViewById(R.id.attendance_qingjie);
            holder.attendance_queqin = view.findViewById(R.id.attendance_queqin);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.attendance_itme_time.setText(list.get(i).getAdate());
        // A time key of 1 gives the morning label, and any other number gives the afternoon label.
        // Text that is not a number makes parseInt throw NumberFormatException.
        if (Integer.parseInt(list.get(i).getTimekey())==1){
            holder.attendance_itme_morning.setText("上午");
        }else{
            holder.attendance_itme_morning.setText("下午");
        }
        // Status 1 shows attendance_chuqin and any other number shows attendance_queqin; the
        // other one is hidden, as the cell may be reused. This parse also throws on non-numeric
        // text.
        if (Integer.parseInt(list.get(i).getStatus())==1){
            holder.attendance_chuqin.setVisibility(View.VISIBLE);
            holder.attendance_queqin.setVisibility(View.GONE);
        }else{
            holder.attendance_queqin.setVisibility(View.VISIBLE);
            holder.attendance_chuqin.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView attendance_itme_time, attendance_itme_morning;
        ImageView attendance_chuqin, attendance_qingjie, attendance_queqin;
    }
}
