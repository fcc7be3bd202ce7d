/*
 * Wires the landscape order-center activity's three view fields to their views and clears them
 * again on unbind. For each id, bind finds the view in the source, failing with the quoted field
 * name if it is absent, then casts it to the field's type.
 */
package com.velmelio.WQDriver.business.ordercenter.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

public class OrderCenterLandActivity$$ViewBinder<T extends OrderCenterLandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = (ListView) finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
    view = finder.findRequiredView(source, R.id.srl_layout, "field 'srlLayout'");
    target.srlLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.rg_route, "field 'rgRoute'");
    target.rgRoute = (RadioGroup) finder.castView(view, R.id.rg_route, "field 'rgRoute'");
  }

  /**
   * Nulls the same three fields, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvMsg = null;
    target.srlLayout = null;
    target.rgRoute = null;
  }
}
