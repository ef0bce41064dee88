/*
 * Password-reset screen: the user enters a phone number, requests a verification code, types the
 * new password twice and submits. Four boolean flags record whether each field passes its check,
 * and each TextWatcher updates its own flag, enabling the confirm button only when all four are
 * true. Requesting a code sends a GET with the phone number. A successful reply calls
 * startCountdown, which either runs a one-second Timer for the voice-code link or sends a
 * broadcast for the SMS path. Submitting checks the passwords locally, shows the loading state
 * and, one second later, posts the phone, code and password as a form. Replies are parsed in the
 * network callback, and their UI changes go through runOnUiThread.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.BaseEntry;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.TimeButton;
import com.xw.repo.XEditText;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * 重置账号密码
 */
public class UserAccountActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    /**
     * ButterKnife fills these fields through UserAccountActivity_ViewBinding; they are null before
     * binding and are set back to null by unbind.
     */
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title_bottom_view)
    View titleBottomView;
    @BindView(R.id.etPhone)
    XEditText etPhone;
    @BindView(R.id.etVerifyCode)
    XEditText etVerifyCode;
    /**
     * The get-code button is a TimeButton. Its public timer and timerTask fields are read in
     * onClick to see whether it currently holds a countdown.
     */
    @BindView(R.id.tvGetVerifyCode)
    TimeButton timeButton;
    @BindView(R.id.etNewPassword)
    XEditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    XEditText etConfirmPassword;
    @BindView(R.id.tvResetVoiceVerifyCode)
    TextView tvResetVoiceVerifyCode;
    /**
     * setmBtnEnabled gates this button from the watchers, and its loading click listener runs the
     * submit checks.
     */
    @BindView(R.id.Confirm_but)
    LoadingButton btnConfirm;

    /**
     * Time of the last code request that was actually sent. It is shared by both code links, so a
     * tap on either within 2000 ms of it is dropped.
     */
    private long lastClickTime = 0;
    /**
     * Chooses the branch in startCountdown: the get-code tap sets it false and the voice link sets
     * it true.
     */
    boolean isVoiceMode = false;
    boolean isSmsCodeMode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_account;
    }

    @Override
    protected void initView() {
        titleBottomView.setVisibility(View.GONE);  //隐藏title底部view
        // Kept in a field because timerHandler and startVoiceCountdown rebuild the same span from
        // it later.
        voiceCodeText = getString(R.string.voice_verification_code);  //设置文本的一部分颜色
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(voiceCodeText);
        ForegroundColorSpan colorText = new ForegroundColorSpan(AppResources.getColor(R.color.color_primary));
        // Colours the characters from index 11 to the end. setSpan throws if the string resource
        // is shorter than 11 characters, and the same index is repeated where the span is rebuilt.
        spanBuilder.setSpan(colorText, 11, voiceCodeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResetVoiceVerifyCode.setText(spanBuilder);
        initListeners();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads timeButton, so it depends on the views being bound during super.onCreate; before
        // that the field is null.
        timeButton.restoreState(savedInstanceState);
        timeButton.setTextAfter("").setTextBefore("获取").setLength(TimeButton.DEFAULT_LENGTH);
    }

    //监听器
    private void initListeners() {
        timeButton.setOnClickListener(this);
        title1Left.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvResetVoiceVerifyCode.setOnClickListener(this);
        // Checks run in order and stop at the first failure with a toast: fewer than 8 trimmed
        // characters, then CommonUtils.isValidPassword, then equality with the confirmation.
        // Returning null ends the click without showing loading.
        btnConfirm.setOnLoadingClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (etNewPassword.getTextTrimmed().length() < 8) {
                    CommonUtils.showToast(UserAccountActivity.this, "密码长度为8-25位字符");
                    return null;
                }
                if (!CommonUtils.isValidPassword(etNewPassword.getTextTrimmed())) {
                    CommonUtils.showToast(UserAccountActivity.this, "密码长度为8-25位，需同时包含大小写字母、数字");
                    return null;
                }
                if (!etNewPassword.getTextTrimmed().equals(etConfirmPassword.getTextTrimmed())) {
                    CommonUtils.showToast(UserAccountActivity.this, "密码输入不一致，请重新输入");
                    return null;
                }
                // The Handler is created on the click thread, so resetPassword runs there one
                // second later, after the soft keyboard is set to hidden.
                btnConfirm.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        resetPassword();
                    }
                }, 1000);
                return null;
            }
        });
        // The initial flags come from whatever text the fields hold at setup. The button therefore
        // starts enabled only if all four already pass; for example, an 11-character phone number
        // sets isPhoneValid.
        if (!TextUtils.isEmpty(etPhone.getTextTrimmed()) && etPhone.getTextTrimmed().length() == 11) {
            isPhoneValid = true;
        }
        if (!TextUtils.isEmpty(etVerifyCode.getTextTrimmed()) && etVerifyCode.getTextTrimmed().length() == 6) {
            isCodeValid = true;
        }
        if (!TextUtils.isEmpty(etNewPassword.getTextTrimmed()) && etVerifyCode.getTextTrimmed().length() == 6) {
            isPasswordValid = true;
        }
        if (!TextUtils.isEmpty(etConfirmPassword.getTextTrimmed()) && etVerifyCode.getTextTrimmed().length() == 6) {
            isConfirmValid = true;
        }
        if (isPhoneValid && isCodeValid && isPasswordValid && isConfirmValid) {
            btnConfirm.setmBtnEnabled(true);
        } else {
            btnConfirm.setmBtnEnabled(false);
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone watcher also toggles the get-code button. Exactly 11 trimmed
                // characters enables it; for example, 10 or 12 characters disables both it and the
                // confirm button.
                String strPhone = s.toString().trim();
                if (strPhone.length() == 11) {
                    timeButton.setEnabled(true);
                    isPhoneValid = true;
                    // Each watcher re-checks all four flags before enabling confirm, but disables
                    // it at once when its own field fails.
                    if (isPhoneValid && isCodeValid && isPasswordValid && isConfirmValid) {
                        btnConfirm.setmBtnEnabled(true);
                    }
                } else {
                    timeButton.setEnabled(false);
                    isPhoneValid = false;
                    btnConfirm.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is counted on the raw text, untrimmed, so any six characters set the
                // code flag.
                if (s.length() == 6) {
                    isCodeValid = true;
                    if (isPhoneValid && isCodeValid && isPasswordValid && isConfirmValid) {
                        btnConfirm.setmBtnEnabled(true);
                    }
                } else {
                    isCodeValid = false;
                    btnConfirm.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text sets this flag; length, character rules and matching are
                // checked only on submit.
                if (s.length() > 0) {
                    isPasswordValid = true;
                    if (isPhoneValid && isCodeValid && isPasswordValid && isConfirmValid) {
                        btnConfirm.setmBtnEnabled(true);
                    }
                } else {
                    isPasswordValid = false;
                    btnConfirm.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the new password, only emptiness is checked here; equality with the new
                // password is tested on submit.
                if (s.length() > 0) {
                    isConfirmValid = true;
                    if (isPhoneValid && isCodeValid && isPasswordValid && isConfirmValid) {
                        btnConfirm.setmBtnEnabled(true);
                    }
                } else {
                    isConfirmValid = false;
                    btnConfirm.setmBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //重置密码请求
    private void resetPassword() {
        // The values are read when this runs, one second after the submit checks, so any edits
        // made during that delay are what get sent.
        String phone = etPhone.getTextTrimmed();
        String verifyCode = etVerifyCode.getTextTrimmed();
        String newPassword = etNewPassword.getTextTrimmed();
        String url = ApiUrlConfig.getUserRePassUrl(this);
        // The new password goes in the form body, not in the address.
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("captcha", verifyCode);
        form.put("password", newPassword);
        // The callback handles a transport failure, a non-200 status and the parsed JSON reply
        // separately.
        HttpUtils.postFormWithAuth(url, form, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(UserAccountActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 shows the generic failure toast without reading the
                // body.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(UserAccountActivity.this);
                    return;
                }
                final String res = response.body().string();
                // Gson returns null for an empty body; that case is reported as a failure on the
                // UI thread.
                final BaseEntry baseEntry = GsonHelper.getInstance().fromJson(res, BaseEntry.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseEntry == null) {
                            showFailureToast(UserAccountActivity.this);
                            return;
                        }
                        // On success the screen finishes. The server's message is toasted whether
                        // or not the request succeeded.
                        if (baseEntry.isSuccess()) {
                            finish();
                        }
                        CommonUtils.showToast(UserAccountActivity.this, baseEntry.getMessage());
                    }
                });
            }
        });
        btnConfirm.dismissLoading();
    }

    //发送验证码
    private void sendSmsCode() {
        String phone = etPhone.getTextTrimmed();
        // The phone number is appended as the mobile query parameter; onClick validates it with
        // validatePhoneNumber before calling here.
        String url = ApiUrlConfig.getSmsSendUrl(this) + "?mobile=" + phone;  //拼接完整的url地址
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(UserAccountActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(UserAccountActivity.this);
                    return;
                }
                final String res = response.body().string();
                final BaseEntry baseEntry = GsonHelper.getInstance().fromJson(res, BaseEntry.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseEntry == null) {
                            showFailureToast(UserAccountActivity.this);
                            return;
                        }
                        // Only a successful reply starts a countdown; a failed one still shows the
                        // server's message.
                        if (baseEntry.isSuccess()) {
                            startCountdown();
                        }
                        CommonUtils.showToast(UserAccountActivity.this, baseEntry.getMessage());
                    }
                });
            }
        });
    }


    /**
     * These two drive the voice-link countdown; initTimer creates them together and cancelTimer
     * clears them together.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds left on the voice-link countdown, lowered by 1000 on each handler tick; the
     * link is restored once the value drops below zero.
     */
    private long remainingMillis;
    /**
     * Full countdown length, 60 000 ms.
     */
    private long totalCountdown = 60 * 1000L;
    /**
     * In voice mode the countdown starts from timeButton.getTime() when that is positive,
     * otherwise from 60 000.
     */
    private void startCountdown() {
        if (isVoiceMode) {
            long time = timeButton.getTime();
            if (time > 0) {
                remainingMillis = time;
            } else {
                remainingMillis = totalCountdown;
            }
            startVoiceCountdown();
        } else {
            // In SMS mode a positive leftover is extended by 60 000, so 15 000 becomes 75 000. An
            // intent with action "0" is then broadcast.
            if (remainingMillis > 0) {
                remainingMillis += totalCountdown;
            }
            Intent intent = new Intent("0");
            sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts an intent with action "1", then clears the TimeButton's timer if the field is
     * still set.
     */
    private void stopCountdown() {
        Intent intent = new Intent("1");
        sendBroadcast(intent);
        if (timeButton != null) {
            timeButton.clearTimer();
        }
    }


    /**
     * Creates a new Timer and a task that only posts message 1 to timerHandler. The countdown
     * arithmetic and view updates therefore run on the handler's thread, not the timer thread.
     */
    private void  initTimer() {
        Log.e("TAG", "initTimer: ---"+totalCountdown );
        Log.e("TAG", "initTimer: +++"+remainingMillis );
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("TAG", "time----"+remainingMillis / 1000);
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);
            }
        };
    }

    /**
     * The null checks let this run when no countdown exists, as it does from onDestroy. Both
     * references are dropped so that startVoiceCountdown can build new ones.
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                tvResetVoiceVerifyCode.setClickable(true);
                SpannableStringBuilder spanBuilder= new SpannableStringBuilder(voiceCodeText);
                ForegroundColorSpan colorText = new ForegroundColorSpan(AppResources.getColor(R.color.color_primary));
                spanBuilder.setSpan(colorText,11, voiceCodeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvResetVoiceVerifyCode.setText(spanBuilder);

                cancelTimer();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Makes the voice link unclickable and greys the same index-11 span until timerHandler
     * restores it.
     */
    private void startVoiceCountdown() {
        Log.e("TAG", "initVoice:----------- ");
        tvResetVoiceVerifyCode.setClickable(false);
        SpannableStringBuilder spanBuilder= new SpannableStringBuilder(voiceCodeText);
        ForegroundColorSpan colorText = new ForegroundColorSpan(AppResources.getColor(R.color.gray_dd));
        spanBuilder.setSpan(colorText,11, voiceCodeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResetVoiceVerifyCode.setText(spanBuilder);
        // initTimer must run first because schedule uses the timer and task it creates. The first
        // tick fires immediately and the rest follow every 1000 ms.
        initTimer();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.tvGetVerifyCode:
                // A tap within 2000 ms of the last sent request is dropped. lastClickTime changes
                // only after validation passes and the request is sent, so an invalid number can
                // be corrected and retried at once.
                if ((System.currentTimeMillis() - lastClickTime) <= 2000){
                    return;
                }
                // Selects the broadcast branch of startCountdown for a successful reply.
                isVoiceMode = false;
                isSmsCodeMode = true;
                if (!CommonUtils.validatePhoneNumber(this, etPhone.getTextTrimmed(), getString(R.string.fill_in_phone_num), getString(R.string.phone_num_format_error))) {
                    return;
                }
                sendSmsCode();
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.tvResetVoiceVerifyCode:
                if ((System.currentTimeMillis() - lastClickTime) <= 2000){
                    return;
                }
                isVoiceMode = true;
                if(timeButton.timer!=null&&timeButton.timerTask!=null){
                    isSmsCodeMode=false;
                }else {
                    isSmsCodeMode=true;
                }
                if (!CommonUtils.validatePhoneNumber(this, etPhone.getTextTrimmed(), getString(R.string.fill_in_phone_num), getString(R.string.phone_num_format_error))) {
                    return;
                }
                // The voice link sends through the same sendSmsCode call; only isVoiceMode
                // differs, and startCountdown branches on it.
                sendSmsCode();
                lastClickTime = System.currentTimeMillis();
                break;
        }
    }


    /**
     * Starts empty and is filled in initView before any span is built from it.
     */
    String voiceCodeText = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the phone field every time the screen resumes.
        etPhone.requestFocus();
    }

    String displayText = "";

    @Override
    protected void run() {

    }

    /**
     * Per-field results written by the watchers; the confirm button is enabled only while all four
     * are true.
     */
    boolean isPhoneValid = false;
    boolean isCodeValid = false;
    boolean isPasswordValid = false;
    boolean isConfirmValid = false;

    //销毁
    @Override
    protected void onDestroy() {
        // Clears the TimeButton timer, sends the action "1" broadcast through stopCountdown and
        // cancels the voice Timer, so no new ticks are scheduled after the screen is destroyed.
        super.onDestroy();
        timeButton.clearTimer();
        stopCountdown();
        cancelTimer();
    }

    @Override
    public void setData(String msg) {

    }
}
