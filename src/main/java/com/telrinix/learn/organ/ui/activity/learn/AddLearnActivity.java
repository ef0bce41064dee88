/*
 * Lets the user tick courses for a project, shows the running total of their prices and submits
 * the chosen ids. loadData requests the course list for the intent's project id through the
 * presenter, and setData parses the returned string into courseList, which the adapter displays.
 * Static fields hold the adapter, the total label and the id buffer, so the static calculateTotal
 * can rebuild the price total and a comma-joined id list from the adapter's selection. onClick
 * then trims that list and submitSelection posts it. Paging grows pageSize by 10 and reloads the
 * whole list rather than fetching further pages.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.AddLearnAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.AddLearnBean;
import com.telrinix.learn.organ.bean.ToLearnDeleteBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 添加课程
 */
public class AddLearnActivity extends BaseMVPACtivity<TestPresenterImpl,TestModelImpl> implements MvpManager.TestView ,View.OnClickListener{
    private LinearLayout titleLeftLayout;
    private TextView titleCenterView;
    private TextView titleRightView;
    private ListView listView;
    /**
     * Static so that the static setTotalPrice can reach it; it is assigned in initView, so the
     * total cannot be shown before that.
     */
    static TextView totalPriceText;
    private Button submitButton;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;

    private List<AddLearnBean.DataEntity.ArrBxCourseEntity> courseList = new ArrayList<AddLearnBean.DataEntity.ArrBxCourseEntity>();
    /**
     * Static for getSelectedItems; it is assigned in run(), and calculateTotal needs it set.
     */
    static AddLearnAdapter adapter;
    private List<String> selectedNames = new ArrayList<String>();
    /**
     * Rebuilt by each calculateTotal call as every selected id followed by a comma, e.g. "7,3,".
     */
    static StringBuffer selectedIds;
    /**
     * Trimmed copy of selectedIds sent as programid; null when nothing is selected.
     */
    private String selectedIdString;
    static int selectedCount;
    private String projectId;
    /**
     * Number of rows requested. It grows by 10 on each load-more and resets to 10 on refresh, so
     * every request returns the list from its start.
     */
    private int pageSize = 10;
    /**
     * Kept in a field so the UI-thread runnable in submitSelection can read the parsed reply.
     */
    private ToLearnDeleteBean responseBean;
    private int selectedPosition=-1;
    private static QMUITipDialog tipDialog;

    /**
     * 返回所有选中的项目
     */
    public static List<Map<String,String>> getSelectedItems() {
        return adapter.buildSelectedMaps();
    }
    private void submitSelection() {

        // Form fields for the add request: the project id from the intent and the comma-joined
        // course ids.
        HashMap<String,String> params = new HashMap<>();
        params.put("projectid", projectId);
        params.put("programid", selectedIdString);

        HttpUtils.postFormWithAuth(ApiUrlConfig.getAddSelectCourseUrl(this), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged; the screen stays open and no toast is shown.
                AppLog.infoByTag("TAG", "e+++"+e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(AddLearnActivity.this);
                    return;
                }

                final String content = response.body().string();
                // A body that does not parse gives null and a failure toast. Otherwise the screen
                // closes on success, and the server's message is toasted in both outcomes.
                responseBean = GsonHelper.fromJson(content, ToLearnDeleteBean.class);
                if (responseBean == null) {
                    showFailureToast(AddLearnActivity.this);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseBean.isSuccess()) {
                            finish();
                        }
                        CommonUtils.showToast(AddLearnActivity.this, responseBean.getMessage());
                    }
                });

            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) stops the header animation after 2000 ms, independent of the
                // reload.
                refreshlayout.finishRefresh(2000);
                pageSize = 10;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Two load-mores from the start give page_size=30, and setData then replaces
                // courseList with whatever rows that request returns.
                pageSize += 10;
                loadData();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        AppLog.infoByTag("TAG", "add_learn_srl+++++++++++++++");
    }

    public static void calculateTotal() {
        // 1. 获取所有选中的Map
        List<Map<String, String>> selectedMaps = getSelectedItems();

        // 2. 计算总价
        int total = 0;
        selectedIds = new StringBuffer();
        // Walks the selection from last to first. For maps {id=3, zongjia=50} then {id=7,
        // zongjia=20}, total goes 20 then 70 and ids go "7," then "7,3,". An empty selection
        // leaves total 0 and an empty buffer.
        for (int i=selectedMaps.size()-1;i>=0;i--){
            if (selectedMaps.size() == 0) {
                continue;
            }
            // 从Map中获取"zongjia"字段
            String priceStr = selectedMaps.get(i).get("zongjia");
            // Integer.valueOf throws NumberFormatException if a selected item's zongjia is missing
            // or not an integer.
            total += Integer.valueOf(priceStr);

            selectedIds.append(selectedMaps.get(i).get("id")+",");
        }

        setTotalPrice(total);
    }

    /**
     * Recomputes from the adapter's current selection; the courses argument is not read.
     */
    public static void refreshTotal(List<AddLearnBean.DataEntity.ArrBxCourseEntity> courses) {
        calculateTotal();
    }

    public static void setTotalPrice( int total) {
        // 更新总价显示
        totalPriceText.setText(total + "");
    }

    @Override
    protected void initView() {
        titleLeftLayout = findViewById(R.id.title1_left);
        titleLeftLayout.setOnClickListener(this);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        listView = findViewById(R.id.add_learn_listview);
        totalPriceText = findViewById(R.id.add_learn_text);
        submitButton = findViewById(R.id.add_learn_button);
        refreshLayout = findViewById(R.id.add_learn_srl);
        stateLayout = findViewById(R.id.add_learn_state_activity);

        submitButton.setOnClickListener(this);

        titleCenterView.setText("添加课程");
        titleRightView.setVisibility(View.GONE);
        setupRefresh();
    }

    @Override
    protected void loadData() {
        // The project id is re-read from the intent on each load, so reloads from refresh or the
        // retry button keep the same project.
        projectId = getIntent().getStringExtra("projectId");
        AppLog.infoByTag("TAG", "projectid+++"+projectId);

        // The project id is appended directly to the base URL, followed by the page size: an id P
        // with pageSize 20 appends "P&page_size=20".
        mPresenter.loadData(ApiUrlConfig.getShowSelectCourseUrl(this)+projectId+"&page_size="+pageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_learn;
    }

    @Override
    public void setData(final String data) {
        // All parsing and view work runs on the UI thread. The string "no" means the load failed
        // and shows the network-error tip. A null or unsuccessful bean returns and leaves the view
        // as it was.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!data.equals("no")) {
                    AddLearnBean addLearnBean = GsonHelper.fromJson(data, AddLearnBean.class);

                    if (addLearnBean == null ||!addLearnBean.isSuccess()) {
                        return;
                    }

                    List<AddLearnBean.DataEntity.ArrBxCourseEntity> courses = addLearnBean.getData().getArrBxCourse();
                    // An empty course list shows the blank tip in place of the list and leaves
                    // courseList unchanged.
                    if (courses == null || courses.size() <= 0) {
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_blank);
                        stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                        stateLayout.setUseAnimation(true);
                        return;
                    } else
                        stateLayout.showContentView();
                    // courseList is cleared and refilled, not appended to, because each request
                    // returns the list from the start up to pageSize. Nothing is updated if run()
                    // has not yet created the adapter.
                    if(adapter!=null){
                        courseList.clear();
                        courseList.addAll(courses);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_learn_button:
                // A length above 1 means at least one id and its comma, so "7,3," is sent as
                // "7,3". If nothing is ticked now, selectedIdString is null and the toast is shown
                // instead.
                calculateTotal();
                selectedIdString = null;
                if (selectedIds!=null && selectedIds.length() > 1) {
                    // 去掉末尾的逗号，不改动 selectedIds 本身
                    selectedIdString = selectedIds.substring(0, selectedIds.length() - 1);
                }
                if (selectedIdString!=null) {
                    submitSelection();
                }else {
                    CommonUtils.showToast(this,"您没有选择课程");
                }
                break;
            case R.id.title1_left:
                finish();
                break;
        }
    }

    @Override
    protected void run() {
        adapter = new AddLearnAdapter(this, courseList);
        listView.setAdapter(adapter);
        // 点击行时切换CheckBox
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Tapping anywhere on a row flips the checkbox found inside that row's view.
                CheckBox checkBox = view.findViewById(R.id.add_learn_list_chebox);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(true);
                }
            }
        });

        //重新加载
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The state layout's retry button repeats the same request with the current
                // pageSize.
                loadData();
            }
            @Override
            public void loginClick() {

            }
        });
    }
}
