/*
 * Binds the home screen's layout views into HomeActivity's fields and sends their clicks back to
 * it. bind looks up each required view by resource id in source through the ButterKnife Finder and
 * casts it into the matching field. For the fifteen clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onViewClicked, where one switch on the view id
 * picks the action. unbind sets the same twenty-eight fields back to null. bind must run before
 * any of these fields is read.
 */
package com.velmelio.WQDriver.business.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

/**
 * T is bounded to HomeActivity so bind can write that activity's package-private view fields
 * directly.
 */
public class HomeActivity$$ViewBinder<T extends com.velmelio.WQDriver.business.home.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string when the id is
   * not in source's view tree, so every id below must exist in the layout. castView then converts
   * the found view to the field's declared type, for example ImageView for ivCenter and
   * ImageCycleView for adView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener must therefore be set right after its own
    // lookup, before the next findRequiredView overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onViewClicked'");
    target.ivCenter = finder.castView(view, R.id.iv_center, "field 'ivCenter'");
    // DebouncingOnClickListener ignores a click that arrives before the reset it posts after the
    // previous click has run. A quick double tap therefore starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen clickable ids call the same onViewClicked, which dispatches on p0's id. A
        // newly added clickable view also needs a case there, or its click does nothing.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = finder.castView(view, R.id.iv_set, "field 'ivSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toolbar and tvOrderCount, like every view bound here without a listener, only receive a
    // field; the activity updates them itself.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    // llWallet is always bound and given a listener, even though initView may later hide it with
    // GONE; a hidden view receives no clicks.
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance' and method 'onViewClicked'");
    target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_count, "field 'tvCancelCount'");
    target.tvCancelCount = finder.castView(view, R.id.tv_cancel_count, "field 'tvCancelCount'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onViewClicked'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.tv_verify, "field 'tvVerify'");
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'llVerify' and method 'onViewClicked'");
    target.llVerify = finder.castView(view, R.id.ll_verify, "field 'llVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.ll_current, "field 'llCurrent' and method 'onViewClicked'");
    target.llCurrent = finder.castView(view, R.id.ll_current, "field 'llCurrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // adView gets no listener here because its image clicks go through the ImageCycleViewListener
    // that the activity passes in processDataAndShow.
    view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
    view = finder.findRequiredView(source, R.id.ll_QR_Code, "field 'llQRCode' and method 'onViewClicked'");
    target.llQRCode = finder.castView(view, R.id.ll_QR_Code, "field 'llQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onViewClicked'");
    target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tabloid, "field 'llTabloid' and method 'onViewClicked'");
    target.llTabloid = finder.castView(view, R.id.ll_tabloid, "field 'llTabloid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_listen, "field 'ivListen' and method 'onViewClicked'");
    target.ivListen = finder.castView(view, R.id.iv_listen, "field 'ivListen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_to_work, "field 'ivGoToWork' and method 'onViewClicked'");
    target.ivGoToWork = finder.castView(view, R.id.iv_go_to_work, "field 'ivGoToWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four lookups bind the title, the content container, the loading image and the
    // authority layout. None of these is clickable.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.ll_authority, "field 'llAuthority'");
    target.llAuthority = finder.castView(view, R.id.ll_authority, "field 'llAuthority'");
  }

  /**
   * Clears exactly the twenty-eight fields assigned in bind, so any later field access sees null.
   * The click listeners stay attached to the views themselves, which are not touched.
   */
  @Override
  public void unbind(T target) {
    target.ivCenter = null;
    target.ivSet = null;
    target.toolbar = null;
    target.tvOrderCount = null;
    target.llOrder = null;
    target.tvBalance = null;
    target.llWallet = null;
    target.tvDistance = null;
    target.llDistance = null;
    target.tvCancelCount = null;
    target.llCancel = null;
    target.tvVerify = null;
    target.llVerify = null;
    target.tvCurrent = null;
    target.llCurrent = null;
    target.tvMessage = null;
    target.llMessage = null;
    target.adView = null;
    target.llQRCode = null;
    target.llContact = null;
    target.llRank = null;
    target.llTabloid = null;
    target.ivListen = null;
    target.ivGoToWork = null;
    target.tvTitle = null;
    target.llContent = null;
    target.ivLoading = null;
    target.llAuthority = null;
  }
}
