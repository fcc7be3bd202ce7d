/*
 * Listens for the app's route-plan broadcast and picks an action from the string extra keyed "1".
 * A value of "1" stores the driver's coordinates in the shared model, then asks the view to show
 * the position, poll the passenger position through its OrderRobbedCommonPresenter and refresh the
 * driver route. A value of "2" shows a cancellation toast and, when the id matches the current
 * order, removes the order from CurrentOrdersManager and finishes the activity.
 * unRegisterMessageReceiver does nothing unless a receiver was registered.
 */
package com.velmelio.WQDriver.business.dispatch.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedView;
import com.velmelio.WQDriver.business.dispatch.model.OrderRobbedCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;

public class OrderRobbedReceiverPresenter<V extends IOrderRobbedView> extends BasePresenter<V> {

    private LocationReceiver receiver;
    private OrderRobbedCommonModel orderRobbedCommonModel;
    private Context context;

    public OrderRobbedReceiverPresenter(Context context, OrderRobbedCommonModel orderRobbedCommonModel) {
        super(context);
        this.orderRobbedCommonModel = orderRobbedCommonModel;
        this.context = context;
    }

    /**
     * 注册消息广播接收器
     */
    public void registerMessageReceiver() {
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordering when the broadcast is sent as an ordered broadcast.
        filter.setPriority(1000);
        filter.addAction("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
        // From Android 13 the receiver is registered as not exported; before that it requires the
        // app's signature permission. Either way only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, ExtrasContacts.RECEIVER_PERMISSION, null);
        }
    }

    /**
     * 注销消息广播接收器
     */
    public void unRegisterMessageReceiver() {
        if (null != receiver) {
            context.unregisterReceiver(receiver);
            // Cleared so that a second unregister call is a no-op.
            receiver = null;
        }
    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.velmelio.WQDriver.PLAN_ROUTE_ACTION".equals(intent.getAction())) {
                if ("1".equals(intent.getStringExtra("1"))) {
                    // A missing extra stores 0 for that coordinate.
                    orderRobbedCommonModel.locationLat = intent.getDoubleExtra("DRIVER_LAT", 0);
                    orderRobbedCommonModel.locationLon = intent.getDoubleExtra("DRIVER_LON", 0);
                    getView().loadCurrentPosition();

                    getView().getOrderRobbedCommonPresenter().loadCurrentPassengerPosition();

                    getView().refreshDriverRoute();
                } else if ("2".equals(intent.getStringExtra("1"))) {
                    String orderId = intent.getStringExtra("orderId");
                    Utils.toastAsCenterLocation(context, "用户已取消");
                    // Ids are compared as strings, so only the current order's cancellation closes
                    // this screen.
                    if (TextUtils.equals(orderRobbedCommonModel.order.order_id + "", orderId)) {
                        CurrentOrdersManager.remove(orderId);
                        ((BaseCompatActivity) context).finish();
                    }
                }
            }
        }
    }
}
