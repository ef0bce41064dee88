package com.telrinix.learn.organ.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * "Get code" button with a once-per-second countdown. The screens start it by sending the
 * broadcast "0" after a code was sent and reset it with "1". While counting it is disabled and
 * shows the seconds left followed by textAfter; when done it shows textBefore again.
 */
@SuppressLint("AppCompatCustomView")
public class TimeButton extends android.widget.Button {
    /** Countdown length in milliseconds. */
    public static final long DEFAULT_LENGTH = 60 * 1000;
    /**
     * End of a countdown that was still running when its screen went away (elapsed realtime), so
     * the next screen resumes it in restoreState.
     */
    private static long pendingEnd;

    public Timer timer;
    public TimerTask timerTask;
    private long length = DEFAULT_LENGTH;
    /** Remaining milliseconds of the running countdown. */
    private long time;
    private String textBefore = "";
    private String textAfter = "";
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("0".equals(intent.getAction())) {
                startCountdown(length);
            } else {
                pendingEnd = 0;
                clearTimer();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("0");
        filter.addAction("1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /**
     * Resumes a countdown that an earlier instance of the screen left running.
     */
    public void restoreState(Bundle savedInstanceState) {
        long left = pendingEnd - SystemClock.elapsedRealtime();
        if (left > 0) {
            startCountdown(left);
        }
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (timer == null) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

    /** Remaining milliseconds, 0 when no countdown runs. */
    public long getTime() {
        return timer == null ? 0 : time;
    }

    private void startCountdown(long millis) {
        if (timer != null) {
            return;
        }
        time = millis;
        pendingEnd = SystemClock.elapsedRealtime() + millis;
        setEnabled(false);
        setText(time / 1000 + textAfter);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(TimeButton.this::tick);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private void tick() {
        if (timer == null) {
            return;
        }
        time -= 1000;
        if (time <= 0) {
            pendingEnd = 0;
            clearTimer();
        } else {
            setText(time / 1000 + textAfter);
        }
    }

    /**
     * Stops the countdown and shows textBefore again.
     */
    public void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        time = 0;
        setText(textBefore);
        setEnabled(true);
    }
}
