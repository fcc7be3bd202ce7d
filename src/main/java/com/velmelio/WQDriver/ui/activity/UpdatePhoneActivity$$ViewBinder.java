/*
 * Connects the update-phone activity's annotated fields and click handler to the views in its
 * inflated layout. bind looks up each view by resource id, casts it to the field's type and stores
 * it on the target. Three clickable views get a debouncing listener that forwards the click to the
 * target's single onClick method, which then tells them apart by view id. unbind clears only the
 * stored fields, so the listeners stay attached to the views.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class UpdatePhoneActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing
    // from the layout, so a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_new_tel, "field 'etNewTel'");
    target.etNewTel = finder.castView(view, R.id.et_new_tel, "field 'etNewTel'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // This view is both stored in a field and wired to onClick, so its description names both uses
    // in case lookup fails.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener drops a second click posted before the first has been handled, which
    // limits double requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update_tel, "field 'tvUpdateTel' and method 'onClick'");
    target.tvUpdateTel = finder.castView(view, R.id.tv_update_tel, "field 'tvUpdateTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_old_tel, "field 'tvOldTel'");
    target.tvOldTel = finder.castView(view, R.id.tv_old_tel, "field 'tvOldTel'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'");
    target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
    view = finder.findRequiredView(source, R.id.tv_alert_text, "field 'tvAlertText'");
    target.tvAlertText = finder.castView(view, R.id.tv_alert_text, "field 'tvAlertText'");
    view = finder.findRequiredView(source, R.id.ll_alert_layout, "field 'llAlertLayout'");
    target.llAlertLayout = finder.castView(view, R.id.ll_alert_layout, "field 'llAlertLayout'");
    // The back row has no field, so it is only looked up to attach the listener and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etNewTel = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvUpdateTel = null;
    target.tvOldTel = null;
    target.ivTip = null;
    target.tvAlertText = null;
    target.llAlertLayout = null;
  }
}
