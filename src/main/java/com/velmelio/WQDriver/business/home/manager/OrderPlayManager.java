/*
 * Polls the native order sequence on a Timer thread once a second and passes the first playable
 * order to the registered OrderQueueListener through forwardRob. A tick does nothing while
 * Config.IS_SHOWING_ORDER is true or the sequence is empty; otherwise checkplayOrder decides, and
 * a rejected order is deleted by order_id. An order is rejected when CurrentOrdersManager.isCarry
 * reports it, when its createDate is more than Config.ORDER_VALID_TIME away from now in either
 * direction, or when no listener is set.
 */
package com.velmelio.WQDriver.business.home.manager;

import android.text.TextUtils;
import android.util.Log;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;

import java.util.Timer;
import java.util.TimerTask;

public class OrderPlayManager implements ExtrasContacts {

    private OrderQueueListener orderQueueListener;
    private NativeSequenceDao nativeSequenceDao;

    public OrderPlayManager(){
        nativeSequenceDao = new NativeSequenceDao(HiGoApp.getHigoApplication());
    }

    private TimerTask orderTimeTask = new TimerTask() {
        @Override
        public void run() {
            // The static flag is shared with OrderQueueManager, whose orderProcessFinish clears
            // it.
            if(!Config.IS_SHOWING_ORDER){
                if(nativeSequenceDao.querySequenceValidCount() == 0){
                    //没有订单，不需要去处理
                    return;
                }
                //先查询数据库,看是否存在订单
                OrderPushModel orderPushModel = nativeSequenceDao.queryByFirstIndex();
                if(orderPushModel == null){
                    //没有数据
                    return ;
                }
                //处理订单是否需要播放
                if(checkplayOrder(orderPushModel)){
                    Log.d("OrderManager", "开始播放-----");
                }else{
                    //删除数据
                    if(!TextUtils.isEmpty(orderPushModel.order_id)){
                        // Deletion goes by order_id, so a rejected row with an empty order_id
                        // stays in the sequence.
                        nativeSequenceDao.deleteByOrderId(orderPushModel.order_id);
                        Log.d("OrderManager", "删除这个无效的订单-----");
                    }
                }
            }
        }
    };
    private Timer orderTimer = new Timer();
    public void startOrderPlay(){
        if(orderTimer != null){
            // The task runs first at once and then every 1000 ms; a TimerTask can be scheduled
            // only once, so calling this twice throws IllegalStateException.
            orderTimer.schedule(orderTimeTask,0,1000);
        }
    }

    public void stopOrderPlay(){

    }

    public void setOrderQueueListener(OrderQueueListener orderQueueListener){
        this.orderQueueListener = orderQueueListener;
    }

    //校验这个订单是否符合播放条件 正在播放的话，过期的话
    public boolean checkplayOrder(OrderPushModel orderPushModel){

        Logger.e("测试推送问题",
                "isCarry(orderPushModel) == "+CurrentOrdersManager.isCarry(orderPushModel)+"      judgeOrderOverDue(orderPushModel) == "+judgeOrderOverDue(orderPushModel));
        if((CurrentOrdersManager.isCarry(orderPushModel) || judgeOrderOverDue(orderPushModel))){
            return false;
        }
        Logger.e("测试推送问题","orderPushModel= "+orderPushModel+"   orderQueueListener =  "+orderQueueListener);
        //用forward rob 代替播放
        if(orderPushModel != null && orderQueueListener != null){
            Logger.e("测试推送问题","调用ForwardRob方法");
            if(orderQueueListener != null){
                orderQueueListener.forwardRob(orderPushModel);
            }
            return true;
        }
        return false;
    }

    //判断订单是否过期,根据时间进行判断
    private boolean judgeOrderOverDue(final OrderPushModel pushModel) {
        if (pushModel == null) {
            Log.d("OrderManager","judgeOrderOverDue true");
            return true;
        }
        Log.d("OrderManager","judgeOrderOverDue " + (Math.abs((System.currentTimeMillis() - pushModel.createDate)) > Config.ORDER_VALID_TIME));
        // Because of Math.abs, a createDate far in the future is also overdue; a difference of
        // 90000 against an ORDER_VALID_TIME of 60000 is overdue, while a difference equal to the
        // limit still counts as valid.
        return !(Math.abs((System.currentTimeMillis() - pushModel.createDate)) <= Config.ORDER_VALID_TIME);
    }
}
