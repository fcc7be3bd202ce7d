/*
 * Shows the driver's wallet. initData fetches the balance and records with the cached token, and
 * processWalletData fills the balance and builds a list adapter. A failed request, or one with no
 * records, shows the no-record text instead of the list. sortOutData flags the records that begin
 * a new day, so only those rows show a date header. The withdraw button opens TransferActivity,
 * and a return with result code 1014 runs the query again.
 */
package com.velmelio.WQDriver.business.wallet.activitty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.velmelio.WQDriver.ui.activity.TransferActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseCompatActivity {
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.lv_wallet)
    ListView lvWallet;
    @Bind(R.id.tv_no_record)
    TextView tvNoRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        queryMyWalletData();
    }

    /**
     * Can run again after a transfer; each successful response builds a new adapter and replaces
     * the old one.
     */
    protected void queryMyWalletData() {
        String token = CacheUtils.getToken(this);
        createApi(WithdrawCashApi.class).queryMyWalletData(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WalletModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the list and shows the empty-state text instead.
                tvNoRecord.setVisibility(View.VISIBLE);
                lvWallet.setVisibility(View.GONE);
            }

            @Override
            public void onNext(WalletModel walletModel) {
                switch (walletModel.code) {
                    case "success":
                        // A success without data changes nothing on screen, while any other code
                        // is passed to setTokenInvalid.
                        if(walletModel.data!=null) {
                            processWalletData(walletModel.data);
                        }
                        break;
                    default:
                        setTokenInvalid(walletModel.code);
                        break;
                }
            }
        });
    }

    private void processWalletData(WalletModel.DataModel data) {
        String money = data.money;

        // An empty money value leaves the balance text as it was.
        if (!TextUtils.isEmpty(money)) {
            tvBalance.setText(money);
        }

        // sortOutData returns null for a null list, which takes the empty-state branch below, just
        // as an empty list does.
        List<WalletModel.WalletListModel> list = sortOutData(data.list);

        if (list != null && list.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            lvWallet.setVisibility(View.VISIBLE);
            BaseAdapter adapter = new BaseAdapter<WalletModel.WalletListModel>(this, R.layout.item_wallet_list, list) {
                @Override
                protected void convert(ViewHolder viewHolder, int position, WalletModel.WalletListModel item) {
                    RelativeLayout rlDateLayout = (RelativeLayout) viewHolder.findViewById(R.id.rl_date_layout);
                    System.out.println("model.isShow  " + String.valueOf(item.isShow));
                    // isShow comes from sortOutData, so the date header appears only on the first
                    // row of each run of same-day records.
                    if (item.isShow) {
                        rlDateLayout.setVisibility(View.VISIBLE);

                        viewHolder.setText(R.id.tv_date, DateUtils.getDateMonthDay(item.merge_date));
                    } else {
                        rlDateLayout.setVisibility(View.GONE);
                    }
                    viewHolder.setText(R.id.tv_time, DateUtils.getTimeHourM(item.merge_date));
                    TextView tvAmount = (TextView) viewHolder.findViewById(R.id.tv_amount);
                    TextView tvChannel = (TextView) viewHolder.findViewById(R.id.tv_channel);
                    TextView tvState = (TextView) viewHolder.findViewById(R.id.tv_state);
                    TextView tvItemType = (TextView) viewHolder.findViewById(R.id.tv_item_type);
                    // A pay row is money received and a cash row is a withdrawal; any other type
                    // sets only the date and time and leaves the row's other views as they are.
                    switch (item.merge_type) {
                        case "pay":
                            //收款
                            tvAmount.setText("+ " + item.merge_amount);
                            tvAmount.setTextColor(getResources().getColor(R.color.color_tip_text));
                            tvState.setText("");
                            tvItemType.setText(getResources().getString(R.string.wallet_received_fare));
                            // Only wx and alipay set a channel label; other pay types leave
                            // tvChannel unchanged.
                            String pay_type = item.pay_type;
                            if (TextUtils.equals(pay_type, "wx")) {
                                tvChannel.setText("微信支付");
                            } else if (TextUtils.equals(pay_type, "alipay")) {
                                tvChannel.setText("支付宝支付");
                            }
                            break;
                        case "cash":
                            //提现
                            tvAmount.setText("- " + item.merge_amount);
                            tvAmount.setTextColor(getResources().getColor(R.color.color_wallet_withdraw_amount));
                            int cash_status = item.cash_status;
                            // Status 0, 1 and 2 map to processing, success and failure, with
                            // failure in its own color; other values leave tvState unchanged.
                            switch (cash_status) {
                                case 0:
                                    tvState.setText("处理中");
                                    tvState.setTextColor(getResources().getColor(R.color.GRAY_TEXT));
                                    break;
                                case 1:
                                    tvState.setText("成功");
                                    tvState.setTextColor(getResources().getColor(R.color.GRAY_TEXT));
                                    break;
                                case 2:
                                    tvState.setText("失败");
                                    tvState.setTextColor(getResources().getColor(R.color.color_wallet_withdraw_failed));
                                    break;
                            }
                            tvItemType.setText(getResources().getString(R.string.wallet_item_withdraw));
                            String cash_type = item.cash_type;
                            // A bank-card withdrawal needs a non-empty card number, which is shown
                            // masked by hideBankCardAccount after the bank name; a wx withdrawal
                            // shows the account name instead.
                            if (TextUtils.equals(cash_type, "upacp") && !TextUtils.isEmpty(item.cash_card)) {
                                String baseCashCard = AccountNumberUtils.hideBankCardAccount(item.cash_card);
                                tvChannel.setText(item.cash_bank + "  " + baseCashCard);
                            } else if (TextUtils.equals(cash_type, "wx")) {
                                tvChannel.setText("微信零钱" + "  " + item.cash_name);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            lvWallet.setAdapter(adapter);
        } else{
            tvNoRecord.setVisibility(View.VISIBLE);
            lvWallet.setVisibility(View.GONE);
        }
    }

    /**
     * Compares each record's month-day string with the one before it, so only adjacent records are
     * grouped. Example: days A, A, B, A give isShow true, false, true, true. The list is changed
     * in place and then returned.
     */
    protected List<WalletModel.WalletListModel> sortOutData(List<WalletModel.WalletListModel> list) {
        if (list == null) {
            return null;
        }
        String tempdate = "";
        for (WalletModel.WalletListModel one : list) {
            String dateMonthDay = DateUtils.getDateMonthDay(one.merge_date);
            if (TextUtils.equals(tempdate, dateMonthDay)) {
                one.isShow = false;
            } else {
                one.isShow = true;
            }
            tempdate = dateMonthDay;
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // Opens the transfer screen with request code 1014.
                startActivityForResult(new Intent(this,TransferActivity.class),1014);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks resultCode, not requestCode, so the wallet reloads only when the closed
        // screen set result 1014.
        if(resultCode==1014){
            queryMyWalletData();
        }
    }
}
