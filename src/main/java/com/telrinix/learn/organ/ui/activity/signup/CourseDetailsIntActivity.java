/*
 * Shows a pageable course list for one project, with pull-to-refresh and load-more driven by a
 * growing page size. Each request always asks for page 1 with page_size set to pageSize. Load-more
 * raises pageSize by 10 and refetches, and pull-to-refresh resets it to 10 and refetches. setData
 * then replaces the whole list shared with the adapter, or shows an empty or network-error state
 * on the StateLayout. Every row tap only shows a toast.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.CourseDetailsIntAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.CourseDetailsIntBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsIntActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {
    private CourseDetailsIntAdapter adapter;
    private static QMUITipDialog loadingDialog;  //加载框
    private LinearLayout titleLeftLayout; //标题栏左边按钮
    private TextView titleCenterView;   //标题栏中间标题
    private TextView titleRightView;  //标题栏右边按钮
    private ListView courseListView; //listview控件
    private RefreshLayout refreshLayout;//刷新控件
    private StateLayout stateLayout;
    private List<CourseDetailsIntBean.DataEntity.ArrCourseEntity> courseList = new ArrayList<>();
    /**
     * Number of rows requested in one call, always for the first page: 10 at start, then 20, 30
     * and so on after each load-more, and back to 10 on pull-to-refresh.
     */
    private   int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details_int;
    }

    private void initRefreshLayout() {
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed after a 2000 ms delay no matter when or whether the
                // response arrives.
                refreshLayout.finishRefresh(2000);
                pageSize = 10;
                loadData();
            }
        });

        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Example: after two load-more gestures pageSize is 30, so page 1 is fetched with
                // 30 rows and setData replaces the list with them.
                pageSize += 10;
                loadData();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//下拉刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//上拉加载
    }

    @Override
    protected void initView() {
        titleLeftLayout = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        courseListView = findViewById(R.id.course_details_imt_listview);
        refreshLayout = findViewById(R.id.course_details_srl);
        stateLayout = findViewById(R.id.courseint_state_activity);

        //返回页面
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterView.setText("课程列表");
        titleRightView.setVisibility(View.GONE);
    }


    @Override
    protected void loadData() {
        //获取projectId的值
        Intent intent = getIntent();
        // The key here is "projectId" with a capital I.
        String projectId = intent.getStringExtra("projectId");
        AppLog.infoByTag("TAG", "projectid+++" + projectId);
        Log.e("TAG", "listsize: +++" + pageSize);
        // Example: projectId "7" and pageSize 20 give a URL ending in "7&page_no=1&page_size=20".
        mPresenter.loadData(ApiUrlConfig.getOnCourseListUrl(this) + projectId + "&page_no=1&page_size=" + pageSize);
    }


    @Override
    protected void run() {
        adapter = new CourseDetailsIntAdapter(this, courseList);
        courseListView.setAdapter(adapter);

        //设置item的点击监听
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is ignored, and every row shows the same toast.
                CommonUtils.showToast(CourseDetailsIntActivity.this, "项目未报名，无法查看");
            }
        });
        //重试
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showContentView();
                loadData();
            }

            @Override
            public void loginClick() {
            }

        });
        // The refresh listeners are attached last, after the adapter exists, because a refresh
        // triggers setData, which calls notifyDataSetChanged.
        initRefreshLayout();

    }

    @Override
    public void setData(String data) {

        AppLog.infoByTag("TAG", "CourseDetailsint+++" + data);
        //"no"表示网络异常，获取不到数据
        if (!data.equals("no")) {
            CourseDetailsIntBean courseDetailsBean = GsonHelper.getInstance().fromJson(data, CourseDetailsIntBean.class);
            if (courseDetailsBean != null && courseDetailsBean.isSuccess()) {
                final List<CourseDetailsIntBean.DataEntity.ArrCourseEntity> arrCourse = courseDetailsBean.getData().getArrCourse();
                if (arrCourse != null && arrCourse.size() > 0) {
                    //主线程操作
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first because each response holds the whole
                            // first pageSize rows, so appending would repeat the rows already
                            // shown.
                            courseList.clear();
                            courseList.addAll(arrCourse);
                            adapter.notifyDataSetChanged();//执行适配器刷新
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Old rows are removed before the empty view shows, so a refresh that
                            // returns nothing does not leave stale courses behind.
                            courseList.clear();
                            adapter.notifyDataSetChanged();
                            stateLayout.showEmptyView();
                            stateLayout.setTipText(2, R.string.stateLayout_blank);
                            stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                            stateLayout.setUseAnimation(true);
                        }
                    });
                }
            }

        } else {
            // On a network error, the rows and pageSize are left unchanged, and only the error
            // overlay is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            });
        }
    }
}
