/*
 * Binds the order-details screen's views to the matching fields of an OrderDetailsActivity and
 * routes clicks on six of those views to its single onClick method. bind runs once against the
 * inflated layout and must finish before the activity reads any bound field. It looks up each id,
 * casts it to the field's declared type and, for clickable ids, attaches a debouncing listener.
 * unbind later clears the same fields so the activity no longer holds the view tree.
 */
package com.velmelio.WQDriver.business.dispatchaudio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * The bound type is generic over subclasses of OrderDetailsActivity, so a subclass reuses this
 * binder as long as it keeps the same field names and the onClick method.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted description if the id is
   * absent from source, so every listed id must exist in the layout. castView then converts the
   * view to the field's declared type, for example a RoundedImageView for rivAvatar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reusable local view holds the latest lookup; clickable ids use it right after the cast,
    // so each setOnClickListener must stay directly after its own lookup and before the next one.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tvTotalDistance'");
    target.tvTotalDistance = finder.castView(view, R.id.tv_total_distance, "field 'tvTotalDistance'");
    view = finder.findRequiredView(source, R.id.tv_payment_method, "field 'tvPaymentMethod'");
    target.tvPaymentMethod = finder.castView(view, R.id.tv_payment_method, "field 'tvPaymentMethod'");
    view = finder.findRequiredView(source, R.id.tv_cancel_reason, "field 'tvCancelReason'");
    target.tvCancelReason = finder.castView(view, R.id.tv_cancel_reason, "field 'tvCancelReason'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'tvPaymentMoney'");
    target.tvPaymentMoney = finder.castView(view, R.id.tv_payment_money, "field 'tvPaymentMoney'");
    view = finder.findRequiredView(source, R.id.ll_car_type, "field 'llCarType'");
    target.llCarType = finder.castView(view, R.id.ll_car_type, "field 'llCarType'");
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
    target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_method, "field 'llPayMethod'");
    target.llPayMethod = finder.castView(view, R.id.ll_pay_method, "field 'llPayMethod'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.ll_settlement, "field 'llSettlement'");
    target.llSettlement = finder.castView(view, R.id.ll_settlement, "field 'llSettlement'");
    // The description names both the field and onClick because this one view fills tvCancel and
    // also receives clicks; the error text on a missing id reflects both uses.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener ignores a further click until it re-enables itself on a later
    // main-thread pass, so a quick double tap on cancel reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The replay-audio icon is kept as a field because the activity swaps its image between a
    // static icon and an animated one.
    view = finder.findRequiredView(source, R.id.iv_re_audio, "field 'ivReAudio' and method 'onClick'");
    target.ivReAudio = finder.castView(view, R.id.iv_re_audio, "field 'ivReAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start, "field 'llStart'");
    target.llStart = finder.castView(view, R.id.ll_start, "field 'llStart'");
    view = finder.findRequiredView(source, R.id.ll_end, "field 'llEnd'");
    target.llEnd = finder.castView(view, R.id.ll_end, "field 'llEnd'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    // The coupon row is both a field and a click target; the activity toggles its visibility and
    // opens coupon selection from it.
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_estimate, "field 'tvEstimate'");
    target.tvEstimate = finder.castView(view, R.id.tv_estimate, "field 'tvEstimate'");
    view = finder.findRequiredView(source, R.id.ll_estimate, "field 'llEstimate'");
    target.llEstimate = finder.castView(view, R.id.ll_estimate, "field 'llEstimate'");
    view = finder.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation'");
    target.rlEvaluation = finder.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = finder.castView(view, R.id.rb_star, "field 'rbStar'");
    view = finder.findRequiredView(source, R.id.tv_evaluation, "field 'tvEvaluation'");
    target.tvEvaluation = finder.castView(view, R.id.tv_evaluation, "field 'tvEvaluation'");
    // The call icon's image is changed in loadData, and its clicks open the phone dialog.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_back and tv_cash are bound only for clicks, with no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind nulls exactly the fields that bind assigned, in the same order. The listeners stay
   * attached to the views, which hold the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.rivAvatar = null;
    target.ivType = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTotalDistance = null;
    target.tvPaymentMethod = null;
    target.tvCancelReason = null;
    target.tvNick = null;
    target.llCancel = null;
    target.tvCarType = null;
    target.tvOrderTime = null;
    target.tvPaymentMoney = null;
    target.llCarType = null;
    target.llDistance = null;
    target.llTime = null;
    target.llPayMethod = null;
    target.llPay = null;
    target.llSettlement = null;
    target.tvCancel = null;
    target.ivReAudio = null;
    target.llStart = null;
    target.llEnd = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.tvEstimate = null;
    target.llEstimate = null;
    target.rlEvaluation = null;
    target.rbStar = null;
    target.tvEvaluation = null;
    target.ivCall = null;
  }
}
