/*
 * Holds a list of banks, each with an int icon value, a display name and a code.
 */
package com.velmelio.WQDriver.model;

import java.util.ArrayList;

/**
 * 银行模型
 */
public class BankListModel {

    public ArrayList<BankModel> bankList;

    public class BankModel{
        public int bankIcon;
        public String bankName;
        public String bankCode;
    }

}
