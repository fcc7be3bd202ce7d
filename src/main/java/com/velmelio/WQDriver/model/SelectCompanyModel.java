/*
 * Response envelope whose data.list holds the companies returned by the server, each decoded as a
 * CompanyModel.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelectCompanyModel {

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
         * Declared as an ArrayList, so Gson builds an ArrayList; the field is null when the key is
         * absent.
         */
        @SerializedName("list")
        public ArrayList<CompanyModel> list;
    }
}
