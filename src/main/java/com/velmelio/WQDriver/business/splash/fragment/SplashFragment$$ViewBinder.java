/*
 * Connects SplashFragment to its layout: bind finds the required rl_splash_root view in the given
 * source, casts it and stores it in rlSplashRoot, failing with the quoted field description if the
 * view is missing, and unbind sets the field back to null.
 */
package com.velmelio.WQDriver.business.splash.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_splash_root, "field 'rlSplashRoot'");
    target.rlSplashRoot = finder.castView(view, R.id.rl_splash_root, "field 'rlSplashRoot'");
  }

  @Override public void unbind(T target) {
    target.rlSplashRoot = null;
  }
}
