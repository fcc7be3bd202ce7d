/*
 * Response envelope whose data carries a single state value for the driver configuration.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopMallDriverConfigModel implements Serializable {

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
         * state is a String, so compare it with equals, not as a number, and expect null when it
         * is missing.
         */
        @SerializedName("state")
        public String state;
    }
}
