/*
 * Shows course classes as a two-column grid of images and opens a learning screen for the class
 * that is tapped. loadData shows a loading dialog and asks the presenter for the class tree.
 * setData runs entirely on the UI thread: it dismisses the dialog, parses a ClassTreeBean and
 * turns each entry into a SearchListBean with a full image URL. A failed request, an unusable body
 * or a short list ends in the state layout's empty view instead of the grid. classTreeList keeps
 * the parsed entries so a tap can pass the whole tree on.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.ImageListAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.bean.SearchListBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;
import com.telrinix.learn.organ.utils.AppLog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文 件 名:OnlineElectiveFragment
 * 简 述:
 * 在线选课
 * </p>
 */
public class OnlineElectiveFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView{
    /**
     * Each instance holds its own dialog. loadData replaces it, and setData dismisses it.
     */
    private QMUITipDialog loadingDialog;
    /**
     * OnlineElectiveFragment_ViewBinding fills these two fields from rv_oef and al_state_activity.
     * initView and initData are empty, so nothing else in this class sets them.
     */
    @BindView(R.id.rv_oef)
    RecyclerView recyclerView;
    @BindView(R.id.al_state_activity)
    StateLayout stateLayout;

    private String logTag = "OnlineElectiveFragment";
    /**
     * Rebuilt on each accepted load. It is the list that showCourses receives, so its click
     * handler indexes into it by grid position.
     */
    private List<SearchListBean> searchList = new ArrayList<>();
    /**
     * Replaced by the parsed data on every successful response, even one that is then rejected as
     * too short. Whatever it holds at tap time is what gets sent.
     */
    private List<ClassTreeBean.DataDTO> classTreeList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_elective;
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * 展示课表
     *
     * @param courses 课程
     */
    private void showCourses(final List<SearchListBean> courses) {
        // The adapter gets only image URLs, in the same order as courses, so a grid position maps
        // straight back to courses.get(position).
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            imagePaths.add(courses.get(i).getImagepath());
        }
        // Every call sets a new layout manager and a new adapter, replacing the previous grid
        // instead of updating it.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ImageListAdapter adapter = new ImageListAdapter(getActivity(),imagePaths);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String code = courses.get(position).getCode();
                AppLog.infoByTag(logTag, "code----" + code);

                Intent intent = new Intent(getActivity(), AutonomousLearningActivity.class);
                intent.putExtra("fromTag",code);
                // The cast succeeds only if the runtime list implements Serializable. The
                // receiving screen gets the full tree alongside the tapped class code under
                // fromTag.
                intent.putExtra("classTreelist", (Serializable) classTreeList);
                startActivity(intent);
            }
        });
    }

    private void showStateTip(final int tip, final int imageId){
        // There is no thread switch here because its only callers already run inside setData's
        // UI-thread runnable.
        stateLayout.showEmptyView();
        stateLayout.setTipText(2,tip);
        stateLayout.setTipImg(2,imageId);
        stateLayout.setUseAnimation(true);
    }

    @Override
    protected void loadData() {
        // The dialog is dismissed at the start of setData's runnable. If no setData call follows a
        // request, the dialog stays on screen.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        loadingDialog.show();

        String classTreeUrl = ApiUrlConfig.getClassTreeUrl(getActivity());
        mPresenter.loadData(classTreeUrl);
    }

    @Override
    public void setData(final String data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                if (!data.equals("no")){
                    ClassTreeBean contentBean = GsonHelper.getInstance().fromJson(data, ClassTreeBean.class);
                    if (contentBean != null){
                        if (contentBean.getSuccess()){
                            classTreeList = contentBean.getData();
                            // The grid needs at least four entries. Three or fewer, like a null
                            // list, fall through to the blank tip.
                            if (classTreeList != null && classTreeList.size() >= 4){
                                searchList.clear();
                                for (int i = 0; i < classTreeList.size(); i++) {
                                    SearchListBean bean = new SearchListBean();
                                    String classid = classTreeList.get(i).getProgramclassid();
                                    String classname = classTreeList.get(i).getShortname();
                                    String imagepath = classTreeList.get(i).getImagepath();
                                    bean.setCode(classid);
                                    bean.setName(classname);
                                    // Server image paths are joined to ApiUrlConfig.baseUrl with
                                    // no separator added, so the stored path decides where any
                                    // slash goes.
                                    bean.setImagepath(ApiUrlConfig.baseUrl + imagepath);
                                    searchList.add(bean);
                                }
                                showCourses(searchList);
                            }else {
                                showStateTip(R.string.stateLayout_blank,R.mipmap.common_no_course_two);
                            }
                        }else {
                            // The blank tip covers a short list, success false and a null bean
                            // alike. Only "no" gets the network-error tip.
                            showStateTip(R.string.stateLayout_blank,R.mipmap.common_no_course_two);
                        }
                    }else {
                        showStateTip(R.string.stateLayout_blank,R.mipmap.common_no_course_two);
                    }
                }else {
                    showStateTip(R.string.stateLayout_no,R.mipmap.common_load_net_error);
                }
            }
        });
    }
}
