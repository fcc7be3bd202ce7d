/*
 * Binds the transfer screen's views into TransferActivity fields and sends clicks on five views to
 * its single onClick(View) method. bind looks each id up in the source with findRequiredView,
 * casts it to the field's declared type, and attaches a debouncing listener where a click handler
 * is wanted. unbind clears only the six fields and leaves the listeners on the views. bind has to
 * run before the activity reads any bound field, since the fields stay null until then.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * Used through ButterKnife.bind; the type bound lets each assignment write the activity's
 * package-visible fields directly.
 */
public class TransferActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.TransferActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description when the id is absent from the
        // layout, so a missing view fails here at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.tv_account_type, "field 'tvAccountType'");
        target.tvAccountType = finder.castView(view, R.id.tv_account_type, "field 'tvAccountType'");
        view = finder.findRequiredView(source, R.id.tv_account_number, "field 'tvAccountNumber'");
        target.tvAccountNumber = finder.castView(view, R.id.tv_account_number, "field 'tvAccountNumber'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        // The choose and bind rows are each looked up once and used twice: stored in a field and
        // given a click listener.
        view = finder.findRequiredView(source, R.id.ll_choose_layout, "field 'llChooseLayout' and method 'onClick'");
        target.llChooseLayout = finder.castView(view, R.id.ll_choose_layout, "field 'llChooseLayout'");
        // The clicked view is passed through unchanged, so onClick can tell the five sources apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bind_layout, "field 'llBindLayout' and method 'onClick'");
        target.llBindLayout = finder.castView(view, R.id.ll_bind_layout, "field 'llBindLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_icon, "field 'ivAddIcon'");
        target.ivAddIcon = finder.castView(view, R.id.iv_add_icon, "field 'ivAddIcon'");
        // Back, submit and rule are needed only for their clicks, so they are looked up but kept
        // in no field.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the debouncing listeners stay attached to the views.
        target.tvAccountType = null;
        target.tvAccountNumber = null;
        target.etMoney = null;
        target.llChooseLayout = null;
        target.llBindLayout = null;
        target.ivAddIcon = null;
    }
}
