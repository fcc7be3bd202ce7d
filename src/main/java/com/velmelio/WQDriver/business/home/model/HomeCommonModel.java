/*
 * Holds the mutable state shared by the home-screen presenters. Both presenters receive the same
 * instance in their constructors, so a value one of them writes is seen by the others. For
 * example, isListening is set by the listen toggle and then read by the push receiver.
 */
package com.velmelio.WQDriver.business.home.model;

import android.content.BroadcastReceiver;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.model.LatLng;
import com.velmelio.WQDriver.process.KeepLiveReceive;
import com.velmelio.WQDriver.process.TimeTickReceive;

public class HomeCommonModel {
    //经纬度
    public static double driverLatitude;
    public static double driverLongitude;
    public BroadcastReceiver updateCurrentOrderReceiver;
    public TimeTickReceive timeTickReceiver;
    public boolean isListening = false;
    public String configVersion;//配置项文件版本号
    //获取定位城市
    public String succDriverAddr = "";
    public boolean isFirstLoadLoop = true;
    public LatLng tmpLatLng = null;
    public long tmpTime = 0;
    //静默广播
    public KeepLiveReceive mKeepLiveReceive;
    //是否上传位置信息 这个变量需要在开关监听订单中修改
    public boolean isUploadLocation = false;
    public boolean isLocationToastShow = false;

    public LocalBroadcastManager localBroadcastManager;

    //是否更新首页数据
    public boolean isUpdateIndexData = true;

}
