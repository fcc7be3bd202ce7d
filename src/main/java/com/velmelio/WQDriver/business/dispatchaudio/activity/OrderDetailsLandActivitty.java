/*
 * Shows one driver order in a landscape layout. It reads the OrderModel from the launching Intent
 * into a shared OrderDetailsCommonModel and fills the bound views from it in loadData. It handles
 * taps on the phone, cancel, coupon, cash, back and replay controls. Two presenters are created
 * lazily, and both get that same model instance, so values one presenter stores there can be read
 * by the other and by this activity. Voice orders (display type 3) get a replay button that plays
 * the order's recorded audio from a background task. isReAudio records whether playback is idle.
 */
package com.velmelio.WQDriver.business.dispatchaudio.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsReceiverView;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsView;
import com.velmelio.WQDriver.business.dispatchaudio.model.OrderDetailsCommonModel;
import com.velmelio.WQDriver.business.dispatchaudio.presenter.OrderDetailsCommonPresenter;
import com.velmelio.WQDriver.business.dispatchaudio.presenter.OrderDetailsReceiverPresenter;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.service.VoiceService;
import com.velmelio.WQDriver.ui.activity.CouponActivity;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

/**
 * Because it implements both presenter view interfaces, the presenters update this screen through
 * the setter callbacks near the end of the class.
 */
public class OrderDetailsLandActivitty extends BaseCompatActivity
        implements IOrderDetailsReceiverView<OrderDetailsReceiverPresenter>, IOrderDetailsView<OrderDetailsCommonPresenter> {


    /**
     * These fields are package-private because the generated binder assigns them directly. They
     * stay null until ButterKnife.bind runs and become null again on unbind.
     */
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_carType)
    TextView tvCarType;
    @Bind(R.id.tv_payType)
    TextView tvPayType;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_cancel_reason)
    TextView tvCancelReason;
    @Bind(R.id.ll_settlement)
    LinearLayout llSettlement;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.iv_re_audio)
    ImageView ivReAudio;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.ll_pay)
    LinearLayout llPay;
    @Bind(R.id.ll_dis)
    LinearLayout llDis;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_end)
    LinearLayout llEnd;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.tv_cash)
    TextView tvCash;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.tv_estimate)
    TextView tvEstimate;
    @Bind(R.id.ll_estimate)
    LinearLayout llEstimate;
    /**
     * true means the replay control is idle and a tap starts playback. false means playback was
     * started and a tap stops it. Playback completion and onResume set it back to true.
     */
    private boolean isReAudio = true;
    /**
     * Always reach the presenters through their getters, which create them on first use. Reading
     * these fields directly can return null.
     */
    private OrderDetailsCommonPresenter orderDetailsCommonPresenter;
    private OrderDetailsReceiverPresenter orderDetailsReceiverPresenter;
    /**
     * Created with the activity so that both presenters, built later, receive this same instance
     * and share order, coupon and payment state.
     */
    private OrderDetailsCommonModel orderDetailsCommonModel = new OrderDetailsCommonModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any view field is used.
        ButterKnife.bind(this);
        // The getter creates and attaches the receiver presenter here. onDestroy removes the
        // receiver it registers.
        getOrderDetailsReceiverPreseneter().registerMessageReceiver();
    }

    /**
     * Lazy creation ensures attachView runs only once per presenter. The model passed in is the
     * shared one.
     */
    public OrderDetailsReceiverPresenter getOrderDetailsReceiverPreseneter() {
        if (null == orderDetailsReceiverPresenter) {
            orderDetailsReceiverPresenter =
                    new OrderDetailsReceiverPresenter<>(this, orderDetailsCommonModel);
            orderDetailsReceiverPresenter.attachView(this);
        }
        return orderDetailsReceiverPresenter;
    }

    public OrderDetailsCommonPresenter getOrderDetailsCommonPresenter() {
        if (null == orderDetailsCommonPresenter) {
            orderDetailsCommonPresenter =
                    new OrderDetailsCommonPresenter<>(this, orderDetailsCommonModel);
            orderDetailsCommonPresenter.attachView(this);
        }
        return orderDetailsCommonPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detials_land;
    }

    @Override
    protected void initView() {
        tvTitle.setText("行程详情");
    }

    @Override
    protected void initData() {
        // Copies the order from the "data" extra. Every later view method reads
        // orderDetailsCommonModel.model.
        orderDetailsCommonModel.model = getIntent().getParcelableExtra("data");
        // An evaluation is requested only for orders in state 7 whose display type is not 3. Voice
        // orders skip it.
        if (orderDetailsCommonModel.model.order_state == 7) {
            if (orderDetailsCommonModel.model.getOrderTypeForDisplay() != 3) {
                // 查询订单评价
                getOrderDetailsCommonPresenter().getEvaluation(orderDetailsCommonModel.model.order_id);
            }
        }
        // Passing 0 selects the coupon-aware amount text in setCancelDetail for paid non-cash
        // orders.
        loadData(0);
    }

    /**
     * Part of the view interface, so callers other than initData can pass a different
     * isCheckDetails. It returns early when no order is set. The view methods it calls all read
     * the same model and only show or hide views; none of them re-shows a view another one hid.
     */
    @Override
    public void loadData(int isCheckDetails) {
        if (orderDetailsCommonModel.model == null) {
            return;
        }
        Logger.e("OrderDetailsActivity", "loadData(OrderDetailsActivity.java:224)" + orderDetailsCommonModel.model.isShowPhone);

        // The nickname comes from the proxy passenger only when both their name and phone are
        // present. Otherwise it comes from passenger_nick. If neither applies, the layout's own
        // text stays.
        if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_name) && !TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_phone)) {
            tvNick.setText("乘车人昵称：" + orderDetailsCommonModel.model.order_for_name);
        } else if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passenger_nick)) {
            tvNick.setText("乘车人昵称：" + orderDetailsCommonModel.model.passenger_nick);
        }
        if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passengerPhone)) {
            // The number is wrapped in a coloured font tag, and Html.fromHtml renders it as a
            // coloured span.
            tvPhone.setText(Html.fromHtml("乘车人电话：" +
                    "<font color= '#5cc3fa'>" + orderDetailsCommonModel.model.passengerPhone + "</font>"));
        }
        // Display types other than 0 to 3 leave this empty, so the label shows with no type text.
        String type = "";
        if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 0) {
            type = "实时";
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 1) {
            type = "预约";
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 2) {
            type = "包车";
        } else if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
            type = "语音单";
        }
        tvType.setText("订单类型：" + type);
        tvTime.setText("订单时间：" + DateUtils.getTimeNoSecond(orderDetailsCommonModel.model.createdate));

        setCurrentOrderView();
        setCancelReasonView();
        setAudioDetailView();

        setCancelDetail(isCheckDetails);

        setOrderOutDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If playback was running when the screen lost focus, this resets the flag, swaps the
        // animated icon for a still drawable and stops the audio.
        if (!isReAudio) {
            isReAudio = true;
            Glide.get(this).clearMemory();
            Glide.with(this).load(R.drawable.ic_re_audio_0).into(ivReAudio);
            AudioUtils.getInstance().stopPlayAudio();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getOrderDetailsReceiverPreseneter().removeMessageReceiver();
    }

    // 当前状态可执行的操作
    public void setCurrentOrderView() {
        // States 0, 1 and 4 all count as in progress, 2 and 3 are cancellations, 5 is unpaid and 7
        // is paid. Any other state gets an empty label.
        String orderState = "";
        switch (orderDetailsCommonModel.model.order_state) {
            case 0:
            case 1:
            case 4:
                // 进行中
                orderState = "进行中";
                // Only in-progress voice orders get the cancel button and settlement area, and
                // their coupon list is fetched here.
                if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
                    tvCancel.setVisibility(View.VISIBLE);
                    llSettlement.setVisibility(View.VISIBLE);
                    getOrderDetailsCommonPresenter().loadCoupon();
                }
                break;
            // 已取消（乘客取消）
            case 2:
                orderState = "乘客取消";
                break;
            // 已取消（司机取消）
            case 3:
                orderState = "司机取消";
                break;
            // 待支付
            case 5:
                orderState = "未付款";
                if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 0 || orderDetailsCommonModel.model.getOrderTypeForDisplay() == 1) {
                    // All three conditions must hold: the estimate switch must be the exact string
                    // "on" and the amount must be above zero. For example, order_before_money 35
                    // shows an estimate of about 35, while 0 keeps the row hidden.
                    if (TextUtils.equals(orderDetailsCommonModel.model.estimate_switch, "on")) {
                        if (orderDetailsCommonModel.model.order_before_money > 0) {
                            tvEstimate.setText("预估价格：约" + orderDetailsCommonModel.model.order_before_money + "元");
                            llEstimate.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Every unpaid order shows the settlement area, whether or not the estimate is
                // shown.
                llSettlement.setVisibility(View.VISIBLE);
                break;
            // 已支付
            case 7:
                orderState = "已支付";
                break;
            default:
                break;
        }
        tvState.setText("订单状态：" + orderState);
    }

    // 取消原因视图的处理
    public void setCancelReasonView() {
        // Only states 2 and 3 reveal the cancel block. The matching side's reason is appended
        // after a comma when it is non-empty.
        if (orderDetailsCommonModel.model.order_state == 2) {
            llCancel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_cancelreason_passenger)) {
                tvCancelReason.setText("取消原因：乘客取消");
            } else {
                tvCancelReason.setText("取消原因：乘客取消，" + orderDetailsCommonModel.model.order_cancelreason_passenger);
            }
        } else if (orderDetailsCommonModel.model.order_state == 3) {
            llCancel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_cancelreason_driver)) {
                tvCancelReason.setText("取消原因：司机取消");
            } else {
                tvCancelReason.setText("取消原因：司机取消，" + orderDetailsCommonModel.model.order_cancelreason_driver);
            }
        }
    }

    // 语音单的视图
    public void setAudioDetailView() {
        // Voice orders swap the distance, payment and destination rows for the replay icon.
        if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
            ivReAudio.setVisibility(View.VISIBLE);
            llDis.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all six clickable ids, which are wired by the generated binder.
     */
    @OnClick({R.id.iv_re_audio, R.id.ll_back, R.id.ll_coupon, R.id.tv_cancel, R.id.tv_cash, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            // 再听一遍
            case R.id.iv_re_audio:
                // The tap toggles playback. The first tap after idle starts it, and the next tap
                // stops it.
                if (isReAudio) {
                    isReAudio = false;
                    Glide.get(this).clearMemory();
                    // The animated GIF is loaded with no disk or memory caching, after clearing
                    // Glide's memory cache, so the animation starts fresh each time.
                    Glide.with(this).load(R.mipmap.gif_audio_detail_land).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivReAudio);
                    // A new task is created on each start because an AsyncTask instance can be
                    // executed only once.
                    myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute(orderDetailsCommonModel.model);
                } else {
                    isReAudio = true;
                    Glide.get(this).clearMemory();
                    Glide.with(this).load(R.mipmap.audio_detail_land).into(ivReAudio);
                    AudioUtils.getInstance().stopPlayAudio();
                    // cancel(true) also triggers onCancelled, which stops the audio again.
                    myAsyncTask.cancel(true);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_coupon:
                // Sends the coupon list and order id to the coupon screen, with 1021 as the
                // request code.
                startActivityForResult(new Intent(mContext, CouponActivity.class)
                        .putParcelableArrayListExtra("cpList", orderDetailsCommonModel.cpList)
                        .putExtra("orderId", orderDetailsCommonModel.model.order_id), 1021);
                break;
            // 取消按钮
            case R.id.tv_cancel:
                // The order id is passed as a String and the display type as an int, with 1005 as
                // the request code.
                startActivityForResult(new Intent(this, CancelReasonLandActivity.class)
                        .putExtra("order_id", orderDetailsCommonModel.model.order_id + "")
                        .putExtra("order_type", orderDetailsCommonModel.model.getOrderTypeForDisplay()), 1005);
                break;

            case R.id.tv_cash:
                // For voice orders the cash prompt opens only when hasThreeMinutesPassed returns
                // true for the stored rob time; otherwise a toast is shown. Other order types
                // always get the prompt.
                if (3 == orderDetailsCommonModel.model.getOrderTypeForDisplay()) {
                    // Looks up the stored rob-time record by the order id converted to a string.
                    OrderRobTimeDao orderRobTimeDao = new OrderRobTimeDao(getApplicationContext());
                    if (DateUtils.hasThreeMinutesPassed(orderRobTimeDao
                            .queryRobTimeRecords(String.valueOf(orderDetailsCommonModel.model.order_id)).getRobTime())) {
                        showCashTip();
                    } else {
                        ToastUtil.showToast(OrderDetailsLandActivitty.this, "抢单3分钟后方可完成");
                    }
                } else {
                    showCashTip();
                }
                break;
            case R.id.tv_phone:
                // The proxy passenger is called under the same rule used for the nickname.
                // Otherwise the passenger's own phone is used. If both are empty, nothing happens.
                if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_name) && !TextUtils.isEmpty(orderDetailsCommonModel.model.order_for_phone)) {
                    // 给他亲友打电话
                    CallDialog.show(this, orderDetailsCommonModel.model.order_for_phone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                // Dialing goes through PermissionUtils with an activity class name
                                // string. Any exception is only logged, so a failed call leaves
                                // the dialog closed without feedback.
                                PermissionUtils.callOther(mContext,
                                        orderDetailsCommonModel.model.order_for_phone, "com.velmelio.WQDriver.ui.activity.OrderRobbedActivity");
                            } catch (Exception e) {
                                Log.e("HIGO", e.getMessage() + "拨打电话");
                            }
                        }

                        @Override
                        public void negative() {
                        }
                    });
                } else if (!TextUtils.isEmpty(orderDetailsCommonModel.model.passengerPhone)) {
                    // 给乘车人打电话
                    CallDialog.show(this, orderDetailsCommonModel.model.passengerPhone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                PermissionUtils.callOther(mContext,
                                        orderDetailsCommonModel.model.passengerPhone, "com.velmelio.WQDriver.ui.activity.OrderRobbedActivity");
                            } catch (Exception e) {
                                Log.e("HIGO", e.getMessage() + "拨打电话");
                            }

                        }

                        @Override
                        public void negative() {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks for confirmation. Only the positive button reaches the presenter.
     */
    private void showCashTip() {
        PromptDialog.show(this, "提示",
                "确认乘客已现金支付？", "取 消", "确 定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        // Voice orders call confirmVoiceCoupon when a coupon model is set and
                        // confirmVoiceCash otherwise. Every other type calls confirmCash.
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

    /**
     * Fills distance, payment type and amount for orders not cancelled in state 2 or 3. Cancelled
     * orders instead hide the distance and payment rows.
     */
    public void setCancelDetail(int loadType) {
        if (orderDetailsCommonModel.model.order_state != 2 && orderDetailsCommonModel.model.order_state != 3) {
            if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_after_km)) {
                // order_after_km is a string parsed as a double before formatting, and it is
                // skipped when empty.
                tvDistance.setText("里程：" + DistanceUtils.formatDistance(Double.parseDouble(orderDetailsCommonModel.model.order_after_km)));
            }
            // Only "money", "alipay" and "wx" set a label, and null hides it. Any other value
            // leaves the layout's text unchanged.
            if ("money".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPayType.setText("支付方式：现金支付");
            } else if ("alipay".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPayType.setText("支付方式：支付宝支付");
            } else if ("wx".equals(orderDetailsCommonModel.model.order_pay_type)) {
                tvPayType.setText("支付方式：微信支付");
            } else if (orderDetailsCommonModel.model.order_pay_type == null) {
                tvPayType.setVisibility(View.GONE);
            }
            // Paid cash orders show order_after_money. Paid non-cash orders show order_money. For
            // example, with loadType 0 and order_money_coupon 5, the order_detail_amount template
            // receives both amounts as strings. With a coupon of 0, or any loadType other than 0,
            // only order_money appears.
            if (orderDetailsCommonModel.model.order_state == 7) {
                if ("money".equals(orderDetailsCommonModel.model.order_pay_type)) {
                    tvMoney.setText("支付金额：" + orderDetailsCommonModel.model.order_after_money + "元");
                } else {
                    if (loadType == 0) {
                        if (orderDetailsCommonModel.model.order_money_coupon > 0) {
                            tvMoney.setText(Html.fromHtml(getString(R.string.order_detail_amount,
                                    orderDetailsCommonModel.model.order_money + "", orderDetailsCommonModel.model.order_money_coupon + "")));
                        } else {
                            tvMoney.setText("支付金额：" + orderDetailsCommonModel.model.order_money + "元");
                        }
                    } else {
                        tvMoney.setText("支付金额：" + orderDetailsCommonModel.model.order_money + "元");
                    }
                }
            } else {
                // Unpaid and in-progress orders always show order_after_money.
                tvMoney.setText("支付金额：" + orderDetailsCommonModel.model.order_after_money + "元");
            }
        } else {
            tvDistance.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
        }
    }

    /**
     * The duration row is hidden only when both the start and end timestamps are empty. Otherwise
     * the start is parsed as epoch milliseconds via Long.parseLong.
     */
    public void setOrderOutDate() {
        if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_outdate) && TextUtils.isEmpty(orderDetailsCommonModel.model.order_indate)) {
            tvDuration.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(orderDetailsCommonModel.model.order_outdate)) {
                // With no end time the range reads as start to now. order_after_time is parsed as
                // a double and truncated to whole seconds, so "125.7" becomes 125.
                tvDuration.setText("订单时长：" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_indate)) + "-至今" + TimeUtils.secToCostTime((int) Double.parseDouble("" + orderDetailsCommonModel.model.order_after_time)));
            } else {
                tvDuration.setText("订单时长：" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_indate)) + "-" + DateUtils.getTimeHourM(Long.parseLong("" + orderDetailsCommonModel.model.order_outdate)) + TimeUtils.secToCostTime((int) Double.parseDouble("" + orderDetailsCommonModel.model.order_after_time)));
            }
        }
    }

    /**
     * The null check covers calls that arrive after unbind has cleared the field.
     */
    @Override
    public void setTvCouponText(String text) {
        if (tvCoupon != null)
            tvCoupon.setText(text);
    }

    @Override
    public void setCouponLayoutVisable(boolean isVisable) {
        if (isVisable) {
            llCoupon.setVisibility(View.VISIBLE);
        } else {
            llCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCancelVisable(boolean isVisable) {
        if (isVisable) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    @Override
    public void setEvaluationLayoutVisible(boolean isVisible) {

    }

    @Override
    public void setEstimateLayoutVisable(boolean isVisable) {
        if (isVisable) {
            llEstimate.setVisibility(View.VISIBLE);
        } else {
            llEstimate.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTvEvaluationText(String text) {

    }

    @Override
    public void setPlayMethodVisable(boolean isVisable) {

    }

    @Override
    public void setPayVisable(boolean isVisable) {
        if (isVisable) {
            llPay.setVisibility(View.VISIBLE);
        } else {
            llPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLlSettlementVisable(boolean isVisable) {
        if (isVisable) {
            llSettlement.setVisibility(View.VISIBLE);
        } else {
            llSettlement.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRbStarRating(int mark) {

    }

    /**
     * Returns result code 1017 with result=success, starts VoiceService with type 7, opens the
     * landscape home screen and finishes this one.
     */
    @Override
    public void forwardOrderPayFinish() {
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        setResult(1017, intent);
        ToastUtil.showToast(OrderDetailsLandActivitty.this, "确认支付成功");

        Intent speakIntent = new Intent(this, VoiceService.class);
        speakIntent.putExtra("type", 7);
        startService(speakIntent);

        startActivity(new Intent(mContext, HomeLandscapeActivity.class));
        finish();
    }

    /**
     * Sets the same success result as forwardOrderPayFinish but neither navigates nor finishes.
     */
    @Override
    public void orderPayFinishClose() {
        ToastUtil.showToast(OrderDetailsLandActivitty.this, "订单已支付");
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        setResult(1017, intent);
    }

    /**
     * Holds the latest playback task so a second tap can cancel it. It stays null until the first
     * replay tap.
     */
    private OrderDetailsLandActivitty.MyAsyncTask myAsyncTask;

    /**
     * Inner class, so it reads the activity's model and isReAudio directly. The OrderModel
     * argument passed to execute is not used.
     */
    class MyAsyncTask extends AsyncTask<OrderModel, Void, Void> {

        @Override
        protected Void doInBackground(OrderModel... voids) {
            // Plays only when the order has a voice path and the flag is still false, so a stop
            // tap that lands before this runs skips playback. The path is appended to a fixed
            // prefix and passed through HiGoApp.backendUrl.
            if (!TextUtils.isEmpty(orderDetailsCommonModel.model.order_voice) && !isReAudio) {
                AudioUtils.getInstance().playAudio(getApplicationContext(),
                        Uri.parse(HiGoApp.backendUrl("http://img.voice-files.example" + orderDetailsCommonModel.model.order_voice)),
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion, the flag and the still icon are restored so the
                                // next tap starts playback again.
                                isReAudio = true;
                                Glide.with(mContext).load(R.mipmap.audio_detail_land).into(ivReAudio);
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
