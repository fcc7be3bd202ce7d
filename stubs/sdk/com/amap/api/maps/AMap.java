/*
 * Keeps the camera, markers and polylines only for the placeholder MapView to draw; the map type
 * and traffic switch are stored but never change what is drawn, unlike the AMap SDK, where they
 * change the rendered map.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map controller of a MapView: keeps the camera, markers and polylines that
 * the placeholder view draws, hands a my-location listener to the LocationSource, and reports
 * onMapLoaded once, on the main thread after the view's onCreate.
 */
public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    Location myLocation;
    boolean destroyed;
    private boolean loaded;
    private OnMapLoadedListener loadedListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private LocationSource locationSource;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded || destroyed) {
                    return;
                }
                loaded = true;
                view.invalidate();
                if (loadedListener != null) {
                    loadedListener.onMapLoaded();
                }
            }
        });
    }

    /** 只有地图加载完成前设置的监听会收到 onMapLoaded */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(locationListener);
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            int w = view.getWidth() - 2 * update.padding;
            int h = view.getHeight() - 2 * update.padding;
            if (w > 0 && h > 0) {
                double z = Math.min(log2(w * 360 / (256 * (b.northeast.longitude - b.southwest.longitude))),
                        log2(h * 360 / (256 * (b.northeast.latitude - b.southwest.latitude))));
                zoom = (float) Math.max(3, Math.min(20, z));
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /** 占位视图没有动画，直接移到目标 */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, view, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
