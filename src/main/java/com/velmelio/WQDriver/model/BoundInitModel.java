/*
 * Response for bound-account setup, holding money and one channel with the card fields and
 * card_driver_pin. With no @SerializedName annotations, Gson matches JSON keys to these field
 * names exactly.
 */
package com.velmelio.WQDriver.model;

public class BoundInitModel {

    public String code;
    public String msg;
    public String token;
    public DataModel data;

    public class ChannelModel{
        public String card_id;
        public String card_type;
        public String card_wx_nickname;
        public String card_wx_openid;
        public String card_alipay_id;
        public String card_alipay_name;
        public String card_upacp_name;
        public String card_upacp_id;
        public String card_upacp_type;
        public String card_driver_pin;
    }

    public class DataModel{
        public String money;
        public ChannelModel channel;
    }


}
