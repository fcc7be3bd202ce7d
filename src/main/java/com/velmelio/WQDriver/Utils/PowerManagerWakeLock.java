/*
 * Turns the screen on for a fixed time, without keeping a handle to the lock.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * 来新订单时点亮屏幕，锁屏界面由订单页自己的窗口标志越过
 */
public class PowerManagerWakeLock {

    private static final long WAKE_TIME = 10 * 1000;

    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP switches the screen on at acquire time, rather than only keeping
        // an already lit screen on.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WQDriver:wakeUp");
        // 带超时获取，到时自动释放
        wakeLock.acquire(WAKE_TIME);
    }
}
