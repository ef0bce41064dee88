/*
 * Shows a non-focusable PopupWindow dropped below an anchor view and reports the user's choice
 * through Callback. showViewPopup hosts a caller-supplied view, showAdapterPopup shows one list
 * from a FilterAdapter, and showTreePopup turns a flat list of ThreeLevelLinkageBean into up to
 * three linked lists through buildTree and bindLists. A pick calls onSelect and onAdapterShown,
 * dismisses the popup and reports onFilterChanged with cancel false, while closing without a pick
 * reports onClose and a cancel. The colors, the tree maps and the son and grandson lists are
 * static, so every instance shares them, and the three row indexes persist between showTreePopup
 * calls on one instance.
 */
package com.telrinix.learn.organ.utils.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.SearchListBean;
import com.telrinix.learn.organ.bean.ThreeLevelLinkageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupFilter {
    private Context context;
    /**
     * Passed unchanged to every callback, so the caller can tell which filter fired.
     */
    public String selectedName;
    public View anchorView;
    private PopupWindow popup;
    private Long selectedId;
    private Callback callback;
    private ListView fatherListView;
    private ListView sonListView;
    private ListView grandSonListView;
    private int backgroundColor;
    private Boolean showDismiss=true;
    private String searchKey;
    private String codeKey;
    /**
     * Static, like the two text colors below, so a color set through any instance applies to all
     * of them; selectedTextColor is treated as unset while it is 0.
     */
    private static int highlightColor;
    private static int selectedTextColor;
    private static int  textColor;
    private View dismissView;
    /**
     * Holds the object most recently made by create; each call replaces it.
     */
    private static PopupFilter instance;
    private TextView anchorText;
    /**
     * Rows shown before the list must scroll when showAdapterPopup limits the list height.
     */
    private int maxVisibleRows = 6;
    /**
     * Row picked at each tree level, -1 for none; they survive between showTreePopup calls so
     * bindLists can reopen the tree at the same drill-down.
     */
    private int fatherIndex =-1, grandSonIndex=-1,sonIndex=-1;
    /**
     * Keyed by parent id and rebuilt by buildTree on every showTreePopup.
     */
    private static HashMap<Long, List<ThreeLevelLinkageBean>> sonMap;
    private static HashMap<Long, List<ThreeLevelLinkageBean>> grandSonMap;
    /**
     * Start empty but are replaced by map lookups, so they can be null after a lookup misses.
     */
    private static List<ThreeLevelLinkageBean> grandSonList= new ArrayList<>();
    private static List<ThreeLevelLinkageBean> sonList= new ArrayList<>();
    private static ArrayList<ThreeLevelLinkageBean> topLevelList;
    /**
     * Depth of the last tree pick: 1 for a top or second-level row, 2 for a third-level 全部 row, 3
     * for any other third-level row.
     */
    private int level =1;



    public void setMaxRows(int maxRows){
        this.maxVisibleRows =maxRows;
    }
    public void setCodeKey(String codeKey){
        this.codeKey = codeKey;
    }
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }

    public void setShowDismiss(Boolean showDismiss){
        this.showDismiss=showDismiss;
    }
    public void setTextColor(int textColor) {
        // Resolves a color resource id through context, so it has to run before release.
        PopupFilter.textColor= context.getResources().getColor(textColor);
    }

    public void setHighlightColor(int highlightColor) {
        PopupFilter.highlightColor= context.getResources().getColor(highlightColor);
    }

    /**
     * onSelect receives the chosen item, or null when reset clears the filter; onFilterChanged
     * receives cancel true when the popup closes without a pick; onAdapterShown receives the
     * adapter whose row was picked.
     */
    public interface Callback {
        void onSelect(Object item, String selectedName);
        void onFilterChanged(String selectedName, boolean cancel);
        void onClose();

        void onAdapterShown(FilterAdapter adapter, View anchor);
    }

    /**
     * Items with parentId 0 form the first level. For each first-level item with a non-zero id,
     * the second level holds the items whose parentId matches it, behind a synthetic "全部" row.
     * Example: top id 5 with children 51 and 52 gives sonMap[5] = [全部(id 0, parent 5), 51, 52].
     * A second-level item with children of its own gets its third level in grandSonMap the same
     * way; one without children has no entry there, so clicking it ends the selection.
     */
    private void buildTree(List<ThreeLevelLinkageBean> treeLevel) {
        //也可以使用递归方法实现树状结构多级目录
        //准备第1级数据集合
        topLevelList = new ArrayList<>();
        // The maps are static, so they are replaced rather than reused, dropping any tree from an
        // earlier call; null or empty input leaves all three structures empty and the father list
        // blank.
        sonMap = new HashMap<>();
        grandSonMap = new HashMap<>();
        if (treeLevel==null||treeLevel.size()==0){
            return;
        }
        for (ThreeLevelLinkageBean item : treeLevel) {
            if (item.getParentId()==0) {
                topLevelList.add(item);
            }
        }
        //准备第2级数据集合
        for (int i = 0; i < topLevelList.size(); i++) {
            List<ThreeLevelLinkageBean> res = new ArrayList<>();
            // Each level rescans the whole input, so the cost grows with the number of parents
            // times the number of items.
            for (int j = 0; j < treeLevel.size(); j++) {
                // A top-level item with id 0 gets an empty second-level list and no 全部 row;
                // bindLists treats an empty list as a leaf and ends the selection when it is
                // clicked.
                if (treeLevel.get(j).getParentId() == topLevelList.get(i).getId()&&topLevelList.get(i).getId()!=0) {
                    res.add(treeLevel.get(j));
                }
            }
            if (topLevelList.get(i).getId()!=0) {
                ThreeLevelLinkageBean allItem = new ThreeLevelLinkageBean();
                allItem.setId(0L);
                allItem.setName("全部");
                allItem.setParentId(topLevelList.get(i).getId());
                res.add(0,allItem);
            }
            sonMap.put(topLevelList.get(i).getId(), res);
        }
        //准备第3级数据集合
        for (List<ThreeLevelLinkageBean> sons : sonMap.values()) {
            for (ThreeLevelLinkageBean son : sons) {
                List<ThreeLevelLinkageBean> res = new ArrayList<>();
                for (int j = 0; j < treeLevel.size(); j++) {
                    // The synthetic 全部 rows have id 0 and are skipped, so they never get a third
                    // level and clicking one always finishes the selection.
                    if (treeLevel.get(j).getParentId() == son.getId()&&son.getId()!=0) {
                        res.add(treeLevel.get(j));
                    }
                }
                // Only second-level items with children get a grandSonMap entry; a missing entry
                // is what marks a second-level leaf.
                if (res.size() > 0) {
                    ThreeLevelLinkageBean allItem = new ThreeLevelLinkageBean();
                    allItem.setId(0L);
                    allItem.setName("全部");
                    allItem.setParentId(son.getId());
                    res.add(0,allItem);
                    grandSonMap.put(son.getId(), res);
                }
            }
        }

    }

    public  static PopupFilter create(Context context, Callback callback) {
        instance = new PopupFilter(context, callback);
        return instance;
    }
    private PopupFilter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds one adapter per level and wires the click chain: a top pick fills the son list, a son
     * pick fills the grandson list, and a pick with no deeper list reports the item and closes.
     * The listeners read popup only when a row is clicked, so it may be created after this method
     * returns, as showTreePopup does.
     */
    private void bindLists(ArrayList<ThreeLevelLinkageBean> topList,
                                   HashMap<Long, List<ThreeLevelLinkageBean>> sonListMap,
                                   HashMap<Long, List<ThreeLevelLinkageBean>> grandSonListMap) {
        FilterAdapter fatherAdapter;
        FilterAdapter sonAdapter;
       FilterAdapter grandSonAdapter;
        fatherAdapter = new LinkageAdapter(context,  topList, 0,  fatherIndex);
        // The son and grandson adapters start on whatever the static lists last held; the branches
        // below swap in the lists for the stored picks.
        sonAdapter = new LinkageAdapter(context,  sonList, 1, sonIndex);
        grandSonAdapter = new LinkageAdapter(context,  grandSonList, 2, grandSonIndex);
        sonListView.setVisibility(View.INVISIBLE);
        grandSonListView.setVisibility(View.GONE);
        // A stored son pick reloads its list from the top row at fatherIndex, so fatherIndex has
        // to be set whenever sonIndex is.
        if (sonIndex!=-1) {//如有选中，则需要加载二级
            sonListView.setVisibility(View.VISIBLE);
            sonList = sonListMap.get(topList.get(fatherIndex).getId());
            if (sonList!=null&&sonList.size() > 0) {
                sonListView.setVisibility(View.VISIBLE);
                ((LinkageAdapter) sonAdapter).setList(sonList);
                sonAdapter.notifyDataSetChanged();
            }
        }else{
            sonListView.setVisibility(View.INVISIBLE);
        }
        if (grandSonIndex!=-1) {//如有选中，则需要加载三级
            grandSonListView.setVisibility(View.VISIBLE);
            if (sonList!=null&&sonList.size() > 0) {
                // Keyed by the id of the son at sonIndex, matching how buildTree keyed
                // grandSonMap.
                grandSonList = grandSonListMap.get(sonList.get(sonIndex).getId());
            }
            if (grandSonList!=null&&grandSonList.size() > 0) {
                grandSonListView.setVisibility(View.VISIBLE);
                ((LinkageAdapter) grandSonAdapter).setList(grandSonList);
                grandSonAdapter.notifyDataSetChanged();
            }
        }else{
            grandSonListView.setVisibility(View.GONE);
        }
        sonListView.setAdapter(sonAdapter);
        fatherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                selectedId =  topList.get(position).getId();
                String itemName = topList.get(position).getName();
                fatherIndex =position;
                // Picking the first top row clears the stored son and grandson picks, so the next
                // bindLists reopens with only the top level showing.
                if (fatherIndex==0){
                    sonIndex = -1;
                    grandSonIndex =-1;
                }
                fatherAdapter.setSelectedPosition(position);
                fatherAdapter.notifyDataSetChanged();
               // A non-empty list means drill down; a missing or empty one means this top row is a
               // leaf and is reported at once.
               sonList = sonListMap.get(topList.get(position).getId());
                if (sonList!=null&&sonList.size() > 0) {
                    sonListView.setVisibility(View.VISIBLE);
                    grandSonListView.setVisibility(View.GONE);
                    ((LinkageAdapter)sonAdapter).setList(sonList);
                    sonAdapter.setSelectedPosition(-1);
                    sonAdapter.notifyDataSetChanged();
                }else {
                    // Dismissing fires the dismiss listener set in showTreePopup, which sends
                    // onClose and a cancel ahead of the onSelect and uncanceled onFilterChanged
                    // that follow.
                    popup.dismiss();
                    level =1;
                    callback.onSelect(fatherAdapter.findItem(position, searchKey), selectedName);
                    callback.onAdapterShown(fatherAdapter, anchorView);
                    popup.dismiss();
                    callback.onFilterChanged(selectedName, false);
                    anchorView.setBackgroundColor(highlightColor);
                }
            }
        });
        sonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedId =  sonList.get(position).getId();
                String itemName = sonList.get(position).getName();
                sonIndex = position;
                if (sonIndex==0){
                    grandSonIndex =-1;
                }

                sonAdapter.setSelectedPosition(position);
                sonAdapter.notifyDataSetChanged();
               grandSonList = grandSonListMap.get(sonList.get(position).getId());
                // 全部 stands for the whole parent, so selectedId becomes the parent's id and the
                // reported name becomes the top-level row's; e.g. 全部 under top id 5 named A leads
                // to selectedId 5 and the name A.
                if (itemName.equals("全部")){//如果是二级点击全部，则以一级id赋值
                    selectedId = sonList.get(position).getParentId();
                    for (int i=0; i<topList.size();i++){
                        if (sonList.get(position).getParentId()==topList.get(i).getId()){
                            itemName = topList.get(i).getName();
                        }
                    }
                }
                // Because 全部 has no grandSonMap entry, the else branch always finishes the
                // selection for it.
                if (grandSonList!=null&&grandSonList.size() > 0) {
                    grandSonListView.setVisibility(View.VISIBLE);
                    ((LinkageAdapter)grandSonAdapter).setList(grandSonList);
                    grandSonAdapter.setSelectedPosition(-1);
                    grandSonAdapter.notifyDataSetChanged();
                }else {
                    popup.dismiss();
                    level =1;
                    // The cast requires the son adapter's findItem to return a
                    // ThreeLevelLinkageBean.
                    ThreeLevelLinkageBean selectItem = (ThreeLevelLinkageBean) sonAdapter.findItem(position, searchKey);
                    if ("全部".equals(sonList.get(position).getName())){//如果是二级列表为全部,则返回一级名称
                        selectItem.setName(itemName);
                    }
                    callback.onSelect(selectItem, selectedName);
                    callback.onAdapterShown(sonAdapter, anchorView);
                    popup.dismiss();
                    callback.onFilterChanged(selectedName, false);
                    anchorView.setBackgroundColor(highlightColor);
                }

            }
        });
        grandSonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every third-level pick ends the selection, so the popup closes before anything
                // else.
                popup.dismiss();
                String itemName = grandSonList.get(position).getName();
                if (itemName.equals("全部")){//如果是三级列表为全部
                    level =2;
                    selectedId = grandSonList.get(position).getParentId();//二级id
                    for (int i=0; i<sonList.size();i++){//二级名称
                        if (grandSonList.get(position).getParentId()==sonList.get(i).getId()){
                            itemName = sonList.get(i).getName();
                        }
                    }
                }else {
                    level =3;
                    // Both branches set selectedId to the row's parent, which is the id of the
                    // second-level item.
                    selectedId = grandSonList.get(position).getParentId();
                }
               // Stored so the next showTreePopup reloads the third level for this pick.
               grandSonIndex = position;
                grandSonAdapter.setSelectedPosition(position);
                ThreeLevelLinkageBean selectItem = (ThreeLevelLinkageBean) grandSonAdapter.findItem(position, searchKey);
                if ("全部".equals(grandSonList.get(position).getName())){
                    selectItem.setName(itemName);
                }
                callback.onSelect(selectItem, selectedName);
                callback.onAdapterShown(grandSonAdapter, anchorView);
                popup.dismiss();
                callback.onFilterChanged(selectedName, false);
                anchorView.setBackgroundColor(highlightColor);
            }
        });
        // The father and grandson lists are put in single-choice mode here; the son list's mode is
        // not set here.
        fatherListView.setAdapter(fatherAdapter);
        fatherListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        grandSonListView.setAdapter(grandSonAdapter);
        grandSonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
    /**
     * Shows customView inside the frame of contentView with the list container hidden; the popup
     * spans the full width and wraps its height.
     */
    public void showViewPopup(int width, int height, View contentView, View customView,
            View anchorView, TextView anchorText, String selectedName, boolean limitMaxRows) {
        // An open popup from this filter is closed and reported as canceled first; that report
        // uses the name and anchor passed to this call, not those of the open popup.
        if (this.anchorText != null && popup != null && popup.isShowing()) {
            popup.dismiss();
            callback.onFilterChanged(selectedName, true);
            anchorView.setBackgroundColor(highlightColor);
            this.anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            this.anchorText = null;
        }
        this.anchorView = anchorView;
        this.anchorText = anchorText;
        this.selectedName = selectedName;
        LinearLayout contentLl = contentView.findViewById(R.id.employeesquery_popupwindow);
        RelativeLayout contentRl = contentView.findViewById(R.id.frame);
        fatherListView = contentView.findViewById(R.id.listview_father);
        sonListView = contentView.findViewById(R.id.listview_son);
        grandSonListView = contentView.findViewById(R.id.listview_grand_son);
        contentLl.setVisibility(View.GONE);
        contentRl.setVisibility(View.VISIBLE);
        // addView throws if the view already has a parent, so removing it first lets the same
        // customView be shown again.
        contentRl.removeView(customView);
        contentRl.addView(customView);
        contentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，避免点击穿透到下层
            }
        });
        // anchorText is declared a TextView, so this test fails only for null and serves as a null
        // check.
        if (anchorText instanceof TextView){
            // 0 means no selected color was set, so the plain text color and the down arrow are
            // used instead.
            if (selectedTextColor != 0) {
                anchorText.setTextColor(selectedTextColor);
                anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_arrow, 0);
            }else {
                anchorText.setTextColor(textColor);
                anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            }
        }
        if (showDismiss) {
            dismissView = contentView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        callback.onClose();
                        callback.onFilterChanged(selectedName, true);
                        anchorView.setBackgroundColor(highlightColor);
                        if (anchorText != null) {
                            anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                        }
                    }
                });
            }
        }else {
            // With showDismiss off the layout must contain R.id.dissmiss, because the view is
            // hidden without a null check.
            dismissView =contentView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        View okView = contentView.findViewById(R.id.tv_ok);
        if (okView != null) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK view clears the filter through reset instead of confirming a pick.
                    reset();
                }
            });
        }
        popup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,false );
        // A non-null background lets PopupWindow handle outside touches and the back key on older
        // platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        if (backgroundColor != 0) {
            anchorView.setBackgroundColor(backgroundColor);
        }else {
            anchorView.setBackgroundColor(highlightColor);
        }
        // Drops the popup below the anchor, shifted 5 px left and 3 px down.
        popup.showAsDropDown(anchorView, -5, 3);
        // Changing this on a showing popup only takes effect after update, which the method ends
        // with.
        popup.setOutsideTouchable(false);
        // Runs on every dismissal, including those made after a pick, so it restores the anchor's
        // look and always reports onClose and a cancel.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchorText != null) {
                    anchorText.setBackgroundColor(highlightColor);
                    if (anchorText instanceof TextView){
                        anchorText.setTextColor(textColor);
                        anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                    }
                }
                popup.dismiss();
                callback.onClose();
                callback.onFilterChanged(selectedName, true);
                anchorView.setBackgroundColor(highlightColor);
            }
        });
        popup.update();
    }
    /**
     * Shows the rows of adapter in the father list at the given width and reports the clicked row.
     */
    public void showAdapterPopup(int width, int height, FilterAdapter adapter, View contentView, View measureView,
            View anchorView, TextView anchorText, String selectedName, boolean limitMaxRows) {
        if (this.anchorText != null && popup != null && popup.isShowing()) {
            popup.dismiss();
            callback.onFilterChanged(selectedName, true);
            anchorView.setBackgroundColor(highlightColor);
            this.anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            this.anchorText = null;
        }
        this.anchorView = anchorView;
        this.anchorText = anchorText;
        this.selectedName = selectedName;
        ListView fatherListview = contentView.findViewById(R.id.listview_father);
        LinearLayout contentLl = contentView.findViewById(R.id.employeesquery_popupwindow);
        contentLl.setVisibility(View.VISIBLE);
        // With a height limit and a non-empty adapter, the list height comes from one
        // unconstrained measure of measureView: e.g. 6 rows of 40 px give 6 × 40 + 14 = 254 px.
        if (limitMaxRows&&adapter!=null&&adapter.getCount()!=0){
            ViewGroup.LayoutParams params = fatherListview.getLayoutParams();
            measureView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int itemWidth = measureView.getMeasuredWidth();
            int itemHeight = measureView.getMeasuredHeight();
            params.height = maxVisibleRows * measureView.getMeasuredHeight() +14;
            fatherListview.setLayoutParams(params);
        }else {
            // Otherwise any earlier limit is undone so the list fills the width and wraps its
            // rows.
            ViewGroup.LayoutParams params = fatherListview.getLayoutParams();
            params.width =ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fatherListview.setLayoutParams(params);
        }
        if (showDismiss) {
            dismissView = contentView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (anchorText != null) {
                            anchorText.setTextColor(textColor);
                        }
                        popup.dismiss();
                        callback.onClose();
                        callback.onFilterChanged(selectedName, true);
                        anchorView.setBackgroundColor(highlightColor);
                        if (anchorText != null) {
                            anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                        }
                    }
                });
            }
        }else {
            dismissView =contentView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        fatherListview.setAdapter(adapter);
        popup = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT,false );
        popup.setBackgroundDrawable(new BitmapDrawable());
        if (backgroundColor != 0) {
            anchorView.setBackgroundColor(backgroundColor);
        }else {
            anchorView.setBackgroundColor(highlightColor);
        }
        if (anchorText instanceof TextView){
            if (selectedTextColor != 0) {
                anchorText.setTextColor(selectedTextColor);
                anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_arrow, 0);
            }else {
                anchorText.setTextColor(textColor);
                anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            }
        }
        popup.showAsDropDown(anchorView, -5, 3);
        popup.setOutsideTouchable(false);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchorText != null) {
                    anchorText.setBackgroundColor(highlightColor);
                    if (anchorText instanceof TextView){
                        anchorText.setTextColor(textColor);
                        anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);

                    }
                }
                popup.dismiss();
                callback.onClose();
                callback.onFilterChanged(selectedName, true);

                anchorView.setBackgroundColor(highlightColor);
            }
        });
        popup.update();
        fatherListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                adapter.setSelectedPosition(position);
                // Invalidating makes the list rebuild every row, so the highlight moves to the
                // clicked one.
                adapter.notifyDataSetInvalidated();
                if (anchorText != null) {
                    // The cast requires the adapter to return a SearchListBean whenever anchorText
                    // is set.
                    anchorText.setText(((SearchListBean)adapter.findItem(position, searchKey)).getName());
                }
                // codeKey and searchKey are only passed through to findItem; SearchListAdapter and
                // DiaryTypeAdapter ignore them.
                callback.onSelect(adapter.findItem(position, codeKey), selectedName);
                callback.onAdapterShown(adapter, anchorView);
                popup.dismiss();
                callback.onFilterChanged(selectedName, false);
                anchorView.setBackgroundColor(highlightColor);
            }
        });
    }

    /**
     * Builds the tree from item, binds the three lists and shows the popup; bindLists has to run
     * after buildTree because it reads the rebuilt static maps.
     */
    public void showTreePopup(int width,List<ThreeLevelLinkageBean> item, View contentView, View anchorView,
                              TextView anchorText, String selectedName) {
        if (this.anchorText != null && popup != null && popup.isShowing()) {
            popup.dismiss();
            callback.onFilterChanged(selectedName, true);
        }
        this.anchorView = anchorView;
        this.anchorText = anchorText;
        this.selectedName = selectedName;
        fatherListView = contentView.findViewById(R.id.listview_father);
        sonListView = contentView.findViewById(R.id.listview_son);
        grandSonListView = contentView.findViewById(R.id.listview_grand_son);
        RelativeLayout contentRl = contentView.findViewById(R.id.frame);
        LinearLayout contentLl = contentView.findViewById(R.id.employeesquery_popupwindow);
        contentRl.setVisibility(View.GONE);
        fatherListView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the son column's space in the layout while GONE removes the grandson
        // column; bindLists may show either one again for a stored pick.
        sonListView.setVisibility(View.INVISIBLE);
        grandSonListView.setVisibility(View.GONE);
        contentLl.setVisibility(View.VISIBLE);
        buildTree(item);

        if (showDismiss) {
            dismissView = contentView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only dismisses; the dismiss listener below sends onClose and the cancel.
                        popup.dismiss();
                    }
                });
            }
        }else {
            dismissView =contentView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        bindLists(topLevelList, sonMap, grandSonMap);
        popup = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT,false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchorView, -5, 3);
        popup.setOutsideTouchable(false);
        // Unlike the other two modes, closing here leaves the anchor's colors and arrow untouched.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.dismiss();
                callback.onClose();
                callback.onFilterChanged(selectedName, true);
            }
        });
        popup.update();
    }
    /**
     * Reports a cleared selection with a null item and the name "filter", then closes any popup
     * and restores the anchor; each step is null-guarded so it also runs before any popup has been
     * shown.
     */
    public void reset(){
        if (callback!=null){
            callback.onSelect(null, "filter");
        }
        if (popup!=null){
            popup.dismiss();
        }
        if (callback!=null){
            callback.onFilterChanged(selectedName, true);
        }
        if (anchorView!=null){
            anchorView.setBackgroundColor(highlightColor);
        }
        if (anchorText!=null){
            anchorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
        }

    }
    /**
     * Drops the context and callback; the color setters read context afterwards, so they have to
     * be called before this.
     */
    public void release() {
        this.context = null;
        this.callback = null;
    }

    public void setSelectedTextColor(int selectedColor) {
        PopupFilter.selectedTextColor = context.getResources().getColor(selectedColor);
    }

    public void setBackgroundColor(int backgroundColor) {
        // Kept per instance, unlike the static colors; while it is 0 the anchor takes
        // highlightColor when a popup opens.
        this.backgroundColor = context.getResources().getColor(backgroundColor);
    }

}
