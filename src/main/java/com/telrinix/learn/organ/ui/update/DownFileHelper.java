/*
 * Downloads an APK over HTTP on a background thread into the app's cache folder, showing progress
 * in a system notification and reporting progress, completion and failure to the caller. downFile
 * sends the start broadcast, sets up notification id 1 (with a quiet channel from Android O on),
 * then starts a thread that reads the response in 1 KB chunks. Each chunk updates the notification
 * and sends an APK_DOWNLOADING broadcast. The fields mNotifyManager, builder and intent are set on
 * the calling thread before the thread starts and are then reused from it, so that setup order
 * must be kept.
 */
package com.telrinix.learn.organ.ui.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.telrinix.learn.organ.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

public class DownFileHelper {
    Context mContext;
    private static final String TAG = DownFileHelper.class.getSimpleName();
    NotificationManager mNotifyManager;
    /**
     * Holds the Notification.Builder from downFile; the worker thread keeps changing its text and
     * progress and re-posts it under id 1.
     */
    Notification.Builder builder;
    private RemoteViews contentView;
    Handler handler;
    private Intent intent;

    public DownFileHelper(Context mContext, Handler handler) {
        this.handler = handler;
        this.mContext = mContext;
    }

    /**
     * Posts a notification using a custom RemoteViews progress layout, with the layout resource id
     * as notification id; max and progress are narrowed from long to int, and the bar is set
     * indeterminate.
     */
    private void createNotification(long max, long progress) {

        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.common_progress_dialog);
        contentView.setProgressBar(R.id.progress, (int) max, (int) progress, true);
        builder.setOngoing(true);

        Notification notification = builder.build();

        notification.contentView = contentView;
        mNotifyManager.notify(R.layout.common_progress_dialog, notification);

    }

    /**
     * Returns at once after the start broadcast and first notification. Success is reported only
     * by handler message 0 and the APK_FINISH_DOWNLOAD broadcast, failure by handler message 1.
     */
    public void downFile(final String path) {
        intent = new Intent(DownloadAPKConstants.APK_START_DOWNLOAD);
        intent.putExtra("progress", 0);
        intent.putExtra("downloadLength", 0);
        mContext.sendBroadcast(intent);
        //实例化NotificationManager对象
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.organ_icon);

        //实例化Notification.Builder .并设置相关属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id "1" must equal the id given to Notification.Builder below; low
            // importance with lights, vibration and sound off keeps the frequent progress updates
            // silent.
            NotificationChannel mChannel = new NotificationChannel("1",
                    "Channel1", NotificationManager.IMPORTANCE_LOW);
            // 如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            mChannel.enableLights(false);
            // 关闭振动
            mChannel.enableVibration(false);
            // 关闭提示音
            mChannel.setSound(null,null);

            mNotifyManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(mContext, "1");
            // The trailing build() result is discarded; only the configured builder matters, as it
            // is rebuilt on every update.
            builder.setSmallIcon(R.mipmap.organ_icon)
                    .setLargeIcon(bitmap)
                    .setTicker("正在下载")
                    .setContentTitle("机关网")
                    .setAutoCancel(true)
                    .build();

            // Id 1 is shared with every later progress update, so they replace this one entry.
            mNotifyManager.notify(1, builder.build());

        } else {
            builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.mipmap.organ_icon)
                    .setLargeIcon(bitmap)
                    .setTicker("正在下载")
                    .setContentTitle("机关网")
                    .setAutoCancel(true)
                    .build();
            mNotifyManager.notify(1, builder.build());
        }


        new Thread() {
            @Override
            public void run() {
                try {
                    // 构造URL
                    URL url = new URL(path);
                    // 打开连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A connect or read stall longer than 5 seconds throws, which the catch below
                    // turns into handler message 1.
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    // 设置请求的头
                    conn.setRequestProperty("Charset", "UTF-8");
                    // 设置请求的方法
                    conn.setRequestMethod("GET");
                    // 获得返回的相应码
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                        // 获取到文件的大小
                        int length = conn.getContentLength();
                        // length comes from the Content-Length header and is the denominator for
                        // every percentage below.
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;
                        if (null != is) {
                            // The file name is fixed in the app's private cache folder, which no
                            // other app can write, so each download overwrites the previous APK.
                            File file = new File(mContext.getCacheDir(), "institutionalNetwork.apk");
                            fos = new FileOutputStream(file);
                            int len = -1;
                            byte[] buf = new byte[1024];
                            // 获取当前的进度
                            int downloadedSize = 0;
                            NumberFormat decimalFormat;
                            decimalFormat = NumberFormat.getInstance();
                            decimalFormat.setMaximumFractionDigits(2);

                            while (-1 != (len = is.read(buf))) {
                                fos.write(buf, 0, len);
                                // 累加已下载的大小
                                downloadedSize += len;
                                // The float cast avoids integer division; e.g. 341333 of 1024000
                                // bytes gives 33.333, formatted with at most two fraction digits
                                // as 33.33 in the device locale.
                                final String numberStr = decimalFormat.format((float) downloadedSize / length * 100);

                                builder.setContentText("下载进度：" + numberStr + "%");
                                // Determinate bar, with max as total bytes and progress as bytes
                                // written so far.
                                builder.setProgress(length, downloadedSize, false);
                                mNotifyManager.notify(1, builder.build());

                                // A fresh intent per chunk carries the byte count so far and the
                                // total, so receivers compute their own percentage.
                                intent = new Intent(DownloadAPKConstants.APK_DOWNLOADING);
                                intent.putExtra("progress", downloadedSize);
                                intent.putExtra("downloadLength", length);
                                mContext.sendBroadcast(intent);

                            }

                        }
                        // fos is null only when the input stream was null; flushing and closing
                        // here finishes the file before success is reported.
                        if (null != fos) {
                            fos.flush();
                            fos.close();
                        }

                        builder.setProgress(length, length, false);
                        builder.setContentText("已经下载完成");
                        mNotifyManager.notify(1, builder.build());
                        // cancelAll removes every notification of this app, including the
                        // "completed" one just posted.
                        mNotifyManager.cancelAll();
                        // Handler message 0 is sent before the finish broadcast.
                        handler.sendEmptyMessage(0);

                        intent = new Intent(DownloadAPKConstants.APK_FINISH_DOWNLOAD);
                        intent.putExtra("progress", length);
                        intent.putExtra("downloadLength", length);
                        mContext.sendBroadcast(intent);
                    } else {
                        // Without a 200 response the notification is removed and the handler
                        // gets message 1.
                        Log.e(TAG, "run: ResponseCode" + conn.getResponseCode());
                        mNotifyManager.cancelAll();
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    // Exceptions from URL parsing, connecting, reading or writing the file all end
                    // here as message 1.
                    e.printStackTrace();
                    mNotifyManager.cancelAll();
                    handler.sendEmptyMessage(1);
                }

            }

        }.start();

    }
}
