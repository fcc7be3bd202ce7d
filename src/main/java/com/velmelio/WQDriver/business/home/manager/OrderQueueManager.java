/*
 * Singleton entry point for order push messages: pushOrder sorts each message and either handles
 * it at once or queues it in the native sequence table for OrderPlayManager. A grab notice updates
 * the record table, sends a local broadcast and drops the queued copy. A cancel or payment notice
 * removes the order from CurrentOrdersManager when present, notifies the listener, broadcasts a
 * route update and plays a sound. Any other message gets its createDate parsed and is appended to
 * the sequence. orderProcessFinish completes the cycle by deleting the played row and clearing
 * Config.IS_SHOWING_ORDER.
 */
package com.velmelio.WQDriver.business.home.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.dao.OrderRecordDao;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.manager.BroadCastManager;

public class OrderQueueManager implements ExtrasContacts {

    private OrderPlayManager orderPlayManager;
    private static OrderQueueManager orderQueueManager;
    private OrderRecordDao orderRecordDao; //订单动作存储表
    private NativeSequenceDao nativeSequenceDao;

    private OrderQueueListener orderQueueListener;
    /**
     * The first getInstance call builds this and starts the one-second play timer, so polling
     * begins before any listener is set; until setOrderQueueListener runs, checkplayOrder returns
     * false for every queued order.
     */
    private OrderQueueManager(){
        orderRecordDao = new OrderRecordDao(HiGoApp.getHigoApplication());
        nativeSequenceDao = new NativeSequenceDao(HiGoApp.getHigoApplication());
        orderPlayManager = new OrderPlayManager();
        orderPlayManager.startOrderPlay();//开启自动播单
    }

    public static OrderQueueManager getInstance(){
        if(orderQueueManager == null){
            orderQueueManager = new OrderQueueManager();
        }
        return orderQueueManager;
    }

    public void setOrderQueueListener(OrderQueueListener orderQueueListener){
        this.orderQueueListener = orderQueueListener;
        // The same listener goes down to the play manager, so the cancel and payment callbacks and
        // forwardRob reach one object; passing null disconnects both.
        this.orderPlayManager.setOrderQueueListener(orderQueueListener);
    }

    //订单推送消息
    public void pushOrder(OrderPushModel orderPushModel) {

        Log.d("OrderManager", "run: orderPushModel");
        if(orderPushModel == null){
            return;
        }
        // The grab check runs first because it reads only type. The cancel and paid checks parse
        // order_state, and a null or non-numeric value matches neither of them.
        if(checkOrderGrabbed(orderPushModel)){
            //抢单推送
            return;
        }
        if(checkCancelOrder(orderPushModel)){
            //取消订单推送
            return;
        }
        if(checkPayedOrder(orderPushModel)){
            //订单支付
            return;
        }

        // createDate is filled only when the date string is non-empty; the play manager's expiry
        // check reads createDate, so an order without order_createdate is judged on whatever
        // createDate already holds.
        if(!TextUtils.isEmpty(orderPushModel.order_createdate)){
            orderPushModel.createDate = DateUtils.dateStrToStamp(orderPushModel.order_createdate);
        }
        //添加订单到表
        nativeSequenceDao.addOrder2Sequence(orderPushModel);
        Log.d("receiver\u00a0count", "pushOrder: "+nativeSequenceDao.querySequenceValidCount());
    }

    //订单播放结束了
    public void orderProcessFinish(OrderPushModel orderPushModel){
        Log.d("OrderManager", "orderProcessFinish 方法执行。。 松开 orderReadLock 等待调用");
        //删除这条数据
        nativeSequenceDao.deleteById(orderPushModel._id);
        // Clearing the shared flag lets the next timer tick take the following queued order.
        Config.IS_SHOWING_ORDER = false;
    }


    //判断是否是抢单推送
    public boolean checkOrderGrabbed(OrderPushModel orderPushModel){
        // A null type never equals the literal, so it returns false here.
        if(!TextUtils.equals("order_grabed",orderPushModel.type)){
            //非抢单推送
            return false;
        }
        Log.d("OrderManager", "checkOrderGrabbed: ORDER_GRABBED");
        //修改抢单状态
        orderRecordDao.updateTableData(orderPushModel.order_id,"_rob_state",orderPushModel);
        //发广播更新抢单页面
        OrderBroadCaseManager.getInstance().sendLocalBroadCase(HiGoApp.getHigoApplication(),orderPushModel);
        //删除表数据
        nativeSequenceDao.deleteByOrderId(orderPushModel.order_id);
        // Returning true stops pushOrder, so a grab notice never enters the sequence.
        return true;
    }

    public boolean checkCancelOrder(OrderPushModel orderPushModel){
        if(!isState(orderPushModel, ORDER_STATE_P_CANCEL)){
            return false;
        }
        //当前订单集合中存在这个订单
        //查询当前订单表中是否存在这个单子
        if(CurrentOrdersManager.getFromOrderId(orderPushModel.order_id) != null){
            //如果存在，更新订单表
            CurrentOrdersManager.remove(orderPushModel.order_id);
            if(orderQueueListener != null){
                orderQueueListener.checkCurrentOrderListVisable();
            }
            //通知去向界面更新
            Intent intent = new Intent("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
            // Receivers of PLAN_ROUTE_ACTION tell cancel from payment by the extra under key "1":
            // "2" here, "7" in checkPayedOrder.
            intent.putExtra("1","2");
            intent.putExtra("orderId",orderPushModel.order_id);
            OrderBroadCaseManager.getInstance().sendBroadcast(intent);
            //主动推语音播放,订单取消
            AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(),R.raw.voice_cancel_order);
        }
        // This returns true whenever the state matches, even if the order is not held locally, so
        // a cancel notice is never queued for playback.
        return true;
    }

    public boolean checkPayedOrder(OrderPushModel orderPushModel){
        if(!isState(orderPushModel, ORDER_STATE_PAYED)){
            return false;
        }
        //当前订单集合中存在这个订单
        //查询当前订单表中是否存在这个单子
        if(CurrentOrdersManager.getFromOrderId(orderPushModel.order_id) != null){
            //如果存在，更新订单表
            CurrentOrdersManager.remove(orderPushModel.order_id);
            if(orderQueueListener != null){
                orderQueueListener.checkCurrentOrderListVisable();
            }
            //通知去向界面更新,进行评价
            Intent intent = new Intent("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
            intent.putExtra("1","7");
            intent.putExtra("orderId",orderPushModel.order_id);
            intent.putExtra("orderMoney",orderPushModel.order_money);
            intent.putExtra("orderPayType",orderPushModel.order_pay_type);
            OrderBroadCaseManager.getInstance().sendBroadcast(intent);
            //主动推语音播放
            AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(), R.raw.voice_receive_money,null);
            //添加进历史订单
            OrderQueueListener orderQueueListener1 = orderQueueListener;
            // Reading the field once into a local keeps the null check and the call on the same
            // listener even if setOrderQueueListener runs in between.
            if(orderQueueListener1 != null){
                orderQueueListener1.updatePageData(null);
            }
        }
        // Sent on every matching payment notice, whether or not the order was found in
        // CurrentOrdersManager.
        BroadCastManager.sendBroadcast(HiGoApp.getHigoApplication(), BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
        return true;
    }

    private static boolean isState(OrderPushModel orderPushModel, int state){
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so the catch turns both into a non-match instead of an exception in pushOrder.
            return Integer.parseInt(orderPushModel.order_state) == state;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
