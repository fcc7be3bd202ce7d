/*
 * Wires BankBindActivity's views and clicks. bind looks up six views by id, casts them into the
 * activity's fields, and attaches click listeners to four views. Every listener forwards to the
 * activity's single onClick(View), which switches on the view id. findRequiredView fails when an
 * id is missing from the layout, so the layout must contain every id used here. unbind clears the
 * six fields so the activity drops its view references, but the click listeners stay attached to
 * their views.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class BankBindActivity$$ViewBinder<T extends BankBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvBankName = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'"), R.id.tv_bank_name, "field 'tvBankName'");
    target.etAccountId = finder.castView((View) finder.findRequiredView(source, R.id.et_account_id, "field 'etAccountId'"), R.id.et_account_id, "field 'etAccountId'");
    target.tvBank = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'"), R.id.tv_bank, "field 'tvBank'");
    target.llAlertLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_alert_layout, "field 'llAlertLayout'"), R.id.ll_alert_layout, "field 'llAlertLayout'");
    target.tvAlertText = finder.castView((View) finder.findRequiredView(source, R.id.tv_alert_text, "field 'tvAlertText'"), R.id.tv_alert_text, "field 'tvAlertText'");
    // The same local is reused for each clickable view; tv_submit is stored in a field and also
    // given a listener, while the other three only get listeners.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // DebouncingOnClickListener ignores a second click that arrives before its debounce resets, so
    // a quick double tap on submit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose_bank, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_warning, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBankName = null;
    target.etAccountId = null;
    target.tvBank = null;
    target.llAlertLayout = null;
    target.tvAlertText = null;
    target.tvSubmit = null;
  }
}
