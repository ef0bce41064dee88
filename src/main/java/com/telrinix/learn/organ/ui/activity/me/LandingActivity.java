/*
 * Shows the account-and-password login screen and sends the credentials through the presenter.
 * initView finds the views, builds the agreement text with two tappable links and a check-box
 * toggle, then wires the login button and the watchers that enable it only while both fields have
 * text. A button tap needs the agreement ticked; it starts the loading state and calls login() one
 * second later, which checks the trimmed fields and posts them as a form. setData handles the
 * reply and, on success, stores the token and name and opens either the password-change screen or
 * the home screen.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.LandingBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.NetworkUtil;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xw.repo.XEditText;

import com.telrinix.learn.organ.utils.GsonHelper;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @describe ：登陆界面
 */
public class LandingActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    //输入框
    private XEditText name_et;
    private XEditText pass_et;
    //登录按钮
    private LoadingButton landing_loading_but;
    //手机登录文本框
    private TextView phone_tv;
    //忘记密码按钮
    private TextView tv_forgot_password;
    //勾选框
    private ImageView ivSecretTips;
    //协议总布局
    private ConstraintLayout clIv;
    //用户名
    private String name;
    //密码
    private String pass;
    private LandingBean landingBean;
    private String url;
    private QMUITipDialog tipDialog;
    //是否同意协议相关信息 默认未同意
    private Boolean isSelected = false;
    /**
     * Set by setOnListener and by the name watcher. Together with hasPassword it decides whether
     * the login button is enabled.
     */
    boolean hasName = false;
    boolean hasPassword = false;
    //密码登录
    public static final int LOGIN_TYPE_PASSWORD = 1;

    //验证码登录
    public static final int LOGIN_TYPE_CODE = 2;

    private void setOnListener() {
        phone_tv.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        findViewById(R.id.title1_right).setOnClickListener(this);

        // Runs on login-button taps. Without the agreement ticked it only shows a reminder toast
        // and never enters the loading state. With it ticked, the loading state starts at once and
        // login() follows after a 1000 ms delay posted to the main thread's queue.
        landing_loading_but.setOnLoadingClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                //判断是否已经阅读协议
                if (isSelected) {
                    landing_loading_but.showLoading();
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    //执行登录
                                    login();
                                }
                            }, 1000);

                } else {
                    CommonUtils.showToast(LandingActivity.this, getString(R.string.remind_user_read_protocol));
                }
                // The callback is typed to return Kotlin Unit, and null is returned from Java in
                // its place.
                return null;
            }
        });
        // Sets the starting enabled state from any text already in the fields. It uses trimmed
        // text, so whitespace alone counts as empty at this point.
        if (!TextUtils.isEmpty(name_et.getTextTrimmed())) {
            hasName = true;
        }
        if (!TextUtils.isEmpty(pass_et.getTextTrimmed())) {
            hasPassword = true;
        }
        if (hasName && hasPassword) {
            landing_loading_but.setmBtnEnabled(true);
        } else {
            landing_loading_but.setmBtnEnabled(false);
        }
        // The watchers track raw length, not trimmed text, so a field holding only spaces enables
        // the button; login() trims again and rejects that case with a toast. Clearing either
        // field disables the button at once, while filling one enables it only when the other flag
        // is already set.
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasName = true;
                    if (hasPassword) {
                        landing_loading_but.setmBtnEnabled(true);
                    }
                } else {
                    hasName = false;
                    landing_loading_but.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasPassword = true;
                    if (hasName) {
                        landing_loading_but.setmBtnEnabled(true);
                    }
                } else {
                    hasPassword = false;
                    landing_loading_but.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The content in bottom
     */
    private void initAgreementText() {
        // Draws the check box in its initial unticked state before any tap can toggle it.
        updateCheckIcon(isSelected, ivSecretTips);
        //隐私协议
        final String text = getString(R.string.landing_bottom_tv);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        //处理点击事件
        final ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LandingActivity.this, DetailsActivity.class);
                intent.putExtra("h5url", ApiUrlConfig.getAgreementUrl());
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
            }

            // Replaces the default link styling without calling super, so this span applies
            // neither underline nor link colour. The colour comes from the ForegroundColorSpan
            // added below.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {//重置部分样式
                ds.setUnderlineText(false);
            }
        };
        //服务协议
        final ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LandingActivity.this, DetailsActivity.class);
                intent.putExtra("h5url", ApiUrlConfig.getUserProtocolUrl());
                intent.putExtra("title", getString(R.string.service_agreement));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {//重置部分样式
                ds.setUnderlineText(false);
            }
        };
        // Finds the bracketed agreement title in the resource text. The +6 end offset covers its
        // six characters, brackets included. If the text lacks the title, indexOf gives -1 and no
        // span is added.
        int agreementIndex = text.indexOf("《服务协议》");
        if (agreementIndex >= 0) {
            spannableString.setSpan(agreementClick, agreementIndex, agreementIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolText.setText(spannableString);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff4d83ef)), agreementIndex, agreementIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan. Without
            // it the spans draw but do not respond.
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        int privacyIndex = text.indexOf("《隐私政策》");
        if (privacyIndex >= 0) {
            spannableString.setSpan(privacyClick, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolText.setText(spannableString);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff4d83ef)), privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Final setText after both spans are added, so the view shows whichever links were found,
        // and plain text when neither title is present.
        protocolText.setText(spannableString);
        // Taps anywhere on the agreement row toggle the flag and redraw the icon. The login button
        // reads the flag at tap time.
        clIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelected = !isSelected;
                updateCheckIcon(isSelected, ivSecretTips);
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Reads trimmed values when the delayed task runs, so edits made during the one-second
        // wait are included.
        name = name_et.getTextTrimmed();
        pass = pass_et.getTextTrimmed();
        //日志中不输出密码
        url = ApiUrlConfig.getLoginUrl(this);
        // Built only for the log line below. The request itself goes to url, with the credentials
        // in the form map.
        String loginUrl = url + "?username=" + Uri.encode(name);
        // The account and password go in the form body, not in the address.
        HashMap<String, String> form = new HashMap<>();
        form.put("username", name);
        form.put("password", pass);
        AppLog.infoByTag("TAG", loginUrl);
        // These empty-field checks run after the loading state has started, so each failure path
        // calls dismissLoading to restore the button.
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(pass)) {
                mPresenter.loadData(url, form);
            } else {
                CommonUtils.showToast(this, "密码不能为空");
                landing_loading_but.dismissLoading();
            }
        } else {
            CommonUtils.showToast(this, "用户名不能为空");
            landing_loading_but.dismissLoading();
        }
    }

    /**
     * 改变复选框 状态
     *
     * @param selected
     * @param imageView
     */
    private void updateCheckIcon(Boolean selected, ImageView imageView) {
        // Boolean is auto-unboxed here, so a null argument would throw. The callers pass the
        // isSelected field, which starts false.
        if (selected) {
            imageView.setImageResource(R.drawable.ic_login_right);
        } else {
            imageView.setImageResource(R.drawable.ic_train_experience_unselect);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_landing;
    }

    /**
     * Views must be found before initAgreementText and setOnListener run, since both use these
     * fields, protocolText included.
     */
    @Override
    protected void initView() {
        //输入框
        name_et = findViewById(R.id.name_et);
        pass_et = findViewById(R.id.pass_et);
        //登录按钮
        landing_loading_but = findViewById(R.id.landing_loading_but);
        //手机登录文本框
        phone_tv = findViewById(R.id.phone_tv);
        //忘记密码按钮
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        //协议框
        protocolText = findViewById(R.id.tv_landing_bottom);

        //勾选框
        ivSecretTips = findViewById(R.id.ivSecretTips);
        //协议总布局
        clIv = findViewById(R.id.clIv);
        initAgreementText();
        setOnListener();


    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.phone_tv) {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        } else if (viewId == R.id.tv_forgot_password) {
            startActivity(new Intent(this, UserAccountActivity.class));
        } else if (viewId == R.id.title1_right) {
            CommonUtils.showToast(this, "跳转注册");
            Intent intent = new Intent(this, RegisteredActivity.class);
            startActivity(intent);
        }
    }

    //协议框
    private TextView protocolText;

    /**
     * Puts focus on the user-name field each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        name_et.requestFocus();
    }

    /**
     * Touches that reach the activity itself hide the soft keyboard when some view has focus. In
     * that case the result of hideSoftInputFromWindow is returned and the default handling is
     * skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 拿到数据
     *
     * @param json
     */
    @Override
    public void setData(final String json) {
        // All reply handling is posted to the main thread. A "no" reply gets the generic failure
        // toast. For a successful parse with issin 1, ModifyActivity opens with isLanding set. Any
        // other success shows the server message, then after one second finishes and opens
        // HomeActivity. A null parse result is reported as a network or server error, depending on
        // connectivity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!json.equals("no")) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    landingBean = GsonHelper.getGson().fromJson(json, LandingBean.class);
                    if (landingBean != null) {
                        if (landingBean.isSuccess()) {
                            if (landingBean.getData().getIssin() == 1) {
                                Intent intent = new Intent(LandingActivity.this, ModifyActivity.class);
                                intent.putExtra("isLanding", true);
                                startActivity(intent);
                            } else {
                                CommonUtils.showToast(LandingActivity.this, landingBean.getMessage());
                                name_et.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        startActivity(new Intent(LandingActivity.this, HomeActivity.class));
                                    }
                                }, 1 * 1000);
                            }
                            // Saved in both success branches, right after navigation is started.
                            // name is the trimmed value read in login().
                            PrefsUtils.putString(PrefsUtils.tokenKey, landingBean.getData().getToken());
                            PrefsUtils.putString(PrefsUtils.nameKey, name);
                        } else {
                            CommonUtils.showToast(LandingActivity.this, landingBean.getMessage());
                        }
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(LandingActivity.this)) {
                            CommonUtils.showToast(LandingActivity.this, "网络请求失败，请检查网络设置");
                        } else {
                            CommonUtils.showToast(LandingActivity.this, "服务器出错");
                        }
                    }
                } else {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    showFailureToast(LandingActivity.this);
                }
            }
        });
        landing_loading_but.dismissLoading();
    }

    @Override
    protected void run() {
    }
}
