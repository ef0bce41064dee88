/*
 * Fetches the type=0 project list through the presenter and handles the buttons on each row.
 * initView finds the views and run() wraps the shared arrProject list in the adapter, so initView
 * has to come first. loadData only starts the fetch, and the presenter hands the JSON back through
 * setData, which posts every list or empty-state change with runOnUiThread. itemClick reads the
 * row index from the clicked view's tag. Sign-up and cancel post a form with the project id, then
 * call loadData again, so the refreshed rows arrive through setData like the first load.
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
 * Lists the sign-up projects returned for type=0. From each row the user can open its details,
 * sign up after a confirmation dialog, or cancel. After a successful sign-up or cancel, the list
 * is fetched again and its rows replaced.
 */
public class TrainingActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView , TrainingActivityAdapter.InnerItemOnclickListener {
    private TextView mTitle1Center;
    private TextView mTitle1Right;
    private LinearLayout mTitle1Left;
    private StateLayout stateLayout;

    /**
     * TrainingIntActivity uses the same layout, so the view ids found in initView are the same on
     * both screens.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_training;

    }
    private ListView mTrainingListview;
    private TrainingActivityAdapter adapter;
    /**
     * This is the list instance given to the adapter in run(), so it is filled and cleared in
     * place rather than replaced. setData replaces its rows on the UI thread.
     */
    private List<TrainingBean.DataEntity.ArrProjectEntity> arrProject = new ArrayList<TrainingBean.DataEntity.ArrProjectEntity>();
    /**
     * This is the last parsed list response. The details case in itemClick reads the project id
     * from it rather than from arrProject.
     */
    private TrainingBean trainingBean;
    /**
     * Read from the "id" intent extra in run() and passed to the adapter. Here it is only used for
     * logging.
     */
    private String id;
   /**
    * Shared by the sign-up and cancel callbacks. Each response overwrites it on the callback
    * thread, and the posted toast reads it when the runnable runs.
    */
   private  SignUpBean signUpBean;
    private static QMUITipDialog toast;

    /**
     * Must run before run(), which sets text and listeners on mTitle1Center and stateLayout found
     * here.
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
     * Registers this activity as the adapter's row-button listener, so the adapter's clicks come
     * back to itemClick.
     */
    @Override
    protected void run() {
        id = getIntent().getStringExtra("id");
        LogUtils.e("TAG","id+++"+id);
        mTitle1Center.setText("专题研修-报名");

        adapter = new TrainingActivityAdapter(this, arrProject,id);
        mTrainingListview.setAdapter(adapter);
        adapter.setOnInnerItemOnClickListener(this);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The content view comes back before reloading. If the reload fails or returns no
                // rows, setData switches to an empty view again.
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

        // type=0 selects this screen's list, and TrainingIntActivity asks for type=1. The result
        // arrives later in setData, not here.
        mPresenter.loadData("http://api.example:8090/rest/sign/projectlist?type=0");

    }

    @Override
    public void setData(final String json) {
        LogUtils.e("TAG","training+++" + json);
        // "no" signals a failed request
        if (!json.equals("no")){
            trainingBean = GsonHelper.fromJson(json, TrainingBean.class);
            if (trainingBean.isSuccess()){
                // getData() is called without a null check, so a success response is expected to
                // carry a data object.
                final List<TrainingBean.DataEntity.ArrProjectEntity> list = trainingBean.getData().getArrProject();
                if (list != null && list.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        arrProject.clear();
                        arrProject.addAll(list);
                        // Must follow the change to arrProject on the same thread, so the ListView
                        // picks up the new row count.
                        adapter.notifyDataSetChanged();
                    }
                });
                } else {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // arrProject is left as it was, so rows from an earlier non-empty load are not
                // removed on this path.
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
                        // The runnable reads trainingBean when it runs, which shows the message
                        // from the non-success response.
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
        // The tag must hold an Integer, or the cast throws. The clicked view's id then picks
        // details, sign-up or cancel.
        final  int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.training_chakan:
                // After a non-empty load, trainingBean's list and arrProject hold the same entries
                // in the same order, so the index matches the clicked row.
                String projectid = trainingBean.getData().getArrProject().get(position).getProjectid();
                Intent intent = new Intent(this, CourseDetailsActivity.class);
                // Extra keys are case-sensitive, so CourseDetailsActivity must read exactly
                // "projectid".
                intent.putExtra("projectid", projectid);
                startActivity(intent);
                break;
            case R.id.training_dianji:
                // The negative button only dismisses. The request is sent only from the positive
                // button.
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

                        // position was captured when the row was clicked, but get(position) runs
                        // when confirm is pressed, against arrProject as it is at that moment.
                        params.put("pid", arrProject.get(position).getProjectid());
                        LogUtils.e("TAG","TrainingActivity pid++++"+arrProject.get(position).getProjectid());
                        // The request runs asynchronously. Its callbacks touch the UI only through
                        // runOnUiThread.
                        HttpUtils.postFormWithAuth("http://api.example:8090/rest/sign/user", params, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The same fixed message is shown whatever the IOException
                                        // was.
                                        toastNo("网络请求超时，请检查网络连接", mTitle1Center, 2500);
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // string() reads the whole body and can only be read once per
                                // response.
                                final String json = response.body().string();
                                signUpBean = GsonHelper.fromJson(json, SignUpBean.class);
                                if (signUpBean.isSuccess()) {
                                // setData replaces the rows on the UI thread.
                                loadData();
                                // The refetch is already under way when the success toast is
                                // posted, so the toast and the new list arrive independently.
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
                });
                AlertDialog dialog = builder.create();
                // If the window lacks focus, the dialog is created but never shown, and the tap
                // has no effect.
                if (hasWindowFocus()) {
                    dialog.show();
                    daiogbug(dialog);
                }
                break;
            case R.id.training_quxiao:

                // Cancel posts at once with no confirmation dialog. It sends the same "pid" field
                // as sign-up, read from arrProject at click time.
                HashMap<String, String> params = new HashMap<>();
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
                            // A successful cancel refetches the list in the same way as a sign-up.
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

                                        // signUpBean is shared with the sign-up callback, so this
                                        // toast shows whichever response last wrote the field.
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
