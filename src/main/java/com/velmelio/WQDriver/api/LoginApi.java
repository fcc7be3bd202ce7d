/*
 * Declares Retrofit endpoints for driver sign-in, password recovery and push registration updates,
 * each returning an RxJava Observable that issues its POST only when subscribed. The calls marked
 * FormUrlEncoded send their Field values in the request body, while the rest put their values in
 * the URL query string, and Retrofit omits any value passed as null.
 */
package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.LoginModel;
import com.velmelio.WQDriver.model.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 登录Api
 */
public interface LoginApi {
    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("https://client.backend.example/netDriver/loginByCode2")
    Observable<LoginModel> loginByCode(
            @Field("tel") String tel,
            @Field("code") String code,
            @Field("regId") String regId,
            @Field("regIdType") String regIdType
    );

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("https://client.backend.example/netDriver/updatePwdBack2")
    Observable<ResultData> loginByForget(
            @Field("tel") String tel,
            @Field("code") String code,
            @Field("newPwd") String newPwd
    );

    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @POST("https://client.backend.example/netDriver/loginByPwd2")
    Observable<LoginModel> loginByPwd(
            @Field("tel") String tel,
            @Field("pwd") String pwd,
            @Field("regId") String regId,
            @Field("regIdType") String regIdType
    );

    /**
     * 忘记密码---发送验证码
     *
     * @param tel
     * @return
     */
    @POST("https://client.backend.example/sms/sendDriverBack2")
    Observable<ResultData> sendForgetSms(@Query("tel") String tel);


    /**
     * Unlike the login calls, which send regId and regIdType in a form body, this sends token,
     * type and regId as URL query parameters, so changing one side does not change the other.
     */
    @POST("https://client.backend.example/index/updateDriverRegId2")
    Observable<ResultData> updateRegId(
            @Query("token") String token,
            @Query("type") String type,
            @Query("regId") String regId
    );
}
