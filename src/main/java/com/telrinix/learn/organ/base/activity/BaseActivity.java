/*
 * Base for activities. onCreate registers with the event bus, sets getLayoutId(), binds views,
 * styles the status bar, forces portrait and pushes itself on a static stack, then calls
 * initView() and then run(). onDestroy unregisters and removes the entry again, and the stack lets
 * finishAll() close every tracked activity. Rapid repeat touches are dropped at dispatch, page
 * views go to analytics in onResume and onPause, and the toast helpers show timed QMUI tip
 * dialogs.
 */
package com.telrinix.learn.organ.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.telrinix.learn.organ.utils.ClickFilter;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.NetworkUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all subclasses: pushed in onCreate and removed in onDestroy or by finishAll().
     */
    protected static Stack<Activity> activityList = new Stack<>();

    protected static void finishAll() {
        // Size is read once because each pop shrinks the stack. With three activities the loop
        // pops three times and leaves it empty, so the later onDestroy contains() checks find
        // nothing to remove.
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            activityList.pop().finish();
        }
    }

    private boolean clearStack = false;

    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 makes the first press
     * always exceed the 2000 ms gap.
     */
    private long exitTime = 0;
    /**
     * Static, so it holds the most recent tip from any activity, and any activity's onDestroy
     * dismisses it.
     */
    private static QMUITipDialog toast;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void run();

    public static <T> T fromJson(String json, Type typeOfT) {
        return GsonHelper.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return GsonHelper.toJson(src);
    }

    /**
     * Posts to the UI thread so it can be called from background callbacks. It shows "no network"
     * when NetworkUtil reports no connection, and "server error" otherwise.
     */
    public void showFailureToast(final Context context) {
        runOnUiThread(new Runnable() {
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
        // Reaches AlertDialog's private controller by reflection to recolour the message and the
        // title. Each part is in its own try, so a missing title field does not undo the message
        // colour.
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
        // getButton returns null until the dialog has been shown, so call this method after
        // show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);// 左(取消)边按钮黑色
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);// 右（确定）边也按钮
    }
    /**
     * 控制连续点击问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming the DOWN keeps every view from receiving the press, so a fast repeat
            // produces no click.
            if (ClickFilter.isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        // Must come before ButterKnife.bind, which looks up views in this layout.
        setContentView(getLayoutId());

        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);//沉浸式 纯色

        QMUIStatusBarHelper.setStatusBarLightMode(this);//全屏 全屏显示内容


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Pushed before initView() and run(), so the activity is already tracked while they
        // execute.
        activityList.push(this);

        initView();
        run();
        // 获取页面根布局
        View decorView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decorView.setFitsSystemWindows(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // The check skips removal when finishAll() has already popped this activity.
        if (activityList.contains(this))
            activityList.remove(this);
        // 关闭仍在显示的提示框
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
            toast = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when clearStack is true is Back handled here. With exitTime 0, a press at 10000 ms
        // shows the hint and stores 10000; a second press at 11500 ms is 1500 ≤ 2000, so
        // finishAll() runs. Returning true stops the first press from closing the activity.
        if (clearStack && KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                CommonUtils.showToast(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();// 更新keyDown时间
            } else {// 关闭程序
                finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// umeng页面统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// umeng页面统计
    }

    /**
     * 主要是为了统一处理*
     *
     * @param msg “常规样式”
     */
    public void toastText(String msg, final View view, final int times) {
        // After times ms, the posted dismiss closes the dialog shown by this call, even when a
        // newer one has replaced it in toast.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg).create();
        tip.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    tip.dismiss();
                }
            }
        }, times);
    }

    /**
     * 成功的样式*
     *
     * @param msg “成功样式”
     */
    public void toastYes(String msg, final View view, final int times) {
        // Same timed pattern as toastText with the success icon. times is in milliseconds, and
        // view must be non-null because postDelayed is called on it directly.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord(msg).create();
        tip.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    tip.dismiss();
                }
            }
        }, times);
    }

    /**
     * 错误的样式*
     *
     * @param msg “错误”
     */
    public void toastNo(String msg, final View view, final int times) {

        // Same timed pattern with the failure icon; the dismiss closes this tip even if a newer
        // one replaced it in toast.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(msg).create();
        tip.show();

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    tip.dismiss();
                }
            }
        }, times);
    }

    /**
     * 注意的样式*
     *
     * @param msg “注意”
     */
    public void toastBreak(String msg, final View view, final int times) {
        // Uses the loading icon and the same timed dismiss as the other tip helpers.
        final QMUITipDialog tip = toast = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();
        tip.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    tip.dismiss();
                }
            }
        }, times);
    }

}
