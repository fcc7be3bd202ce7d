package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/**
 * Stand-in for a marker on the AMap placeholder: an entry of its map's marker list (later entries
 * are drawn on top).
 */
public class Marker {

    private final List<Marker> owner;
    private final View view;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(List<Marker> owner, View view, MarkerOptions options) {
        this.owner = owner;
        this.view = view;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    public void setToTop() {
        if (owner.remove(this)) {
            owner.add(this);
            view.invalidate();
        }
    }
}
