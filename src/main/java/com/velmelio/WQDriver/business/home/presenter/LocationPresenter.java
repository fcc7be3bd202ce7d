/*
 * Turns each fix from the shared location service into app updates: it caches the area names,
 * prompts the view, records the driver's coordinates and address in HomeCommonModel, uploads the
 * position when a throttle allows, and broadcasts the fix for route planning. initLocationService
 * must run first, since it fetches the service, attaches myListener and starts it;
 * startLocationService and unRegisterLocationService do nothing until then. A successful upload
 * response stores the uploaded point and time back in HomeCommonModel, and the next fix's throttle
 * check compares against them.
 */
package com.velmelio.WQDriver.business.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.api.HomePageApi;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.base.LocationService;
import com.velmelio.WQDriver.business.home.iview.ILocationView;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationPresenter<V extends ILocationView> extends BasePresenter<V> implements ExtrasContacts {


    private HomeCommonModel homeCommonModel;
    private LocationService locationService;
    private Context context;


    /**
     * The context is kept for cache reads and writes, the upload request and the route broadcast.
     */
    public LocationPresenter(Context context, HomeCommonModel homeCommonModel) {
        super(context);
        this.homeCommonModel = homeCommonModel;
        this.context = context;
    }


    /***
     * 初始化定位服务
     */
    public void initLocationService() {
        // 退出时需要反注册
        locationService = HiGoApp.locationService;
        // The listener is attached before start so the first fix after starting reaches it.
        locationService.registerListener(myListener);
        locationService.setLocationOption(locationService.getDefaultOption());
        locationService.start();
    }

    /**
     * 启动定位服务
     */
    public void startLocationService() {
        if (locationService != null) {
            locationService.start(); // 定位SDK
        }
    }


    /***
     * 反注册定位服务
     */
    public void unRegisterLocationService() {
        if (locationService != null) {
            // Detaching the listener before stopping means no further fixes are delivered to this
            // presenter.
            locationService.unregisterListener(myListener); // 注销掉监听
            locationService.stop(); // 停止定位服务
        }
    }

    /**
     * 定位SDK监听函数
     */
    public AMapLocationListener myListener = new AMapLocationListener() {

        // Counts only successful fixes that carry a non-empty city, and lives as long as this
        // listener instance. Fixes 1 to 5 do nothing extra; the 6th requests the config and resets
        // to 0, so the config is requested on every sixth such fix.
        int counter = 0;

        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.e("JDB", "maplocation");
            // A null fix is ignored.
            if (null == location) {
                return;
            }
            // 定位成功
            if (location.getErrorCode() == 0) {

                Logger.e("测试推送问题", "onLocationChanged" + "(HomeActivity.java:828)" + location.getLocationType() + "  " + location.toString());
                if (isViewAttached())
                    getView().showLoactionDialog();

                // Area names are cached only when a city is present; the district is stored under
                // the key "COUNTRY".
                if (!TextUtils.isEmpty(location.getCity())) {
                    CacheUtils.putString(context, "CITY", location.getCity());
                    CacheUtils.putString(context, "PROVINCE", location.getProvince());
                    CacheUtils.putString(context, "COUNTRY", location.getDistrict());

                    // The flag is cleared even when no view is attached, so the ads request is
                    // tried at most once each time the flag is set.
                    if (homeCommonModel.isFirstLoadLoop) {//定位成功之后请求轮播图片
                        if (isViewAttached())
                            getView().getLoopAdsImage();
                        homeCommonModel.isFirstLoadLoop = false;
                    }

                    counter++;
                    //每6次定位请求一次配置接口
                    if (counter == 6) {
                        if (isViewAttached())
                            getView().getConfigPresenter().requestConfigVersion(location.getProvince(), location.getCity(), location.getDistrict());
                        counter = 0;
                    }
                }

                // Uploads, address saving and the broadcast need a stored token, and a latitude or
                // longitude of exactly 0.0 is treated as having no usable position.
                String accessToken = CacheUtils.getToken(context);
                // 上传司机经纬度信息
                if (!TextUtils.isEmpty(accessToken) && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {

                    // Static fields, so the latest coordinates are shared by every
                    // HomeCommonModel.
                    HomeCommonModel.driverLatitude = location.getLatitude();
                    HomeCommonModel.driverLongitude = location.getLongitude();
                    String street = location.getStreet();
                    String poiName = location.getPoiName();
                    // 将获取到司机的位置保存固定位置信息
                    if (!(TextUtils.isEmpty(street)) && !(TextUtils.isEmpty(poiName))) {
                        homeCommonModel.succDriverAddr = street + "-" + poiName;
                    } else if (TextUtils.isEmpty(street) && TextUtils.isEmpty(poiName)) {
                        homeCommonModel.succDriverAddr = "";
                    } else if (!TextUtils.isEmpty(street)) {
                        homeCommonModel.succDriverAddr = street;
                    } else if (!TextUtils.isEmpty(poiName)) {
                        homeCommonModel.succDriverAddr = poiName;
                    }

                    // Uploads at once when no upload has succeeded yet (tmpLatLng null); otherwise
                    // only after moving more than 15 m or after more than 30,000 ms since the last
                    // success. For example, 10 m in 20 s is skipped, while 10 m in 31 s is
                    // uploaded.
                    if (homeCommonModel.isUploadLocation) {
                        // 两个点的距离大于15米或者时间大于30秒就上传经纬度
                        if (homeCommonModel.tmpLatLng == null || AMapUtils.calculateLineDistance
                                (
                                        new LatLng(location.getLatitude(), location.getLongitude()),
                                        homeCommonModel.tmpLatLng
                                ) > 15
                                || System.currentTimeMillis() - homeCommonModel.tmpTime > 30 * 1000
                                ) {
                            uploadDriverLocation(location.getLatitude(), location.getLongitude(), accessToken);
                        }
                    }

                    // Sent on every fix that passes the token and coordinate check, whether or not
                    // it was uploaded. setPackage limits delivery to this app, and the whole
                    // location object goes along under "route".
                    Intent intent = new Intent("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("1", "1");
                    intent.putExtra("DRIVER_LAT", location.getLatitude());
                    intent.putExtra("DRIVER_LON", location.getLongitude());
                    intent.putExtra("route", location);
                    context.sendBroadcast(intent);
                }
            } else if (location.getErrorCode() == 12 || location.getErrorCode() == 13) {
                // Error codes 12 and 13 are logged apart from other failures; no failure has any
                // other handling.
                Logger.e("测试推送问题", "onLocationChanged" + "(HomeActivity.java:886)" + location.getErrorCode());
            } else {
                Logger.e("测试推送问题", "onLocationChanged" + "(HomeActivity.java:886-1)" + location.getErrorCode());
            }
        }
    };


    /**
     * 上传司机经纬度
     *
     * @param latitude    纬度
     * @param longitude   经度
     * @param accessToken 用户凭证
     */
    private void uploadDriverLocation(final double latitude, final double longitude, String accessToken) {

        Logger.e("测试推送问题", "上传经纬度接口 --------  uploadDriverLocation");
        // An analytics event is recorded for each upload attempt, not just for each success.
        MobclickAgent.onEvent(context, "location");

        // The cached current order id and type go with each upload; the request runs on a new
        // thread and the result arrives on the main thread.
        HiGoApp.createApiByUpLocationApi(context, HomePageApi.class)
                .uploadDriverLocation(latitude, longitude, CacheUtils.getCurrentOrderId(context), CacheUtils.getCurrentOrderType(context), accessToken, "android_driver", "2.6.4")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateVersion3Model>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the throttle state is left unchanged and the next fix
                    // that qualifies tries the upload again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdateVersion3Model updateVersionModel) {

                        Logger.e("测试推送问题", "上传经纬度接口 -------- " + updateVersionModel.toString());

                        // Any code other than "success" is handed to the view as the token-invalid
                        // code.
                        switch (updateVersionModel.code) {
                            case "success":
                                // The throttle anchors move only here, after the server accepts
                                // the point.
                                homeCommonModel.tmpLatLng = new LatLng(latitude, longitude);
                                homeCommonModel.tmpTime = System.currentTimeMillis();

                                // Reset on every successful response, and false when the response
                                // has no data.
                                Config.IMPORTANT_LEVEL = updateVersionModel.data != null && TextUtils.equals("important", updateVersionModel.data.level);

                                //后台下发的更新级别 判断检测更新
                                if (updateVersionModel.data != null && TextUtils.equals(updateVersionModel.data.isUpdate, "yes") && TextUtils.equals(updateVersionModel.data.level, "important")) {
                                    // The upgrade check runs only when the server reports an
                                    // update and marks its level "important".
                                    Beta.checkUpgrade();
                                }

                                break;
                            default:
                                if (isViewAttached()) {
                                    getView().setTokenInvalid(updateVersionModel.code);
                                }
                                break;
                        }
                    }
                });
    }
}
