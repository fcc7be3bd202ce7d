/*
 * Binds CityActivity's title TextView and ListView into its fields, and forwards debounced clicks
 * on the back view to the no-argument onClick, which finishes the screen. bind must run before
 * those fields are used. unbind clears the two fields but leaves the back listener in place.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class CityActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.CityActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the field if the layout lacks this id.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
        target.lvProvince = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_province, "field \'lvProvince\'"), R.id.lv_province, "field \'lvProvince\'");
        ((View)finder.findRequiredView(source, R.id.ll_back, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    public void unbind(T target) {
        target.tvTitle = null;
        target.lvProvince = null;
    }
}
