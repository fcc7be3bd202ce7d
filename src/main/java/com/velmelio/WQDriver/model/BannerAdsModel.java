/*
 * Maps the banner advert JSON response through Gson. The envelope carries code, msg, a token read
 * from the key tokent, and data with an advert list. Its entries share the launch-advert field
 * layout, except that no adv_type is read.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 横幅广告
 */
public class BannerAdsModel {

    /**
     * 服务器返回的状态码
     */
    @SerializedName("code")
    public String code;
    /**
     * 服务器返回的提示信息
     */
    @SerializedName("msg")
    public String msg;
    /**
     * 用户的token
     */
    @SerializedName("tokent")
    public String tokent;
    /**
     * data 返回的数据
     */
    @SerializedName("data")
    public Data data;

    public class Data{

        @SerializedName("advert")
        public List<AdvertData> advert;

    }

    /**
     * Gson fills these fields by JSON key; absent keys leave numbers at 0 and strings null, so
     * adv_path and adv_url need a null check before use.
     */
    public class AdvertData{

        @SerializedName("adv_id")
        public int adv_id;
        @SerializedName("adv_name")
        public String adv_name;
        @SerializedName("adv_desc")
        public String adv_desc;
        @SerializedName("adv_path")
        public String adv_path;
        @SerializedName("adv_url")
        public String adv_url;
        @SerializedName("adv_title")
        public String adv_title;
        @SerializedName("yn")
        public int yn;
        @SerializedName("createpin")
        public String createpin;
        @SerializedName("createdate")
        public long createdate;
        @SerializedName("modifypin")
        public String modifypin;
        @SerializedName("modifydate")
        public long modifydate;
        @SerializedName("pageIndex")
        public int pageIndex;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("startRow")
        public int startRow;

    }

}
