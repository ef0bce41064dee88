/*
 * Shows the registration notice screen: four tip strings from resources, with part of the second
 * tip bolded and darkened, and a notice text fetched through the presenter. setData parses the
 * reply into SignUpFragmentBean and turns the escaped line breaks in the project's scalar text
 * into real ones before showing it. A failed load, an unparsable reply or an unsuccessful one ends
 * in a toast. Fields marked @BindView are injected by ButterKnife.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.SignUpFragmentBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;

import com.telrinix.learn.organ.utils.GsonHelper;

/*******************************************************************
 *
 *
 * @describe    报名须知
 *******************************************************************/
public class RegistrationInstructionsActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    private SignUpFragmentBean signUpBean;

    private String scalar;
    private String notice;
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    @BindView(R.id.title_bottom_view)
    View titleBottomView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private RadioGroup radioGroup;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_Tips1)
    TextView tvTips1;
    @BindView(R.id.tv_Tips2)
    TextView tvTips2;
    @BindView(R.id.tv_Tips3)
    TextView tvTips3;
    @BindView(R.id.tv_Tips4)
    TextView tvTips4;
    private String tips1Text;
    private String tips2Text;

    @Override
    protected void initView() {

        tips1Text = getString(R.string.tips1);


        tvTips1.setText(tips1Text);
        tips2Text = getString(R.string.tips2);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(tips2Text);
        // The span starts at the first match of a fixed marker in tips2 and covers 16 characters,
        // so the text must reach that far past the match or setSpan throws
        // IndexOutOfBoundsException; without a match tvTips2 gets no text at all.
        int startIndex = tips2Text.indexOf("王小明");

        if (startIndex >= 0) {

            // 设置文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            // 加粗
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // 突出显示联系人及其后的电话，共 16 个字符
            spannableString.setSpan(styleSpan, startIndex, startIndex + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets clickable spans in tvTips1 respond to taps.
            tvTips1.setMovementMethod(LinkMovementMethod.getInstance());


            tvTips2.setText(spannableString);

        }


        tvTips3.setText(getString(R.string.tips3));

        tvTips4.setText(getString(R.string.tips4));


        title1Center.setText("报名须知");
        title1Left.setOnClickListener(this::onClick);

    }

    @Override
    protected void loadData() {

        mPresenter.loadData(ApiUrlConfig.getSignInterUrl(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_instructions;
    }

    @Override
    protected void run() {

    }

    /**
     * "no" is the failure marker; any other text is parsed as JSON, and UI work is posted with
     * runOnUiThread.
     */
    @Override
    public void setData(String result) {
//                    页面回调
        if (!result.equals("no")) {
            //  解析数据 json
            signUpBean = GsonHelper.getInstance().fromJson(result, SignUpFragmentBean.class);


            // A reply that parses to null gets the same timeout toast as a failed load.
            if (signUpBean == null) {
                CommonUtils.showToast(this, "网络连接超时");

                return;
            }


            if (signUpBean != null && signUpBean.isSuccess()) {

                scalar = signUpBean.getData().getArrProject().getScalar();
                AppLog.infoByTag("TAG", "scalar+++++" + scalar);

                // Replaces the two-character sequence backslash-n with a real newline, so a notice
                // "A\\nB" shows on two lines.
                notice = scalar.replace("\\n", "\n");

                runOnUiThread(() -> {

                    tvNotice.setText(notice);
                });
            } else {
                //  提示
                runOnUiThread(() -> {
                    // On success false the server's own message is shown as the toast.
                    CommonUtils.showToast(this, signUpBean.getMessage());

                });
            }

        } else {
            runOnUiThread(() -> {
                CommonUtils.showToast(this, "网络连接超时");

            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is routed here; it closes the screen.
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
        }

    }
}
