/*
 * Sends order notifications by broadcast from a lazily created singleton. sendLocalBroadCase puts
 * an OrderPushModel under the extra key "notify_push_order_model" with a fixed change action and
 * sends it through LocalBroadcastManager, so only receivers registered with that manager in this
 * process see it. sendBroadcast instead passes a caller-built Intent to the application context's
 * normal system broadcast.
 */
package com.velmelio.WQDriver.business.home.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.dao.OrderPushModel;

public class OrderBroadCaseManager implements ExtrasContacts {
    private static OrderBroadCaseManager orderBroadCaseManager;

    private OrderBroadCaseManager(){

    }

    public static OrderBroadCaseManager getInstance(){
        if(orderBroadCaseManager == null){
            orderBroadCaseManager = new OrderBroadCaseManager();
        }
        return orderBroadCaseManager;
    }

    public void sendLocalBroadCase(Context context,OrderPushModel orderPushModel){
        //本地内部广播 , 自己的应用使用
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent localBroadCastIntent = new Intent();
        localBroadCastIntent.setAction("com.velmelio.WQDriver.CHANGE.ACTION");
        localBroadCastIntent.putExtra("notify_push_order_model", orderPushModel);
        // LocalBroadcastManager queues delivery to the main thread instead of calling receivers
        // inside this call.
        localBroadcastManager.sendBroadcast(localBroadCastIntent);
    }

    public void sendBroadcast(Intent intent){
        HiGoApp.getHigoApplication().sendBroadcast(intent);
    }
}
