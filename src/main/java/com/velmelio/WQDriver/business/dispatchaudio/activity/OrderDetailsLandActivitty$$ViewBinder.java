/*
 * Binds the landscape order-details activity's views by resource id and routes taps on six of them
 * to the activity's single onClick handler. bind looks up each required view in the given source,
 * casts it to its field's type, and stores it on the target. For the six clickable views it also
 * attaches a debouncing listener that forwards the view to target.onClick. unbind clears every
 * field again so the activity keeps no references to the views; the listeners stay attached to
 * those views.
 */
package com.velmelio.WQDriver.business.dispatchaudio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * The type parameter lets subclasses of the activity reuse this binder, because each assignment
 * goes through fields they inherit.
 */
public class OrderDetailsLandActivitty$$ViewBinder<T extends OrderDetailsLandActivitty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the source. The quoted description
        // only names the member in that error message.
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        // castView converts the found View to the declared field type, such as TextView or
        // LinearLayout, so the field needs no cast.
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        // The description names both the field and onClick because this id appears in both @Bind
        // and @OnClick. The same view gets a listener below.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a
        // double tap does not dial or open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the activity's switch on getId can tell the six
                // sources apart.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
        target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
        target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
        view = finder.findRequiredView(source, R.id.tv_carType, "field 'tvCarType'");
        target.tvCarType = finder.castView(view, R.id.tv_carType, "field 'tvCarType'");
        view = finder.findRequiredView(source, R.id.tv_payType, "field 'tvPayType'");
        target.tvPayType = finder.castView(view, R.id.tv_payType, "field 'tvPayType'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
        view = finder.findRequiredView(source, R.id.tv_cancel_reason, "field 'tvCancelReason'");
        target.tvCancelReason = finder.castView(view, R.id.tv_cancel_reason, "field 'tvCancelReason'");
        view = finder.findRequiredView(source, R.id.ll_settlement, "field 'llSettlement'");
        target.llSettlement = finder.castView(view, R.id.ll_settlement, "field 'llSettlement'");
        // The cancel button shares the same onClick entry point as the other clickable views.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The replay icon's clicks toggle audio playback in the activity.
        view = finder.findRequiredView(source, R.id.iv_re_audio, "field 'ivReAudio' and method 'onClick'");
        target.ivReAudio = finder.castView(view, R.id.iv_re_audio, "field 'ivReAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
        target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
        view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
        target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
        view = finder.findRequiredView(source, R.id.ll_dis, "field 'llDis'");
        target.llDis = finder.castView(view, R.id.ll_dis, "field 'llDis'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_end, "field 'llEnd'");
        target.llEnd = finder.castView(view, R.id.ll_end, "field 'llEnd'");
        // The back layout is bound as a field and also made clickable.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        // The coupon row is clickable as a whole layout, not only its text.
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
        target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cash button is the last of the six clickable views. The ids that follow are
        // display-only.
        view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onClick'");
        target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
        target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
        view = finder.findRequiredView(source, R.id.tv_estimate, "field 'tvEstimate'");
        target.tvEstimate = finder.castView(view, R.id.tv_estimate, "field 'tvEstimate'");
        view = finder.findRequiredView(source, R.id.ll_estimate, "field 'llEstimate'");
        target.llEstimate = finder.castView(view, R.id.ll_estimate, "field 'llEstimate'");
    }

    /**
     * Sets all 28 bound fields to null in the same order bind filled them. Code that runs after
     * this must null-check any field it touches.
     */
    @Override
    public void unbind(T target) {
        target.tvNick = null;
        target.tvPhone = null;
        target.tvType = null;
        target.tvState = null;
        target.tvStart = null;
        target.tvTime = null;
        target.tvEnd = null;
        target.tvCarType = null;
        target.tvPayType = null;
        target.tvMoney = null;
        target.tvDuration = null;
        target.tvCancelReason = null;
        target.llSettlement = null;
        target.tvCancel = null;
        target.ivReAudio = null;
        target.tvDistance = null;
        target.llCancel = null;
        target.llPay = null;
        target.llDis = null;
        target.tvTitle = null;
        target.llEnd = null;
        target.llBack = null;
        target.tvCoupon = null;
        target.llCoupon = null;
        target.tvCash = null;
        target.llDetail = null;
        target.tvEstimate = null;
        target.llEstimate = null;
    }
}
