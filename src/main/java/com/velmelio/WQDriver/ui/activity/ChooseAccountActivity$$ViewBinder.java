/*
 * Wires ChooseAccountActivity's views and clicks to the activity. bind looks up six required views
 * by id and casts them into the activity's fields. It then attaches a debouncing click listener to
 * five more views, and all five forward to the single onClick(View) handler, which tells them
 * apart by view id. bind has to run before the activity reads any of those fields. unbind clears
 * only the six view fields and leaves the listeners attached to their views.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class ChooseAccountActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.ChooseAccountActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names a field or method only for the error that findRequiredView or
     * castView raises when an id is missing from the layout or a view has the wrong type.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvBank = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bank, "field \'tvBank\'"), R.id.tv_bank, "field \'tvBank\'");
        target.ivBank = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_bank, "field \'ivBank\'"), R.id.iv_bank, "field \'ivBank\'");
        target.tvBankTip = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bank_tip, "field \'tvBankTip\'"), R.id.tv_bank_tip, "field \'tvBankTip\'");
        target.tvWxTip = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_wx_tip, "field \'tvWxTip\'"), R.id.tv_wx_tip, "field \'tvWxTip\'");
        target.tvWx = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_wx, "field \'tvWx\'"), R.id.tv_wx, "field \'tvWx\'");
        target.ivWx = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_wx, "field \'ivWx\'"), R.id.iv_wx, "field \'ivWx\'");
        ((View)finder.findRequiredView(source, R.id.ll_back, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.rl_bank, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.ll_wx, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_submit, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_set_account, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls only the view fields; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.tvBank = null;
        target.ivBank = null;
        target.tvBankTip = null;
        target.tvWxTip = null;
        target.tvWx = null;
        target.ivWx = null;
    }
}
