/*
 * Declares one Retrofit call that posts type and token as query parameters and returns the reply
 * as an RxJava Observable of TeamStatusModel.
 */
package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.TeamStatusModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Same path and parameter names as ShopMallApi.updateDriverShopState, but on another host and
 * parsed as TeamStatusModel.
 */
public interface StoreApi {
    /**
     * 车队开关状态接口
     * Host+service=/shop/onoff
     * 参数1=type
     * 参数2=token
     * 返回值：com.velmelio.WQDriver.model.TeamStatusModel
     */
    @POST("https://client.backend.example/shop/onoff")
    Observable<TeamStatusModel> queryTeamStatus(
           @Query("type") String type,
           @Query("token") String token
    );

}
