/*
 * Wires WalletActivity to its layout: bind finds and casts the required tv_balance, lv_wallet and
 * tv_no_record views into the target's fields. It also gives ll_back and tv_withdraw debouncing
 * click listeners that forward to target.onClick. A missing id makes findRequiredView fail with
 * the quoted description.
 */
package com.velmelio.WQDriver.business.wallet.activitty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet'");
    target.lvWallet = finder.castView(view, R.id.lv_wallet, "field 'lvWallet'");
    view = finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'");
    target.tvNoRecord = finder.castView(view, R.id.tv_no_record, "field 'tvNoRecord'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on withdraw does not open two transfer screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.lvWallet = null;
    target.tvNoRecord = null;
  }
}
