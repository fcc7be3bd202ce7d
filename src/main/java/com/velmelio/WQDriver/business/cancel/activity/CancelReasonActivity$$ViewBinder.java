/*
 * Connects the views in CancelReasonActivity's layout to its fields and routes their clicks to its
 * onClick. bind looks up each view by ID, casts it into the matching field and, for clickable
 * views, attaches a listener that forwards to target.onClick. unbind clears the fields again. The
 * activity's fields stay null until bind has run.
 */
package com.velmelio.WQDriver.business.cancel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

// Generated code from Butter Knife. Do not modify!
public class CancelReasonActivity$$ViewBinder<T extends CancelReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this ID fails at bind time. The string only
    // describes the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1' and method 'onClick'");
    target.rlReason1 = finder.castView(view, R.id.rl_reason_1, "field 'rlReason1'");
    // The debouncing listener drops rapid repeat taps before forwarding, which limits duplicate
    // cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2' and method 'onClick'");
    target.rlReason2 = finder.castView(view, R.id.rl_reason_2, "field 'rlReason2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3' and method 'onClick'");
    target.rlReason3 = finder.castView(view, R.id.rl_reason_3, "field 'rlReason3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three text views get fields but no listeners. The activity reads their text and
    // recolours them when a reason row is tapped.
    target.tvReason2_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_reason_2_1, "field 'tvReason2_1'"), R.id.tv_reason_2_1, "field 'tvReason2_1'");
    target.tvReason3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'"), R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'"), R.id.tv_reason_1, "field 'tvReason1'");
    view = finder.findRequiredView(source, R.id.tv_re_submit, "field 'tvReSubmit' and method 'onClick'");
    target.tvReSubmit = finder.castView(view, R.id.tv_re_submit, "field 'tvReSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_back only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields bind assigned. The listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rlReason1 = null;
    target.rlReason2 = null;
    target.rlReason3 = null;
    target.tvReason2_1 = null;
    target.tvReason3 = null;
    target.tvReason1 = null;
    target.tvReSubmit = null;
    target.tvSubmit = null;
  }
}
