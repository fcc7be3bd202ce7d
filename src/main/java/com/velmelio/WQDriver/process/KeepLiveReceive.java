/*
 * Reacts to any broadcast it receives, whatever its action, by asking AlwaysLiveService to make
 * sure it is running.
 */
package com.velmelio.WQDriver.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏、亮屏广播：检查常驻服务
 */
public class KeepLiveReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlwaysLiveService.ensureRunning(context);
    }
}
