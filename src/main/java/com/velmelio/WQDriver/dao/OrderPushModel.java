/*
 * Describes one pushed order as public fields and carries it between Android components through
 * the Parcelable interface. The Parcel constructor and writeToParcel must handle the fields in the
 * same order. Gson fills the fields from JSON, and the estimate field takes its value from the
 * "order_before_money" key. order_type is private, so it is set through setOrderType and read
 * through getOrderTypeForDisplay, which folds order_quick into the value it returns.
 */
package com.velmelio.WQDriver.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/***
 * 推送过来的单个订单的信息
 */

public class OrderPushModel implements Parcelable {
    /**
     * Carried through the parcel and toString like every other field, so adding or removing a
     * field means editing the constructor, writeToParcel and toString together.
     */
    public int _id;

    public String pushChannel;

    public int localYn;//本地标识
    public String order_id; // 订单号
    public String order_end_point; // 目的地
    public String order_start_lon;
    public String order_start_lat;
    public String order_start_point;
    public String order_staticNo;
    public String order_passengerPhone;
    public String order_state; // 订单状态
    public String order_money;
    public String order_pay_type;

    /**
     * 订单分类
     */
    private int order_type;

    /**
     * Read by getOrderTypeForDisplay, where a value of 1 changes the type shown for orders whose
     * order_type is 0.
     */
    public int order_quick;

    public String order_realdate;

    public long order_continue;

    public String order_createdate;

    public long createDate;

    /**
     * Gson maps the JSON key "order_before_money" onto this field, so renaming the Java field does
     * not change the key it is parsed from.
     */
    @SerializedName("order_before_money")
    public String estimate; // 预估金额
    public String estimate_switch;

    public String order_voice;

    public String order;
    public String type;

    public String succ_driver_name; // 成功抢单司机名字
    public String succ_driver_addr;
    public String succ_driver_carplate; // 成功抢单司机车辆车牌

    public String order_merge_id;

    public String pushSource;

    public int order_times;

    public String uuid;

    public double driver_lat;
    public double driver_lon;

    /**
     * No-argument constructor used when instances are built field by field in code or by Gson.
     */
    public OrderPushModel() {
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them, because a Parcel has no
     * field names. A field added, dropped or moved on only one side shifts every later value into
     * the wrong field or the wrong type.
     */
    protected OrderPushModel(Parcel in) {
        order_end_point = in.readString();
        order_id = in.readString();
        order_type = in.readInt();
        order_start_lat = in.readString();
        order_start_lon = in.readString();
        order_start_point = in.readString();
        order_state = in.readString();
        order_money = in.readString();
        order_pay_type = in.readString();
        order_realdate = in.readString();
        order_continue = in.readLong();
        order_createdate = in.readString();
        createDate = in.readLong();
        estimate = in.readString();
        estimate_switch = in.readString();
        order_passengerPhone = in.readString();
        order_voice = in.readString();
        order_staticNo = in.readString();
        type = in.readString();
        succ_driver_name = in.readString();
        succ_driver_carplate = in.readString();
        order = in.readString();
        order_merge_id = in.readString();
        driver_lat = in.readDouble();
        driver_lon = in.readDouble();
        _id = in.readInt();
        pushSource = in.readString();
        uuid = in.readString();
        localYn = in.readInt();
        pushChannel = in.readString();
        succ_driver_addr = in.readString();
        order_times = in.readInt();
        order_quick = in.readInt();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<OrderPushModel> CREATOR = new Creator<OrderPushModel>() {
        @Override
        public OrderPushModel createFromParcel(Parcel in) {
            return new OrderPushModel(in);
        }

        @Override
        public OrderPushModel[] newArray(int size) {
            return new OrderPushModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor one for one. order_type is written here even
     * though it is private, so it survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_end_point);
        dest.writeString(order_id);
        dest.writeInt(order_type);
        dest.writeString(order_start_lat);
        dest.writeString(order_start_lon);
        dest.writeString(order_start_point);
        dest.writeString(order_state);
        dest.writeString(order_money);
        dest.writeString(order_pay_type);
        dest.writeString(order_realdate);
        dest.writeLong(order_continue);
        dest.writeString(order_createdate);
        dest.writeLong(createDate);
        dest.writeString(estimate);
        dest.writeString(estimate_switch);
        dest.writeString(order_passengerPhone);
        dest.writeString(order_voice);
        dest.writeString(order_staticNo);
        dest.writeString(type);
        dest.writeString(succ_driver_name);
        dest.writeString(succ_driver_carplate);
        dest.writeString(order);
        dest.writeString(order_merge_id);
        dest.writeDouble(driver_lat);
        dest.writeDouble(driver_lon);
        dest.writeInt(_id);
        dest.writeString(pushSource);
        dest.writeString(uuid);
        dest.writeInt(localYn);
        dest.writeString(pushChannel);
        dest.writeString(succ_driver_addr);
        dest.writeInt(order_times);
        dest.writeInt(order_quick);
    }

    /**
     * order_type has no plain getter, so this setter is its only write path outside parceling and
     * Gson.
     */
    public void setOrderType(int type) {
        this.order_type = type;
    }

    /**
     * 显示用的订单类型：order_type 为0且 order_quick 为1时返回990，否则返回 order_type
     */
    public int getOrderTypeForDisplay() {
        if (order_type == 0 && order_quick == 1)
            return 990;
        return order_type;
    }

    /**
     * Lists every field, including the private order_type, in the same order the parcel uses.
     */
    @Override
    public String toString() {
        return "OrderPushModel{" +
                "order_end_point='" + order_end_point + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_type=" + order_type +
                ", order_start_lat='" + order_start_lat + '\'' +
                ", order_start_lon='" + order_start_lon + '\'' +
                ", order_start_point='" + order_start_point + '\'' +
                ", order_state='" + order_state + '\'' +
                ", order_money='" + order_money + '\'' +
                ", order_pay_type='" + order_pay_type + '\'' +
                ", order_realdate='" + order_realdate + '\'' +
                ", order_continue=" + order_continue +
                ", order_createdate='" + order_createdate + '\'' +
                ", createDate=" + createDate +
                ", estimate='" + estimate + '\'' +
                ", estimate_switch='" + estimate_switch + '\'' +
                ", order_passengerPhone='" + order_passengerPhone + '\'' +
                ", order_voice='" + order_voice + '\'' +
                ", order_staticNo='" + order_staticNo + '\'' +
                ", type='" + type + '\'' +
                ", succ_driver_name='" + succ_driver_name + '\'' +
                ", succ_driver_carplate='" + succ_driver_carplate + '\'' +
                ", order='" + order + '\'' +
                ", order_merge_id='" + order_merge_id + '\'' +
                ", driver_lat=" + driver_lat +
                ", driver_lon=" + driver_lon +
                ", _id=" + _id +
                ", pushSource='" + pushSource + '\'' +
                ", uuid='" + uuid + '\'' +
                ", localYn=" + localYn +
                ", pushChannel='" + pushChannel + '\'' +
                ", succ_driver_addr='" + succ_driver_addr + '\'' +
                ", order_times=" + order_times +
                ", order_quick=" + order_quick +
                '}';
    }

}
