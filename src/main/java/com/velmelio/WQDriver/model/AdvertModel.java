/*
 * Maps the launch-screen advert JSON response onto fields through Gson @SerializedName keys. The
 * envelope carries code, msg and token as strings, and data holds an advert list. Each entry in
 * that list describes one advert with its id, texts, image path, link, type, creator and modifier.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页广告
 */
public class AdvertModel implements Serializable{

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
    @SerializedName("token")
    public String token;
    /**
     * data 返回的数据
     */
    @SerializedName("data")
    public Data data;

    /**
     * Wraps the advert list under the data key; the list stays null when the response has no
     * advert key.
     */
    public class Data{

        @SerializedName("advert")
        public List<AdvertData> advert;

    }

    /**
     * One advert entry filled by JSON key; absent keys leave the int and long fields at 0 and the
     * String fields null.
     */
    public class AdvertData{

        /**
         * adv_id 广告ID
         */
        @SerializedName("adv_id")
        public int adv_id;
        /**
         * adv_name 广告名称
         */
        @SerializedName("adv_name")
        public String adv_name;
        /**
         * adv_desc 广告描述
         */
        @SerializedName("adv_desc")
        public String adv_desc;
        /**
         * adv_path 广告路径
         */
        @SerializedName("adv_path")
        public String adv_path;
        /**
         * adv_url 广告链接
         */
        @SerializedName("adv_url")
        public String adv_url;
        /**
         * adv_title 广告标题
         */
        @SerializedName("adv_title")
        public String adv_title;
        /**
         * adv_type 广告类型
         */
        @SerializedName("adv_type")
        public String adv_type;
        @SerializedName("yn")
        public int yn;
        /**
         * createpin 创建人
         */
        @SerializedName("createpin")
        public String createpin;
        /**
         * createdate 创建日期
         */
        @SerializedName("createdate")
        public long createdate;
        /**
         * modifypin 修改人
         */
        @SerializedName("modifypin")
        public String modifypin;
        /**
         * modifydate 修改日期
         */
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
