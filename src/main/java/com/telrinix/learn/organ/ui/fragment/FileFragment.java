/*
 * Shows a record screen: a list of file entries plus two credit summary lines, each with a
 * progress bar capped at 100, all filled from one JSON response. loadData asks the presenter for
 * the record URL, and the presenter answers through setData. setData parses the body into a
 * FileBean and posts every view change to the UI thread. A load starts when the page becomes
 * visible, on pull-to-refresh, and from the state layout's retry button. fileList is shared with
 * the adapter, so it is only cleared and refilled in place.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FileAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.FileBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文 件 名:FileFragment
 * 简 述:
 * 档案信息
 * </p>
 */
public class FileFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {

    /**
     * initView looks these views up, and both initData and setData use them, so initView must run
     * before either of those methods.
     */
    private ListView fileListView;
    private TextView networkText, yearText;
    private StateLayout stateLayout;
    private RefreshLayout refreshLayout;
    private FileAdapter adapter;
    /**
     * Holds the last parsed response. The UI runnable in setData reads its data block when that
     * runnable runs.
     */
    private FileBean fileBean;
    /**
     * initData hands this same list to FileAdapter. setData clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private List<FileBean.DataEntity.ListEntity> fileList = new ArrayList<>();
    private ProgressBar requireProgressBar,allRequireProgressBar;
    private static QMUITipDialog loadingDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible sends a request, and hiding the page does nothing. A new
        // request goes out each time the page becomes visible, even when data is already shown.
        if (isVisibleToUser){
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Depends on fileListView having been found in initView. fileList is handed over here and
        // later refilled in place by setData.
        adapter = new FileAdapter(getActivity(),fileList);
        fileListView.setAdapter(adapter);

        initRefresh();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes on a 2000 ms timer rather than when setData runs, so it can
                // close before or after the response arrives.
                refreshLayout.finishRefresh(2000);
                loadData();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
    }

    @Override
    protected void initView(View view) {
        requireProgressBar = view.findViewById(R.id.progressbar2);
        allRequireProgressBar = view.findViewById(R.id.progressbar3);
        fileListView = view.findViewById(R.id.file_listview);
        networkText = view.findViewById(R.id.file_wangluo);
        yearText = view.findViewById(R.id.file_niandu);
        stateLayout = view.findViewById(R.id.file_state_fragment);
        refreshLayout = view.findViewById(R.id.file_srl);

        // Retry from the empty or error view reissues the same request. loginClick is empty, so
        // that button does nothing on this screen.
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
        // The URL is rebuilt from the current activity on every call. The result arrives later
        // through setData, and nothing here shows a loading state.
        String showRecordUrl = ApiUrlConfig.getShowRecordUrl(getActivity());
        mPresenter.loadData(showRecordUrl);
    }

    @Override
    public void setData(String data) {
        // The literal "no" marks a failed request and leads to the network-error tip in the else
        // branch. Any other string is parsed as JSON.
        if (!data.equals("no")){
            AppLog.infoByTag("TAG","file+++"+data);
            // Parsing runs on the calling thread; only the view updates below are posted to the UI
            // thread.
            fileBean = GsonHelper.getInstance().fromJson(data, FileBean.class);
            // A null bean or success false leaves the screen as it was, with no tip and no change
            // to the list.
            if (fileBean != null){
                if (fileBean.isSuccess()){
                    final List<FileBean.DataEntity.ListEntity> files = fileBean.getData().getList();
                    // A null or empty list shows the blank tip. The credit lines and bars are
                    // updated only when at least one file exists.
                    if (files != null && files.size() > 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();
                                fileList.clear();
                                fileList.addAll(files);
                                adapter.notifyDataSetChanged();

                                FileBean.DataEntity fileData = fileBean.getData();
                                // Each credit is shown to one decimal. Math.round(c*10.0) gives a
                                // long, and dividing by 10f turns it back into a float, so 3.46
                                // becomes 35 and then 3.5. A whole 4 prints as 4.0.
                                networkText.setText(fileData.getOntruerequie().getOnStudyRequire()+"("
                                        +Math.round(fileData.getOntruerequie().getOnStudyCredit()*10.0)/10f+")"
                                        +fileData.getOntruerequie().getOnRequire()+"("
                                        +Math.round(fileData.getOntruerequie().getOnCredit()*10.0)/10f+")");
                                requireProgressBar.setMax(100);
                                // The length is treated as a percentage on a bar whose max is 100:
                                // a value of 130 is capped to 100, and 45 shows as 45.
                                if (fileData.getOntruerequie().getOnRequireLength() > 100){
                                    requireProgressBar.setProgress(100);
                                }else{
                                    requireProgressBar.setProgress(fileData.getOntruerequie().getOnRequireLength());
                                }

                                Log.e("TAG", fileData.getOntruerequie().getOnStudyRequire() + "---" +fileData.getOntruerequie().getOnStudyCredit()
                                        +"---"+fileData.getOntruerequie().getOnRequireLength());
                                // Rounded to one decimal as above, so a yearly credit of 7.8
                                // shows as 7.8.
                                yearText.setText(fileData.getAlltruerequie().getAllStudyRequire()+"("
                                        +Math.round(Double.valueOf(fileData.getAlltruerequie().getAllStudyCredit())*10.0)/10f+")"
                                        +fileData.getAlltruerequie().getAllRequire()+"("
                                        +Math.round(fileData.getAlltruerequie().getAllCredit()*10.0)/10f+")");
                                allRequireProgressBar.setMax(100);
                                // Applies the same cap as the first bar, here to the yearly
                                // length.
                                if (fileData.getAlltruerequie().getAllRequireLength() > 100){
                                    allRequireProgressBar.setProgress(100);
                                }else{
                                    allRequireProgressBar.setProgress(fileData.getAlltruerequie().getAllRequireLength());
                                }
                            }
                        });
                    }else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showEmptyView();
                                stateLayout.setTipText(2,R.string.stateLayout_blank);
                                stateLayout.setTipImg(2,R.mipmap.common_no_course_two);
                                stateLayout.setUseAnimation(true);
                            }
                        });
                    }
                }
            }
        }else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The network-error case uses the same empty view as the blank case, but with
                    // the no-network text and the error image.
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2,R.string.stateLayout_no);
                    stateLayout.setTipImg(2,R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            });
        }
    }

}
