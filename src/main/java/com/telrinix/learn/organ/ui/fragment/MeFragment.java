/*
 * Runs the profile tab. loadData asks the presenter for user info, and setData saves it and shows
 * the nickname and a round avatar. onClick sends each row to its own screen, switches the host to
 * the learn tab for study records, and fetches the self-study project before it opens selected
 * courses. Logout clears the stored secrets, opens the landing screen and finishes the host
 * activity.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.MeDataBean;
import com.telrinix.learn.organ.bean.SelfStudyProjectBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.learn.SelectedCoursesActivity;
import com.telrinix.learn.organ.ui.activity.me.LandingActivity;
import com.telrinix.learn.organ.ui.activity.me.MeDataActivity;
import com.telrinix.learn.organ.ui.activity.me.ModifyActivity;
import com.telrinix.learn.organ.ui.activity.me.ProblemActivity;
import com.telrinix.learn.organ.ui.activity.me.SettingsActivity;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.PrefsUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.telrinix.learn.organ.utils.GsonHelper;

public class MeFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView, View.OnClickListener {

    private LinearLayout fileLayout;
    private LinearLayout modifyLayout;
    private LinearLayout selectedCoursesLayout;
    private LinearLayout recordingLayout;
    private LinearLayout problemLayout;
    private TextView nameText;
    private Button logoutButton;
    private View rootView;
    private ImageView avatarImage;
    private TextView settingText;
    private RadioGroup homeRadioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // Found through the host activity's layout, not this fragment's view, so the lookup only
        // succeeds when the host contains home_radiogroup.
        homeRadioGroup = getActivity().findViewById(R.id.home_radiogroup);
        //头像展示
        avatarImage = view.findViewById(R.id.me_avatar);
        //姓名展示
        nameText = view.findViewById(R.id.me_name);
        //学分档案
        fileLayout = view.findViewById(R.id.me_file);
        //个人资料
        modifyLayout = view.findViewById(R.id.me_modify);
        //选修课程
        selectedCoursesLayout = view.findViewById(R.id.me_selected_courses);
        //学习记录
        recordingLayout = view.findViewById(R.id.me_recording);
        //问题反馈
        problemLayout = view.findViewById(R.id.me_problem);
        //设置
        settingText = view.findViewById(R.id.me_setting);
        fileLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        selectedCoursesLayout.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        problemLayout.setOnClickListener(this);
        settingText.setOnClickListener(this);
        //退出按钮
        logoutButton = view.findViewById(R.id.me_but);
        logoutButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    /**
     * Requests the same user-info URL that HomeFragment uses in its exam flow; the result comes
     * back in setData as a MeDataBean string.
     */
    @Override
    protected void loadData() {
        mPresenter.loadData(ApiUrlConfig.getUserInfoUrl(getActivity()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.me_file:
                //学分档案
                intent = new Intent(getActivity(), MeDataActivity.class);
                startActivity(intent);
                break;
            case R.id.me_modify:
                //个人资料
                intent = new Intent(getActivity(), ModifyActivity.class);
                startActivity(intent);
                break;
            case R.id.me_selected_courses:
                //选修课程
                openSelectedCourses();
                break;
            // Opens no screen. It casts the host to HomeActivity and switches tabs, so this
            // fragment must be hosted by HomeActivity.
            case R.id.me_recording:
                //学习记录
                //页签切换
                ((HomeActivity) getActivity()).selectLearnTab();
                break;
            case R.id.me_problem:
                //问题反馈
                intent = new Intent(getActivity(), ProblemActivity.class);

                startActivity(intent);

                break;
            case R.id.me_setting:
                //设置
                intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);

                break;
            case R.id.me_but:
                //退出按钮
                PrefsUtils.clearSecrets();
                intent = new Intent(getActivity(), LandingActivity.class);

                startActivity(intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens SelectedCoursesActivity only after a 200 response with non-null data and a non-empty
     * projectid, and passes that id as the "projectid" extra. A network failure shows the "项目获取失败"
     * toast. A non-200 status or a missing id ends with no screen and no message.
     */
    private void openSelectedCourses() {
        String url = ApiUrlConfig.getSelfStudyProjectUrl(getActivity());
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtils.showToast(getActivity(), "项目获取失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = response.body().string();
                SelfStudyProjectBean selfStudyProjectBean = GsonHelper.getInstance().fromJson(body, SelfStudyProjectBean.class);
                SelfStudyProjectBean.DataDTO data = selfStudyProjectBean == null ? null : selfStudyProjectBean.getData();
                if (data == null) {
                    return;
                }
                String projectid = data.getProjectid();
                if (projectid == null || projectid.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SelectedCoursesActivity.class);
                intent.putExtra("projectid",projectid);
                startActivity(intent);
            }
        });
    }

    /**
     * The profile is saved through CommonUtils on the calling thread, and only the view updates
     * run inside the UI runnable. Nothing changes on screen unless the bean parses and reports
     * success.
     */
    @Override
    public void setData(String result) {
        if (result.equals("no")) {
            showFailureToast(getActivity());
        }
        final MeDataBean bean = GsonHelper.getInstance().fromJson(result, MeDataBean.class);
        if (bean != null && bean.isSuccess()) {
            CommonUtils.saveUserInfo(getActivity(), bean);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nameText.setText(bean.getData().getNickname());
                    // Glide shows the touxiang drawable while loading, decodes the photo at 60 by
                    // 60 and crops it to a circle.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.touxiang)
                            .override(60, 60)
                            .circleCrop();
                    Glide.with(getActivity()).load(bean.getData().getPhoto()).apply(options).into(avatarImage);
                }
            });
        }

    }
}
