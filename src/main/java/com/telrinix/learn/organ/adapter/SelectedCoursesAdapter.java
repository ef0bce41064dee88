/*
 * Shows elective courses as rows with a cover image, title, length in minutes, speaker, a progress
 * circle and a delete control. getView recycles convertView through a SelectedCourseViewHolder
 * tag. For a non-null entry it loads the cover with Glide and fills the texts and progress. The
 * adapter is the delete control's click listener and forwards the clicked view to
 * CourseItemClickListener, which reads the row position from the view's tag.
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

/**
 * 选修课程列表显示
 */
public class SelectedCoursesAdapter extends BaseAdapter implements View.OnClickListener{

    public interface CourseItemClickListener{
        void itemClick(View view);
    }

    private Context context;
    private CourseItemClickListener listener;
    /**
     * The empty list is replaced by the constructor argument, and getCount treats a null list as
     * zero rows.
     */
    private List<ToLearnBean.DataEntity.ArrCourseEntity> courses = new ArrayList<>();

    public SelectedCoursesAdapter(Context context, List<ToLearnBean.DataEntity.ArrCourseEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    public void setItemClickListener(CourseItemClickListener listener){
        this.listener = listener;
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
        SelectedCourseViewHolder holder = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.selected_courses_itme_layout, null);
            holder = new SelectedCourseViewHolder();
            holder.coverImage = view.findViewById(R.id.tv_sc_itme_img);
            holder.nameText = view.findViewById(R.id.tv_sc_itme_name);
            holder.timeText = view.findViewById(R.id.tv_sc_itme_time);
            holder.hostText = view.findViewById(R.id.tv_sc_itme_host);
            holder.deleteButton = view.findViewById(R.id.tv_sc_itme_delete);
            holder.progressBar = view.findViewById(R.id.tv_sc_itme_circleProgressBar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SelectedCourseViewHolder) view.getTag();
        }

        // A null entry skips all binding, including the delete listener and tag.
        if (courses.get(position) != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_itme_learning)
                    .error(R.mipmap.icon_itme_learning)
                    .priority(Priority.HIGH);
            Glide.with(context).load(courses.get(position).getTitleimage()).apply(options).into(holder.coverImage);
            holder.nameText.setText(courses.get(position).getTitle());
            // getTimelength must hold a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. For example, "45" shows as 45 minutes.
            int time = Integer.valueOf(courses.get(position).getTimelength());
            holder.timeText.setText("课程时长：" + time + "分钟");
            holder.hostText.setText("主讲人：" + courses.get(position).getSpeaker());
            // getCourseCnt is used as the progress value, and the text generator below shows it
            // with a percent sign, so 60 draws "60%".
            holder.progressBar.setProgress(courses.get(position).getCourseCnt());
            // The generator ignores value and maxValue and reads the entry again through the
            // captured final position.
            holder.progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                @Override
                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                    return courses.get(position).getCourseCnt() + "%";
                }
            });
            // The position is read back from the tag by the click listener
            holder.deleteButton.setOnClickListener(this);
            holder.deleteButton.setTag(position);
        }

        return view;
    }

    class SelectedCourseViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView timeText;
        TextView hostText;
        TextView deleteButton;
        QMUIProgressBar progressBar;
    }

    @Override
    public void onClick(View v) {
        // Expects setItemClickListener to have been called before a delete control is tapped,
        // since the listener is invoked directly.
        listener.itemClick(v);
    }
}
