/*
 * Resolves and deletes files by name in the shared public Downloads directory.
 */
package com.telrinix.learn.organ.ui.update;

import android.os.Environment;

import java.io.File;

public class DownloadFiles {
    /**
     * 获取下载的文件
     */
    public static File getDownloadFile(String fileName){
        return new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    /**
     * 删除安装包
     */
    public static void deleteDownloadFile(String fileName){
       File file  = getDownloadFile(fileName);
       // delete returns false instead of throwing when the file is absent, and that result is
       // ignored.
       file.delete();
    }
}
