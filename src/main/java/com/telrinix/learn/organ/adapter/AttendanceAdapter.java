/*
 * Turns attendance records into list rows: each row shows the record's date, a half-day label
 * chosen from timekey, and either an attendance or an absence image chosen from status. Rows are
 * recycled through convertView, with an AttendanceViewHolder kept in each view's tag so a reused
 * row skips the view lookups.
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

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {

	private List<AttendanceBean.DataEntity.DataEntit> items;
	private Context                                   context;

	public AttendanceAdapter(Context context, List<AttendanceBean.DataEntity.DataEntit> items) {
		this.context = context;
		this.items   = items;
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
		AttendanceViewHolder attendanceViewHolder;

		//判断缓存是否为空
		if (convertView == null) {
			//实例化布局
			view = View.inflate(context, R.layout.attendance_parent_itme_layout, null);
			//new ViewHolder()
			attendanceViewHolder = new AttendanceViewHolder();
			//控件初始化
			attendanceViewHolder.timeView         = view.findViewById(R.id.attendance_itme_time);
			attendanceViewHolder.morningView      = view.findViewById(R.id.attendance_itme_morning);
			attendanceViewHolder.attendanceImage  = view.findViewById(R.id.attendance_chuqin);
			attendanceViewHolder.leaveImage       = view.findViewById(R.id.attendance_qingjie);
			attendanceViewHolder.absenceImage     = view.findViewById(R.id.attendance_queqin);
			//view.setTag()
			view.setTag(attendanceViewHolder);
		} else {
			// A recycled row still shows the previous position's data; the date, the half-day
			// label and both image visibilities are all set again below, so none of them carries
			// over.
			view                 = convertView;
			attendanceViewHolder = (AttendanceViewHolder) view.getTag();
		}

		// adate is shown exactly as the record holds it, with no formatting.
		attendanceViewHolder.timeView.setText(items.get(position).getAdate());


		// 上午下午
		if (Integer.parseInt(items.get(position).getTimekey()) == 1) {
			// timekey 1 gives the morning label; any other number, such as 2, gives the afternoon
			// label.
			attendanceViewHolder.morningView.setText("上午");
		} else {
			attendanceViewHolder.morningView.setText("下午");
		}

		// status is parsed the same way and throws on null or non-numeric text. Status 1 shows the
		// attendance image, every other value the absence image; the other one is hidden, as the
		// cell may be reused.
		int status = Integer.parseInt(items.get(position).getStatus());

		if (status == 1) {
			attendanceViewHolder.attendanceImage.setVisibility(View.VISIBLE);
			attendanceViewHolder.absenceImage.setVisibility(View.GONE);
		} else  {
			attendanceViewHolder.absenceImage.setVisibility(View.VISIBLE);
			attendanceViewHolder.attendanceImage.setVisibility(View.GONE);
		}
		return view;
	}


	/**
	 * Filled once per inflated row and stored with setTag, so getView reads the same holder back
	 * from a recycled convertView.
	 */
	class AttendanceViewHolder {
		TextView  timeView;
		TextView  morningView;
		ImageView leaveImage;
		ImageView absenceImage;
		ImageView attendanceImage;


	}
}
