/*
 * Lists learning projects and opens either their course details or a learning screen from buttons
 * on each row. loadData requests the project list. setData parses a LearnBean, refills projectList
 * in place and posts the view changes to the UI thread. Row clicks come back through itemClick,
 * which reads the row position from the clicked view's tag and looks it up in projectList.
 * Pull-to-refresh and the state layout's retry both call loadData again.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.LearnAdapter2;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.LearnBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.learn.ToLearnActivity;
import com.telrinix.learn.organ.ui.activity.signup.CourseDetailsIntActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文 件 名:TopicLearningFragment
 * 简 述:
 * 主题学习
 * </p>
 */
public class TopicLearningFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView, LearnAdapter2.LearnItemClickListener{
    /**
     * TopicLearningFragment_ViewBinding binds these from tl_state_fragment, tl_srl and
     * tl_listview. initView uses all three, so the binding must happen first.
     */
    @BindView(R.id.tl_state_fragment)
    StateLayout stateLayout;
    @BindView(R.id.tl_srl)
    RefreshLayout tlSrl;
    @BindView(R.id.tl_listview)
    ListView tlListview;

    private LearnAdapter2 adapter;
    /**
     * Shared with LearnAdapter2 and used by itemClick's lookups. Because it is only cleared and
     * refilled, a row position refers to the same entry in both.
     */
    private List<LearnBean.DataEntity.OnArrProjectEntity> projectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_learning;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        adapter = new LearnAdapter2(getActivity(), projectList);
        tlListview.setAdapter(adapter);
        // Both row buttons report back to this fragment through itemClick.
        adapter.setItemClickListener(this);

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

    private void initRefresh() {
        tlSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed 2000 ms, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
                loadData();
            }
        });

        tlSrl.setRefreshHeader(new ClassicsHeader(getActivity()));
    }

    private void showStateTip(final int tip, final int imageId){
        // Posted to the UI thread like the rest of setData's view work, so callers do not need to
        // be on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateLayout.showEmptyView();
                stateLayout.setTipText(2,tip);
                stateLayout.setTipImg(2,imageId);
                stateLayout.setUseAnimation(true);
            }
        });
    }
    @Override
    public void itemClick(View v) {

        // The clicked view's tag must hold an Integer row position. A missing tag or a tag of
        // another type makes this cast fail.
        int currentPosition = (int) v.getTag();

        // Only the two button ids act; any other id does nothing.
        switch(v.getId()){
            case R.id.tl_view_courses:

                Intent toCourseDetails = new Intent(getActivity(), CourseDetailsIntActivity.class);
                // The tapped row's project id is the only extra that CourseDetailsIntActivity
                // receives.
                toCourseDetails.putExtra("projectId",projectList.get(currentPosition).getProjectid());
                startActivity(toCourseDetails);

                break;
            case R.id.tl_butt:
                // The learning screen gets the row's short name as its title, plus the same
                // project id.
                Intent toLearn = new Intent(getActivity(), ToLearnActivity.class);
                toLearn.putExtra("Title",projectList.get(currentPosition).getShortname());
                toLearn.putExtra("projectId",projectList.get(currentPosition).getProjectid());
                startActivity(toLearn);
                break;
        }
    }

    @Override
    protected void loadData() {
        // The literal "1" is appended to the configured URL with no separator.
        String url = ApiUrlConfig.getProjectListUrl(getActivity())+ "1";
        mPresenter.loadData(url);
    }

    @Override
    public void setData(String data) {
        if (!data.equals("no")){
            LearnBean learnBean = GsonHelper.getInstance().fromJson(data, LearnBean.class);
            // A null bean or success false changes nothing on screen, and no tip is shown.
            if (learnBean != null){
                if (learnBean.isSuccess()){
                    final List<LearnBean.DataEntity.OnArrProjectEntity> projectEntities
                            = learnBean.getData().getOnArrProject();
                    // A null or empty project list shows the blank tip. Content is shown only when
                    // at least one project exists.
                    if (projectEntities != null && projectEntities.size() > 0){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();
                                projectList.clear();
                                projectList.addAll(projectEntities);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        showStateTip(R.string.stateLayout_blank,R.mipmap.common_no_course_two);
                    }
                }
            }
        }else {
            showStateTip(R.string.stateLayout_no,R.mipmap.common_load_net_error);
        }
    }
}
