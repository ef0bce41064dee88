/*
 * Shows a paged list of training announcements fetched over HTTP and opens a detail screen for a
 * tapped row. run wires pull-to-refresh and the list, then fetchArticles requests page pageNo of
 * pageSize rows. Its callback parses the JSON and, on the UI thread, replaces or extends articles,
 * the list shared by the adapter and the click handler. Refresh resets pageNo to 1 and load-more
 * increments it before fetching again.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.ReuseAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ReuseBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 培训公告
 */
public class TrainingAnnouncementActivity extends BaseMVPACtivity<TestPresenterImpl,TestModelImpl> implements MvpManager.TestView {
    private LinearLayout titleLeftLayout;
    private TextView titleCenterView;
    private TextView titleRightView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private StateLayout stateLayout;

    /**
     * 1-based page index sent as page_no. The response handler reads it to decide whether to clear
     * the rows, so it must be set before fetchArticles is called.
     */
    private int pageNo=1;
    /**
     * Rows per page, sent as page_size; nothing here changes it.
     */
    private int pageSize=20;

    private ReuseAdapter adapter;
    /**
     * Backing rows for the adapter and the click handler; changed only inside runOnUiThread.
     */
    private List<ReuseBean.DataEntity.ListEntity> articles=new ArrayList<>();

    @Override
    public void setData(String data) {

    }

    @Override
    protected void loadData() {

    }

    private void setupList() {

        adapter = new ReuseAdapter(this, articles);

        listView.setAdapter(adapter);

        // The tapped position is used as an index into articles, the list handed to the adapter,
        // to pick that row's id and h5url.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLog.infoByTag("TAG", "list.get(i).getArticleid()+++"+articles.get(position).getArticleid());
                Intent i = new Intent(TrainingAnnouncementActivity.this, DetailsActivity.class);
                i.putExtra("id", articles.get(position).getArticleid());
                i.putExtra("h5url", articles.get(position).getH5url());
                // The detail screen gets this screen's fixed title string rather than a
                // per-article title.
                i.putExtra("title", getString(R.string.home_train_announcement));
                startActivity(i);
            }
        });

}

    private void setupRefresh() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the header animation after a 2000 ms delay whatever the
                // request does; the rows update whenever the response arrives.
                refreshlayout.finishRefresh(2000);
                // Resetting to page 1 makes the response handler clear articles before adding the
                // new rows.
                pageNo = 1;
                loadData();
                fetchArticles();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Incrementing first makes the request ask for the next page, so two load-mores
                // from the start send page_no=3; the handler then appends those rows.
                pageNo += 1;
                fetchArticles();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    private void fetchArticles() {

        // With pageSize 20 and pageNo 2, "&page_size=20&page_no=2" is appended, so the base URL is
        // expected to already carry a query string.
        String articlesURL = ApiUrlConfig.getNewsListClass21Url(this) + "&page_size=" + pageSize + "&page_no=" + pageNo;

        HttpUtils.doGet(articlesURL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only shows a toast; articles keep their current rows.
                showFailureToast(TrainingAnnouncementActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(TrainingAnnouncementActivity.this);
                    return;
                }
                // The body is read once as a string. A body of exactly "no" is ignored, as is a
                // bean that is null or not successful, leaving the list unchanged.
                final String content = response.body().string();
                if (!content.equals("no")) {
                    ReuseBean responseBean = GsonHelper.fromJson(content, ReuseBean.class);
                    if (responseBean == null || !responseBean.isSuccess()) {
                        return;
                    }
                    List<ReuseBean.DataEntity.ListEntity> list = responseBean.getData().getList();
                    // Adapter changes must happen on the UI thread, so the list is updated there
                    // rather than in the network callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first page replaces the rows; later pages are appended after them.
                            if (pageNo == 1) {
                                articles.clear();
                            }
                            articles.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });

    }

    /**
     * Shows the state layout's empty view with the given tip text and image in slot 2, posted to
     * the UI thread so it can be called from network callbacks.
     */
    private void showStateTip(final int tip, final int imgId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateLayout.showEmptyView();
                stateLayout.setTipText(2, tip);
                stateLayout.setTipImg(2, imgId);
                stateLayout.setUseAnimation(true);
            }
        });
    }


    @Override
    protected void initView() {

        titleLeftLayout = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);

        refreshLayout = findViewById(R.id.reuse_srl);
        listView = findViewById(R.id.lv_reuse);

        stateLayout = findViewById(R.id.announcement_state);

        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterView.setText(getString(R.string.home_train_announcement));
        titleRightView.setVisibility(View.GONE);

    }

    /**
     * Listeners and the adapter are set up before the first fetch of page 1, whose result fills
     * the adapter's list.
     */
    @Override
    protected void run() {

        setupRefresh();
        setupList();
        fetchArticles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_announcement;
    }
}
