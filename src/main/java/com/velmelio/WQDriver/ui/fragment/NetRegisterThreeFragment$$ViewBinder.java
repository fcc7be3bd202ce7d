/*
 * Connects the fragment's layout views to its fields and click handler. bind looks up each view by
 * id in the source, stores four image views and the next-step text view in the target, and routes
 * five clicks to the target's single onClick method. unbind clears the stored fields. bind has to
 * run before the fields are used, and after unbind the target's own null checks on those fields
 * will see null.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.R;

public class NetRegisterThreeFragment$$ViewBinder<T extends NetRegisterThreeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all nine ids. The message string names
   * the field or method for the error the finder raises when a view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_id_card, "field 'rivId'");
    target.rivId = finder.castView(view, R.id.riv_id_card, "field 'rivId'");
    view = finder.findRequiredView(source, R.id.riv_js, "field 'rivJs'");
    target.rivJs = finder.castView(view, R.id.riv_js, "field 'rivJs'");
    view = finder.findRequiredView(source, R.id.riv_xs, "field 'rivXs'");
    target.rivXs = finder.castView(view, R.id.riv_xs, "field 'rivXs'");
    view = finder.findRequiredView(source, R.id.riv_rc, "field 'rivRc'");
    target.rivRc = finder.castView(view, R.id.riv_rc, "field 'rivRc'");
    // This view is both stored and clickable, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    // The debouncing listener drops clicks that arrive right after a handled one, so a double tap
    // does not open two pickers or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four picker labels are not stored as fields; only their listeners are attached.
    view = finder.findRequiredView(source, R.id.tv_id_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_js, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rivId = null;
    target.rivJs = null;
    target.rivXs = null;
    target.rivRc = null;
    target.tvNextStep = null;
  }
}
