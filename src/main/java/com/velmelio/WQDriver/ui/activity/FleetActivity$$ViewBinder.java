/*
 * Binds FleetActivity's list to its lvFleet field and makes the back row call the target's
 * no-argument onClick(). unbind clears only lvFleet.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class FleetActivity$$ViewBinder<T extends FleetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvFleet = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_fleet, "field 'lvFleet'"), R.id.lv_fleet, "field 'lvFleet'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // The target method takes no view, so the clicked view is not forwarded.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvFleet = null;
  }
}
