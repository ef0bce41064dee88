/*
 * Shows a course list where each row gives the title and a speaker line, reusing rows through
 * convertView with a CourseDetailsViewHolder in the view's tag. It inflates the same row layout as
 * CourseDetailsIntAdapter but leaves the course length out.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.CourseDetailsBean;

import java.util.List;

public class CourseDetailsAdapter extends BaseAdapter {


    private List<CourseDetailsBean.DataEntity.ArrCourseEntity> items;
    private Context context;


    public CourseDetailsAdapter(Context context, List<CourseDetailsBean.DataEntity.ArrCourseEntity> items) {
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

        View view;
        CourseDetailsViewHolder holder;

        //判断缓存是否为空
        if(convertView == null){
            //实例化布局
            view = View.inflate(context, R.layout.coursedetails_listview_layout, null);
            //new ViewHolder()
            holder = new CourseDetailsViewHolder();
            //控件初始化
            holder.nameView = view.findViewById(R.id.coursedetails_listview_name);
            holder.speakerView = view.findViewById(R.id.coursedetails_listview_text);
            holder.timeView = view.findViewById(R.id.coursedetails_listview_time);
            //view.setTag()
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (CourseDetailsViewHolder) view.getTag();
        }

        // Needs a non-null items list; for null, getCount returns 0, so the list view has no rows
        // to request.
        holder.nameView.setText(items.get(position).getTitle());
        holder.speakerView.setText("主讲人："+items.get(position).getSpeaker());
        // Hidden on every bind, so the shared layout's time view takes no space in these rows;
        // CourseDetailsIntAdapter fills it instead.
        holder.timeView.setVisibility(View.GONE);

        return view;
    }

    /**
     * Holds the three row views found once at inflation.
     */
    class  CourseDetailsViewHolder {
        TextView nameView;
        TextView speakerView;
        TextView timeView;
    }
}
