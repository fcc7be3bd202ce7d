/*
 * Holds three String fields, token, orderId and code, which Gson maps from keys of the same names.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class ReadingOrderModel {

    @SerializedName("token")
    public String token;
    /**
     * Unlike the snake_case keys used by the other models, this key is camelCase.
     */
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("code")
    public String code;

}
