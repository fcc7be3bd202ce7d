/*
 * Gson model of the wallet response. The balance and each entry's amount arrive as strings, while
 * the entry date and cash status are numeric. Each entry carries both pay-side and cash-side
 * fields next to merge_type.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的钱包：余额和收支记录
 */
public class WalletModel implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataModel data;
    @SerializedName("token")
    public String token;

    public class DataModel {
        //余额
        @SerializedName("money")
        public String money;
        @SerializedName("list")
        public List<WalletListModel> list;
    }

    public class WalletListModel {
        //时间（毫秒）
        @SerializedName("merge_date")
        public long merge_date;
        //pay 收款，cash 提现
        @SerializedName("merge_type")
        public String merge_type;
        @SerializedName("merge_amount")
        public String merge_amount;
        //wx / alipay
        @SerializedName("pay_type")
        public String pay_type;
        //0 处理中，1 成功，2 失败
        @SerializedName("cash_status")
        public int cash_status;
        //upacp / wx / alipay
        @SerializedName("cash_type")
        public String cash_type;
        @SerializedName("cash_card")
        public String cash_card;
        @SerializedName("cash_bank")
        public String cash_bank;
        @SerializedName("cash_name")
        public String cash_name;
        //是否显示日期头，客户端自己设置
        public transient boolean isShow;
    }
}
