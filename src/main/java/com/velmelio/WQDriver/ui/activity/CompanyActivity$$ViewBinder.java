/*
 * Connects the company-picker layout to its activity: bind looks up the title text and the list by
 * id, stores them in the target's fields, and gives the back area a debounced click handler that
 * calls onClick. unbind clears the two stored fields.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class CompanyActivity$$ViewBinder<T extends CompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_province, "field 'lvProvince'");
    target.lvProvince = finder.castView(view, R.id.lv_province, "field 'lvProvince'");
    // The back area is looked up only to attach its listener, so it is never stored in a field and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvProvince = null;
  }
}
