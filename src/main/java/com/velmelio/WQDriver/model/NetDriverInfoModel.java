/*
 * Holds the full driver-profile response, in which DataBean wraps one DriverBean. No field carries
 * @SerializedName, so every JSON key must equal its Java field name. DriverBean is Serializable
 * and holds identity, account, region, vehicle, document-number and document-image fields, plus
 * paging fields. Its toString writes every field on one line.
 */
package com.velmelio.WQDriver.model;

import java.io.Serializable;

public class NetDriverInfoModel implements Serializable {

    public String code;
    public String msg;
    public String token;
    /**
     * This is null when the response has no data key.
     */
    public DataBean data;


    public class DataBean {

        /**
         * This is null when the data object has no driver key.
         */
        public DriverBean driver;
    }

    public class DriverBean implements Serializable {

        public String createdate;
        public String modifydate;
        public String createpin;
        public String modifypin;
        /**
         * Primitive ints become 0 when a key is absent, so a 0 here cannot be told apart from a
         * missing value.
         */
        public int driver_id;
        public String driver_in_status;
        /**
         * driver_in_status is a String while driver_account_status is an int, so the two statuses
         * need different comparisons.
         */
        public int driver_account_status;
        public String driver_company_pin;
        public String driver_team_pin;
        public String driver_pin;
        public String driver_pwd;
        public String driver_token;
        public String driver_regid;
        public String driver_regid_type;
        public String driver_phone;
        /**
         * Province, city and county come as numeric ids, and their display text is in
         * areaProvinceName, areaCityName and areaCountyName below.
         */
        public int driver_area_province;
        public int driver_area_city;
        public int driver_area_county;
        public String driver_name;
        public String driver_photo;
        public String driver_email;
        public String driver_carplate;
        /**
         * The brand, model and colour ids pair with brandBrandName, brandModelName and
         * brandColourName below.
         */
        public int driver_brand_brand;
        public int driver_brand_model;
        public int driver_brand_colour;
        public String driver_car_have;
        public String driver_car_have_name;

        /**
         * These two fields are longs, so their JSON values must be numeric. The createdate and
         * modifydate fields above are Strings instead.
         */
        public long driver_car_reg;
        public long driver_frist_drivecode;
        public String driver_idcard;
        public String driver_drivecode;
        public String driver_gocode;
        /**
         * Each _img string sits beside the matching idcard, drivecode or gocode field declared
         * just above.
         */
        public String driver_idcard_img;
        public String driver_drivecode_img;
        public String driver_gocode_img;
        public String driver_peop_car_img;
        public String areaProvinceName;
        public String areaCityName;
        public String areaCountyName;
        public String brandBrandName;
        public String brandModelName;
        public String brandColourName;

        /**
         * The paging fields and yn are ints, so each defaults to 0 when its key is absent.
         */
        public int pageIndex;
        public int startRow;
        public int yn;
        /**
         * Prints yn, pageIndex and startRow first, then the remaining fields in declaration order.
         */
        @Override
        public String toString() {
            return "DriverBean{" +
                    "yn=" + yn +
                    ", pageIndex=" + pageIndex +
                    ", startRow=" + startRow +
                    ", createdate='" + createdate + '\'' +
                    ", modifydate='" + modifydate + '\'' +
                    ", createpin='" + createpin + '\'' +
                    ", modifypin='" + modifypin + '\'' +
                    ", driver_id=" + driver_id +
                    ", driver_in_status='" + driver_in_status + '\'' +
                    ", driver_account_status=" + driver_account_status +
                    ", driver_company_pin='" + driver_company_pin + '\'' +
                    ", driver_team_pin='" + driver_team_pin + '\'' +
                    ", driver_pin='" + driver_pin + '\'' +
                    ", driver_pwd='" + driver_pwd + '\'' +
                    ", driver_token='" + driver_token + '\'' +
                    ", driver_regid='" + driver_regid + '\'' +
                    ", driver_regid_type='" + driver_regid_type + '\'' +
                    ", driver_phone='" + driver_phone + '\'' +
                    ", driver_area_province=" + driver_area_province +
                    ", driver_area_city=" + driver_area_city +
                    ", driver_area_county=" + driver_area_county +
                    ", driver_name='" + driver_name + '\'' +
                    ", driver_photo='" + driver_photo + '\'' +
                    ", driver_email='" + driver_email + '\'' +
                    ", driver_carplate='" + driver_carplate + '\'' +
                    ", driver_brand_brand=" + driver_brand_brand +
                    ", driver_brand_model=" + driver_brand_model +
                    ", driver_brand_colour=" + driver_brand_colour +
                    ", driver_car_have='" + driver_car_have + '\'' +
                    ", driver_car_have_name='" + driver_car_have_name + '\'' +
                    ", driver_car_reg=" + driver_car_reg +
                    ", driver_frist_drivecode=" + driver_frist_drivecode +
                    ", driver_idcard='" + driver_idcard + '\'' +
                    ", driver_drivecode='" + driver_drivecode + '\'' +
                    ", driver_gocode='" + driver_gocode + '\'' +
                    ", driver_idcard_img='" + driver_idcard_img + '\'' +
                    ", driver_drivecode_img='" + driver_drivecode_img + '\'' +
                    ", driver_gocode_img='" + driver_gocode_img + '\'' +
                    ", driver_peop_car_img='" + driver_peop_car_img + '\'' +
                    ", areaProvinceName='" + areaProvinceName + '\'' +
                    ", areaCityName='" + areaCityName + '\'' +
                    ", areaCountyName='" + areaCountyName + '\'' +
                    ", brandBrandName='" + brandBrandName + '\'' +
                    ", brandModelName='" + brandModelName + '\'' +
                    ", brandColourName='" + brandColourName + '\'' +
                    '}';
        }
    }
}
