/*
 * Fills the two view fields of Splash4CarActivity from their layout ids in bind and sets them back
 * to null in unbind. ButterKnife.bind on the activity reaches this class. findRequiredView fails
 * with the quoted field description when an id is missing, and castView checks each view's type.
 */
package com.velmelio.WQDriver.business.splash.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;

public class Splash4CarActivity$$ViewBinder<T extends Splash4CarActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.ll_splash, "field 'llSplash'");
        target.llSplash = (LinearLayout) finder.castView(view, R.id.ll_splash, "field 'llSplash'");
    }

    @Override public void unbind(T target) {
        target.tvVersion = null;
        target.llSplash = null;
    }
}
