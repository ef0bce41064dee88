/*
 * Binds a list of SearchListBean items to rows of the search_param_item layout, showing each
 * item's name and code and painting one chosen row in a highlight color. It meets the
 * FilterAdapter contract that the popup uses to read the list, fetch the clicked item and move the
 * highlight. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.telrinix.learn.organ.utils.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.SearchListBean;

import java.util.List;

 public  class  SearchListAdapter extends FilterAdapter {

    private List<SearchListBean> items;
    private LayoutInflater inflater;
    private Context context;
    private int defaultColor = Color.GRAY;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted at first; the
     * setter below does not notify, so callers must refresh the list for a new value to show.
     */
    private int selectedPosition = -1;
    public SearchListAdapter(Context context, List<SearchListBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    public List<?> getItems() {
        return items;
    }
    /**
     * Ignores searchKey and returns the item at position straight from the list, bypassing
     * getItem, which returns null; a position outside the list throws from List.get.
     */
    public Object findItem(int position, String searchKey) {
        return items.get(position);
    }
    /**
     * Stored as given; getView passes it straight to setBackgroundColor, so it must be a color
     * value rather than a resource id.
     */
    public void setDefaultColor(int defaultColorId) {
        this.defaultColor = defaultColorId;
    }
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    @Override
    //返回有多少个数据项
    public int getCount() {
        return items.size();
    }
    @Override
    //未使用，始终返回null
    public Object getItem(int position) {
        return null;
    }
    @Override
    //未使用，始终返回0
    public long getItemId(int position) {
        return 0;
    }
    @Override
    //根据指定索引显示指定的子项视图
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        //首先找到缓存视图(相当于回收布局对象)
        if (convertView == null) {
            //找不到缓存视图,就去创建新的一个
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_param_item, viewGroup, false);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.codeView = convertView.findViewById(R.id.code);
            viewHolder.container = convertView.findViewById(R.id.employeesquery);
            //将ViewHolder存到convertView的tag中
            convertView.setTag(viewHolder);
        } else {
            //如果能找到缓存视图(滑动就能找到)
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still carry an earlier highlight, so both branches set the background
        // on every bind.
        if(selectedPosition==position){
            viewHolder.container.setBackgroundColor(defaultColor);
        }else {
            viewHolder.container.setBackgroundColor(Color.TRANSPARENT);//透明色
        }

        //设置当前列表项各个控件的数据
        viewHolder.nameView.setText(items.get(position).getName());
        // Appending "" turns the code into a String, so setText receives the code as text.
        viewHolder.codeView.setText(items.get(position).getCode()+"");


        //返回那个用于显示整个列表视图项的View
        return convertView;

    }
    //缓存列表项中的控件，提升ListView的加载速度
    class ViewHolder {
        TextView nameView;
        TextView codeView;
        LinearLayout container;

    }
}
