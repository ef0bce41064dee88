/*
 * Shows a sign-up screen with a title bar, a notice link and two training tabs in a ViewPager.
 * loadData asks the presenter for the register URL, and the reply comes back as a string through
 * setData. Unless that string is the "no" marker, it is parsed into a SignUpTagBean. On success,
 * setupTabs runs on the UI thread and builds the pages, with their order set by the type string in
 * the reply.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FragmentTabAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.SignUpTagBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;

public class SignUpActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {


    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    TextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.sign_up_tab)
    XTabLayout signUpTab;
    @BindView(R.id.sign_up_vp)
    ViewPager signUpVp;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder looks up every view in the window's decor view and fails on any missing one,
        // so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The title is set here, while the tabs are only built once setData has a successful
        // reply.
        title1Center.setText("报名");
        //注册点击事件
        title1Left.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
    }

    @Override
    protected void run() {

    }

    @Override
    protected void loadData() {
        // The presenter hands its result back through setData.
        mPresenter.loadData(ApiUrlConfig.getRegisterUrl(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.tv_notice:
                startActivity(new Intent(SignUpActivity.this,RegistrationInstructionsActivity.class));
                break;
        }
    }


    @Override
    public void setData(String data) {
        AppLog.infoByTag("TAG", "SignUpActivity+++" + data);
        // The string "no" marks a failed load, and nothing changes on screen then. A null data
        // would throw here.
        if (!data.equals("no")) {
            //转成实体bean，进行处理
            SignUpTagBean tagBean = GsonHelper.getInstance().fromJson(data, SignUpTagBean.class);
            if (tagBean != null && tagBean.isSuccess()) {
                // The views are changed only on the UI thread, because setData may be called from
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupTabs(tagBean);
                    }
                });
            }
        }
    }

    private void setupTabs(SignUpTagBean tagBean) {

        // This assumes the reply carries data and typeStr. If either is absent, this line throws.
        String arrStr = tagBean.getData().getTypeStr().get_$1();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // If the type string contains 面授, special training is at index 0 and online study at index
        // 1. Otherwise the two are swapped. Titles and fragments are added in the same order, so
        // each tab matches its page.
        if (arrStr.contains("面授")) {
            titles.add(getString(R.string.special_training));
            titles.add(getString(R.string.online_study));
            fragments.add(new TrainingFragment());
            fragments.add(new TrainingFragment2());
        } else {
            titles.add(getString(R.string.online_study));
            titles.add(getString(R.string.special_training));
            fragments.add(new TrainingFragment2());
            fragments.add(new TrainingFragment());
        }
        // The adapter takes the fragment list and the title list by position, so both lists must
        // be the same length.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        signUpVp.setAdapter(adapter);
        signUpTab.setupWithViewPager(signUpVp);

        //设置滑条的颜色
        signUpTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_2472DE));
        signUpTab.setTabMode(XTabLayout.MODE_FIXED);

        // The second tab is selected and then the first, so the first tab ends up selected through
        // a real change of selection.
        signUpTab.getTabAt(1).select();
        signUpTab.getTabAt(0).select();
        //引入内存缓存机制 超过2个页面就会引入内存缓存机制
        signUpVp.setOffscreenPageLimit(fragments.size());
    }

}
