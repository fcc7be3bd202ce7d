/*
 * Shows one order passed in the launch intent and lets the driver replay a voice order, cancel it,
 * rate it, confirm cash payment, pick a coupon or call the passenger. initData copies the intent's
 * order into a model shared by two lazily created presenters, then loadData fills and hides rows
 * by order type and state. The presenters call back through the view setters and through loadData,
 * forwardOrderPayFinish and orderPayFinishClose. Child screens report back through
 * onActivityResult, which updates the model and the UI. A receiver presenter is registered in
 * onCreate and removed in onDestroy.
 */
package com.velmelio.WQDriver.business.dispatchaudio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.DistanceUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.TimeUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonActivity;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsReceiverView;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsView;
import com.velmelio.WQDriver.business.dispatchaudio.model.OrderDetailsCommonModel;
import com.velmelio.WQDriver.business.dispatchaudio.presenter.OrderDetailsCommonPresenter;
import com.velmelio.WQDriver.business.dispatchaudio.presenter.OrderDetailsReceiverPresenter;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.CouponModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.service.VoiceService;
import com.velmelio.WQDriver.ui.activity.ComplaintActivity;
import com.velmelio.WQDriver.ui.activity.CouponActivity;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.util.ArrayList;

/**
 * The activity serves as the view for both presenters, so the setters below are the presenters'
 * only way to change the screen.
 */
public class OrderDetailsActivity extends BaseCompatActivity implements IOrderDetailsReceiverView<OrderDetailsReceiverPresenter>, IOrderDetailsView<OrderDetailsCommonPresenter> {

    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @Bind(R.id.tv_payment_method)
    TextView tvPaymentMethod;
    @Bind(R.id.tv_cancel_reason)
    TextView tvCancelReason;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_payment_money)
    TextView tvPaymentMoney;
    @Bind(R.id.ll_car_type)
    LinearLayout llCarType;
    @Bind(R.id.ll_distance)
    LinearLayout llDistance;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.ll_pay_method)
    LinearLayout llPayMethod;
    @Bind(R.id.ll_pay)
    LinearLayout llPay;
    @Bind(R.id.ll_settlement)
    LinearLayout llSettlement;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.iv_re_audio)
    ImageView ivReAudio;
    @Bind(R.id.ll_start)
    LinearLayout llStart;
    @Bind(R.id.ll_end)
    LinearLayout llEnd;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.tv_estimate)
    TextView tvEstimate;
    @Bind(R.id.ll_estimate)
    LinearLayout llEstimate;
    @Bind(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @Bind(R.id.rb_star)
    RatingBar rbStar;
    @Bind(R.id.tv_evaluation)
    TextView tvEvaluation;
    /**
     * True means no playback is in progress and the next tap on the replay icon starts one. It is
     * set false when playback starts and back to true on stop, on completion or in onResume.
     */
    private boolean isReAudio = true;
    /**
     * Keeps the running playback task so that the second tap on the replay icon can cancel it.
     */
    private MyAsyncTask myAsyncTask;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    private OrderDetailsReceiverPresenter orderDetailsReceiverPresenter;
    private OrderDetailsCommonPresenter orderDetailsCommonPresenter;
    /**
     * A single model instance is passed to both presenters, so the order, the coupon list and the
     * chosen coupon that one presenter or this activity writes are seen by the other.
     */
    private OrderDetailsCommonModel orderDetailsCommonModel = new OrderDetailsCommonModel();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the receiver is registered, because a message arriving early may
        // call back into view setters that use the bound fields.
        ButterKnife.bind(this);
        getOrderDetailsReceiverPreseneter().registerMessageReceiver();
    }

    /**
     * Creates the receiver presenter on first use and attaches this activity as its view. Every
     * later call returns the same instance, so the registration in onCreate and the removal in
     * onDestroy act on one object.
     */
    public OrderDetailsReceiverPresenter getOrderDetailsReceiverPreseneter() {
        if (orderDetailsReceiverPresenter == null) {
            orderDetailsReceiverPresenter = new OrderDetailsReceiverPresenter(this,orderDetailsCommonModel);
            orderDetailsReceiverPresenter.attachView(this);
        }
        return orderDetailsReceiverPresenter;
    }

    /**
     * Created on first use in the same way. It is first needed in initData, loadOrderPayState, a
     * dialog or onActivityResult, whichever runs first.
     */
    public OrderDetailsCommonPresenter getOrderDetailsCommonPresenter() {
        if (orderDetailsCommonPresenter == null) {
            orderDetailsCommonPresenter = new OrderDetailsCommonPresenter(this,orderDetailsCommonModel);
            orderDetailsCommonPresenter.attachView(this);
        }
        return orderDetailsCommonPresenter;
    }

    @Override
    protected void initData() {
        // Tells other components to refresh the current order status before this screen shows its
        // copy.
        BroadCastManager.sendBroadcast(this,BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
        // The launching intent must carry the order parcel under "data", because the next line and
        // loadData read fields of model right away.
        orderDetailsCommonModel.model = getIntent().getParcelableExtra("data");
        // The evaluation is fetched only for state 7, which shows the paid label, and only when
        // the type is not 3. Type 3 orders reach the evaluation through the 评价 button and result
        // code 1022 instead.
        if (orderDetailsCommonModel.model.order_state == 7 && orderDetailsCommonModel.model.getOrderTypeForDisplay() != 3) {
            getOrderDetailsCommonPresenter().getEvaluation(orderDetailsCommonModel.model.order_id);
        }
        // Passing 0 selects the coupon-aware amount text in setCancelOrderStyle for paid, non-cash
        // orders.
        loadData(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void setPlayMethodVisable(boolean visable) {
        if(visable){
            llPayMethod.setVisibility(View.VISIBLE);
        }else {
            llPayMethod.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPayVisable(boolean visable) {
        if(visable){
            llPay.setVisibility(View.VISIBLE);
        }else {
            llPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLlSettlementVisable(boolean visable) {
        if(visable){
            llSettlement.setVisibility(View.VISIBLE);
        }else {
            llSettlement.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEvaluationLayoutVisible(boolean visable) {
        if(visable){
            rlEvaluation.setVisibility(View.VISIBLE);
        }else {
            rlEvaluation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEstimateLayoutVisable(boolean visable) {
        if (visable) {
            llEstimate.setVisibility(View.VISIBLE);
        } else {
            llEstimate.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTvEvaluationText(String content) {
        tvEvaluation.setText(content);
    }

    @Override
    public void setCancelVisable(boolean visable) {
        if (visable) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCancelText(String content) {
        tvCancel.setText(content);
    }

    @Override
    public void setTvCouponText(String content) {
        tvCoupon.setText(content);
    }

    @Override
    public void setRbStarRating(int nums) {
        rbStar.setRating(nums);
    }

    @Override
    public void setCouponLayoutVisable(boolean visable) {
        if(visable){
            llCoupon.setVisibility(View.VISIBLE);
        }else {
            llCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Called by a presenter after payment is confirmed. It returns result 1017 with "success" to
     * the caller, asks VoiceService to play announcement type 7, opens the home screen and closes
     * this one.
     */
    @Override
    public void forwardOrderPayFinish() {
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        setResult(1017, intent);
        ToastUtil.showToast(OrderDetailsActivity.this, "确认支付成功");
        startService(new Intent(this, VoiceService.class).putExtra("type", 7));
        startActivity(new Intent(mContext, HomeActivity.class));
        finish();
    }

    /**
     * Unlike forwardOrderPayFinish, this only sets the success result and leaves the screen open.
     */
    @Override
    public void orderPayFinishClose() {
        ToastUtil.showToast(this, "订单已支付");
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        setResult(1017, intent);
    }

    /**
     * Fills every row from model. It does nothing when model is null, which the null check at the
     * top enforces. Later steps can override visibility set by earlier ones: llPay can be hidden
     * by loadRadioStyle, setCancelOrderStyle and setDriverType, so the order of the calls below
     * decides what stays visible.
     */
    @Override
    public void loadData(int pay) {
        if (orderDetailsCommonModel.model != null) {
            Logger.e("OrderDetailsActivity", "loadData(OrderDetailsActivity.java:224)" + orderDetailsCommonModel.model.isShowPhone);
            // The call icon shows as active only when isShowPhone is exactly "on"; onClick applies
            // the same test before dialing.
            if(!TextUtils.isEmpty(orderDetailsCommonModel.model.isShowPhone) && TextUtils.equals(orderDetailsCommonModel.model.isShowPhone,"on")){
                ivCall.setImageResource(R.mipmap.ic_call);
            }else {
                ivCall.setImageResource(R.mipmap.icon_call_none);
            }
            // A proxy rider (order_for_name) is shown only when both the name and the phone are
            // set. Otherwise the passenger nickname is shown, and the avatar loads only in that
            // branch and only when a photo path exists.
            if(!TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_name) && !TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_phone)){
                tvNick.setText(orderDetailsCommonModel.model.order_for_name);
            }else {
                if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passenger_nick)) {
                    tvNick.setText(orderDetailsCommonModel.model.passenger_nick);
                    if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passengerPhoto)) {
                        // RGB_565 drops the alpha channel and uses two bytes per pixel instead of
                        // four, which is enough for an opaque avatar.
                        getPicasso().load(Uri.parse("http://media.example" + orderDetailsCommonModel.model.passengerPhoto)).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.ic_tmp_avatar).into(rivAvatar);
                    }
                }
            }
            setOrderTypePic();
            tvTime.setText(DateUtils.getTimeShort(orderDetailsCommonModel.model.createdate));
            loadOrderPayState();
            loadRadioStyle();
            if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_start_point)) {
                tvStart.setText(orderDetailsCommonModel.model.order_start_point);
            }
            // Type 990 orders hide the destination row completely; other types show the end point
            // or "无" when it is empty.
            if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 990) {
                llEnd.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_end_point)) {
                    tvEnd.setText(orderDetailsCommonModel.model.order_end_point);
                } else {
                    tvEnd.setText("无");
                }

            }
            setCancelOrderStyle(pay);
            setCancelReason();
            setDriverType();
            setOrderDriverTime();
        }
    }

    /**
     * Picks the type badge from the display type. Any type other than 0, 990, 1 or 3 leaves the
     * icon set in the layout unchanged.
     */
    public void setOrderTypePic() {
        if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 0) {//实时单
            ivType.setImageResource(R.mipmap.ic_order_real);
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 990) {//即刻单
            ivType.setImageResource(R.mipmap.ic_order_fast);
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 1) {//预约单
            ivType.setImageResource(R.mipmap.ic_order_book);
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {//微单
            ivType.setImageResource(R.mipmap.ic_order_audio);
        }
    }

    /**
     * Maps order_state to the status label. States outside 0 to 5 and 7 keep the layout's default
     * text. For states 0, 1 and 4 on type 3, it shows cancel and settlement and has the presenter
     * load coupons. For state 5, the settlement row always becomes visible.
     */
    public void loadOrderPayState() {
        switch (orderDetailsCommonModel.model.order_state) {
            case 0:
            case 1:
            case 4:
                tvState.setText("进行中");
                if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
                    tvCancel.setVisibility(View.VISIBLE);
                    llSettlement.setVisibility(View.VISIBLE);
                    getOrderDetailsCommonPresenter().loadCoupon();
                }
                break;
            case 2:
                tvState.setText("乘客取消");
                break;
            case 3:
                tvState.setText("司机取消");
                break;
            case 5:
                tvState.setText("未付款");
                if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 0 || orderDetailsCommonModel.model.getOrderTypeForDisplay() == 1) {
                    // The estimate shows only when estimate_switch is "on" and the amount is
                    // positive. For example, an order_before_money of 23.5 gives "预估价格：约23.5元"; an
                    // amount of 0 keeps the row hidden.
                    if (TextUtils.equals(orderDetailsCommonModel.model.estimate_switch,"on") && orderDetailsCommonModel.model.order_before_money > 0) {
                        tvEstimate.setText("预估价格：约" + orderDetailsCommonModel.model.order_before_money + "元");
                        llEstimate.setVisibility(View.VISIBLE);
                    }
                } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 990) {
                    llEstimate.setVisibility(View.GONE);
                }
                llSettlement.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvState.setText("已支付");
                break;
        }
    }

    /**
     * Voice orders (type 3) have no route or fare data, so this shows the replay icon and hides
     * the distance, time, pay, pay-method, start, end and car-type rows.
     */
    public void loadRadioStyle() {
        if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
            ivReAudio.setVisibility(View.VISIBLE);
            llDistance.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llPayMethod.setVisibility(View.GONE);
            llStart.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
            llCarType.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelled orders (state 2 or 3) hide the distance, time, pay and pay-method rows. Other
     * states fill the mileage, the payment method and the amount.
     */
    public void setCancelOrderStyle(int pay) {
        if (orderDetailsCommonModel.model.order_state == 2 || orderDetailsCommonModel.model.order_state == 3) {
            llDistance.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llPayMethod.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_after_km)) {
                tvTotalDistance.setText("里程：" + DistanceUtils.formatDistance(Double.parseDouble(orderDetailsCommonModel.model.order_after_km)));
            }
            // Only "money", "alipay", "wx" and "wx_pub" get a label. A null pay type hides the
            // row, while an unrecognised non-null value leaves the row visible with its layout
            // text.
            if ("money".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPaymentMethod.setText("支付方式：现金支付");
            } else if ("alipay".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPaymentMethod.setText("支付方式：支付宝支付");
            } else if ("wx".equals(orderDetailsCommonModel.model.order_pay_type) || "wx_pub".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPaymentMethod.setText("支付方式：微信支付");
            } else if (orderDetailsCommonModel.model.order_pay_type == null) {
                llPayMethod.setVisibility(View.GONE);
            }


            // For a paid non-cash order with pay 0 and a coupon, for example order_money 30 and
            // order_money_coupon 5, the HTML string resource formats both numbers. Without a
            // coupon, or with a nonzero pay, only "￥ 30元" is shown. Cash or unpaid orders show
            // order_after_money followed by a space.
            if (orderDetailsCommonModel.model.order_state == 7) {
                if ("money".equals(orderDetailsCommonModel.model.order_pay_type)) {
                    tvPaymentMoney.setText(orderDetailsCommonModel.model.order_after_money + " ");
                } else {
                    if (pay == 0) {
                        if (orderDetailsCommonModel.model.order_money_coupon > 0) {
                            tvPaymentMoney.setText(Html.fromHtml(getString(R.string.order_detail_amount, orderDetailsCommonModel.model.order_money + "", orderDetailsCommonModel.model.order_money_coupon + "")));
                        } else {
                            tvPaymentMoney.setText("￥ " + orderDetailsCommonModel.model.order_money + "元");
                        }

                    } else {
                        tvPaymentMoney.setText("￥ " + orderDetailsCommonModel.model.order_money + "元");
                    }
                }

            } else {
                tvPaymentMoney.setText(orderDetailsCommonModel.model.order_after_money + " ");
            }

        }
    }

    /**
     * Shows the cancel row only for states 2 and 3. The stored reason is appended after a comma
     * when it is non-empty, so an empty reason shows just the base label.
     */
    public void setCancelReason() {
        if (orderDetailsCommonModel.model.order_state == 2) {//乘客取消
            llCancel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_cancelreason_passenger)) {
                tvCancelReason.setText("取消原因：乘客取消");
            } else {
                tvCancelReason.setText("取消原因：乘客取消，" + orderDetailsCommonModel.model.order_cancelreason_passenger);
            }
        } else if (orderDetailsCommonModel.model.order_state == 3) {//司机取消
            llCancel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_cancelreason_driver)) {
                tvCancelReason.setText("取消原因：司机取消");
            } else {
                tvCancelReason.setText("取消原因：司机取消，" + orderDetailsCommonModel.model.order_cancelreason_driver);
            }
        }
    }

    /**
     * Any non-empty order_driver_type shows the same fixed car-type text. For cash or missing pay
     * types it also hides the pay row; an empty driver type hides the car-type row instead.
     */
    public void setDriverType() {
        if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_driver_type)) {
            tvCarType.setText("乘车类型：出租车");
            if ("money".equals(orderDetailsCommonModel.model.order_pay_type) || orderDetailsCommonModel.model.order_pay_type == null) {
                llPay.setVisibility(View.GONE);
            }
        } else {
            llCarType.setVisibility(View.GONE);
        }
    }

    /**
     * If both timestamps are empty, the time row is hidden. If only order_outdate is empty, the
     * text runs from the start to "至今". order_after_time is parsed as a double and truncated to
     * whole seconds, so "125.7" passes 125 to secToCostTime.
     */
    public void setOrderDriverTime() {
        if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_outdate) && TextUtils.isEmpty(orderDetailsCommonModel.model.order_indate)) {
            llTime.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_outdate)) {
            tvOrderTime.setText("时长：" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_indate)) + "-至今" + TimeUtils.secToCostTime((int) Double.parseDouble("" + orderDetailsCommonModel.model.order_after_time)));
        } else {
            tvOrderTime.setText("时长：" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_indate)) + "-" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_outdate)) + TimeUtils.secToCostTime((int) Double.parseDouble("" + orderDetailsCommonModel.model.order_after_time)));
        }
    }

    /**
     * All six clickable ids land here through the generated binder and are told apart by view id.
     */
    @OnClick({R.id.iv_re_audio, R.id.ll_back, R.id.tv_cancel, R.id.tv_cash, R.id.ll_coupon, R.id.iv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_re_audio:
                // The first tap shows the animated icon with both caches skipped, so the GIF
                // restarts from its first frame, then plays the voice on a task. The second tap
                // restores the static icon, stops audio and cancels the task.
                if (isReAudio) {
                    isReAudio = false;
                    Glide.get(this).clearMemory();
                    Glide.with(this).load(R.drawable.gif_play_audio_re).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivReAudio);
                    myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute(orderDetailsCommonModel.model);
                } else {
                    isReAudio = true;
                    Glide.get(this).clearMemory();
                    Glide.with(this).load(R.drawable.ic_re_audio_0).into(ivReAudio);
                    AudioUtils.getInstance().stopPlayAudio();
                    myAsyncTask.cancel(true);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_cancel://微单支付评价,叫车取消
                // The button's current label decides its action: "评价" opens ComplaintActivity with
                // request 1022, and any other label opens CancelReasonActivity with request 1005.
                if ("评价".equals(tvCancel.getText().toString().trim())) {
                    startActivityForResult(new Intent(this, ComplaintActivity.class).putExtra("data", orderDetailsCommonModel.model), 1022);
                } else {
                    startActivityForResult(new Intent(this, CancelReasonActivity.class).putExtra("order_id", "" + orderDetailsCommonModel.model.order_id).putExtra("order_type", orderDetailsCommonModel.model.getOrderTypeForDisplay()), 1005);
                }
                break;
            case R.id.tv_cash://现金支付
                showCashTip();
                break;
            case R.id.ll_coupon://优惠券
                startActivityForResult(new Intent(mContext, CouponActivity.class)
                        .putParcelableArrayListExtra("cpList", orderDetailsCommonModel.cpList).putExtra("orderId", orderDetailsCommonModel.model.order_id), 1021);
                break;
            case R.id.iv_call:
                // Dialing follows the same priority as the nickname: the proxy phone when both
                // proxy fields are set, otherwise passengerPhone. Nothing happens when isShowPhone
                // is not "on" or no number exists.
                if (orderDetailsCommonModel.model != null && !TextUtils.isEmpty(orderDetailsCommonModel.model.isShowPhone) && TextUtils.equals(orderDetailsCommonModel.model.isShowPhone,"on")) {
                    if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_name) && !TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_phone)) {
                        CallDialog.show(this, orderDetailsCommonModel.model.order_for_phone, new CallDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                // callOther may throw, for example when the call permission is
                                // missing. The exception is only logged, so the dialog closes
                                // without a call.
                                try {
                                    PermissionUtils.callOther(OrderDetailsActivity.this, orderDetailsCommonModel.model.order_for_phone, "com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity");
                                } catch (Exception e) {
                                    Logger.e("HIGO", e.getMessage() + "拨打电话");
                                }
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    } else if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passengerPhone)) {
                        CallDialog.show(this, orderDetailsCommonModel.model.passengerPhone, new CallDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                try {
                                    PermissionUtils.callOther(OrderDetailsActivity.this, orderDetailsCommonModel.model.passengerPhone, "com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity");
                                } catch (Exception e) {
                                    Logger.e("HIGO", e.getMessage() + "拨打电话");
                                }
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    }
                }
                break;
        }

    }

    /**
     * After the driver confirms, type 3 orders use the coupon confirmation when a coupon was
     * chosen in onActivityResult and the plain voice-cash confirmation otherwise. Other types use
     * confirmCash. The presenter then reports back through forwardOrderPayFinish or
     * orderPayFinishClose.
     */
    private void showCashTip() {
        PromptDialog.show(this, "提示", "确认乘客已现金支付？", "取 消", "确 定", new PromptDialog.OnClickListener() {
            @Override
            public void positive() {
                if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
                    if (orderDetailsCommonModel.cpModel != null) {
                        getOrderDetailsCommonPresenter().confirmVoiceCoupon();
                    } else {
                        getOrderDetailsCommonPresenter().confirmVoiceCash();
                    }
                } else {
                    getOrderDetailsCommonPresenter().confirmCash();
                }
            }

            @Override
            public void negative() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPause stops audio but leaves the flag false, so on return this resets the icon and the
     * flag; the next tap then starts playback again instead of trying to stop it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isReAudio) {
            isReAudio = true;
            Glide.get(this).clearMemory();
            Glide.with(this).load(R.drawable.ic_re_audio_0).into(ivReAudio);
            AudioUtils.getInstance().stopPlayAudio();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
        // Removes the receiver registered in onCreate. The getter returns the same presenter, so
        // the registration and the removal match.
        getOrderDetailsReceiverPreseneter().removeMessageReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioUtils.getInstance().stopPlayAudio();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked on the result code alone, whatever the request. The order is marked state 3 and
        // reloaded to show the driver-cancel text, result 1017 "fail" is returned to the caller,
        // and the screen moves to home and finishes.
        if (resultCode == 1005) {
            orderDetailsCommonModel.model.order_state = 3;//订单状态变为取消
            tvCancel.setVisibility(View.GONE);
            llSettlement.setVisibility(View.GONE);
            loadData(0);
            ToastUtil.showToast(this, "订单已取消");
            Intent intent = new Intent();
            intent.putExtra("result", "fail");
            setResult(1017, intent);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        // A returned list replaces the stored one, while a null list keeps the old one. With a
        // chosen coupon the row shows its amount, for example "优惠券￥5". With no choice, cpModel is
        // cleared and the row shows the count of the stored list.
        if (requestCode == 1021 && resultCode == 1021) {//选择优惠券
            CouponModel model = data.getParcelableExtra("data");
            ArrayList<CouponModel> cpList = data.getParcelableArrayListExtra("cpList");
            if (cpList != null) {
                orderDetailsCommonModel.cpList = cpList;
            }
            if (model != null) {//选择优惠券
                orderDetailsCommonModel.cpModel = model;
                setTvCouponText("优惠券￥" + orderDetailsCommonModel.cpModel.cp_amount);
                setCouponLayoutVisable(true);
                llCoupon.setVisibility(View.VISIBLE);
            } else {//不使用优惠券
                orderDetailsCommonModel.cpModel = null;
                setTvCouponText(orderDetailsCommonModel.cpList.size() + "张可用");
                setCouponLayoutVisable(true);
            }
        }
        // After the rating screen returns code 1022 with data, the evaluation is re-fetched so the
        // stars and text update.
        if (resultCode == 1022 && data != null) {//微单支付评价
            getOrderDetailsCommonPresenter().getEvaluation(orderDetailsCommonModel.model.order_id);
        }
    }

    /**
     * Starts voice playback off the main thread. The flag is checked again here, so a stop tap
     * that lands before the task runs skips playback.
     */
    class MyAsyncTask extends AsyncTask<OrderModel, Void, Void> {
        @Override
        protected Void doInBackground(OrderModel... params) {
            if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_voice) && !isReAudio) {
                // On completion the listener restores the static icon and sets the flag to true,
                // so the next tap starts a new playback.
                AudioUtils.getInstance().playAudio(getApplicationContext(), Uri.parse(HiGoApp.backendUrl("http://media.example" + orderDetailsCommonModel.model.order_voice)), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (ivReAudio != null) {
                            ivReAudio.setImageResource(R.drawable.ic_re_audio_0);
                        }
                        isReAudio = true;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            AudioUtils.getInstance().stopPlayAudio();
        }
    }
}
