/*
 * Shows the courses being studied, one row per entry with short name, mode, study length and
 * credit. Each row also has a button whose label depends on whether the course is online. The
 * adapter is itself the click listener for these buttons. Each bind tags the button with its
 * position, and onClick passes the view to the InnerItemOnclickListener set by the caller, which
 * can read the position back from the tag.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.LearnBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 在学fragment适配器
 */
public class LearnFragmentAdpater extends BaseAdapter implements View.OnClickListener {
    private List<LearnBean.DataEntity.OnArrProjectEntity> list;
    private Context context;
    /**
     * Set through setOnInnerItemOnClickListener, and it must be set before any row button is
     * clicked, because onClick calls it without a null check.
     */
    private LearnFragmentAdpater.InnerItemOnclickListener mListener;

    public LearnFragmentAdpater(Context context, List<LearnBean.DataEntity.OnArrProjectEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.learn_itme_layout, null);
            holder = new ViewHolder();
            holder.learn_shortname = view.findViewById(R.id.learn_shortname);
            holder.learn_isonline = view.findViewById(R.id.learn_isonline);
            holder.learn_studylength = view.findViewById(R.id.learn_studylength);
            holder.learn_credit = view.findViewById(R.id.learn_credit);
            holder.learn_butt = view.findViewById(R.id.learn_butt);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.learn_butt.setOnClickListener(this);
        // The position is stored on the button on every bind, so a recycled button reports the row
        // it currently shows. For example, a button moved from row 2 to row 9 then carries 9.
        holder.learn_butt.setTag(i);
        holder.learn_shortname.setText(list.get(i).getShortname());
        holder.learn_studylength.setText(list.get(i).getStudylength());
        holder.learn_credit.setText(list.get(i).getCredit());
        // "0" means face-to-face teaching with a view-attendance button, and "1" means online with
        // a study button. Any other value leaves both texts as the layout or the row this view
        // last showed set them.
        if (list.get(i).getIsonline().equals("0")) {
            holder.learn_isonline.setText("面授");
            holder.learn_butt.setText("查看考勤");
        }
        if (list.get(i).getIsonline().equals("1")) {
            holder.learn_isonline.setText("网络");
            holder.learn_butt.setText("点击学习");
        }
        return view;
    }


    //提供设置列表项内按钮点击监听的方法
    public void setOnInnerItemOnClickListener(LearnFragmentAdpater.InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {

        mListener.itemClick(v);

    }


    class ViewHolder {
        TextView learn_shortname, learn_isonline, learn_studylength, learn_credit;
        Button learn_butt;

    }

    //定义接口。adapter将点击事件传递给调用者
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }
}
