/*
 * Connects OrderRobbedActivity's layout views to its fields and sends their clicks to its single
 * onClick method. bind finds each view by resource id through the Finder, casts it to the field's
 * type and stores it on the target. Views that also have a handler get a DebouncingOnClickListener
 * that forwards to target.onClick. unbind sets the same fields back to null. The listeners stay on
 * the views.
 */
package com.velmelio.WQDriver.business.dispatch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.R;

public class OrderRobbedActivity$$ViewBinder<T extends OrderRobbedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("UnnecessaryLocalVariable")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from the layout, and castView fails when the view is not of the field's type. A
        // layout change that drops or retypes any of these ids therefore breaks binding at
        // startup, not later.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view;
        // The view is kept in a local because it is used twice: once to fill the field and once to
        // attach the click listener. The description mentions both so a lookup failure names both
        // uses.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been dispatched. A quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rivAvatar = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'"), R.id.riv_avatar, "field 'rivAvatar'");
        target.tvStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'"), R.id.tv_start, "field 'tvStart'");
        target.tvEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'"), R.id.tv_end, "field 'tvEnd'");
        target.tvDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        // Only the reference is stored here; the activity must still forward its own lifecycle
        // calls to this MapView.
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = (TextView) finder.castView(view1, R.id.tv_submit, "field 'tvSubmit'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.iv_traffic, "field 'ivTraffic' and method 'onClick'");
        target.ivTraffic = (ImageView) finder.castView(view2, R.id.iv_traffic, "field 'ivTraffic'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvToast1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toast_1, "field 'tvToast1'"), R.id.tv_toast_1, "field 'tvToast1'");
        target.llNow = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_now, "field 'llNow'"), R.id.ll_now, "field 'llNow'");
        View view3;
        view3 = (View) finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
        target.ivCall = (ImageView) finder.castView(view3, R.id.iv_call, "field 'ivCall'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvHour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'"), R.id.tv_hour, "field 'tvHour'");
        target.llIndicate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_indicate, "field 'llIndicate'"), R.id.ll_indicate, "field 'llIndicate'");
        View view4;
        view4 = (View) finder.findRequiredView(source, R.id.iv_navi, "field 'ivNav' and method 'onClick'");
        target.ivNav = (ImageView) finder.castView(view4, R.id.iv_navi, "field 'ivNav'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5;
        // ll_back has a click handler but no field, so the description names only the method and
        // unbind has nothing to clear for it.
        view5 = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view6;
        // Like ll_back, iv_position is bound for clicks only; the activity's onClick tells it
        // apart by view id.
        view6 = (View) finder.findRequiredView(source, R.id.iv_position, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the 17 fields that bind assigned, so the activity stops holding view
     * references. The views themselves and their listeners are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvCancel = null;
        target.rivAvatar = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvDistance = null;
        target.tvTime = null;
        target.mapView = null;
        target.tvSubmit = null;
        target.ivTraffic = null;
        target.tvToast1 = null;
        target.llNow = null;
        target.ivCall = null;
        target.tvOrderTime = null;
        target.tvHour = null;
        target.llIndicate = null;
        target.ivNav = null;
    }
}
