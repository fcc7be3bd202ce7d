/*
 * Maps the splash-screen advert response, in which Data wraps one AdvertData. AdvertData holds the
 * image path, the click-through URL, text fields, audit fields and paging values.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class OpenScreenAdsModel {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    /**
     * The JSON key here is tokent, not token as in the other models, so a response that sends
     * token leaves this field null.
     */
    @SerializedName("tokent")
    public String tokent;
    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("advert")
        public AdvertData advert;


    }

    public class AdvertData {

        /**
         * adv_id is an int, so a missing id reads as 0.
         */
        @SerializedName("adv_id")
        public int adv_id;

        //广告图片标题
        @SerializedName("adv_title")
        public String adv_title;

        //广告图片名字
        @SerializedName("adv_name")
        public String adv_name;

        //广告内容
        @SerializedName("adv_desc")
        public String adv_desc;

        //广告图片地址
        @SerializedName("adv_path")
        public String adv_path;

        //广告图片点击后的地址
        @SerializedName("adv_url")
        public String adv_url;

        /**
         * createdate and modifydate are longs, unlike the String audit dates in
         * NetDriverInfoModel.
         */
        @SerializedName("createdate")
        public long createdate;

        @SerializedName("createpin")
        public String createpin;

        @SerializedName("modifydate")
        public long modifydate;

        @SerializedName("modifypin")
        public String modifypin;

        /**
         * The paging fields and yn are ints that default to 0 when their keys are absent.
         */
        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("startRow")
        public int startRow;

        @SerializedName("pageIndex")
        public int pageIndex;

        @SerializedName("yn")
        public int yn;
    }
}
