/*
 * Feeds activity lifecycle callbacks into the BackgroundRunNotifier singleton. Creating or
 * resuming an activity calls clearBackgroundRunning, and pausing one calls markBackgroundRunning
 * with that activity. Stopping only logs, and the other callbacks do nothing.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCycleImpl";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onActivityCreated---" + activity.getClass().getName());
        BackgroundRunNotifier.getInstance().clearBackgroundRunning();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        Log.e(TAG, "onActivityResumed---");
        BackgroundRunNotifier.getInstance().clearBackgroundRunning();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.e(TAG, "onActivityPaused---");
        // Android pauses the current activity before the next one resumes, so on a switch inside
        // the app this mark is followed right away by the clear in onActivityResumed.
        BackgroundRunNotifier.getInstance().markBackgroundRunning(activity);

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.e(TAG, "onActivityStopped---");

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
