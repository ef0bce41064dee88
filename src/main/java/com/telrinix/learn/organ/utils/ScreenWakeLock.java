/*
 * Holds a full wake lock that also turns the screen on when it is taken. acquire and release check
 * isHeld first, so repeated calls to either one do nothing.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.os.PowerManager;

public class ScreenWakeLock {
    private Context context;
    private PowerManager.WakeLock wakeLock;
    private final static String wakeLockTag = "com.telrinix.learn.organ.utils.q";

    public ScreenWakeLock(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // Use full wake lock to make sure screen turns on or bright
        wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.FULL_WAKE_LOCK,
                wakeLockTag);
    }

    public void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            // Not reference-counted, so one release frees the lock. acquire is given no timeout,
            // so the lock stays held until release is called.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
