/*
 * Binds BankListActivity's lv_bank list into its field and routes clicks on ll_back to the
 * activity's no-argument onClick. unbind clears only the list field.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvBank = finder.castView((View) finder.findRequiredView(source, R.id.lv_bank, "field 'lvBank'"), R.id.lv_bank, "field 'lvBank'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // No view is passed because the target method takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvBank = null;
  }
}
