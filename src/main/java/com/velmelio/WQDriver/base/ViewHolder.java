/*
 * Caches the child views of one list row by view ID, so the row is searched once per ID. Its
 * chainable setters bind text, images, click listeners and visibility through that cache.
 */
package com.velmelio.WQDriver.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目的控件缓存，由 BaseAdapter 创建并挂在条目 View 的 tag 上
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        // Tagging the row with its holder lets BaseAdapter recover the holder from a recycled
        // view.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A null result is stored too, but SparseArray.get also returns null for it, so a
            // missing ID is searched again on every call.
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) findViewById(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findViewById(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * @param visible true 显示，false 隐藏（GONE）
     */
    public ViewHolder setInVisible(int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
