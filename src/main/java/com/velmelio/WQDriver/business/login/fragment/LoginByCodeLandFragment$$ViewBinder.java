/*
 * Connects the fragment's five view fields to views found by id in the given source, and sends
 * clicks on the get-code and login views to the fragment's onClick. bind must run before any field
 * is used, and unbind clears the fields again.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginByCodeLandFragment$$ViewBinder<T extends com.velmelio.WQDriver.business.login.fragment.LoginByCodeLandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description, when the id is absent, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_tell, "field 'etTell'");
    target.etTell = finder.castView(view, R.id.et_tell, "field 'etTell'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener passes taps to doClick but drops taps that follow too closely, so
    // a fast double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the view hierarchy be released; the fragment's callbacks check
    // these fields for null.
    target.etTell = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.llCode = null;
  }
}
