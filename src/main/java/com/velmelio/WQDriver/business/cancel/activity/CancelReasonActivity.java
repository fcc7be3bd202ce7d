/*
 * Lets the user pick one of three cancellation reasons for the order named by the "order_id"
 * extra. The chosen label is kept in content and highlighted. tv_submit asks for confirmation and
 * then cancels; when order_type is 3 it uses the voice-order endpoint. tv_re_submit performs
 * cancel-and-retry, for voice orders only. All three requests share CancelSubscriber, which
 * dismisses the loading dialog, re-enables tvReSubmit and, on "success", drops the order from
 * CurrentOrdersManager and finishes with result 1005.
 */
package com.velmelio.WQDriver.business.cancel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelReasonActivity extends BaseCompatActivity {

    @Bind(R.id.rl_reason_1)
    RelativeLayout rlReason1;
    @Bind(R.id.rl_reason_2)
    RelativeLayout rlReason2;
    @Bind(R.id.rl_reason_3)
    RelativeLayout rlReason3;
    @Bind(R.id.tv_reason_2_1)
    TextView tvReason2_1;
    @Bind(R.id.tv_reason_3)
    TextView tvReason3;
    @Bind(R.id.tv_reason_1)
    TextView tvReason1;
    @Bind(R.id.tv_re_submit)
    TextView tvReSubmit;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * An empty content means no reason has been picked yet. Both submit buttons refuse with a
     * toast while it is empty.
     */
    private String content = "";//取消订单的理由
    private String order_id;
    private LoadingDialog dialog;
    /**
     * Read from the "order_type" extra, with -1 when the extra is absent. Only the value 3 changes
     * behaviour.
     */
    private int orderType;// -1 表示默认，3语音订单

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_reason;
    }


    @Override
    protected void initView() {
        // The dialog cannot be dismissed by the user, so it stays up until CancelSubscriber
        // dismisses it. It must exist before any cancel method runs.
        dialog = new LoadingDialog(this, "请稍后...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        // The current-order status update is broadcast as soon as the screen loads its data,
        // before any cancellation happens.
        BroadCastManager.sendBroadcast(this,
                BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
        order_id = getIntent().getStringExtra("order_id");
        orderType = getIntent().getIntExtra("order_type", -1);
        // A voice order gets a red submit button.
        if (orderType == 3) {// 语音订单
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.red_button_bg));
        }
    }


    @OnClick({R.id.ll_back, R.id.rl_reason_1, R.id.rl_reason_2, R.id.rl_reason_3,R.id.tv_re_submit,R.id.tv_submit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_reason_1:
                // Each reason row stores its trimmed label in content and highlights its own text
                // while resetting the other two to BLACK_1. That keeps exactly one label
                // highlighted and matching content.
                content = tvReason1.getText().toString().trim();
                tvReason1.setTextColor(getResources().getColor(R.color.primary_main_color));
                tvReason2_1.setTextColor(getResources().getColor(R.color.BLACK_1));
                tvReason3.setTextColor(getResources().getColor(R.color.BLACK_1));
                break;
            case R.id.rl_reason_2:
                content = tvReason2_1.getText().toString().trim();
                tvReason1.setTextColor(getResources().getColor(R.color.BLACK_1));
                tvReason2_1.setTextColor(getResources().getColor(R.color.primary_main_color));
                tvReason3.setTextColor(getResources().getColor(R.color.BLACK_1));
                break;
            case R.id.rl_reason_3:
                content = tvReason3.getText().toString().trim();
                tvReason1.setTextColor(getResources().getColor(R.color.BLACK_1));
                tvReason2_1.setTextColor(getResources().getColor(R.color.BLACK_1));
                tvReason3.setTextColor(getResources().getColor(R.color.primary_main_color));

                break;
            case R.id.tv_re_submit:
                if (TextUtils.isEmpty(content)) {
                    Utils.toastAsCenterLocation(this, "请选择取消理由");
                    return;
                }
                // The condition reduces to orderType == 3. For any other order type, this button
                // does nothing after the reason check.
                if (orderType != -1 && orderType == 3) {
                    // 点击重发一次
                    cancelAudioOrderAndRetry();
                }
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(content)) {
                    Utils.toastAsCenterLocation(this, "请选择取消理由");
                    return;
                }
                // Cancellation is sent only from positive(). negative() leaves the selection and
                // the screen unchanged.
                PromptDialog.show(this, "提示", getString(R.string.cancel_more_tip), "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        if (orderType != -1 && orderType == 3) {
                            // 语音订单取消
                            cancelAudioOrder();
                        } else {
                            cancelOrder();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
        }
    }

    /**
     * 语音订单取消并重新发送
     */
    private void cancelAudioOrderAndRetry() {
        // The request runs on a new thread, and its result is delivered on the main thread to
        // CancelSubscriber.
        dialog.show();
        // Disabling re-submit blocks a second retry while this request is in flight.
        // CancelSubscriber re-enables it in both onError and onNext.
        tvReSubmit.setClickable(false);
        OrderApi api= createApi(OrderApi.class);
        // The token is the first argument here, whereas the two other endpoints take it last.
        Observable<ResultData> observable=api.cancelAndRetry(CacheUtils.getToken(this),order_id,content);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
    }

    /**
     * 语音订单取消
     */
    protected void cancelAudioOrder() {
        dialog.show();
        tvReSubmit.setClickable(false);
        OrderApi api= createApi(OrderApi.class);
        // The argument order is order_id, content, token.
        Observable<ResultData> observable=api.cancelAudioOrder(order_id,content,CacheUtils.getToken(this));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
    }

    /**
     * 取消订单
     */
    protected void cancelOrder() {
        dialog.show();
        tvReSubmit.setClickable(false);
        OrderApi api= createApi(OrderApi.class);
        // Ordinary order cancellation, with the same argument order as cancelAudioOrder.
        Observable<ResultData> observable=api.cancelOrder(order_id,content,CacheUtils.getToken(this));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber());
}


    /**
     * Shared by all three requests. onCompleted does nothing, so all UI restoration happens in
     * onError and onNext.
     */
    class CancelSubscriber extends Subscriber<ResultData>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The null checks guard views and a dialog that may no longer be set when a late
            // result arrives.
            if (tvReSubmit != null) {
                tvReSubmit.setClickable(true);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }

        @Override
        public void onNext(ResultData resultData) {
            // "success" removes the order, reports 1005 to the caller and finishes. "error" and
            // "user_lock" show a toast. Any other code goes to setTokenInvalid.
            switch (resultData.code) {
                case "success":
                   //取消成功
                    CurrentOrdersManager.remove(order_id);
                    setResult(1005);
                    finish();
                    break;
                case "error":
                    //系统错误
                    ToastUtil.showToast(CancelReasonActivity.this, "系统错误");
                    break;
                case "user_lock":
                    //用户锁定
                    ToastUtil.showToast(CancelReasonActivity.this, "用户锁定");
                    break;
                default:
                    setTokenInvalid(resultData.code);
                    break;

            }
            // Runs for every code, including after finish() on success, so the dialog is never
            // left showing.
            if (tvReSubmit != null) {
                tvReSubmit.setClickable(true);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
