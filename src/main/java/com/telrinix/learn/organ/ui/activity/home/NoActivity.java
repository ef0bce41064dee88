/*
 * Acts as an error screen that re-checks the login status. The layout opens straight into an empty
 * view with a crash tip. Tapping retry shows a loading dialog and asks the presenter for the
 * login-status URL. setData closes the dialog; a successful TextBean opens HomeActivity, while any
 * other parsed result opens LandingActivity, and this activity finishes in both cases.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.TextBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.me.LandingActivity;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

public class NoActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {

    private LinearLayout rootLayout;

    TextView titleRightView,titleCenterView;
    LinearLayout headerLayout;
    private TextBean textBean;
    private StateLayout stateLayout;
    /**
     * Static, so the field is shared by every NoActivity instance.
     */
    private static QMUITipDialog loadingDialog;

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.no_activity);
        stateLayout = findViewById(R.id.no_state_layout);
        stateLayout.showEmptyView();
        stateLayout.setTipText(2, "网站竟然崩溃了，别紧张，刷新试试");
        stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
        stateLayout.setUseAnimation(true);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Each tap builds a new dialog and overwrites the static field, so setData
                // dismisses only the latest one.
                loadingDialog = new QMUITipDialog.Builder(NoActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
                loadingDialog.show();
                mPresenter.loadData(ApiUrlConfig.getLoginStatusUrl(NoActivity.this));
            }

            @Override
            public void loginClick() {

            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void run() {
        String title = getIntent().getStringExtra("title");


    }

    @Override
    public void setData(final String data) {
        // Dismissed before any check, so setData relies on refreshClick having set loadingDialog
        // first.
        loadingDialog.dismiss();

        // The literal "no" only closes the dialog, which leaves the crash tip up for another
        // retry.
        if (!data.equals("no")) {
            textBean = GsonHelper.getInstance().fromJson(data, TextBean.class);
            // An unparsable response calls showFailureToast and keeps this screen open.
            if (textBean == null) {
                showFailureToast(NoActivity.this);
                return;
            }
            // isSuccess picks the destination: true opens HomeActivity and false opens
            // LandingActivity, and this screen finishes either way.
            if (textBean.isSuccess()) {
                startActivity(new Intent(NoActivity.this, HomeActivity.class));
                finish();
            } else {
                startActivity(new Intent(NoActivity.this, LandingActivity.class));
                finish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (titleCenterView!=null){
                            CommonUtils.showToast(NoActivity.this,"登陆已过期,请重新登录");
                        }
                    }
                });
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_no;
    }
}
