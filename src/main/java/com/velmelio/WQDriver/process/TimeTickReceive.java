/*
 * On ACTION_TIME_TICK, which the system sends once a minute, asks AlwaysLiveService to make sure
 * it is running; any other action is ignored.
 */
package com.velmelio.WQDriver.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统每分钟时间广播：检查常驻服务
 */
public class TimeTickReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            AlwaysLiveService.ensureRunning(context);
        }
    }
}
