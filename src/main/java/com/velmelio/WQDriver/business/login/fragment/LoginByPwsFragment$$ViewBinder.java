/*
 * Wires the login fragment's views: bind looks up each view by id in source, casts it into the
 * matching field of target, and attaches click listeners that all forward to the single
 * target.onClick. unbind clears the same six fields so the fragment holds no views after its
 * layout is gone, while the click listeners stay on the views. The description strings passed to
 * the finder only name the field or method in the error raised when a required id is missing.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.ui.widget.MyLayout;

public class LoginByPwsFragment$$ViewBinder<T extends com.velmelio.WQDriver.business.login.fragment.LoginByPwsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of the eight ids fails here at bind time
   * rather than leaving a null field to fail later. DebouncingOnClickListener drops rapid repeat
   * clicks before they reach onClick.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onClick'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logo_layout, "field 'llLogoLayout'");
    target.llLogoLayout = finder.castView(view, R.id.ll_logo_layout, "field 'llLogoLayout'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The retrieve-password and quick-login links get a listener but no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_retrieve_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled here; afterwards any code in the fragment that reads them must check
   * for null.
   */
  @Override
  public void unbind(T target) {
    target.tvVersion = null;
    target.etPhone = null;
    target.etPwd = null;
    target.llLogoLayout = null;
    target.myLayout = null;
    target.tvLogin = null;
  }
}
