/*
 * Lets the user choose between a bound "upacp" card account and a bound "wx" account.
 * queryBoundAccounts fetches both accounts off the main thread, decides from their fields whether
 * each one is bound, and redraws both rows. The flags, the cached models and selectedChannel that
 * it sets are then read by onClick. Tapping a bound row selects it, and tapping an unbound row
 * opens AccountBindActivity. Submit returns the chosen account's details with result code 1015. A
 * 1020 result from a child screen is passed back to this screen's caller as 1020.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AccountNumberUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.WithdrawCashApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.AccountModel;
import com.velmelio.WQDriver.model.BoundListModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseAccountActivity extends BaseCompatActivity {

    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.iv_bank)
    ImageView ivBank;
    @Bind(R.id.tv_bank_tip)
    TextView tvBankTip;
    @Bind(R.id.tv_wx_tip)
    TextView tvWxTip;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    /**
     * Non-cancelable loading dialog, shown while each account query runs and dismissed on its
     * reply or error.
     */
    private LoadingDialog dialog;
    /**
     * Models from the last successful query; submit reads card ids and names from whichever model
     * selectedChannel names.
     */
    private AccountModel upacp, wx;
    /**
     * Holds "wx", "upacp" or empty. Empty means nothing is selected, and in that case submit only
     * shows a prompt.
     */
    private String selectedChannel = "";
    /**
     * Recomputed by each query; the row clicks use them to choose between selecting an account and
     * opening the bind screen.
     */
    private boolean hasBindUpacp = false, hasBindWX = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        queryBoundAccounts();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on every resume lets a row pick up an account bound in
        // AccountBindActivity once the user returns.
        queryBoundAccounts();
    }

    /**
     * Shows the dialog, sends the cached token on an io thread, and handles the reply on the main
     * thread. On error the dialog is only dismissed and the rows keep their previous state. A
     * reply whose data is null also leaves the fields and views unchanged.
     */
    private void queryBoundAccounts() {
        dialog.show();
        createApi(WithdrawCashApi.class)
                .queryBoundAccounts(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoundListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onNext(BoundListModel model) {
                        if (dialog != null)
                            dialog.dismiss();
                        if (model.data != null) {
                            wx = model.data.wx;
                            // A wx account counts as bound only when both the nickname and the
                            // openid are non-empty. For example, a nickname with an empty openid
                            // shows the bind tip instead.
                            hasBindWX = wx != null && !TextUtils.isEmpty(wx.card_wx_nickname) && !TextUtils.isEmpty(wx.card_wx_openid);
                            // Each successful query preselects a bound wx account, even when the
                            // bank row was selected before the refresh.
                            if (hasBindWX) {
                                selectedChannel = "wx";
                                ivWx.setImageResource(R.mipmap.icon_select);
                                ivBank.setImageResource(R.mipmap.icon_none);
                                tvWxTip.setVisibility(View.GONE);
                                ivWx.setVisibility(View.VISIBLE);
                                tvWx.setText(wx.card_wx_nickname);
                            } else {
                                // Clears any selection, including a bank choice made before this
                                // refresh, so submit prompts again.
                                selectedChannel = "";
                                tvWxTip.setVisibility(View.VISIBLE);
                                ivWx.setVisibility(View.GONE);
                                tvWx.setText("");
                            }
                            upacp = model.data.upacp;
                            // The bank account counts as bound only when id, name and type are all
                            // non-empty. This branch never changes selectedChannel or the
                            // selection icons.
                            hasBindUpacp = upacp != null
                                    && !TextUtils.isEmpty(upacp.card_upacp_id)
                                    && !TextUtils.isEmpty(upacp.card_upacp_name)
                                    && !TextUtils.isEmpty(upacp.card_upacp_type);
                            if (hasBindUpacp) {
                                ivBank.setVisibility(View.VISIBLE);
                                tvBankTip.setVisibility(View.GONE);
                                // Renders the card type, two non-breaking spaces and the masked
                                // card number in a coloured font tag, all parsed by Html.fromHtml.
                                tvBank.setText(Html.fromHtml(upacp.card_upacp_type + "<font color='#3BB44A'>&nbsp&nbsp" + AccountNumberUtils.hideBankCardAccount(upacp.card_upacp_id) + "</font>"));
                            } else {
                                tvBank.setText("绑定银行");
                                ivBank.setVisibility(View.GONE);
                                tvBankTip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.rl_bank, R.id.ll_wx, R.id.tv_submit, R.id.tv_set_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_bank:
                // Selecting a row swaps the two icons, so only one row shows as selected.
                if (hasBindUpacp) {
                    selectedChannel = "upacp";
                    ivBank.setImageResource(R.mipmap.icon_select);
                    ivWx.setImageResource(R.mipmap.icon_none);
                } else {
                    selectedChannel = "";
                    // The bank bind screen is started without a request code, so no result comes
                    // back from it. The row is refreshed by the query in onResume.
                    startActivity(new Intent(this, AccountBindActivity.class));
                }
                break;
            case R.id.ll_wx:
                if (hasBindWX) {
                    selectedChannel = "wx";
                    ivWx.setImageResource(R.mipmap.icon_select);
                    ivBank.setImageResource(R.mipmap.icon_none);
                } else {
                    selectedChannel = "";
                    // Uses request code 1020, but onActivityResult checks only the result code,
                    // never the request code.
                    startActivityForResult(new Intent(this, AccountBindActivity.class), 1020);
                }
                break;
            case R.id.tv_set_account:
                startActivityForResult(new Intent(this, AccountBindActivity.class), 1020);
                break;
            case R.id.tv_submit:
                // Submit hands the chosen account to the caller with result code 1015 and closes
                // the screen. The wx case sends type, card_id and nickname. The upacp case sends
                // type, name, card type, card number and card_id.
                switch (selectedChannel) {
                    case "wx":
                        Intent intent = new Intent();
                        intent.putExtra("type", "wx");
                        intent.putExtra("card_id", wx.card_id);
                        intent.putExtra("channel_name", wx.card_wx_nickname);
                        setResult(1015, intent);
                        finish();
                        break;
                    case "upacp":
                        Intent intent1 = new Intent();
                        intent1.putExtra("type", "upacp");
                        intent1.putExtra("channel_name", upacp.card_upacp_name);
                        intent1.putExtra("channel_type", upacp.card_upacp_type);
                        intent1.putExtra("channel_id", upacp.card_upacp_id);
                        intent1.putExtra("card_id", upacp.card_id);
                        setResult(1015, intent1);
                        finish();
                        break;
                    default:
                        // With no selection the screen stays open and only shows a toast prompt.
                        ToastUtil.showToast(this, "请选择提现账户");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a 1020 result to the caller while this screen stays open. A later submit
        // replaces it with 1015.
        if (resultCode == 1020) {
            setResult(1020);//更新上一页数据
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_acoount;
    }
}
