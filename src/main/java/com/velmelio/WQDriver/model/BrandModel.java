/*
 * Holds one service brand record with its paging and audit fields and its name pinyin. It passes
 * between Android components as a Parcelable and sorts by pinyin through Comparable. writeToParcel
 * and the Parcel constructor share one fixed field order with matching int, long and String calls.
 * The public no-arg constructor leaves every field at its default for the caller to fill.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务品牌对象
 */
public class BrandModel implements Parcelable, Comparable<BrandModel> {

    public int yn;
    /**
     * 页码
     */
    public int pageIndex;
    /**
     * 起始行
     */
    public int startRow;
    /**
     * 每页数量
     */
    public int pageSize;
    /**
     * 创建时间
     */
    public long createdate;
    /**
     * 更改时间
     */
    public String modifydate;
    /**
     * 创建人
     */
    public String createpin;
    /**
     * 修改人
     */
    public String modifypin;
    /**
     * brand_id 品牌ID
     */
    public int brand_id;
    /**
     * 品牌父ID
     */
    public int brand_fid;
    /**
     * 品牌分类编码
     */
    public String brand_classCode;
    /**
     * 品牌分类级数
     */
    public String brand_classLevel;
    /**
     * 品牌名字
     */
    public String brand_name;
    /**
     * 品牌是否热门
     */
    public int brand_hot;
    public String ids;
    /**
     * 品牌名拼音
     */
    public String pinyin;

    public BrandModel() {
    }

    /**
     * Order and types must match the Parcel constructor: createdate goes as a long while
     * modifydate goes as a String, so changing either field's type means changing both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(yn);
        dest.writeInt(pageIndex);
        dest.writeInt(startRow);
        dest.writeInt(pageSize);
        dest.writeLong(createdate);
        dest.writeString(modifydate);
        dest.writeString(createpin);
        dest.writeString(modifypin);
        dest.writeInt(brand_id);
        dest.writeInt(brand_fid);
        dest.writeString(brand_classCode);
        dest.writeString(brand_classLevel);
        dest.writeString(brand_name);
        dest.writeInt(brand_hot);
        dest.writeString(ids);
        dest.writeString(pinyin);
    }

    /**
     * Reads the sixteen values back in write order; any mismatch corrupts every later field.
     */
    protected BrandModel(Parcel in) {
        yn = in.readInt();
        pageIndex = in.readInt();
        startRow = in.readInt();
        pageSize = in.readInt();
        createdate = in.readLong();
        modifydate = in.readString();
        createpin = in.readString();
        modifypin = in.readString();
        brand_id = in.readInt();
        brand_fid = in.readInt();
        brand_classCode = in.readString();
        brand_classLevel = in.readString();
        brand_name = in.readString();
        brand_hot = in.readInt();
        ids = in.readString();
        pinyin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandModel> CREATOR = new Creator<BrandModel>() {
        @Override
        public BrandModel createFromParcel(Parcel in) {
            return new BrandModel(in);
        }

        @Override
        public BrandModel[] newArray(int size) {
            return new BrandModel[size];
        }
    };

    /**
     * Orders by pinyin using String.compareTo, which compares UTF-16 code units, so "bei" sorts
     * before "chang" and any uppercase letter sorts before any lowercase one, e.g. "Zhang" before
     * "an". Both pinyin values must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(BrandModel another) {
        return pinyin.compareTo(another.pinyin);
    }

    /**
     * Lists every field for logging; strings are quoted and numbers are not.
     */
    @Override
    public String toString() {
        return "BrandModel{" +
                "yn=" + yn +
                ", pageIndex=" + pageIndex +
                ", startRow=" + startRow +
                ", pageSize=" + pageSize +
                ", createdate=" + createdate +
                ", modifydate='" + modifydate + '\'' +
                ", createpin='" + createpin + '\'' +
                ", modifypin='" + modifypin + '\'' +
                ", brand_id=" + brand_id +
                ", brand_fid=" + brand_fid +
                ", brand_classCode='" + brand_classCode + '\'' +
                ", brand_classLevel='" + brand_classLevel + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", brand_hot=" + brand_hot +
                ", ids='" + ids + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
