/*
 * Lists credit application records with project name, host, date range and requirement, plus a
 * delete view on each row. Rows are inflated once per position and kept in viewCache, with a
 * ButterKnife-bound ViewHolder in each view's tag, and their text is set again on every getView. A
 * click on delete is passed on as the view, with its position in the tag, to the
 * CreditApplyItemClickListener, which has to be set before then.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.CreditAPPlyBean;
import com.telrinix.learn.organ.utils.MediumBoldTextView;

import java.util.HashMap;
import java.util.List;

public class CreditApplyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Grows by one view per position seen and is never emptied, so a position always comes back to
     * the same view.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    private Context context;
    private List<CreditAPPlyBean.DataBean.PrecordBean> items;
    private CreditApplyItemClickListener   itemClickListener;

    public CreditApplyAdapter(Context context, List<CreditAPPlyBean.DataBean.PrecordBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list without notifying the list view, so the caller still has to call
     * notifyDataSetChanged; cached views are refilled from the new list on their next getView.
     */
    public void setItems(List<CreditAPPlyBean.DataBean.PrecordBean> items) {
        this.items = items;
    }

    public void setItemClickListener(CreditApplyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {

        // No null check here, unlike the other adapters: items must be non-null whenever the list
        // asks for its count.
        return items.size();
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
        ViewHolder holder;
        // Looks the row up by position; the convertView handed in by the list is not used.
        if (viewCache.get(position) == null) {
            //实例化布局
            view = View.inflate(context, R.layout.credit_apply_itme_layout, null);
            //new ViewHolder()
            holder = new ViewHolder(view);
            //view.setTag()
            view.setTag(holder);
            viewCache.put(position, view);
        } else {
            view = viewCache.get(position);
            holder = (ViewHolder) view.getTag();
        }

        //设置数据
        if (items != null && items.size() > 0) {

            //项目名称
            holder.tvCreditItmeName.setText(items.get(position).getProjectname());
            holder.tvCreditItmeMechanism.setText(items.get(position).getHost());
            //时间
            holder.tvCreditItmeTime.setText(items.get(position).getStartdate() + "至" + items.get(position).getEnddate());
            holder.tvCreditItmeFraction.setText(items.get(position).getRequire());
        }

        holder.tvCreditItmeDelete.setOnClickListener(this);
        // The tag is set on every bind, and the cached view for a position is only ever bound to
        // that same position.
        holder.tvCreditItmeDelete.setTag(position);
        //返回View
        return view;
    }

    @Override
    public void onClick(View v) {
        itemClickListener.itemClick(v);
    }

    public interface CreditApplyItemClickListener {
        void itemClick(View view);
    }

    class ViewHolder {
        @BindView(R.id.tv_credit_itme_name)
        MediumBoldTextView tvCreditItmeName;
        @BindView(R.id.tv_credit_itme_mechanism)
        TextView tvCreditItmeMechanism;
        @BindView(R.id.tv_credit_itme_time)
        TextView tvCreditItmeTime;
        @BindView(R.id.tv_credit_itme_fraction)
        TextView tvCreditItmeFraction;
        @BindView(R.id.tv_credit_itme_delete)
        TextView tvCreditItmeDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
