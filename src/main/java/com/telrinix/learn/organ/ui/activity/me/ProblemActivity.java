/*
 * Contact screen: initView finds the title bar and the contact views, sets the title and the phone
 * text shown, and hides the title's right-hand view. Taps go to onClick, where the phone text
 * opens the dialer and the back area closes the screen.
 */
package com.telrinix.learn.organ.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ProblemBean;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;

import java.util.List;

public class ProblemActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    private TextView titleText;//标题
    private TextView titleRightText;//功能
    private LinearLayout titleLeftLayout;//返回
    private TextView callText;//电话
    private ListView problemList;//问题列表
    private TextView mailboxText;//邮箱
    private List<ProblemBean.DataEntity.ListEntity> problems;//问题集合


    @Override
    public void setData(String s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    protected void initView() {
        titleLeftLayout = findViewById(R.id.title1_left);
        titleLeftLayout.setOnClickListener(this);
        titleText = findViewById(R.id.title1_center);
        titleRightText = findViewById(R.id.title1_right);
        titleText.setText("联系我们");
        titleRightText.setVisibility(View.GONE);

        callText = findViewById(R.id.problem_call);
        callText.setOnClickListener(this);
        mailboxText = findViewById(R.id.problem_mailbox);
        callText.setText("(010)55501234转1000");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void run() {

    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through with no action.
        switch (view.getId()){
            case R.id.problem_call:
                // The digits are taken from the smsto: URI's scheme-specific part and put into a
                // tel: URI. ACTION_DIAL only opens the dialer with the number filled in; it places
                // no call.
                Uri uri = Uri.parse("smsto:01055501234");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uri.getSchemeSpecificPart()));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); break;
            case R.id.title1_left:
                finish(); break;
        }

    }
}
