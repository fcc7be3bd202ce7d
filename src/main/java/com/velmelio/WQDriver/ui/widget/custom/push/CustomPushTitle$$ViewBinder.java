/*
 * Binds six child views of a CustomPushTitle by id into its fields, and routes debounced taps on
 * the close icon to its onClick method. Each view is looked up as required in the source and then
 * cast to the field's type, and unbind clears the same six fields.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class CustomPushTitle$$ViewBinder<T extends CustomPushTitle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a layout that lacks this id fails with an error
    // that says which binding broke.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener lets a quick burst of taps reach onClick only once rather than once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_speed_mode, "field 'tvSpeedMode'");
    target.tvSpeedMode = finder.castView(view, R.id.tv_speed_mode, "field 'tvSpeedMode'");
    view = finder.findRequiredView(source, R.id.fl_bg, "field 'flBg'");
    target.flBg = finder.castView(view, R.id.fl_bg, "field 'flBg'");
  }

  /**
   * Nulls every field that bind filled, so the target keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivType = null;
    target.tvDistance = null;
    target.ivClose = null;
    target.ivNext = null;
    target.tvSpeedMode = null;
    target.flBg = null;
  }
}
