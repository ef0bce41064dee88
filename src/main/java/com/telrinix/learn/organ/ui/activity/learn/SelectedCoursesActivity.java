/*
 * Shows the courses a user has selected for one project, with overall progress and total time, and
 * lets the user open, delete and page through them. The presenter is given the syllabus URL built
 * from the project id in the launching intent, and setData parses the response, fills the header
 * views and replaces the shared courses list before notifying the adapter. Pull-to-refresh,
 * load-more, the state layout retry and onRestart all go back through loadData, so the full list
 * is always reloaded rather than a page appended. Deletion goes through a confirm dialog, then a
 * form POST, then another loadData.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.SelectedCoursesAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.bean.ToLearnBean;
import com.telrinix.learn.organ.bean.ToLearnDeleteBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuCreator;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenu;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuItem;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuListView;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.telrinix.learn.organ.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SelectedCoursesActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, SelectedCoursesAdapter.CourseItemClickListener {


    @BindView(R.id.title1_left)
    LinearLayout mTitle1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView mTitle1Center;
    @BindView(R.id.title1_right)
    TextView mTitle1Right;
    @BindView(R.id.tv_sc_jindu)
    TextView mTvScJindu;
    @BindView(R.id.tv_sc_progressbar)
    ProgressBar mTvScProgressbar;
    @BindView(R.id.tv_sc_times)
    TextView mTvScTimes;
    @BindView(R.id.tv_sc_linlayout)
    LinearLayout mTvScLinlayout;
    @BindView(R.id.tv_sc_srl)
    SmartRefreshLayout mTvScSrl;
    @BindView(R.id.tv_sc_state_activity)
    StateLayout stateLayout;
    @BindView(R.id.tv_sc_listview)
    SwipeMenuListView mTvScListview;

    private SelectedCoursesAdapter courseAdapter;
    /**
     * Backing list shared with the adapter; setData clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private List<ToLearnBean.DataEntity.ArrCourseEntity> courses = new ArrayList<>();
    private String projectId;
    private String unusedText ;
    /**
     * Rows requested per load: starts at 10, grows by 10 per load-more and goes back to 10 on
     * refresh or retry.
     */
    private int pageSize = 10;
    /**
     * The delete dialog currently shown, kept so showDeleteConfirm can close it before opening
     * another.
     */
    private Dialog confirmDialog;


    /**
     * Fetches the class tree and, only when the call returns 200 with a successful body holding at
     * least four entries, opens AutonomousLearningActivity with the first entry's programclassid
     * as fromTag and the whole list as an extra; otherwise nothing happens, including on network
     * failure.
     */
    private void openAutonomousLearning() {
        HttpUtils.doGet(ApiUrlConfig.getClassTreeUrl(SelectedCoursesActivity.this), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String string = response.body().string();
                    final ClassTreeBean classTreeBean = GsonHelper.getGson().fromJson(string, ClassTreeBean.class);
                    if (classTreeBean != null && classTreeBean.getSuccess()) {
                        List<ClassTreeBean.DataDTO> data = classTreeBean.getData();
                        if (data != null && data.size() >= 4) {
                            String fromTag = data.get(0).getProgramclassid();
                            Intent intent = new Intent(SelectedCoursesActivity.this, AutonomousLearningActivity.class);
                            intent.putExtra("fromTag", fromTag);
                            intent.putExtra("classTreelist", (Serializable) data);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_courses;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        projectId = getIntent().getStringExtra("projectid");
        // The project id is appended right after the syllabus URL and followed by the page size,
        // e.g. "&page_size=20" after one load-more; setData, the view callback, parses what comes
        // back.
        mPresenter.loadData(ApiUrlConfig.getSyllabusListUrl(this) + projectId + "&page_size=" + pageSize);

    }

    @Override
    protected void onDestroy() {
        // Empties the shared list as the activity is torn down.
        courses.clear();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns after being stopped, such as coming back from
        // VideoActivity, so the list and header reflect changes made while away.
        loadData();
    }

    /**
     * Wires the refresh layout, title bar, adapter, row taps, swipe menu and state retry; all
     * bound views are used directly, so binding must already have run.
     */
    @Override
    protected void run() {
        initRefresh();
        mTvScLinlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips the tap when the guard reports a repeat, so a quick double tap does not
                // start two class tree requests.
                if (RepeatClickGuard.isRepeatClick()) return;
                openAutonomousLearning();
            }
        });
        mTitle1Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回销毁当前页面
            }
        });
        mTitle1Center.setText("已选课程清单");
        mTitle1Right.setVisibility(View.GONE);

        //适配器,list容器
        courseAdapter = new SelectedCoursesAdapter(this, courses);
        mTvScListview.setAdapter(courseAdapter);
        // The adapter reports taps on views inside a row back to itemClick, separately from
        // whole-row taps handled below.
        courseAdapter.setItemClickListener(this);


        //集合监听点击事件
        mTvScListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes straight into courses, so the list must hold exactly
                // the rows the adapter shows.
                String programid = courses.get(position).getProgramid();
                Intent intent = new Intent(SelectedCoursesActivity.this, VideoActivity.class);
                intent.putExtra("programid", programid);
                intent.putExtra("projectid", projectId);
                startActivity(intent);
            }
        });

        //侧滑删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one red delete item per row menu; Context.getColor(int) needs API 23, hence
            // the RequiresApi annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @SuppressLint("ResourceAsColor")
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        SelectedCoursesActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth(ScreenUtil.dpToPx(SelectedCoursesActivity.this, 90.0F));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(getColor(R.color.white));

                // add to menu
                menu.addMenuItem(deleteItem);


            }
        };
        // set creator
        mTvScListview.setMenuCreator(creator);
        mTvScListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
                // Index 0 is the only item the creator adds, the delete item, and it opens the
                // same confirm dialog as the in-row delete view.
                switch (index) {
                    case 0:
                        //删除
                        showDeleteConfirm("提示",
                                getString(R.string.tips10), "确定", position);
                    default:
                        break;
                }
                return false;
            }
        });

        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void loginClick() {
            }

            @Override
            public void refreshClick() {
                // Retry from the state layout goes back to the first page size before reloading.
                pageSize = 10;
                loadData();
            }
        });
    }
    /**
     * Closes any dialog still open before creating a new one, so only one confirm dialog is up at
     * a time.
     */
    private void showDeleteConfirm(String title, String message, String confirmText, int position) {
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        confirmDialog = new MyConfirmDialog(this, title, message, confirmText, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // position was captured when the dialog opened, so it names the course that was at
                // that row then.
                confirmDialog.dismiss();
                deleteCourse(position);
            }

            @Override
            public void onCancel() {

            }

        });
        confirmDialog.show();

    }

    private void initRefresh() {
        //下拉刷新
        mTvScSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重新加载
                refreshLayout.finishRefresh(2000);
                pageSize = 10;
                loadData();
            }
        });
        //加载更多分页
        mTvScSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                refreshLayout.finishLoadMore(2000);
                // Load-more asks for ten more rows than last time and replaces the whole list: 10
                // becomes 20, then 30.
                pageSize = pageSize + 10;
                loadData();
            }
        });
        //设置顶部刷新时view的样式
        mTvScSrl.setRefreshHeader(new ClassicsHeader(this));
        //动态设置底部加载时view的样式
        mTvScSrl.setRefreshFooter(new ClassicsFooter(this));
    }

    /**
     * 设置监听listview的点击Item点击事件(删除)
     *
     * @param view
     */
    @Override
    public void itemClick(View view) {
        if (RepeatClickGuard.isRepeatClick()) return;
        // The view's tag is read as the row position, so whoever sets up the delete view must tag
        // it with an Integer; a missing tag fails the unboxing.
        int position = (int) view.getTag();
        final int viewId = view.getId();
        // Only the delete view's id acts; taps on any other id passed in are ignored.
        if (viewId == R.id.tv_sc_itme_delete) {

            showDeleteConfirm("提示", getString(R.string.tips10), "确定", position);
        }

    }



    /**
     * Posts the project id and the row's programid with auth. A network failure, a non-200 code, a
     * body of "no" or a body that parses to null each show the failure toast. Otherwise the server
     * message is toasted on the UI thread, and on success loadData refreshes both the list and the
     * header figures.
     */
    private void deleteCourse(final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("projectid", projectId);
        map.put("programid", courses.get(position).getProgramid());
        HttpUtils.postFormWithAuth(ApiUrlConfig.getDeleteSelectCourseUrl(SelectedCoursesActivity.this), map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(SelectedCoursesActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String string = response.body().string();
                    if (!string.equals("no")) {
                        final ToLearnDeleteBean deleteBean = GsonHelper.getGson().fromJson(string, ToLearnDeleteBean.class);
                        if (null == deleteBean) {
                            showFailureToast(SelectedCoursesActivity.this);
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (deleteBean != null) {
                                    if (deleteBean.isSuccess()) {
                                        //删除后,因为顶部信息也要重新加载,所以直接加载方法
                                        loadData();
                                    }

                                }
                                CommonUtils.showToast(SelectedCoursesActivity.this, deleteBean.getMessage());

                            }
                        });
                    } else {
                        showFailureToast(SelectedCoursesActivity.this);
                    }
                } else {
                    showFailureToast(SelectedCoursesActivity.this);
                }
            }
        });

    }

    @Override
    public void setData(String string) {

        // A body of exactly "no" and a body that parses to null both show the network error tip.
        if (!string.equals("no")) {
            final ToLearnBean toLearnBean = GsonHelper.getGson().fromJson(string, ToLearnBean.class);
            if (null == toLearnBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStateTip(R.string.stateLayout_no, R.mipmap.common_load_net_error);
                    }
                });
                return;
            }
            // A parsed response whose success flag is false matches no branch and leaves the
            // screen unchanged.
            if (toLearnBean != null && toLearnBean.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getProjectCnt feeds both the text with a percent sign and the progress
                        // bar, so 45 shows "45%" and sets the bar to 45.
                        mTvScJindu.setText(toLearnBean.getData().getProjectCnt() + "%");
                        mTvScProgressbar.setProgress(toLearnBean.getData().getProjectCnt());

                        // getCountTime is divided by 60 and rounded half-up to two places: 95
                        // gives 1.5833, shown as 1.58.
                        float times = (float) toLearnBean.getData().getCountTime() / 60;
                        float roundedTimes = new BigDecimal(times).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        mTvScTimes.setText("已选课程时长（" + roundedTimes + "学时）");
                    }
                });


                if (null != courses) {
                    if (toLearnBean.getData().getArrCourse() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();
                                // Clearing, refilling and notifying happen in one UI-thread
                                // runnable, so the adapter does not see the list half replaced.
                                courses.clear();
                                courses.addAll(toLearnBean.getData().getArrCourse());
                                courseAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Content is shown first, then showStateTip switches to the empty
                                // view, which is the final state when the course array is missing.
                                stateLayout.showContentView();
                                courseAdapter.notifyDataSetChanged();
                                showStateTip(R.string.stateLayout_blank, R.mipmap.common_no_course_two);
                            }
                        });
                    }
                }
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStateTip(R.string.stateLayout_no, R.mipmap.common_load_net_error);
                }
            });
        }
    }

    /**
     * Tip text and image both go to state index 2. Callers pass the error resources here as well
     * as the empty-list ones.
     */
    private void showStateTip(int tipTextId, int tipImageId) {

        // The empty view is shown before its text and image are set; the blank and error cases
        // differ only by the resource ids passed.
        stateLayout.showEmptyView();
        stateLayout.setTipText(2, tipTextId);
        stateLayout.setTipImg(2, tipImageId);
        stateLayout.setUseAnimation(true);
    }
}
