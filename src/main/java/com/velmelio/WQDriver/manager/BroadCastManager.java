/*
 * Thin wrappers over the local broadcast manager. registerBroadcastReceiver wraps a callback in a
 * receiver that listens for every given action and returns it. The caller keeps that receiver to
 * pass to unRegisterBroadcastReceiver later.
 */
package com.velmelio.WQDriver.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager），发送与接收走同一通道
 */
public class BroadCastManager {

    /**
     * 当前订单状态变化，首页需要刷新数据
     */
    public static final String ACTION_UPDATE_CURRENT_ORDER_STATUS = "com.velmelio.WQDriver.UPDATE_CURRENT_ORDER_STATUS";

    public interface OnReceiveBroadcast {
        void onReceive(Context context, Intent intent);
    }

    public static void sendBroadcast(Context context, String action) {
        // Only the action is set, so receivers get no extras from this method.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static BroadcastReceiver registerBroadcastReceiver(Context context, final OnReceiveBroadcast listener, String... actions) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null listener is allowed; the receiver is still registered but does nothing.
                if (listener != null) {
                    listener.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unRegisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
