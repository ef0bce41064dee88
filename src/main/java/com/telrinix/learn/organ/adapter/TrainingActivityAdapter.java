/*
 * Binds a list of training project entries to the rows of an Android list view, inflating one row
 * layout per entry and reusing it through a ViewHolder kept in the view's tag. getView fills in
 * the name, unit, dates and counts, and picks the method label from the trainingMode shared by the
 * whole adapter. For singstatus 0 to 7 it shows one of five status buttons and hides the other
 * four. Three buttons carry their row position as a tag and route their clicks through this
 * adapter to one InnerItemOnclickListener, which must be registered before any click arrives.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.TrainingBean;
import com.telrinix.learn.organ.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TrainingActivityAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Backing rows. A null list is reported as zero rows by getCount, but getItem and getView
     * index it directly.
     */
    private List<TrainingBean.DataEntity.ArrProjectEntity> list;
    /**
     * Assigned only through setOnInnerItemOnClickListener, and dereferenced in onClick without a
     * null check.
     */
    private InnerItemOnclickListener mListener;
    /**
     * Compared with equals in every getView call, so it must not be null by the time rows are
     * bound.
     */
    private String trainingMode;
    /**
     * Overwritten by each getView call with the id of the row just bound, so it holds the last
     * bound row rather than any chosen one.
     */
    private String projectid;

    /**
     * trainingMode holds for every row: "0" is face-to-face and "1" is online, as the comments in
     * getView say.
     */
    public TrainingActivityAdapter(Context context, List<TrainingBean.DataEntity.ArrProjectEntity> list, String trainingMode) {
        this.context = context;
        this.list = list;
        this.trainingMode = trainingMode;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, the findViewById lookups and AutoUtils.autoSize happen once per new row view;
        // a recycled view reuses the holder cached in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.training_itme_layout, null);
            holder = new ViewHolder();
            holder.training_name = convertView.findViewById(R.id.training_name);
            holder.training_jigou = convertView.findViewById(R.id.training_jigou);
            holder.training_time = convertView.findViewById(R.id.training_time);
            holder.training_fangshi = convertView.findViewById(R.id.training_fangshi);
            holder.training_renshu = convertView.findViewById(R.id.training_renshu);
            holder.training_baoming = convertView.findViewById(R.id.training_baoming);
            holder.training_chakan = convertView.findViewById(R.id.training_chakan);
            holder.training_dianji = convertView.findViewById(R.id.training_dianji);
            holder.training_shenhe = convertView.findViewById(R.id.training_shenhe);
            holder.training_quxiao = convertView.findViewById(R.id.training_quxiao);
            holder.training_chenggong = convertView.findViewById(R.id.training_chenggong);
            holder.training_jieshu = convertView.findViewById(R.id.training_jieshu);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a recycled view still shows the values of
        // the row it last held.
        holder.training_name.setText(list.get(position).getLongname());
        holder.training_jigou.setText("培训机构：" + list.get(position).getUnit());
        holder.training_time.setText("培训起止时间：" + list.get(position).getStartdate() + " 到 "
                + list.get(position).getEnddate());
        // Counts arrive as strings and must hold decimal integers; Integer.parseInt throws
        // NumberFormatException on null, empty or non-numeric text.
        int maxcount = Integer.parseInt(list.get(position).getMaxcount());
        int selectcount = Integer.parseInt(list.get(position).getSelectcount());
        // If trainingMode is neither "0" nor "1", training_fangshi and training_baoming are not
        // set and keep whatever text the recycled view had.
        if (trainingMode.equals("0")) {//0代表面授
            holder.training_fangshi.setText("培训方式：面授");
            // With maxcount 30, a selectcount of 30 or 31 shows the fixed full label, while 29
            // shows "29".
            if (selectcount >= maxcount) {
                holder.training_baoming.setText("已报人数：已报满");
            } else {
                holder.training_baoming.setText("已报人数：" + list.get(position).getSelectcount());
            }
        } else if (trainingMode.equals("1")) {//1代表网络
            holder.training_fangshi.setText("培训方式：网络");
            // Online rows always show the raw count, even when it has reached or passed maxcount.
            holder.training_baoming.setText("已报人数：" + list.get(position).getSelectcount());
        }
        holder.training_renshu.setText("计划人数：" + list.get(position).getMaxcount());
        // Parsed the same way as the counts, so a non-numeric status throws here before any button
        // state changes.
        int singstatus = Integer.parseInt(list.get(position).getSingstatus());

        LogUtils.e("TAG", "lsittostring++++" + list.get(position).getSingstatus().toString());
        // show only the action button that matches the sign-up status
        if (singstatus == 0) {
            holder.training_chenggong.setVisibility(View.VISIBLE);
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_dianji.setVisibility(View.GONE);

        }
        if (singstatus == 1) {
            holder.training_dianji.setVisibility(View.VISIBLE);
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 2) {
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.VISIBLE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 3) {
            holder.training_jieshu.setVisibility(View.VISIBLE);
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 4) {
            holder.training_jieshu.setVisibility(View.VISIBLE);
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 5) {
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_shenhe.setVisibility(View.VISIBLE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 6) {
            holder.training_quxiao.setVisibility(View.VISIBLE);
            holder.training_shenhe.setVisibility(View.GONE);
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }
        if (singstatus == 7) {
            holder.training_jieshu.setVisibility(View.GONE);
            holder.training_shenhe.setVisibility(View.VISIBLE);
            holder.training_dianji.setVisibility(View.GONE);
            holder.training_quxiao.setVisibility(View.GONE);
            holder.training_chenggong.setVisibility(View.GONE);
        }

        // Listeners and position tags are reapplied on every bind because recycled buttons still
        // carry the previous row's position. The tag is a boxed Integer that a listener can read
        // back with getTag. Only these three buttons get click handling from this adapter.
        holder.training_chakan.setOnClickListener(this);
        holder.training_chakan.setTag(position);
        holder.training_dianji.setOnClickListener(this);
        holder.training_dianji.setTag(position);
        holder.training_quxiao.setOnClickListener(this);
        holder.training_quxiao.setTag(position);

        projectid = list.get(position).getProjectid();

        return convertView;
    }

    /**
     * Must be called before any row button can be clicked, since onClick forwards to this listener
     * unconditionally.
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the clicked button itself; the row index is that button's tag, and the view id
     * tells which of the three buttons was pressed.
     */
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    @Override
    public void onClick(View v) {
        mListener.itemClick(v);
    }

    /**
     * Caches the row's child views so each recycled view needs its findViewById lookups only once,
     * when it is inflated.
     */
    class ViewHolder {
        TextView training_name;
        TextView training_jigou;
        TextView training_time;
        TextView training_fangshi;
        TextView training_renshu;
        TextView training_baoming;
        Button training_chakan;
        Button training_dianji;
        Button training_shenhe;
        Button training_quxiao;
        Button training_chenggong;
        Button training_jieshu;
    }
}
