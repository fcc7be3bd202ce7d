/*
 * Connects a NetRegisterTwoFragment's view fields to the views of an inflated layout, and detaches
 * them again. bind looks up each id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on the target. For six of those ids it also installs a click
 * listener that forwards to target.onClick, which tells the views apart by id. unbind nulls the
 * same thirteen fields, so the fragment holds no view references once its view is gone.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class NetRegisterTwoFragment$$ViewBinder<T extends NetRegisterTwoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment passes in. findRequiredView throws for an id that is
   * missing from it, so every id here must exist in the layout. The quoted text only names the
   * field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call runs right after its own
    // lookup, so the listener lands on the view that was just found.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber'");
    target.etPlateNumber = (EditText) finder.castView(view, R.id.et_plate_number, "field 'etPlateNumber'");
    view = (View) finder.findRequiredView(source, R.id.et_license_number, "field 'etLicenseNumber'");
    target.etLicenseNumber = (EditText) finder.castView(view, R.id.et_license_number, "field 'etLicenseNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix'");
    target.tvPrefix = (TextView) finder.castView(view, R.id.tv_prefix, "field 'tvPrefix'");
    view = (View) finder.findRequiredView(source, R.id.rl_plate_prefix, "field 'rlPlatePrefix' and method 'onClick'");
    target.rlPlatePrefix = (RelativeLayout) finder.castView(view, R.id.rl_plate_prefix, "field 'rlPlatePrefix'");
    // DebouncingOnClickListener shares one static flag with every other debounced listener. After
    // a click, further clicks on any of these views are dropped until a posted runnable re-enables
    // them, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_own, "field 'tvOwn' and method 'onClick'");
    target.tvOwn = (TextView) finder.castView(view, R.id.tv_own, "field 'tvOwn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_own_name, "field 'etOwnName'");
    target.etOwnName = (EditText) finder.castView(view, R.id.et_own_name, "field 'etOwnName'");
    view = (View) finder.findRequiredView(source, R.id.tv_register_date, "field 'tvRegisterDate' and method 'onClick'");
    target.tvRegisterDate = (TextView) finder.castView(view, R.id.tv_register_date, "field 'tvRegisterDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_license_date, "field 'tvLicenseDate' and method 'onClick'");
    target.tvLicenseDate = (TextView) finder.castView(view, R.id.tv_license_date, "field 'tvLicenseDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_idcard_number, "field 'etIdcardNumber'");
    target.etIdcardNumber = (EditText) finder.castView(view, R.id.et_idcard_number, "field 'etIdcardNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = (TextView) finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_driver_number, "field 'etDriverNumber'");
    target.etDriverNumber = (EditText) finder.castView(view, R.id.et_driver_number, "field 'etDriverNumber'");
    // Bound as a TextView to match the field's type. Its clicks go through onClick, which starts
    // brand selection.
    view = (View) finder.findRequiredView(source, R.id.et_car_name, "field 'etCarName' and method 'onClick'");
    target.etCarName = (TextView) finder.castView(view, R.id.et_car_name, "field 'etCarName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields and leaves the listeners on the views. It runs from ButterKnife.unbind
   * in onDestroyView, after which callbacks must not assume these fields are non-null.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPlateNumber = null;
    target.etLicenseNumber = null;
    target.tvPrefix = null;
    target.rlPlatePrefix = null;
    target.tvOwn = null;
    target.etOwnName = null;
    target.tvRegisterDate = null;
    target.tvLicenseDate = null;
    target.etIdcardNumber = null;
    target.tvNextStep = null;
    target.etDriverNumber = null;
    target.etCarName = null;
  }
}
