/*
 * Wires BrandActivity to its layout: bind looks up each required view by id, casts it into the
 * matching activity field, and attaches a click handler to the back row; unbind later clears those
 * fields.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.ui.widget.quickindex.QuickIndexBar;

public class BrandActivity$$ViewBinder<T extends BrandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source, and the quoted text names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_brand, "field 'lvBrand'");
        target.lvBrand = finder.castView(view, R.id.lv_brand, "field 'lvBrand'");
        view = finder.findRequiredView(source, R.id.quickIndex, "field 'quickIndex'");
        target.quickIndex = finder.castView(view, R.id.quickIndex, "field 'quickIndex'");
        view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // The debouncing listener suppresses rapid repeated taps, so onClick and its finish run
        // once per burst.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the four view fields are nulled; the listener set on the back row stays attached to
        // that view.
        target.tvTitle = null;
        target.lvBrand = null;
        target.quickIndex = null;
        target.tvCenter = null;
    }
}
