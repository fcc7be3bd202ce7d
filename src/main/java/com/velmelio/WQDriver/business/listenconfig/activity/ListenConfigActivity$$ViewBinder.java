/*
 * Connects a ListenConfigActivity to its layout. bind looks up the distance text view and stores
 * it in the target's tvDistance field. It then sends clicks on the back row and the distance row
 * to the target's onClick through debouncing listeners. unbind clears the stored field.
 */
package com.velmelio.WQDriver.business.listenconfig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class ListenConfigActivity$$ViewBinder<T extends ListenConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_real_distance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field is cleared here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvDistance = null;
  }
}
