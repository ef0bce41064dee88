/*
 * Downloads an APK over HTTP into the app cache directory on a background thread. Progress is
 * reported in three ways: a notification, broadcasts with ApkServiceActions actions carrying
 * "progress" and "downloadLength" extras, and handler messages (0 for success, 1 for failure).
 * downloadApk sends the start broadcast and posts the notification before the thread starts. The
 * thread then updates the shared notificationBuilder and notificationManager fields as bytes
 * arrive. On Android O and later the context must be a Service, because the notification is shown
 * through startForeground.
 */
package com.telrinix.learn.organ.ui.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.telrinix.learn.organ.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

public class ApkDownloader {

    private static final String TAG = "a";

    NotificationManager notificationManager;
    Notification.Builder notificationBuilder;
    Intent broadcastIntent;

    Context context;

    Handler handler;

    public ApkDownloader(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    private void updateProgressNotification(long max, long progress) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_progress_dialog);
        remoteViews.setProgressBar(R.id.progress, (int) max, (int) progress, true);
        notificationBuilder.setOngoing(true);

        Notification notification = notificationBuilder.build();
        notification.contentView = remoteViews;
        notificationManager.notify(R.layout.common_progress_dialog, notification);
    }

    private RemoteViews remoteViews;

    public void downloadApk(String urlPath) {


        // The start broadcast carries zero in both extras so receivers can reset their progress
        // display.
        broadcastIntent = new Intent(ApkServiceActions.ACTION_START_DOWNLOAD);
        broadcastIntent.putExtra("progress", 0);
        broadcastIntent.putExtra("downloadLength", 0);
        context.sendBroadcast(broadcastIntent);


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.organ_icon_blue);
        // From Android O a channel must exist before posting. Channel "1" is created with low
        // importance and no light, vibration or sound, so frequent progress updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            channel.enableVibration(false);//是否应为此通知通道启用震动
            channel.setSound(null, null);//设置此通知的声音
            notificationManager.createNotificationChannel(channel);

            notificationBuilder = new Notification.Builder(context, "1");
            notificationBuilder.setSmallIcon(R.mipmap.organ_icon_blue).setLargeIcon(bitmap).setTicker("正在下载")
                    .setContentTitle("机关网")
                    .setAutoCancel(true)
                    .build();
            ((Service) context).startForeground(1, notificationBuilder.build());
        } else {
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.organ_icon_blue).setLargeIcon(bitmap).setTicker("正在下载")
                    .setContentTitle("机关网")
                    .setAutoCancel(true)
                    .build();
            // Notification id 1 is the same id used with startForeground, so each later notify(1,
            // ...) replaces this notification.
            notificationManager.notify(1, notificationBuilder.build());
        }


        // Network and file I/O run off the calling thread, and every outcome is reported
        // asynchronously through broadcasts and the handler.
        new Thread() {
            @Override
            public void run() {

                try {

                    URL url = new URL(urlPath);
                    HttpURLConnection conn;
                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting and each read wait at most 10 seconds; a timeout throws and takes
                    // the failure path in the catch block.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");

                    // Only a 200 response saves the file. A 302 restarts the download at the
                    // Location URL, and any other code is reported as failure.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {


                        int allLength;// apk包的长度

                        // The size from Content-Length is the denominator for progress and is also
                        // sent as downloadLength.
                        allLength = conn.getContentLength();

                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;

                        if (is != null) {

                            // The file name in the cache directory is fixed, and any earlier copy
                            // is deleted before writing begins.
                            File file = new File(context.getCacheDir(), "institutionalNetwork.apk");

                            if (file.exists()) {

                                file.delete();
                            }
                            file.createNewFile();

                            fos = new FileOutputStream(file);

                            // The buffer is 100 KB. Every read, however many bytes it returns,
                            // causes one notification update and one broadcast.
                            byte[] buffer = new byte[1024 * 100];
                            int len;
                            int total = 0;

                            NumberFormat numberFormat = NumberFormat.getInstance();
                            // 设置精确到小数点后2位
                            numberFormat.setMaximumFractionDigits(2);
                            String result;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                total += len;
                                // The percentage has at most two decimals. For example, 51200 of
                                // 204800 bytes gives "25", and 1 of 3 gives "33.33".
                                result = numberFormat.format((float) total / (float) allLength * 100);

                                notificationBuilder.setContentText("下载进度：" + result + "%");
                                notificationBuilder.setProgress(allLength, total, false);
                                notificationManager.notify(1, notificationBuilder.build());

                                broadcastIntent = new Intent(ApkServiceActions.ACTION_DOWNLOADING);
                                broadcastIntent.putExtra("progress", total);
                                broadcastIntent.putExtra("downloadLength", allLength);
                                context.sendBroadcast(broadcastIntent);
                            }
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }

                        // A full progress bar is posted first. cancelAll then removes every
                        // notification this app has shown, including the foreground one.
                        notificationBuilder.setProgress(allLength, allLength, false);
                        notificationBuilder.setContentText("已经下载完成");
                        notificationManager.notify(1, notificationBuilder.build());
                        notificationManager.cancelAll();


                        // Message 0 tells the caller's handler the file is ready. The finish
                        // broadcast that follows sets progress equal to downloadLength.
                        handler.sendEmptyMessage(0);

                        broadcastIntent = new Intent(ApkServiceActions.ACTION_FINISH_DOWNLOAD);
                        broadcastIntent.putExtra("progress", allLength);
                        broadcastIntent.putExtra("downloadLength", allLength);
                        context.sendBroadcast(broadcastIntent);


                    } else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                        //得到新链接
                        String newUrl = conn.getHeaderField("Location");
                        // A redirect runs a whole new downloadApk: a new start broadcast, a new
                        // notification and a new thread. This thread then ends without sending any
                        // handler message.
                        downloadApk(newUrl);

                    } else {
                        // Any status other than 200 or 302 clears the notifications and sends
                        // message 1 to the handler.
                        Log.e(TAG, "run: ResponseCode---" + conn.getResponseCode());
                        notificationManager.cancelAll();
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    // An exception gets the same failure signal as a bad status: notifications are
                    // cleared and message 1 is sent.
                    e.printStackTrace();
                    notificationManager.cancelAll();
                    handler.sendEmptyMessage(1);

                }

            }
        }.start();


    }


}
