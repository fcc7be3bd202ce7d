/*
 * Gson response envelope of code, msg and token, with data left as an untyped Object for callers
 * to inspect.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopMallHomeConfigModel implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Object data;
    @SerializedName("token")
    public String token;
}
