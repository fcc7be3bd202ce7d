/*
 * Maps a response whose data carries an order as an OrderModel, an orderState string and a
 * TimeOver block, inside the code, msg and token envelope. Only order has a sample in the doc
 * comment; orderState and timeover are filled when the JSON holds those keys, the last one under
 * the key timeover rather than under the field name. toString reaches the order through
 * Data.toString.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmCashModel{
    /**
     * code : 0
     * msg : 操作成功
     * data : {"order":{"order_id":0,"order_driver_money":12.36,"order_company_pin":"","order_modify_list":[],"order_driver_phone":"","order_company_money":3.15,"order_cancel_reason":"","order_revert_state":0,"order_bespr":"","order_driver_head_url":"","order_user_id":"","order_coupon_money":0,"estimateRemark":"","order_head_url":"","order_pay_type":0,"order_boss_pin":"","order_state":0,"order_amount":15.51,"estimateMoney":0,"order_passenger_money":0,"order_type":0,"order_create_time":"","order_ensure_time":"","order_use_date_start":"","order_sex":0,"order_car_brand":"","order_preferential_amount":0,"order_use_date":"","order_use_date_end":"","order_passenger_phone":"","order_cancel_staff":"","order_company_id":0,"order_use_date_start_act":"","order_to_car_time":"","order_telephone":"","order_passenger_pin":"","order_start_time":"","order_end_time":"","order_driver_pin":"","order_trip_cost":0,"order_departure":0,"order_area_id":0,"order_time":0}}
     * token :
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        return "ConfirmCashModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Data is an inner, non-static class reached through the data field; any of its three members
     * stays null when its key is missing from the response.
     */
    public class Data{
        /**
         * order : {"order_id":0,"order_driver_money":12.36,"order_company_pin":"","order_modify_list":[],"order_driver_phone":"","order_company_money":3.15,"order_cancel_reason":"","order_revert_state":0,"order_bespr":"","order_driver_head_url":"","order_user_id":"","order_coupon_money":0,"estimateRemark":"","order_head_url":"","order_pay_type":0,"order_boss_pin":"","order_state":0,"order_amount":15.51,"estimateMoney":0,"order_passenger_money":0,"order_type":0,"order_create_time":"","order_ensure_time":"","order_use_date_start":"","order_sex":0,"order_car_brand":"","order_preferential_amount":0,"order_use_date":"","order_use_date_end":"","order_passenger_phone":"","order_cancel_staff":"","order_company_id":0,"order_use_date_start_act":"","order_to_car_time":"","order_telephone":"","order_passenger_pin":"","order_start_time":"","order_end_time":"","order_driver_pin":"","order_trip_cost":0,"order_departure":0,"order_area_id":0,"order_time":0}
         */

        @SerializedName("order")
        public OrderModel order;
        @SerializedName("orderState")
        public String orderState;
        /**
         * The JSON key is timeover while the field is timeOver; the annotation bridges the case
         * difference, so renaming the field keeps the mapping, while changing the key string
         * breaks it.
         */
        @SerializedName("timeover")
        public TimeOver timeOver;

        @Override
        public String toString() {
            return "Data{" +
                    "order=" + order +
                    ", orderState='" + orderState + '\'' +
                    '}';
        }
    }

    /**
     * allTimeOver and lastTimeOver are ints and showTimeOver is a boolean, so keys absent from the
     * JSON leave 0 and false, which look the same as values actually sent.
     */
    public static class TimeOver{
        @SerializedName("allTimeOver")
        public int allTimeOver;
        @SerializedName("lastTimeOver")
        public int lastTimeOver;
        @SerializedName("showTimeOver")
        public boolean showTimeOver;
    }
}
