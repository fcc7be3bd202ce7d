/*
 * Generic list adapter that owns its own item list and leaves per-row binding to subclasses
 * through convert. getView inflates a row only when there is no view to recycle. Every mutator
 * changes the internal list and then calls notifyDataSetChanged so the list view redraws.
 */
package com.velmelio.WQDriver.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器。持有数据的副本：调用方改动自己的列表后，需再调用对应方法同步。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data = new ArrayList<>();

    public BaseAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract void convert(ViewHolder holder, int position, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row carries the ViewHolder that its constructor set as the tag when the
            // row was inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return convertView;
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        data.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first item equal to the argument. When T is Integer, an int argument selects
     * remove(int) below instead.
     */
    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // addAll sends the notification, so one change notice covers both the clear and the
        // refill.
        data.clear();
        addAll(items);
    }

    public void setItems(List<T> items) {
        replaceAll(items);
    }
}
