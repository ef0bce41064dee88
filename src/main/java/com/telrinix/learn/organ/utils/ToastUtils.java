/*
 * Shows a toast from the toast_lay layout with the given text, then cancels it 1500 ms later
 * through a shared handler. Each call drops the pending cancel, puts a new toast in the static
 * field and schedules a fresh cancel. The hide delay therefore counts from the latest call, and
 * only the newest toast is cancelled.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telrinix.learn.organ.R;

public class ToastUtils {

    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    /**
     * Created at class initialization, so it posts to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();
    private static Toast toast;

    public static void showToast(Context context, String content) {
        showToastWithDuration(context, content, 0);
    }

    public static void showToastWithDuration(Context context, String content, int duration) {
        // Removing the earlier cancel first keeps an older timer from cutting the new toast short.
        handler.removeCallbacks(hideRunnable);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_lay, null);
        TextView tvContent = layout.findViewById(R.id.toast_content);
        tvContent.setAlpha(0.9f);
        tvContent.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.shape_toast_bg));
        tvContent.setText(content);

        toast = new Toast(context);
        toast.setView(layout);
        toast.show();
        handler.postDelayed(hideRunnable, 1500);
    }
}
