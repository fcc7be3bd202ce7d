/*
 * Carries one bound payout account between Android components as a Parcelable. card_type names the
 * account kind, and the other fields hold the WeChat, online-payment or UnionPay details. Every
 * field is a String written and read in one fixed order, and the only constructor reads from a
 * Parcel.
 */
package com.velmelio.WQDriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已绑定的银行账户对象
 */

public class AccountModel implements Parcelable {

    /**
     * card_id 账户ID
     */
    public String card_id;
    /**
     * card_type 账户类型 wx：微信账户 alipay：在线支付 upacp 银联
     */
    public String card_type;
    /**
     * card_upacp_id 银联账户卡号
     */
    public String card_upacp_id;
    /**
     * card_upacp_name 银联账户名
     */
    public String card_upacp_name;
    /**
     * card_upacp_type 银联账户类型
     */
    public String card_upacp_type;
    /**
     * card_alipay_id 在线支付账户
     */
    public String card_alipay_id;
    /**
     * card_alipay_name 在线支付账户名
     */
    public String card_alipay_name;
    /**
     * card_wx_nickname 微信昵称
     */
    public String card_wx_nickname;
    /**
     * card_wx_openid 微信openid
     */
    public String card_wx_openid;


    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later value into the wrong
     * field.
     */
    protected AccountModel(Parcel in) {
        card_id = in.readString();
        card_type = in.readString();
        card_upacp_id = in.readString();
        card_upacp_name = in.readString();
        card_upacp_type = in.readString();
        card_alipay_id = in.readString();
        card_alipay_name = in.readString();
        card_wx_nickname = in.readString();
        card_wx_openid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_id);
        dest.writeString(card_type);
        dest.writeString(card_upacp_id);
        dest.writeString(card_upacp_name);
        dest.writeString(card_upacp_type);
        dest.writeString(card_alipay_id);
        dest.writeString(card_alipay_name);
        dest.writeString(card_wx_nickname);
        dest.writeString(card_wx_openid);
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparceling, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
        @Override
        public AccountModel createFromParcel(Parcel in) {
            return new AccountModel(in);
        }

        @Override
        public AccountModel[] newArray(int size) {
            return new AccountModel[size];
        }
    };

}
