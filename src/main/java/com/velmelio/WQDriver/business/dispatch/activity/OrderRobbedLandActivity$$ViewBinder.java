/*
 * Binds the order activity's views to its fields and click handler. bind looks up each required
 * view id in the source and casts it into the matching field on the target. For clickable ids it
 * also attaches a listener that forwards to target.onClick, so the activity tells the views apart
 * by id. unbind later clears the fields again. bind must run before the activity touches any of
 * these fields, and after unbind they read null, which is why several activity methods check for
 * null first.
 */
package com.velmelio.WQDriver.business.dispatch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * Generic over the activity type, so it writes straight into the target's fields; those fields
 * therefore cannot be private, which is why the activity declares them without an access modifier.
 */
public class OrderRobbedLandActivity$$ViewBinder<T extends com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change that drops one of these ids breaks bind instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener drops a repeat click that arrives before the previous click has
    // finished its main-thread cycle, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onClick'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.iv_traffic, "field 'ivTraffic' and method 'onClick'");
    target.ivTraffic = finder.castView(view, R.id.iv_traffic, "field 'ivTraffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back, iv_position and iv_navi get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_position, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_navi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind set; the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvNick = null;
    target.tvPhone = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvDistance = null;
    target.tvDuration = null;
    target.tvState = null;
    target.mapView = null;
    target.tvTitle = null;
    target.tvAlert = null;
    target.ivTraffic = null;
    target.tvContact = null;
  }
}
