/*
 * Phone-number login screen: the user types an 11-character number and a 6-character code, asks
 * for a code by SMS or by voice, then logs in. Text watchers keep isPhoneValid and isCodeValid
 * current, and the login button is enabled only when both hold. Clicks reach sendVerifyCode
 * through onClick or the loading-click listener. sendVerifyCode checks the number, then either
 * requests a code (requestSmsCode, then onSmsSent) or checks the code and logs in
 * (checkCaptchaThenLogin, then requestLogin). The voice hint's cooldown is a Timer whose ticks
 * reach the main thread through handler and count down remainingMillis, which onSmsSent also sets.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.telrinix.learn.organ.utils.GsonHelper;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.BaseEntry;
import com.telrinix.learn.organ.bean.LandingBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.TimeButton;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xw.repo.XEditText;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PhoneLoginActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    @BindView(R.id.celephone_edit)
    XEditText mAccount;
    @BindView(R.id.Verificationcode_edit)
    XEditText mCode;
    @BindView(R.id.sendbutton)
    TimeButton timeButton;
    @BindView(R.id.voice_textview)
    TextView mVoiceTextview;
    @BindView(R.id.phone_loading_but)
    LoadingButton mBtnLogin;
    @BindView(R.id.password_login_textview)
    TextView tvPasswordlogin;
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title_bottom_view)
    View titleBottomView;
    @BindView(R.id.tv_phone_bottom)
    TextView tvPhoneBottom;
    /**
     * Set by the last accepted code-request click: true for the voice hint, false for the send
     * button. onSmsSent reads it to choose which countdown to run.
     */
    boolean isVoiceMode = false;
    boolean shouldStartCountdown = true;
    /**
     * Shared by both code-request clicks, so an accepted tap on either one blocks both for more
     * than 2000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Set by initListeners and the two text watchers; the login button is enabled only while this
     * and isCodeValid are both true.
     */
    boolean isPhoneValid = false;
    boolean isCodeValid = false;
    /**
     * Filled from resources in initVoiceHint; each colour span on it runs from index 11 to its
     * end, so it must be at least 11 characters long or setSpan throws.
     */
    String voiceHint = "";
    /**
     * Set in checkCaptchaThenLogin before the login request, and written to preferences when the
     * login succeeds.
     */
    String phoneNumber = "";
    /**
     * Seconds; onSmsSent turns it into milliseconds for remainingMillis.
     */
    private long voiceIntervalSeconds = 60 ; // 语音验证码间隔时间
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Decreased by 1000 on each handler tick, and set or extended by onSmsSent.
     */
    private long remainingMillis; // 剩余时间（毫秒）

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick removes 1000. Ticks start at 0 s and repeat every 1 s, so starting from
            // 3000 the values are 2000, 1000, 0 and then -1000, and the hint is made clickable
            // again on the fourth tick.
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                // Makes the hint clickable again in the primary colour, and stops the Timer so no
                // further ticks arrive.
                mVoiceTextview.setClickable(true);

                SpannableStringBuilder hintText = new SpannableStringBuilder(
                        voiceHint);
                hintText.setSpan(new ForegroundColorSpan(AppResources.getColor(R.color.color_primary)), 11, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色
                mVoiceTextview.setText(hintText);
                cancelTimer();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 实现监听事件
     */
    private void initListeners() {

        //把密码框的长按事件屏蔽
        mCode.setLongClickable(false);
        mBtnLogin.setOnClickListener(this);
        // After a 1 s delay the keyboard is hidden and sendVerifyCode runs with loginWithCode
        // true, which takes the login path rather than sending a code.
        mBtnLogin.setOnLoadingClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                mBtnLogin.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
                        sendVerifyCode(mAccount.getTextTrimmed(), true);
                    }
                }, 1000);

                return null;
            }
        });

        // Checks text already present before the watchers are attached, since the watchers fire
        // only on later edits.
        if (!TextUtils.isEmpty(mAccount.getTextTrimmed()) && mAccount.getTextTrimmed().length() == 11) {
            isPhoneValid = true;
        }
        if (!TextUtils.isEmpty(mCode.getTextTrimmed()) && mCode.getTextTrimmed().length() == 6) {
            isCodeValid = true;
        }

        if (isPhoneValid && isCodeValid) {
            mBtnLogin.setmBtnEnabled(true);
        } else {
            mBtnLogin.setmBtnEnabled(false);
        }

        mAccount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The number is trimmed before its length is checked, and the send button is
                // enabled by the same 11-character rule.
                if (s.toString().trim().length() == 11) {
                    timeButton.setEnabled(true);
                    isPhoneValid = true;
                    if (isCodeValid) {
                        mBtnLogin.setmBtnEnabled(true);
                    }
                } else {
                    timeButton.setEnabled(false);
                    isPhoneValid = false;
                    mBtnLogin.setmBtnEnabled(false);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the number, the code is not trimmed here, while the initial check above
                // uses the trimmed text.
                if (s.length() == 6) {
                    isCodeValid = true;
                    if (isPhoneValid) {
                        mBtnLogin.setmBtnEnabled(true);
                    }
                } else {
                    isCodeValid = false;
                    mBtnLogin.setmBtnEnabled(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initVoiceHint() {
        mBtnLogin.setOnClickListener(this);
        mVoiceTextview.setOnClickListener(this);
        voiceHint = getString(R.string.voice_verification_code);
        SpannableStringBuilder hintText = new SpannableStringBuilder(voiceHint);
        hintText.setSpan(new ForegroundColorSpan(AppResources.getColor(R.color.color_primary)), 11, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色
        mVoiceTextview.setText(hintText);
    }


    private void cancelTimer() {
        // Both references are cleared so that initTimer builds a fresh Timer next time; a
        // cancelled java.util.Timer cannot schedule again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    private QMUITipDialog loadingDialog;

    private void requestSmsCode(String phone) {
        // 请求短信验证码接口
        String smsUrl = ApiUrlConfig.getSmsSendUrl(this)+"?mobile="+phone;
        // A transport failure, a non-200 status or a body that parses to null all end in the
        // failure toast. Any parsed reply shows its message, and only a successful one also calls
        // onSmsSent.
        HttpUtils.doGet(smsUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(PhoneLoginActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The body is read on the callback thread; the UI work is handed to
                    // runOnUiThread.
                    String responseStr = response.body().string();
                    final BaseEntry baseEntry = GsonHelper.getInstance().fromJson(responseStr, BaseEntry.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (baseEntry == null) {
                                showFailureToast(PhoneLoginActivity.this);
                                return;
                            }

                            if (baseEntry != null && baseEntry.isSuccess()) {
                                onSmsSent(); // 统一处理成功后的事件
                            }
                            //弹出提示信息
                            CommonUtils.showToast(PhoneLoginActivity.this, baseEntry.getMessage());
                        }
                    });
                } else {
                    showFailureToast(PhoneLoginActivity.this);
                }
            }
        });
    }

    private void onSmsSent() {
        // Voice mode takes the send button's remaining time if it is positive, and otherwise the
        // interval, so 60 s gives 60000. SMS mode only lengthens a countdown that is already
        // running (15000 becomes 75000), then sends the broadcast.
        if (isVoiceMode) {
            // 使用当前按钮剩余时间恢复倒计时
            long remainingTime = timeButton.getTime();
            if (remainingTime > 0) {
                remainingMillis = remainingTime;
            } else {
                remainingMillis = voiceIntervalSeconds * 1000; // 如果按钮时间无效，使用默认值
            }
            startVoiceCountdown();
        } else {
            // 只在短信发送成功时累加时间
            if (remainingMillis > 0) {
                remainingMillis += voiceIntervalSeconds * 1000;
            }
            sendBroadcast(new Intent("0"));
        }
    }

    private void resetSendButton() {
        sendBroadcast(new Intent("1"));
        if (timeButton != null) {
            timeButton.clearTimer();
        }
    }

    private void initTimer() {
        Log.e("TAG", "initTimer: ---" + voiceIntervalSeconds);
        Log.e("TAG", "initTimer: +++" + remainingMillis);
        // Only builds the timer and the task. startVoiceCountdown schedules them, so no tick
        // happens before that call.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("TAG", "time----" + remainingMillis / 1000);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
    }

    private void initAgreementText() {
        String text = getString(R.string.landing_bottom_tv);

        SpannableStringBuilder spStr = new SpannableStringBuilder();
        spStr.append(text);

        // 创建ClickableSpan点击事件监听
        ClickableSpan privacyClick = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, DetailsActivity.class);
                intent.putExtra("h5url", ApiUrlConfig.getAgreementUrl());
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 取消下划线  
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, DetailsActivity.class);
                intent.putExtra("h5url", ApiUrlConfig.getUserProtocolUrl());
                intent.putExtra("title", getString(R.string.service_agreement) );
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 取消下划线  
                ds.setUnderlineText(false);
            }
        };

        // 设置点击事件  

        int agreementIndex = text.indexOf("《服务协议》");
        if (agreementIndex >= 0) {
            // The marker is 6 characters including both brackets, so the span covers agreementIndex
            // to agreementIndex + 6. If the marker is absent, indexOf returns -1 and the span is
            // skipped.
            spStr.setSpan(agreementClick, agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhoneBottom.setText(spStr);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff4d83ef)), agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 开始响应点击事件  
            tvPhoneBottom.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int privacyIndex = text.indexOf("《隐私政策》");
        if (privacyIndex >= 0) {
            spStr.setSpan(privacyClick, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhoneBottom.setText(spStr);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff4d83ef)), privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 开始响应点击事件  
            tvPhoneBottom.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Sets the text once more, so the view gets the builder with every click and colour span,
        // including the colour spans added after the earlier setText calls.
        tvPhoneBottom.setText(spStr);

    }

    private void startVoiceCountdown() {
        Log.e("TAG", "initVoice:----------- ");
        // The hint stays grey and non-clickable until handler sees remainingMillis drop below
        // zero. Starting from 60000, that is the 61st tick, about 60 s after scheduling, because
        // the first tick comes at once.
        mVoiceTextview.setClickable(false);

        SpannableStringBuilder hintText = new SpannableStringBuilder(
                voiceHint);
        hintText.setSpan(new ForegroundColorSpan(AppResources.getColor(R.color.gray_dd)), 11, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色
        mVoiceTextview.setText(hintText);
        initTimer();
        timer.schedule(timerTask, 0, 1000);
    }

    private void checkCaptchaThenLogin(String phone) {
        // 验证验证码
        phoneNumber = phone;
        // The code is read from the field at click time; an empty code stops here with a toast and
        // clears the loading state.
        String captcha = mCode.getTextTrimmed();
        String verifyUrl = ApiUrlConfig.getUserSmsUrl(this) + "?mobile=" + phone + "&captcha=" + captcha;


        if (!TextUtils.isEmpty(captcha)) {
            requestLogin(verifyUrl);

        } else {
            CommonUtils.showToast(this, "验证码不能为空");
            mBtnLogin.dismissLoading();
        }
    }

    private void requestLogin(String verifyUrl) {
        // On success, the phone number and token are stored at once, before the delayed move to
        // the home screen. When getIssin() is 1, the user goes to ModifyActivity with isLanding
        // true, and this screen stays open.
        HttpUtils.doGet(verifyUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(PhoneLoginActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String responseStr = response.body().string();
                    final LandingBean landingBean = GsonHelper.getInstance().fromJson(responseStr, LandingBean.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (landingBean == null) {
                                showFailureToast(PhoneLoginActivity.this);
                                return;
                            }

                            if (landingBean != null && landingBean.isSuccess()) {
                              if (landingBean.getData().getIssin() == 1) {
                                  //跳转到设置页面,设置新密码
                                  Intent intent = new Intent(PhoneLoginActivity.this, ModifyActivity.class);
                                  intent.putExtra("isLanding", true);
                                  startActivity(intent);
                              } else {
                                  CommonUtils.showToast(PhoneLoginActivity.this,  landingBean.getMessage());
                                  // The move to the home screen waits 1000 ms after the toast is
                                  // shown, then finishes this screen before starting HomeActivity.
                                  mAccount.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          //跳转到首页,验证码登录成功，直接跳转到首页
                                          finish();
                                          startActivity(new Intent(PhoneLoginActivity.this, HomeActivity.class));
                                      }
                                  }, 1000);
                              }

                                //存储手机号和token
                                PrefsUtils.putString(PrefsUtils.nameKey, phoneNumber);
                                PrefsUtils.putString(PrefsUtils.tokenKey, landingBean.getData().getToken());

                            } else {

                                //弹出提示信息
                                CommonUtils.showToast(PhoneLoginActivity.this, landingBean.getMessage());
                            }
                        }
                    });
                } else {
                    showFailureToast(PhoneLoginActivity.this);
                }
            }
        });
        mBtnLogin.dismissLoading();
    }

    @Override
    public void setData(String s) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initView() {
        titleBottomView.setVisibility(View.GONE);
        title1Left.setOnClickListener(this);
        tvPasswordlogin.setOnClickListener(this);
        initAgreementText();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void run() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendbutton:
                // Accepted only if more than 2000 ms have passed since the last accepted tap on
                // either code button. A tap at 1500 ms is ignored and one at 2100 ms goes through;
                // exactly 2000 ms is still ignored.
                if (System.currentTimeMillis() - lastClickTime > 2000) {//防止重复点击
                    isVoiceMode = false;
                    shouldStartCountdown = true;
                    Log.e("TAG", "onClick: -----------------");
                    sendVerifyCode(mAccount.getTextTrimmed(), false);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.voice_textview:
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    // shouldStartCountdown records whether the send button's own countdown is
                    // idle, judged by its timer and timerTask both being null.
                    isVoiceMode = true;
                    // 检查按钮倒计时是否正在运行
                    if (timeButton.timer == null || timeButton.timerTask == null) {
                        shouldStartCountdown = true;
                    } else {
                        shouldStartCountdown = false;
                    }
                    sendVerifyCode(mAccount.getTextTrimmed(), false);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.title1_left:
                finish();
                break;
            // Both the back area and the password-login link simply close this screen.
            case R.id.password_login_textview:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // timeButton is used right after super.onCreate, so it must already be bound. restoreState
        // receives the saved bundle, which is null on a first launch.
        timeButton.restoreState(savedInstanceState);  //时间按钮的控制
        // 改变默认的倒计时文字
        timeButton.setTextAfter("").setTextBefore("获取").setLength(TimeButton.DEFAULT_LENGTH);
        timeButton.setOnClickListener(this);
        initVoiceHint();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeButton.clearTimer();
        // 发送广播,修改按钮状态
        resetSendButton();
        // Stopping the voice Timer here keeps it from posting messages to handler after the screen
        // is gone.
        cancelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAccount.requestFocus();
    }

    public void sendVerifyCode(String account, boolean loginWithCode) {
        // A null or empty number, or one rejected by isPhoneNumber, shows a toast and sends no
        // request. loginWithCode true logs in with the entered code; false requests an SMS code.
        if (account == null || "".equals(account)) {
            CommonUtils.showToast(this, "手机号不能为空");
            mBtnLogin.dismissLoading();
            return;
        } else if (!CommonUtils.isPhoneNumber(account)) {
            CommonUtils.showToast(this, "手机号格式不正确");
            mBtnLogin.dismissLoading();
            return;
        }
        // 发送验证码或验证码登录
        if (!loginWithCode) {
            requestSmsCode(account);
        } else {
            checkCaptchaThenLogin(account);
        }
    }

}
