/*
 * Maps a response whose data holds only a list of companies as CompanyModel, inside the code, msg
 * and token envelope. Data is an inner class that Gson fills from the companyList key; the list
 * stays null when that key is absent and is empty when the server sends an empty array.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FleetModel implements Serializable {

    /**
     * code : 0
     * msg : 操作成功
     * data : {"companyList":[{"company_city_id":1,"company_county_id":2,"company_id":4,"company_name":"示例车队","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"科技","modifypin":"总经理","pageIndex":0,"pageSize":0,"startRow":0,"yn":0},{"company_city_id":1,"company_county_id":2,"company_id":6,"company_name":"示例车队二","company_pin":"620100","company_province_id":1,"company_username":"demo","createpin":"示例","modifypin":"示例","pageIndex":0,"pageSize":0,"startRow":0,"yn":0}]}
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

    public  class Data{
        @SerializedName("companyList")
        public List<CompanyModel> companyList;      // 车队数据
    }
}
