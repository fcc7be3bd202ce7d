/*
 * Binds the cancel-reason screen's views to CancelReasonLandActivity's fields and routes their
 * clicks into the activity. bind looks up each view id in source through the finder, casts and
 * stores eight fields, and attaches a debouncing listener to six clickable views. Every listener
 * calls target.onClick with the clicked view, so the activity's switch on view id does the real
 * work. unbind clears only the stored fields; the back and submit views are never stored, so there
 * is no field to clear for them.
 */
package com.velmelio.WQDriver.business.cancel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class CancelReasonLandActivity$$ViewBinder<T extends com.velmelio.WQDriver.business.cancel.activity.CancelReasonLandActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field or method
   * involved, and ButterKnife uses them in its error message when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_reason_1, "field 'llReason1' and method 'onClick'");
    target.llReason1 = finder.castView(view, R.id.ll_reason_1, "field 'llReason1'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not start two cancel requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reason_2, "field 'llReason2' and method 'onClick'");
    target.llReason2 = finder.castView(view, R.id.ll_reason_2, "field 'llReason2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reason_3, "field 'llReason3' and method 'onClick'");
    target.llReason3 = finder.castView(view, R.id.ll_reason_3, "field 'llReason3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    target.tvReason2_1 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_2_1, "field 'tvReason2_1'"), R.id.tv_reason_2_1, "field 'tvReason2_1'");
    target.tvReason3 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'"), R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason1 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'"), R.id.tv_reason_1, "field 'tvReason1'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_re_submit, "field 'tvReSubmit' and method 'onClick'");
    target.tvReSubmit = finder.castView(view, R.id.tv_re_submit, "field 'tvReSubmit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // ll_back and tv_submit are looked up only to attach listeners; no field holds them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls the same eight fields that bind filled, so the activity no longer holds these views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.llReason1 = null;
    target.llReason2 = null;
    target.llReason3 = null;
    target.tvReason2_1 = null;
    target.tvReason3 = null;
    target.tvReason1 = null;
    target.tvTitle = null;
    target.tvReSubmit = null;
  }
}
