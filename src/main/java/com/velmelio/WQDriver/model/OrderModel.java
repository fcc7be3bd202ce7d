/*
 * Holds one driver order decoded by Gson, using the JSON keys given in @SerializedName. The fields
 * after the annotated block are matched by their Java names, unless the Gson instance uses another
 * naming policy. The class implements Parcelable so an order can travel between Android
 * components. writeToParcel writes every field in a fixed sequence, the protected Parcel
 * constructor reads them back in that same sequence, and CREATOR calls that constructor.
 * getOrderTypeForDisplay merges the private order_type and order_quick into the single type value
 * callers show.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 司机订单数据
 */
public class OrderModel implements Parcelable {

    /**
     * Numeric JSON fields decode into primitives, so a missing key leaves 0 rather than null; a
     * value that cannot be parsed as a number makes Gson throw when decoding.
     */
    @SerializedName("createdate")
    public long createdate;
    @SerializedName("order_driver_pin")
    public String order_driver_pin;
    /**
     * Coordinates are kept as the strings the JSON sends and must be parsed before any distance or
     * map math; they stay null when the key is absent.
     */
    @SerializedName("order_end_lat")
    public String order_end_lat;
    @SerializedName("order_end_lon")
    public String order_end_lon;
    @SerializedName("order_end_point")
    public String order_end_point;
    /**
     * The order id is an int here but a String in OrderRobbedModel.OrderData, so code moving ids
     * between the two models must convert them.
     */
    @SerializedName("order_id")
    public int order_id;
    @SerializedName("order_km")
    public double order_km;
    @SerializedName("order_maketime")
    public long order_maketime;
    @SerializedName("order_money")
    public double order_money;
    @SerializedName("order_passenger_pin")
    public String order_passenger_pin;
    @SerializedName("order_sn")
    public String order_sn;
    @SerializedName("order_start_lat")
    public String order_start_lat;
    @SerializedName("order_start_lon")
    public String order_start_lon;
    @SerializedName("order_start_point")
    public String order_start_point;
    @SerializedName("order_state")
    public int order_state;
    /**
     * This field is private, so outside code writes it through setOrderType and reads it through
     * getOrderTypeForDisplay; Gson still fills it by reflection from "order_type".
     */
    @SerializedName("order_type")
    private int order_type;
    /**
     * These paging and flag fields come straight from the payload; nothing in this class reads
     * them beyond toString and parcelling.
     */
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("yn")
    public int yn;
    @SerializedName("end_city")
    public String end_city;
    @SerializedName("modifydate")
    public long modifydate;
    @SerializedName("modifypin")
    public String modifypin;
    @SerializedName("order_cancelreason_driver")
    public String order_cancelreason_driver;
    @SerializedName("order_cancelreason_passenger")
    public String order_cancelreason_passenger;
    @SerializedName("start_city")
    public String start_city;
    @SerializedName("order_pay_time")
    public long order_pay_time;
    @SerializedName("order_over_time")
    public long order_over_time;
    @SerializedName("order_comment")
    public String order_comment;
    @SerializedName("passengerPhoto")
    public String passengerPhoto;
    @SerializedName("passenger_nick")
    public String passenger_nick;
    @SerializedName("passengerPhone")
    public String passengerPhone;
    @SerializedName("order_merge_oncount")
    public String order_merge_oncount;
    @SerializedName("order_merge_gocount")
    public String order_merge_gocount;
    public String order_makedate;
    public String order_indate;
    public String order_outdate;
    public String order_paydate;
    public String order_canceldate;
    public String order_overdate;
    public String order_for_name;
    public String order_for_phone;
    public String order_pay_type;
    public String order_realdate;
    public long order_continue;
    public String order_call;
    /**
     * The before values are numbers (long, long, double) while the matching after values below are
     * Strings, so the two groups must be compared only after parsing the after values.
     */
    public long order_before_km;
    public long order_before_time;
    public double order_before_money;
    public String order_after_km;
    public String order_after_time;
    public String order_after_money;
    public String order_channel;
    public String order_driver_type;
    /**
     * Area and rule ids are longs that default to 0 when the payload omits them, so 0 is
     * indistinguishable from a missing id.
     */
    public long order_start_proId;
    public long order_start_cityId;
    public long order_start_countyId;
    public long order_end_proId;
    public long order_end_cityId;
    public long order_end_countyId;
    public long order_charge_ruleId;
    public String driver_name;
    public String driver_carplate;
    public String company_name;
    public String driver_photo;
    public String driver_phone;
    public String startProvince;
    public String startCity;
    public String startCounty;
    public String endProvince;
    public String endCity;
    public String endCounty;
    public String order_run_img;
    public String brandBrandName;
    public String brandModelName;
    public String brandColourName;
    public String order_voice;
    /**
     * The coupon amount is a double like order_money, so the usual floating-point rounding applies
     * to any sum of the two.
     */
    public double order_money_coupon;
    //是否显示预估
    public String estimate_switch;
    //是否显示乘客电话
    public String isShowPhone;
    /**
     * Private and unannotated, so Gson fills it from the "order_quick" key; inside this class it
     * is read only by getOrderTypeForDisplay, toString and the parcel code.
     */
    private int order_quick;       //是否是急单

    /**
     * Only order_type changes, not order_quick, so setting type 0 on a quick order still makes
     * getOrderTypeForDisplay return 990.
     */
    public void setOrderType(int type) {
        order_type = type;
    }

    /**
     * Substitutes 990 only when the raw type is 0 and order_quick is exactly 1. For example, type
     * 0 with quick 1 gives 990, type 0 with quick 0 gives 0, and type 2 with quick 1 gives 2,
     * because a non-zero type always wins.
     */
    public int getOrderTypeForDisplay() {
        if (order_type == 0 && order_quick == 1) {
            return 990;
        } else {
            return order_type;
        }
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and quotes the String ones, so a null string
        // appears as 'null'. order_type is printed raw, not the display value.
        return "OrderModel{" +
                "createdate=" + createdate +
                ", order_driver_pin='" + order_driver_pin + '\'' +
                ", order_end_lat='" + order_end_lat + '\'' +
                ", order_end_lon='" + order_end_lon + '\'' +
                ", order_end_point='" + order_end_point + '\'' +
                ", order_id=" + order_id +
                ", order_km=" + order_km +
                ", order_maketime=" + order_maketime +
                ", order_money=" + order_money +
                ", order_passenger_pin='" + order_passenger_pin + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", order_start_lat='" + order_start_lat + '\'' +
                ", order_start_lon='" + order_start_lon + '\'' +
                ", order_start_point='" + order_start_point + '\'' +
                ", order_state=" + order_state +
                ", order_type=" + order_type +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", startRow=" + startRow +
                ", yn=" + yn +
                ", end_city='" + end_city + '\'' +
                ", modifydate=" + modifydate +
                ", modifypin='" + modifypin + '\'' +
                ", order_cancelreason_driver='" + order_cancelreason_driver + '\'' +
                ", order_cancelreason_passenger='" + order_cancelreason_passenger + '\'' +
                ", start_city='" + start_city + '\'' +
                ", order_pay_time=" + order_pay_time +
                ", order_over_time=" + order_over_time +
                ", order_comment='" + order_comment + '\'' +
                ", passengerPhoto='" + passengerPhoto + '\'' +
                ", passenger_nick='" + passenger_nick + '\'' +
                ", passengerPhone='" + passengerPhone + '\'' +
                ", order_merge_oncount='" + order_merge_oncount + '\'' +
                ", order_merge_gocount='" + order_merge_gocount + '\'' +
                ", order_makedate='" + order_makedate + '\'' +
                ", order_indate='" + order_indate + '\'' +
                ", order_outdate='" + order_outdate + '\'' +
                ", order_paydate='" + order_paydate + '\'' +
                ", order_canceldate='" + order_canceldate + '\'' +
                ", order_overdate='" + order_overdate + '\'' +
                ", order_for_name='" + order_for_name + '\'' +
                ", order_for_phone='" + order_for_phone + '\'' +
                ", order_pay_type='" + order_pay_type + '\'' +
                ", order_realdate='" + order_realdate + '\'' +
                ", order_continue=" + order_continue +
                ", order_call='" + order_call + '\'' +
                ", order_before_km=" + order_before_km +
                ", order_before_time=" + order_before_time +
                ", order_before_money=" + order_before_money +
                ", order_after_km='" + order_after_km + '\'' +
                ", order_after_time='" + order_after_time + '\'' +
                ", order_after_money='" + order_after_money + '\'' +
                ", order_channel='" + order_channel + '\'' +
                ", order_driver_type='" + order_driver_type + '\'' +
                ", order_start_proId=" + order_start_proId +
                ", order_start_cityId=" + order_start_cityId +
                ", order_start_countyId=" + order_start_countyId +
                ", order_end_proId=" + order_end_proId +
                ", order_end_cityId=" + order_end_cityId +
                ", order_end_countyId=" + order_end_countyId +
                ", order_charge_ruleId=" + order_charge_ruleId +
                ", driver_name='" + driver_name + '\'' +
                ", driver_carplate='" + driver_carplate + '\'' +
                ", company_name='" + company_name + '\'' +
                ", driver_photo='" + driver_photo + '\'' +
                ", driver_phone='" + driver_phone + '\'' +
                ", startProvince='" + startProvince + '\'' +
                ", startCity='" + startCity + '\'' +
                ", startCounty='" + startCounty + '\'' +
                ", endProvince='" + endProvince + '\'' +
                ", endCity='" + endCity + '\'' +
                ", endCounty='" + endCounty + '\'' +
                ", order_run_img='" + order_run_img + '\'' +
                ", brandBrandName='" + brandBrandName + '\'' +
                ", brandModelName='" + brandModelName + '\'' +
                ", brandColourName='" + brandColourName + '\'' +
                ", order_voice='" + order_voice + '\'' +
                ", order_money_coupon=" + order_money_coupon +
                ", estimate_switch='" + estimate_switch + '\'' +
                ", isShowPhone='" + isShowPhone + '\'' +
                ", order_quick=" + order_quick +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write must match the read at the same position in the Parcel constructor, in both
        // order and type. Inserting, removing or retyping one write shifts every later read and
        // corrupts the rebuilt order, so change both lists together.
        dest.writeLong(this.createdate);
        // writeString accepts null, and readString returns it as null, so absent strings survive
        // the round trip.
        dest.writeString(this.order_driver_pin);
        dest.writeString(this.order_end_lat);
        dest.writeString(this.order_end_lon);
        dest.writeString(this.order_end_point);
        dest.writeInt(this.order_id);
        dest.writeDouble(this.order_km);
        dest.writeLong(this.order_maketime);
        dest.writeDouble(this.order_money);
        dest.writeString(this.order_passenger_pin);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_start_lat);
        dest.writeString(this.order_start_lon);
        dest.writeString(this.order_start_point);
        dest.writeInt(this.order_state);
        // The raw order_type is written, not the display value, so both it and order_quick are
        // restored exactly and getOrderTypeForDisplay gives the same result afterwards.
        dest.writeInt(this.order_type);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.startRow);
        dest.writeInt(this.yn);
        dest.writeString(this.end_city);
        dest.writeLong(this.modifydate);
        dest.writeString(this.modifypin);
        dest.writeString(this.order_cancelreason_driver);
        dest.writeString(this.order_cancelreason_passenger);
        dest.writeString(this.start_city);
        dest.writeLong(this.order_pay_time);
        dest.writeLong(this.order_over_time);
        dest.writeString(this.order_comment);
        dest.writeString(this.passengerPhoto);
        dest.writeString(this.passenger_nick);
        dest.writeString(this.passengerPhone);
        dest.writeString(this.order_merge_oncount);
        dest.writeString(this.order_merge_gocount);
        dest.writeString(this.order_makedate);
        dest.writeString(this.order_indate);
        dest.writeString(this.order_outdate);
        dest.writeString(this.order_paydate);
        dest.writeString(this.order_canceldate);
        dest.writeString(this.order_overdate);
        dest.writeString(this.order_for_name);
        dest.writeString(this.order_for_phone);
        dest.writeString(this.order_pay_type);
        dest.writeString(this.order_realdate);
        dest.writeLong(this.order_continue);
        dest.writeString(this.order_call);
        dest.writeLong(this.order_before_km);
        dest.writeLong(this.order_before_time);
        dest.writeDouble(this.order_before_money);
        dest.writeString(this.order_after_km);
        dest.writeString(this.order_after_time);
        dest.writeString(this.order_after_money);
        dest.writeString(this.order_channel);
        dest.writeString(this.order_driver_type);
        dest.writeLong(this.order_start_proId);
        dest.writeLong(this.order_start_cityId);
        dest.writeLong(this.order_start_countyId);
        dest.writeLong(this.order_end_proId);
        dest.writeLong(this.order_end_cityId);
        dest.writeLong(this.order_end_countyId);
        dest.writeLong(this.order_charge_ruleId);
        dest.writeString(this.driver_name);
        dest.writeString(this.driver_carplate);
        dest.writeString(this.company_name);
        dest.writeString(this.driver_photo);
        dest.writeString(this.driver_phone);
        dest.writeString(this.startProvince);
        dest.writeString(this.startCity);
        dest.writeString(this.startCounty);
        dest.writeString(this.endProvince);
        dest.writeString(this.endCity);
        dest.writeString(this.endCounty);
        dest.writeString(this.order_run_img);
        dest.writeString(this.brandBrandName);
        dest.writeString(this.brandModelName);
        dest.writeString(this.brandColourName);
        dest.writeString(this.order_voice);
        dest.writeDouble(this.order_money_coupon);
        dest.writeString(this.estimate_switch);
        dest.writeString(this.isShowPhone);
        // order_quick is the last value written, matching the final read in the Parcel
        // constructor.
        dest.writeInt(this.order_quick);
    }

    /**
     * The empty constructor leaves every field at its Java default; Gson uses a no-argument
     * constructor when one exists.
     */
    public OrderModel() {
    }

    /**
     * Rebuilds an order by reading values in exactly the sequence writeToParcel wrote them. It is
     * protected, so outside code goes through CREATOR.
     */
    protected OrderModel(Parcel in) {
        this.createdate = in.readLong();
        this.order_driver_pin = in.readString();
        this.order_end_lat = in.readString();
        this.order_end_lon = in.readString();
        this.order_end_point = in.readString();
        this.order_id = in.readInt();
        this.order_km = in.readDouble();
        this.order_maketime = in.readLong();
        this.order_money = in.readDouble();
        this.order_passenger_pin = in.readString();
        this.order_sn = in.readString();
        this.order_start_lat = in.readString();
        this.order_start_lon = in.readString();
        this.order_start_point = in.readString();
        this.order_state = in.readInt();
        this.order_type = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.startRow = in.readInt();
        this.yn = in.readInt();
        this.end_city = in.readString();
        this.modifydate = in.readLong();
        this.modifypin = in.readString();
        this.order_cancelreason_driver = in.readString();
        this.order_cancelreason_passenger = in.readString();
        this.start_city = in.readString();
        this.order_pay_time = in.readLong();
        this.order_over_time = in.readLong();
        this.order_comment = in.readString();
        this.passengerPhoto = in.readString();
        this.passenger_nick = in.readString();
        this.passengerPhone = in.readString();
        this.order_merge_oncount = in.readString();
        this.order_merge_gocount = in.readString();
        this.order_makedate = in.readString();
        this.order_indate = in.readString();
        this.order_outdate = in.readString();
        this.order_paydate = in.readString();
        this.order_canceldate = in.readString();
        this.order_overdate = in.readString();
        this.order_for_name = in.readString();
        this.order_for_phone = in.readString();
        this.order_pay_type = in.readString();
        this.order_realdate = in.readString();
        this.order_continue = in.readLong();
        this.order_call = in.readString();
        this.order_before_km = in.readLong();
        this.order_before_time = in.readLong();
        this.order_before_money = in.readDouble();
        this.order_after_km = in.readString();
        this.order_after_time = in.readString();
        this.order_after_money = in.readString();
        this.order_channel = in.readString();
        this.order_driver_type = in.readString();
        this.order_start_proId = in.readLong();
        this.order_start_cityId = in.readLong();
        this.order_start_countyId = in.readLong();
        this.order_end_proId = in.readLong();
        this.order_end_cityId = in.readLong();
        this.order_end_countyId = in.readLong();
        this.order_charge_ruleId = in.readLong();
        this.driver_name = in.readString();
        this.driver_carplate = in.readString();
        this.company_name = in.readString();
        this.driver_photo = in.readString();
        this.driver_phone = in.readString();
        this.startProvince = in.readString();
        this.startCity = in.readString();
        this.startCounty = in.readString();
        this.endProvince = in.readString();
        this.endCity = in.readString();
        this.endCounty = in.readString();
        this.order_run_img = in.readString();
        this.brandBrandName = in.readString();
        this.brandModelName = in.readString();
        this.brandColourName = in.readString();
        this.order_voice = in.readString();
        this.order_money_coupon = in.readDouble();
        this.estimate_switch = in.readString();
        this.isShowPhone = in.readString();
        this.order_quick = in.readInt();
    }

    /**
     * Android finds the unparcelling factory through this public static final field named CREATOR,
     * so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new OrderModel[size];
        }
    };
}
