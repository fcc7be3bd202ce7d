/*
 * Maps a response whose data carries only a version, held as a String, inside the usual code, msg
 * and token envelope.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class ConfigVersionBean{

    /**
     * code : 0
     * msg : 操作成功
     * data : {"version":"1"}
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

    public static class Data{
        /**
         * version : 1
         */

        @SerializedName("version")
        public String version;
    }
}
