/*
 * Runs a repeating timer that calls startUpload on every registered main-process callback once per
 * CHECK_INTERVAL. The first register starts the loop, stop ends it, and the monitoring flag,
 * guarded by the service's own lock, decides whether each run posts the next one. Callbacks are
 * kept in a RemoteCallbackList, which drops entries whose process has died.
 */
package com.velmelio.WQDriver.process;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.velmelio.WQDriver.ui.activity.IMainAidlInterface;

/**
 * 远程监控服务（独立进程）：每分钟回调主进程 startUpload，由主进程检查并拉起常驻服务
 */
public class RemoteMonitorService extends Service {

    /**
     * 60 × 1000 ms, one minute between rounds.
     */
    private static final long CHECK_INTERVAL = 60 * 1000;

    private final RemoteCallbackList<IMainAidlInterface> callbacks = new RemoteCallbackList<>();
    /**
     * Bound to the looper of the thread that creates the service, so checkTask runs there and not
     * on binder threads.
     */
    private final Handler handler = new Handler();
    private boolean monitoring;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // beginBroadcast takes a snapshot of the callbacks; it must be paired with
            // finishBroadcast before the next round starts one again.
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).startUpload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
            synchronized (RemoteMonitorService.this) {
                // Posts the next round only while monitoring; after stop clears the flag, a round
                // already running does not reschedule.
                if (monitoring) {
                    handler.postDelayed(this, CHECK_INTERVAL);
                }
            }
        }
    };

    private final ILocationPushAidlInterface.Stub binder = new ILocationPushAidlInterface.Stub() {
        @Override
        public void register(IMainAidlInterface cb) {
            if (cb == null) {
                return;
            }
            callbacks.register(cb);
            // Binder calls arrive on binder threads, hence the lock; the flag keeps a second
            // register from posting a second copy of checkTask.
            synchronized (RemoteMonitorService.this) {
                if (!monitoring) {
                    monitoring = true;
                    handler.postDelayed(checkTask, CHECK_INTERVAL);
                }
            }
        }

        @Override
        public void unregister(IMainAidlInterface cb) {
            // Removing a callback does not end the loop; it keeps running with an empty list until
            // stop.
            if (cb != null) {
                callbacks.unregister(cb);
            }
        }

        @Override
        public void stop() {
            synchronized (RemoteMonitorService.this) {
                monitoring = false;
                handler.removeCallbacks(checkTask);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending round and kill drops every registered callback.
        handler.removeCallbacks(checkTask);
        callbacks.kill();
        super.onDestroy();
    }
}
