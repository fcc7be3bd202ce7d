package com.amap.api.navi;

/**
 * Stand-in for the AMap navigation callbacks, on the main thread.
 */
public interface AMapNaviListener {

    /** AMapNavi 就绪，可以算路 */
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onArriveDestination();
}
