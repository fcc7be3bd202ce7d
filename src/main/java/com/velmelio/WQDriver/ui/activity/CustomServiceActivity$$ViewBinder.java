/*
 * Connects the customer-service screen's views to a CustomServiceActivity. bind looks up four
 * views by id, casts each to its widget type and stores it in the target's fields. It then gives
 * five clickable rows listeners that all forward to the target's single onClick(View). unbind
 * clears only those four fields. bind must run before the target reads tvUnread, tvCurrentInfo,
 * flCurrent or tvServiceTel.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class CustomServiceActivity$$ViewBinder<T extends CustomServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception naming the quoted field if the id is absent from
    // the layout, so every id bound here must exist in the inflated content.
    target.tvUnread = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'"), R.id.tv_unread, "field 'tvUnread'");
    target.tvCurrentInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_info, "field 'tvCurrentInfo'"), R.id.tv_current_info, "field 'tvCurrentInfo'");
    target.flCurrent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_current, "field 'flCurrent'"), R.id.fl_current, "field 'flCurrent'");
    target.tvServiceTel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_tel, "field 'tvServiceTel'"), R.id.tv_service_tel, "field 'tvServiceTel'");
    // One local is reused for each row, because only the listener is kept, not the view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_chat_online, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_feed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_current, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are released here; the listeners set in bind stay on their views and
   * still capture target.
   */
  @Override public void unbind(T target) {
    target.tvUnread = null;
    target.tvCurrentInfo = null;
    target.flCurrent = null;
    target.tvServiceTel = null;
  }
}
