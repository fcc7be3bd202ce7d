/*
 * Binds MallSettingActivity's views and clicks. bind looks up five views by id and stores them on
 * the target. Four are cast to their field types, and vMallGoods is kept as a plain View. bind
 * then attaches debouncing listeners to three views, each forwarding to the target's single
 * onClick. Each missing id makes findRequiredView throw, so the layout, this binder and onClick's
 * id list change together. unbind clears all five fields.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class MallSettingActivity$$ViewBinder<T extends MallSettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mall_switch, "field 'ivMallSwitch'");
    target.ivMallSwitch = finder.castView(view, R.id.iv_mall_switch, "field 'ivMallSwitch'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.v_mall_goods, "field 'vMallGoods'");
    // No castView call is needed because the field's declared type is View itself.
    target.vMallGoods = view;
    // A single lookup serves both the field and the click listener, so one id gets both roles.
    view = finder.findRequiredView(source, R.id.ll_mall_goods, "field 'llMallGoods' and method 'onClick'");
    target.llMallGoods = finder.castView(view, R.id.ll_mall_goods, "field 'llMallGoods'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mall_switch, "method 'onClick'");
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
   * Nulls every field bound above; the click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.ivMallSwitch = null;
    target.llContent = null;
    target.tvPrompt = null;
    target.vMallGoods = null;
    target.llMallGoods = null;
  }
}
