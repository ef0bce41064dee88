/*
 * Shows a course list whose rows give the title, a speaker line and the course length in minutes,
 * reusing rows through convertView with a holder in the view's tag. It shares its row layout with
 * CourseDetailsAdapter; the difference is that this adapter fills the time view rather than hiding
 * it.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.CourseDetailsIntBean;

import java.util.List;

public class CourseDetailsIntAdapter extends BaseAdapter {


    private List<CourseDetailsIntBean.DataEntity.ArrCourseEntity> items;
    private Context context;


    public CourseDetailsIntAdapter(Context context, List<CourseDetailsIntBean.DataEntity.ArrCourseEntity> items) {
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
        CourseDetailsIntViewHolder holder;

        //判断缓存是否为空
        if(convertView == null){
            //实例化布局
            view = View.inflate(context, R.layout.coursedetails_listview_layout, null);
            //new ViewHolder()
            holder = new CourseDetailsIntViewHolder();
            //控件初始化
            holder.nameView = view.findViewById(R.id.coursedetails_listview_name);
            holder.speakerView = view.findViewById(R.id.coursedetails_listview_text);
            holder.timeView = view.findViewById(R.id.coursedetails_listview_time);
            //view.setTag()
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (CourseDetailsIntViewHolder) view.getTag();
        }

        holder.nameView.setText(items.get(position).getTitle());
        holder.speakerView.setText("主讲人："+items.get(position).getSpeaker());
        // timelength is joined into a label ending in minutes, so a length of 45 reads as
        // 课程时长：45分钟. Nothing here changes the view's visibility, so it keeps the layout's own
        // setting.
        holder.timeView.setText("课程时长："+items.get(position).getTimelength()+"分钟");

        return view;
    }

    /**
     * Found once per inflated row and read back from the tag when the row is reused.
     */
    class  CourseDetailsIntViewHolder {
        TextView nameView;
        TextView speakerView;
        TextView timeView;
    }
}
