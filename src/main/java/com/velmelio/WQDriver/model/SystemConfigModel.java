/*
 * Gson model of the system configuration response. Each switch arrives in data.list as a
 * config_name paired with a config_value string.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SystemConfigModel implements Serializable {

    /**
     * code : success
     * data : {"list":[{"config_name":"NET","config_value":"on"},{"config_name":"TAXI","config_value":"on"}]}
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    public class Data {
        @SerializedName("list")
        public List<ListBean> list;
    }

    /**
     * One name/value pair; both stay the raw strings from the response, so callers compare values
     * as text.
     */
    public class ListBean {
        @SerializedName("config_name")
        public String config_name;
        @SerializedName("config_value")
        public String config_value;
    }
}
