/*
 * Process-wide timer singleton that counts one-second ticks and calls the listener on the UI
 * thread each time the count reaches 120, then resets the count. setContext must hold an Activity
 * before ticks arrive, since each tick posts its work through runOnUiThread; otherwise the
 * exception is printed and that tick is lost. countTime is shared by every task, so it carries
 * over across restarts unless setCountTime clears it.
 */
package jzvd.custom;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时工具类
 */
public class TimeKeeperUtils {


    private static volatile TimeKeeperUtils singleton;

    private Context context;
    private Timer timekeeperTimer;
    private TimeKeeperTask timeKeeperTask;
    private OnTimeKeeperListener listener;
    private int countTime = 0;
    //计时两分钟
    private final int TIME_TWO_MINUTES = 120;

    private TimeKeeperUtils() {
    }

    public static TimeKeeperUtils getInstance() {
        if (singleton == null) {
            synchronized (TimeKeeperUtils.class) {
                if (singleton == null) {
                    singleton = new TimeKeeperUtils();
                }
            }
        }
        return singleton;
    }

    public void startTimeKeeperTimer() {
        // Stops any running timer first, so two tasks never tick the same counter.
        cancelTimeKeeperTimer();
        timekeeperTimer = new Timer();
        timeKeeperTask = new TimeKeeperTask();
        timekeeperTimer.schedule(timeKeeperTask, 0, 1000);
    }

    /**
     * Starts the timer only if no timer and task have been created yet.
     */
    public void againStartTimeKeeperTimer() {
        // cancelTimeKeeperTimer keeps both references, so after a cancel this does nothing; only
        // startTimeKeeperTimer resumes ticking.
        if (timeKeeperTask == null && timekeeperTimer == null) {
            timekeeperTimer = new Timer();
            timeKeeperTask = new TimeKeeperTask();
            timekeeperTimer.schedule(timeKeeperTask, 0, 1000);
        }
    }

    public void cancelTimeKeeperTimer() {
        if (timekeeperTimer != null) {
            timekeeperTimer.cancel();
        }
        if (timeKeeperTask != null) {
            timeKeeperTask.cancel();
        }
    }


    class TimeKeeperTask extends TimerTask {

        /**
         * Blocks firing only on each task's first tick, which matters when a carried-over count is
         * already near 120.
         */
        boolean hasRun = false;

        @Override
        public void run() { //要运行的内容

            try {
                ((Activity) context).runOnUiThread(new Runnable() { //UI线程

                    @Override
                    public void run() {
                        countTime++;

                        // Starting from 0, the first tick (at delay 0) makes the count 1. The
                        // 120th tick makes it 120 and fires, about 119 seconds after start.
                        if (listener != null && hasRun && (countTime) >= TIME_TWO_MINUTES) {
                            listener.onTimeKeep();
                            countTime = 0;
                        }
                        hasRun = true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCountTime() {
        countTime = 0;
    }

    public void setOnTimeKeeperListener(OnTimeKeeperListener listener) {
        this.listener = listener;
    }

    public interface OnTimeKeeperListener {
      void onTimeKeep();
    }


}
