/*
 * Carries a three-level brand category path, with a name and an id for each level, between Android
 * components as a Parcelable.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌分类对象
 */
public class BrandTypeModel implements Parcelable {

    /**
     * brand1Name 品牌一级类名
     */
    public String brand1Name;
    /**
     * brand1Id 品牌一级类ID
     */
    public String brand1Id;
    /**
     * brand2Name 品牌二级类名
     */
    public String brand2Name;
    /**
     * 品牌二级类ID
     */
    public String brand2Id;
    /**
     * 品牌三级类名
     */
    public String brand3Name;
    /**
     * 品牌三级类ID
     */
    public String brand3Id;

    /**
     * Writes name then id for levels one to three; the Parcel constructor reads them in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand1Name);
        dest.writeString(brand1Id);
        dest.writeString(brand2Name);
        dest.writeString(brand2Id);
        dest.writeString(brand3Name);
        dest.writeString(brand3Id);
    }

    /**
     * Argument order matches the parcel order, so new BrandTypeModel("Cars", "1", "SUV", "12",
     * null, null) gives a two-level path with the third level null.
     */
    public BrandTypeModel(String brand1Name, String brand1Id, String brand2Name, String brand2Id, String brand3Name, String brand3Id) {
        this.brand1Name = brand1Name;
        this.brand1Id = brand1Id;
        this.brand2Name = brand2Name;
        this.brand2Id = brand2Id;
        this.brand3Name = brand3Name;
        this.brand3Id = brand3Id;
    }

    protected BrandTypeModel(Parcel in) {
        brand1Name = in.readString();
        brand1Id = in.readString();
        brand2Name = in.readString();
        brand2Id = in.readString();
        brand3Name = in.readString();
        brand3Id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static CREATOR that Android uses to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<BrandTypeModel> CREATOR = new Creator<BrandTypeModel>() {
        @Override
        public BrandTypeModel createFromParcel(Parcel in) {
            return new BrandTypeModel(in);
        }

        @Override
        public BrandTypeModel[] newArray(int size) {
            return new BrandTypeModel[size];
        }
    };
}
