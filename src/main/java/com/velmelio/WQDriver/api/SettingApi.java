package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.DriverInfoModel;
import com.velmelio.WQDriver.model.FleetModel;
import com.velmelio.WQDriver.model.HasPwdModel;
import com.velmelio.WQDriver.model.LogoffStatusModel;
import com.velmelio.WQDriver.model.NetDriverInfoModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.SelectCompanyModel;
import com.velmelio.WQDriver.model.TeamStatusModel;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.velmelio.WQDriver.model.UpdateVersionModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Description:  setting 接口
 */
public interface SettingApi {
    /**
     * 下载app
     *
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadAPK(@Url String url);

    /* 获取该司机的推荐码*/
    @POST("https://client.backend.example/netDriver/getNetDriverInfo")
    Observable<NetDriverInfoModel> getNetDriverInfo(@Query("token") String token);

    /* 获取司机的信息
    * 参数：token
    * 返回值：com.velmelio.WQDriver.model.DriverInfoModel
    *
    * */
    @POST("https://client.backend.example/driver/getDriverInfo222")
    Observable<DriverInfoModel> getDriverInfo(@Query("token") String token);

    /**
     * 更新网约车司机的基本信息service=/netDriver/updateNetDriverInfo2
     * @param token
     * @param name
     * @param proId
     * @param cityId
     * @param countyId
     * @param carplate
     * @param brand1
     * @param brand2
     * @param brand3
     * @param carHave
     * @param haveName
     * @param regDate
     * @param fristDate
     * @param idNo
     * @param driveNo
     * @param goNo
     * @param idImg
     * @param driveImg
     * @param goImg
     * @param carImg
     * @return
     */
    @GET("https://client.backend.example/netDriver/updateNetDriverInfo2")
    Observable<ResultData> updateNetDriverInfo(
            @Query("token") String token,
            @Query("name") String name,
            @Query("proId") String proId,
            @Query("cityId") String cityId,
            @Query("countyId") String countyId,
            @Query("carplate") String carplate,
            @Query("brand1") String brand1,
            @Query("brand2") String brand2,
            @Query("brand3") String brand3,
            @Query("carHave") String carHave,
            @Query("haveName") String haveName,
            @Query("regDate") String regDate,
            @Query("fristDate") String fristDate,
            @Query("idNo") String idNo,
            @Query("driveNo") String driveNo,
            @Query("goNo") String goNo,
            @Query("idImg") String idImg,
            @Query("driveImg") String driveImg,
            @Query("goImg") String goImg,
            @Query("carImg") String carImg
    );

    /**
     * 更新车队 service=/driver/updateTeam
     *
     * @param teamPin
     */
    @POST("https://client.backend.example/driver/updateTeam")
    Observable<ResultData> updateTeam(
            @Query("token") String token,
            @Query("teamPin") String teamPin);

    /**
     * 退出车队 service=/driver/exitTeam
     */
    @POST("https://client.backend.example/driver/exitTeam")
    Observable<ResultData> exitTeam(@Query("token") String token);


    /**
     * 更新个人信息 service=/driver/updateDriverInfo3
     *
     * @param name      司机名字
     * @param companyPin 公司Pin
     * @param proId     省Pin
     * @param cityId    市Pin
     * @param countyId  县Pin
     * @param carplate  车牌号
     * @param jsNo      驾驶证号码
     * @param sgNo      上岗证号码
     * @param zyNo      运营证号码
     * @param jsImg     驾驶证照片
     * @param xsImg     行驶证照片
     * @param zyImg     运营证照片
     * @param sgImg     上岗证照片
     * @param idImg     身份证照片
     * @param rcImg     车辆正面-远景照片
     * @param idcard    司机身份证号码 （类型：String  说明：如果直接发送到后台需要进行base64位加密）
     */
    @POST("https://client.backend.example/driver/updateDriverInfo3")
    Observable<ResultData> updateDriverInfo(
            @Query("token") String token,
            @Query("name") String name,
            @Query("companyPin") String companyPin,
            @Query("proId") String proId,
            @Query("cityId") String cityId,
            @Query("countyId") String countyId,
            @Query("carplate") String carplate,
            @Query("jsNo") String jsNo,
            @Query("sgNo") String sgNo,
            @Query("zyNo") String zyNo,
            @Query("jsImg") String jsImg,
            @Query("xsImg") String xsImg,
            @Query("zyImg") String zyImg,
            @Query("sgImg") String sgImg,
            @Query("idImg") String idImg,
            @Query("rcImg") String rcImg,
            @Query("idcard") String idcard
    );

    /**
     * 根据区获取车队列表 service=/driver/exitToUpdateTeam
     */
    @POST("https://client.backend.example/driver/exitToUpdateTeam")
    Observable<FleetModel> queryFleetList(@Query("token") String token);

    /**
     * 根据区，获取公司信息 service=/area/getCompanyByCountyId
     */
    @POST("https://client.backend.example/area/getCompanyByCountyId")
    Observable<SelectCompanyModel> getCompanyByArea(@Query("countyId") String countyId);

    /**
     * 发送验证码 service=/sms/sendDriverPwd2
     * @param userPin
     * @return
     */
    @POST("https://client.backend.example/sms/sendDriverPwd2")
    Observable<ResultData> sendSms(@Query("tel") String userPin);

    /**
     * (修改手机号)更改手机号
     * @param tel
     * @param code
     * @param token
     * @return
     */
    @POST("https://client.backend.example/netDriver/updateTel2")
    Observable<ResultData> updateTel(
            @Query("tel") String tel,
            @Query("code") String code,
            @Query("token") String token
    );


    /**
     * 修改密码 service=/netDriver/updatePwdTimes2
     *
     * @param oldPwd
     * @param newPwd
     * @param userPin
     */
    @POST("https://client.backend.example/netDriver/updatePwdTimes2")
    Observable<ResultData> updatePwd(
            @Query("oldPwd") String oldPwd,
            @Query("newPwd") String newPwd,
            @Query("token") String userPin
    );

    /**
     * 意见反馈 service=/opinions/addOpinions
     *
     * @param content
     * @param driverPin
     */
    @POST("https://client.backend.example/opinions/addOpinions")
    Observable<ResultData> submitFeedBack(
            @Query("content") String content,
            @Query("token") String driverPin);

    /**
     * 推出登陆 service=/netDriver/logout2
     *
     * @param driverPin
     */
    @POST("https://client.backend.example/netDriver/logout2")
    Observable<ResultData> logout(@Query("token")String driverPin);
    /**
     * * 司机账号注销状态返回
     * @return
     */
    @POST("/driverlogoff/resume")
    Observable<ResultData> logoutResume(
            @Query("token") String token
    );

    /**
     * * 司机账号注销状态查询
     * @return
     * isLogoff 是否已提交注销 1：已提交注销 ；0：未提交注销
     */
    @POST("driverlogoff/status")
    Observable<LogoffStatusModel> logoffStatus(
            @Query("token") String token
    );

    /**
     * 判断老司机是否设置了密码
     * service=/netDriver/isPwd2
     * <p/>
     * 参数=token
     * <p/>
     * 返回值：com.velmelio.WQDriver.model.HasPwdModel
     *
     * @return 返回解析:
     * {
     * "code": "1",
     * "desc": "成功！",
     * "isSave": "1",
     * "bindWX": "0",
     * "error"："信息错误反馈提示"//如果不为空，代表错误！
     * <p/>
     * }
     * isSave  0  已设置密码！ 0  未设置密码 0  未加密密码
     * bindWX  0  无绑定微信！ 1  存在绑定微信 0 未加密微信
     * "error"：信息错误反馈提示 // 如果为空，代表成功！
     */
    @POST("https://client.backend.example/netDriver/isPwd2")
    Observable<HasPwdModel> hasPwd(
            @Query("token") String token
    );

    /**
     * 网约车初次设置密码
     * service=/netDriver/updatePwdFirst2
     * <p/>
     * 参数=newPwd  //新密码
     * 参数=token
     * <p/>
     * 返回值：com.velmelio.WQDriver.model.ResultData
     */
    @POST("https://client.backend.example/netDriver/updatePwdFirst2")
    Observable<ResultData> initPwd(
            @Query("newPwd") String newPwd,
            @Query("token") String token
    );

    /**
     * 获取版本更新信息（service=/index/v3）
     * @param version
     * @param no
     */
    @POST("https://client.backend.example/index/v3")
    Observable<UpdateVersion3Model> updateVersion3(
            @Query("type") String version,
            @Query("no") String no);

    /**
     * 获取版本更新信息（service=/index/v2）
     * @param version
     * @param device
     */
    @POST("https://client.backend.example/index/v2")
    Observable<UpdateVersionModel> updateVersion(
            @Query("type") String version,
            @Query("device") String device);

    /**
     * 司机账号注销（申请注销账号）
     * service=/driverlogoff/delete
     * <p/>
     * 参数=token
     * <p/>
     * 返回值：com.velmelio.WQDriver.model.ResultData
     * <p/>
     * 返回解析: 例子：
     * {"code": "0","desc": "成功！"}
     */
    @POST("/driverlogoff/delete")
    Observable<ResultData> logoff(
            @Query("token") String token
    );
}
