package com.amap.api.navi.enums;

/**
 * Stand-in for the AMap navigation types: only real GPS navigation is offered here.
 */
public class NaviType {

    public static final int GPS = 1;
}
