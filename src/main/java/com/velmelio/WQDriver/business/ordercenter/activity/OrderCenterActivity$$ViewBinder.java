/*
 * Connects an OrderCenterActivity to its inflated views. bind looks up each required view by id,
 * casts it into the matching field of the activity and hooks the back button to onClick. unbind
 * nulls those same fields. The quoted field and method names go into the error raised when a view
 * is missing or has the wrong type.
 */
package com.velmelio.WQDriver.business.ordercenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class OrderCenterActivity$$ViewBinder<T extends OrderCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
    view = finder.findRequiredView(source, R.id.srl_layout, "field 'srlLayout'");
    target.srlLayout = finder.castView(view, R.id.srl_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.rg_route, "field 'rgRoute'");
    target.rgRoute = finder.castView(view, R.id.rg_route, "field 'rgRoute'");
    view = finder.findRequiredView(source, R.id.ll_indicator_today, "field 'llIndicatorToday'");
    target.llIndicatorToday = finder.castView(view, R.id.ll_indicator_today, "field 'llIndicatorToday'");
    view = finder.findRequiredView(source, R.id.ll_indicator_all, "field 'llIndicatorAll'");
    target.llIndicatorAll = finder.castView(view, R.id.ll_indicator_all, "field 'llIndicatorAll'");
    // The back button gets no field, only a debouncing listener that drops rapid repeat clicks, so
    // finish is not triggered twice by one quick double tap.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only field references are cleared; the click listener set in bind stays on its view.
    target.tvTitle = null;
    target.lvMsg = null;
    target.srlLayout = null;
    target.rgRoute = null;
    target.llIndicatorToday = null;
    target.llIndicatorAll = null;
  }
}
