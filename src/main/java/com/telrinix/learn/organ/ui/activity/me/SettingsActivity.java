/*
 * Settings screen that finds its title bar, a switch and several menu rows in initView, then
 * routes their taps through one onClick switch. The switch shows the boolean stored under
 * PrefsUtils.switchKey, and every later toggle writes PrefsUtils.enabled or PrefsUtils.flag back
 * under that key. This preference is what carries the switch's state from one visit to the next.
 * The privacy-policy and service-agreement rows open DetailsActivity with an address and a title.
 * The about-us row opens OnActivity.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 设置
 */
public class SettingsActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    private LinearLayout titleLeft;
    private TextView titleCenter;
    private TextView titleRight;

    /**
     * Shows the value stored under PrefsUtils.switchKey; its listener writes each change back to
     * that key.
     */
    private Switch aSwitch;
    private LinearLayout settings_3g4g;
    private QMUITipDialog tipDialog;
    private LinearLayout medata_protocol;
    private LinearLayout medata_aboutus;
    private LinearLayout ll_privacy_policy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {

        this.titleLeft = this.findViewById(R.id.title1_left);
        this.titleLeft.setOnClickListener(this);
        this.titleCenter = this.findViewById(R.id.title1_center);
        this.titleRight = this.findViewById(R.id.title1_right);
        aSwitch = findViewById(R.id.settings_switch);
        settings_3g4g = findViewById(R.id.settings_3g4g);
        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
        medata_protocol = findViewById(R.id.medata_protocol);
        medata_aboutus = findViewById(R.id.medata_aboutus);
        settings_3g4g.setOnClickListener(this);
        medata_aboutus.setOnClickListener(this);
        medata_protocol.setOnClickListener(this);
        ll_privacy_policy.setOnClickListener(this);
        titleCenter.setText("设置");
        titleRight.setVisibility(View.GONE);
        // False is the default, so a missing key behaves like a stored false. In that case the
        // switch is unchecked only if the value equals PrefsUtils.flag; otherwise the layout's
        // initial checked state stays.
        Boolean switchOn = PrefsUtils.getBoolean(PrefsUtils.switchKey, false);
        if (switchOn) {
            aSwitch.setChecked(true);
        } else if (switchOn.equals(PrefsUtils.flag)) {
            aSwitch.setChecked(false);
        }
        // The listener is attached after the initial setChecked call, so restoring the saved state
        // does not write it straight back to preferences.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefsUtils.putBoolean(PrefsUtils.switchKey, PrefsUtils.enabled);
                } else {
                    PrefsUtils.putBoolean(PrefsUtils.switchKey, PrefsUtils.flag);
                }
            }
        });


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void run() {

    }

    @Override
    public void setData(String msg) {

    }

    /**
     * Dispatches by view id; a registered view whose id has no case here, such as settings_3g4g,
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.ll_privacy_policy:
                // Both document rows use the same extra keys, h5url for the page address and title
                // for the heading. They differ only in the ApiUrlConfig URL and the string
                // resource.
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("h5url", ApiUrlConfig.getAgreementUrl());
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
                break;
            case R.id.medata_protocol:
                Intent intent1 = new Intent(this, DetailsActivity.class);
                intent1.putExtra("h5url", ApiUrlConfig.getUserProtocolUrl());
                intent1.putExtra("title", getString(R.string.service_agreement));
                startActivity(intent1);
                break;
            case R.id.medata_aboutus:
                // Opens OnActivity with no extras.
                Intent intent2 = new Intent(this, OnActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
