/*
 * Shows one paged article list whose source is chosen by the "title" argument: each of the three
 * known titles maps to its own news URL at 15 items per page. Pulling up increases pageNo and
 * calls loadData. setData appends each page to reuseItems and refreshes the adapter, so pages pile
 * up in order. A tapped row opens DetailsActivity with the article id, its h5 url and the same
 * title.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.ReuseAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.ReuseBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.utils.MyListView;
import com.telrinix.learn.organ.utils.AppLog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;

public class ReuseFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {

    private MyListView reuseListView;
    /**
     * Starts at 1 and only grows through load-more; no code in this class resets it.
     */
    private int pageNo = 1;

    /**
     * 展示数据集合
     */
    private List<ReuseBean.DataEntity.ListEntity> reuseItems = new ArrayList<ReuseBean.DataEntity.ListEntity>();
    /**
     * 展示适配器
     */
    private ReuseAdapter reuseAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Read from the arguments on every loadData call, then passed to the details screen as its
     * title.
     */
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reuse;
    }

    @Override
    protected void initView(View view) {
        //ListView
        reuseListView = view.findViewById(R.id.lv_reuse);
        refreshLayout = view.findViewById(R.id.reuse_srl);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reuseAdapter = new ReuseAdapter(getActivity(), reuseItems);
        reuseListView.setAdapter(reuseAdapter);
        // No header view is added to this list, so position i indexes reuseItems directly, unlike
        // the home list.
        reuseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppLog.infoByTag("TAG", "list.get(i).getArticleid()+++" + reuseItems.get(i).getArticleid());
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("id", reuseItems.get(i).getArticleid());
                intent.putExtra("h5url", reuseItems.get(i).getH5url());
                AppLog.infoByTag("TAG", "title+++" + title);
                intent.putExtra("title", title);
                startActivity(intent);

            }
        });
        initRefresh();
    }


    /**
     * finishLoadMore(2000) hides the footer after 2000 ms. pageNo rises before loadData, so after
     * the first page the first pull-up asks for page_no=2 and the next for page_no=3.
     */
    private void initRefresh() {
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                pageNo++;
                loadData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    @Override
    protected void loadData() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Throws if the arguments have no "title" entry, because toString is called on the
            // value that get returns.
            this.title = bundle.get("title").toString();
            Log.d("MyFragment", title);
        }
        // A title other than the three listed sends no request, so the list stays as it is.
        switch (title) {
            case "教育动态":
                mPresenter.loadData(ApiUrlConfig.getNewsListClass18Url(getActivity()) + "&page_size=15&page_no=" + pageNo);
                break;
            case "通知公告":
                mPresenter.loadData(ApiUrlConfig.getNewsListClass21Url(getActivity()) + "&page_size=15&page_no=" + pageNo);
                break;
            case "政策文件":
                mPresenter.loadData(ApiUrlConfig.getNewsListClass6Url(getActivity()) + "&page_size=15&page_no=" + pageNo);
                break;
            default:
                break;
        }
    }

    /**
     * A "no" result, or a bean that is missing or not successful, leaves the list as it is.
     * Otherwise the new page is appended and never replaces earlier items.
     */
    @Override
    public void setData(String result) {
        AppLog.infoByTag("TAG", "reuse+++" + result);
        if (result.equals("no")) {
            return;
        }
        final ReuseBean reuseBean = GsonHelper.getInstance().fromJson(result, ReuseBean.class);
        if (reuseBean == null || !reuseBean.isSuccess()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reuseItems.addAll(reuseBean.getData().getList());
                if (reuseItems == null || reuseItems.size() <= 0) {
                    return;
                }
                reuseAdapter.notifyDataSetChanged();
            }
        });

    }
}
