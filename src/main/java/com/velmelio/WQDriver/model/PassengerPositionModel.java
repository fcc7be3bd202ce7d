/*
 * Response envelope for a passenger position lookup: data.pp holds one record with latitude and
 * longitude as strings, a geohash and a status. toString chains from the envelope through Data to
 * PP, so a single log call shows the whole record.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * 乘客位置信息model
 */
public class PassengerPositionModel {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    public class Data {
        /**
         * pp has no annotation, so Gson fills it from the key "pp"; it is null when that key is
         * absent.
         */
        public PP pp;

        @Override
        public String toString() {
            return "Data{" +
                    "pp=" + pp +
                    '}';
        }
    }

    public class PP {
        public int pp_id;
        public String pp_pin;
        public String pp_lat;
        public String pp_lon;
        public String pp_geohash;
        public String pp_status;

        @Override
        public String toString() {
            // Prints all six position fields, with the strings quoted.
            return "Data{" +
                    "pp_id=" + pp_id +
                    ", pp_pin='" + pp_pin + '\'' +
                    ", pp_lat='" + pp_lat + '\'' +
                    ", pp_lon='" + pp_lon + '\'' +
                    ", pp_geohash='" + pp_geohash + '\'' +
                    ", pp_status='" + pp_status + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a null data prints as data=null.
        return "PassengerPositionModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
