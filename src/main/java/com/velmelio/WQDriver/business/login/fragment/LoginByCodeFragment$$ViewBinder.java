/*
 * Wires the fragment's phone field, code field, get-code button, login button and code row to its
 * fields, and routes taps on both buttons to the fragment's single onClick. bind must run once the
 * view tree exists, before any field is used; unbind clears the same five fields once the view is
 * gone.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginByCodeFragment$$ViewBinder<T extends LoginByCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // layout id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.et_tell, "field 'etTell'");
    target.etTell = finder.castView(view, R.id.et_tell, "field 'etTell'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener ignores a tap that follows too soon after another. Both buttons
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's callbacks null-check these fields because they can run after this point.
    target.etTell = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.llCode = null;
  }
}
