/*
 * Lists sign-up projects and lets the user view, sign up for, enter or cancel each one. loadData
 * asks the presenter for the list. setData parses the reply into projectList, which backs the
 * adapter, or into a StateLayout tip. Row buttons arrive in itemClick: sign-up goes through
 * showConfirmDialog, then signUp and SignUpCallback, while cancelSignUp posts at once. Both
 * requests store their parsed reply in the shared signUpBean field and call loadData after a
 * success so the rows refresh.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.telrinix.learn.organ.ui.activity.learn.ToLearnActivity;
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

public class TrainingFragment2 extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, TrainingAdapter.ItemClickListener {
    private ListView listView;
    private TrainingAdapter adapter;
    private static QMUITipDialog tipDialog;
    /**
     * Last parsed list reply. It is kept in a field but is read only inside setData.
     */
    private TrainingIntBean trainingBean;
    /**
     * The array from the last successful reply, possibly empty. itemClick and the confirm dialog
     * take project ids and names from here, while signUp and cancelSignUp take them from
     * projectList.
     */
    private List<TrainingIntBean.DataEntity.ArrProjectEntity> projects;
    /**
     * The adapter was built with this list, so rows change only when this list is mutated in
     * place.
     */
    List<TrainingIntBean.DataEntity.ArrProjectEntity> projectList = new ArrayList<>();
    /**
     * Written by both SignUpCallback and cancelSignUp's callback, so each sign-up or cancel reply
     * replaces the previous one. The runnables that toast its message read it after it is set.
     */
    SignUpBean signUpBean;
    /**
     * Held in a field so that the confirm listener can dismiss the dialog it belongs to.
     */
    private Dialog confirmDialog;
    private StateLayout stateLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training;
    }

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.training_listview);
        stateLayout = view.findViewById(R.id.training_state_activity);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps a reference to projectList itself, so this field must never be
        // reassigned.
        adapter = new TrainingAdapter(getActivity(), projectList, getString(R.string.online_study));
        listView.setAdapter(adapter);
        // Row buttons report back through itemClick, with the row index stored in the view's tag.
        adapter.setItemClickListener(this);
        // refreshClick is the retry callback here and reloads the list.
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
    protected void loadData() {
        // The retry button, SignUpCallback and cancelSignUp's success path also run this, so each
        // of them ends with a fresh list.
        mPresenter.loadData(ApiUrlConfig.getSignProjectListTypeOneUrl(getActivity()));
    }

    /**
     * json is the raw response body, or the literal "no" when there is no network. All work is
     * posted to the UI thread because it touches views and the adapter.
     */
    @Override
    public void setData(String json) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!json.equals("no")) {
                    trainingBean = GsonHelper.getInstance().fromJson(json, TrainingIntBean.class);
                    // A null parse result falls through to the same network-error tip as the "no"
                    // branch below.
                    if (trainingBean != null) {
                        if (trainingBean.isSuccess()) {
                            projects = trainingBean.getData().getArrProject();
                            AppLog.infoByTag("TAG", "list98989898" + (projects != null ? projects.size() : 0));
                            // A non-empty array replaces the rows. An empty or missing one shows
                            // the blank tip in slot 2 and leaves the old rows in projectList.
                            if (projects != null && projects.size() > 0) {
                                // Rows are replaced, on the UI thread as the adapter's notify.
                                projectList.clear();
                                projectList.addAll(projects);
                                adapter.notifyDataSetChanged();
                            } else {
                                stateLayout.showEmptyView();
                                stateLayout.setTipText(2, R.string.stateLayout_blank);
                                stateLayout.setTipImg(2, R.mipmap.common_no_course_two);
                                stateLayout.setUseAnimation(true);

                            }

                        } else {
                            // When the reply's success flag is false, only the server's message is
                            // toasted. The rows and the state layout keep their current look.
                            CommonUtils.showToast(mActivity, trainingBean.getMessage());
                        }
                    } else {
                        stateLayout.showEmptyView();
                        stateLayout.setTipText(2, R.string.stateLayout_no);
                        stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                        stateLayout.setUseAnimation(true);
                    }
                } else {//无网络
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, R.string.stateLayout_no);
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            }
        });
    }

    @Override
    public void itemClick(View view) {
        // Rapid repeat taps are dropped before the tag is read.
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        if (view == null) {
            return;
        }
        // The tag must be an Integer row index. Anything else throws ClassCastException at this
        // unboxing cast.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.training_chakan://查看
                String projectId = projects.get(position).getProjectid();
                Intent intent = new Intent(getActivity(), CourseDetailsIntActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
            case R.id.training_dianji://点击
                // Sign-up is confirmed first. This exact message text is what showConfirmDialog
                // compares to route its confirm button to signUp.
                showConfirmDialog(position, "您确定报名吗？", "确定");

                break;
            case R.id.training_jinru://进入
                Intent intent2 = new Intent(getActivity(), ToLearnActivity.class);
                intent2.putExtra("Title", projects.get(position).getLongname());
                intent2.putExtra("projectId", projects.get(position).getProjectid());
                startActivity(intent2);
                break;
            case R.id.training_quxiao://取消
                // Cancel sends its request at once, with no confirmation step.
                cancelSignUp(position);
                break;
        }
    }

    /**
     * message is both the text shown and the switch. Exactly "您确定报名吗？" makes confirm call
     * signUp, and any other text opens ToLearnActivity for the row at position. confirmDialog is
     * overwritten on each call.
     */
    final void showConfirmDialog(int position, String message, String confirmText) {
        confirmDialog = new MyConfirmDialog(getActivity(), message, confirmText, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The dismiss goes through the field, which is assigned before show, so it reaches
                // this dialog unless a later showConfirmDialog call has replaced it.
                confirmDialog.dismiss();
                if (message.equals("您确定报名吗？")) {
                    signUp(position);
                } else {
                    Intent intent = new Intent(getActivity(), ToLearnActivity.class);
                    // This branch serves the dialog posted after a successful sign-up, and it
                    // opens learning for the project at the same position in projects.
                    intent.putExtra("projectId", projects.get(position).getProjectid());
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();

    }

    /**
     * Posts the row's project id as pid to the cancel URL through HttpUtils.postFormWithAuth. On a
     * parsed reply it reloads the list if the cancel succeeded, and it toasts the server's message
     * either way.
     */
    private void cancelSignUp(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", projectList.get(position).getProjectid());
        HttpUtils.postFormWithAuth(ApiUrlConfig.getSignCancelUrl(getActivity()), map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(mActivity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is treated as a failure, and the body is not read.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(mActivity);
                    return;

                }
                String json = response.body().string();
                signUpBean = GsonHelper.getInstance().fromJson(json, SignUpBean.class);
                if (signUpBean == null) {
                    showFailureToast(mActivity);
                } else {
                    if (signUpBean.isSuccess()) {
                        // setData replaces the rows on the UI thread.
                        loadData();
                    }
                    // The toast is posted for both outcomes, so a refused cancel also shows the
                    // server's own message.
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

    /**
     * Sends the sign-up POST for one row. Its reply, with the row index, goes to SignUpCallback,
     * which drives the rest of the flow.
     */
    private void signUp(int position) {
        HashMap<String, String> map = new HashMap<>();
        // With no rows loaded there is no project id to send, so nothing is posted.
        if (projectList.size() != 0) {
            map.put("pid", projectList.get(position).getProjectid());
            AppLog.infoByTag("TAG", "TrainingActivity pid++++" + projectList.get(position).getProjectid());

            HttpUtils.postFormWithAuth(ApiUrlConfig.getSignUserUrl(getActivity()), map, new SignUpCallback(this, position));
        }
    }
}
