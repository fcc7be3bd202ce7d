/*
 * Response envelope listing area records under data.list. Each AddressData carries its own area_id
 * and an area_fid, so a caller can link entries by comparing those two ids across the list.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProvinceModel implements Serializable {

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
         * null when the key is absent, and an empty list when the server sends an empty array, so
         * callers must handle both.
         */
        @SerializedName("list")
        public List<AddressData> list;
    }

    /**
     * The int fields default to 0 when missing, so an area_id of 0 cannot be told apart from an
     * absent id.
     */
    public class AddressData {
        @SerializedName("pageIndex")
        public int pageIndex;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("startRow")
        public int startRow;
        @SerializedName("yn")
        public int yn;
        @SerializedName("area_id")
        public int area_id;
        @SerializedName("area_fid")
        public int area_fid;
        @SerializedName("area_type")
        public String area_type;
        @SerializedName("area_name")
        public String area_name;
        @SerializedName("area_rate")
        public int area_rate;
        @SerializedName("area_bunkers")
        public int area_bunkers;
        @SerializedName("area_amount")
        public int area_amount;
        @SerializedName("area_classLevel")
        public String area_classLevel;
        @SerializedName("createdate")
        public long createdate;
        @SerializedName("createpin")
        public String createpin;
    }
}
