/*
 * Gson model for a paged message list. The envelope's Data holds pageList, and each ListData entry
 * is one message with an id, title, cover, class, creation time, remark and link.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageListModel implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public Data data;


    public class Data {
        /**
         * This is null when the key is missing, and an empty list for an empty JSON array.
         */
        @SerializedName("pageList")
        public List<ListData> pageList;
    }

    /**
     * message_class is an int and the creation time is a long, so an absent key leaves 0 rather
     * than null. The JSON key createdate is bound to the field createDate.
     */
    public class ListData {

        //消息ID
        @SerializedName("message_id")
        public String message_id;

        //消息标题
        @SerializedName("message_title")
        public String message_title;

        //消息图片
        @SerializedName("message_cover")
        public String message_cover;

        //消息类别
        @SerializedName("message_class")
        public int message_class;

        //创建日期
        @SerializedName("createdate")
        public long createDate;

        //消息 remark
        @SerializedName("message_remark")
        public String message_remark;

        //消息链接
        @SerializedName("message_link")
        public String message_link;
    }
}
