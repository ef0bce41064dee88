/*
 * Holds a screen wake lock that turns the screen on when taken and keeps it fully on. lock takes
 * it only if not already held, and unlock releases it only if held, so repeated calls of either do
 * nothing extra.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.os.PowerManager;

public class Locker {
    private static final String TAG = Locker.class.getName();
    private Context mContext;
    private PowerManager.WakeLock mWakeLock;

    public Locker(Context mContext)
    {
        this.mContext = mContext;
        // 获取系统服务POWER_SERVICE，返回一个PowerManager对象
        PowerManager powerManager = (PowerManager)this.mContext.getSystemService(Context.POWER_SERVICE);
        // 获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag
        mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
    }

    /**
     * 上锁
     */
    public void lock(){
        if (mWakeLock!=null&&!mWakeLock.isHeld()){
            // Without reference counting, a single release frees the lock however many times it
            // was acquired; with no timeout it stays held until unlock.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }


    }

    /**
     * 解锁
     */
    public void unlock(){
        if (mWakeLock!=null&&mWakeLock.isHeld())
        mWakeLock.release();

        }
}
