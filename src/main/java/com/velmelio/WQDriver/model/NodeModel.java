/*
 * Gson model for a response whose data holds a list of BrandModel entries, and also Parcelable.
 * Only code, msg and token are written to and read from a Parcel, in that order. data is not
 * parceled, so an instance rebuilt through CREATOR has data set to null.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NodeModel implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "NodeModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The strings must be read in the same order writeToParcel writes them, or values land in the
     * wrong fields.
     */
    protected NodeModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        token = in.readString();
    }

    public class Data {
        @SerializedName("list")
        public List<BrandModel> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<NodeModel> CREATOR = new Creator<NodeModel>() {
        @Override
        public NodeModel createFromParcel(Parcel in) {
            return new NodeModel(in);
        }

        @Override
        public NodeModel[] newArray(int size) {
            return new NodeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(token);
    }
}
