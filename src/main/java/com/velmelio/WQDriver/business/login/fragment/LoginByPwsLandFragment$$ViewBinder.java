/*
 * Attaches six views from the landscape password-login layout to the matching fields of the target
 * fragment, and routes clicks from six views to the fragment's single onClick method. bind looks
 * up each view by id, casts it to the field's type and assigns it, so the fragment's fields are
 * usable only after bind has run. unbind clears those same fields but leaves the click listeners
 * on the views. The text passed with each lookup names the field or method that depends on that
 * view.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;

public class LoginByPwsLandFragment$$ViewBinder<T extends LoginByPwsLandFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onClick'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // llMore is only assigned, and it gets no click listener.
        view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
        target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The retrieve-password and quick-login views get only a listener and no field, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_retrieve_pwd, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_quick_login, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six assigned fields are set to null; views and listeners are not touched.
     */
    @Override
    public void unbind(T target) {
        target.tvVersion = null;
        target.etPhone = null;
        target.etPwd = null;
        target.tvLogin = null;
        target.llMore = null;
        target.ivMore = null;
    }
}
