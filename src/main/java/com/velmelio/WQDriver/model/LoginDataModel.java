/*
 * Maps the login or home JSON response with Gson. A code, msg and token envelope wraps a Data
 * block, and its nested DPModel, DriverArea and OrderModel list mirror the JSON objects inside it.
 * Each @SerializedName here repeats its field's Java name, so the JSON keys stay fixed even if a
 * field is renamed. The toString methods chain from the envelope down through Data and DPModel for
 * logging.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginDataModel {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    /**
     * Gson leaves this null when the response has no data key, so check it before reading nested
     * fields.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "LoginDataModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    public class Data {
        /**
         * The counts arrive as strings, so parse them before doing any arithmetic.
         */
        @SerializedName("todayCount")
        public String todayCount;

        @SerializedName("messageCount")
        public String messageCount;

        @SerializedName("state")
        public String state;

        @SerializedName("type")
        public String type;

        /**
         * One DPModel type serves both the dp and ndp JSON objects, so both are parsed the same
         * way.
         */
        @SerializedName("dp")
        public DPModel dp;
        @SerializedName("ndp")
        public DPModel ndp;

        @SerializedName("account")
        public String account;

        @SerializedName("area_phone")
        public String area_phone;

        @SerializedName("customer_service_tel")
        public String customer_service_tel;

        //司机
        public DriverArea driver;
        //网约车司机
        public DriverArea ndriver;

        /**
         * This is null when the key is missing, and an empty list when the JSON array is empty.
         */
        @SerializedName("currList")
        public ArrayList<OrderModel> currList;

        /**
         * DriverArea defines no toString, so driver and ndriver print in Object's default
         * class@hash form.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "todayCount='" + todayCount + '\'' +
                    ", messageCount='" + messageCount + '\'' +
                    ", state='" + state + '\'' +
                    ", type='" + type + '\'' +
                    ", dp=" + dp +
                    ", ndp=" + ndp +
                    ", currList=" + currList +
                    ", account='" + account + '\'' +
                    ", area_phone='" + area_phone + '\'' +
                    ", driver=" + driver +
                    ", ndriver=" + ndriver +
                    '}';
        }
    }

    /**
     * Every value here, including dp_lat and dp_lon, is a String and must be parsed before any
     * numeric use.
     */
    public class DPModel {

        @SerializedName("dp_dis")
        public String dp_dis;

        @SerializedName("dp_set")
        public String dp_set;

        @SerializedName("dp_status")
        public String dp_status;

        @SerializedName("dp_lat")
        public String dp_lat;

        @SerializedName("dp_lon")
        public String dp_lon;

        @Override
        public String toString() {
            return "DPModel{" +
                    "dp_dis='" + dp_dis + '\'' +
                    ", dp_set='" + dp_set + '\'' +
                    ", dp_status='" + dp_status + '\'' +
                    ", dp_lat='" + dp_lat + '\'' +
                    ", dp_lon='" + dp_lon + '\'' +
                    '}';
        }
    }

    public class DriverArea {
        public String areaProvinceName;

        public String areaCityName;

        public String areaCountyName;

        public Integer driver_area_county;

    }
}
