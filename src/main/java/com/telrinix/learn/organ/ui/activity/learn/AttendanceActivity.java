/*
 * Shows attendance records for a project in a grid, with a summary line of full-attendance and
 * absence counts. loadData asks the presenter for the attendance URL with the intent's project id.
 * setData parses the returned string and switches the state layout between its content, empty and
 * error views. Parsed records are added to displayedRecords, the list the grid adapter was created
 * with in run(), and each view change is posted to the UI thread.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.AttendanceAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.AttendanceBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤记录
 */
public class AttendanceActivity extends BaseMVPACtivity<TestPresenterImpl,TestModelImpl> implements MvpManager.TestView ,View.OnClickListener {
    private TextView summaryText;
    private GridView gridView;
    private LinearLayout titleLeftLayout;
    private TextView titleCenterView;
    private TextView titleRightView;
    private static QMUITipDialog tipDialog;
    private AttendanceAdapter adapter;
    private StateLayout stateLayout;

    /**
     * Records from the latest parsed reply, kept so the UI-thread runnable can add them.
     */
    private List<AttendanceBean.DataEntity.DataEntit> fetchedRecords;
    /**
     * Data block of the latest reply, read by the runnable for the summary counts.
     */
    private AttendanceBean.DataEntity attendanceData;
    /**
     * List handed to the adapter in run(); it changes only through the addAll in setData.
     */
    private List<AttendanceBean.DataEntity.DataEntit> displayedRecords =new ArrayList<AttendanceBean.DataEntity.DataEntit>();

    @Override
    protected void initView() {
        summaryText = findViewById(R.id.attendance_text);
        gridView = findViewById(R.id.attendance_gridview);
        titleLeftLayout = findViewById(R.id.title1_left);
        titleLeftLayout.setOnClickListener(this);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);

        stateLayout = findViewById(R.id.attendance_state_activity);

        titleRightView.setVisibility(View.GONE);
        titleCenterView.setText("考勤记录");
    }

    @Override
    protected void loadData() {

        // The intent key here is "Projectid" with a capital P. A missing extra leaves projectid
        // null, which string concatenation turns into "null" in the URL.
        String projectid = getIntent().getStringExtra("Projectid");

        mPresenter.loadData(ApiUrlConfig.getAttendanceUrl(this)+projectid);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title1_left:
                finish();
                break;
        }
    }

    @Override
    protected void run() {
        adapter = new AttendanceAdapter(this, displayedRecords);
        gridView.setAdapter(adapter);

        //重新加载
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Retry switches back to the content view before reloading, so the error tip is
                // hidden while the request runs.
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
        AppLog.infoByTag("TAG", "Attendance+++"+data);

        // The literal "no" marks a failed load and leads to the network-error tip below.
        if(!data.equals("no")){
            AttendanceBean attendanceBean = GsonHelper.fromJson(data, AttendanceBean.class);

            // A null or unsuccessful bean shows the same error tip as a failed request.
            if (attendanceBean == null || !attendanceBean.isSuccess()) {
                // Calling again with "no" reuses the error branch, so a bad bean shows the same
                // tip as a failed request.
                setData("no");
                return;
            }
            attendanceData = attendanceBean.getData();
            fetchedRecords = attendanceBean.getData().getData();

            if (fetchedRecords == null || fetchedRecords.size() <= 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty record list ends on the empty view with the blank tip and
                        // leaves the grid as it was.
                        stateLayout.showContentView();
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_blank);
                        stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                        stateLayout.setUseAnimation(true);
                    }
                });
                return;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The summary labels full attendance and absence with the two counts from
                        // the data block. The new records are added after any already shown, not
                        // in place of them.
                        summaryText.setText("本次课程：全勤" + attendanceData.getCattence() + " 缺勤" + attendanceData.getQattence());
                        displayedRecords.addAll(fetchedRecords);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }else {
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
