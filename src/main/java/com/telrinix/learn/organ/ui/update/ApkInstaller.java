/*
 * Opens the system package installer for an APK file, choosing the URI scheme and launch call by
 * platform version.
 */
package com.telrinix.learn.organ.ui.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstaller {

    Context context;

    public ApkInstaller(Context context) {
        this.context = context;
    }

    /**
     * 安装APK文件
     */
    public void installApk(File file) {


        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From O on, the file is shared through a FileProvider content URI with read permission.
        // The context must be an Activity here, because the installer is started with
        // startActivityForResult and request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setFlags replaces any existing flags, so NEW_TASK is added afterwards with addFlags.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The authority must match the provider authority declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.telrinix.learn.organ.fileProvider", file);


            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            ((Activity) context).startActivityForResult(intent, 1);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.telrinix.learn.organ.fileProvider", file);


                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }

}
