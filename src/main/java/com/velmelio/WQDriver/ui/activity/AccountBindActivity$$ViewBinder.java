/*
 * Connects AccountBindActivity's annotated fields and click handler to the views in its layout.
 * bind looks up each required view in source, stores three of them on the target, and routes
 * clicks on the WeChat, back and bank rows to target.onClick. unbind clears only the stored
 * fields, and the listeners stay on the views.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class AccountBindActivity$$ViewBinder<T extends AccountBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvUcacpState = finder.castView((View) finder.findRequiredView(source, R.id.tv_ucacp_state, "field 'tvUcacpState'"), R.id.tv_ucacp_state, "field 'tvUcacpState'");
    target.tvWxState = finder.castView((View) finder.findRequiredView(source, R.id.tv_wx_state, "field 'tvWxState'"), R.id.tv_wx_state, "field 'tvWxState'");
    View view;
    // One lookup serves both the field and the listener, so the description names both in case the
    // view is missing.
    view = (View) finder.findRequiredView(source, R.id.ll_bind_wx, "field 'llBindWx' and method 'onClick'");
    target.llBindWx = finder.castView(view, R.id.ll_bind_wx, "field 'llBindWx'");
    // The debouncing listener drops clicks that come too close together, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_bind_bank, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvUcacpState = null;
    target.tvWxState = null;
    target.llBindWx = null;
  }
}
