/*
 * Binds ChargeDetailActivity's fee rows: bind finds each required view by id, casts it to the
 * target field's type (TextView or LinearLayout), and gives both the back row and the rule link a
 * click handler that calls the same onClick(View), which tells them apart by id. unbind clears the
 * fourteen view fields.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class ChargeDetailActivity$$ViewBinder<T extends ChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is missing from the source, naming the field from the
        // quoted text, so a layout edit that drops one of these ids fails at bind time rather than
        // later.
        view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tvTypeName'");
        target.tvTypeName = finder.castView(view, R.id.tv_typeName, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.tv_pay_base, "field 'tvPayBase'");
        target.tvPayBase = finder.castView(view, R.id.tv_pay_base, "field 'tvPayBase'");
        view = finder.findRequiredView(source, R.id.tv_dis, "field 'tvDis'");
        target.tvDis = finder.castView(view, R.id.tv_dis, "field 'tvDis'");
        view = finder.findRequiredView(source, R.id.tv_pay_dis, "field 'tvPayDis'");
        target.tvPayDis = finder.castView(view, R.id.tv_pay_dis, "field 'tvPayDis'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
        target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
        view = finder.findRequiredView(source, R.id.tv_long, "field 'tvLong'");
        target.tvLong = finder.castView(view, R.id.tv_long, "field 'tvLong'");
        view = finder.findRequiredView(source, R.id.tv_pay_long, "field 'tvPayLong'");
        target.tvPayLong = finder.castView(view, R.id.tv_pay_long, "field 'tvPayLong'");
        view = finder.findRequiredView(source, R.id.tv_night, "field 'tvNight'");
        target.tvNight = finder.castView(view, R.id.tv_night, "field 'tvNight'");
        view = finder.findRequiredView(source, R.id.tv_pay_night, "field 'tvPayNight'");
        target.tvPayNight = finder.castView(view, R.id.tv_pay_night, "field 'tvPayNight'");
        view = finder.findRequiredView(source, R.id.tv_pay_all, "field 'tvPayAll'");
        target.tvPayAll = finder.castView(view, R.id.tv_pay_all, "field 'tvPayAll'");
        // castView takes its result type from the assigned field, so llLong and llNight come back
        // as LinearLayout rows whose visibility the activity toggles.
        view = finder.findRequiredView(source, R.id.ll_long, "field 'llLong'");
        target.llLong = finder.castView(view, R.id.ll_long, "field 'llLong'");
        view = finder.findRequiredView(source, R.id.ll_night, "field 'llNight'");
        target.llNight = finder.castView(view, R.id.ll_night, "field 'llNight'");
        view = finder.findRequiredView(source, R.id.tv_base, "field 'tvBase'");
        target.tvBase = finder.castView(view, R.id.tv_base, "field 'tvBase'");
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // Debouncing drops rapid repeated taps, so the back row cannot trigger finish twice in one
        // burst.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        // The rule link shares the handler; passing the clicked view lets onClick pick the
        // price-rule screen by its id.
        view = finder.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to these views after unbinding; the
        // two click listeners stay attached to their views.
        target.tvTypeName = null;
        target.tvPayBase = null;
        target.tvDis = null;
        target.tvPayDis = null;
        target.tvTime = null;
        target.tvPayTime = null;
        target.tvLong = null;
        target.tvPayLong = null;
        target.tvNight = null;
        target.tvPayNight = null;
        target.tvPayAll = null;
        target.llLong = null;
        target.llNight = null;
        target.tvBase = null;
    }
}
