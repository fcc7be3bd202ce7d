/*
 * Draws one driving route on an AMap map and keeps a handle to everything it adds, so the whole
 * set can be removed again. addToMap first clears earlier drawings. It then joins the start point,
 * each step's polyline and the end point into one base line, optionally overlays traffic-coloured
 * segments, and adds the markers. zoomToSpan reads the stored polylines, so it covers the full
 * route only after addToMap. Both setters take effect on the next addToMap.
 */
package com.velmelio.WQDriver.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起终点、途经点、路段节点标记和路线（可按路况分段着色）
 */
public class DrivingRouteOverlay {

    private static final int COLOR_ROUTE = 0xFF3F8EFC;
    private static final float LINE_WIDTH = 18;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private boolean isColorfulline = true;
    private boolean nodeIconVisible = true;
    /**
     * Every marker and line added to the map is tracked here, so removeFromMap can take it off
     * again.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * 是否按路况（拥堵状态）分段着色
     */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    /**
     * 是否显示路段节点标记
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void addToMap() {
        // Clearing first lets addToMap run again, for example after a setter changes, without
        // leaving duplicate lines and markers.
        removeFromMap();
        List<LatLng> route = new ArrayList<>();
        addPoint(route, startPoint);
        List<DriveStep> steps = drivePath != null ? drivePath.getSteps() : null;
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLng> points = toLatLngs(step.getPolyline());
                if (nodeIconVisible && !points.isEmpty()) {
                    // The node marker goes on the first point of each step's polyline.
                    addMarker(points.get(0));
                }
                route.addAll(points);
            }
        }
        addPoint(route, endPoint);
        // The whole route is drawn once in the base colour. Traffic segments are then added over
        // it as separate polylines, so stretches without TMC data keep the base colour.
        addLine(route, COLOR_ROUTE);
        if (isColorfulline && steps != null) {
            for (DriveStep step : steps) {
                if (step.getTMCs() == null) {
                    continue;
                }
                for (TMC tmc : step.getTMCs()) {
                    addLine(toLatLngs(tmc.getPolyline()), trafficColor(tmc.getStatus()));
                }
            }
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addMarker(toLatLng(point));
            }
        }
        // Start and end markers are added last. A null start or end, coming from a null
        // LatLonPoint, is skipped here and in addPoint.
        addMarker(startPoint);
        addMarker(endPoint);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint).include(endPoint);
        // Includes the points of every drawn polyline, traffic segments as well. Before addToMap,
        // the bounds hold only the start and end points.
        for (Polyline polyline : polylines) {
            for (LatLng point : polyline.getPoints()) {
                builder.include(point);
            }
        }
        // The 50 is the padding in pixels around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private void addMarker(LatLng position) {
        if (position != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(position)));
        }
    }

    private void addLine(List<LatLng> points, int color) {
        // A polyline needs at least two points, so shorter lists, such as a TMC with an empty
        // polyline, are skipped.
        if (points.size() > 1) {
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(LINE_WIDTH)));
        }
    }

    /**
     * Maps the traffic status text to an opaque ARGB colour; an unknown or null status falls back
     * to the base route colour.
     */
    private static int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return 0xFF3BB54A;
        } else if ("缓行".equals(status)) {
            return 0xFFFFC107;
        } else if ("拥堵".equals(status)) {
            return 0xFFE53935;
        } else if ("严重拥堵".equals(status)) {
            return 0xFF8B0000;
        }
        return COLOR_ROUTE;
    }

    private static void addPoint(List<LatLng> list, LatLng point) {
        if (point != null) {
            list.add(point);
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(toLatLng(point));
            }
        }
        return list;
    }
}
