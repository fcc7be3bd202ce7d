/*
 * Foreground service that shows an ongoing notification while it runs and stops itself when the
 * close action is broadcast. onCreate registers the close receiver and enters the foreground, and
 * onDestroy undoes both. ensureRunning starts the service only when the cached login state is set
 * and it is not already running.
 */
package com.velmelio.WQDriver.process;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ServiceUtils;
import com.velmelio.WQDriver.base.ExtrasContacts;

/**
 * 常驻前台服务：司机登录期间保持进程（定位上传、推送）存活，首页关闭时收到广播后停止
 */
public class AlwaysLiveService extends Service {

    private static final int NOTIFICATION_ID = 1001;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    /**
     * 已登录且服务不在运行时重新启动
     */
    static void ensureRunning(Context context) {
        if (CacheUtils.isLogin(context)
                && !ServiceUtils.getServiceState(context, AlwaysLiveService.class.getName())) {
            context.startService(new Intent(context, AlwaysLiveService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the system-wide registerReceiver, so the close action must be sent with
        // Context.sendBroadcast; the local broadcast manager does not reach it.
        registerReceiver(closeReceiver, new IntentFilter(ExtrasContacts.CLOSE_DRIVER_SERVICE_ACTION));
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在运行中")
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed. The
        // recreated call may get a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeReceiver);
        stopForeground(true);
        super.onDestroy();
    }
}
