/*
 * Shows the user's credit record for the current year. run attaches the adapter to fileList,
 * installs pull-to-refresh and starts checkPrecord, a separate request that decides whether the
 * credit-apply button is visible. loadData asks the presenter for the record URL, and the reply
 * arrives in setData as a JSON string or the literal "no". setData parses it into FileBean, which
 * drives two capped progress bars, their hours texts, and either the list or an empty state.
 * Pull-to-refresh and the state layout's retry button both go back through loadData.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FileAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.CheckIsPrecordBean;
import com.telrinix.learn.organ.bean.FileBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//学分档案
public class FileActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    private LinearLayout titleLeftView;
    private TextView titleCenterView;

    private ProgressBar firstProgressBar;
    private ProgressBar secondProgressBar;

    private ListView listView;
    private TextView networkText;
    private TextView yearText;

    private StateLayout stateLayout;
    private RefreshLayout refreshLayout;


    private Button applyButton;//申请学分


    private FileBean fileBean;

    private FileAdapter listAdapter;


    /**
     * Handed to FileAdapter in run and never reassigned afterwards: setData clears and refills
     * this same list in place, then notifies the adapter.
     */
    private List<FileBean.DataEntity.ListEntity> fileList = new ArrayList<>();



    /**
     * 设置刷新
     */
    private void setupRefresh() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is told to finish after 2000 ms whatever the request does, so the
                // refresh indicator does not wait for setData.
                refreshLayout.finishRefresh(2000);
                loadData();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));


    }

    /**
     * 检测是否显示学分申请按钮
     */
    private void checkPrecord(){

        // These callbacks may run off the main thread, which is why the button change is posted
        // through runOnUiThread.
        HttpUtils.doGet(ApiUrlConfig.getCheckIsRecordUrl(this), new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 ends here silently, before the body is read.
                if (response.code()!=HttpURLConnection.HTTP_OK){
                    return;
                }
                String strData = response.body().string();
                CheckIsPrecordBean bean = GsonHelper.getInstance().fromJson(strData, CheckIsPrecordBean.class);
                // An empty or unparsable body gives null and leaves the button as it is.
                if (bean == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bean is read inside the posted Runnable, so it has to stay effectively
                        // final for the anonymous-class capture.
                        CheckIsPrecordBean.DataBean data = bean.getData();
                        if (data == null){
                            return;
                        }
                        CheckIsPrecordBean.DataBean.PrecordBean precord = data.getPrecord();
                        if (precord == null){
                            return;
                        }


                        // Only a desc of exactly "1" shows the button; any other string, such as
                        // "0" or "01", hides it.
                        if (precord.getDesc().equals("1")){
                            applyButton.setVisibility(View.VISIBLE);
                        }else {
                            applyButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        titleLeftView = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        firstProgressBar = findViewById(R.id.progressbar2);
        secondProgressBar = findViewById(R.id.progressbar3);
        listView = findViewById(R.id.file_listview);
        networkText = findViewById(R.id.file_wangluo);
        yearText = findViewById(R.id.file_niandu);
        titleLeftView.setOnClickListener(this);
        titleCenterView.setText("本年度学分档案");
        stateLayout = findViewById(R.id.file_state_fragment);
        refreshLayout = findViewById(R.id.file_srl);
        applyButton = findViewById(R.id.but_credit_apply);
        applyButton.setOnClickListener(this);
        /*
        添加重新加载监听器
         */
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.loadData(ApiUrlConfig.getShowRecordUrl(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.but_credit_apply:
                startActivity(new Intent(this,CreditApplyActivity.class));
                break;
        }
    }

    @Override
    protected void run() {
        // setData calls notifyDataSetChanged on listAdapter, so the adapter has to exist before
        // the first response is applied.
        listAdapter = new FileAdapter(this,fileList);
        listView.setAdapter(listAdapter);

        setupRefresh();
        checkPrecord();

    }

    @Override
    public void setData(final String content) {

        // Parsing and every view update happen inside this Runnable on the main thread, so setData
        // may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The literal "no" marks a failed load and leads to the network-error empty view
                // in the else branch below.
                if (!content.equals("no")) {
                    AppLog.infoByTag("TAG", "file+++" + content);

                    fileBean = GsonHelper.getInstance().fromJson(content, FileBean.class);

                    // A null parse result or a response with success false returns early, leaving
                    // the previous list, bars and texts on screen.
                    if (fileBean == null || !fileBean.isSuccess()) {
                        return;
                    }

                    FileBean.DataEntity.OntruerequieEntity onData = fileBean.getData().getOntruerequie();

                    if (onData != null) {
                        // The lesson_learned_time format string receives getOnRequire and
                        // getOnStudyRequire, in that order.
                        String onlineHoursText = String.format(AppResources.getString(R.string.lesson_learned_time), onData.getOnRequire(), onData.getOnStudyRequire());
                        networkText.setText(onlineHoursText);

                        // The maximum is fixed at 100 and larger values are clamped. For example,
                        // a length of 135 shows a full bar, while 42 shows 42 of 100.
                        firstProgressBar.setMax(100);

                        if (onData.getOnRequireLength() > 100) {
                            firstProgressBar.setProgress(100);
                        } else {
                            firstProgressBar.setProgress(onData.getOnRequireLength());
                        }

                    }

                    FileBean.DataEntity.AlltruerequieEntity allData = fileBean.getData().getAlltruerequie();
                    if (allData != null) {

                        String yearHoursText = String.format(AppResources.getString(R.string.lesson_learned_time), allData.getAllRequire(), allData.getAllStudyRequire());
                        yearText.setText(yearHoursText);

                        // The yearly bar uses the same clamp: an allRequireLength of 250 becomes
                        // 100.
                        secondProgressBar.setMax(100);

                        if (allData.getAllRequireLength() > 100) {
                            secondProgressBar.setProgress(100);
                        } else {
                            secondProgressBar.setProgress(allData.getAllRequireLength());
                        }
                    }

                    List<FileBean.DataEntity.ListEntity> list = fileBean.getData().getList();
                    // A null or empty list switches to the blank-tip empty view and leaves
                    // fileList untouched; only a non-empty list replaces the old rows.
                    if (list != null&&list.size()>0) {
                        stateLayout.showContentView();
                        fileList.clear();
                        fileList.addAll(list);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_blank);
                        stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                        stateLayout.setUseAnimation(true);
                    }
                } else {
                    // The tip text and image here signal a network failure, unlike the blank tip
                    // used above for an empty list.
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            }
        });



    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }


}
