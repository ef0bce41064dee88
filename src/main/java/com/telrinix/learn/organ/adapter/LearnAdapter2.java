/*
 * Binds training projects into list rows that recycle convertView and keep their views in a
 * LearnViewHolder tag. getView fills the dates, short name, study length and credit. It then uses
 * the projectend code to pick which buttons and status icon show, and shows the require and
 * selected-count rows only when their values are non-null. The adapter is the click listener of
 * both the view-courses and action buttons and passes each clicked view to the
 * LearnItemClickListener, which reads the row from the position stored in the button's tag.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.LearnBean;

import java.util.List;

public class LearnAdapter2 extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<LearnBean.DataEntity.OnArrProjectEntity> items;

    private LearnItemClickListener listener;

    public LearnAdapter2(Context context, List<LearnBean.DataEntity.OnArrProjectEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(LearnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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

        LearnBean.DataEntity.OnArrProjectEntity value = items.get(position);
        View view = null;
        LearnViewHolder holder = null;
        // A recycled convertView already carries its holder in its tag, so views are looked up
        // only when a row is first inflated.
        if (convertView == null) {
            view = View.inflate(context, R.layout.learn_itme_layout_int, null);
            holder = new LearnViewHolder();
            holder.statusIcon = view.findViewById(R.id.tl_name_icon);
            holder.shortNameText = view.findViewById(R.id.tl_shortname);
            holder.dateText = view.findViewById(R.id.tl_time);
            holder.onlineText = view.findViewById(R.id.tl_isonline);
            holder.lengthText = view.findViewById(R.id.tl_studylength);
            holder.creditText = view.findViewById(R.id.tl_credit);
            holder.selectedTimeText = view.findViewById(R.id.tl_selected_time);
            holder.selectedTimeLayout = view.findViewById(R.id.ll_selected_time);
            holder.requireTimeText = view.findViewById(R.id.tl_require_time);
            holder.requireTimeLayout = view.findViewById(R.id.ll_require_time);
            holder.viewCoursesButton = view.findViewById(R.id.tl_view_courses);
            holder.actionButton = view.findViewById(R.id.tl_butt);
            holder.finishButton = view.findViewById(R.id.tl_training_jieshu);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LearnViewHolder) view.getTag();
        }


        if (value != null) {
            // Listener and tag are set on every bind because a recycled button still holds the
            // position of the row it showed before.
            holder.viewCoursesButton.setOnClickListener(this);
            holder.viewCoursesButton.setTag(position);
            holder.actionButton.setOnClickListener(this);
            holder.actionButton.setTag(position);
            // Start and end dates are joined by a separator character into one line.
            holder.dateText.setText(value.getStartdate() + "到" + value.getEnddate());
            holder.shortNameText.setText(value.getShortname());
            holder.lengthText.setText(value.getStudylength());
            holder.creditText.setText(value.getCredit());
            // 1: finished, 0: in progress, 3: not started
            int projectStatus = value.getProjectend();
            holder.statusIcon.setVisibility(View.VISIBLE);
            // Each branch sets all three buttons because a recycled row keeps the previous row's
            // visibility. For example, a code 0 row shown in a view that last held a code 1 row
            // turns the action and view-courses buttons back on and hides the finish button.
            if (projectStatus == 1) {
                holder.actionButton.setVisibility(View.GONE);
                holder.viewCoursesButton.setVisibility(View.GONE);
                holder.finishButton.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.mipmap.icon_training_over);
            } else if (projectStatus == 0) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.viewCoursesButton.setVisibility(View.VISIBLE);
                holder.finishButton.setVisibility(View.GONE);
                holder.statusIcon.setBackgroundResource(R.mipmap.icon_training_progress);
            } else if (projectStatus == 3){
                holder.actionButton.setVisibility(View.GONE);
                holder.viewCoursesButton.setVisibility(View.VISIBLE);
                holder.finishButton.setVisibility(View.GONE);
                holder.statusIcon.setBackgroundResource(R.mipmap.icon_training_not_started);
            }else {
                holder.actionButton.setVisibility(View.GONE);
                holder.viewCoursesButton.setVisibility(View.GONE);
                holder.finishButton.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
            }

            String requireTime = value.getRequirelength();
            String selectedTime = value.getSelprogramCnt();

            // A null value hides the whole label row rather than showing empty text. The else
            // branches also hide rows that a recycled view had shown.
            if (requireTime != null) {
                holder.requireTimeText.setText(requireTime);
                holder.requireTimeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.requireTimeLayout.setVisibility(View.GONE);
            }

            if (selectedTime != null) {
                holder.selectedTimeText.setText(selectedTime);
                holder.selectedTimeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectedTimeLayout.setVisibility(View.GONE);
            }

        }

        return view;
    }

    class LearnViewHolder {
        TextView statusIcon;
        TextView shortNameText;
        TextView dateText;
        TextView onlineText;
        TextView lengthText;
        TextView creditText;
        TextView selectedTimeText;
        LinearLayout selectedTimeLayout;
        TextView requireTimeText;
        LinearLayout requireTimeLayout;
        Button viewCoursesButton;
        Button actionButton;
        Button finishButton;
    }

    @Override
    public void onClick(View v) {
        // Receives clicks from both buttons and expects setItemClickListener to have been called
        // first. The receiver tells the buttons apart by the view and reads the row from its tag.
        listener.itemClick(v);
    }

    public interface LearnItemClickListener {
        void itemClick(View view);
    }

}
