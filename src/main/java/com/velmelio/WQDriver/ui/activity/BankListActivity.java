/*
 * Shows a fixed list of banks and returns the one the user taps. initData parses a JSON string
 * resource with Gson into BankListModel and passes its list to an adapter that sets each row's
 * name and a logo chosen by bank code. initView's item listener reads the same list by position,
 * puts the bank name in the result with code 1016 and finishes. The back button finishes without
 * setting a result.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.BankListModel;

import java.util.ArrayList;

/**
 * 作用：所有银行列表
 */

public class BankListActivity extends BaseCompatActivity {

    @Bind(R.id.lv_bank)
    ListView lvBank;

    /**
     * Set in initData from the parsed model. The item listener indexes it by adapter position,
     * which lines up because the adapter was built on this same list.
     */
    private ArrayList<BankListModel.BankModel> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        // Only a tap on a row sets a result; BankBindActivity accepts result code 1016 and reads
        // bank_name from the intent.
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankListModel.BankModel bankModel = bankList.get(position);
                Intent intent = new Intent();
                intent.putExtra("bank_name", bankModel.bankName);
                setResult(1016, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The bank list comes from a bundled string resource, not from a network request.
        String json = getResources().getString(R.string.bank_list_json);
        Gson gson = new Gson();
        BankListModel bankListModel = gson.fromJson(json, BankListModel.class);
        // If parsing yields null, no adapter is set, the list stays empty and bankList stays null.
        if (bankListModel != null) {
            bankList = bankListModel.bankList;
            // convert receives each item as Object, so it is cast back to BankModel.
            BaseAdapter adapter = new BaseAdapter(BankListActivity.this, R.layout.item_bank_list, bankList) {
                @Override
                protected void convert(ViewHolder helper, int position, Object item) {
                    BankListModel.BankModel bankModel = (BankListModel.BankModel) item;
                    helper.setText(R.id.tv_bank_name, bankModel.bankName);
                    // Maps each bank code to icons icon_bank_01 through icon_bank_19 in a fixed
                    // order, so "CMB" gets icon_bank_05. A code not listed here makes no
                    // setImageResource call.
                    switch (bankModel.bankCode){
                        case "ICBC" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_01);
                            break;
                        case "ABC" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_02);
                            break;
                        case "BOCSH" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_03);
                            break;
                        case "CCB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_04);
                            break;
                        case "CMB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_05);
                            break;
                        case "SPDB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_06);
                            break;
                        case "GDB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_07);
                            break;
                        case "BOCOM" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_08);
                            break;
                        case "CNCB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_09);
                            break;
                        case "CMBC" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_10);
                            break;
                        case "CIB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_11);
                            break;
                        case "CEB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_12);
                            break;
                        case "HXB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_13);
                            break;
                        case "BOS" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_14);
                            break;
                        case "SRCB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_15);
                            break;
                        case "PSBC" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_16);
                            break;
                        case "BCCB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_17);
                            break;
                        case "BRCB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_18);
                            break;
                        case "PAB" :
                            helper.setImageResource(R.id.iv_bank_logo, R.mipmap.icon_bank_19);
                            break;
                    }
                }
            };
            lvBank.setAdapter(adapter);
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Finishes with no result set, so the caller does not get code 1016 and keeps its current
        // bank text.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }
}
