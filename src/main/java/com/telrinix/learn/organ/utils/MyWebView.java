/*
 * A WebView that adds a fixed set of request headers to loads made through loadUrl(String) and
 * shows a thin progress bar along its top edge while a page loads. It enables JavaScript, DOM
 * storage and pinch zoom without on-screen zoom controls. Links clicked inside a page load back
 * into the same view, so they carry the headers too. Progress and scroll changes go to optional
 * listeners set by the host, and certificate errors cancel the load.
 */
package com.telrinix.learn.organ.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.telrinix.learn.organ.R;

import java.util.HashMap;

public class MyWebView extends WebView {
    private Context context;
    private ProgressBar progressBar;
    private ProgressListener progressListener;
    private ChangeStatusListener statusListener;
    /**
     * Sent with each load through the loadUrl(String) override; filled once in init and only read
     * after that.
     */
    private HashMap<String, String> extraHeaders;
    public MyWebView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.context = context;
        init(context);
    }

    /**
     * Every constructor calls this after super, so each view gets its own header map, progress bar
     * and clients.
     */
    private void init(Context context) {
        extraHeaders=new HashMap<>();
        extraHeaders.put("ufo-src","grtapp");
        extraHeaders.put("platformId","PLATFORM_ID_PLACEHOLDER");
        extraHeaders.put("u-platformid","PLATFORM_ID_PLACEHOLDER");
        extraHeaders.put("User-Agent","grtapp,android-V1.0.0");
        extraHeaders.put("ufo-agent","grtapp,android-V1.0.0");
        extraHeaders.put("ufo-tag","teacher");
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 px tall, placed at the view's top-left through AbsoluteLayout params,
        // the layout type WebView uses for its child views.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 10, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.detail_progress);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        setWebViewClient(new InAppWebViewClient());
        setWebChromeClient(new InAppWebChromeClient());
        // Pages are always fetched from the network and never from the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSavePassword(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page loads no HTTP subresources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    public ProgressBar getProgressbar() {
        return progressBar;
    }

    @Override
    public void loadUrl(String url){
        // Only this one-argument form adds the headers; a caller that passes its own header map
        // sends only what it passes.
        super.loadUrl(url,extraHeaders);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is notified before the superclass handles the scroll and is given no
        // offsets.
        if (statusListener != null) {
            statusListener.onScrolled();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setChangeStatusListener(ChangeStatusListener listener) {
        this.statusListener = listener;
    }


    public void setMyOnProgressChangListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // Installs a listener that acts on the key-down of a back press: it steps back in history
        // and consumes the key when there is a page to return to. Other keys, and a back press
        // with no history, return false so they pass on.
        super.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (canGoBack()) {
                            goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    public class InAppWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts the load instead of continuing.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads the link in this view so it goes through the header-adding loadUrl; returning
            // true stops the WebView from loading the link itself.
            view.loadUrl(url);
            return true;

        }
    }

    public class InAppWebChromeClient extends WebChromeClient {


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, android.os.Message resultMsg) {
            // Hands the page a new plain WebView for the popup through the transport message; that
            // view has none of this class's settings or headers and is not added to any layout
            // here.
            WebView newWebView = new WebView(view.getContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden and sets its
            // level, so the next page load brings it back. The host listener is called after the
            // bar is updated.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);

            }
            if (progressListener != null) {
                progressListener.onProgress(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    public interface ChangeStatusListener {
        void onScrolled();
    }

    public interface ProgressListener {
        void onProgress(WebView view, int progress);

    }
}
