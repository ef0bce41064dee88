/*
 * Action strings for the three broadcasts DownFileHelper sends; each carries "progress" and
 * "downloadLength" extras.
 */
package com.telrinix.learn.organ.ui.update;

public class DownloadAPKConstants {
    public final static String APK_START_DOWNLOAD="apk.service.start.download";
    public final static String APK_DOWNLOADING="apk.service.downloading";
    public final static String APK_FINISH_DOWNLOAD="apk.service.finish.download";
}
