package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.ConfigParamsBean;
import com.velmelio.WQDriver.model.ConfigVersionBean;
import com.velmelio.WQDriver.model.LoginDataModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.UnreadCountModel;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.velmelio.WQDriver.model.UploadImageModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 首页接口
 */
public interface HomePageApi {
    /**
     * 首页------获取登陆后数据接口，返回当日详情等 service=/indexdata/driver
     * @param token
     * @return
     */
    @POST("https://client.backend.example/indexdata/driver")
    Observable<LoginDataModel> getLoginData(
            @Query("token") String token
    );


    /**
     * 更新司机的收听订单状态(设置自己是否是听单状态)
     * @param token
     * @param set：0停止；1开始
     * @return
     */
    @POST("https://client.backend.example/netDriverPosition/driverSet2")
    Observable<ResultData> isListeningOrder(
            @Query("token") String token,
            @Query("set") int set
    );

    /**
     *
     * @param dis
     * 听单距离；取值范围:0-500; 1KM; 2KM；只需要将此 参数告诉后台就行,后台默认加上RD系列车
     * @param token
     * @return
     */
    @POST("https://client.backend.example/netDriverPosition/driverDis2")
    Observable<ResultData> setDistance(
            @Query("dis") int dis,
            @Query("token") String token
    );

    /**
     * 上报司机设备信息service=/device/driver
     * @param token
     * @param dev1 设备型号
     * @param dev2 操作系统
     * @param dev3 版本号
     * @param dev4 版本号ID
     * @param dev5 设备厂商
     * @param dev6 设备详细信息
     * @param dev7 定位经纬度
     * @param dev8 定位地址
     * @param dev9 应用版本号
     * @param dev10 应用版本名称
     * @param appJson 包含此应用的所有应用信息，json格式
     * @return
     */
    @POST("https://client.backend.example/device/driver")
    Observable<ResultData> uploadDeviceInfo(
            @Query("token") String token,
            @Query("dev1") String dev1,
            @Query("dev2") String dev2,
            @Query("dev3") String dev3,
            @Query("dev4") int dev4,
            @Query("dev5") String dev5,
            @Query("dev6") String dev6,
            @Query("dev7") String dev7,
            @Query("dev8") String dev8,
            @Query("dev9") String dev9,
            @Query("dev10") String dev10,
            @Query("appJson") String appJson
    );

    /**
     * 上报司机定位service=/driverPosition/location
     *
     * @param lat 纬度
     * @param lon 经度
     * @param orderId 订单id 可传可不传
     * @param orderType 订单类型 可传可不传
     * @param token
     * @param type 1 ：abc 接口  2：api 地图
     * @param no  ：包含值=1答案1 ，2 答案2，3答案3，4不确定选项
     * @return
     */
    @POST("/driverPosition/location")
    Observable<UpdateVersion3Model> uploadDriverLocation(
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("orderId") String orderId,
            @Query("orderType") String orderType,
            @Query("token") String token,
            @Query("type") String type,
            @Query("no") String no
    );

    /**
     * 是否有未读信息或消息 service=/messageDriver/toLing
     * @param token
     * @return
     */
    @POST("https://client.backend.example/messageDriver/toLing")
    Observable<UnreadCountModel> isUnread(@Query("token") String token);

    /**
     * 上传头像
     *
     * @return
     */
    @Multipart
    @POST("https://client.backend.example/driverRegister/uploadDriverPhoto2")
    Observable<UploadImageModel> uploadAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * 更新上线或下线service=/index/updateDriverOnOff
     * @param token 司机token
     * @param onoff 在线状态【0：在线，1：下线】
     * @return
     */
    @POST("https://client.backend.example/index/updateDriverOnOff")
    Observable<ResultData> updateDriverOnLineState(
            @Query("token") String token,
            @Query("onoff") String onoff
    );

    /**
     *
     * @param provinceName 集团代码
     * @param cityName  集团市信息
     * @param countyName 集团县信息
     * @return
     */
    @POST("https://client.backend.example/areaset/config_token")
    Observable<ConfigParamsBean> requestConfigParams(
            @Query("token") String   token,
            @Query("provinceName") String provinceName,
            @Query("cityName") String cityName,
            @Query("countyName") String countyName);

    /**
     * The only call here on the loc host. The absolute URL makes Retrofit ignore the configured
     * base URL, so changing the base URL does not move it. It sends no token and no query, so the
     * POST goes out with an empty body. Because this is an RxJava 1 Observable, nothing is sent
     * until it is subscribed, and each new subscription sends the request again.
     */
    @POST("http://loc.backend.example/asversion/get")
    Observable<ConfigVersionBean> requestConfigVersion();
}
