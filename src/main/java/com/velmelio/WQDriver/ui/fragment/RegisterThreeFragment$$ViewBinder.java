/*
 * Connects the registration fragment's layout to its fields and click handling. bind looks up each
 * required view by id in source and casts it into the matching field of target. It also puts a
 * debouncing listener on the next-step button and on six picker text views; each listener forwards
 * the click to target.onClick, which then switches on the view id. unbind only clears the eight
 * field references, so it pairs with the destruction of the view hierarchy and must come before
 * any later bind.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.R;

public class RegisterThreeFragment$$ViewBinder<T extends RegisterThreeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description if the id
   * is absent from source. A layout missing any of these ids therefore stops binding at that point
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_id_card, "field 'rivId'");
    target.rivId = finder.castView(view, R.id.riv_id_card, "field 'rivId'");
    view = finder.findRequiredView(source, R.id.riv_js, "field 'rivJs'");
    target.rivJs = finder.castView(view, R.id.riv_js, "field 'rivJs'");
    view = finder.findRequiredView(source, R.id.riv_xs, "field 'rivXs'");
    target.rivXs = finder.castView(view, R.id.riv_xs, "field 'rivXs'");
    view = finder.findRequiredView(source, R.id.riv_zy, "field 'rivZy'");
    target.rivZy = finder.castView(view, R.id.riv_zy, "field 'rivZy'");
    view = finder.findRequiredView(source, R.id.riv_zg, "field 'rivZg'");
    target.rivZg = finder.castView(view, R.id.riv_zg, "field 'rivZg'");
    view = finder.findRequiredView(source, R.id.riv_rc, "field 'rivRc'");
    target.rivRc = finder.castView(view, R.id.riv_rc, "field 'rivRc'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    // DebouncingOnClickListener drops further clicks until the main thread has run the re-enable
    // it posts, so a quick double tap starts only one picker or submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree'");
    target.llThree = finder.castView(view, R.id.ll_three, "field 'llThree'");
    // These six views have no field; they are looked up only to receive the listener.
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
    view = finder.findRequiredView(source, R.id.tv_zy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zg, "method 'onClick'");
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
   * Listeners set in bind stay on the views; only the references the fragment holds are dropped.
   */
  @Override public void unbind(T target) {
    target.rivId = null;
    target.rivJs = null;
    target.rivXs = null;
    target.rivZy = null;
    target.rivZg = null;
    target.rivRc = null;
    target.tvNextStep = null;
    target.llThree = null;
  }
}
