/*
 * A Serializable response envelope of code, msg and token, whose Data carries a single flag
 * string.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogoffStatusModel implements Serializable {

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
        return "UpdateVersion3Model{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    public class Data {

        /**
         * flag is a raw string, so compare it with equals rather than ==.
         */
        public String flag;
    }
}
