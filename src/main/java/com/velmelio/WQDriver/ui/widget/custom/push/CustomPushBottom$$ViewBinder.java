/*
 * Binds the two view fields of a CustomPushBottom to views in its inflated layout and clears them
 * again. bind looks up each id as a required view, so a layout missing tv_passengerPhone or
 * iv_triangle fails during binding; unbind sets both fields back to null.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.view.View;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;

public class CustomPushBottom$$ViewBinder<T extends CustomPushBottom> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvPassengerPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_passengerPhone, "field 'tvPassengerPhone'"), R.id.tv_passengerPhone, "field 'tvPassengerPhone'");
        target.ivTriangle = finder.castView((View) finder.findRequiredView(source, R.id.iv_triangle, "field 'ivTriangle'"), R.id.iv_triangle, "field 'ivTriangle'");
    }

    @Override
    public void unbind(T target) {
        target.tvPassengerPhone = null;
        target.ivTriangle = null;
    }
}
