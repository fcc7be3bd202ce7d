/*
 * Lets a driver bind or change the bank card used for withdrawals. It prefills or locks the form
 * from the launch intent and cached driver data, and gets the bank name from BankListActivity. It
 * then validates the input, asks for confirmation and sends the binding request. Request code 1016
 * and result code 1016 link it to BankListActivity, and result 1012 is set on success before the
 * screen finishes. The loading dialog built in initView is shown when the request starts and is
 * closed when the request completes or fails.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AccountNumberUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.ValidatorUtils;
import com.velmelio.WQDriver.api.WithdrawCashApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.AccountModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.custom.TransferBindWindow;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankBindActivity extends BaseCompatActivity {

    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.et_account_id)
    EditText etAccountId;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.ll_alert_layout)
    LinearLayout llAlertLayout;
    @Bind(R.id.tv_alert_text)
    TextView tvAlertText;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Blocking progress dialog that ignores outside touches and cancel, so only dismissDialog
     * closes it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; every method below that touches a view relies on this having
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this, "请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        // When an existing account is passed in, the form is prefilled for editing: the card
        // number is shown masked by AccountNumberUtils, the alert is hidden and submit reads as
        // changing the binding. Without one, submit reads as a new binding.
        AccountModel resetModel = getIntent().getParcelableExtra("account_data");
        if (resetModel != null) {
            tvBankName.setText(resetModel.card_upacp_name);
            tvBank.setText(resetModel.card_upacp_type);
            String bankCardAccount = AccountNumberUtils.hideBankCardAccount(resetModel.card_upacp_id);
            etAccountId.setText(bankCardAccount);
            llAlertLayout.setVisibility(View.GONE);
            tvSubmit.setText("修改绑定");

        } else {
            tvSubmit.setText("绑 定");
        }

        // A non-empty cached driver name replaces the account holder name, even in edit mode.
        String name = CacheUtils.getDriverName(BankBindActivity.this);
        String authState = CacheUtils.getDriverState(this);
        //判断是否认证
        if(!TextUtils.isEmpty(name))   tvBankName.setText(name);
        else{
            // 没认证
            llAlertLayout.setVisibility(View.VISIBLE);
            tvAlertText.setText("认证资料中未填写真实姓名，暂不能绑卡。");
            tvSubmit.setEnabled(false);
        }

        // This check runs after the name check, so its message wins when both fail. An empty name
        // with state yes-pass keeps the name alert and the disabled submit. A named driver without
        // yes-pass sees the review message. Only a named, yes-pass driver gets the alert hidden,
        // with submit left untouched.
        if(!TextUtils.equals(authState, "yes-pass") ) {
            // 没认证
            llAlertLayout.setVisibility(View.VISIBLE);
            tvAlertText.setText("账号审核未通过，暂不能绑卡。");
            tvSubmit.setEnabled(false);
        }else if (!TextUtils.isEmpty(name)) {// 认证通过
            llAlertLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_choose_bank, R.id.tv_submit, R.id.rl_warning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_choose_bank://选择银行
                Intent intent = new Intent(BankBindActivity.this, BankListActivity.class);
                startActivityForResult(intent, 1016);
                break;
            case R.id.rl_warning:
                ToastUtil.showToast(this, "为保障您的财产安全，账户姓名与您本人姓名保持一致。");
                break;
            case R.id.tv_submit:
                // Submit first validates, then shows a confirmation window with the name, bank and
                // card number. Only the right-hand confirm button sends the request; the left-hand
                // handler does nothing.
                if (checkData()) {
                    String content = "户名：" + tvBankName.getText().toString().trim() + "\n"
                            + "银行：" + tvBank.getText().toString().trim() + "\n"
                            + "卡号：" + etAccountId.getText().toString().trim();
                    TransferBindWindow.show(this, findViewById(R.id.ll_bank), "请确定信息无误，信息错误导致的提现失败，手续费不予退还。",
                            content, "取消", "确定", new TransferBindWindow.OnClickListener() {
                                @Override
                                public void rightOnClick() {
                                    bindBankCardAccount();
                                }

                                @Override
                                public void leftOnClick() {

                                }
                            });
                }
                break;
        }
    }

    // 绑定银行卡
    private void bindBankCardAccount() {
        dialog.show();
        WithdrawCashApi api = createApi(WithdrawCashApi.class);
        // Sends the cached token plus the trimmed name, card number and bank text exactly as they
        // appear in the form.
        Observable<ResultData> observable = api.bindBankCardAccount(
                CacheUtils.getToken(this),
                tvBankName.getText().toString().trim(),
                etAccountId.getText().toString().trim(),
                tvBank.getText().toString().trim());
        // The call runs on an IO thread and the callbacks run on the main thread, because they
        // touch dialogs and toasts.
        observable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog and tell the user the card was not bound.
                        dismissDialog();
                        ToastUtil.showToast(BankBindActivity.this, "绑定失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // "success" opens the success prompt, "error" shows a system-error toast,
                        // and any other code goes to the base class's setTokenInvalid. The loading
                        // dialog is closed later, in onCompleted.
                        switch (resultData.code) {
                            case "success":
                                toastTipDialog();
                                break;
                            case "error":
                                ToastUtil.showToast(BankBindActivity.this, "系统错误");
                                break;
                            default:
                                setTokenInvalid(resultData.code);
                                break;
                        }
                    }
                });
    }

    protected void dismissDialog() {
        // The null check covers a call made before initView has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checks run in the order name, bank, card number. The first failure shows its toast and
     * returns false, so a filled name with no bank chosen stops at the bank prompt without
     * checking the card.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(tvBankName.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入账户姓名");
            return false;
        }
        if (TextUtils.isEmpty(tvBank.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择银行");
            return false;
        }
        String account = etAccountId.getText().toString().trim();
        if (TextUtils.isEmpty(account) || !ValidatorUtils.checkBankCard(account)) {
            ToastUtil.showToast(this, "请输入正确银行卡号");
            return false;
        }
        return true;
    }

    private void toastTipDialog(){
        // The prompt lists the bank and card number. Confirming sets result 1012 for the caller
        // and closes this screen, while the negative handler does nothing.
        PromptDialog.show(BankBindActivity.this,"绑卡成功","您绑定的银行卡号为:\n"+
                        tvBank.getText().toString().trim()+"\n"+
                        etAccountId.getText().toString().trim(),
                "","确定",
                new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        setResult(1012);
                        finish();
                    }

                    @Override
                    public void negative() {

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_bind;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. BankListActivity sets 1016 only with an intent carrying
        // bank_name, so data is non-null on this path.
        if (resultCode == 1016) {
            String bankName = data.getStringExtra("bank_name");
            tvBank.setText(bankName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When TransferBindWindow.onKeyEvent returns true, the back press is consumed and the
        // activity stays open; otherwise normal back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            boolean hideWindow = TransferBindWindow.onKeyEvent();
            if (hideWindow) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
