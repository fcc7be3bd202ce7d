package com.velmelio.WQDriver.business.ordercenter.iview;

import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterCommonPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

/**
 * @desc: 订单中心的接收器View
 */

public interface IOrderCenterReceiverView<P extends IPersenter> extends IView {

    /**
     * 获取公共的OrderCenterCommonPresenter
     *
     * @return
     */
    OrderCenterCommonPresenter getOrderCenterCommonPresenter();
}
