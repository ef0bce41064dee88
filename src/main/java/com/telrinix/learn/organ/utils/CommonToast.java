/*
 * Shows short, centered toasts built from the common_toast_no_image layout, with one title text.
 * showCachedToast builds one CustomToast and its title view on first use, keeps both in static
 * fields and reuses them on later calls. showResourceToast and showAppToast build a new toast on
 * every call from the context held by AppResources, so AppResources.init has to run before either
 * is used.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telrinix.learn.organ.R;

public class CommonToast {

    private static CustomToast pendingToast;


    /**
     * 只创建一次并缓存的Toast，之后的调用重复显示它
     */
    public static void showCachedToast(Context context, String title) {
        // Only a finishing activity suppresses the toast. Any other context passes, including an
        // application context.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // Only the first call builds the view, on the application context, so no activity stays
        // held in the static fields. Every call sets its own title on it.
        if (cachedToast == null) {
            context = context.getApplicationContext();
            cachedToast = new CustomToast(context);
            View view = View.inflate(context, R.layout.common_toast_no_image, null);
            titleView = view.findViewById(R.id.tv_title);
            cachedToast.setView(view);
            cachedToast.setGravity(Gravity.CENTER, 0, 0);
            cachedToast.setDuration(Toast.LENGTH_SHORT);
        }
        titleView.setText(title);
        cachedToast.show();
    }



    /**
     * 展示通用的系统级Toast
     * 根据资源Id来 即展示文案
     * @param resId   系统级别的Toast展示需要APPlication!!!
     *                因此需要先进行环境的转换
     */
    public static void showResourceToast(int resId) {
        Context context = AppResources.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // A new toast is made on every call, so rapid calls queue separate toasts instead of
        // reusing one.
        CustomToast toast = new CustomToast(context);
        View view = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView title_tv = view.findViewById(R.id.tv_title);
        title_tv.setText(AppResources.getString(resId));
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 展示通用的系统级Toast
     * 系统级别的请调用
     * @param charSequence   系统级别的Toast展示需要APPlication!!!
     *               因此需要先进行环境的转换
     */
    public static void showAppToast(final CharSequence charSequence) {
        // If AppResources.init has not run, getContext returns null and this line throws
        // NullPointerException.
        Context context = AppResources.getContext().getApplicationContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        CustomToast toast = new CustomToast(context);
        View view = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView title_tv = view.findViewById(R.id.tv_title);
        title_tv.setText(charSequence);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Both fields are set together on the first showCachedToast call and never cleared, so the
     * inflated layout lives for the rest of the process.
     */
    private static TextView titleView;
    private static CustomToast cachedToast;

    /**
     * Created during class initialization with no looper argument, so it binds to the looper of
     * the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            pendingToast.cancel();
        }
    };
}
