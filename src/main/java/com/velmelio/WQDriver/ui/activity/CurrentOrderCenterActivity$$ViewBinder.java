/*
 * Binds the title text, the order ListView and the refresh layout into CurrentOrderCenterActivity
 * by id, and routes ll_back clicks to its argument-free onClick. unbind clears those three fields;
 * ll_back is not kept as a field.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

public class CurrentOrderCenterActivity$$ViewBinder<T extends CurrentOrderCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description string if the id is missing from the layout, so all
    // three fields are non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
    view = finder.findRequiredView(source, R.id.srl_layout, "field 'srlLayout'");
    target.srlLayout = finder.castView(view, R.id.srl_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // The debouncing listener drops a repeat click that comes before the previous one is
    // dispatched, so finish() is not triggered twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvMsg = null;
    target.srlLayout = null;
  }
}
