package com.amap.api.maps;

/**
 * Stand-in for the AMap UI settings: keeps the switches; the placeholder view draws no controls.
 */
public class UiSettings {

    private boolean scaleControlsEnabled;
    private boolean zoomControlsEnabled = true;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
