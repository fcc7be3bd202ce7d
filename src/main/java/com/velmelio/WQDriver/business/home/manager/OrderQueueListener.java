/*
 * UI callbacks for the order queue: refresh the current-order list, refresh page data, and receive
 * a queued order that passed the playback checks.
 */
package com.velmelio.WQDriver.business.home.manager;

import com.velmelio.WQDriver.dao.OrderPushModel;

public interface OrderQueueListener {
    //判断当前订单显示列表是否可见。主动推标记
    public void checkCurrentOrderListVisable();

    //更新界面信息
    public void updatePageData(String orderId);

    //语音播放结束后，与界面的交互
    public void forwardRob(OrderPushModel orderPushModel);
}
