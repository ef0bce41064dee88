/*
 * Base for fragments. onAttach keeps the host in mActivity and onCreate registers with the event
 * bus. onCreateView inflates getLayoutId() without attaching it, styles the host's status bar and
 * binds views. onActivityCreated then passes the stored view to initView(view) before initData.
 * onDestroy unregisters and dismisses the static tip. The helpers mirror the activity base, but
 * tips use getActivity() and schedule no dismiss when view is null.
 */
package com.telrinix.learn.organ.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.NetworkUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.nd.hy.android.commons.bus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public abstract class BaseFragment extends Fragment {
    /**
     * Updated by setUserVisibleHint on every call.
     */
    protected boolean mIsVisible;
    /**
     * Read by onVisibleToUser; nothing in this class sets it, so subclasses decide when it becomes
     * true.
     */
    protected boolean mIsPrepare;
    /**
     * Set in onAttach; showFailureToast dereferences it, so the fragment must be attached first.
     */
    protected Activity mActivity;
    /**
     * Root inflated in onCreateView and handed to initView, which runs later in onActivityCreated.
     */
    private View view;

    /**
     * Static and separate from the activity base's field; shared by every fragment, so any
     * fragment's onDestroy clears it.
     */
    private static QMUITipDialog toast;

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 处理业务数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    public static <T> T fromJson(String json, Type typeOfT) {
        return GsonHelper.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return GsonHelper.toJson(src);
    }

    public void showFailureToast(final Context context) {

        // Runs on the host's UI thread, picking "no network" or "server error" from NetworkUtil.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    CommonUtils.showToast(context, "网络请求失败，请检查网络设置");
                } else {
                    CommonUtils.showToast(context, "服务器出错");
                }
            }
        });
    }

    /**
     * 对话框bug
     */
    public void daiogbug(AlertDialog dialog) {
        // Same reflective recolouring as the activity base; likewise call it after show(), because
        // the buttons are null before that.
        Field mAlert = null;
        try {
            mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object AlertController = mAlert.get(dialog);
            Field mMessage = AlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(AlertController);
            mMessageView.setTextColor(Color.GRAY); // 灰色
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object AlertController = mAlert.get(dialog);
            Field mTitle = AlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(AlertController);
            mTitleView.setTextColor(Color.BLACK);// 黑色
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);// 左(取消)边按钮黑色
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);// 右（确定）边也按钮
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so view is the inflated root here. initView always runs
        // before initData.
        initView(view);
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context throws ClassCastException.
        mActivity = (Activity) context;// 实现Fragment所在的Activity对象
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Passing true would add the view to the container, and the fragment manager adds it
        // again, which fails because the child already has a parent.
        view = inflater.inflate(getLayoutId(), viewGroup, false);// 系统默认false,不能改为true，否则出错
        QMUIStatusBarHelper.translucent(getActivity());//沉浸式 纯色
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());//全屏 全屏显示内容
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }
        // Cleared even when the tip was not showing, dropping the static reference.
        toast = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded before the callback, so onVisibleToUser sees the new value.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    private void onVisibleToUser() {
        if (mIsPrepare) {
            // 可以加载数据的方法
        }
    }

    /**
     * 主要是为了统一处理*
     *
     * @param msg “常规样式”
     */
    public void toastText(String msg, final View view, final int times) {
        // With a null view no dismiss is scheduled, so the tip stays up until something dismisses
        // it, such as onDestroy while it is still the stored tip.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(BaseFragment.this.getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg).create();
        tip.show();

        if (view != null) { // view防止view已消除
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.dismiss();
                }
            }, times);
        }
    }

    /**
     * 成功的样式
     *
     * @param msg “成功样式”
     */
    public void toastYes(String msg, final View view, final int times) {
        // Success icon, with the same null-view behaviour as toastText.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(BaseFragment.this.getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg).create();
        tip.show();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.dismiss();
                }
            }, times);
        }

    }

    /**
     * 错误的样式
     *
     * @param msg “错误”
     */
    public void toastNo(String msg, final View view, final int times) {
        // Failure icon, with the same null-view behaviour as toastText.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(BaseFragment.this.getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg).create();
        tip.show();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.dismiss();
                }
            }, times);
        }

    }
}
