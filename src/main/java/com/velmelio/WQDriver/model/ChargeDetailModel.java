/*
 * Holds a parsed response that carries a charge breakdown: top-level code, msg and token wrap a
 * Data object, which holds two fee breakdowns, one in CcdBean and one in NcdBean. No field has a
 * serialized-name annotation, so a field is filled only when its JSON key equals the Java field
 * name exactly, snake_case included. The classes only hold and print values; no price is computed
 * here.
 */
package com.velmelio.WQDriver.model;

public class ChargeDetailModel {

    public String code;
    public String msg;
    public Data data;
    public String token;

    @Override
    public String toString() {
        return "ChargeDetailModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Every field here is a String, so amounts, durations and the type code arrive as text and
     * must be parsed before any arithmetic or comparison with numbers.
     */
    public class CcdBean {
        public String type;  // 计价方式名：0基础计价1按公里2按时8按次
        public String hour;  // 时间档:1,2,3小时
        public String perHour;  // 每档费用
        public String perOutTime;  // 超出时间：分钟
        public String perOutDis;  // 超出距离：公里
        public String payBase;  // 基础价
        public String payAll;  // 总价
        public String outTime;  // 超时时间（分）
        public String outDis;  // 超出公里
        public String payOutTime;  // 超时费用
        public String payOutDis;  // 超公里费用
    }

    /**
     * Amounts, distances and durations are doubles, so a key missing from the JSON leaves 0.0
     * rather than null, and that cannot be told apart from a real zero.
     */
    public class NcdBean {
        public String net_typeName;  // 基础计价方式名称：时/公里
        public double net_pay_base;  // 基础计价规则金额
        public double net_time;  // 加价时间（分钟）
        public double net_dis;  // 加价公里
        public double net_dis_time;  // 加价时间长（公里）
        public double net_long;  // 基础时间（分钟）
        public double net_long_out;  // 基础公里
        public double net_night;  // 夜间费用（元）
        public double net_night_max;  // 最高定价（元）
        public double net_distance;  // 订单总距离（公里）
        public double net_duration;  // 订单总时长（分）
        public double net_distance_night;  // 夜间公里
        public double net_distance_long;  // 远途公里
        public double net_pay_time;  // 超过时间费用（元）
        public double net_pay_dis;  // 超过里程费用（元）
        public double net_pay_long;  // 远途金额
        public double net_pay_night;  // 夜间金额
        public double net_pay_all;  // 订单总金额（元）

        @Override
        public String toString() {
            return "NcdBean{" +
                    "net_typeName='" + net_typeName + '\'' +
                    ", net_pay_base=" + net_pay_base +
                    ", net_time=" + net_time +
                    ", net_dis=" + net_dis +
                    ", net_dis_time=" + net_dis_time +
                    ", net_long=" + net_long +
                    ", net_long_out=" + net_long_out +
                    ", net_night=" + net_night +
                    ", net_night_max=" + net_night_max +
                    ", net_distance=" + net_distance +
                    ", net_duration=" + net_duration +
                    ", net_distance_night=" + net_distance_night +
                    ", net_distance_long=" + net_distance_long +
                    ", net_pay_time=" + net_pay_time +
                    ", net_pay_dis=" + net_pay_dis +
                    ", net_pay_long=" + net_pay_long +
                    ", net_pay_night=" + net_pay_night +
                    ", net_pay_all=" + net_pay_all +
                    '}';
        }
    }

    /**
     * toString here nests the toString output of ncd and ccd, so printing the top-level model puts
     * the whole tree on one line.
     */
    public class Data {
        public NcdBean ncd;
        public CcdBean ccd;

        @Override
        public String toString() {
            return "Data{" +
                    "ncd=" + ncd +
                    ", ccd=" + ccd +
                    '}';
        }
    }
}
