/*
 * Shows selectable course rows with title, length and speaker, and records the choice in each
 * entity's drugFlag: checking a row's box sets 2, unchecking sets 3, and each change passes the
 * whole list to AddLearnActivity.refreshTotal. buildSelectedMaps later reads the same flags to
 * collect the chosen rows. Row views are kept per position in viewCache instead of being recycled
 * through convertView, so every position inflates its row once.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.AddLearnBean;
import com.telrinix.learn.organ.ui.activity.learn.AddLearnActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddLearnAdapter extends BaseAdapter {

	private List<AddLearnBean.DataEntity.ArrBxCourseEntity> entities = new ArrayList<>();
	/**
	 * Holds one inflated row per position for the adapter's whole life; because a position always
	 * gets back the same view and getView never calls setChecked, each checkbox keeps its own
	 * checked state while the list scrolls.
	 */
	HashMap<Integer, View>                                  viewCache = new HashMap<>();
	private Context                                         context;
	Map<String, String>       selectedMap;
	List<Map<String, String>> selectedMaps;

	public AddLearnAdapter(Context context, List<AddLearnBean.DataEntity.ArrBxCourseEntity> entities) {
		this.context  = context;
		this.entities = entities;
	}


	/**
	 * Rebuilds selectedMaps from scratch on each call: every entity whose drugFlag is 2 adds one
	 * map of "id" to its programid and "zongjia" to its timelength as text, so flags [2, 3, 2]
	 * give two maps. Requires a non-null entities list, as size() is called on it directly.
	 */
	public List<Map<String, String>> buildSelectedMaps() {
		selectedMaps = new ArrayList<>();
		if (entities.size()>0) {
			for (int i = 0; i < entities.size(); i++) {
				if (entities.get(i).getDrugFlag() == 2) {
					selectedMap = new HashMap<>();
					selectedMap.put("id", entities.get(i).getProgramid());
					selectedMap.put("zongjia", String.valueOf(entities.get(i).getTimelength()));
					selectedMaps.add(selectedMap);
				}
			}
		}
		return selectedMaps;
	}


	@Override
	public int getCount() {

		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {

		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View            view;
		AddLearnViewHolder holder;

		//判断缓存是否为空
		if (viewCache.get(position) == null) {
			//实例化布局
			view = View.inflate(context, R.layout.add_learn_listview_layout, null);
			//new ViewHolder()
			holder = new AddLearnViewHolder();
			//控件初始化
			holder.checkBox = view.findViewById(R.id.add_learn_list_chebox);
			holder.nameView = view.findViewById(R.id.add_learn_list_name);
			holder.timeView = view.findViewById(R.id.add_learn_list_time);
			holder.hostView = view.findViewById(R.id.add_learn_list_host);

			//view添加缓存
			viewCache.put(position, view);
			//view.setTag()
			view.setTag(holder);
		} else {
			view   = viewCache.get(position);
			holder = (AddLearnViewHolder) view.getTag();
		}
		// Reassigned on every getView so the listener captures this call's position, and it writes
		// the flag straight into the shared entities list.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					entities.get(position).setDrugFlag(2);
					AddLearnActivity.refreshTotal(entities);
				} else {
					entities.get(position).setDrugFlag(3);
					AddLearnActivity.refreshTotal(entities);
				}
			}
		});


		if (entities != null && entities.size() > 0) {
			//添加课程名称
			holder.nameView.setText(entities.get(position).getTitle());
			//课程时长
			holder.timeView.setText("课程时长：" + entities.get(position).getTimelength() + "分钟");
			//主讲人
			holder.hostView.setText(" 主讲人：" + entities.get(position).getSpeaker());


		}


		return view;
	}

	class AddLearnViewHolder {
		CheckBox checkBox;
		TextView nameView;
		TextView timeView;
		TextView hostView;
	}
}
