/*
 * Response listing the bound accounts, with at most one AccountModel each for wx, alipay and
 * upacp.
 */
package com.velmelio.WQDriver.model;

/**
 * 绑定账户汇总
 */
public class BoundListModel {

    public String code;
    public String msg;
    public String token;
    public DataModel data;

    public class DataModel{
        public AccountModel wx;
        public AccountModel alipay;
        public AccountModel upacp;
    }
}
