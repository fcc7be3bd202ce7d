package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a polyline on the AMap placeholder: an entry of its map's polyline list.
 */
public class Polyline {

    private final List<Polyline> owner;
    private final View view;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(List<Polyline> owner, View view, PolylineOptions options) {
        this.owner = owner;
        this.view = view;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
