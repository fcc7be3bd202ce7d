/*
 * Wires WalletLandActivity's views for ButterKnife. bind looks up the wallet list and the
 * no-record text by id and stores them in the activity's fields. It also gives the transfer view a
 * debounced click handler that calls the activity's onClick. unbind clears only the two fields.
 */
package com.velmelio.WQDriver.business.wallet.activitty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class WalletLandActivity$$ViewBinder<T extends WalletLandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet'");
    target.lvWallet = finder.castView(view, R.id.lv_wallet, "field 'lvWallet'");
    view = finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'");
    target.tvNoRecord = finder.castView(view, R.id.tv_no_record, "field 'tvNoRecord'");
    // The transfer view is looked up only to attach its listener and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_transfer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvWallet = null;
    target.tvNoRecord = null;
  }
}
