/*
 * Runs the app's main screen: a ViewPager holding three fragments (home, learn, me) and a bottom
 * RadioGroup that mirror each other, plus a shared title bar whose text, colours and visibility
 * change with the page, along with the status bar mode. initView looks up the views and styles the
 * title for the first page. run relies on those views to create the fragments, the adapter and
 * both listeners. Page changes and tab checks feed into each other, so a swipe, a tab tap, the
 * study icon or selectLearnTab all route through the same onPageSelected styling.
 */
package com.telrinix.learn.organ.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FragmentListAdapter;
import com.telrinix.learn.organ.base.activity.BaseActivity;
import com.telrinix.learn.organ.ui.fragment.HomeFragment;
import com.telrinix.learn.organ.ui.fragment.LearnFragment;
import com.telrinix.learn.organ.ui.fragment.MeFragment;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout llHome;
    private RelativeLayout rlTitle;
    private LinearLayout title1Left;
    private TextView title1Center;
    private TextView title1Right;
    private ViewPager homeViewPager;
    private RadioButton radioHome;
    private ImageView ivStudy;
    private RadioButton radioLearn;
    private RadioButton radioMe;
    private RadioGroup homeRadioGroup;
    private View homeTitle;
    /**
     * Fragments in page order: index 0 is home, 1 is learn and 2 is me. onPageSelected,
     * onCheckedChanged and the study icon all depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast, in milliseconds since the epoch. It
     * starts at 0, so the first press always counts as the first of a pair.
     */
    private long lastBackPressTime;

    @Override
    protected void initView() {
        llHome = findViewById(R.id.ll_home);
        rlTitle = findViewById(R.id.rl_title);
        title1Left = findViewById(R.id.title1_left);
        title1Center = findViewById(R.id.title1_center);
        title1Right = findViewById(R.id.title1_right);
        homeViewPager = findViewById(R.id.home_viewPager);
        radioHome = findViewById(R.id.radiogroup_home);
        ivStudy = findViewById(R.id.iv_study);
        radioLearn = findViewById(R.id.radiogroup_learn);
        radioMe = findViewById(R.id.radiogroup_me);
        homeRadioGroup = findViewById(R.id.home_radiogroup);
        homeTitle = findViewById(R.id.home_title);

        title1Right.setOnClickListener(this);
        ivStudy.setOnClickListener(this);


        title1Center.setText("首页");
        //设置文字颜色
        title1Center.setTextColor(getResources().getColor(R.color.white));
        rlTitle.setBackgroundColor(getResources().getColor(R.color.main_color_tone));

        // This check runs before run registers the checked-change listener, so it only marks the
        // home tab and does not move the pager.
        homeRadioGroup.check(R.id.radiogroup_home);

        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate their views.
        homeViewPager.setOffscreenPageLimit(3);

    }

    /**
     * 切换到学习页并选中学习标签
     */
    public void selectLearnTab() {
        // Once run has added the listener, checking the learn tab moves the pager to page 1, and
        // that page's onPageSelected also restyles the title bar.
        homeRadioGroup.check(R.id.radiogroup_learn);
        title1Center.setText(getResources().getString(R.string.project_learning));
    }

    /**
     * 考试暂不可用提示
     */
    public void showExamUnavailable() {
        CommonUtils.showToast(this, getString(R.string.exam_popup));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    public void onBackPressed() {
        //连续按两次返回键就退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            CommonUtils.showToast(this, getResources().getString(R.string.msg_exit_app));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finishAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_study:
                // Only moves the pager; onPageSelected then checks the learn tab and restyles the
                // bars.
                homeViewPager.setCurrentItem(1);
                break;
        }
    }

    public void refresh() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The learn page's white title bar keeps the light mode that its page change set.
        if (homeViewPager.getCurrentItem() == 1) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }


    @Override
    protected void run() {
        title1Left.setVisibility(View.GONE);
        fragments.add(new HomeFragment());
        fragments.add(new LearnFragment());
        fragments.add(new MeFragment());
        // The adapter receives this list, so page indexes follow the order in which the fragments
        // are added above.
        homeViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case checks the matching tab. RadioGroup.check does nothing for an id that
                // is already checked, and setCurrentItem on the current page does not select it
                // again, so this listener and the checked-change listener don't call each other
                // endlessly.
                switch (position) {
                    case 0:
                        homeRadioGroup.check(R.id.radiogroup_home);
                        title1Center.setText(getResources().getString( R.string.home_page));
                        //设置文字颜色
                        title1Center.setTextColor(getResources().getColor(R.color.white));
                        rlTitle.setBackgroundColor(getResources().getColor(R.color.main_color_tone));
                        llHome.setBackgroundColor(getResources().getColor(R.color.main_color_tone));
                        homeTitle.setVisibility(View.VISIBLE);
                        QMUIStatusBarHelper.setStatusBarDarkMode(HomeActivity.this);
                        break;
                    case 1:
                        homeRadioGroup.check(R.id.radiogroup_learn);
                        title1Center.setText(getResources().getString(R.string.project_learning));
                        //设置文字颜色
                        title1Center.setTextColor(getResources().getColor(R.color.black_primary));
                        rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        llHome.setBackgroundColor(getResources().getColor(R.color.white));
                        homeTitle.setVisibility(View.VISIBLE);
                        QMUIStatusBarHelper.setStatusBarLightMode(HomeActivity.this);
                        break;
                    case 2:
                        homeRadioGroup.check(R.id.radiogroup_me);
                        // The me page hides the shared title, so its text and colours are left as
                        // they were; returning to page 0 or 1 sets them again.
                        homeTitle.setVisibility( View.GONE);
                        QMUIStatusBarHelper.setStatusBarDarkMode(HomeActivity.this);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        homeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab id to its page index in fragments; an id not listed here leaves
                // the pager where it is.
                switch (checkedId) {
                    case R.id.radiogroup_home:
                        homeViewPager.setCurrentItem(0);
                        break;
                    case R.id.radiogroup_learn:
                        homeViewPager.setCurrentItem(1);
                        break;
                    case R.id.radiogroup_me:
                        homeViewPager.setCurrentItem(2);
                        break;
                }
            }
        });
    }
}
