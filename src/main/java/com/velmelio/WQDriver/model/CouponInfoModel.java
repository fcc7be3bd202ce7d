/*
 * Maps a coupon response whose data can hold both a list of coupons and a single coupon, with
 * code, msg and token alongside. The doc comment inside Data describes the fields of one coupon,
 * which CouponModel declares; list and obj are both built from it. toString prints the envelope
 * and delegates to Data, whose output includes the list's own string form.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponInfoModel {

    /**
     * code : 0
     * msg : 操作成功
     * data : {"list":[{"cp_channel":"上海","cp_passenger_pin":"1234567","cp_id":1,"cp_company_pins":"12345","cp_area_id":"410100","cp_use_state":"1","cp_coupon_id":1,"cp_amount":15,"cp_startdate":1524990118000,"cp_enddate":1525155019000,"cp_use_date":"","cp_name":"荆轲代金券","cp_use_orderid":1},{"cp_channel":"上海","cp_passenger_pin":"1234567","cp_id":1,"cp_company_pins":"12345","cp_area_id":"410100","cp_use_state":"1","cp_coupon_id":1,"cp_amount":15,"cp_startdate":1524990118000,"cp_enddate":1525155019000,"cp_use_date":"","cp_name":"荆轲代金券","cp_use_orderid":1}],"obj":{"cp_channel":"上海","cp_passenger_pin":"1234567","cp_id":1,"cp_company_pins":"12345","cp_area_id":"410100","cp_use_state":"1","cp_coupon_id":1,"cp_amount":15,"cp_startdate":1524990118000,"cp_enddate":1525155019000,"cp_use_date":"","cp_name":"荆轲代金券","cp_use_orderid":1}}
     * token :
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "CouponInfoModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Without serialized-name annotations, list and obj are filled only from JSON keys named
     * exactly list and obj; either stays null when the response omits it, so callers must check
     * before iterating or reading.
     */
    public class Data {
        /**
         * cp_channel : 上海
         * cp_passenger_pin : 1234567
         * cp_id : 1
         * cp_company_pins : 12345
         * cp_area_id : 410100
         * cp_use_state : 1
         * cp_coupon_id : 1
         * cp_amount : 15
         * cp_startdate : 1524990118000
         * cp_enddate : 1525155019000
         * cp_use_date :
         * cp_name : 荆轲代金券
         * cp_use_orderid : 1
         */

        public ArrayList<CouponModel> list;
        public CouponModel obj;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    ", obj=" + obj +
                    '}';
        }
    }
}
