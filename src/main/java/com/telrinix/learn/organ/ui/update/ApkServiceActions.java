/*
 * Holds the action strings for the broadcasts ApkDownloader sends at start, after each chunk and
 * on completion.
 */
package com.telrinix.learn.organ.ui.update;

public class ApkServiceActions {
    /**
     * 广播，开始下载
     */
    public static final String ACTION_START_DOWNLOAD = "apk.service.start.download";

    /**
     * 广播，下载中
     */
    public static final String ACTION_DOWNLOADING = "apk.service.downloading";

    /**
     * 广播，下载完毕
     */
    public static final String ACTION_FINISH_DOWNLOAD = "apk.service.finish.download";
}
