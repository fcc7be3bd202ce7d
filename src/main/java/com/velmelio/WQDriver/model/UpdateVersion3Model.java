/*
 * Gson model of an update check response whose data adds an isUpdate flag to the level,
 * description and download path. Both classes override toString to print every field for logging.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateVersion3Model implements Serializable {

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
        // data is printed through Data.toString, and a null data prints as null.
        return "UpdateVersion3Model{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * level : important / unimportant，des : 更新说明，path : APK 下载地址
     */
    public class Data {
        @SerializedName("level")
        public String level;
        /**
         * isUpdate is kept as a string, so callers compare its text rather than a boolean.
         */
        @SerializedName("isUpdate")
        public String isUpdate;
        @SerializedName("des")
        public String des;
        @SerializedName("path")
        public String path;

        @Override
        public String toString() {
            // isUpdate is printed after des, which differs from the field order.
            return "Data{" +
                    "level='" + level + '\'' +
                    ", des='" + des + '\'' +
                    ", isUpdate='" + isUpdate + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }
}
