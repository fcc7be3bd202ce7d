/*
 * Shows the wallet: a header with the balance above a list of pay-in and withdrawal entries, or a
 * no-record text instead. initData calls queryMyWalletData, which requests the wallet with the
 * cached token on an IO thread and handles the reply on the main thread. A successful reply goes
 * to processWalletData, which sets the balance, runs sortOutData to flag date changes and builds a
 * new adapter. initView must have created the header and tvMoney before data arrives. The transfer
 * view opens at most one prompt at a time, and an activity result code of 1014 reloads the wallet.
 */
package com.velmelio.WQDriver.business.wallet.activitty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AccountNumberUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.api.WithdrawCashApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.WalletModel;
import com.velmelio.WQDriver.ui.widget.custom.LoadingDialogManager;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletLandActivity extends BaseCompatActivity {

    @Bind(R.id.lv_wallet)
    ListView lvWallet;
    /**
     * Not bound by ButterKnife, because it lives in the inflated header; initView assigns it.
     */
    TextView tvMoney;
    @Bind(R.id.tv_no_record)
    TextView tvNoRecord;
    private View headView;
    /**
     * The prompt that is currently open, or null; onClick checks it so a second prompt is not
     * stacked, and both prompt callbacks reset it.
     */
    private PromptDialog show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_land;
    }

    @Override
    public void initView() {

        // Inflated with a null parent and added as a header before any adapter is set in
        // processWalletData, so it sits above all adapter rows.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_wallet_list_land, null);
        tvMoney = (TextView) headView.findViewById(R.id.tv_money);
        lvWallet.addHeaderView(headView);


    }

    @Override
    public void initData() {
        queryMyWalletData();
    }
    /**
     * 我的钱包
     */
    protected void queryMyWalletData() {

        // Either onCompleted or onError ends the request, and each of them dismisses this dialog.
        LoadingDialogManager.show(mContext, "加载中...");
        createApi(WithdrawCashApi.class).queryMyWalletData(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WalletModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialogManager.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any request or parse failure gives the same screen as an empty list: the
                        // list is hidden and the no-record text is shown.
                        tvNoRecord.setVisibility(View.VISIBLE);
                        lvWallet.setVisibility(View.GONE);
                        LoadingDialogManager.dismiss();

                    }

                    @Override
                    public void onNext(WalletModel model) {
                        // A "success" code with null data leaves the screen unchanged. Every other
                        // code is handed to setTokenInvalid.
                        switch (model.code) {
                            case "success":
                                if (model.data != null) {
                                    processWalletData(model.data);
                                }
                                break;
                            default:
                                setTokenInvalid(model.code);
                                break;
                        }

                    }
                });

    }

    //--------------处理钱包数据-----------------
    private void processWalletData(WalletModel.DataModel data) {

        //----------钱包余额----------
        String money = data.money;
        // An empty or null balance keeps whatever tvMoney already shows.
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(money);
        }

        //-----------钱包列表----------
        List<WalletModel.WalletListModel> list = data.list;
        List<WalletModel.WalletListModel> walletList = sortOutData(list);

        // A null or empty list, including the null that sortOutData returns for a null input,
        // shows the no-record text.
        if (walletList != null && walletList.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            lvWallet.setVisibility(View.VISIBLE);
            // A new adapter is built on each load, so a refresh replaces the rows rather than
            // appending to them.
            BaseAdapter<WalletModel.WalletListModel> adapter = new BaseAdapter<WalletModel.WalletListModel>(this, R.layout.item_wallet_list_land, walletList) {
                @Override
                protected void convert(ViewHolder holder, int position, WalletModel.WalletListModel model) {

                    //--------日期--------
                    holder.setText(R.id.tv_time, DateUtils.longToDateString(model.merge_date));
                    TextView tvAmount = (TextView) holder.findViewById(R.id.tv_money);
                    TextView tvPayType = (TextView) holder.findViewById(R.id.tv_payType);
                    String merge_type = model.merge_type;
                    TextView tvType = (TextView) holder.findViewById(R.id.tv_type);
                    // Only "pay" and "cash" fill the amount, type and pay-type views. Any other
                    // type leaves those views as they were.
                    switch (merge_type) {
                        case "pay":  //收款 + 
                            tvAmount.setText("+ " + model.merge_amount);
                            tvAmount.setTextColor(getResources().getColor(R.color.GREEN));
                            tvType.setText(getResources().getString(R.string.wallet_received_fare));

                            String pay_type = model.pay_type;
                            // Pay types other than wx and alipay leave tvPayType unchanged.
                            if (TextUtils.equals(pay_type, "wx")) {
                                tvPayType.setText("微信支付");
                            } else if (TextUtils.equals(pay_type, "alipay")) {
                                tvPayType.setText("支付宝支付");
                            }
                            break;
                        case "cash":  //提现  -
                            tvAmount.setText("- " + model.merge_amount);
                            tvAmount.setTextColor(getResources().getColor(R.color.color_wallet_withdraw_amount));
                            tvType.setText(getResources().getString(R.string.wallet_item_withdraw));

                            String cash_type = model.cash_type;
                            if (TextUtils.equals(cash_type, "upacp")) {
                                // A bank withdrawal shows the bank name, then the card number
                                // passed through hideBankCardAccount.
                                tvPayType.setText(model.cash_bank + " " + AccountNumberUtils.hideBankCardAccount(model.cash_card));
                            } else if (TextUtils.equals(cash_type, "alipay")) {
                                tvPayType.setText("支付宝");
                            } else if (TextUtils.equals(cash_type, "wx")) {
                                tvPayType.setText("微信");
                            }
                            break;
                    }

                }
            };
            lvWallet.setAdapter(adapter);
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
            lvWallet.setVisibility(View.GONE);
        }

    }

    /**
     * 给data归类
     */
    protected List<WalletModel.WalletListModel> sortOutData(List<WalletModel.WalletListModel> list) {

        // A null list is returned as null, which processWalletData treats as no records.
        if (list == null) {
            return null;
        }
        String oldData = "";
        for (WalletModel.WalletListModel model : list) {
            String newDate = DateUtils.getDateMonthDay(model.merge_date);
            // Entries are compared only with the one just before them, so the list is not
            // regrouped. For month-days A, A, B the second entry gets false and the third gets
            // true. The list is changed in place and the same object is returned.
            model.isShow = !TextUtils.equals(oldData, newDate);   //true  走不一样
            oldData = newDate;
        }
        return list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_transfer)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_transfer:  //转账
                // Taps do nothing while a prompt is showing. Either button sets show back to null,
                // so the next tap opens a new prompt.
                if (show == null) {
                    show = PromptDialog.show(mContext, "请到手机端进行提现操作", "", "确定", new PromptDialog.OnClickListener() {
                        @Override
                        public void negative() {
                            show = null;
                        }

                        @Override
                        public void positive() {
                            show = null;
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1014 triggers a reload; the request code is not checked.
        if (resultCode == 1014) {
            //---------刷新-----------
            queryMyWalletData();
        }
        

    }
}
