/*
 * Binds the views and click handlers of SetInfoActivity's layout to the activity, and clears those
 * bindings again. bind looks up each view by its resource id, casts it into the matching activity
 * field, and sends clicks on eleven of the views to the single target.onClick(View) method. That
 * method tells the views apart by their id. unbind sets the nineteen bound fields back to null so
 * the activity stops referencing its views. Click listeners stay attached, because they live on
 * the views themselves.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class SetInfoActivity$$ViewBinder<T extends SetInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener must be attached right after
    // its own lookup and before the variable is reassigned.
    View view;
    // findRequiredView fails with an error if the layout has no view with this id. The description
    // string names the field or method that needed the view, so the error points to the missing
    // binding.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView casts the found view to the field's declared type, such as EditText or TextView. A
    // layout view of an incompatible type makes the bind fail here rather than later in the
    // activity.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_area, "field 'etArea'");
    target.etArea = finder.castView(view, R.id.et_area, "field 'etArea'");
    view = finder.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber'");
    target.etPlateNumber = finder.castView(view, R.id.et_plate_number, "field 'etPlateNumber'");
    // This view is both a field and a click target, so its description names both. The same lookup
    // result is first stored in the field and then given a listener.
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName' and method 'onClick'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_license_number, "field 'etLicenseNumber'");
    target.etLicenseNumber = finder.castView(view, R.id.et_license_number, "field 'etLicenseNumber'");
    view = finder.findRequiredView(source, R.id.et_qualification_number, "field 'etQualificationNumber'");
    target.etQualificationNumber = finder.castView(view, R.id.et_qualification_number, "field 'etQualificationNumber'");
    view = finder.findRequiredView(source, R.id.et_approve_number, "field 'etApproveNumber'");
    target.etApproveNumber = finder.castView(view, R.id.et_approve_number, "field 'etApproveNumber'");
    view = finder.findRequiredView(source, R.id.riv_id, "field 'rivId'");
    target.rivId = finder.castView(view, R.id.riv_id, "field 'rivId'");
    view = finder.findRequiredView(source, R.id.riv_js, "field 'rivJs'");
    target.rivJs = finder.castView(view, R.id.riv_js, "field 'rivJs'");
    view = finder.findRequiredView(source, R.id.riv_xs, "field 'rivXs'");
    target.rivXs = finder.castView(view, R.id.riv_xs, "field 'rivXs'");
    view = finder.findRequiredView(source, R.id.riv_zy, "field 'rivZy'");
    target.rivZy = finder.castView(view, R.id.riv_zy, "field 'rivZy'");
    view = finder.findRequiredView(source, R.id.riv_zg, "field 'rivZg'");
    target.rivZg = finder.castView(view, R.id.riv_zg, "field 'rivZg'");
    view = finder.findRequiredView(source, R.id.riv_rc, "field 'rivRc'");
    target.rivRc = finder.castView(view, R.id.riv_rc, "field 'rivRc'");
    // The submit button is bound as a field as well as a click target. The activity needs the
    // field to switch the button's clickability while a submission is in flight.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix'");
    target.tvPrefix = finder.castView(view, R.id.tv_prefix, "field 'tvPrefix'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'");
    target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
    view = finder.findRequiredView(source, R.id.tv_alert_text, "field 'tvAlertText'");
    target.tvAlertText = finder.castView(view, R.id.tv_alert_text, "field 'tvAlertText'");
    view = finder.findRequiredView(source, R.id.ll_alert_layout, "field 'llAlertLayout'");
    target.llAlertLayout = finder.castView(view, R.id.ll_alert_layout, "field 'llAlertLayout'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
    // From here on the views are click targets only, with no matching field. They get a listener
    // but are never assigned or cleared in unbind.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_js, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_area_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plate_prefix, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled. Views bound just for clicks have nothing to clear. The listeners set
   * in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etArea = null;
    target.etPlateNumber = null;
    target.etCompanyName = null;
    target.etLicenseNumber = null;
    target.etQualificationNumber = null;
    target.etApproveNumber = null;
    target.rivId = null;
    target.rivJs = null;
    target.rivXs = null;
    target.rivZy = null;
    target.rivZg = null;
    target.rivRc = null;
    target.tvSubmit = null;
    target.tvPrefix = null;
    target.ivTip = null;
    target.tvAlertText = null;
    target.llAlertLayout = null;
    target.etIdCard = null;
  }
}
