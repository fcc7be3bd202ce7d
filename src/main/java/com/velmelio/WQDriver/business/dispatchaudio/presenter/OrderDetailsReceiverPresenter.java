/*
 * Listens, while the details screen is open, for an app broadcast reporting that the passenger has
 * paid, and applies it to the shared order model. registerMessageReceiver must be called before
 * broadcasts can arrive and removeMessageReceiver when done, with the receiver field holding the
 * registration in between. When a broadcast with state "7" names the current order, the model's
 * money, pay type and state are updated. The order also leaves the current orders list, the view
 * is refreshed and a toast is shown.
 */
package com.velmelio.WQDriver.business.dispatchaudio.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsReceiverView;
import com.velmelio.WQDriver.business.dispatchaudio.model.OrderDetailsCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;

public class OrderDetailsReceiverPresenter<V extends IOrderDetailsReceiverView> extends BasePresenter<V>{

    private OrderDetailsCommonModel orderDetailsCommonModel;
    private Context context;
    private LocationReceiver receiver;

    public OrderDetailsReceiverPresenter(Context context, OrderDetailsCommonModel orderDetailsCommonModel){
        super(context);
        this.orderDetailsCommonModel = orderDetailsCommonModel;
        this.context = context;
    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // Each call creates and registers a new receiver, and the field keeps only the latest,
        // which is the one removeMessageReceiver unregisters.
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts, where 1000 places this receiver ahead of
        // lower-priority ones.
        filter.setPriority(1000);
        filter.addAction("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
        // On API 33 and later the receiver is registered as not exported, so only the app's own
        // broadcasts reach it; earlier versions instead require senders to hold
        // RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, ExtrasContacts.RECEIVER_PERMISSION, null);
        }
    }

    /**
     * 移除广播
     */
    public void removeMessageReceiver(){
        // The null check makes a repeated or premature call a no-op, and clearing the field
        // prevents a second unregister, which Android rejects with IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 车主端收到乘客支付信息后
            if ("com.velmelio.WQDriver.PLAN_ROUTE_ACTION".equals(intent.getAction())) {
                // The payment state comes from the extra keyed "1", and only the value "7" is
                // acted on.
                String state = intent.getStringExtra("1");

                if ("7".equals(state)) {
                    String orderId = intent.getStringExtra("orderId");
                    String orderMoney = intent.getStringExtra("orderMoney");
                    String orderPayType = intent.getStringExtra("orderPayType");

                    // Compares as strings, so order_id 123 matches "123"; broadcasts for other
                    // orders are ignored, and model must be non-null here.
                    if (TextUtils.equals(orderDetailsCommonModel.model.order_id + "", orderId)) {

                        CurrentOrdersManager.remove(orderId);

                        // Double.parseDouble throws when orderMoney is null or not numeric, which
                        // ends the handler after the order has already left the current orders
                        // list.
                        orderDetailsCommonModel.model.order_money = Double.parseDouble(orderMoney);
                        orderDetailsCommonModel.model.order_pay_type = orderPayType;
                        // Setting state 7 to match the broadcast lets later reads of the model
                        // treat the order as paid.
                        orderDetailsCommonModel.model.order_state = 7;

                        if(isViewAttached()) {
                            getView().setPlayMethodVisable(true);
                            getView().setPayVisable(true);
                            getView().setLlSettlementVisable(false);
                            getView().setLlSettlementVisable(false);
                            getView().loadData(1);
                        }
                        // The toast is shown even when no view is attached, using the context
                        // handed to onReceive.
                        Utils.toastAsCenterLocation(context, "用户已支付");
                    }
                }
            }
        }
    }
}
