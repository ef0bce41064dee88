/*
 * Hosts three child fragments, OnlineElectiveFragment, TopicLearningFragment and
 * FaceLearningFragment, as pages of a ViewPager linked to an XTabLayout. Titles and fragments are
 * added in the same order, so index i in both lists describes the same tab. loadData and setData
 * have empty bodies, so this fragment fetches nothing itself, and each child loads its own data.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FragmentTabAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {
    @BindView(R.id.learn_tab)
    XTabLayout learnTab;
    @BindView(R.id.learn_vp)
    ViewPager learnVp;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTabs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData has an empty body here, so becoming visible triggers no request.
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    protected void loadData() {
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.autonomous_learning));
        titles.add(getString(R.string.topic_learning));
        titles.add(getString(R.string.face_to_face_learning));

        fragments.add(new OnlineElectiveFragment());
        fragments.add(new TopicLearningFragment());
        fragments.add(new FaceLearningFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        learnVp.setAdapter(tabAdapter);
        learnTab.setupWithViewPager(learnVp);
        learnTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_2472DE));
        learnTab.setTabMode(XTabLayout.MODE_FIXED);

        // With 3 pages the farthest page is 2 away, so a limit of 3 keeps every page alive once
        // created, and no child rebuilds its views on a tab switch.
        learnVp.setOffscreenPageLimit(3);//设置预加载页面的个数

    }

    @Override
    public void setData(String s) {

    }
}
