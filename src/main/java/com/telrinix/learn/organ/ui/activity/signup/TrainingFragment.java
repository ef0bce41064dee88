/*
 * Lists training projects in a ListView and lets the user view, sign up for, cancel, take leave
 * from or transfer each one. loadData asks the presenter for the project list. setData parses the
 * reply on the UI thread, then either replaces the rows or shows an error or blank state in the
 * StateLayout. Row buttons reach itemClick, which uses the clicked view's tag as the row index.
 * Sign-up and cancel post a form with the project id and reload the list on success. Leave and
 * transfer open activities for result, and their return triggers a delayed reload.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.TrainingAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.SignUpBean;
import com.telrinix.learn.organ.bean.TrainingIntBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telrinix.learn.organ.utils.GsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TrainingFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, TrainingAdapter.ItemClickListener {
    /**
     * Backing list shared with the adapter. setData replaces its rows on the UI thread.
     */
    private List<TrainingIntBean.DataEntity.ArrProjectEntity> projects = new ArrayList<>();
    private TrainingAdapter adapter;
    private ListView listView;
    /**
     * Holds the last parsed list reply. itemClick reads rows for view, leave and transfer from it.
     */
    private TrainingIntBean trainingBean;
    /**
     * Holds the last sign-up or cancel reply, set inside the HTTP callbacks and read again by the
     * toast they post.
     */
    private SignUpBean signUpBean;
    private StateLayout stateLayout;

    private static QMUITipDialog tipDialog;

    /**
     * Replaced each time a confirm dialog is built, so it always refers to the newest one.
     */
    private Dialog confirmDialog;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData uses listView and stateLayout, so initView must have set them before this runs.
        adapter = new TrainingAdapter(getActivity(), projects, getString(R.string.special_training));
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // Retry switches back to the content view and loads again, while the login action does
        // nothing.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showContentView();
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });
    }

    @Override
    protected void initView(View convertView) {
        listView = convertView.findViewById(R.id.training_listview);
        stateLayout = convertView.findViewById(R.id.training_state_activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training;
    }


    @Override
    public void itemClick(View view) {
        //判断当前程序是否处于重复点击状态
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        //先获取tag
        int tag = (int) view.getTag();
        switch (view.getId()) {
            case R.id.training_chakan:
                //查看
                //获取projectid
                String projectid = trainingBean.getData().getArrProject().get(tag).getProjectid();
                Intent intent_check = new Intent(getActivity(), CourseDetailsActivity.class);
                intent_check.putExtra("projectid", projectid);
                startActivity(intent_check);
                break;
            case R.id.training_dianji:
                //报名
                showConfirmDialog(tag, "您确定报名吗？", "确定");
                break;
            case R.id.training_leave:
                //请假
                Intent intent_leave = new Intent(getActivity(), LeaveActivity.class);
                //传递参数
                TrainingIntBean.DataEntity.ArrProjectEntity arrProjectEntity = trainingBean.getData().getArrProject().get(tag);
                Bundle bundle = new Bundle();
                // The whole row entity is passed as a Serializable extra under "arrProjectEntity",
                // the same key the transfer branch uses.
                bundle.putSerializable("arrProjectEntity", arrProjectEntity);
                intent_leave.putExtras(bundle);
                // The request code 10001 is what onActivityResult checks before it reloads.
                startActivityForResult(intent_leave, 10001);
                break;
            case R.id.training_quxiao:
                //取消报名,点击之后删除数据然后刷新
                cancelProject(tag);
                break;
            case R.id.training_shift:
                //转班
                Intent intent_shift = new Intent(getActivity(), ShiftActivity.class);

                //传递参数
                TrainingIntBean.DataEntity.ArrProjectEntity arrProjectEntity2 = trainingBean.getData().getArrProject().get(tag);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("arrProjectEntity", arrProjectEntity2);
                intent_shift.putExtras(bundle2);
                // Leave and transfer share request code 10001, so a return from either one reloads
                // the list.
                startActivityForResult(intent_shift, 10001);

                break;
        }
    }

    private void showConfirmDialog(int position, String message, String confirmText) {
        //每次重新创建，使确认时报名的是本次点击的项目
        confirmDialog = (new MyConfirmDialog(getActivity(), message, confirmText, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // The dialog is dismissed before the request starts. The row position is the one
                // captured when this dialog was built.
                signUpProject(position);
            }

            @Override
            public void onCancel() {

            }
        }));
        confirmDialog.show();
    }

    private void cancelProject(int tag) {
        //获取项目的pid，点击返回数据
        HashMap<String, String> maps = new HashMap<>();
        // The project id comes from the adapter's row list at the tapped position.
        maps.put("pid", projects.get(tag).getProjectid());
        HttpUtils.postFormWithAuth(ApiUrlConfig.getSignCancelUrl(getActivity()), maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(mActivity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 counts as a failure, and the body is not read.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(mActivity);
                    return;
                } else {
                    // The body can be read only once, so it is kept in s for parsing.
                    String s = response.body().string();
                    signUpBean = GsonHelper.getInstance().fromJson(s, SignUpBean.class);
                    // A body that does not parse gives the same failure toast as a network error.
                    if (signUpBean == null) {
                        showFailureToast(mActivity);
                        return;
                    }
                    //更新数据
                    if (signUpBean != null && signUpBean.isSuccess()) {
                        // setData replaces the rows on the UI thread.
                        loadData();
                    }
                    // The server's message is shown whether the cancel succeeded or not.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(mActivity, signUpBean.getMessage());

                        }
                    });
                }
            }
        });
    }

    private void signUpProject(int tag) {
        //获取项目的pid，点击返回数据
        HashMap<String, String> maps = new HashMap<>();
        // The project id comes from the adapter's row list at the position captured when the
        // dialog was built.
        maps.put("pid", projects.get(tag).getProjectid());
        AppLog.infoByTag("TAG", "TrainingActivity pid++++" + projects.get(tag).getProjectid());
        HttpUtils.postFormWithAuth(ApiUrlConfig.getSignUserUrl(getActivity()), maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(mActivity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 counts as a failure, and the body is not read.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(mActivity);
                    return;
                } else {
                    String s = response.body().string();
                    signUpBean = GsonHelper.getInstance().fromJson(s, SignUpBean.class);
                    // A body that does not parse gives the same failure toast as a network error.
                    if (signUpBean == null) {
                        showFailureToast(mActivity);
                        return;
                    }
                    //更新数据
                    if (signUpBean != null && signUpBean.isSuccess()) {
                        // Reloading is posted to the UI thread; setData replaces the rows there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                    // The server's message is shown whether the sign-up succeeded or not. It is
                    // posted after any reload.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(mActivity, signUpBean.getMessage());

                        }
                    });
                }
            }
        });
    }


    @Override
    protected void loadData() {
        // This always requests the type-zero project list. The reply arrives through setData.
        mPresenter.loadData(ApiUrlConfig.getSignProjectListTypeZeroUrl(getActivity()));
    }

    @Override
    public void setData(String data) {
        // All parsing and view changes run in one posted block on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "no" marker means the load failed, and the network-error state is shown.
                if (!data.equals("no")) {
                    //进行解析
                    trainingBean = GsonHelper.getInstance().fromJson(data, TrainingIntBean.class);
                    // A reply that does not parse shows the same network-error state as "no".
                    if (trainingBean == null) {
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_no);
                        stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                        stateLayout.setUseAnimation(true);
                        return;
                    }
                    //更新数据
                    if (trainingBean != null && trainingBean.isSuccess()) {
                        List<TrainingIntBean.DataEntity.ArrProjectEntity> arrProject = trainingBean.getData().getArrProject();
                        // An empty or missing project list shows the blank state instead. projects
                        // keeps its earlier rows in that case.
                        if (arrProject != null && arrProject.size() > 0) {
                            // Replaces the rows, on the UI thread as the adapter's notify.
                            projects.clear();
                            projects.addAll(arrProject);
                            adapter.notifyDataSetChanged();
                        } else {
                            stateLayout.showEmptyView();
                            stateLayout.setTipText(2, R.string.stateLayout_blank);
                            stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                            stateLayout.setUseAnimation(true);
                        }
                    } else {
                        // An unsuccessful reply only shows the server's message, and the list is
                        // left as it was.
                        CommonUtils.showToast(mActivity, trainingBean.getMessage());
                    }
                } else {
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return under request code 10001 reloads, even a
        // cancelled one.
        if (requestCode == 10001) {
            // The reload runs 500 ms later, through a Handler created on the thread that gets the
            // result.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //更新数据
                    loadData();
                }
            }, 500);
        }
    }
}
