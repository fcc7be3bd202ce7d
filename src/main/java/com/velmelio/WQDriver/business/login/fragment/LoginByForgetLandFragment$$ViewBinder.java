/*
 * Wires the password-reset fragment's views from its inflated layout into the fragment's fields
 * and sends taps on the get-code and submit views to the fragment's onClick. unbind clears those
 * fields so the fragment holds no views after its view is destroyed.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginByForgetLandFragment$$ViewBinder<T extends LoginByForgetLandFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field in the error ButterKnife raises when the layout lacks
    // a required view, so a missing id fails at bind time rather than later as a null field.
    target.etTell = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_tell, "field 'etTell'"), R.id.et_tell, "field 'etTell'");
    target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    target.etPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener ignores a tap that comes right after another, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llForget = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_forget, "field 'llForget'"), R.id.ll_forget, "field 'llForget'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.etTell = null;
    target.etCode = null;
    target.etPwd = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.llForget = null;
  }
}
