/*
 * Wires the landscape home activity's views to its fields and to its click handler. bind looks up
 * each view by resource id in the source, casts it to the field's type and assigns it straight to
 * the target. It then attaches a debouncing click listener to the twelve clickable views, and
 * every one of them forwards to target.onClick. unbind later clears the sixteen view fields, so
 * the activity stops holding them.
 */
package com.velmelio.WQDriver.business.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. Fields are written
 * directly, so they must stay non-private and reachable from this package.
 */
public class HomeLandscapeActivity$$ViewBinder<T extends com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description argument only labels the binding in error messages. castView converts the
    // found view to the field's declared type and reports that description if the view is of
    // another kind.
    view = finder.findRequiredView(source, R.id.tv_tab_main, "field 'tvTabMain'");
    target.tvTabMain = finder.castView(view, R.id.tv_tab_main, "field 'tvTabMain'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    // A view that is both a field and a click target is looked up once, and its description names
    // both bindings.
    view = finder.findRequiredView(source, R.id.ll_current, "field 'llCurrentService' and method 'onClick'");
    target.llCurrentService = finder.castView(view, R.id.ll_current, "field 'llCurrentService'");
    // The debouncing listener ignores clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a fast double tap reaches onClick once. onClick then switches on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'tv_verify'");
    target.tv_verify = finder.castView(view, R.id.tv_verify, "field 'tv_verify'");
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'llVerify'");
    target.llVerify = finder.castView(view, R.id.ll_verify, "field 'llVerify'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.iv_go_to_work, "field 'ivGoToWork' and method 'onClick'");
    target.ivGoToWork = finder.castView(view, R.id.iv_go_to_work, "field 'ivGoToWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_listen, "field 'ivListen' and method 'onClick'");
    target.ivListen = finder.castView(view, R.id.iv_listen, "field 'ivListen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loop, "field 'tvLoop'");
    target.tvLoop = finder.castView(view, R.id.tv_loop, "field 'tvLoop'");
    view = finder.findRequiredView(source, R.id.ll_loop, "field 'llLoop' and method 'onClick'");
    target.llLoop = finder.castView(view, R.id.ll_loop, "field 'llLoop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_cancel_count, "field 'tvCancelCount'");
    target.tvCancelCount = finder.castView(view, R.id.tv_cancel_count, "field 'tvCancelCount'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, with no field. tv_tab_main above is the
    // opposite case: a field with no listener.
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_mine, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_distance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. Click listeners stay attached to the views, so onClick
   * remains reachable through any view that outlives this call.
   */
  @Override
  public void unbind(T target) {
    target.tvTabMain = null;
    target.tvCurrent = null;
    target.llCurrentService = null;
    target.tv_verify = null;
    target.llVerify = null;
    target.tvMessage = null;
    target.llMessage = null;
    target.tvOrderCount = null;
    target.tvDistance = null;
    target.ivGoToWork = null;
    target.ivListen = null;
    target.tvLoop = null;
    target.llLoop = null;
    target.tvBalance = null;
    target.tvCancelCount = null;
    target.llWallet = null;
  }
}
