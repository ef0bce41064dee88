/*
 * Keeps per-account video state in two SharedPreferences files. "VideoProgress" holds an int for
 * each project, course and courseware, and "FinallyVideo" holds three strings naming the last
 * watched video. Every key begins with the account name read from PrefsUtils under nameKey at call
 * time, so a change of account switches to a different set of keys. The writers use commit, which
 * writes synchronously on the calling thread.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 按当前账号保存视频观看进度（项目+课程+课件为一条），以及最后观看的视频。
 */
public class VideoProgressStore {

    /** SharedPreferences 的「名字」（文件名） */
    public static final String videoProgressPrefsName = "VideoProgress";    // 视频进度存储文件名
    public static final String finallyVideoPrefsName = "FinallyVideo";    // 最后观看视频存储文件名

    public static int getVideoProgress(String projectId, String courseId, String programId, Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        SharedPreferences prefs = context.getSharedPreferences(videoProgressPrefsName, Context.MODE_PRIVATE);
        // For account "a" and ids "p1", "c2", "f3" the key is "a_p1_c2_f3"; a key that was never
        // saved reads as 0.
        String key = thisAccountName + "_" + projectId + "_" + courseId + "_" + programId;
        int progress = prefs.getInt(key, 0);
        Log.e("TAG", "getVideoProgress: 读取视频进度----" + thisAccountName + "_"
                + projectId + "_" + courseId + "_" + programId + "_" + progress);
        return progress;
    }

    /**
     * seconds is stored as given, with no range check.
     */
    public static void saveVideoProgress(String projectId, String courseId, String programId, int seconds, Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        Log.e("TAG", "saveVideoProgress: 保存视频进度----" + thisAccountName + "_" + projectId + "_" + courseId + "_" + programId + "_" + seconds);
        SharedPreferences prefs = context.getSharedPreferences(videoProgressPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = thisAccountName + "_" + projectId + "_" + courseId + "_" + programId;
        editor.putInt(key, seconds);
        // Uses the same key scheme as getVideoProgress, so a value saved here is read back there
        // for the same account and ids; a later save overwrites it.
        editor.commit();
    }

    // 最后观看的视频
    public static void saveLastWatchedVideo(String projectId,
                                           String courseId,
                                           String programId,
                                           Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        Log.e("TAG", "saveFinallyVideo: 保存最后观看视频----" + thisAccountName + "_" + projectId
                + "_" + courseId + "_" + programId);
        SharedPreferences prefs = context.getSharedPreferences(finallyVideoPrefsName, Context.MODE_PRIVATE);
        prefs.edit().clear();
        SharedPreferences.Editor editor = prefs.edit();
        String projectIdKey = thisAccountName + "_" + "projectid";
        // The course id is stored under the "programid" suffix and the program id under
        // "programfileid". As a result, getLastWatchedProgramId returns the courseId passed here
        // and getLastWatchedProgramFileId returns the programId.
        String courseIdKey = thisAccountName + "_" + "programid";
        String programIdKey = thisAccountName + "_" + "programfileid";
        editor.putString(projectIdKey, projectId);
        editor.putString(courseIdKey, courseId);
        editor.putString(programIdKey, programId);
        // The three puts are applied together in this one commit.
        editor.commit();
    }

    public static String getLastWatchedProjectId(Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        SharedPreferences prefs = context.getSharedPreferences(finallyVideoPrefsName, Context.MODE_PRIVATE);
        String projectIdKey = thisAccountName + "_" + "projectid";
        // An account with nothing saved gets an empty string; the other two getters behave the
        // same way.
        String finallyVideoProjectId = prefs.getString(projectIdKey, "");
        Log.e("TAG", "getFinallyVideoProjectid: 读取最后观看视频项目id----" + finallyVideoProjectId);
        return finallyVideoProjectId;
    }

    public static String getLastWatchedProgramId(Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        SharedPreferences prefs = context.getSharedPreferences(finallyVideoPrefsName, Context.MODE_PRIVATE);
        String key = thisAccountName + "_" + "programid";
        String finallyVideoProgramId = prefs.getString(key, "");
        Log.e("TAG", "getFinallyVideoProgramid: 读取最后观看视频课程id----" + finallyVideoProgramId);
        return finallyVideoProgramId;
    }

    public static String getLastWatchedProgramFileId(Context context) {
        String thisAccountName = PrefsUtils.getString(PrefsUtils.nameKey);
        SharedPreferences prefs = context.getSharedPreferences(finallyVideoPrefsName, Context.MODE_PRIVATE);
        String key = thisAccountName + "_" + "programfileid";
        String finallyVideoProgramFileId = prefs.getString(key, "");
        Log.e("TAG", "getFinallyVideoProgramfileid: 读取最后观看视频课件id----" + finallyVideoProgramFileId);
        return finallyVideoProgramFileId;
    }

}
