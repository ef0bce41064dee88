/*
 * Handles the server's reply to checkUpdate. On HTTP 200 it parses a VersionsBean into the shared
 * UpdateManager and records the URL and version number. It then either notifies the listener and
 * posts UpdateShowTask to the UI thread, or continues the startup flow. The manual flag decides
 * whether the failure outcomes only show a toast or move on through checkNetworkAndEnter.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;

import com.telrinix.learn.organ.bean.VersionsBean;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class VersionCheckCallback implements Callback {
    final UpdateManager updateManager;
    final Activity activity;
    /**
     * Comes from checkUpdate's ignoreVersionCode and is forwarded as fromMain to the listener and
     * the dialog.
     */
    final boolean manual;
    final CustomBVideoDialog dialog;

    VersionCheckCallback(UpdateManager manager, Activity activity, boolean manual, CustomBVideoDialog dialog) {
        this.updateManager = manager;
        this.activity = activity;
        this.manual = manual;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A request failure never continues into checkNetworkAndEnter; it only shows a toast
        // chosen by whether any network is connected.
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
            // The parsed bean is stored on the manager before any check, so a null or unsuccessful
            // result also replaces the earlier one.
            updateManager.versionsBean = GsonHelper.getInstance().fromJson(json, VersionsBean.class);
            if (updateManager.versionsBean != null) {
                if (updateManager.versionsBean.isSuccess()) {
                    if (updateManager.versionsBean.getData().getVersion() != null) {
                        updateManager.versionUrl = updateManager.versionsBean.getData().getVersion().getVersionurl();
                        updateManager.versionNum = updateManager.versionsBean.getData().getVersion().getVersionNum();
                        boolean needUpdate = updateManager.versionsBean.getData().getVersion().isNeedUpdate();
                        boolean isForced = updateManager.versionsBean.getData().getVersion().isIsNeedForcedUpdate();

                        if (needUpdate) {
                            // The listener is called on the thread delivering this response,
                            // before the dialog task is queued on the UI thread.
                            updateManager.listener.onUpdateAvailable(updateManager.versionsBean, isForced, manual);
                            activity.runOnUiThread(new UpdateShowTask(this, isForced));
                        } else {
                            UpdateManager.checkNetworkAndEnter(activity);
                        }
                    } else {
                        // With no version entry, manual false tells the user the app is current,
                        // and manual true continues startup.
                        if (!manual) {
                            CommonUtils.showToast(activity, "当前已是最新版本");
                        } else {
                            UpdateManager.checkNetworkAndEnter(activity);
                        }
                    }
                } else {
                    if (!manual) {
                        CommonUtils.showToast(activity, "服务器出错");
                    } else {
                        UpdateManager.checkNetworkAndEnter(activity);
                    }
                }
            } else {
                if (!manual) {
                    CommonUtils.showToast(activity, "服务器出错");
                } else {
                    UpdateManager.checkNetworkAndEnter(activity);
                }
            }
        } else {
            // Any non-200 status continues into checkNetworkAndEnter regardless of manual.
            UpdateManager.checkNetworkAndEnter(activity);
        }
    }
}
