/*
 * Listens for the route-planning broadcast. When it reports an order as cancelled or paid, it
 * shows a centred toast, removes the order from CurrentOrdersManager and reloads the order list.
 * On Android 13 and later the receiver is registered as not exported; on earlier versions it is
 * guarded by a broadcast permission. The reload goes through the view's
 * OrderCenterCommonPresenter, which picks the full or today's list from
 * orderCenterCommonModel.is_all.
 */
package com.velmelio.WQDriver.business.ordercenter.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterReceiverView;
import com.velmelio.WQDriver.business.ordercenter.model.OrderCenterCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;

/**
 * @desc: 订单中心接收器的Presenter
 */

public class OrderCenterReceiverPresenter<V extends IOrderCenterReceiverView> extends BasePresenter<V> {
    public Context context;
    public OrderCenterCommonModel orderCenterCommonModel;

    public OrderCenterReceiverPresenter(Context context, OrderCenterCommonModel orderCenterCommonModel) {
        super(context);
        this.context = context;
        this.orderCenterCommonModel = orderCenterCommonModel;
    }

    /**
     * Set by registerMessageReceiver. unRegisterMessageReceiver skips the unregister call while
     * this is still null, so calling it before registering does nothing.
     */
    private LocationReceiver receiver;

    public void registerMessageReceiver() {
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, ExtrasContacts.RECEIVER_PERMISSION, null);
        }
    }

    public void unRegisterMessageReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.velmelio.WQDriver.PLAN_ROUTE_ACTION".equals(intent.getAction())) {
                // The extra keyed "1" carries the status: "2" is handled as a cancellation and "7"
                // as a payment. Any other value, or a missing extra, is ignored.
                if ("2".equals(intent.getStringExtra("1"))) {
                    Utils.toastAsCenterLocation(context, "用户已取消");

                    CurrentOrdersManager.remove(intent.getStringExtra("orderId"));

                    // Reloads whichever list is active, requesting whatever page
                    // orderCenterCommonModel.page currently holds.
                    if (orderCenterCommonModel.is_all) {
                        getView().getOrderCenterCommonPresenter().getAllOrderList();
                    } else {
                        getView().getOrderCenterCommonPresenter().getTodayOrderList();
                    }
                } else if ("7".equals(intent.getStringExtra("1"))) {
                    // 已支付
                    Utils.toastAsCenterLocation(context, "用户已支付");

                    CurrentOrdersManager.remove(intent.getStringExtra("orderId"));

                    if (orderCenterCommonModel.is_all) {
                        getView().getOrderCenterCommonPresenter().getAllOrderList();
                    } else {
                        getView().getOrderCenterCommonPresenter().getTodayOrderList();
                    }
                }
            }
        }
    }
}
