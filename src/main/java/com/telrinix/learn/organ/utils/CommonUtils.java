package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.telrinix.learn.organ.bean.MeDataBean;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers shared by the screens. Most hand on to the class that does the job.
 */
public class CommonUtils {

    private static final String USER_PREFS = "user_info";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callable from any thread: off the main thread the toast is posted to the main looper, where
     * ToastUtils builds it.
     */
    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showToast(context, msg);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(context, msg);
                }
            });
        }
    }

    public static boolean isDebuggable(Context context) {
        return DebugGuard.isDebuggable(context);
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Shows emptyMsg or errorMsg and returns false when the number is missing or malformed.
     */
    public static boolean validatePhoneNumber(Context context, String phone, String emptyMsg, String errorMsg) {
        if (isEmpty(phone)) {
            showToast(context, emptyMsg);
            return false;
        }
        if (!isPhoneNumber(phone)) {
            showToast(context, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * 8-25 位，同时包含大写字母、小写字母和数字，不含空白
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])\\S{8,25}$");
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidthPx(context);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Keeps the user id under "userid" in the store getUserPrefs returns.
     */
    public static void saveUserInfo(Context context, MeDataBean bean) {
        getUserPrefs(context).edit().putString("userid", bean.getData().getUid()).commit();
    }

    public static SharedPreferences getUserPrefs(Context context) {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * date (yyyy-MM-dd) plus days, as month and day, e.g. "2024-05-30", 2 gives "06月01日".
     */
    public static String formatDateOffset(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTimeUtils.parseToMillis(date, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * PNG, Base64 without line breaks; callers prefix "data:image/png;base64,".
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Explains a permission before it is requested. Confirm closes the dialog and calls listener;
     * cancel only closes it.
     */
    public static void showPermissionDialog(Context context, String title, String message, final OnConfirmListener listener) {
        new CustomPermissionDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create(CustomPermissionDialog.TYPE_DOUBLE)
                .show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
