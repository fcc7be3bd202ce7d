package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/**
 * Stand-in for the AMap navigation view: the placeholder MapView (same lifecycle calls, getMap()
 * for the route and markers).
 */
public class AMapNaviView extends MapView {

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
