/*
 * Shows the courses a user has selected within one project, together with the project's study
 * progress and the total selected course time. loadData reads the project id and title from the
 * launching intent and asks the presenter to fetch the syllabus list; setData receives the raw
 * response string, parses it, and on the UI thread updates the progress views and refills the
 * shared courses list that backs the adapter. Pull-to-refresh, load-more, the state layout's retry
 * button, onRestart and a successful delete all end in loadData. Swiping a row reveals a delete
 * item that opens a confirm dialog, and only one of its two prompts leads to deleteCourse.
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

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.ToLearnAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ToLearnBean;
import com.telrinix.learn.organ.bean.ToLearnDeleteBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenu;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuCreator;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuItem;
import com.telrinix.learn.organ.swipemenulistview.SwipeMenuListView;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ToLearnActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {

    private static QMUITipDialog tipDialog;

    private LinearLayout leftLayout, addLayout;
    private TextView titleText, rightText, timesText, learnTitleText, progressText;
    private SwipeMenuListView listView;
    private ProgressBar progressBar;

    /**
     * Backing list handed to the adapter in run, so it is cleared and refilled in place rather
     * than replaced; row and swipe-menu positions index straight into it.
     */
    private List<ToLearnBean.DataEntity.ArrCourseEntity> courses = new ArrayList<>();

    private ToLearnAdapter adapter;
    private String projectId, title;
    private SmartRefreshLayout refreshLayout;

    /**
     * Size of the single page requested, not a page number: each load-more asks the server for a
     * longer list from the start, and refresh or retry shrink it back to 10.
     */
    private int pageSize = 10;

    private StateLayout stateLayout;

    /**
     * Holds at most one confirm dialog; showConfirmDialog discards the previous one before
     * building a new one.
     */
    private Dialog dialog;

    /**
     * The position is kept from the swipe and only read when confirm is pressed, so if the list
     * reloads while the dialog is open, deleteCourse reads whatever course is then at that index.
     */
    private void showConfirmDialog(String dialogTitle, String message, String confirmText, int position) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
        dialog = new MyConfirmDialog(this, dialogTitle, message, confirmText, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // only the tips5 prompt actually deletes the course
                if (message.equals(getString(R.string.tips5))) {
                    deleteCourse(position);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The header is closed after a fixed 2000 ms delay regardless of when the reload's
                // response arrives.
                layout.finishRefresh(2000);
                pageSize = 10;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                layout.finishLoadMore(2000);
                // Grows the requested size by ten, e.g. 10 becomes 20 after one load-more and 30
                // after two, and the whole list is fetched again.
                pageSize += 10;
                loadData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    /**
     * Posts projectid and programid as a form to the delete endpoint; the callbacks run off the UI
     * thread, so list and view changes are moved onto it with runOnUiThread.
     */
    private void deleteCourse(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("projectid", projectId);
        map.put("programid", courses.get(position).getProgramid());
        HttpUtils.postFormWithAuth(ApiUrlConfig.getDeleteSelectCourseUrl(this), map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(ToLearnActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 status, a body of "no", or a body that does not parse into
                // ToLearnDeleteBean each ends in the same failure toast.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(ToLearnActivity.this);
                    return;
                }
                String body = response.body().string();
                if (!body.equals("no")) {
                    ToLearnDeleteBean deleteBean = GsonHelper.getInstance().fromJson(body, ToLearnDeleteBean.class);
                    if (deleteBean == null) {
                        showFailureToast(ToLearnActivity.this);
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deleteBean != null && deleteBean.isSuccess()) {
                                // On success the list is reloaded with the current pageSize so the
                                // deleted course drops out; the server's message is shown whether
                                // or not the delete succeeded.
                                loadData();
                            }
                            CommonUtils.showToast(ToLearnActivity.this, deleteBean.getMessage());
                        }
                    });
                } else {
                    showFailureToast(ToLearnActivity.this);
                }
            }
        });
    }

    /**
     * Binds the views that run, loadData and setData use through these fields.
     */
    @Override
    protected void initView() {
        leftLayout = findViewById(R.id.title1_left);
        titleText = findViewById(R.id.title1_center);
        rightText = findViewById(R.id.title1_right);
        learnTitleText = findViewById(R.id.to_learn_title);
        progressText = findViewById(R.id.to_learn_jindu);
        progressBar = findViewById(R.id.progressbar);
        addLayout = findViewById(R.id.to_learn_linlayout);
        listView = findViewById(R.id.to_learn_listview);
        refreshLayout = findViewById(R.id.to_learn_srl);
        timesText = findViewById(R.id.to_learn_times);
        stateLayout = findViewById(R.id.to_learn_state_activity);
    }

    /**
     * Reads the intent again on every call, then builds the request by appending the project id
     * and page size to the syllabus URL, e.g. with pageSize 20 the URL ends in the project id
     * followed by "&page_size=20"; the response is delivered to setData.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        title = intent.getStringExtra("Title");
        learnTitleText.setText(title);
        mPresenter.loadData(ApiUrlConfig.getSyllabusListUrl(this) + projectId + "&page_size=" + pageSize);
    }

    @Override
    protected void onDestroy() {
        // Empties the shared list so the adapter holds no stale rows after the screen is
        // destroyed.
        courses.clear();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        loadData();
    }

    @Override
    protected void run() {
        initRefresh();

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen receives only the project id.
                Intent intent = new Intent(ToLearnActivity.this, AddLearnActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleText.setText("我要学习");
        rightText.setVisibility(View.GONE);

        adapter = new ToLearnAdapter(this, courses);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the video screen for the tapped course, passing its programid and the
                // project id.
                String programid = courses.get(position).getProgramid();
                Intent intent = new Intent(ToLearnActivity.this, VideoActivity.class);
                intent.putExtra("programid", programid);
                intent.putExtra("projectid", projectId);
                startActivity(intent);
            }
        });

        // swipe-to-reveal delete button for each course
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets exactly one red menu item, 90 dp wide, so index 0 in the click
                // listener is always this delete item.
                SwipeMenuItem menuItem = new SwipeMenuItem(ToLearnActivity.this);
                menuItem.setBackground(new ColorDrawable(Color.RED));
                menuItem.setWidth(ScreenUtil.dpToPx(ToLearnActivity.this, 90.0F));
                menuItem.setTitle("删除");
                menuItem.setTitleSize(20);
                menuItem.setTitleColor(getColor(R.color.white));
                menu.addMenuItem(menuItem);
            }
        };

        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The course count chooses the prompt: a count of 30 shows tips5, whose
                        // confirm deletes the course, while 50 or more shows tips6, whose confirm
                        // only closes the dialog.
                        if (courses.get(position).getCourseCnt() < 50) {
                            showConfirmDialog("提示", getString(R.string.tips5), "确定", position);
                        } else {
                            showConfirmDialog("提示", getString(R.string.tips6), "确定", position);
                        }

                        break;
                }
                return false;
            }
        });

        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Retry starts over from the first ten items, the same as pull-to-refresh.
                pageSize = 10;
                loadData();
            }

            @Override
            public void loginClick() {
            }
        });
    }

    @Override
    public void setData(String response) {
        if (!response.equals("no")) {
            ToLearnBean learnBean = GsonHelper.getInstance().fromJson(response, ToLearnBean.class);

            if (learnBean == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_no);
                        stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                        stateLayout.setUseAnimation(true);
                    }
                });

                return;
            }

            if (learnBean != null && learnBean.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // projectCnt is used directly as a percentage for both the label and the
                        // progress bar.
                        progressText.setText(learnBean.getData().getProjectCnt() + "%");
                        progressBar.setProgress(learnBean.getData().getProjectCnt());

                        // minutes to study hours, rounded to two decimals
                        float times = learnBean.getData().getCountTime() / 60f;

                        // The float quotient is converted to BigDecimal and rounded half-up to two
                        // places, e.g. 95 minutes gives 1.5833334 and then 1.58, and 100 minutes
                        // gives 1.67.
                        BigDecimal exactTimes = new BigDecimal(times);

                        float roundedTimes = exactTimes.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        timesText.setText("已选课程时长（" + roundedTimes + "学时）");

                    }
                });

                if (courses != null) {
                    // With no course array the shared list is left as it is; the adapter is
                    // notified and the blank-course empty view is shown over it.
                    if (learnBean.getData().getArrCourse() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();

                                adapter.notifyDataSetChanged();
                                stateLayout.showEmptyView();
                                stateLayout.setTipText(2, R.string.stateLayout_blank);
                                stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                                stateLayout.setUseAnimation(true);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateLayout.showContentView();

                                // Clearing before adding means a reload with a larger page size
                                // replaces the rows instead of appending duplicates of the ones
                                // already shown.
                                courses.clear();
                                courses.addAll(learnBean.getData().getArrCourse());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
        return R.layout.activity_to_learn;
    }

}
