/*
 * Listens on the app-local broadcast bus for order push-state changes and turns them into view
 * updates for the push-order screen. registerPushMessageReceiver must run before any broadcast can
 * arrive, and unRegisterPushMessageReceiver detaches the receiver again. For each matching
 * broadcast, the receiver reads an OrderPushModel extra and compares it with the
 * PushOrderCommonModel passed in at construction. A grab notice for the order on screen sets
 * isRobbed once and shows the winning driver. A notice with order_state "0" instead refreshes the
 * title, as long as the order has not expired.
 */
package com.velmelio.WQDriver.business.pushorder.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderReceiverView;
import com.velmelio.WQDriver.business.pushorder.model.PushOrderCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.service.SuspendService;

public class PushOrderReceiverPresenter<V extends IPushOrderReceiverView> extends BasePresenter<V> {

    /**
     * Holds the order state: pushOrderId names the order on screen, and isRobbed records whether
     * the grabbed-by-another-driver result has already been shown.
     */
    private PushOrderCommonModel pushOrderCommonModel;
    private LocalBroadcastManager localBroadcastManager;
    private PushMessageReceiver pushMessageReceiver;
    public Context context;

    public PushOrderReceiverPresenter(Context context, PushOrderCommonModel pushOrderCommonModel) {
        super(context);
        this.pushOrderCommonModel = pushOrderCommonModel;
        this.context = context;
    }

    public void registerPushMessageReceiver() {
        Log.d("OrderManager", "onReceive: registerPushMessageReceiver");
        // Each call creates a new receiver and stores it in the fields, so this must pair with one
        // unRegisterPushMessageReceiver call.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velmelio.WQDriver.CHANGE.ACTION");
        pushMessageReceiver = new PushMessageReceiver();
        localBroadcastManager.registerReceiver(pushMessageReceiver, filter);
    }

    public void unRegisterPushMessageReceiver() {
        // Because localBroadcastManager is cleared after unregistering, a second call, or a call
        // made before registering, does nothing.
        if (localBroadcastManager != null && pushMessageReceiver != null) {
            localBroadcastManager.unregisterReceiver(pushMessageReceiver);
            localBroadcastManager = null;
        }
    }

    class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("OrderManager", "onReceive:  NOTIFY_PUSH_ORDER_STATE_CHANGE  " + intent.getAction());
            if ("com.velmelio.WQDriver.CHANGE.ACTION".equals(intent.getAction())) {
                OrderPushModel orderPushModel = intent.getParcelableExtra("notify_push_order_model");
                if (null != orderPushModel) {
                    Log.d("OrderManager", "onReceive:  ORDER_GRABBED type is same" + TextUtils.equals("order_grabed"
                            , orderPushModel.type));
                    Log.d("OrderManager", "onReceive:  ORDER_GRABBED pushOrderId same" + pushOrderCommonModel.pushOrderId +
                            "   " + orderPushModel.order_id);
                    // Both the type "order_grabed" and a matching order id are needed. A grab
                    // notice for some other order falls through to the order_state check below.
                    if (TextUtils.equals("order_grabed", orderPushModel.type) &&
                            TextUtils.equals(pushOrderCommonModel.pushOrderId, orderPushModel.order_id)) {
                        // The flag makes loadRobbed run at most once for this model. The rob
                        // request's "order_grab_fail" reply checks the same flag.
                        if (!pushOrderCommonModel.isRobbed) {
                            pushOrderCommonModel.isRobbed = true;
                            if (isViewAttached()) {
                                Log.d("OrderManager", "onReceive: call loadRobbed");
                                getView().loadRobbed(orderPushModel.succ_driver_carplate, orderPushModel.succ_driver_name, orderPushModel.succ_driver_addr);
                            }
                        }
                    } else if ("0".equals(orderPushModel.order_state)) {
                        if (Config.IS_BUGLY_DEBUG) {
                            SuspendService.sendLocationSuspend(context, null);
                        }
                        if (isViewAttached()) {
                            // The title is refreshed only when the common presenter reports that
                            // the pushed order has not expired, and only while a view is attached.
                            if (!getView().getPushOrderCommonPresenter().checkOrderIsExpire(orderPushModel)) {
                                getView().updateCustomPushTitleHolder();
                            }
                        }
                    }
                }
            }
        }
    }
}
