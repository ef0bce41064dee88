/*
 * Lists courses with a rounded cover image, title and speaker, and switches each row between two
 * sets of action views by its is_sign flag. Clicks on the row body and on the add-course, remove
 * and go-learn views all land in this adapter's onClick, which hands the clicked view to the
 * AutonomousItemClickListener. Each of those views carries its row position as its tag, so the
 * listener finds the item through getTag. setItemClickListener has to be called before the first
 * click, as onClick uses the listener without a null check.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.AutonomousLearningBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;

import java.util.List;

public class AutonomousLearningAdapter extends BaseAdapter implements View.OnClickListener {

	private Context                     context;
	private List<AutonomousLearningBean.ListDTO> items;
	private AutonomousItemClickListener itemClickListener;

	public AutonomousLearningAdapter(Context context, List<AutonomousLearningBean.ListDTO> items) {
		this.context = context;
		this.items   = items;
	}

	public void setItemClickListener(AutonomousItemClickListener itemClickListener) {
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

		View                           view;
		AutonomousLearningViewHolder holder;

		//判断缓存是否为空
		if (convertView == null) {
			//实例化布局
			view = View.inflate(context, R.layout.autonomous_learning_itme_layout, null);
			//new ViewHolder()
			holder = new AutonomousLearningViewHolder();
			//控件初始化
			holder.layout        = view.findViewById(R.id.ll_itme);
			holder.image         = view.findViewById(R.id.img_itme);
			holder.titleView     = view.findViewById(R.id.al_itme_title);
			holder.nameView      = view.findViewById(R.id.al_itme_name);
			holder.removeView    = view.findViewById(R.id.al_itme_remove);
			holder.goLearnView   = view.findViewById(R.id.al_itme_go_learn);
			holder.addCourseView = view.findViewById(R.id.al_itme_add_course);
			holder.trialImage    = view.findViewById(R.id.img_trial_listening);
			//view.setTag()
			view.setTag(holder);
		} else {
			view   = convertView;
			holder = (AutonomousLearningViewHolder) view.getTag();
		}

		// A null entry skips all binding, so the row keeps what it showed when inflated or last
		// bound.
		if (items.get(position) != null) {

			//添加图片到图片视图
			RequestOptions options = new RequestOptions()
				.transform(new RoundedCorners(10))
				.placeholder(R.mipmap.icon_itme_learning)
				.error(R.mipmap.icon_itme_learning)
				.priority(Priority.HIGH);
			String titleUrl = items.get(position).getTitleimage();
			// Plain concatenation, so any path separator must already be in baseUrl or in
			// titleimage.
			String imageUrl = ApiUrlConfig.baseUrl + titleUrl;
			// The image URL is baseUrl and titleimage joined; corners are rounded with a 10 pixel
			// radius, the same icon fills the view while loading and when loading fails, and the
			// request gets high priority.
			Glide.with(context).load(imageUrl).apply(options).into(holder.image);

			//设置标题
			holder.titleView.setText(items.get(position).getTitle());
			//设置主讲人姓名
			holder.nameView.setText("主讲人：" + items.get(position).getSpeaker());

			// Signed courses show the remove and go-learn views; the rest show the trial image and
			// the add-course view. Each branch sets all four, so a recycled row does not keep the
			// other state's views.
			if (items.get(position).getIs_sign()) {
				holder.removeView.setVisibility(View.VISIBLE);
				holder.goLearnView.setVisibility(View.VISIBLE);
				holder.trialImage.setVisibility(View.GONE);
				holder.addCourseView.setVisibility(View.GONE);
			} else {
				holder.removeView.setVisibility(View.GONE);
				holder.goLearnView.setVisibility(View.GONE);
				holder.trialImage.setVisibility(View.VISIBLE);
				holder.addCourseView.setVisibility(View.VISIBLE);
			}


			// Tags are set on every bind because a recycled row's views still hold the old
			// position.
			holder.layout.setOnClickListener(this);
			holder.layout.setTag(position);

			holder.addCourseView.setOnClickListener(this);
			holder.addCourseView.setTag(position);

			holder.removeView.setOnClickListener(this);
			holder.removeView.setTag(position);

			holder.goLearnView.setOnClickListener(this);
			holder.goLearnView.setTag(position);


		}

		return view;
	}

	@Override
	public void onClick(View v) {
		itemClickListener.itemClick(v);
	}

	class AutonomousLearningViewHolder {
		LinearLayout layout;
		ImageView    image;
		TextView     titleView;
		TextView     nameView;
		TextView     removeView;
		TextView     goLearnView;
		TextView     addCourseView;
		ImageView    trialImage;
	}

	/**
	 * Receives the clicked view itself; callers tell the four click targets apart by the view and
	 * read the row position from its Integer tag.
	 */
	public interface AutonomousItemClickListener {
		void itemClick(View view);
	}
}
