/*
 * Mutable state for one pushed order that PushOrderCommonPresenter reads and writes: order texts,
 * robbed and voice-lock flags, and a cached distance.
 */
package com.velmelio.WQDriver.business.pushorder.model;

import com.velmelio.WQDriver.dao.OrderPushModel;

public class PushOrderCommonModel {
    public float routeDistance;
    public boolean isRobbed = false;
    public boolean unInitRoute = true;

    public OrderPushModel orderPushModel;

    public String pushOrderId;
    public String readInfo;
    public String textInfo;

    //锁定播报
    public boolean isOnceVoiceLock = false;

    //距离是否为车程
    public boolean isRouteDistance = false;
}
