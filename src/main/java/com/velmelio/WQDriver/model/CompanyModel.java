/*
 * Represents one company entry as Gson reads it from JSON and as Android passes it between
 * components in a Parcel. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them, with int and string slots interleaved, so the two lists must change together;
 * adding a field to only one side shifts every later read into the wrong field. CREATOR is the
 * hook Android uses to rebuild instances from a Parcel.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyModel implements Parcelable {


    /**
     * company_city_id : 1.0
     * company_county_id : 2.0
     * company_id : 4.0
     * company_name : 示例车队
     * company_pin : 620100
     * company_province_id : 1.0
     * company_username : demo
     * createpin : 科技
     * modifypin : 总经理
     * pageIndex : 0.0
     * pageSize : 0.0
     * startRow : 0.0
     * yn : 0.0
     */

    @SerializedName("company_city_id")
    public int company_city_id;
    @SerializedName("company_county_id")
    public int company_county_id;
    @SerializedName("company_id")
    public int company_id;
    @SerializedName("company_name")
    public String company_name;
    @SerializedName("company_pin")
    public String company_pin;
    @SerializedName("company_province_id")
    public int company_province_id;
    @SerializedName("company_username")
    public String company_username;
    @SerializedName("createpin")
    public String createpin;
    @SerializedName("modifypin")
    public String modifypin;
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("yn")
    public int yn;


    /**
     * Reads back the values in writeToParcel's order: three ints, two strings, one int, three
     * strings, then four ints.
     */
    protected CompanyModel(Parcel in) {
        company_city_id = in.readInt();
        company_county_id = in.readInt();
        company_id = in.readInt();
        company_name = in.readString();
        company_pin = in.readString();
        company_province_id = in.readInt();
        company_username = in.readString();
        createpin = in.readString();
        modifypin = in.readString();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        startRow = in.readInt();
        yn = in.readInt();
    }

    /**
     * Android locates this static field by name when unparceling; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each field goes out as a plain int or string, in the same order the parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(company_city_id);
        dest.writeInt(company_county_id);
        dest.writeInt(company_id);
        dest.writeString(company_name);
        dest.writeString(company_pin);
        dest.writeInt(company_province_id);
        dest.writeString(company_username);
        dest.writeString(createpin);
        dest.writeString(modifypin);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeInt(startRow);
        dest.writeInt(yn);
    }
}
