/*
 * Converts a map LatLng into the LatLonPoint that search takes, copying latitude and longitude
 * unchanged.
 */
package com.velmelio.WQDriver.Utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /**
     * 地图坐标转为搜索用的坐标
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
