/*
 * Withdrawal screen: on start it requests the amount and bound payout channel, pre-fills the
 * amount capped at 1000, and shows either a choose-account row or a bind-account row. Both rows
 * open ChooseAccountActivity, whose result sets type, cardId and the display fields that submit
 * later reads. Submit checks the account and amount, shows a TransferBindWindow confirmation, and
 * its right button sends the wx or upacp withdraw request. withdrawCallBack maps the server code
 * either to finishing with result 1014 or to a PromptDialog that finishes with 1014 once
 * confirmed. Every request shows the LoadingDialog built in initView, so initView must run before
 * any of them.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AccountNumberUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MoneyTextWatcher;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.WithdrawCashApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.model.BoundInitModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.custom.TransferBindWindow;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferActivity extends BaseCompatActivity {


    @Bind(R.id.tv_account_type)
    TextView tvAccountType;
    @Bind(R.id.tv_account_number)
    TextView tvAccountNumber;
    @Bind(R.id.et_money)
    EditText etMoney;

    @Bind(R.id.ll_choose_layout)
    LinearLayout llChooseLayout;
    @Bind(R.id.ll_bind_layout)
    LinearLayout llBindLayout;
    @Bind(R.id.iv_add_icon)
    ImageView ivAddIcon;

    private String cardId;//微信或者检行卡提现id
    /**
     * Bank-card details, set only from ChooseAccountActivity's result and read only to build the
     * upacp confirmation message.
     */
    private String cardUpacpName;
    private String cardUpacpId;
    private String cardUpacpType;
    /**
     * Channel kind, from the server's card_type or from ChooseAccountActivity's "type" extra;
     * submit and withdrawCallBack branch on it, and only "wx" and "upacp" lead to a withdraw
     * request.
     */
    private String type;
    /**
     * Shown in the wx confirmation message; set to empty when the server's wx channel lacks a
     * nickname or openid.
     */
    private String wxNickName;
    /**
     * Loading dialog shared by all three requests: each request shows it and every subscriber
     * callback dismisses it.
     */
    private LoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through TransferActivity$$ViewBinder; any use of those fields
        // before this line would see null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this, "请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable and not closed by outside touches, so only dismissDialog closes it while
        // a request runs.
        dialog.setCancelable(false);

        // Puts the cursor after whatever text the layout starts with, before MoneyTextWatcher is
        // attached to handle later edits.
        etMoney.setSelection(etMoney.getText().length());
        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney));

    }

    @Override
    protected void initData() {

        queryWithdrawData();
    }

    /**
     * Also re-run from onActivityResult on result code 1020, which reloads the amount and channel
     * from the server.
     */
    private void queryWithdrawData() {
        dialog.show();

        // Work runs on a new thread and results arrive on the main thread, so processInitModel can
        // change views directly.
        createApi(WithdrawCashApi.class)
                .queryWithdrawData(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoundInitModel>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(TransferActivity.this, "连接服务器失败，请稍后再试");
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BoundInitModel initModel) {
                        // dismissDialog runs here and again in onCompleted; Dialog.dismiss does
                        // nothing when the dialog is no longer showing.
                        dismissDialog();
                        // Any code other than "success" goes to setTokenInvalid; a success with
                        // null data leaves the screen as it was.
                        switch (initModel.code) {
                            case "success":
                                if (initModel.data != null) {
                                    processInitModel(initModel.data);
                                }
                                break;
                            default:
                                setTokenInvalid(initModel.code);
                                break;
                        }

                    }
                });


    }


    /**
     * The null check covers a call before initView has created the dialog.
     */
    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void processInitModel(BoundInitModel.DataModel data) {
        // data.money has to be numeric text, as Double.parseDouble throws on null or non-numeric
        // input.
        double money = Double.parseDouble(data.money);
        //预填金额不超过1000元
        if (money > 1000) {
            // String.valueOf on a double keeps at least one decimal: a balance of 1500.5 pre-fills
            // "1000.0" and 85 pre-fills "85.0".
            etMoney.setText(String.valueOf(1000.00));
        } else {
            etMoney.setText(String.valueOf(money));
        }
        // Places the cursor after the pre-filled text so typing appends to it.
        etMoney.setSelection(etMoney.length());

        BoundInitModel.ChannelModel channelModel = data.channel;

        // With no channel at all, the bind row replaces the choose row and cardId keeps its
        // previous value.
        if (channelModel != null) {
            llBindLayout.setVisibility(View.GONE);
            llChooseLayout.setVisibility(View.VISIBLE);

            // The upacp branch clears cardId, so submit asks for an account until one is
            // chosen on ChooseAccountActivity. The alipay branch only shows the choose row.
            type = channelModel.card_type;

            switch (channelModel.card_type) {
                case "alipay":
                    break;
                case "upacp":
                    cardId = null;
                    ivAddIcon.setVisibility(View.VISIBLE);
                    tvAccountType.setText("选择账户");

                    break;
                case "wx":
                    // wx counts as bound only when both nickname and openid are non-empty; then
                    // cardId takes the server's card_id and the nickname is shown in green,
                    // otherwise the bind row returns and submit is blocked.
                    if (!TextUtils.isEmpty(channelModel.card_wx_nickname) && !TextUtils.isEmpty(channelModel.card_wx_openid)) {
                        cardId = channelModel.card_id;
                        ivAddIcon.setVisibility(View.GONE);
                        tvAccountType.setText("微信零钱  ");
                        tvAccountNumber.setText(Html.fromHtml("<font color='#3BB44A'>" + channelModel.card_wx_nickname + "</font>"));
                        wxNickName = channelModel.card_wx_nickname;
                    } else {
                        cardId = null;
                        wxNickName = "";
                        llBindLayout.setVisibility(View.VISIBLE);
                        llChooseLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {

            llBindLayout.setVisibility(View.VISIBLE);
            llChooseLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Reached through the listeners in TransferActivity$$ViewBinder; the five ids here match the
     * five listeners set there.
     */
    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.tv_rule, R.id.ll_choose_layout, R.id.ll_bind_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_choose_layout:
                // Both rows open ChooseAccountActivity with request code 1015; onActivityResult
                // reads the outcome from the result code only.
                startActivityForResult(new Intent(this,
                        ChooseAccountActivity.class), 1015);
                break;
            case R.id.ll_bind_layout:
                startActivityForResult(new Intent(this,
                        ChooseAccountActivity.class), 1015);
                break;
            case R.id.tv_rule:
                // Opens WebViewActivity with a title extra and a fixed rules page address.
                this.startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("html_title", "提现规则")
                        .putExtra("html_url",
                                "http://img.transfer-service.example/html5/14887820529888017.html"));

                break;
            case R.id.tv_submit:
                // Checks run in order: an account, then a non-empty amount, then an amount above
                // 2; each failure shows a toast and returns before the confirmation window opens.
                if (TextUtils.isEmpty(cardId)) {
                    ToastUtil.showToast(this, "请选择提现账户");

                    return;
                }

                // Final because the confirmation listener below captures it and sends it unchanged
                // to the withdraw request.
                final String amount = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast(this, "请输入提现金额");

                    return;
                }

                // Example: "2" and "1.5" are rejected while "2.01" passes; text that is not a
                // number makes parseDouble throw here.
                if (Double.parseDouble(amount) <= 2) {
                    ToastUtil.showToast(this, "请输入正确提现金额(最低2元)");

                    return;
                }

                String tip = "";
                String message = "";

                // tip and message stay empty for any type other than wx and upacp.
                if ("wx".equals(type)) {
                    tip = "请确定信息无误，\n信息错误将导致提现失败。";
                    message = "微信昵称：" + wxNickName + "\n金额：￥" + amount;

                } else if ("upacp".equals(type)) {
                    tip = "请确定信息无误，信息错误导致的提现失败，手续费不予退还。";
                    message = "户名：" + cardUpacpName + "\n" + "银行：" + cardUpacpType + "\n" + "卡号：" + cardUpacpId + "\n" + "金额：￥" + amount;


                }


                // The window is anchored on ll_transfer; its left handler does nothing.
                TransferBindWindow.show(this, this.findViewById(R.id.ll_transfer), tip, message, "取消", "确定", new TransferBindWindow.OnClickListener() {

                    @Override
                    public void leftOnClick() {

                    }

                    @Override
                    public void rightOnClick() {

                        // type and cardId are read when the button is pressed, not when the window
                        // opened.
                        if ("wx".equals(type)) {

                            withdrawCashByWX(amount, cardId);
                        } else if ("upacp".equals(type)) {

                            withdrawCashByCard(amount, cardId);
                        }


                    }
                });
                break;
        }
    }

    /**
     * Sends the amount and wx card id with the cached token on the io scheduler; the server's code
     * goes to withdrawCallBack and a transport error only shows a toast.
     */
    @SuppressWarnings("unchecked")
    protected void withdrawCashByWX(String money, String id) {
        dialog.show();

        createApi(WithdrawCashApi.class)
                .withdrawCashByWX(CacheUtils.getToken(this), money, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        ToastUtil.showToast(TransferActivity.this, "提现失败，请重试");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        dismissDialog();
                        // withdrawCallBack switches on this code, so a null code would throw
                        // there.
                        withdrawCallBack(resultData.code);
                    }
                });
    }


    /**
     * For wx, "success", "fail" and "waiting" all finish at once with result 1014; for upacp they
     * open a PromptDialog that finishes with 1014 when confirmed. The other listed codes show a
     * dialog for either type, and an unlisted code does nothing, leaving the screen open.
     */
    protected void withdrawCallBack(String code) {
        switch (code) {
            case "success":
                if ("wx".equals(type)) {
                    setResult(1014);
                    finish();
                } else if ("upacp".equals(type)) {
                    showTransferTip("申请提现成功");

                }
                break;
            case "fail":
                if ("wx".equals(type)) {
                    setResult(1014);
                    finish();
                } else if ("upacp".equals(type)) {
                    showTransferTip("申请提现失败");

                }
                break;
            case "waiting":
                if ("wx".equals(type)) {
                    setResult(1014);
                    finish();
                } else if ("upacp".equals(type)) {
                    showTransferTip("转出申请已提交，等待银行处理\n 48小时内到账");

                }
                break;
            case "error":
                showTransferTip("系统错误");

                break;
            case "order_driver_no_verify":
                // The message text comes from the driver_lock string resource.
                showTransferTip(getString(R.string.driver_lock));

                break;
            case "account_unbalance":
                showTransferTip("账户失衡");
                break;
            case "account_funds_not_sufficient":
                showTransferTip("余额不足");

                break;
            case "account_cash_much":
                showTransferTip("今日提现次数过多");

                break;
            case "balance_not_enough":
                showTransferTip("账户异常，稍后再试\n错误码：6347426");

                break;
            case "cash_min_max":
                showTransferTip("取钱范围2-1000元，请重新输入");
                break;
        }
    }

    /**
     * Used for the upacp type; calls withdrawCash with the same token, amount and card id
     * arguments as the wx path and shares withdrawCallBack with it.
     */
    @SuppressWarnings("unchecked")
    protected void withdrawCashByCard(String money, String id) {
        dialog.show();

        createApi(WithdrawCashApi.class)
                .withdrawCash(CacheUtils.getToken(this), money, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        ToastUtil.showToast(TransferActivity.this, "提现失败，请重试");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        dismissDialog();
                        withdrawCallBack(resultData.code);
                    }

                });
    }


    /**
     * Branches on resultCode, not requestCode, so the 1015 sent as request code plays no part; a
     * result of 1020 reloads everything from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {

            case 1020:
                queryWithdrawData();
                break;
            case 1015:
                llBindLayout.setVisibility(View.GONE);
                llChooseLayout.setVisibility(View.VISIBLE);
                // data is read with no null check, so a 1015 result must carry an Intent; for
                // upacp channel_id is the card number shown masked and channel_name the holder
                // name used in the confirmation.
                String id = data.getStringExtra("channel_id");
                String channelName = data.getStringExtra("channel_name");
                type = data.getStringExtra("type");
                // cardId is taken from card_id for either type, which lets submit pass its first
                // check.
                cardId = data.getStringExtra("card_id");

                if (TextUtils.equals("wx", type)) {
                    tvAccountType.setText("微信零钱  ");
                    tvAccountNumber.setText(Html.fromHtml("<font color='#3BB44A'>" + channelName + "</font>"));
                    wxNickName = channelName;

                } else if (TextUtils.equals("upacp", type)) {

                    // channel_type is shown as the account label and reused as the bank line of
                    // the upacp confirmation message.
                    cardUpacpType = data.getStringExtra("channel_type");
                    tvAccountType.setText(cardUpacpType);

                    // Only the masked number is shown. The full id is kept for the confirmation
                    // message, and the &nbsp entities pad it from the type label.
                    tvAccountNumber.setText(Html.fromHtml("<font color='#3BB44A'>&nbsp&nbsp" + AccountNumberUtils.hideBankCardAccount(id) + "</font>"));
                    cardUpacpId = id;
                    cardUpacpName = channelName;
                }


                break;


        }

    }

    /**
     * Back is offered to TransferBindWindow first; when onKeyEvent returns true the key is
     * consumed and the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (TransferBindWindow.onKeyEvent()) {
                    return true;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the positive button acts: it sets result 1014 and finishes, so each upacp outcome and
     * each error dialog closes the screen once confirmed.
     */
    public void showTransferTip(String content) {
        PromptDialog.show(this, "", content, "", "确定", new PromptDialog.OnClickListener() {
            @Override
            public void negative() {

            }

            @Override
            public void positive() {
                setResult(1014);
                finish();
            }
        });

    }

}
