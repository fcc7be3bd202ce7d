/*
 * Binds the three text fields of a CustomPushButton to required views in its layout and sets them
 * back to null on unbind. Each id is looked up as a required view, so a layout without
 * tv_rob_order, tv_one or tv_txt fails during binding rather than leaving a field null.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.view.View;

import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;

public class CustomPushButton$$ViewBinder<T extends CustomPushButton> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvRobOrder = finder.castView((View) finder.findRequiredView(source, R.id.tv_rob_order, "field 'tvRobOrder'"), R.id.tv_rob_order, "field 'tvRobOrder'");
        target.tvOne = finder.castView((View) finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
        target.tvTxt = finder.castView((View) finder.findRequiredView(source, R.id.tv_txt, "field 'tvTxt'"), R.id.tv_txt, "field 'tvTxt'");
    }

    @Override
    public void unbind(T target) {
        target.tvRobOrder = null;
        target.tvOne = null;
        target.tvTxt = null;
    }
}
