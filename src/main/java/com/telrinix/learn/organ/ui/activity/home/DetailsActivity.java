/*
 * Shows a detail page. run reads the id, h5url and title extras from the launching Intent and sets
 * the title text. It then loads the URL in a WebView with JavaScript, file access and password
 * saving turned off. Link taps inside the page never navigate the WebView: archive and document
 * links pop a single-button confirm dialog, and every other link opens AnnexActivity. onDestroy
 * wipes cookies and detaches the WebView clients. The presenter hooks loadData and setData are
 * empty, so no server data flows through this screen.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.sushanqiang.statelayout.StateLayout;

//详情页面
public class DetailsActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    private LinearLayout titleLeftView;
    private TextView titleCenterView;
    private TextView titleRightView;
    private WebView webView;

    private StateLayout stateLayout;


    /**
     * Built lazily by showConfirmDialog and then reused for the rest of the activity's life.
     */
    private Dialog confirmDialog;

    private String h5Url;//详情地址
    private String title;//标题
    private String detailId;



    /**
     * Only the first call's title and content reach the dialog; later calls show the existing
     * instance unchanged, whatever they pass. Its confirm button just dismisses it, and cancel
     * does nothing.
     */
    private void showConfirmDialog(String title, String content) {
        if (confirmDialog == null) {
            confirmDialog = new MyConfirmDialog(this, MyConfirmDialog.TYPE_SINGLE, title, content, new MyConfirmDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        confirmDialog.show();
    }



    @Override
    protected void initView() {
        titleLeftView = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        webView = findViewById(R.id.reuse_list_text);
        titleLeftView.setOnClickListener(this);
        titleRightView.setVisibility(View.GONE);
        stateLayout = findViewById(R.id.details_state_activity);
    }

    @Override
    public void onClick(View v) {
        // The back area in the title bar is the only view given this listener here, so it is the
        // one case handled.
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must stay ahead of the sync. CookieManager is app-wide, so removeAllCookie clears
        // cookies for every WebView in the app, not just this page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Dropping both clients stops page callbacks into the finishing activity. clearCache(true)
        // also deletes the cached files on disk.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
    }

    @Override
    protected void run() {

        Intent intent = getIntent();
        detailId = intent.getStringExtra("id");
        h5Url = intent.getStringExtra("h5url");
        title = intent.getStringExtra("title");
        AppLog.infoByTag("TAG", "h5url+++"+h5Url);
        titleCenterView.setText(title);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);//禁止访问文件
        webView.getSettings().setJavaScriptEnabled(false);//关闭JavaScript

        webView.setWebChromeClient(new WebChromeClient());
        // Removes three interface names from the WebView, only on API levels above KITKAT (19).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Below KITKAT the method ends here with a toast, so no URL is loaded and no WebViewClient
        // is installed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            CommonUtils.showToast(this, "系统版本过低");
            return;
        }
        webView.loadUrl(h5Url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page
                // stays unloaded with no message to the user.
                handler.cancel();// 证书无效时停止加载
            }

            //压缩包和文档提示到电脑端查看，其它链接用附件页面打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The suffix match is case-sensitive, so only the listed spellings count: ".Zip"
                // or ".DOC" goes to the other branch. Both branches return true, so the WebView
                // does not also load the URL itself.
                if (url.endsWith(".rar") || url.endsWith(".RAR") || url.endsWith(".zip") || url.endsWith(".ZIP") || url.endsWith(".doc") || url.endsWith(".docx")) {
                    // The arguments are the same on every tap, so the dialog shown is always the
                    // one built on the first archive or document tap.
                    showConfirmDialog("请到电脑端查看", "确定");
                    return true;
                } else {
                    // Every other link is handed to AnnexActivity under the "url" extra.
                    Intent intent = new Intent(DetailsActivity.this,AnnexActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    return true;
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setData(final String data) {
    }


}
