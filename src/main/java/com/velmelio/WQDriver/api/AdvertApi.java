/*
 * Declares Retrofit endpoints that fetch splash-screen and rotating banner advertisements, each as
 * an RxJava Observable that sends its POST only when subscribed. All values, including the
 * client-generated ct, go in the URL query string.
 */
package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.BannerAdsModel;
import com.velmelio.WQDriver.model.OpenScreenAdsModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 广告Api
 */
public interface AdvertApi {
    @POST("https://client.backend.example/advert/load")
    Observable<OpenScreenAdsModel> getOpenScreenAdsImage(
            @Query("ct")  int ct);//广告标识，由客户端生成

    @POST("https://client.backend.example/advert/loop2")
    Observable<BannerAdsModel> getLoopAdsImage(
            @Query("ct")  int ct,//广告标识，由客户端生成
            @Query("startProvince")  String startProvince,//始发地省
            @Query("startCity")  String startCity,//始发地市
            @Query("startCounty")  String startCounty//始发地县
    );

    /**
     * Overloads the one-argument getOpenScreenAdsImage; this one posts to a different path and
     * adds the start location, so the argument count decides which endpoint is called.
     */
    @POST("https://client.backend.example/advert/load2")
    Observable<OpenScreenAdsModel> getOpenScreenAdsImage(
            @Query("ct")  int ct,//广告标识，由客户端生成
            @Query("startProvince")  String startProvince,//始发地省
            @Query("startCity")  String startCity,//始发地市
            @Query("startCounty")  String startCounty//始发地县
    );
}
