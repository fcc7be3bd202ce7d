/*
 * Holds one row of order_rob_time as OrderRobTimeDao.queryRobTimeRecords returns it: order id, rob
 * time in epoch milliseconds and order type.
 */
package com.velmelio.WQDriver.dao;

public class OrderRobTimeBean {
    private String orderId;
    /**
     * This is 0 when the lookup found no row.
     */
    private long robTime;
    private int orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getRobTime() {
        return robTime;
    }

    public void setRobTime(long robTime) {
        this.robTime = robTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        return "OrderRobTimeBean{" +
                "orderId='" + orderId + '\'' +
                ", robTime=" + robTime +
                ", orderType=" + orderType +
                '}';
    }
}
