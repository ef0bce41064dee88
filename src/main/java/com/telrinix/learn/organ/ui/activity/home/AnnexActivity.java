/*
 * Shows a PDF fetched from the URL passed in the launching intent's "url" extra. initView looks up
 * the views and starts an AsyncTask that performs an HTTP GET on a worker thread. The task hands
 * the response stream back to the main thread, where the PDFView renders it from page 0 with
 * vertical swiping. run fills the title bar, whose left area closes the screen. The nested
 * WebViewClient keeps link loads inside the WebView it serves.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class AnnexActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {


    private LinearLayout title1Left;
    private TextView title1Center;
    private TextView title1Right;
    private StateLayout stateLayout;
    private static QMUITipDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_annex;
    }
    private PDFView pdfView;

    private PDFView annexPdfView;
    @Override
    protected void initView() {
        annexPdfView = findViewById(R.id.annex_webview);
        stateLayout = findViewById(R.id.annex_state_layout);
        title1Left = findViewById(R.id.title1_left);
        title1Center = findViewById(R.id.title1_center);
        title1Right = findViewById(R.id.title1_right);
        String url = getIntent().getStringExtra("url");
        Log.e("TAG", "url++++: " + url);
        new AsyncTask<String, Void, InputStream>() {
            @Override
            protected InputStream doInBackground(String... strings) {
                InputStream inputStream = null;
                try {
                    final HttpURLConnection connection;
                    // Both timeouts are 10 000 ms, so a stalled connect or read ends in an
                    // IOException, which the catch blocks log, and the task then returns null.
                    connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Only a 200 response yields a stream; any other status code leaves
                    // inputStream null.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return inputStream;
            }

            @Override
            protected void onPostExecute(InputStream inputStream) {
                super.onPostExecute(inputStream);
                // 将下载的 PDF 流显示到 PDFView
                annexPdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .onPageScroll(new OnPageScrollListener() {
                            @Override
                            public void onPageScrolled(int currentPage, float pageOffset) {

                            }
                        })
                        .onError(new com.github.barteksc.pdfviewer.listener.OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {

                            }
                        })
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .load();
            }
        }.execute(url);
    }


    @Override
    protected void run() {
        title1Center.setText("附件");
        title1Right.setVisibility(View.GONE);
        title1Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public class AnnexWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时中止加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps every link navigation
            // inside this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void setData(String data) {

    }

    @Override
    protected void loadData() {

    }
}
