/*
 * Maps a response whose data holds one driver record, wrapped in the code, msg and token envelope.
 * DriverData carries company placement, account and review status values, document and image
 * fields, contact data and the driver's area, with ids and display names side by side. DriverData
 * alone implements Serializable; the outer model and Data do not. toString on the outer class
 * chains through Data into DriverData, printing every field on a single line.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfoModel{

    /**
     * code : 0
     * msg : 操作成功
     * token :
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    /**
     * Stays null when the response has no data key; code and msg are Strings, so the sample status
     * 0 arrives as text, and the driver is reached through data.driver.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "DriverInfoModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Data is an inner, non-static class that holds only the driver, read from the JSON key
     * driver.
     */
    public class Data {

        @SerializedName("driver")
        public DriverData driver;

        @Override
        public String toString() {
            return "Data{" +
                    "driver=" + driver +
                    '}';
        }
    }

    /**
     * Most fields are Strings even where the sample shows numbers such as 2.0 or 1460.0, so ids
     * like companyCityId arrive as text and must be parsed before numeric use; only
     * driver_account_status and driver_id are ints.
     */
    public class DriverData implements Serializable{
        /**
         * companyCity : 南昌市
         * companyCityId : 2.0
         * companyCounty : 高新区
         * companyCountyId : 1460.0
         * companyName :
         * companyProvince : 江西省
         * companyProvinceId : 36.0
         * createdate : 2018-05-14 11:32:04
         * createpin :
         * driver_account_status : 1.0
         * driver_carplate :
         * driver_company_pin :
         * driver_drivecode :
         * driver_drivecode_img :
         * driver_email :
         * driver_gocode :
         * driver_gocode_img :
         * driver_id : 4.0
         * driver_idcard :
         * driver_idcard_img :
         * driver_in_status : 1
         * driver_name :
         * driver_okcode : 1
         * driver_okcodeimg : 1
         * driver_peop_car_img : 1
         * driver_phone :
         * driver_photo :
         * driver_pin :
         * driver_pwd :
         * driver_regid :
         * driver_token : 0
         * driver_upcode : 0
         * driver_upcode_img : 0
         * modifydate : 2018-05-14 11:32:12
         * modifypin : 总经理
         * driver_area_province : 36.0
         * driver_area_city : 2.0
         * driver_area_county : 1460.0
         * areaProvinceName : 江西省
         * areaCityName : 南昌市
         * areaCountyName : 高新区
         */

        @SerializedName("companyCity")
        public String companyCity;
        @SerializedName("companyCityId")
        public String companyCityId;
        @SerializedName("companyCounty")
        public String companyCounty;
        @SerializedName("companyCountyId")
        public String companyCountyId;
        @SerializedName("companyName")
        public String companyName;
        @SerializedName("companyProvince")
        public String companyProvince;
        @SerializedName("companyProvinceId")
        public String companyProvinceId;
        /**
         * createdate and modifydate stay Strings in the sample's date-time form; they are not
         * parsed into a date type here.
         */
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("createpin")
        public String createpin;
        /**
         * Held as an int, unlike driver_in_status and the other status-like fields, which are
         * Strings; a missing key leaves 0.
         */
        @SerializedName("driver_account_status")
        public int driver_account_status;
        @SerializedName("driver_carplate")
        public String driver_carplate;
        @SerializedName("driver_company_pin")
        public String driver_company_pin;
        @SerializedName("driver_drivecode")
        public String driver_drivecode;
        @SerializedName("driver_drivecode_img")
        public String driver_drivecode_img;
        @SerializedName("driver_email")
        public String driver_email;
        @SerializedName("driver_gocode")
        public String driver_gocode;
        @SerializedName("driver_gocode_img")
        public String driver_gocode_img;
        /**
         * The only numeric id in the record; the company and area ids around it are all Strings.
         */
        @SerializedName("driver_id")
        public int driver_id;
        @SerializedName("driver_idcard")
        public String driver_idcard;
        @SerializedName("driver_idcard_img")
        public String driver_idcard_img;
        /**
         * Held as text, so the sample value 1 has to be compared as the string "1", not as a
         * number.
         */
        @SerializedName("driver_in_status")
        public String driver_in_status;
        @SerializedName("driver_name")
        public String driver_name;
        @SerializedName("driver_okcode")
        public String driver_okcode;
        @SerializedName("driver_okcodeimg")
        public String driver_okcodeimg;
        @SerializedName("driver_peop_car_img")
        public String driver_peop_car_img;
        @SerializedName("driver_phone")
        public String driver_phone;
        @SerializedName("driver_photo")
        public String driver_photo;
        @SerializedName("driver_pin")
        public String driver_pin;
        @SerializedName("driver_pwd")
        public String driver_pwd;
        @SerializedName("driver_regid")
        public String driver_regid;
        @SerializedName("driver_token")
        public String driver_token;
        @SerializedName("driver_upcode")
        public String driver_upcode;
        @SerializedName("driver_upcode_img")
        public String driver_upcode_img;
        @SerializedName("modifydate")
        public String modifydate;
        @SerializedName("modifypin")
        public String modifypin;
        /**
         * These six area fields carry no annotation, so under Gson's default naming they match
         * only keys spelled exactly like the field names, as the sample keys are; renaming one of
         * them leaves it null without any error.
         */
        public String driver_area_province;
        public String driver_area_city;
        public String driver_area_county;
        /**
         * The three Name fields hold display text that pairs with the ids just above; in the
         * sample, province id 36.0 pairs with the same province name that companyProvince shows.
         */
        public String areaProvinceName;
        public String areaCityName;
        public String areaCountyName;

        /**
         * Builds one line with every field in declaration order; the String fields are quoted and
         * the two ints are not.
         */
        @Override
        public String toString() {
            return "DriverData{" +
                    "companyCity='" + companyCity + '\'' +
                    ", companyCityId='" + companyCityId + '\'' +
                    ", companyCounty='" + companyCounty + '\'' +
                    ", companyCountyId='" + companyCountyId + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", companyProvince='" + companyProvince + '\'' +
                    ", companyProvinceId='" + companyProvinceId + '\'' +
                    ", createdate='" + createdate + '\'' +
                    ", createpin='" + createpin + '\'' +
                    ", driver_account_status=" + driver_account_status +
                    ", driver_carplate='" + driver_carplate + '\'' +
                    ", driver_company_pin='" + driver_company_pin + '\'' +
                    ", driver_drivecode='" + driver_drivecode + '\'' +
                    ", driver_drivecode_img='" + driver_drivecode_img + '\'' +
                    ", driver_email='" + driver_email + '\'' +
                    ", driver_gocode='" + driver_gocode + '\'' +
                    ", driver_gocode_img='" + driver_gocode_img + '\'' +
                    ", driver_id=" + driver_id +
                    ", driver_idcard='" + driver_idcard + '\'' +
                    ", driver_idcard_img='" + driver_idcard_img + '\'' +
                    ", driver_in_status='" + driver_in_status + '\'' +
                    ", driver_name='" + driver_name + '\'' +
                    ", driver_okcode='" + driver_okcode + '\'' +
                    ", driver_okcodeimg='" + driver_okcodeimg + '\'' +
                    ", driver_peop_car_img='" + driver_peop_car_img + '\'' +
                    ", driver_phone='" + driver_phone + '\'' +
                    ", driver_photo='" + driver_photo + '\'' +
                    ", driver_pin='" + driver_pin + '\'' +
                    ", driver_pwd='" + driver_pwd + '\'' +
                    ", driver_regid='" + driver_regid + '\'' +
                    ", driver_token='" + driver_token + '\'' +
                    ", driver_upcode='" + driver_upcode + '\'' +
                    ", driver_upcode_img='" + driver_upcode_img + '\'' +
                    ", modifydate='" + modifydate + '\'' +
                    ", modifypin='" + modifypin + '\'' +
                    ", driver_area_province='" + driver_area_province + '\'' +
                    ", driver_area_city='" + driver_area_city + '\'' +
                    ", driver_area_county='" + driver_area_county + '\'' +
                    ", areaProvinceName='" + areaProvinceName + '\'' +
                    ", areaCityName='" + areaCityName + '\'' +
                    ", areaCountyName='" + areaCountyName + '\'' +
                    '}';
        }
    }
}
