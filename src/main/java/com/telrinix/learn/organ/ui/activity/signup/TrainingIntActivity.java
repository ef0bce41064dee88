/*
 * Lists the type=1 sign-up projects under their own title, and its details button opens
 * CourseDetailsIntActivity. initView must run before run(), which wraps the shared arrProject list
 * in the adapter and sets the retry action. loadData asks the presenter for the list. The JSON
 * comes back through setData, which parses it and posts row or empty-view changes with
 * runOnUiThread. itemClick uses the Integer tag on the clicked view as the row index. It opens
 * details, confirms then posts a sign-up, or posts a cancel, and a successful post calls loadData
 * so fresh rows arrive the same way.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.TrainingActivityAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.SignUpBean;
import com.telrinix.learn.organ.bean.TrainingBean;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.LogUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Implementing TestView lets the presenter return the fetched JSON through setData. Implementing
 * InnerItemOnclickListener lets the adapter route row button clicks to itemClick.
 */
public class TrainingIntActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView , TrainingActivityAdapter.InnerItemOnclickListener {
    private TextView mTitle1Center;
    private TextView mTitle1Right;
    private LinearLayout mTitle1Left;
    private StateLayout stateLayout;


    @Override
    protected int getLayoutId() {
        // This screen shares its layout with TrainingActivity, so the same view ids are looked up
        // in initView.
        return R.layout.activity_training;
    }
    private ListView mTrainingListview;
    private TrainingActivityAdapter adapter;
    /**
     * This is the list instance given to the adapter in run(), so it must be changed in place.
     * setData replaces its rows on the UI thread.
     */
    private List<TrainingBean.DataEntity.ArrProjectEntity> arrProject = new ArrayList<TrainingBean.DataEntity.ArrProjectEntity>();
    /**
     * Last parsed list response. The details case in itemClick reads its project id from here
     * instead of from arrProject.
     */
    private TrainingBean trainingBean;
    /**
     * Taken from the "id" intent extra and passed to the adapter. This class only logs it
     * otherwise.
     */
    private String id;
    /**
     * Written by both the sign-up and cancel callbacks on their callback thread, and read later by
     * the toast runnables they post.
     */
    private  SignUpBean signUpBean;
    private static QMUITipDialog toast;

    /**
     * run() depends on this having been called first, since it uses mTitle1Center and stateLayout.
     */
    @Override
    protected void initView() {

        mTitle1Left = findViewById(R.id.title1_left);
        mTitle1Center = findViewById(R.id.title1_center);
        mTitle1Right = findViewById(R.id.title1_right);
        mTrainingListview = findViewById(R.id.training_listview);
        stateLayout = findViewById(R.id.training_state_activity);
        mTitle1Left.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        mTitle1Right.setVisibility(View.GONE);

    }


    /**
     * Hands arrProject to the adapter and registers this activity for the adapter's row button
     * clicks. It also makes the state layout's retry reload the list.
     */
    @Override
    protected void run() {
        id = getIntent().getStringExtra("id");
        LogUtils.e("TAG","id+++"+id);
        mTitle1Center.setText("网络选学-报名");

        adapter = new TrainingActivityAdapter(this, arrProject,id);
        mTrainingListview.setAdapter(adapter);
        adapter.setOnInnerItemOnClickListener(this);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The content view is restored before reloading. setData brings an empty view back
                // if the new result has no rows or the request fails.
                stateLayout.showContentView();
                loadData();

            }

            @Override
            public void loginClick() {

            }
        });


    }
    @Override
    protected void loadData() {

        // type=1 picks this screen's list, where TrainingActivity asks for type=0. The presenter
        // later delivers the body to setData.
        mPresenter.loadData("http://api.example:8090/rest/sign/projectlist?type=1");

    }

    @Override
    public void setData(final String json) {
        LogUtils.e("TAG","training+++" + json);
        // "no" signals a failed request
        if (!json.equals("no")){
            trainingBean = GsonHelper.fromJson(json, TrainingBean.class);
            if (trainingBean.isSuccess()){
                // getData() is dereferenced directly, so a success response is expected to include
                // a data object.
                final List<TrainingBean.DataEntity.ArrProjectEntity> list = trainingBean.getData().getArrProject();
                LogUtils.e("TAG","list98989898"+(list != null ? list.size() : 0));
                if (list != null && list.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrProject.clear();
                            arrProject.addAll(list);
                            // Runs after the in-place refill on the same UI thread, so the
                            // ListView sees the new row count.
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On this path arrProject keeps whatever rows an earlier load put
                            // there.
                            stateLayout.showEmptyView();
                            stateLayout.setTipText(2, R.string.stateLayout_blank);
                            stateLayout.setTipImg(2, R.mipmap.common_no_course);
                            stateLayout.setUseAnimation(true);
                        }
                    });
                }
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's message from the non-success response is shown, read from
                        // trainingBean when the runnable runs.
                        toastNo(trainingBean.getMessage(), mTitle1Center, 1500);
                    }
                });

            }
            }else {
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
    public void itemClick(View v) {
        // The view's tag is unboxed as the row index and must be an Integer. The view id then
        // selects the action.
        final  int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.training_chakan:
                // After a non-empty load, this list and arrProject hold the same entries in the
                // same order, so position picks the clicked row's project.
                String projectid = trainingBean.getData().getArrProject().get(position).getProjectid();
                Intent intent = new Intent(this, CourseDetailsIntActivity.class);
                // Extra keys are case-sensitive, so CourseDetailsIntActivity must read exactly
                // "projectId".
                intent.putExtra("projectId", projectid);
                startActivity(intent);
                break;
            case R.id.training_dianji:
                // The request is only sent from the positive button. The negative button just
                // dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("您确定报名吗？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        // When arrProject is empty, as it is before the first load, confirming
                        // does nothing. get(position) is never reached on an empty list.
                        if (arrProject.size()==0){
                        }else {
                            // position is fixed at click time, but the lookup happens when confirm
                            // is pressed, against arrProject as it is then.
                            params.put("pid", arrProject.get(position).getProjectid());
                            LogUtils.e("TAG","TrainingActivity pid++++"+arrProject.get(position).getProjectid());
                            // The post is asynchronous, and the callbacks below reach the UI only
                            // through runOnUiThread.
                            HttpUtils.postFormWithAuth("http://api.example:8090/rest/sign/user", params, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same fixed message is shown for any IOException.
                                            toastNo("网络请求超时，请检查网络连接", mTitle1Center, 2500);
                                        }
                                    });

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body can be read with string() only once, so it is kept
                                    // in json for parsing.
                                    final String json = response.body().string();
                                    signUpBean = GsonHelper.fromJson(json, SignUpBean.class);
                                    if (signUpBean.isSuccess()) {
                                        // setData replaces the rows on the UI thread.
                                        loadData();
                                        // loadData has already started, so the toast and the
                                        // refreshed list arrive independently.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toastYes(signUpBean.getMessage(), mTitle1Center, 1500);
                                            }
                                        });
                                    }else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                toastNo(signUpBean.getMessage(), mTitle1Center, 1500);
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                // Without window focus the dialog is built but not shown, so the click does
                // nothing.
                if (hasWindowFocus()) {
                    dialog.show();
                    daiogbug(dialog);
                }
                break;
            case R.id.training_quxiao:

                HashMap<String, String> params = new HashMap<>();
                // Cancel needs no confirmation. It reads the project id from arrProject at click
                // time and sends it as the same "pid" field as sign-up.
                params.put("pid", arrProject.get(position).getProjectid());

                HttpUtils.postFormWithAuth("http://api.example:8090/rest/sign/cancel", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastNo("网络请求超时，请检查网络连接", mTitle1Center, 2500);
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        signUpBean = GsonHelper.fromJson(json, SignUpBean.class);

                        if (signUpBean.isSuccess()) {
                            // A successful cancel triggers the same refetch as a sign-up, and the
                            // new rows arrive through setData.
                            loadData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toastYes(signUpBean.getMessage(), mTitle1Center, 1500);
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // signUpBean is shared with the sign-up callback, so the toast
                                    // shows the message of whichever response last wrote it.
                                    toastNo(signUpBean.getMessage(), mTitle1Center, 1500);
                                }
                            });

                        }
                    }
                });

                break;
        }

    }
}
