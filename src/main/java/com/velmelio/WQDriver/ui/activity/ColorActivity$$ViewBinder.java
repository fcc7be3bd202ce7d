/*
 * Binds ColorActivity's title TextView and ListView into its fields, and forwards debounced clicks
 * on the back view to the no-argument onClick, which closes the screen. bind must run before
 * initView uses lvColor. unbind nulls the two fields but keeps the back listener attached.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class ColorActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.ColorActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // If this id is missing from the layout, the lookup fails with a message naming the field.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'"), R.id.tv_title, "field \'tvTitle\'");
        target.lvColor = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_color, "field \'lvColor\'"), R.id.lv_color, "field \'lvColor\'");
        ((View)finder.findRequiredView(source, R.id.ll_back, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    public void unbind(T target) {
        target.tvTitle = null;
        target.lvColor = null;
    }
}
