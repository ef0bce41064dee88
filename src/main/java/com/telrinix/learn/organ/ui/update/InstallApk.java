/*
 * Starts the system package installer for a downloaded APK, but only when the archive's package
 * name and signing certificates match the running app. installApk runs that check, stores "Lock"
 * as "1", then builds an ACTION_VIEW intent suited to the SDK level: a FileProvider content URI
 * with a read grant from Android N on, a world-readable file URI before.
 */
package com.telrinix.learn.organ.ui.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;

import com.telrinix.learn.organ.utils.PrefsUtils;

import java.io.File;
import java.util.Arrays;

public class InstallApk {
    Context context;

    public InstallApk(Context context) {

        this.context = context;
    }

    public void installApk(File file) {
        // When the check fails the method returns silently; the caller gets no signal and "Lock"
        // is left unchanged.
        if (!isSignedLikeThisApp(file)) {
            return;
        }
        PrefsUtils.putString("Lock","1");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From O on, an Activity context gets the result with request code 1; UpdateService, a
        // Service, starts the installer as a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getPackageManager().canRequestPackageInstalls();
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the manifest and covering the
            // file's folder, otherwise getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(
                    FileProvider.getUriForFile(context.getApplicationContext(), "com.telrinix.learn.organ.fileProvider", file),
                    "application/vnd.android.package-archive");
            if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, 1); else context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //兼容 android 7.0
            intent.setDataAndType(
                    FileProvider.getUriForFile(context.getApplicationContext(), "com.telrinix.learn.organ.fileProvider", file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);

        } else {
            //兼容 android 7.0 之前
            // The installer reads a file URI itself: the private copy is opened for reading only.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns false for a missing file, an archive PackageManager cannot parse, another package
     * name, an archive with no signatures, or certificates differing from the installed app's.
     * Arrays.equals compares count and order element by element, so one matching certificate
     * against one installed certificate gives true.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package was not found, so there is nothing to compare against.
            return false;
        }
    }
}
