/*
 * Shows a delayed toast when the app is marked as running in the background, unless the mark is
 * cleared first. markBackgroundRunning sets a flag and posts showNoticeTask to a main-looper
 * handler 500 ms later. clearBackgroundRunning clears the flag and removes the pending task. The
 * task checks and clears the flag before showing the text. Because the handler is bound to the
 * main looper, the task runs on the main thread whichever thread called markBackgroundRunning.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 后台运行提示器（单例）。
 *
 * 标记"正在后台运行"后，延时 500 毫秒；到时若标记仍在，清掉标记并弹出 backgroundNoticeText。
 * 在到时前调用 clearBackgroundRunning() 可取消这次提示。
 */
public class BackgroundRunNotifier {

    // 弹出的提示文字
    public static final String backgroundNoticeText = "机关网正在后台运行，请注意了！";

    // 标志：是否正在后台运行
    private boolean isActivityRunningInBackground = false;

    // 主线程延时提示的处理器
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 单例入口 */
    public static BackgroundRunNotifier getInstance() {
        return SingletonHolder.sInstance;
    }

    private BackgroundRunNotifier() {
    }

    // 单例持有类：JVM 保证只加载一次
    private static class SingletonHolder {
        private static final BackgroundRunNotifier sInstance = new BackgroundRunNotifier();
    }

    /**
     * 标记已转入后台运行，并安排 500 毫秒后的提示。
     * 不符合条件的窗口（见 isNotifiableActivity）不处理。
     */
    public synchronized void markBackgroundRunning(Activity activity) {
        if (!isNotifiableActivity(activity)) {
            return;
        }

        // 记下“正在后台运行”，提示弹出后会清空这个标记
        setBackgroundRunning(true);

        // 先撤销已有的延时提示，再重新安排 500 毫秒后的提示
        mainHandler.removeCallbacks(showNoticeTask);
        // For example, marking at 0 ms and again at 400 ms leaves one pending task, which fires at
        // 900 ms; clearing at 300 ms instead means nothing is shown.
        mainHandler.postDelayed(showNoticeTask, 500);
    }

    public boolean isBackgroundRunning() {
        // showNoticeTask also reads this flag, on the main thread, outside the lock.
        return isActivityRunningInBackground;
    }

    public void setBackgroundRunning(boolean isActivityRunningInBackground) {
        this.isActivityRunningInBackground = isActivityRunningInBackground;
    }

    public synchronized boolean isNotifiableActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        String activityName = activity.getClass().getName();
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        // 类名包含 UtilsTransActivity 的窗口不提示
        return !activityName.contains("UtilsTransActivity");
    }

    /**
     * 清掉"后台运行"标记并撤销还没到点的提示
     */
    public synchronized void clearBackgroundRunning() {
        // When the flag is already false, a pending task would return without showing anything, so
        // skipping the removal changes no visible result.
        if (!isBackgroundRunning()) {
            return;
        }

        setBackgroundRunning(false);

        mainHandler.removeCallbacks(showNoticeTask);
    }

    /**
     * 到点执行：标记仍在时清掉标记并弹出提示。
     */
    private Runnable showNoticeTask = new Runnable() {
        @Override
        public void run() {
            if (!isBackgroundRunning()) {
                return;
            }
            setBackgroundRunning(false);
            CommonToast.showAppToast(backgroundNoticeText);
        }
    };
}
