/*
 * Shows whether a bank card and a WeChat wallet are bound to the driver's account, and lets the
 * driver bind or unbind them. queryBoundAccounts loads both accounts from the server and sets the
 * status labels and the hasBindUpacp and hasBindWx flags. The click handler uses those flags to
 * choose between binding and unbinding. Binding WeChat is a round trip: a click creates a WXUtils,
 * a local broadcast on the callback action brings the result to MyWXEntryCallBackReceiver, and
 * that calls bindWXAccount, whose success reloads the accounts. The WeChat row is disabled while a
 * step is pending and re-enabled when its result arrives.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.WithdrawCashApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.AccountModel;
import com.velmelio.WQDriver.model.BoundListModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.wxapi.WXUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountBindActivity extends BaseCompatActivity {


    @Bind(R.id.tv_ucacp_state)
    TextView tvUcacpState;
    @Bind(R.id.tv_wx_state)
    TextView tvWxState;
    @Bind(R.id.ll_bind_wx)
    LinearLayout llBindWx;
    /**
     * Card details from the last query, passed on to BankBindActivity; null until the first query
     * answers.
     */
    private AccountModel upacp;
    /**
     * True only when the card id, name and type are all non-empty.
     */
    private boolean hasBindUpacp = false;
    /**
     * Decides whether a WeChat row click unbinds or binds, and which success toast bindWXAccount
     * shows.
     */
    private boolean hasBindWx;


    @Override
    protected void initView() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acoount_bind;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the receiver fields are declared further
        // down the class.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();


        intentFilter.addAction("com.higo.wx.callback");

        receiver = new MyWXEntryCallBackReceiver();
        localBroadcastManager.registerReceiver(receiver, intentFilter);


    }

    @Override
    protected void initData() {
        queryBoundAccounts();
    }

    /**
     * Flags and labels change only when the response carries data. Errors are ignored, so the
     * labels keep their previous text.
     */
    private void queryBoundAccounts() {
        createApi(WithdrawCashApi.class).
                queryBoundAccounts(CacheUtils.getToken(AccountBindActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoundListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BoundListModel model) {
                        if (model.data != null) {
                            upacp = model.data.upacp;
                            // A card counts as bound only with all three fields present, so a card
                            // with an id but no type shows as unbound.
                            if (upacp != null &&
                                    !TextUtils.isEmpty(upacp.card_upacp_id) &&
                                    !TextUtils.isEmpty(upacp.card_upacp_name) &&
                                    !TextUtils.isEmpty(upacp.card_upacp_type)) {
                                hasBindUpacp = true;
                            } else {
                                hasBindUpacp = false;
                            }
                            if (hasBindUpacp) {
                                tvUcacpState.setText("绑定成功");
                            } else {
                                tvUcacpState.setText("未绑定");
                            }

                            AccountModel wx = model.data.wx;
                            // The wallet needs both a nickname and an openid to count as bound.
                            if (wx != null && !TextUtils.isEmpty(wx.card_wx_nickname) &&
                                    !TextUtils.isEmpty(wx.card_wx_openid)) {
                                tvWxState.setText("绑定成功");
                                hasBindWx = true;
                            } else {
                                tvWxState.setText("未绑定");
                                hasBindWx = false;
                            }
                        }


                    }
                });

    }


    @OnClick({R.id.ll_back, R.id.ll_bind_bank, R.id.ll_bind_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;

            case R.id.ll_bind_bank:
                // The current card details go along to the bind screen; request code 1012 is
                // matched in onActivityResult.
                startActivityForResult(new Intent(this, BankBindActivity.class).
                        putExtra("account_data", upacp), 1012);
                break;

            case R.id.ll_bind_wx:

                setResult(1020);
                // With a wallet already bound, the click asks for confirmation and then unbinds by
                // sending an empty nickname and openid.
                if (hasBindWx) {
                    PromptDialog.show(AccountBindActivity.this, "解绑微信零钱", "解绑后，提现时需要重新绑定到微信零钱，确定解绑？", "取消", "确定",
                            new PromptDialog.OnClickListener() {
                                @Override
                                public void positive() {
                                    bindWXAccount("", "");
                                }

                                @Override
                                public void negative() {
                                }
                            }, true);
                } else {
                    new WXUtils(getApplicationContext());
                    Logger.e("wx", "设置   不能  点击");
                    // Disabled until the callback receiver re-enables it, so a second tap cannot
                    // start another authorization meanwhile.
                    llBindWx.setClickable(false);
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1012) {
            // Reloads for any result on this request, including a cancel.
            queryBoundAccounts();
            // Result 1012 means a card was bound; the query above then refreshes the label.
            if (resultCode == 1012) tvUcacpState.setText("绑定成功");
        }
    }

    private LocalBroadcastManager localBroadcastManager;
    private MyWXEntryCallBackReceiver receiver;

    /**
     * Handles the WeChat result broadcast. It re-enables the row first so a failed authorization
     * leaves the row usable, then either binds with the returned openId and nickname or shows the
     * returned message.
     */
    class MyWXEntryCallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (llBindWx != null) {
                Logger.e("wx", "设置可点击");
                llBindWx.setClickable(true);
            }


            // A missing state extra counts as failure.
            boolean state = intent.getBooleanExtra("state", false);
            String message = intent.getStringExtra("message");

            if (state) {
                String openId = intent.getStringExtra("openId");
                String nickName = intent.getStringExtra("nickName");
                bindWXAccount(nickName, openId);
            } else {
                ToastUtil.showToast(AccountBindActivity.this, message);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Serves both binding and unbinding, and empty arguments are how the click handler unbinds.
     * The row is disabled while the request runs and re-enabled on an error or a response.
     */
    private void bindWXAccount(String nickName, String openId) {
        if (llBindWx != null) {
            llBindWx.setClickable(false);
        }
        createApi(WithdrawCashApi.class).
                bindWXAccount(CacheUtils.getToken(AccountBindActivity.this), nickName, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (llBindWx != null) {
                            llBindWx.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(ResultData data) {
                        Logger.e("bindWXAccount", data.code);
                        if (llBindWx != null) {
                            llBindWx.setClickable(true);
                        }
                        // Only the code "success" counts as success. hasBindWx still holds the
                        // state from before this request, so it picks the unbind or bind message,
                        // and the reload then updates it.
                        switch (data.code) {
                            case "success":

                                if (hasBindWx) {
                                    ToastUtil.showToast(AccountBindActivity.this, "解绑微信零钱成功");
                                } else {
                                    ToastUtil.showToast(AccountBindActivity.this, "绑定微信零钱成功");
                                }
                                queryBoundAccounts();
                                break;

                            default:
                                // Any other code shows the server's own message.
                                ToastUtil.showToast(AccountBindActivity.this, data.msg);
                        }
                    }
                });
    }
}
