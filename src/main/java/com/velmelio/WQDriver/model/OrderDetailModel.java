/*
 * Order-detail response whose Data wraps a single OrderModel. As in NodeModel, the Parcelable code
 * writes and reads only code, msg and token, so data is lost across a Parcel round trip.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailModel implements Parcelable {

    public String code;
    public String msg;
    public String token;
    public Data data;

    @Override
    public String toString() {
        return "CouponModel{" +
                "code='" + code + '\'' +
                ", msg=" + msg +
                ", data=" + data +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Reads the strings in the same order writeToParcel writes them, so both methods must change
     * together.
     */
    protected OrderDetailModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        token = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances. newArray only sizes an empty
     * array.
     */
    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel in) {
            return new OrderDetailModel(in);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(token);
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing
     * OrderDetailModel.
     */
    public class Data {

        public OrderModel order;

        @Override
        public String toString() {
            return "Data{" +
                    "order=" + order +
                    '}';
        }
    }
}
