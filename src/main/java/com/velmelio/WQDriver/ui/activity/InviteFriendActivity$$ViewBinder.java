/*
 * Binds InviteFriendActivity's views and clicks. bind stores the logo image view on the target. It
 * then gives each of five layout views a debouncing listener that hands the clicked view to the
 * target's single onClick, which branches on the view id. findRequiredView throws when an id is
 * absent from the layout, so the layout, this binder and onClick's id list must change together.
 * unbind clears only the one field it set.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_invite_logo, "field 'ivInviteLogo'");
    target.ivInviteLogo = finder.castView(view, R.id.iv_invite_logo, "field 'ivInviteLogo'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap triggers a single share or finish.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_friend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_circle, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sms, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * ivInviteLogo is the only field bound above; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivInviteLogo = null;
  }
}
