/*
 * Mutable order-center state: whether the full or today's list is active, the page to request, and
 * the loaded orders.
 */
package com.velmelio.WQDriver.business.ordercenter.model;

import com.velmelio.WQDriver.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterCommonModel {
    /**
     * 判断是否是全部订单
     */
    public boolean is_all = true;
    /**
     * 页码
     */
    public int page = 1;
    /**
     * 订单列表
     */
    public List<OrderModel> list = new ArrayList<>();
}
