/*
 * Wires SettingActivity's views and listeners. bind looks up each required view by id in source
 * and casts it into the matching field on target. It attaches listeners that forward taps to
 * target.onClick and switch toggles to target.onCallToClientChange. unbind nulls the same eight
 * fields, and several of the activity's network callbacks test for that null before touching
 * views. bind must run before any of these fields is read.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes bind throw instead of
   * leaving a field null. The description string only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_update_pwd, "field 'tvUpdatePwd'");
    target.tvUpdatePwd = finder.castView(view, R.id.tv_update_pwd, "field 'tvUpdatePwd'");
    view = finder.findRequiredView(source, R.id.iv_new_version, "field 'ivNewVersion'");
    target.ivNewVersion = finder.castView(view, R.id.iv_new_version, "field 'ivNewVersion'");
    // This view is both stored in a field and given a click listener, so the one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The switch listener is plain rather than debounced. Every change of the checked state
    // reaches onCallToClientChange, including the setChecked call in initData.
    view = finder.findRequiredView(source, R.id.sw_call_to_client, "field 'callToClient' and method 'onCallToClientChange'");
    target.callToClient = finder.castView(view, R.id.sw_call_to_client, "field 'callToClient'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCallToClientChange(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_logoff, "field 'tvLogoff' and method 'onClick'");
    target.tvLogoff = finder.castView(view, R.id.tv_logoff, "field 'tvLogoff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_repentance, "field 'tvRepentance' and method 'onClick'");
    target.tvRepentance = finder.castView(view, R.id.tv_repentance, "field 'tvRepentance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Rows from here on get only a listener, because the activity keeps no field for them. Every
    // tap still lands in the same onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_our, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the views, so a late click still
   * calls onClick on the finished activity.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvUpdatePwd = null;
    target.ivNewVersion = null;
    target.tvLogout = null;
    target.toolbar = null;
    target.callToClient = null;
    target.tvLogoff = null;
    target.tvRepentance = null;
  }
}
