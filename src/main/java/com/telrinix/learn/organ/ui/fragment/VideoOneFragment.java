/*
 * Shows a program's web page in a WebView. loadData reads the "programid" extra from the host
 * activity's intent, appends it to the program URL and passes that URL to the presenter. setData
 * parses the JSON response and, on success, loads its h5url on the UI thread.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.VideoOneBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;

import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * 视频播放详情界面
 */

public class VideoOneFragment extends BaseMVPFragment<TestPresenterImpl,TestModelImpl> implements MvpManager.TestView {

    private TextView titleView;
    private TextView subtitleView;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_one;
    }

    @Override
    protected void initView(View view) {

        webView = view.findViewById(R.id.video_course);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        //请求网络
        Intent intent = getActivity().getIntent();
        String programid = intent.getStringExtra("programid");
        // The id is concatenated onto the base URL as is, so a missing extra produces a URL ending
        // in "null".
        mPresenter.loadData(ApiUrlConfig.getProgramUrl(getActivity())+programid);
    }

    @Override
    public void setData(String result) {
        AppLog.infoByTag("TAG","VideoOne+++"+result);
        // The literal "no" marks a failed request and is ignored; result must not be null, since
        // equals is called on it.
        if (!result.equals("no")){
            VideoOneBean videoOneBean= GsonHelper.getInstance().fromJson(result, VideoOneBean.class);
            if(videoOneBean != null && videoOneBean.isSuccess()){
                // The WebView may only be touched on the main thread, so loading is posted through
                // runOnUiThread in case setData runs on another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url  = videoOneBean.getData().getH5url();

                        webView.loadUrl(url);
                    }
                });

            }
        }
    }

}
