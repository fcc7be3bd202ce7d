/*
 * Lets a driver pick one of three cancellation reasons for an order and sends the cancellation to
 * the server. initData reads the order id and type from the launching intent. Tapping a reason row
 * stores that row's trimmed text in content and highlights the row, and the submit buttons check
 * content before calling one of three OrderApi requests. Each request runs on a new thread and
 * reports on the main thread to CancelSubscriber, which on success drops the order from
 * CurrentOrdersManager, returns result code 1005 and closes the screen.
 */
package com.velmelio.WQDriver.business.cancel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelReasonLandActivity extends BaseCompatActivity {
    /**
     * Starts empty, so submitting before any reason row is tapped is caught by the isEmpty checks.
     */
    private String content = "";
    private String order_id;
    /**
     * Order type from the intent, or -1 when the extra is absent; only the value 3 changes
     * behaviour, showing the re-push button and choosing the audio-order cancel path.
     */
    private int orderType;

    @Bind(R.id.ll_reason_1)
    LinearLayout llReason1;
    @Bind(R.id.ll_reason_2)
    LinearLayout llReason2;
    @Bind(R.id.ll_reason_3)
    LinearLayout llReason3;
    @Bind(R.id.tv_reason_2_1)
    TextView tvReason2_1;
    @Bind(R.id.tv_reason_3)
    TextView tvReason3;
    @Bind(R.id.tv_reason_1)
    TextView tvReason1;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_re_submit)
    TextView tvReSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching view binder; the fields are null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("取消原因");
    }

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        orderType = getIntent().getIntExtra("order_type",-1);
        if (orderType==3){
            tvReSubmit.setVisibility(View.VISIBLE); //重新推送按鈕
        }
    }

    @OnClick({R.id.tv_submit,R.id.ll_back, R.id.ll_reason_1, R.id.ll_reason_2, R.id.ll_reason_3,R.id.tv_re_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (TextUtils.isEmpty(content)) {
                    Utils.toastAsCenterLocation(CancelReasonLandActivity.this, "请选择取消理由");
                    return;
                }
                // The request is sent only when the user confirms the dialog; the negative button
                // does nothing and keeps the selected reason.
                PromptDialog.show(this, "提示", getString(R.string.cancel_more_tip), "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        // Type 3 uses the audio-order cancel endpoint; any other type, including
                        // the -1 default, uses the ordinary cancel endpoint.
                        if (orderType!=-1 && orderType==3){
                            cancelAudioOrder();
                        }else {
                            cancelOrder();
                        }
                    }

                    @Override
                    public void negative() {
                    }
                });
                break;
            case R.id.tv_re_submit:
                if (TextUtils.isEmpty(content)) {
                    Utils.toastAsCenterLocation(CancelReasonLandActivity.this, "请选择取消理由");
                    return;
                }
                // Re-pushing exists only for type 3 orders; for any other type this button does
                // nothing.
                if (orderType!=-1 && orderType==3){
                    cancelAudioOrderAndRetry();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_reason_1:
                // The last tap wins: tapping reason 2 and then reason 1 leaves content as reason
                // 1's text, with only row 1 highlighted and the other two reset to the plain
                // background.
                content = tvReason1.getText().toString().trim();
                llReason1.setBackgroundResource(R.color.CURRENT_ORDER_BGM);
                llReason2.setBackgroundResource(R.color.BGM);
                llReason3.setBackgroundResource(R.color.BGM);
                break;
            case R.id.ll_reason_2:
                content = tvReason2_1.getText().toString().trim();
                llReason1.setBackgroundResource(R.color.BGM);
                llReason2.setBackgroundResource(R.color.CURRENT_ORDER_BGM);
                llReason3.setBackgroundResource(R.color.BGM);
                break;
            case R.id.ll_reason_3:
                content = tvReason3.getText().toString().trim();
                llReason1.setBackgroundResource(R.color.BGM);
                llReason2.setBackgroundResource(R.color.BGM);
                llReason3.setBackgroundResource(R.color.CURRENT_ORDER_BGM);
                break;
        }
    }

    /**
     * Sends the order id, the chosen reason and the cached token. The work is subscribed on a new
     * thread and observed on the main thread, so CancelSubscriber may update the UI.
     */
    protected void cancelOrder() {
        createApi(OrderApi.class)
                .cancelOrder(order_id, content,
                        CacheUtils.getToken(CancelReasonLandActivity.this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
    }

    /**
     * 取消并重新推送
     */
    private void cancelAudioOrderAndRetry(){
        // Unlike the other two requests, cancelAndRetry takes the token first, then the order id
        // and the reason.
        createApi(OrderApi.class)
                .cancelAndRetry(CacheUtils.getToken(this),order_id, content)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
    }

    /**
     * 实时音频订单 取消
     */
    protected void cancelAudioOrder() {
        createApi(OrderApi.class)
                .cancelAudioOrder(order_id, content,
                        CacheUtils.getToken(CancelReasonLandActivity.this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * All three requests share this subscriber, so each gets the same handling of the server's
     * code string.
     */
    class CancelSubscriber extends Subscriber<ResultData> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A failed request only prints the stack trace; no message is shown and the screen
            // stays open, so the user can submit again.
            e.printStackTrace();
        }

        @Override
        public void onNext(ResultData data) {
            switch (data.code) {
                case "success":
                    CurrentOrdersManager.remove(order_id);
                    setResult(1005);
                    finish();
                    break;
                case "error":
                    ToastUtil.showToast(CancelReasonLandActivity.this,"系统错误");
                    break;
                case "user_lock":
                    ToastUtil.showToast(CancelReasonLandActivity.this,"用户锁定");
                    break;
                default:
                    // Any code other than the three handled here is passed to the inherited
                    // setTokenInvalid.
                    setTokenInvalid(data.code);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_reason_land;
    }
}
