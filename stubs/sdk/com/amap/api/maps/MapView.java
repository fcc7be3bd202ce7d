/*
 * Draws a flat placeholder with a straight degrees-to-pixels scale around the camera target,
 * unlike the AMap SDK, which renders map tiles in a Mercator projection.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * Stand-in for the AMap map view (the real renderer can't run here): a plain placeholder that
 * fills its area with one colour and draws the AMap's polylines, markers (their icons, or dots)
 * and the my-location dot around the camera target. It loads in onCreate (see AMap).
 */
public class MapView extends View {

    private static final String KEY_TARGET = "amap.camera.target";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            map.target = savedInstanceState.getParcelable(KEY_TARGET);
            map.zoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
        map.load();
    }

    /**
     * Empty here, unlike the AMap SDK's MapView, whose onResume and onPause resume and pause its
     * map rendering.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which pauses map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_TARGET, map.target);
        outState.putFloat(KEY_ZOOM, map.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                canvas.drawLine(x(a), y(a), x(b), y(b), paint);
            }
        }
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            if (icon != null) {
                // 图标底边中点对准坐标
                canvas.drawBitmap(icon, x(p) - icon.getWidth() / 2f, y(p) - icon.getHeight(), null);
            } else {
                dot(canvas, p, 0xFFE5533D);
            }
        }
        if (map.myLocation != null) {
            dot(canvas, new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()), 0xFF2F80ED);
        }
    }

    private void dot(Canvas canvas, LatLng p, int color) {
        paint.setColor(color);
        canvas.drawCircle(x(p), y(p), 12, paint);
    }

    /** 每度对应的像素：256 像素的瓦片在 zoom 级别下覆盖 360 度 */
    private float perDegree() {
        return (float) (256 * Math.pow(2, map.zoom) / 360);
    }

    private float x(LatLng p) {
        return getWidth() / 2f + (float) (p.longitude - map.target.longitude) * perDegree();
    }

    private float y(LatLng p) {
        return getHeight() / 2f - (float) (p.latitude - map.target.latitude) * perDegree();
    }
}
