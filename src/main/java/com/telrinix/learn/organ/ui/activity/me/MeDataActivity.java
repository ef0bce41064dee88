/*
 * Shows the signed-in user's profile. loadData requests the user-info endpoint through the
 * presenter when the network is connected, and shows a toast otherwise. setData parses the reply,
 * stores the user data via CommonUtils.saveUserInfo, then fills in the nickname, real name, avatar
 * and mobile number on the main thread. A "no" reply, a null parse result or success false leaves
 * the screen unchanged.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.MeDataBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.NetworkUtil;

import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * @describe ：个人资料
 */
public class MeDataActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    //用户头像
    private ImageView medata_img;
    //用户名
    private TextView medata_name;
    //真实姓名
    private TextView medata_name2;
    //手机号
    private TextView medata_call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_data;
    }

    private LinearLayout title1_left;
    private TextView title1_center;
    private TextView title1_right;

    /**
     * The title bar's left area acts as back and closes the screen. The right item is hidden
     * because this screen has no action for it.
     */
    @Override
    protected void initView() {
        title1_left = findViewById(R.id.title1_left);
        title1_left.setOnClickListener(this);
        title1_center = findViewById(R.id.title1_center);
        title1_right = findViewById(R.id.title1_right);
        medata_img = findViewById(R.id.medata_img);
        medata_name = findViewById(R.id.medata_name);
        medata_name2 = findViewById(R.id.medata_name2);
        medata_call = findViewById(R.id.medata_call);
        title1_center.setText("个人资料");
        title1_right.setVisibility(View.GONE);

    }

    @Override
    protected void loadData() {
        boolean networkConnected = NetworkUtil.isNetworkConnected(MeDataActivity.this);
        if (networkConnected) {
            String url = ApiUrlConfig.getUserInfoUrl(this);
            mPresenter.loadData(url);
        } else {
            CommonUtils.showToast(MeDataActivity.this, "请检查您的网络");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title1_left) {
            finish();
        }

    }


    @Override
    public void setData(String json) {
        AppLog.infoByTag("TAG", "medata+++" + json);
        // Parsing and saving happen on the calling thread; only the view updates are posted to the
        // main thread.
        if (!json.equals("no")) {
            MeDataBean meDataBean = GsonHelper.getGson().fromJson(json, MeDataBean.class);
            if (meDataBean != null) {
                if (meDataBean.isSuccess()) {
                    CommonUtils.saveUserInfo(this, meDataBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            medata_name.setText(meDataBean.getData().getNickname());
                            medata_name2.setText(meDataBean.getData().getRealname());
                            // The avatar is loaded at 60 by 60 pixels and cropped to a circle. The
                            // default avatar drawable shows until the image loads.
                            RequestOptions options = new RequestOptions().placeholder(R.drawable.touxiang).override(60, 60).circleCrop();
                            Glide.with(MeDataActivity.this).load(meDataBean.getData().getPhoto()).apply(options).into(medata_img);
                            medata_call.setText(meDataBean.getData().getMobile());
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void run() {
    }
}
