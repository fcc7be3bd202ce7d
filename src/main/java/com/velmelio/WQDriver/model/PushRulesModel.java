/*
 * Response envelope whose data holds a single readspeed value, kept as a String. Data and the
 * envelope each have their own toString.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class PushRulesModel {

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
         * readspeed is a String and must be parsed before it is used as a number.
         */
        public String readspeed;

        @Override
        public String toString() {
            return "Data{" +
                    "readspeed='" + readspeed + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only data and leaves out code, msg and token.
        return "PushRulesModel{" +
                "data=" + data +
                '}';
    }
}
