/*
 * Shows courses as rows with a cover image, title, length in minutes, speaker and a circular
 * progress indicator, with no click handling of its own. getView recycles convertView through a
 * ToLearnViewHolder tag and binds only non-null entries. For those, Glide loads the cover and the
 * texts are set. The progress bar gets getCourseCnt both as its value and, through a text
 * generator, as its percent label.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.ToLearnBean;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ToLearnAdapter extends BaseAdapter {


    private Context context;

    /**
     * Replaced by the constructor argument, and a null list makes getCount return 0.
     */
    private List<ToLearnBean.DataEntity.ArrCourseEntity> courses = new ArrayList<>();

    public ToLearnAdapter(Context context, List<ToLearnBean.DataEntity.ArrCourseEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ToLearnViewHolder holder = null;
        // Views are looked up only when a row is inflated, and a recycled row's holder comes back
        // from its tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.to_learn_itme_layout, null);
            holder = new ToLearnViewHolder();
            holder.coverImage = view.findViewById(R.id.to_learn_itme_img);
            holder.nameText = view.findViewById(R.id.to_learn_itme_name);
            holder.timeText = view.findViewById(R.id.to_learn_itme_time);
            holder.hostText = view.findViewById(R.id.to_learn_itme_host);
            holder.progressBar = view.findViewById(R.id.to_learn_itme_circleProgressBar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ToLearnViewHolder) view.getTag();
        }

        if (courses.get(position) != null) {
            // One fallback image shows while the cover loads and again if loading fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.imagedownloadfail)
                    .error(R.mipmap.imagedownloadfail)
                    .priority(Priority.HIGH);
            Glide.with(context).load(courses.get(position).getTitleimage()).apply(options).into(holder.coverImage);
            holder.nameText.setText(courses.get(position).getTitle());
            // getTimelength must parse as a decimal integer, or Integer.valueOf throws
            // NumberFormatException. For example, "30" gives a time line of 30 minutes.
            int time = Integer.valueOf(courses.get(position).getTimelength());
            holder.timeText.setText("课程时长：" + time + "分钟");
            holder.hostText.setText("主讲人：" + courses.get(position).getSpeaker());
            holder.progressBar.setProgress(courses.get(position).getCourseCnt());
            // Set again on every bind so a recycled bar labels the current position's course, not
            // the one it showed before.
            holder.progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                @Override
                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                    return courses.get(position).getCourseCnt() + "%";
                }
            });
        }

        return view;
    }

    class ToLearnViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView timeText;
        TextView hostText;
        QMUIProgressBar progressBar;
    }

}
