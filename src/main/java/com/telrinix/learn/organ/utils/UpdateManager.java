/*
 * Drives the startup and update flow. checkUpdate asks the server for version data, and
 * VersionCheckCallback stores it in versionsBean and then either shows the update dialog through
 * UpdateShowTask or falls through to checkNetworkAndEnter. checkNetworkAndEnter and checkVersion
 * route to the home or landing screen based on the stored token and a login-status request.
 * Accepting an update leads, after an optional mobile-network confirmation, to startUpdate, which
 * launches UpdateService or opens the URL directly if that throws. A single shared instance holds
 * versionsBean, so the dialog and download steps rely on a completed version check.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.TextBean;
import com.telrinix.learn.organ.bean.VersionsBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.me.LandingActivity;
import com.telrinix.learn.organ.ui.update.UpdateService;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Filled by VersionCheckCallback; showUpdateDialog, downloadWithPermission and startUpdate all
     * read it, so they require a completed check.
     */
    VersionsBean versionsBean;
    int versionNum;
    private String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Holds the intent of the last download service start, so that stopUpdateService can stop that
     * same service.
     */
    private Intent updateIntent;
    String versionUrl;

    UpdateListener listener;
    /**
     * Static result of the last login-status request made by checkVersion, replaced on each HTTP
     * 200 response.
     */
    public static TextBean textBean;

    private UpdateManager(UpdateListener listener) {
        // Runs only once because getInstance caches the first object, so the listener passed on
        // later getInstance calls is ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    private static volatile UpdateManager instance;

    /**
     * Uses double-checked locking: the volatile field lets threads skip the lock once the instance
     * is published, and the second null test inside the lock stops two racing callers from
     * building two instances.
     */
    public static UpdateManager getInstance(UpdateListener listener) {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(listener);
                }
            }
        }
        return instance;
    }

    public interface UpdateListener {
        void onUpdateAvailable(VersionsBean version, boolean isForced, boolean fromMain);

        void onUpdateCheckDone();
    }

    /**
     * Checks only whether a token is stored; the activity argument is not used and the token is
     * not validated here.
     */
    public static boolean hasToken(Activity activity) {
        return PrefsUtils.contains(PrefsUtils.tokenKey);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }

    /**
     * With no network, a toast is shown and the user stays on the current screen. With a network,
     * a stored token leads to checkVersion, and no token opens LandingActivity and finishes the
     * caller.
     */
    public static void checkNetworkAndEnter(Activity activity) {
        boolean isLoggedIn = hasToken(activity);

        if (!NetworkUtil.isNetworkConnected(activity)) {
            if (!NetworkUtil.isNetworkConnected(activity)) {
                CommonUtils.showToast(activity, "网络请求失败，请检查网络设置");
            } else {
                CommonUtils.showToast(activity, "服务器出错");
            }
        } else {
            if (isLoggedIn) {
                checkVersion(activity);
            } else {
                activity.startActivity(new Intent(activity, LandingActivity.class));
                activity.finish();
            }
        }
    }

    /**
     * On API 23 and above downloadUrl is not used, because downloadWithPermission reads the URL
     * from versionsBean and may first ask for storage permission.
     */
    private void startDownload(Context context, String downloadUrl, boolean isForced, boolean fromMain) {
        Log.e(TAG, "permissionsCheckAndDownload: --------------------");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            downloadWithPermission(context, isForced, fromMain);
        } else {
            updateIntent = new Intent(context, UpdateService.class);
            Bundle b = new Bundle();
            b.putString("downloadURL", downloadUrl);
            b.putBoolean("forceType", isForced);
            b.putBoolean("ifFromMain", fromMain);
            updateIntent.putExtra("update", b);
            context.startService(updateIntent);
        }
    }

    private void downloadWithPermission(Context context, boolean isForced, boolean fromMain) {
        if (!hasPermissions(permissions, context)) {
            // context must be an Activity here, because the confirm action casts it to request the
            // permissions with request code 1; this branch starts no download service itself.
            CommonUtils.showPermissionDialog(context, context.getString(R.string.storage_permission_description),
                    context.getString(R.string.storage_permissions_description),
                    new CommonUtils.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
                            BackgroundRunNotifier.getInstance().clearBackgroundRunning();
                        }
                    });
        } else {
            updateIntent = new Intent(context, UpdateService.class);
            Bundle b = new Bundle();
            b.putString("downloadURL", versionsBean.getData().getVersion().getVersionurl());
            b.putBoolean("forceType", isForced);
            b.putBoolean("ifFromMain", fromMain);
            updateIntent.putExtra("update", b);
            // From API 26 a background start must go through startForegroundService, and the
            // started service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(updateIntent);
            } else {
                context.startService(updateIntent);
            }
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the stored token against the login-status endpoint. HTTP 200 with a successful
     * body opens HomeActivity, an unparsable or unsuccessful body opens LandingActivity, and other
     * status codes or failures only show a toast. Each navigation finishes the calling activity.
     */
    public static void checkVersion(Activity activity) {
        if (PrefsUtils.contains(PrefsUtils.tokenKey)) {
            HttpUtils.doGet(ApiUrlConfig.getLoginStatusUrl(activity),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (!NetworkUtil.isNetworkConnected(activity)) {
                                CommonUtils.showToast(activity, "网络请求失败，请检查网络设置");
                            } else {
                                CommonUtils.showToast(activity, "服务器出错");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                String json = response.body().string();
                                textBean = GsonHelper.getInstance()
                                        .fromJson(json, TextBean.class);
                                if (textBean != null && textBean.isSuccess()) {
                                    activity.startActivity(new Intent(activity, HomeActivity.class));
                                    activity.finish();
                                } else {
                                    activity.startActivity(new Intent(activity, LandingActivity.class));
                                    activity.finish();
                                }
                            } else {
                                if (!NetworkUtil.isNetworkConnected(activity)) {
                                    CommonUtils.showToast(activity, "网络请求失败，请检查网络设置");
                                } else {
                                    CommonUtils.showToast(activity, "服务器出错");
                                }
                            }
                        }
                    });
        } else {
            activity.startActivity(new Intent(activity, LandingActivity.class));
            activity.finish();
        }
    }

    /**
     * Uses the static instance for the continue action, so getInstance must have run before this
     * dialog is shown.
     */
    public static void showMobileNetworkDialog(Context context, VersionsBean version, boolean isForced, boolean fromMain) {
        CustomBVideoDialog.Builder builder = new CustomBVideoDialog.Builder(context);
        builder.setTitle("注意：当前是移动网络");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Quitting acts only when fromMain is set: a forced update finishes the activity,
                // and an optional one continues into checkNetworkAndEnter.
                if (fromMain) {
                    if (isForced) {
                        ((Activity)context).finish();
                    } else {
                        checkNetworkAndEnter((Activity)context);
                    }
                }
            }
        });

        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                instance.startUpdate(version, context, isForced, fromMain);
            }
        });

        Dialog mobileDialog = builder.create(CustomBVideoDialog.TYPE_DOUBLE);
        mobileDialog.setCanceledOnTouchOutside(false);
        mobileDialog.show();
    }

    /**
     * Any previous dialog passed in is dismissed first. The message comes from the versionsBean
     * field, not from the version argument.
     */
    final void showUpdateDialog(Activity activity, VersionsBean version, CustomBVideoDialog updateDialog, boolean isForced, boolean fromMain) {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        CustomBVideoDialog.Builder builder = new CustomBVideoDialog.Builder(activity);
        builder.setTitle("温馨提示");
        Log.e(TAG, "updateDialogShow: --------------" + versionsBean.getData().getVersion().getVersionDesc());
        builder.setMessage(versionsBean.getData().getVersion().getVersionDesc());

        // A forced update passes null as the negative label; otherwise, postponing continues into
        // checkNetworkAndEnter when fromMain is set.
        builder.setNegativeButton(isForced ? null : "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (fromMain) {
                    checkNetworkAndEnter(activity);
                }
            }
        });

        builder.setPositiveButton("下载安装", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Off Wi-Fi the user must confirm a mobile download first, while on Wi-Fi the
                // download starts at once; the update dialog is dismissed in both cases.
                if (!isWifi(activity)) {
                    showMobileNetworkDialog(activity, versionsBean, isForced, fromMain);
                } else {
                    instance.startUpdate(version, activity, isForced, fromMain);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        Dialog alertDialog = builder.create(CustomBVideoDialog.TYPE_FORCE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkUpdate(Activity activity, boolean ignoreVersionCode, CustomBVideoDialog updateDialog) {
        int versionCode = AppUtils.getVersionCode(activity);
        // Sends the integer version code under the versionName parameter, so version code 12 gives
        // "...?versionName=12".
        String checkUpdateUrl = ApiUrlConfig.getCheckAppVersionUrl(activity)
                + "?versionName=" + versionCode;

        HttpUtils.doGet(checkUpdateUrl, new VersionCheckCallback(this, activity, ignoreVersionCode, updateDialog));
    }

    public void startUpdate(VersionsBean version, Context context, boolean isForced, boolean fromMain) {
        // The URL comes from versionsBean, and callers only forward the version argument. If
        // starting the download throws, an ACTION_VIEW intent hands the URL to whatever app
        // handles it.
        String downloadUrl = versionsBean.getData().getVersion().getVersionurl();
        try {
            startDownload(context, downloadUrl, isForced, fromMain);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(downloadUrl));
            context.startActivity(intent);
        }
    }

    public void stopUpdateService(Context context) {
        // Does nothing until a download service has been started through one of the service paths.
        if (updateIntent != null) {
            context.stopService(updateIntent);
        }
    }
}
