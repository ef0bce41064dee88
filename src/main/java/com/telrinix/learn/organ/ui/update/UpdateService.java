package com.telrinix.learn.organ.ui.update;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Started by UpdateManager with the bundle "update" (downloadURL, forceType, ifFromMain). It
 * downloads the APK with ApkDownloader, which puts the service in the foreground, and on its
 * message 0 hands the file to InstallApk and stops; on message 1, a failed download, it stops.
 */
public class UpdateService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                new InstallApk(UpdateService.this).installApk(
                        new File(getCacheDir(), "institutionalNetwork.apk"));
            }
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle update = intent.getBundleExtra("update");
        new ApkDownloader(this, handler).downloadApk(update.getString("downloadURL"));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
