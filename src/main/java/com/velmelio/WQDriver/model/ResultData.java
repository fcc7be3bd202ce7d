/*
 * Response envelope for calls where only code, msg and token matter. Data declares no fields, so
 * whatever the server puts under data is dropped when decoding.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultData implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        // data prints through Object's default toString (class name and hash) because Data has no
        // override, or as null when absent.
        return "ResultData{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Because there are no fields, Gson skips all content under "data", but it still creates an
     * instance when the key is present.
     */
    public class Data {

    }
}
