/*
 * Lets the user enter a new password twice and sends it to the change-password endpoint. The done
 * button is enabled only while both fields have text, tracked by two flags that the watchers
 * attached in run() keep current. On tap, the first entry must match the strength pattern and
 * equal the second before the request is sent. setData shows the server's verdict and closes the
 * screen 1.5 seconds after a success. When opened from the login screen with isLanding, loadData
 * first tells the user the current password is too weak.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ModifyBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.NetworkUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe ：修改密码
 */
public class ModifyActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    //标题栏
    private LinearLayout title1_left;
    private TextView title1_center;
    private TextView title1_right;
    //密码输入框
    private EditText modify_pass;
    //确认密码输入框
    private EditText modify_pass2;
    //完成按钮
    private Button modify_but;
    //获取输入框内容
    private String password;
    private String confirmPassword;
    //提示框
    private QMUITipDialog tipDialog;
    //控制按钮
    boolean hasPassword = false;
    boolean hasConfirmPassword = false;

    /**
     * Starts from the fields' trimmed contents, after which the watchers follow raw length.
     * Clearing either field disables the button, and typing into one enables it only if the other
     * flag is already set.
     */
    private void setOnListener() {

        modify_but.setOnClickListener(this);
        if (!TextUtils.isEmpty(modify_pass.getText().toString().trim())) {
            hasPassword = true;
        }
        if (!TextUtils.isEmpty(modify_pass2.getText().toString().trim())) {
            hasConfirmPassword = true;
        }
        if (hasPassword && hasConfirmPassword) {
            modify_but.setEnabled(true);
        } else {
            modify_but.setEnabled(false);
        }
        modify_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasPassword = true;
                    if (hasConfirmPassword) {
                        modify_but.setEnabled(true);
                    }
                } else {
                    hasPassword = false;
                    modify_but.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        modify_pass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasConfirmPassword = true;
                    if (hasPassword) {
                        modify_but.setEnabled(true);
                    }
                } else {
                    hasConfirmPassword = false;
                    modify_but.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void initView() {
        //标题栏
        title1_left = findViewById(R.id.title1_left);
        title1_left.setOnClickListener(this);
        title1_center = findViewById(R.id.title1_center);
        title1_right = findViewById(R.id.title1_right);
        //密码输入框
        modify_pass = findViewById(R.id.modify_pass);
        //确认密码输入框
        modify_pass2 = findViewById(R.id.modify_pass2);
        //完成按钮
        modify_but = findViewById(R.id.modify_but);

        modify_but.setOnClickListener(this);
        title1_center.setText("修改密码");
        title1_right.setVisibility(View.GONE);

    }

    @Override
    protected void loadData() {
        // The login screen sets isLanding when the server reply has issin 1. Here it only adds the
        // explanatory toast.
        boolean isLanding = getIntent().getBooleanExtra("isLanding", false);
        if (isLanding) {
            CommonUtils.showToast(ModifyActivity.this, "您的密码安全等级较低，为了保护您的账号信息安全，请重新设置您的密码。");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.modify_but:
                password = modify_pass.getText().toString();
                confirmPassword = modify_pass2.getText().toString();

                // The lookaheads require at least one lowercase letter, one uppercase letter and
                // one digit, and the body allows any characters, 8 to 16 in total. For example,
                // "Abcdefg1" matches, while "abcdefg1" (no capital) and any 17-character string do
                // not.
                Pattern p = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,16}$");
                Matcher m = p.matcher(password);
                if (m.matches()) {
                    // Checked only after the pattern passes, so a weak password shows the strength
                    // message even when the two entries differ.
                    if (!password.equals(confirmPassword)) {
                        CommonUtils.showToast(ModifyActivity.this, "两次密码输入不一致，请重新输入");
                        return;
                    } else {
                        // Both copies are sent, under newPassword and newPassword2, and they are
                        // equal by this point.
                        HashMap<String, String> param = new HashMap<>();
                        param.put("newPassword", password);
                        param.put("newPassword2", confirmPassword);
                        // The network check happens only after local validation, so invalid input
                        // never reaches it.
                        boolean networkConnected = NetworkUtil.isNetworkConnected(ModifyActivity.this);
                        if (networkConnected) {
                            String url = ApiUrlConfig.getEditPasswordUrl(this);
                            mPresenter.loadData(url, param);
                        } else {
                            CommonUtils.showToast(ModifyActivity.this, "请检查您的网络");
                        }
                    }
                } else {
                    CommonUtils.showToast(ModifyActivity.this, "密码必须同时包含数字、大写字母、小写字母且总位数不少于8位。");
                    return;
                }
                break;
            case R.id.title1_left:
                finish();
                break;
        }
    }

    @Override
    public void setData(String json) {
        // A "no" reply produces no message at all; only a null parse result reaches
        // showFailureToast.
        AppLog.infoByTag("TAG", "修改密码" + json);
        if (!json.equals("no")) {
            final ModifyBean modifyBean = GsonHelper.getGson().fromJson(json, ModifyBean.class);
            if (modifyBean != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (modifyBean.isSuccess()) {
                            tipDialog = new QMUITipDialog.Builder(ModifyActivity.this)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                    .setTipWord(modifyBean.getMessage())
                                    .create();
                            tipDialog.show();
                            // The success tip stays for 1500 ms, after which the delayed task
                            // dismisses it and closes the screen.
                            title1_center.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tipDialog.dismiss();
                                    finish();
                                }
                            }, 1 * 1500);
                        } else {
                            CommonUtils.showToast(ModifyActivity.this, modifyBean.getMessage());
                        }
                    }
                });
            } else {
                showFailureToast(ModifyActivity.this);
            }
        }
    }

    /**
     * Overrides the base-class hook to attach the field watchers and put focus on the first
     * password field.
     */
    @Override
    protected void run() {
        setOnListener();
        modify_pass.requestFocus();
    }
}
