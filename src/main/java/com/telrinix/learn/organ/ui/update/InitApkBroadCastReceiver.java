/*
 * Handles package added, removed and replaced broadcasts by logging the event and deleting the
 * same named APK from the public Downloads folder through DownloadFiles.
 */
package com.telrinix.learn.organ.ui.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InitApkBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The three checks are separate ifs, but an intent carries only one action, so at most one
        // branch runs per broadcast. The affected package is never inspected.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Log.e("TAG", "InitApkBroadCastReceiver: ------------添加");
            //处理安装事件
            DownloadFiles.deleteDownloadFile("your_app_name.apk");
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            Log.e("TAG", "InitApkBroadCastReceiver: ------------移除");
            //处理卸载事件
            DownloadFiles.deleteDownloadFile("your_app_name.apk");
        }
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            Log.e("TAG", "InitApkBroadCastReceiver: ------------替换");
            //处理替换事件
            DownloadFiles.deleteDownloadFile("your_app_name.apk");
        }
    }
}
