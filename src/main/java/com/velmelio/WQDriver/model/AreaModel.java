/*
 * Carries one selected province, city and county, each as an id and a name, between Android
 * components as a Parcelable.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储区域对象
 */
public class AreaModel implements Parcelable {

    /**
     * proId 省级ID
     */
    public String proId;
    /**
     * cityId 市级ID
     */
    public String cityId;
    /**
     * countyId 县级ID
     */
    public String countyId;
    /**
     * proName 省级名称
     */
    public String proName;
    /**
     * cityName 市级名
     */
    public String cityName;
    /**
     * countyName 县级名
     */
    public String countyName;


    /**
     * Writes all three ids before all three names; the Parcel constructor reads them back in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proId);
        dest.writeString(cityId);
        dest.writeString(countyId);
        dest.writeString(proName);
        dest.writeString(cityName);
        dest.writeString(countyName);
    }

    /**
     * Arguments come as id-name pairs per level, unlike the parcel order, so new AreaModel(p1,
     * "A", c1, "B", k1, "C") stores proName A, cityName B and countyName C.
     */
    public AreaModel(String proId, String proName, String cityId, String cityName, String countyId, String countyName) {
        this.countyName = countyName;
        this.proId = proId;
        this.cityId = cityId;
        this.countyId = countyId;
        this.proName = proName;
        this.cityName = cityName;
    }

    /**
     * Must mirror writeToParcel exactly; any mismatch would place names in id fields.
     */
    protected AreaModel(Parcel in) {
        proId = in.readString();
        cityId = in.readString();
        countyId = in.readString();
        proName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel in) {
            return new AreaModel(in);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}
