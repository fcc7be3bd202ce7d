/*
 * Plain data holder for a cached message: private fields with a getter and setter each, plus a
 * toString that prints every field. Gson maps JSON keys to fields by field name, except where an
 * annotation overrides it.
 */
package com.velmelio.WQDriver.dao;

import com.google.gson.annotations.SerializedName;

public class MsgCacheBean {
    /**
     * A long, so message ids beyond the int range keep their full value.
     */
    private long msg_id;
    private String msg_title;
    private String msg_remark;
    private String msg_cover;
    private int msg_class;
    private int msg_type;
    private String msg_link;
    /**
     * Gson reads and writes this field under the key "createdate" instead of "msg_create_date".
     */
    @SerializedName("createdate")
    private long msg_create_date;

    /**
     * Has no annotation, so Gson maps it to the key "msgToken"; it is the only camel-case field
     * here.
     */
    private String msgToken;

    /**
     * The yn and unread fields are plain int values; this class gives no meaning to particular
     * numbers.
     */
    private int yn;
    private int unread;


    public String getMsgToken() {
        return msgToken;
    }

    public void setMsgToken(String msgToken) {
        this.msgToken = msgToken;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_create_date() {
        return msg_create_date;
    }

    public void setMsg_create_date(long msg_create_date) {
        this.msg_create_date = msg_create_date;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getYn() {
        return yn;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_remark() {
        return msg_remark;
    }

    public void setMsg_remark(String msg_remark) {
        this.msg_remark = msg_remark;
    }

    public String getMsg_cover() {
        return msg_cover;
    }

    public void setMsg_cover(String msg_cover) {
        this.msg_cover = msg_cover;
    }

    public int getMsg_class() {
        return msg_class;
    }

    public void setMsg_class(int msg_class) {
        this.msg_class = msg_class;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

    /**
     * String fields print inside single quotes and numbers print bare, so a null title shows as
     * msg_title='null'.
     */
    @Override
    public String toString() {
        return "MsgCacheBean{" +
                "msg_id=" + msg_id +
                ", msg_title='" + msg_title + '\'' +
                ", msg_remark='" + msg_remark + '\'' +
                ", msg_cover='" + msg_cover + '\'' +
                ", msg_class=" + msg_class +
                ", msg_type=" + msg_type +
                ", msg_link='" + msg_link + '\'' +
                ", msg_create_date=" + msg_create_date +
                ", msgToken='" + msgToken + '\'' +
                ", yn=" + yn +
                ", unread=" + unread +
                '}';
    }
}
