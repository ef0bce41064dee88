/*
 * Binds a list of training projects to rows of an AdapterView, filling the text fields, a status
 * icon and a set of action buttons for each row. getView reuses a TrainingViewHolder stored as the
 * row view's tag. It then picks which buttons to show from three inputs: the adapter-wide
 * trainingType, the project's sign-up status code and its end-time state. Clickable row buttons
 * carry their position as tag and go through this adapter's onClick to an ItemClickListener.
 * Because rows are recycled, a view that a branch leaves untouched keeps the state of the project
 * last shown in that row.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.TrainingIntBean;

import java.util.List;

/**
 * One listener instance serves every wired button of every row, and the clicked view's tag holds
 * its row position.
 */
public class TrainingAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied. getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    private List<TrainingIntBean.DataEntity.ArrProjectEntity> trainingList;
    /**
     * Compared in getView against the special_training and online_study strings to choose the
     * face-to-face or online layout. It must not be null, since equals is called on it.
     */
    private String trainingType;
    private ItemClickListener itemClickListener;

    private String projectId;

    public TrainingAdapter(Context context, List<TrainingIntBean.DataEntity.ArrProjectEntity> trainingList, String trainingType) {
        this.context = context;
        this.trainingList = trainingList;
        this.trainingType = trainingType;
    }

    /**
     * onClick forwards to this listener directly, so it must be set before any row button can be
     * clicked.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows rather than throwing.
        return trainingList == null ? 0 : trainingList.size();
    }

    @Override
    public Object getItem(int position) {
        return trainingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrainingViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with a null parent, so layout attributes on the row's root
            // element are not applied.
            convertView = View.inflate(context, R.layout.training_itme_layout, null);

            viewHolder = new TrainingViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.training_name);
            viewHolder.unitText = convertView.findViewById(R.id.training_jigou);
            viewHolder.timeText = convertView.findViewById(R.id.training_time);
            viewHolder.modeText = convertView.findViewById(R.id.training_fangshi);
            viewHolder.maxCountText = convertView.findViewById(R.id.training_renshu);
            viewHolder.selectCountText = convertView.findViewById(R.id.training_baoming);
            viewHolder.underReviewText = convertView.findViewById(R.id.tv_under_review);
            viewHolder.viewButton = convertView.findViewById(R.id.training_chakan);
            viewHolder.signUpButton = convertView.findViewById(R.id.training_dianji);
            viewHolder.reviewButton = convertView.findViewById(R.id.training_shenhe);
            viewHolder.cancelButton = convertView.findViewById(R.id.training_quxiao);
            viewHolder.successButton = convertView.findViewById(R.id.training_chenggong);
            viewHolder.enterButton = convertView.findViewById(R.id.training_jinru);
            viewHolder.finishedButton = convertView.findViewById(R.id.training_jieshu);
            viewHolder.finishedTwoButton = convertView.findViewById(R.id.training_jieshutwo);
            viewHolder.statusIcon = convertView.findViewById(R.id.training_name_icon);
            viewHolder.leaveButton = convertView.findViewById(R.id.training_leave);
            viewHolder.shiftButton = convertView.findViewById(R.id.training_shift);
            // Saving the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrainingViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(trainingList.get(position).getLongname());
        viewHolder.unitText.setText("培训机构：" + trainingList.get(position).getUnit());
        viewHolder.timeText.setText("培训起止时间：" + trainingList.get(position).getStartdate() + " 到 " + trainingList.get(position).getEnddate());
        // A count stays 0 when its field is null. parseInt throws NumberFormatException on empty
        // or non-numeric text.
        int maxCount = 0;
        int selectCount = 0;
        if (trainingList.get(position).getMaxcount() != null) {
            maxCount = Integer.parseInt(trainingList.get(position).getMaxcount());
        }
        if (trainingList.get(position).getSelectcount() != null) {
            selectCount = Integer.parseInt(trainingList.get(position).getSelectcount());
        }
        // Face-to-face branch. A row counts as full when selectCount reaches maxCount, so with
        // both fields null, 0 >= 0 shows the full label in gray. For example, max 30 and selected
        // 12 shows "12" in the main color.
        if (trainingType.equals(context.getString(R.string.special_training))) {
            viewHolder.modeText.setText("培训方式：" + "面授");
            if (selectCount >= maxCount) {
                viewHolder.selectCountText.setText("已报满");
                viewHolder.selectCountText.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else {
                // Shows the raw selectcount string, not the parsed number.
                viewHolder.selectCountText.setText(trainingList.get(position).getSelectcount());
                viewHolder.selectCountText.setTextColor(context.getResources().getColor(R.color.main_color_tone));
            }
            // A null flag hides the shift button the same way as any unlisted value does.
            if (trainingList.get(position).getIsaLeave1() != null) {
                //isaLeave == 1 为点击显示
                if (trainingList.get(position).getIsaLeave1().equals("1")) {
                    viewHolder.shiftButton.setVisibility(View.VISIBLE);
                    viewHolder.shiftButton.setEnabled(true);
                    viewHolder.shiftButton.setTextColor(context.getResources().getColor(R.color.main_color_tone));
                    //isaLeave == 2 为已操作
                } else if (trainingList.get(position).getIsaLeave1().equals("2")) {
                    viewHolder.shiftButton.setVisibility(View.VISIBLE);
                    // Disabling keeps the button visible but stops clicks, and the gray text marks
                    // the already-handled state.
                    viewHolder.shiftButton.setEnabled(false);
                    viewHolder.shiftButton.setTextColor(context.getResources().getColor(R.color.colorhui));
                    //其他为不显示
                } else {
                    viewHolder.shiftButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.shiftButton.setVisibility(View.GONE);
            }

            // The leave button follows the same visible/disabled/gone pattern as shift, but state
            // 4 also counts as clickable.
            if (trainingList.get(position).getIsaLeave0() != null) {
                //1、4为点击显示  2已操作显示  其他不显示
                if (trainingList.get(position).getIsaLeave0().equals("1") || trainingList.get(position).getIsaLeave0().equals("4")) {
                    viewHolder.leaveButton.setVisibility(View.VISIBLE);
                    viewHolder.leaveButton.setEnabled(true);
                    viewHolder.leaveButton.setTextColor(context.getResources().getColor(R.color.main_color_tone));
                } else if (trainingList.get(position).getIsaLeave0().equals("2")) {
                    viewHolder.leaveButton.setVisibility(View.VISIBLE);
                    viewHolder.leaveButton.setEnabled(false);
                    viewHolder.leaveButton.setTextColor(context.getResources().getColor(R.color.colorhui));
                } else {
                    viewHolder.leaveButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.leaveButton.setVisibility(View.GONE);
            }
        } else if (trainingType.equals(context.getString(R.string.online_study))) {
            viewHolder.shiftButton.setVisibility(View.GONE);
            viewHolder.leaveButton.setVisibility(View.GONE);
            viewHolder.modeText.setText("培训方式：" + "网络");
            viewHolder.selectCountText.setText(trainingList.get(position).getSelectcount());
            viewHolder.selectCountText.setTextColor(context.getResources().getColor(R.color.main_color_tone));
        }
        // Set for both types straight from the raw maxcount string, independent of the parsed
        // maxCount used in the full check.
        viewHolder.maxCountText.setText(trainingList.get(position).getMaxcount());

        //1未开始 2进行中 3已结束
        int endtimeS = trainingList.get(position).getEndtimeS();
        // endtimeS values other than 1 to 3 set no background, so the icon from the recycled row
        // stays.
        if (endtimeS == 1) {
            viewHolder.statusIcon.setBackgroundResource(R.mipmap.icon_training_not_started);
        } else if (endtimeS == 2) {
            viewHolder.statusIcon.setBackgroundResource(R.mipmap.icon_training_progress);
        } else if (endtimeS == 3) {
            viewHolder.statusIcon.setBackgroundResource(R.mipmap.icon_training_over);
        }
        //根据报名状态展示报名按钮、查看按钮，以及报名是否成功按钮

        int status = 1;

        // status stays 1 (sign-up shown) when singstatus is null. singstatus values outside 0–7
        // match no branch and keep the recycled row's buttons.
        if (trainingList.get(position).getSingstatus() != null) {
            status = Integer.parseInt(trainingList.get(position).getSingstatus());
        }

        // Status 0 splits on type. Face-to-face rows show the view and success buttons. Other
        // types show enter, or finishedTwo once endtimeS is 3. For example, an online row with
        // endtimeS 3 gets finishedTwo and no enter.
        if (status == 0) {
            Log.e("TAG", "getView: tpye------" + trainingType);
            if (trainingType.equals(context.getString(R.string.special_training))) {
                viewHolder.viewButton.setVisibility(View.VISIBLE);
                viewHolder.successButton.setVisibility(View.VISIBLE);
                viewHolder.enterButton.setVisibility(View.GONE);
                viewHolder.finishedTwoButton.setVisibility(View.GONE);
            } else {
                viewHolder.viewButton.setVisibility(View.GONE);
                viewHolder.successButton.setVisibility(View.GONE);
                if (endtimeS == 3) {
                    viewHolder.finishedTwoButton.setVisibility(View.VISIBLE);
                    viewHolder.enterButton.setVisibility(View.GONE);
                } else {
                    viewHolder.finishedTwoButton.setVisibility(View.GONE);
                    viewHolder.enterButton.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
        }
        if (status == 1) {//1显示报名按钮
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.signUpButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        // Status 2 shows the view and cancel buttons with review hidden, and only face-to-face
        // rows add the under-review label.
        if (status == 2) {//2审核中显示按钮
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
            //如果培训方式是面授才显示审核中
            if (trainingType.equals(context.getString(R.string.special_training))) {//面授
                viewHolder.underReviewText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.underReviewText.setVisibility(View.GONE);
            }
        }
        // Statuses 3 and 4 produce the same row: view plus finished.
        if (status == 3) {
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.finishedButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        if (status == 4) {
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.finishedButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        // Statuses 5 and 7 produce the same row: view plus review.
        if (status == 5) {
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.reviewButton.setVisibility(View.VISIBLE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        // Status 6 shows the same buttons as status 2 but never the under-review label, whatever
        // the type.
        if (status == 6) {
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        if (status == 7) {
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.finishedButton.setVisibility(View.GONE);
            viewHolder.reviewButton.setVisibility(View.VISIBLE);
            viewHolder.signUpButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.successButton.setVisibility(View.GONE);
            viewHolder.underReviewText.setVisibility(View.GONE);
            viewHolder.enterButton.setVisibility(View.GONE);
            viewHolder.finishedTwoButton.setVisibility(View.GONE);
        }
        // Tags are reset on every bind, so a recycled button reports its current row, not the row
        // it was created for. The review, success, finished and finishedTwo buttons get no
        // listener or tag here.
        viewHolder.viewButton.setOnClickListener(this);
        viewHolder.viewButton.setTag(position);
        viewHolder.signUpButton.setOnClickListener(this);
        viewHolder.signUpButton.setTag(position);
        viewHolder.cancelButton.setOnClickListener(this);
        viewHolder.cancelButton.setTag(position);
        viewHolder.enterButton.setOnClickListener(this);
        viewHolder.enterButton.setTag(position);
        viewHolder.leaveButton.setOnClickListener(this);
        viewHolder.leaveButton.setTag(position);
        viewHolder.shiftButton.setOnClickListener(this);
        viewHolder.shiftButton.setTag(position);
        projectId = trainingList.get(position).getProjectid();
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Passes the button itself, so the listener can tell the action from the view and the row
        // from its Integer position tag.
        itemClickListener.itemClick(v);
    }

    //点击事件接口
    public interface ItemClickListener {
        void itemClick(View v);
    }

    /**
     * Caches a row's child views between binds. statusIcon is a TextView whose background shows
     * the state image.
     */
    class TrainingViewHolder {
        TextView nameText;
        TextView unitText;
        TextView timeText;
        TextView modeText;
        TextView maxCountText;
        TextView selectCountText;
        TextView underReviewText;
        Button viewButton;
        Button signUpButton;
        Button reviewButton;
        Button cancelButton;
        Button successButton;
        Button enterButton;
        Button finishedButton;
        Button finishedTwoButton;
        TextView statusIcon;
        Button leaveButton;
        Button shiftButton;
    }
}
