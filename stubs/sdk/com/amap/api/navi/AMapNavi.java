package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap navigator, kept tiny: the "route" is the straight line to the destination,
 * and GPS navigation follows the platform's GPS fixes until one lies within ARRIVE_METRES of the
 * destination, then reports onArriveDestination. Callbacks come on the main thread.
 */
public class AMapNavi implements LocationListener {

    private static final float ARRIVE_METRES = 50;
    private static AMapNavi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng destination;
    private boolean navigating;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** 没有终点时返回 false；成功后回调 onCalculateRouteSuccess */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Only the last entry of to is used here; from, wayPoints and strategy are ignored and
        // route id 0 is always reported, while the AMap SDK plans a real drive route from all of
        // them.
        if (to == null || to.isEmpty()) {
            return false;
        }
        destination = to.get(to.size() - 1);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(new int[]{0});
                }
            }
        });
        return true;
    }

    public boolean startNavi(int naviType) {
        // Any naviType other than GPS returns false in this stub, whereas the AMap SDK also runs
        // emulated navigation.
        if (naviType != NaviType.GPS || destination == null) {
            return false;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            return false;
        }
        navigating = true;
        return true;
    }

    public void stopNavi() {
        if (navigating) {
            navigating = false;
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        destination = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!navigating || AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(destination.getLatitude(), destination.getLongitude())) > ARRIVE_METRES) {
            return;
        }
        stopNavi();
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onArriveDestination();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
