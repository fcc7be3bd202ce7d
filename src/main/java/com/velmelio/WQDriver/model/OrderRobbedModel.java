/*
 * Response envelope for an order taken by the driver: code, msg and token, plus data holding the
 * order details and a route estimate. The order fields here are a smaller set than OrderModel's,
 * and order_id and order_type are Strings rather than ints.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderRobbedModel{

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    /**
     * Both order and route stay null when the response omits them, so check each one before
     * reading its fields.
     */
    public class Data {
        @SerializedName("order")
        public OrderData order;
        @SerializedName("route")
        public RouteData route;
    }

    /**
     * Every field is a String except order_state, which is an int and so reads 0 when missing;
     * order_id must be parsed before it is used where an int id is expected.
     */
    public class OrderData implements Serializable {
        @SerializedName("passenger_nick")
        public String passenger_nick;
        @SerializedName("order_type")
        public String order_type;
        @SerializedName("passengerPhone")
        public String passengerPhone;
        @SerializedName("order_start_point")
        public String order_start_point;
        @SerializedName("driver_carplate")
        public String driver_carplate;
        @SerializedName("order_start_lat")
        public String order_start_lat;
        @SerializedName("company_name")
        public String company_name;
        @SerializedName("driver_photo")
        public String driver_photo;
        @SerializedName("order_end_point")
        public String order_end_point;
        @SerializedName("driver_phone")
        public String driver_phone;
        @SerializedName("order_end_lat")
        public String order_end_lat;
        @SerializedName("end_city")
        public String end_city;
        @SerializedName("order_state")
        public int order_state;
        @SerializedName("start_city")
        public String start_city;
        @SerializedName("order_end_lon")
        public String order_end_lon;
        @SerializedName("driver_name")
        public String driver_name;
        @SerializedName("order_start_lon")
        public String order_start_lon;
        @SerializedName("passengerPhoto")
        public String passengerPhoto;

        @SerializedName("order_id")
        public String order_id;
        @SerializedName("order_sn")
        public String order_sn;
    }

    /**
     * Distance, price and duration all arrive as strings and must be parsed before any arithmetic;
     * a null means the key was absent.
     */
    public class RouteData implements Serializable {
        @SerializedName("distance")
        public String distance;
        @SerializedName("taxiprice")
        public String taxiprice;
        @SerializedName("duration")
        public String duration;
    }
}
