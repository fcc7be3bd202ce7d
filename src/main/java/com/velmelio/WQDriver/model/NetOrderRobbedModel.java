/*
 * Response model for an order-grab attempt. Data carries the OrderModel, a flag and orderState,
 * plus the name, plate and location of the driver who got the order. There are no annotations, so
 * JSON keys are matched to these field names as written.
 */
package com.velmelio.WQDriver.model;

public class NetOrderRobbedModel {

    public String code;
    public String msg;

    public Data data;

    public String token;

    @Override
    public String toString() {
        return "NetOrderRobbedModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", token='" + token + '\'' +
                '}';
    }

    public class Data {

        public OrderModel order;

        /**
         * flag and orderState are raw strings, so compare them with equals rather than ==.
         */
        public String flag;

        public String orderState;

        //抢单司机姓名
        public String succ_driver_name;

        //抢单司机车牌号
        public String succ_driver_carplate;

        //抢单司机位置
        public String succ_driver_addr;

        /**
         * order is printed through its own toString, nested inside this one.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "order=" + order +
                    ", flag='" + flag + '\'' +
                    ", orderState='" + orderState + '\'' +
                    ", succ_driver_name='" + succ_driver_name + '\'' +
                    ", succ_driver_carplate='" + succ_driver_carplate + '\'' +
                    ", succ_driver_addr='" + succ_driver_addr + '\'' +
                    '}';
        }
    }
}
