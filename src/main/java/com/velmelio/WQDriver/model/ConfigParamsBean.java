/*
 * Maps a configuration response: code, msg and token at the top level, and data.config holding
 * switch values and a phone string. Data and Config are static nested classes, so Gson can create
 * each one without an enclosing instance.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class ConfigParamsBean {

    /**
     * code : 0
     * msg : 操作成功
     * data : {"config":{"estimate_switch":"0","phone":"","merge_switch":"0","grab_voice_one_switch":"1"}}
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

    public static class Data {
        /**
         * config : {"estimate_switch":"0","phone":"","merge_switch":"0","grab_voice_one_switch":"1"}
         */

        @SerializedName("config")
        public Config config;

    }

    /**
     * Each switch is held as a String, like the "0" and "1" values in the sample, so checks must
     * compare text, not numbers or booleans.
     */
    public static class Config {
        /**
         * estimate_switch : 0
         * phone :
         * merge_switch : 0
         * grab_voice_one_switch : 1
         */

        @SerializedName("estimate_switch")
        public String estimate_switch;
        @SerializedName("phone")
        public String phone;
        @SerializedName("merge_switch")
        public String merge_switch;
        @SerializedName("grab_voice_one_switch")
        public String grab_voice_one_switch;

        @Override
        public String toString() {
            return "Config{" +
                    "estimate_switch='" + estimate_switch + '\'' +
                    ", phone='" + phone + '\'' +
                    ", merge_switch='" + merge_switch + '\'' +
                    ", grab_voice_one_switch='" + grab_voice_one_switch + '\'' +
                    '}';
        }
    }
}
