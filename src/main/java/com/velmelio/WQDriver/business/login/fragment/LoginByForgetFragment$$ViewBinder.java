/*
 * Wires LoginByForgetFragment's view fields to views found by id in source, and clears them again.
 * bind looks up each of six required views, casts it to the field's type and stores it on the
 * target, and gives the two clickable views debounced listeners that forward to target.onClick.
 * unbind sets all six fields back to null, which is why the fragment's asynchronous callbacks
 * check its views for null before using them.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginByForgetFragment$$ViewBinder<T extends LoginByForgetFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a failure with the given description if the id is absent, so a
        // layout lacking any of these ids fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.et_tell, "field 'etTell'");
        target.etTell = finder.castView(view, R.id.et_tell, "field 'etTell'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        // Clicks arriving too soon after a previous one are dropped, and both buttons route to the
        // same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_forget, "field 'llForget'");
        target.llForget = finder.castView(view, R.id.ll_forget, "field 'llForget'");
    }

    @Override
    public void unbind(T target) {
        target.etTell = null;
        target.etCode = null;
        target.etPwd = null;
        target.tvGetCode = null;
        target.tvLogin = null;
        target.llForget = null;
    }
}
