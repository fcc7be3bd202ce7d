/*
 * Maps a response whose data holds one evaluation record inside the code, msg and token envelope.
 * Data and Evaluation are static nested classes, so each can be built without an outer
 * EvaluationBean. Evaluation mixes paging fields, creation and modification dates and pins, and
 * the evaluation's own id, star count, content, order id, type and the two pins at the end. Only
 * Evaluation defines toString, so printing an EvaluationBean gives the default object form.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

public class EvaluationBean {

    /**
     * code : 0
     * msg : 操作成功
     * data : {"evaluation":{"yn":0,"pageIndex":1,"startRow":0,"pageSize":10,"createdate":"2018-09-04 14:34:00","modifydate":"2018-09-04 14:34:00","createpin":"system","modifypin":"system","evaluation_id":15,"evaluation_star":1,"evaluation_content":"服务态度差","evaluation_order_id":244,"evaluation_type":0,"evaluation_passenger_pin":"","evaluation_driver_pin":""}}
     * token :
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    public static class Data {
        /**
         * evaluation : {"yn":0,"pageIndex":1,"startRow":0,"pageSize":10,"createdate":"2018-09-04 14:34:00","modifydate":"2018-09-04 14:34:00","createpin":"system","modifypin":"system","evaluation_id":15,"evaluation_star":1,"evaluation_content":"服务态度差","evaluation_order_id":244,"evaluation_type":0,"evaluation_passenger_pin":"","evaluation_driver_pin":""}
         */

        @SerializedName("evaluation")
        public Evaluation evaluation;
    }

    /**
     * The int fields stay 0 when their keys are missing, so a missing evaluation_star or
     * evaluation_order_id reads as 0 rather than as absent; the sample sends 1 and 244.
     */
    public static class Evaluation {
        /**
         * yn : 0
         * pageIndex : 1
         * startRow : 0
         * pageSize : 10
         * createdate : 2018-09-04 14:34:00
         * modifydate : 2018-09-04 14:34:00
         * createpin : system
         * modifypin : system
         * evaluation_id : 15
         * evaluation_star : 1
         * evaluation_content : 服务态度差
         * evaluation_order_id : 244
         * evaluation_type : 0
         * evaluation_passenger_pin :
         * evaluation_driver_pin :
         */

        @SerializedName("yn")
        public int yn;
        /**
         * The paging values sit in the record itself; the sample sends pageIndex 1, startRow 0 and
         * pageSize 10.
         */
        @SerializedName("pageIndex")
        public int pageIndex;
        @SerializedName("startRow")
        public int startRow;
        @SerializedName("pageSize")
        public int pageSize;
        /**
         * Both dates keep the exact text the server sends; nothing here parses them into a date
         * type.
         */
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("modifydate")
        public String modifydate;
        @SerializedName("createpin")
        public String createpin;
        @SerializedName("modifypin")
        public String modifypin;
        @SerializedName("evaluation_id")
        public int evaluation_id;
        /**
         * The star count is a plain int with no range check in this class; the sample sends 1.
         */
        @SerializedName("evaluation_star")
        public int evaluation_star;
        @SerializedName("evaluation_content")
        public String evaluation_content;
        @SerializedName("evaluation_order_id")
        public int evaluation_order_id;
        /**
         * evaluation_type is a plain int with sample value 0; the meaning of its codes is not
         * defined in this class.
         */
        @SerializedName("evaluation_type")
        public int evaluation_type;
        @SerializedName("evaluation_passenger_pin")
        public String evaluation_passenger_pin;
        @SerializedName("evaluation_driver_pin")
        public String evaluation_driver_pin;

        /**
         * Prints all fifteen fields on one line, quoting only the String ones.
         */
        @Override
        public String toString() {
            return "Evaluation{" +
                    "yn=" + yn +
                    ", pageIndex=" + pageIndex +
                    ", startRow=" + startRow +
                    ", pageSize=" + pageSize +
                    ", createdate='" + createdate + '\'' +
                    ", modifydate='" + modifydate + '\'' +
                    ", createpin='" + createpin + '\'' +
                    ", modifypin='" + modifypin + '\'' +
                    ", evaluation_id=" + evaluation_id +
                    ", evaluation_star=" + evaluation_star +
                    ", evaluation_content='" + evaluation_content + '\'' +
                    ", evaluation_order_id=" + evaluation_order_id +
                    ", evaluation_type=" + evaluation_type +
                    ", evaluation_passenger_pin='" + evaluation_passenger_pin + '\'' +
                    ", evaluation_driver_pin='" + evaluation_driver_pin + '\'' +
                    '}';
        }
    }
}
