/*
 * Response envelope whose data carries a single html string. The type parameter E is not used by
 * any field.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceRuleModel<E> implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    public class Data{
        /**
         * The html is kept exactly as the server sent it and is null when the key is missing.
         */
        @SerializedName("html")
        public String html;
    }
}
