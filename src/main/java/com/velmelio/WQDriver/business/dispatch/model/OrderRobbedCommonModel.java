/*
 * Mutable state handed to the order presenters, which read and write it: the order, a start-point
 * report flag, driver coordinates and a first-navigation flag.
 */
package com.velmelio.WQDriver.business.dispatch.model;

import com.velmelio.WQDriver.model.OrderModel;

// 保存公共数据
public class OrderRobbedCommonModel {
    /**
     * 是否已经报到（到达起点）
     */
    public boolean hasArriveStartPoint = false;

    public double locationLat;
    public double locationLon;

    public OrderModel order;

    public boolean isFirstNavi = true;
}
