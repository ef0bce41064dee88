/*
 * Opens an online exam page in a WebView. run reads the uid extra and configures the WebView for a
 * JavaScript page with zoom, DOM storage, and file and content access. It then loads the survey
 * URL with uid appended. Navigation stays inside the WebView, certificate errors cancel the load,
 * and a progress bar follows loading until it completes. The presenter hooks loadData and setData
 * are empty, so no server data passes through this screen.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;

public class OnlineExamActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    private LinearLayout titleLeftView;
    private TextView titleCenterView;
    private TextView titleRightView;
    private WebView webView;


    private ProgressBar progressBar;//网页加载进度条



    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.html5_currency_progressbar_id);
        titleLeftView = findViewById(R.id.title1_left);
        titleLeftView.setOnClickListener(this);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);

        titleCenterView.setText("在线考试");
        titleRightView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void run() {
        // A missing extra makes uid null, and the string concatenation below then appends the four
        // characters "null" to the URL.
        String uid = getIntent().getStringExtra("uid");

        // The same three interface names as in DetailsActivity are removed, again only above
        // KITKAT (19).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持js调用window.open打开网页
        webSettings.setUseWideViewPort(true);  //设置此属性即将界面设置为宽屏
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSavePassword(false);//禁止保存密码

        // Built-in zoom is on but its on-screen buttons are hidden, which leaves pinch zoom as the
        // only control.
        webSettings.setDisplayZoomControls(false);//去除WebView内置缩放条
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true);//设置访问本地文件
        webSettings.setBuiltInZoomControls(true);//设置支持同比例缩放
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);//是否缩放到适合大小的屏幕
        webSettings.setDomStorageEnabled(true);//是否使用DOM存储（true为开启，false为关闭），默认为false
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAppCacheEnabled(false);//是否使用缓存（true为开启，false为关闭），默认为false
        // A hardware layer has the WebView rendered through the GPU.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The page is left unloaded, and the user gets no message about the certificate.
                handler.cancel();// 证书无效时停止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation never
                // leaves this screen.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; a smaller value such as 35 only updates the progress.
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });



        // The load starts last, after both clients are set, so even the first page gets the SSL
        // and progress handling.
        webView.loadUrl(ApiUrlConfig.getSurveyUrl() + uid);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_exam;
    }


    @Override
    public void setData(String data) {

    }
}
