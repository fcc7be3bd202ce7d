/*
 * Maps a response whose data holds a province name, a driver pin, lists of companies and teams,
 * both as CompanyModel, and a brand list of BrandModel. It also implements Parcelable, but the
 * parcel carries only code, msg and token: the constructor and writeToParcel handle those three
 * strings in the same order, and data is written nowhere. An instance rebuilt from a Parcel
 * therefore has data set to null, and code that needs the lists after parceling has to keep them
 * some other way.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstStepModel implements Parcelable {


    /**
     * code : 0
     * msg : 操作成功
     * data : {"provinceName":"江西省","companyList":[{"company_city_id":1,"company_county_id":2,"company_id":4,"company_name":"示例车队","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"科技","modifypin":"总经理","pageIndex":0,"pageSize":0,"startRow":0,"yn":0},{"company_city_id":1,"company_county_id":2,"company_id":6,"company_name":"示例车队二","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"示例","modifypin":"示例","pageIndex":0,"pageSize":0,"startRow":0,"yn":0}],"driverPin":"","teamList":[],"brandList":[{"brand_id":2,"brand_name":"大众","brand_status":0},{"brand_id":3,"brand_name":"长安","brand_status":1},{"brand_id":4,"brand_name":"奔驰","brand_status":0},{"brand_id":5,"brand_name":"丰田","brand_status":0},{"brand_id":6,"brand_name":"广本","brand_status":0},{"brand_id":7,"brand_name":"宝马","brand_status":0},{"brand_id":1,"brand_name":"奥迪广本","brand_status":0}]}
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


    /**
     * Reads the three strings in the exact order writeToParcel writes them, code, msg, then token;
     * swapping two lines would put one value into the other's field without any error.
     */
    protected FirstStepModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        token = in.readString();
    }

    /**
     * Android finds this static CREATOR by name; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<FirstStepModel> CREATOR = new Creator<FirstStepModel>() {
        @Override
        public FirstStepModel createFromParcel(Parcel in) {
            return new FirstStepModel(in);
        }

        @Override
        public FirstStepModel[] newArray(int size) {
            return new FirstStepModel[size];
        }
    };

    /**
     * flags is ignored; the nested lists are not written, so the parcel stays three strings long
     * however many companies or brands data holds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(token);
    }

    @Override
    public String toString() {
        return "FirstStepModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Data does not implement Parcelable; teamList reuses CompanyModel like companyList, and the
     * sample sends it as an empty array.
     */
    public class Data {
        /**
         * provinceName : 江西省
         * companyList : [{"company_city_id":1,"company_county_id":2,"company_id":4,"company_name":"示例车队","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"科技","modifypin":"总经理","pageIndex":0,"pageSize":0,"startRow":0,"yn":0},{"company_city_id":1,"company_county_id":2,"company_id":6,"company_name":"示例车队二","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"示例","modifypin":"示例","pageIndex":0,"pageSize":0,"startRow":0,"yn":0}]
         * driverPin :
         * teamList : []
         * brandList : [{"brand_id":2,"brand_name":"大众","brand_status":0},{"brand_id":3,"brand_name":"长安","brand_status":1},{"brand_id":4,"brand_name":"奔驰","brand_status":0},{"brand_id":5,"brand_name":"丰田","brand_status":0},{"brand_id":6,"brand_name":"广本","brand_status":0},{"brand_id":7,"brand_name":"宝马","brand_status":0},{"brand_id":1,"brand_name":"奥迪广本","brand_status":0}]
         */

        @SerializedName("provinceName")
        public String provinceName;
        @SerializedName("driverPin")
        public String driverPin;
        @SerializedName("companyList")
        public List<CompanyModel> companyList;
        @SerializedName("teamList")
        public List<CompanyModel> teamList;
        @SerializedName("brandList")
        public List<BrandModel> brandList;

        @Override
        public String toString() {
            return "Data{" +
                    "provinceName='" + provinceName + '\'' +
                    ", driverPin='" + driverPin + '\'' +
                    ", companyList=" + companyList +
                    ", teamList=" + teamList +
                    ", brandList=" + brandList +
                    '}';
        }
    }
}
