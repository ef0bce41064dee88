/*
 * Shows one news article by id. run stores the articleid extra, and loadData sends the news URL
 * with that id appended to the presenter, which hands the response string to setData. A successful
 * DetailsBean is rendered in the WebView. If its url field is set, that URL is loaded; if url is
 * null or empty, the content field is rendered as HTML. The literal "no" shows a network-error
 * empty view whose retry button calls loadData again.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.DetailsBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

//新闻详情
public class NewsActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {

    private LinearLayout titleLeftView;
    private TextView titleCenterView;
    private TextView titleRightView;
    private WebView webView;

    private NewsActivity self;
    private StateLayout stateLayout;
    private ViewStub viewStub;


    private String articleId;


    @Override
    protected void initView() {
        titleLeftView = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        webView = findViewById(R.id.news_activity_title);
        titleCenterView.setText("图片详情");
        titleRightView.setVisibility(View.GONE);

        stateLayout = findViewById(R.id.news_state_layout);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The content view is restored before reloading, so the error view does not stay
                // over the WebView while the new response is awaited.
                stateLayout.showContentView();
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });

        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void loadData() {
        // Without an articleid extra no request is sent, and the screen stays as laid out.
        if (articleId != null) {
            // The id is concatenated straight onto getNewsUrl, with no separator added here.
            mPresenter.loadData(ApiUrlConfig.getNewsUrl(this) + articleId);
        }
    }

    @Override
    protected void run() {
        articleId = getIntent().getStringExtra("articleid");
    }

    @Override
    public void setData(String data) {
        AppLog.infoByTag("TAG", "NewsBean+++" + data);
        if (!data.equals("no")){
            // Parsing runs on the calling thread; only the WebView work is posted to the main
            // thread.
            final DetailsBean bean = GsonHelper.getInstance().fromJson(data, DetailsBean.class);
            // A null bean or success false does nothing at all: no error view is shown and the
            // WebView keeps whatever it had.
            if (bean != null && bean.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            webView.removeJavascriptInterface("accessibility");
                            webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            webView.removeJavascriptInterface("accessibilityTraversal");
                        }

                        webView.getSettings().setDefaultTextEncodingName("utf-8");
                        webView.getSettings().setSavePassword(false);


                        String con = bean.getData().getContent();
                        String url = bean.getData().getUrl();
                        // A non-empty url takes priority; content is used only when url is null or
                        // "".
                        if (url != null && !url.isEmpty()){
                            webView.loadUrl(url);
                        }else {
                            // With a null base URL, relative links and resources in the HTML have
                            // no page address to resolve against.
                            webView.loadDataWithBaseURL(null, con, "text/html", "utf-8", null);
                        }

                        // A plain WebViewClient keeps link taps inside this WebView instead of
                        // handing them to another app.
                        webView.setWebViewClient(new WebViewClient());
                    }
                });
            }
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLog.infoByTag("TAG","news-no+++++++");
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            });
        }



    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }
}
