/*
 * Holds one row of the order_record table as OrderRecordDao.findOrderById rebuilds it: order id,
 * rob and cancel flags, record time, and the winning driver's plate, name and address.
 */
package com.velmelio.WQDriver.dao;

public class OrderRecordBean {
    private String orderId;//订单id
    /**
     * Stored as an int column that defaults to 0; OrderRecordDao only ever writes 1.
     */
    private int robState;//1 为抢了的单
    private int cancelState;//这个单是否被取消了
    /**
     * Epoch milliseconds from System.currentTimeMillis at insert time.
     */
    private long time;//这个单子记录的时间,用来清理数据库中不需要的数据

    private String succ_driver_addr;

    /**
     * getPlate and getplate read the same field, and setPlate and setCarplate write it;
     * findOrderById fills it through setCarplate.
     */
    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSuccDriverAddr() {
        return succ_driver_addr;
    }

    public void setSuccDriverAddr(String succ_driver_addr) {
        this.succ_driver_addr = succ_driver_addr;
    }

    public String getplate() {
        return plate;
    }

    public void setCarplate(String plate) {
        this.plate = plate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 用于存放车牌号
     */
    private String plate;
    /**
     * 用于存放司机姓名
     */
    private String name;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getRobState() {
        return robState;
    }

    public void setRobState(int robState) {
        this.robState = robState;
    }

    public int getCancelState() {
        return cancelState;
    }

    public void setCancelState(int cancelState) {
        this.cancelState = cancelState;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "OrderRecordBean{" +
                "orderId='" + orderId + '\'' +
                ", robState=" + robState +
                ", cancelState=" + cancelState +
                ", time=" + time +
                ", plate='" + plate + '\'' +
                ", name='" + name + '\'' +
                ", succ_driver_addr='" + succ_driver_addr + '\'' +
                '}';
    }
}
