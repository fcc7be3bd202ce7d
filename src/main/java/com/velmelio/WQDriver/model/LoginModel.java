/*
 * Maps the login response. Data carries a driver or ndriver profile block, a type string and a
 * list of name/value config switches. Fields without @SerializedName are bound to JSON keys by
 * their Java names.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginModel {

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
        return "LoginModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * toString prints driver, type and config. DriverSwitch has no toString of its own, so each
     * config entry prints in Object's default form.
     */
    public class Data {
        //网约车司机数据
        @SerializedName("ndriver")
        public NetDriverData ndriver;

        //司机数据
        @SerializedName("driver")
        public DriverData driver;

        public String type;

        public List<DriverSwitch> config;

        @Override
        public String toString() {
            return "Data{" +
                    "driver=" + driver +
                    ", type='" + type + '\'' +
                    ", config=" + config +
                    '}';
        }
    }

    /**
     * Both config_name and config_value stay strings, so numeric or boolean switches must be
     * parsed by whoever reads them.
     */
    public class DriverSwitch {
        public String config_name;
        public String config_value;
    }

    /**
     * Uses the same driver_name, driver_photo and driver_carplate keys as DriverData, but carries
     * brand names where DriverData has companyName.
     */
    public class NetDriverData {
        //司机信息
        @SerializedName("driver_name")
        public String driver_name;

        @SerializedName("driver_photo")
        public String driver_photo;

        @SerializedName("driver_carplate")
        public String driver_carplate;

        public String brandBrandName;

        public String brandColourName;

        public String brandModelName;

        public String createdate;
    }

    public class DriverData {
        //司机信息
        @SerializedName("driver_name")
        public String driver_name;

        @SerializedName("driver_photo")
        public String driver_photo;

        @SerializedName("driver_carplate")
        public String driver_carplate;

        //公司信息
        public String companyName;
        /**
         * createdate is a String here, unlike the long createdate fields in MessageListModel and
         * OpenScreenAdsModel.
         */
        public String createdate;
    }
}
