/*
 * Response for order completion, whose Data holds timeover figures and the finished order. The
 * nested classes are static, so they need no enclosing instance.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class OrderFinishBean {

    /**
     * 响应码
     */
    @SerializedName("code")
    public String code;
    /**
     * 响应信息
     */
    @SerializedName("msg")
    public String msg;
    /**
     * token
     */
    @SerializedName("token")
    public String token;
    /**
     * 具体返回数据
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * 超时信息
         */
        @SerializedName("timeover")
        public TimeOver timeOver;
        /**
         * 订单详情
         */
        @SerializedName("order")
        public OrderModel order;
        public OrderModel model;
    }

    /**
     * All fields are primitives, so an absent key gives false for showTimeOver and 0 for the two
     * counts.
     */
    public static class TimeOver {
        /**
         * 是否显示超时
         */
        @SerializedName("showTimeOver")
        public boolean showTimeOver;
        /**
         * 最后一次超时
         */
        @SerializedName("lastTimeOver")
        public int lastTimeOver;
        /**
         * 总超时
         */
        @SerializedName("allTimeOver")
        public int allTimeOver;
    }
}
