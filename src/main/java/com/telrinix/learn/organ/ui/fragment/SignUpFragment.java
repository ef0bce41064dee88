/*
 * Shows a sign-up screen with a notice text and two buttons that open the topic training and
 * internet training screens. The notice text is requested through the presenter in loadData, and
 * the reply arrives as a string in setData. setData either shows the parsed notice or shows a
 * toast. Toasts are anchored on a radio group taken from the host activity.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.SignUpFragmentBean;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.signup.TrainingActivity;
import com.telrinix.learn.organ.ui.activity.signup.TrainingIntActivity;
import com.telrinix.learn.organ.utils.CollapsibleTextViewTwo;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.LogUtils;

public class SignUpFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView , View.OnClickListener {

    private TextView mTopicsTv;
    private Button mTopicsBut;
    private TextView mInternetTv;
    private Button mInternetBut;
    private TextView mNoticeTitle;
    private CollapsibleTextViewTwo mNoticeTv;
    private View view;
    private SignUpFragmentBean signUpFragmentBean;
    private String noticeText;
    private String scalar;
    private RadioGroup radioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void initView(View view) {
        // Looked up in the host activity's layout rather than the fragment's own view, so the
        // activity must contain home_radiogroup; it is only used as the toast anchor in setData.
        radioGroup = getActivity().findViewById(R.id.home_radiogroup);
        mNoticeTitle = view.findViewById(R.id.notice_title);
        mNoticeTv = view.findViewById(R.id.notice_tv);
        mTopicsTv = view.findViewById(R.id.topics_tv);
        mTopicsBut = view.findViewById(R.id.topics_but);
        mTopicsBut.setOnClickListener(this);
        mInternetTv = view.findViewById(R.id.internet_tv);
        mInternetBut = view.findViewById(R.id.internet_but);
        mInternetBut.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons share this listener, and the "id" extra tells the opened screen which
        // training type was picked: "0" for topics, "1" for internet.
        switch (v.getId()) {
            case R.id.topics_but://专题培训
                intent = new Intent(getActivity(), TrainingActivity.class);
                intent.putExtra("id","0");
                startActivity(intent);
                break;
            case R.id.internet_but://互联网培训
                intent = new Intent(getActivity(), TrainingIntActivity.class);
                intent.putExtra("id","1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void loadData() {
        // The reply is delivered through setData rather than returned here.
        mPresenter.loadData("http://api.organ.example:8090/rest/sign/Inter");
    }

    @Override
    public void setData(String s) {
        LogUtils.e("TAG","SignUpFragment+++"+s);
        // A reply of exactly "no" is shown as a network timeout, and any other reply is parsed as
        // JSON.
        if (!s.equals("no")){
            signUpFragmentBean = GsonHelper.fromJson(s, SignUpFragmentBean.class);
            if (signUpFragmentBean.isSuccess()){
                scalar = signUpFragmentBean.getData().getArrProject().getScalar();
                LogUtils.e("TAG","scalar+++++"+scalar);
                // The server text carries a literal backslash followed by n, so a scalar of
                // "Rules\nDate" becomes two lines, "Rules" and "Date".
                noticeText = scalar.replace("\\n","\n");
                // setData may run off the main thread, so each view change is posted with
                // runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNoticeTv.setText(noticeText);

                    }
                });
            }else{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed reply shows the server's own message instead of the notice.
                        toastNo(signUpFragmentBean.getMessage(),radioGroup,1500);
                    }
                });
            }
        }else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastNo("网络连接超时",radioGroup,1500);
                }
            });
        }
    }


}
