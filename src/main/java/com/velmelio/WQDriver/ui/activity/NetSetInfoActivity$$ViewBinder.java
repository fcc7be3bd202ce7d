/*
 * Wires the views of the driver-info layout into the matching fields of a NetSetInfoActivity and
 * sends their clicks back to it. bind looks up each view id in the given source, casts it to the
 * field's declared type and stores it. For clickable views it also attaches a listener that
 * forwards to the target's single onClick method. unbind clears the stored fields again, so bind
 * must run before the activity touches any of these fields, and unbind only after it has stopped
 * using them.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class NetSetInfoActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.NetSetInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a view id missing from the source makes binding fail
   * instead of leaving a field null. The quoted text names the field or method for that failure
   * message. The one local view is reused for each id in turn.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView checks the found view against the field's declared type, so a layout whose et_name
    // is not an EditText fails here rather than later.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_area, "field 'etArea'");
    target.etArea = finder.castView(view, R.id.et_area, "field 'etArea'");
    view = finder.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber'");
    target.etPlateNumber = finder.castView(view, R.id.et_plate_number, "field 'etPlateNumber'");
    view = finder.findRequiredView(source, R.id.et_license_number, "field 'etLicenseNumber'");
    target.etLicenseNumber = finder.castView(view, R.id.et_license_number, "field 'etLicenseNumber'");
    view = finder.findRequiredView(source, R.id.riv_id, "field 'rivId'");
    target.rivId = finder.castView(view, R.id.riv_id, "field 'rivId'");
    view = finder.findRequiredView(source, R.id.riv_js, "field 'rivJs'");
    target.rivJs = finder.castView(view, R.id.riv_js, "field 'rivJs'");
    view = finder.findRequiredView(source, R.id.riv_xs, "field 'rivXs'");
    target.rivXs = finder.castView(view, R.id.riv_xs, "field 'rivXs'");
    view = finder.findRequiredView(source, R.id.riv_rc, "field 'rivRc'");
    target.rivRc = finder.castView(view, R.id.riv_rc, "field 'rivRc'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // et_type is both stored and clickable, so it gets a field and a listener, and the message
    // names both uses.
    view = finder.findRequiredView(source, R.id.et_type, "field 'etType' and method 'onClick'");
    target.etType = finder.castView(view, R.id.et_type, "field 'etType'");
    // Every listener here is a DebouncingOnClickListener, which debounces rapid repeated clicks.
    // Each one calls the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_car_name, "field 'etCarName' and method 'onClick'");
    target.etCarName = finder.castView(view, R.id.et_car_name, "field 'etCarName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_own, "field 'tvOwn' and method 'onClick'");
    target.tvOwn = finder.castView(view, R.id.tv_own, "field 'tvOwn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_own_name, "field 'etOwnName'");
    target.etOwnName = finder.castView(view, R.id.et_own_name, "field 'etOwnName'");
    view = finder.findRequiredView(source, R.id.tv_register_date, "field 'tvRegisterDate' and method 'onClick'");
    target.tvRegisterDate = finder.castView(view, R.id.tv_register_date, "field 'tvRegisterDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_license_date, "field 'tvLicenseDate' and method 'onClick'");
    target.tvLicenseDate = finder.castView(view, R.id.tv_license_date, "field 'tvLicenseDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_idcard_number, "field 'etIdcardNumber'");
    target.etIdcardNumber = finder.castView(view, R.id.et_idcard_number, "field 'etIdcardNumber'");
    view = finder.findRequiredView(source, R.id.et_driver_number, "field 'etDriverNumber'");
    target.etDriverNumber = finder.castView(view, R.id.et_driver_number, "field 'etDriverNumber'");
    // tv_submit is kept as a field as well as wired for clicks, because the activity turns its
    // clickability off and on while a submission is running.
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
    // From here on the views are needed only for their clicks. They get listeners but no field, so
    // unbind has nothing to clear for them.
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

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind set, in the same order, and leaves the listeners on the
    // views. Any code that still holds the target after this must expect these fields to be null.
    target.etName = null;
    target.etArea = null;
    target.etPlateNumber = null;
    target.etLicenseNumber = null;
    target.rivId = null;
    target.rivJs = null;
    target.rivXs = null;
    target.rivRc = null;
    target.tvTitle = null;
    target.etType = null;
    target.etCarName = null;
    target.tvOwn = null;
    target.etOwnName = null;
    target.tvRegisterDate = null;
    target.tvLicenseDate = null;
    target.etIdcardNumber = null;
    target.etDriverNumber = null;
    target.tvSubmit = null;
    target.tvPrefix = null;
    target.ivTip = null;
    target.tvAlertText = null;
    target.llAlertLayout = null;
  }
}
