package com.amap.api.maps.model;

/**
 * Stand-in for the AMap marker options (chained setters).
 */
public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** 占位地图不能拖动标记，这个开关不起作用 */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
