/*
 * Maps a response envelope of code, msg and token around a Data object that holds a single flag.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPhoneModel implements Serializable{

    /**
     * code : 0
     * msg : 操作成功
     * data : {"flag":"false"}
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

    /**
     * flag is a String, so a value such as false arrives as text and has to be compared as a
     * string, not as a boolean.
     */
    public class Data {
        /**
         * flag : false
         */

        @SerializedName("flag")
        public String flag;
    }
}
