package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.ShopMallDriverConfigModel;
import com.velmelio.WQDriver.model.ShopMallHomeConfigModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 商城接口
 */

public interface ShopMallApi {

    //类型(0: 开启, 1: 关闭)
    //token	司机token
    @POST("https://mall.backend.example/shop/onoff")
    Observable<ResultData> updateDriverShopState(@Query("token") String token, @Query("type") String type);

    /**
     * 获取司机定制化入口.
     */
    @POST("https://mall.backend.example/shop/config")
    Observable<ShopMallHomeConfigModel> queryDriverShopConfig();

    /**
     * 获取司机营销权限
     */
    @POST("https://mall.backend.example/shop/state")
    Observable<ShopMallDriverConfigModel> queryDriverShopState(@Query("token") String token);
}
