/*
 * Common response envelope parsed by Gson, with code, msg and token as strings and a data object
 * that binds no fields.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * 网络请求基类
 */
public class BaseModel {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public Data data;

    public class Data{

    }

    @Override
    public String toString() {
        // data prints with Object's default toString because Data does not override it.
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
