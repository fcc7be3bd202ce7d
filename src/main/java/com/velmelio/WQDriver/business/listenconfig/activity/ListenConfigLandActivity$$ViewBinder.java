/*
 * Connects a ListenConfigLandActivity to its layout. bind looks up the distance and title text
 * views and stores them in the target's fields. It then sends clicks on the back row and the
 * distance row to the target's onClick through debouncing listeners. unbind clears both stored
 * fields.
 */
package com.velmelio.WQDriver.business.listenconfig.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class ListenConfigLandActivity$$ViewBinder<T extends ListenConfigLandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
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
   * Only the two view fields are cleared; the click listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.tvDistance = null;
    target.tvTitle = null;
  }
}
