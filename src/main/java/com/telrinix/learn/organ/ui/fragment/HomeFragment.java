/*
 * Runs the home tab: a list of announcement articles under a header that holds an image carousel
 * and shortcut links, plus an online-exam button. initView finds the views and adds the header to
 * the list, then initData wires the carousel click, pull-to-refresh and the list adapter, and asks
 * for the first page of articles. Carousel data goes out through the presenter in loadData and is
 * parsed in setData. The article list and the exam checks use OkHttp callbacks, which move back to
 * the UI thread with runOnUiThread before they touch views. A tap on the exam button runs
 * loadUserInfo, then possibly checkExamStatus, and the two share uid, politicsId, isGo and score
 * through fields.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.ReuseAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.ExamonlieBean;
import com.telrinix.learn.organ.bean.HomeTuBean;
import com.telrinix.learn.organ.bean.MeDataBean;
import com.telrinix.learn.organ.bean.ReuseBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.ui.activity.home.FileActivity;
import com.telrinix.learn.organ.ui.activity.home.NewsActivity;
import com.telrinix.learn.organ.ui.activity.home.OnlineExamActivity;
import com.telrinix.learn.organ.ui.activity.home.TrainingAnnouncementActivity;
import com.telrinix.learn.organ.ui.activity.signup.SignUpActivity;
import com.telrinix.learn.organ.utils.CustomBVideoDialog;
import com.telrinix.learn.organ.utils.GlideImage;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * Acts as its own click listener for the four header links and the exam button, and onClick tells
 * them apart by view id.
 */
public class HomeFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView, View.OnClickListener {

    private Button onlineExamButton;
    private ListView reuseListView;
    private SmartRefreshLayout refreshLayout;
    private Banner banner;
    private TextView signUpText;
    private TextView internetLearnText;
    private TextView creditFileText;
    private TextView moreText;

    /**
     * Pull-to-refresh resets pageNo to 1, and loadReuseList uses pageNo == 1 to decide whether to
     * replace the list; nothing in this class raises it, so each request asks for the first
     * pageSize (20) articles.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * 轮播标题
     */
    ArrayList<String> bannerTitles = new ArrayList<String>();
    /**
     * Filled by loadUserInfo and sent as the "uid" extra to the online exam screen; it stays null
     * until a user-info request succeeds.
     */
    private String uid;
    /**
     * 姓名
     */
    private String nickname = "";
    /**
     * 政治面貌
     */
    private int politicsId;
    /**
     * 考试状态
     */
    public int isGo;
    /**
     * 成绩
     */
    public int score;
    private static QMUITipDialog tipDialog;

    /**
     * 复用展示数据集合
     */
    private List<ReuseBean.DataEntity.ListEntity> reuseArticles = new ArrayList<ReuseBean.DataEntity.ListEntity>();
    /**
     * 复用适配器
     */
    private ReuseAdapter reuseAdapter;
    /**
     * Rebuilt in each setData call together with bannerTitles, so slide i of both lists comes from
     * articleList index i.
     */
    private List<String> bannerImages;
    /**
     * Holds the list from the latest carousel response, and the banner click looks up the tapped
     * slide here by position.
     */
    private List<HomeTuBean.DataEntity.ListEntity> articleList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Depends on initView having already found refreshLayout, reuseListView and banner. The
     * adapter has to exist before loadReuseList's callback calls notifyDataSetChanged, which is
     * why initListView runs before that request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initBannerListener();

        //刷新
        initRefresh();

        //滚动适配器
        initListView();

        //复用文章展示
        loadReuseList();
    }


    /**
     * The banner comes from the inflated header; if the lookup returned null, no click handler is
     * set.
     */
    private void initBannerListener() {
        if (banner != null) {
            //Banner 监听
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    AppLog.infoByTag("TAG", "banner I+++" + position);
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    // The slide position matches articleList because setData builds the slides from
                    // articleList in order, starting at index 0.
                    intent.putExtra("articleid", articleList.get(position).getArticleid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The adapter wraps reuseArticles itself, not a copy, so the later clear and addAll calls plus
     * notifyDataSetChanged update the rows without building a new adapter.
     */
    private void initListView() {
        reuseAdapter = new ReuseAdapter(getActivity(), reuseArticles);
        reuseListView.setAdapter(reuseAdapter);
        reuseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部，位置需减一
                int index = i - 1;
                // Position 0 is the header with the carousel and links, which gives index -1, so a
                // tap there opens nothing; a tap on the first article gives i = 1 and index 0.
                if (index < 0) {
                    return;
                }
                AppLog.infoByTag("TAG", "i---" + i + "---list.get(i).getArticleid()+++" + reuseArticles.get(index).getArticleid());
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("id", reuseArticles.get(index).getArticleid());
                intent.putExtra("h5url", reuseArticles.get(index).getH5url());
                // The details screen always gets the training-announcement string as its title,
                // whatever the article is.
                intent.putExtra("title", getString(R.string.home_train_announcement));
                startActivity(intent);
            }
        });
    }

    /**
     * Called from OkHttp callbacks, so the dialog is built inside runOnUiThread. The activity
     * window is dimmed to alpha 0.5 while the single-button dialog shows, and the confirm listener
     * sets it back to 1 before dismissing. Taps outside the dialog do not close it.
     */
    private void showMessageDialog(String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CustomBVideoDialog.Builder builder = new CustomBVideoDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Window window = getActivity().getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = 1f;
                        window.setAttributes(lp);
                        dialogInterface.dismiss();
                    }
                });
                Dialog messageDialog = builder.create(CustomBVideoDialog.TYPE_SINGLE);
                messageDialog.setCanceledOnTouchOutside(false);
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.5f;
                window.setAttributes(lp);
                messageDialog.show();
            }
        });
    }

    /**
     * A pull-down sets pageNo back to 1 before both reloads, so loadReuseList replaces the list
     * instead of appending, and loadData fetches the carousel again. finishRefresh(2000) hides the
     * header after 2000 ms whether or not the requests have come back.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                pageNo = 1;
                HomeFragment.this.loadData();
                loadReuseList();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
    }

    /**
     * Runs only from loadUserInfo's callback, after a nonzero politicsId is known. A failed
     * request or a non-200 status shows the failure toast and stops before any screen is chosen.
     */
    private void checkExamStatus() {
        String url = ApiUrlConfig.getExamOnlineUrl(getActivity());
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(getActivity());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(getActivity());
                    return;
                }
                String body = response.body().string();
                Log.e("TAG", "onResponse: " + body);
                ExamonlieBean bean = GsonHelper.getInstance().fromJson(body, ExamonlieBean.class);
                if (bean != null && bean.isSuccess()) {
                    isGo = bean.getData().getIsgo();
                    score = bean.getData().getScore();
                }

                // isGo keeps its previous value when the bean is missing or not successful, and it
                // starts at 0. Any value of 2 or below opens OnlineExamActivity with uid. A value
                // such as 3 makes HomeActivity show the unavailable notice on the UI thread.
                if (isGo <= 2) {
                    Intent intent = new Intent(getActivity(), OnlineExamActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity) getActivity()).showExamUnavailable();
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds page_size, page_no and a fixed year parameter to the class-21 news URL; with the
     * current fields it asks for page 1 with 20 items.
     */
    private void loadReuseList() {
        String url = ApiUrlConfig.getNewsListClass21Url(getActivity()) +
                "&page_size=" + pageSize +
                "&page_no=" + pageNo +
                "&year=2025";
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(getActivity());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(getActivity());
                    return;
                }
                String body = response.body().string();
                // A body of exactly "no" counts as no data and leaves the list as it was.
                if (body.equals("no")) {
                    return;
                }
                ReuseBean bean = GsonHelper.getInstance().fromJson(body, ReuseBean.class);
                if (bean == null || !bean.isSuccess()) {
                    return;
                }
                // reuseArticles backs the adapter, so it is changed only inside this UI-thread
                // runnable, just before notifyDataSetChanged.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 第一页时替换原有数据，避免刷新后重复
                        if (pageNo == 1) {
                            reuseArticles.clear();
                        }
                        reuseArticles.addAll(bean.getData().getList());
                        reuseAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Fetches the profile, saves it through CommonUtils and copies politicsId, uid and nickname
     * into fields, then picks the next step. A nonzero politicsId leads to a second request in
     * checkExamStatus. Zero shows the exam_popup message instead. When the response is not
     * successful, the branch uses whatever values the fields already hold.
     */
    private void loadUserInfo() {
        String url = ApiUrlConfig.getUserInfoUrl(getActivity());
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(getActivity());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(getActivity());
                    return;
                }
                String body = response.body().string();
                MeDataBean bean = GsonHelper.getInstance().fromJson(body, MeDataBean.class);
                if (bean != null && bean.isSuccess()) {
                    CommonUtils.saveUserInfo(getActivity(), bean);
                    politicsId = bean.getData().getPoliticsid();
                    uid = bean.getData().getUid();
                    nickname = bean.getData().getNickname();
                }
                if (politicsId != 0) {
                    checkExamStatus();
                } else {
                    showMessageDialog(getString(R.string.exam_popup));
                }
            }
        });
    }

    /**
     * The header is inflated with no parent and added with addHeaderView, which moves every
     * article down one list position; initListView makes up for that with i - 1. The adapter is
     * attached later, in initListView.
     */
    @Override
    protected void initView(View view) {
        //在线考试
        onlineExamButton = view.findViewById(R.id.online_exam);
        //ListView
        reuseListView = view.findViewById(R.id.lv_reuse);
        refreshLayout = view.findViewById(R.id.reuse_srl);
        //添加头部
        View headerView = View.inflate(getActivity(), R.layout.home_header_layout, null);
        //头部组件
        banner = headerView.findViewById(R.id.banner);
        signUpText = headerView.findViewById(R.id.tv_sign_up);
        internetLearnText = headerView.findViewById(R.id.tv_internet_learn);
        creditFileText = headerView.findViewById(R.id.tv_credit_fil);
        moreText = headerView.findViewById(R.id.tv_more);
        reuseListView.addHeaderView(headerView);

        signUpText.setOnClickListener(this);
        internetLearnText.setOnClickListener(this);
        creditFileText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        onlineExamButton.setOnClickListener(this);
    }

    /**
     * Asks the presenter for the class-37 news list; setData parses the reply as HomeTuBean to
     * fill the carousel.
     */
    @Override
    protected void loadData() {
        mPresenter.loadData(ApiUrlConfig.getNewsListClass37Url(getActivity()));
    }

    /**
     * The learn link switches tabs inside HomeActivity instead of starting a screen, and the exam
     * button starts the user-info request chain instead of opening the exam directly.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_sign_up:
                intent = new Intent(getActivity(), SignUpActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more:
                intent = new Intent(getActivity(), TrainingAnnouncementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_internet_learn:
                //网络学习
                ((HomeActivity) getActivity()).selectLearnTab();
                break;
            case R.id.tv_credit_fil:
                //学分档案
                intent = new Intent(getActivity(), FileActivity.class);
                startActivity(intent);
                break;
            case R.id.online_exam:
                //在线考试
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the status bar to dark mode only when the fragment is marked visible to the user,
     * so a hidden tab that resumes along with the activity leaves it unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        }
    }

    /**
     * A "no" result, a bean that is missing or not successful, or null data leaves the current
     * carousel as it is. An empty or null article list stops before the banner is touched.
     */
    @Override
    public void setData(String result) {
        if (result.equals("no")) {
            return;
        }
        final HomeTuBean bean = GsonHelper.getInstance().fromJson(result, HomeTuBean.class);
        if (bean == null || !bean.isSuccess()) {
            return;
        }

        // Fresh image and title lists are built for each response and handed to the banner in
        // the UI runnable below.
        bannerImages = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        final HomeTuBean.DataEntity data = bean.getData();
        if (data == null) {
            return;
        }

        // banner点击事件
        articleList = data.getList();//点击事件对应articleid

        if (articleList != null && articleList.size() != 0) {
            HomeTuBean.DataEntity.PageEntity page = data.getPage();
            int count = 0;
            if (page != null) {
                // With no page object, count stays 0. total_count arrives as a string, and
                // Integer.parseInt throws NumberFormatException if it is not numeric.
                count = Integer.parseInt(page.getTotal_count());
            }
            int articleCount = articleList.size();
            // The slide count is the smaller of the articles received and total_count. With 8
            // articles and total_count 5 there are 5 slides; with 3 articles and total_count 10
            // there are 3; with count 0 the loop runs zero times and the banner starts with no
            // slides.
            if (articleCount < count) {
                for (int i = 0; i < articleCount; i++) {
                    bannerImages.add(articleList.get(i).getTitleimage());
                    bannerTitles.add(articleList.get(i).getTitle());
                }
            } else {
                for (int i = 0; i < count; i++) {
                    bannerImages.add(articleList.get(i).getTitleimage());
                    bannerTitles.add(articleList.get(i).getTitle());
                }
            }

            // The banner is set up and started on the UI thread with the new image and title
            // lists. setDelayTime(2500) spaces the slides 2500 ms apart, and GlideImage loads each
            // image URL.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    banner.setImages(bannerImages)
                            .setIndicatorGravity(5)
                            .setBannerTitles(bannerTitles)
                            .setDelayTime(2500)
                            .setBannerStyle(4)
                            .setImageLoader(new GlideImage())
                            .start();
                }
            });
        }

    }


}
