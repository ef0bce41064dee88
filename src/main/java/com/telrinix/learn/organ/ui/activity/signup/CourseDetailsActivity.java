/*
 * Shows the course list for one project, fetched once from the server through the presenter and
 * rendered in a ListView. loadData builds the request URL from the intent's project id, and the
 * presenter hands the raw response text back through setData. setData parses it with Gson and
 * either appends the courses to the list shared with the adapter or shows an empty or
 * network-error state on the StateLayout. UI changes from setData are posted with runOnUiThread,
 * and the StateLayout retry button clears the overlay and calls loadData again.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.CourseDetailsAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.CourseDetailsBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {
    private CourseDetailsAdapter adapter;
    private static QMUITipDialog loadingDialog;  //加载框
    private LinearLayout titleLeftLayout; //标题栏左边按钮
    private TextView titleCenterView;   //标题栏中间标题
    private TextView titleRightView;  //标题栏右边按钮
    private ListView courseListView; //listview控件
    private StateLayout stateLayout;
    /**
     * The adapter holds this same list object, so rows appear only after adding to this list and
     * calling notifyDataSetChanged.
     */
    private List<CourseDetailsBean.DataEntity.ArrCourseEntity> courseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }


    @Override
    protected void initView() {
        titleLeftLayout = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        courseListView = findViewById(R.id.course_details_listview);
        stateLayout = findViewById(R.id.course_state_activity);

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
        // The key is lowercase "projectid", and the value is appended to the URL as is, so a
        // missing extra makes the URL end in the text "null".
        String projectId = intent.getStringExtra("projectid");

        mPresenter.loadData(ApiUrlConfig.getCourseListUrl(this)+projectId);
    }


    @Override
    protected void run() {
        // run must have set the adapter before any setData runnable executes, because that
        // runnable calls notifyDataSetChanged on it.
        adapter = new CourseDetailsAdapter(this, courseList);
        courseListView.setAdapter(adapter);

        //重试
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The empty or error overlay is hidden before refetching, and the next setData
                // call decides which view shows.
                stateLayout.showContentView();
                loadData();
            }

            @Override
            public void loginClick() {
            }

        });
    }

    @Override
    public void setData(String data) {
        AppLog.infoByTag("TAG", "CourseDetails+++" + data);

        //"no"表示网络异常，获取不到数据
        if (!data.equals("no")) {
            CourseDetailsBean courseDetailsBean = GsonHelper.getInstance().fromJson(data, CourseDetailsBean.class);
            // A null parse result or a response with success false changes nothing on screen.
            if (courseDetailsBean!=null&&courseDetailsBean.isSuccess()){
                List<CourseDetailsBean.DataEntity.ArrCourseEntity> arrCourse = courseDetailsBean.getData().getArrCourse();
                if (arrCourse!=null && arrCourse.size()>0){
                    //主线程操作
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // New courses are appended to what is already in the list rather than
                            // replacing it.
                            courseList.addAll(arrCourse);
                            adapter.notifyDataSetChanged();//执行适配器刷新
                        }
                    });
                }else {
                    showStateTip(R.string.stateLayout_blank, R.mipmap.common_no_course_two);
                }
            }

        }else {
            showStateTip(R.string.stateLayout_no,R.mipmap.common_load_net_error);
        }
    }

    //根据数据的返回的情况显示不同的状态
    private void showStateTip(int text, int img) {
        // Switches the StateLayout to its empty view with the given text and image resources,
        // posted so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateLayout.showEmptyView();
                stateLayout.setTipText(2,text);
                stateLayout.setTipImg(2,img);
                stateLayout.setUseAnimation(true);
            }
        });
    }
}
