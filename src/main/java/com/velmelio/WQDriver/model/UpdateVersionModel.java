/*
 * Gson model of an update check response with the level, description and APK path. Unlike
 * UpdateVersion3Model, it has no isUpdate field.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateVersionModel implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public Data data;

    /**
     * level : important / unimportant，des : 更新说明，path : APK 下载地址
     */
    public class Data {
        @SerializedName("level")
        public String level;
        @SerializedName("des")
        public String des;
        @SerializedName("path")
        public String path;
    }
}
