/*
 * Binds the registration fragment's views and click handling. bind() looks up each required view
 * by id in source, casts it to its field's type and stores it on the target. Views that also take
 * clicks get a DebouncingOnClickListener, which forwards each click to the target's single
 * onClick(View), where the view id picks the action. unbind() clears the same fields again.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class NetRegisterOneFragment$$ViewBinder<T extends NetRegisterOneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each binding that needs both a field and a click listener; field-only
        // bindings cast the looked-up view inline.
        View view;
        // The description string names the field and method being bound, so a missing required
        // view is reported against them.
        view = (View) finder.findRequiredView(source, R.id.et_area, "field 'etArea' and method 'onClick'");
        target.etArea = (TextView) finder.castView(view, R.id.et_area, "field 'etArea'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, then passes the
        // clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etTell = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_tell, "field 'etTell'"), R.id.et_tell, "field 'etTell'");
        target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        view = (View) finder.findRequiredView(source, R.id.iv_read, "field 'ivRead' and method 'onClick'");
        target.ivRead = (ImageView) finder.castView(view, R.id.iv_read, "field 'ivRead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_type, "field 'etType' and method 'onClick'");
        target.etType = (TextView) finder.castView(view, R.id.et_type, "field 'etType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_first_step, "field 'tvFirstStep' and method 'onClick'");
        target.tvFirstStep = (TextView) finder.castView(view, R.id.tv_first_step, "field 'tvFirstStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This layout is only stored as a field; it is the anchor for the car-type popup. The two
        // views bound after it get click listeners but no field.
        target.llNetRegisterOne = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_net_registerone, "field 'llNetRegisterOne'"), R.id.ll_net_registerone, "field 'llNetRegisterOne'");
        ((View) finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views, which still
        // reference the target.
        target.etArea = null;
        target.etTell = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPwd = null;
        target.ivRead = null;
        target.etType = null;
        target.tvFirstStep = null;
        target.llNetRegisterOne = null;
    }
}
