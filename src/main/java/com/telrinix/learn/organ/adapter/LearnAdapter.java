/*
 * Lists training projects: each row shows unit, date range, short name, study length, credit and
 * an optional required-time line, plus an icon and a button set that depend on whether the project
 * has ended. All four buttons send their clicks to this adapter's onClick, which passes the view
 * on to the LearnItemClickListener, and the row position rides in each button's tag. Rows are
 * recycled through convertView with a LearnViewHolder in the view's tag.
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

public class LearnAdapter extends BaseAdapter implements View.OnClickListener {

	private Context             context;
	private List<LearnBean.DataEntity.OnArrProjectEntity> items;
	private LearnItemClickListener itemClickListener;

	public LearnAdapter(Context context, List<LearnBean.DataEntity.OnArrProjectEntity> items) {
		this.context = context;
		this.items   = items;
	}

	public void setItemClickListener(LearnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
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

		View                                                                 view;


		// Fetched before the view is set up, so a null entry still returns an inflated or recycled
		// row, only without new data.
		LearnBean.DataEntity.OnArrProjectEntity onArrProjectEntity = items.get(position);

		LearnViewHolder holder;

		//判断缓存是否为空
		if (convertView == null) {
			//实例化布局
			view = View.inflate(context, R.layout.learn_itme_layout_face, null);
			//new ViewHolder()
			holder = new LearnViewHolder();
			//控件初始化


			holder.nameIcon = view.findViewById(R.id.fl_name_icon);
			holder.shortNameView = view.findViewById(R.id.fl_shortname);
			holder.institutionView = view.findViewById(R.id.fl_training_institutions);
			holder.timeView = view.findViewById(R.id.fl_time);
			holder.onlineView = view.findViewById(R.id.fl_isonline);
			holder.studyLengthView = view.findViewById(R.id.fl_studylength);
			holder.creditView = view.findViewById(R.id.fl_credit);
			holder.requireTimeView = view.findViewById(R.id.fl_require_time);
			holder.requireLayout = view.findViewById(R.id.ll_require_time);
			holder.buttonJoin = view.findViewById(R.id.fl_butt);
			holder.buttonLeave = view.findViewById(R.id.fl_leave);
			holder.buttonShift = view.findViewById(R.id.fl_shift);
			holder.buttonViewCourses = view.findViewById(R.id.fl_view_courses);
			//view.setTag()
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LearnViewHolder) view.getTag();
		}

		if(onArrProjectEntity != null){
			holder.institutionView.setText(onArrProjectEntity.getUnit());
			holder.timeView.setText(onArrProjectEntity.getStartdate()+"到"+onArrProjectEntity.getEnddate());

			holder.shortNameView.setText(onArrProjectEntity.getShortname());
			holder.studyLengthView.setText(onArrProjectEntity.getStudylength());
			holder.creditView.setText(onArrProjectEntity.getCredit());

			//项目结束表示
			if(onArrProjectEntity.getProjectend() == 1){
				//学习按钮隐藏
				holder.buttonLeave.setVisibility(View.GONE);
				holder.buttonShift.setVisibility(View.GONE);
				holder.buttonViewCourses.setVisibility(View.GONE);
				//查看按钮显示
				holder.buttonJoin.setVisibility(View.VISIBLE);
				// projectend 1 leaves only the join button visible and shows the finished icon.
				holder.nameIcon.setBackgroundResource(R.mipmap.icon_training_over);

			}else {
				//学习按钮显示
				holder.buttonLeave.setVisibility(View.VISIBLE);
				holder.buttonShift.setVisibility(View.VISIBLE);
				holder.buttonViewCourses.setVisibility(View.VISIBLE);
				//查看按钮隐藏
				holder.buttonJoin.setVisibility(View.GONE);
				// Any other projectend value, such as 0, shows leave, shift and view-courses with
				// the in-progress icon and hides join; both branches set all four buttons and the
				// icon, so a recycled row takes the new state in full.
				holder.nameIcon.setBackgroundResource(R.mipmap.icon_training_progress);

			}

			//学时要求
			String requireLength = onArrProjectEntity.getRequirelength();

			onArrProjectEntity.getSelprogramCnt();

			// A null requirelength hides the whole requireLayout container rather than only the
			// text; any non-null value shows it.
			if(requireLength != null){
				holder.requireTimeView.setText(requireLength);
				holder.requireLayout.setVisibility(View.VISIBLE);
			} else {
				holder.requireLayout.setVisibility(View.GONE);
			}

			//学习按钮
			holder.buttonLeave.setOnClickListener(this);
			// Listeners and tags are set on all four buttons, hidden or not, so whichever set the
			// current state shows is already wired to this row's position.
			holder.buttonLeave.setTag(position);
			//转学按钮点击
			holder.buttonShift.setOnClickListener(this);
			holder.buttonShift.setTag(position);
			//查看课程
			holder.buttonViewCourses.setOnClickListener(this);
			holder.buttonViewCourses.setTag(position);
			//查看按钮
			holder.buttonJoin.setOnClickListener(this);
			holder.buttonJoin.setTag(position);
		}



		return view;
	}

	@Override
	public void onClick(View v) {
		// Throws NullPointerException when no listener has been set.
		itemClickListener.itemClick(v);
	}

	/**
	 * Filled once at inflation and read back from the tag when a row is recycled.
	 */
	class LearnViewHolder {
		TextView nameIcon;
		TextView shortNameView;
		TextView institutionView;
		TextView timeView;
		TextView onlineView;
		TextView studyLengthView;
		TextView creditView;
		TextView requireTimeView;
		LinearLayout requireLayout;
		Button buttonJoin;
		Button buttonLeave;
		Button buttonShift;
		Button buttonViewCourses;
	}

	/**
	 * Gets the clicked button itself; the receiver tells which button by the view and which row by
	 * its Integer tag.
	 */
	public interface LearnItemClickListener {
		/**
		 * 点击回掉
		 *
		 * @param view
		 */
		void itemClick(View view);
	}
}
