/*
 * Binds TypeActivity's title and list views into its fields and sends clicks on ll_back to its
 * no-argument onClick. Each view is found with findRequiredView, so a missing id fails at bind
 * time. unbind nulls the two fields but leaves the back listener in place.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class TypeActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.TypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_type, "field 'lvType'");
        target.lvType = finder.castView(view, R.id.lv_type, "field 'lvType'");
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no arguments, so the clicked view is dropped.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.lvType = null;
    }
}
