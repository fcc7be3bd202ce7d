/*
 * A Serializable envelope for an order list, whose Data holds the OrderModel list plus the netflag
 * and taxiflag booleans.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable {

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
        return "OrderListModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    public class Data {

        @SerializedName("list")
        public List<OrderModel> list;

        /**
         * These booleans default to false when their keys are absent, so a missing flag reads the
         * same as false.
         */
        public boolean netflag;
        public boolean taxiflag;

        /**
         * Prints the list through each element's toString, followed by both flags.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    ", netflag=" + netflag +
                    ", taxiflag=" + taxiflag +
                    '}';
        }
    }
}
