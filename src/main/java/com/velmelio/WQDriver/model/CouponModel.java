/*
 * Holds one coupon as Gson reads it and as Android passes it in a Parcel. The parcel order,
 * starting with cp_id and cp_coupon_id, differs from the declaration order, but the constructor
 * and writeToParcel list the same sequence, and that match is what a round trip relies on; a new
 * field must go at the same position in both. proId, cityId, countyId and area_name do not appear
 * in the sample JSON, yet they travel through the parcel too.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponModel implements Parcelable {

    /**
     * cp_channel : 上海
     * cp_passenger_pin : 1234567
     * cp_id : 1.0
     * cp_company_pins : 12345
     * cp_area_id : 410100.0
     * cp_use_state : 1
     * cp_coupon_id : 1.0
     * cp_amount : 15.0
     * cp_startdate : 1.524990118E12
     * cp_enddate : 1.525155019E12
     * cp_use_date :
     * cp_name : 荆轲代金券
     * cp_use_orderid : 1.0
     */

    public String cp_channel;
    public String cp_passenger_pin;
    public int cp_id;
    public String cp_company_pins;
    public int cp_area_id;
    public String cp_use_state;
    public int cp_coupon_id;
    public double cp_amount;
    /**
     * The sample values exceed the int range, which is why these two fields are longs and are
     * parceled with readLong and writeLong.
     */
    public long cp_startdate;
    public long cp_enddate;
    public String cp_use_date;
    public String cp_name;
    public int cp_use_orderid;
    public int proId;
    public int cityId;
    public int countyId;
    public String area_name;

    /**
     * Reads back all seventeen values in the order writeToParcel writes them: ints, strings, a
     * double and two longs, each with the matching read method.
     */
    protected CouponModel(Parcel in) {
        cp_id = in.readInt();
        cp_coupon_id = in.readInt();
        cp_passenger_pin = in.readString();
        cp_channel = in.readString();
        cp_name = in.readString();
        cp_amount = in.readDouble();
        cp_startdate = in.readLong();
        cp_enddate = in.readLong();
        cp_area_id = in.readInt();
        cp_company_pins = in.readString();
        cp_use_state = in.readString();
        cp_use_date = in.readString();
        cp_use_orderid = in.readInt();
        proId=in.readInt();
        cityId=in.readInt();
        countyId=in.readInt();
        area_name=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cp_id);
        dest.writeInt(cp_coupon_id);
        dest.writeString(cp_passenger_pin);
        dest.writeString(cp_channel);
        dest.writeString(cp_name);
        dest.writeDouble(cp_amount);
        dest.writeLong(cp_startdate);
        dest.writeLong(cp_enddate);
        dest.writeInt(cp_area_id);
        dest.writeString(cp_company_pins);
        dest.writeString(cp_use_state);
        dest.writeString(cp_use_date);
        dest.writeInt(cp_use_orderid);
        dest.writeInt(proId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeString(area_name);
    }

    /**
     * Android looks up this static field by name to rebuild CouponModel instances; newArray
     * returns an array of nulls.
     */
    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };
}
