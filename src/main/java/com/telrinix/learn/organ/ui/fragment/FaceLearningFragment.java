/*
 * Shows a pull-to-refresh list of the user's face-to-face projects. Each row has buttons that open
 * AttendanceActivity, ShiftActivity, LeaveActivity or CourseDetailsIntActivity for that row.
 * loadData asks the presenter for the project list with "0" appended to the URL. setData parses a
 * LearnBean and either replaces learnProjects on the UI thread or shows a tip through
 * showStateTip. The pull gesture and the state layout's retry button both call loadData. initView
 * uses the ButterKnife-bound view fields, so it depends on the binding being made before it runs.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.LearnAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.LearnBean;
import com.telrinix.learn.organ.bean.TrainingIntBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.learn.AttendanceActivity;
import com.telrinix.learn.organ.ui.activity.signup.CourseDetailsIntActivity;
import com.telrinix.learn.organ.ui.activity.signup.LeaveActivity;
import com.telrinix.learn.organ.ui.activity.signup.ShiftActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * 面授学习
 */
public class FaceLearningFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, LearnAdapter.LearnItemClickListener {
    @BindView(R.id.fl_listview)
    ListView flListview;
    @BindView(R.id.fl_srl)
    RefreshLayout flSrl;
    @BindView(R.id.fl_state_fragment)
    StateLayout stateLayout;
    /**
     * Backing list handed to LearnAdapter. It is cleared and refilled in place so the adapter
     * keeps seeing the same object.
     */
    private List<LearnBean.DataEntity.OnArrProjectEntity> learnProjects = new ArrayList<>();
    private LearnAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_face_learning;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        // Built here, not in initData, because it needs the bound list view.
        adapter = new LearnAdapter(getActivity(), learnProjects);
        flListview.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // Retry only reloads. The content view comes back only when setData receives a non-empty
        // array, since that branch calls showContentView.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });
        initRefresh();
    }

    @Override
    public void itemClick(View view) {
        // The tag must be an Integer row index, or this cast throws.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.fl_butt://考勤
                Intent intent = new Intent(getActivity(), AttendanceActivity.class);
                intent.putExtra("Projectid", learnProjects.get(position).getProjectid());
                startActivity(intent);
                break;
            case R.id.fl_shift://调班
                // ShiftActivity and LeaveActivity take a TrainingIntBean row, so a new one is
                // built carrying only the fields copied here. The short name goes into longname.
                TrainingIntBean.DataEntity.ArrProjectEntity shiftProjectEntity = new TrainingIntBean.DataEntity.ArrProjectEntity();
                shiftProjectEntity.setLongname(learnProjects.get(position).getShortname());
                shiftProjectEntity.setProjectid(learnProjects.get(position).getProjectid());

                Intent shiftIntent = new Intent(getActivity(), ShiftActivity.class);
                Bundle shiftBundle = new Bundle();//要传的值+类明
                shiftBundle.putSerializable("arrProjectEntity", shiftProjectEntity);
                shiftIntent.putExtras(shiftBundle);
                // Shift and leave both use request code 10001, so the code alone cannot tell their
                // results apart.
                startActivityForResult(shiftIntent, 10001);
                break;
            case R.id.fl_leave://请假
                TrainingIntBean.DataEntity.ArrProjectEntity leaveProjectEntity = new TrainingIntBean.DataEntity.ArrProjectEntity();
                leaveProjectEntity.setLongname(learnProjects.get(position).getShortname());
                leaveProjectEntity.setProjectid(learnProjects.get(position).getProjectid());
                // Leave also carries the project's start date, which the shift request does not.
                leaveProjectEntity.setStartdate(learnProjects.get(position).getStartdate());
                Intent leaveIntent = new Intent(getActivity(), LeaveActivity.class);
                Bundle leaveBundle = new Bundle();//要传的值+类明
                leaveBundle.putSerializable("arrProjectEntity", leaveProjectEntity);
                leaveIntent.putExtras(leaveBundle);

                startActivityForResult(leaveIntent, 10001);
                break;
            case R.id.fl_view_courses://查看课程
                //查看课程  --查看项目详情
                Intent detailsIntent = new Intent(getActivity(), CourseDetailsIntActivity.class);
                detailsIntent.putExtra("projectId", learnProjects.get(position).getProjectid());
                startActivity(detailsIntent);
                break;


        }
    }

    @Override
    protected void loadData() {
        // "0" is joined to the base URL directly, with no separator added.
        mPresenter.loadData(ApiUrlConfig.getProjectListUrl(getActivity()) + "0");
    }

    @Override
    public void setData(String s) {
        // Parsing runs on the thread that calls setData. Only the view changes are posted, either
        // here or inside showStateTip.
        if (!s.equals("no")) {
            LearnBean learnBean = GsonHelper.getInstance().fromJson(s, LearnBean.class);
            if (learnBean != null) {
                if (learnBean.isSuccess()) {
                    List<LearnBean.DataEntity.OnArrProjectEntity> onArrProject = learnBean.getData().getOnArrProject();

                    // A null bean, or a reply whose success flag is false, leaves the list and the
                    // state layout unchanged.
                    if (onArrProject != null && onArrProject.size() > 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();
                                learnProjects.clear();
                                learnProjects.addAll(onArrProject);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        showStateTip(R.string.stateLayout_blank, R.mipmap.common_no_course_two);

                    }

                }
            }
        } else {//无网络

            showStateTip(R.string.stateLayout_no, R.mipmap.common_load_net_error);
        }
    }

    private void initRefresh() {

        flSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after a fixed 2000 ms delay,
                // independent of when the new data arrives.
                refreshLayout.finishRefresh(2000);
                loadData();

            }
        });
        flSrl.setRefreshHeader(new ClassicsHeader(getActivity()));
    }

    /**
     * tip is the tip text resource and imageId the tip image resource, both for slot 2. They are
     * posted because setData may run off the UI thread.
     */
    private void showStateTip(int tip, int imageId) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateLayout.showEmptyView();
                stateLayout.setTipText(2, tip);
                stateLayout.setTipImg(2, imageId);
                stateLayout.setUseAnimation(true);
            }
        });


    }

}
