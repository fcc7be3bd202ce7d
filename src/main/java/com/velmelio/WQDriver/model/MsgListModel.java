/*
 * Maps a message-list response whose pageList entries deserialize directly into the dao package's
 * MsgCacheBean objects.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;
import com.velmelio.WQDriver.dao.MsgCacheBean;

import java.util.List;

public class MsgListModel {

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
         * The JSON key pageList binds to a field with a different Java name, msgCacheModels.
         */
        @SerializedName("pageList")
        public List<MsgCacheBean> msgCacheModels;
    }
}
