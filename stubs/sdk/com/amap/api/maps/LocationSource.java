package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap location source interface (implemented by the app): AMap activates it
 * with a listener that moves the my-location dot.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
