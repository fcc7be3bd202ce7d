package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.BaseModel;
import com.velmelio.WQDriver.model.CheckPhoneModel;
import com.velmelio.WQDriver.model.FirstStepModel;
import com.velmelio.WQDriver.model.GetBrandModel;
import com.velmelio.WQDriver.model.NodeModel;
import com.velmelio.WQDriver.model.ProvinceModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.SystemConfigModel;
import com.velmelio.WQDriver.model.UploadImageModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description:  注册接口
 */
public interface RegisterApi {
    /**
     * 根据手机号判断是否是出租司机 service=/netDriver/checkDriver2
     *
     * @param tel 手机号码
     * @return
     */
    @POST("https://client.backend.example/netDriver/checkDriver2")
    Observable<CheckPhoneModel> checkPhoneNumber(@Query("tel") String tel);

    /**
     * 发送验证码 service=/sms/sendDriver
     *
     * @param tel 手机号码
     * @return
     */
    @POST("https://client.backend.example/sms/sendDriver")
    Observable<ResultData> sendRegisterSms(@Query("tel") String tel);

    /**
     * 获取省信息
     *
     * @return
     */
    @POST("https://client.backend.example/area/province")
    Observable<ProvinceModel> getProvince();

    /**
     * 获取省市县信息
     *
     * @return
     */
    @POST("https://client.backend.example/area/node")
    Observable<ProvinceModel> getAreaNode(@Query("id") String id);

    /**
     * 注册第一步 service=/driverRegister/one2
     *
     * @param tel     手机号码
     * @param code    验证码
     * @param pwd     密码
     * @param proId   省编号
     * @param cityId  市编号
     * @param countId 县编号
     * @return
     */
    @POST("https://client.backend.example/driverRegister/one2")
    Observable<FirstStepModel> submitFirstStep(
            @Query("type") String type,
            @Query("tel") String tel,
            @Query("code") String code,
            @Query("pwd") String pwd,
            @Query("proId") String proId,
            @Query("cityId") String cityId,
            @Query("countyId") String countId);

    /**
     * 注册第二步（出租）service=/driverRegister/two
     *
     * @param driverPin   司机编号
     * @param name        姓名
     * @param carNo       车牌号
     * @param companyPin  公司编号
     * @param teamPin     车队编号
     * @param jsNo        驾驶证号
     * @param zgNo        上岗证号
     * @return
     */
    @POST("https://client.backend.example/driverRegister/two")
    Observable<ResultData> submitSecondStep(
            @Query("driverPin") String driverPin,
            @Query("name") String name,
            @Query("carNo") String carNo,
            @Query("companyPin") String companyPin,
            @Query("teamPin") String teamPin,
            @Query("jsNo") String jsNo,
            @Query("zgNo") String zgNo,
            @Query("zyNo") String zyNo);

    /**
     * 注册第三步-提交服务器service=/driverRegister/three
     *
     * @param driverPin 司机编号
     * @param jsImgID   驾驶证id
     * @param xsImgID   行驶证id
     * @param zyImgID   职业证id
     * @param sgImgID   上岗证id
     * @param idImgID   身份证id
     * @return
     */
    @POST("https://client.backend.example/driverRegister/three")
    Observable<ResultData> submitThirdStep(
            @Query("driverPin") String driverPin,
            @Query("jsImg") String jsImgID,
            @Query("xsImg") String xsImgID,
            @Query("zyImg") String zyImgID,
            @Query("sgImg") String sgImgID,
            @Query("idImg") String idImgID,
            @Query("rcImg") String rcImgID,
            @Query("regId") String regId, // 推送的id,有就填
            @Query("regIdType") String regIdType // 0 极光 1个推
    );


    /**
     * 文件上传
     * <p/>
     * service=/driverRegister/upload
     *
     * @return
     */
    @Multipart
    @POST("https://client.backend.example/driverRegister/upload")
    Observable<UploadImageModel> uploadImage(@PartMap Map<String, RequestBody> params);


    /**
     * 获取车脸的品牌，style=1
     *
     * @return
     */
    @POST("https://client.backend.example/brand/one")
    Observable<GetBrandModel> getBrand();

    /**
     * 获取子节点信息
     *
     * @param id
     * @return
     */
    @POST("https://client.backend.example/brand/node")
    Observable<NodeModel> getNode(@Query("id") String id);

    /**
     * 获取颜色
     *
     * @return
     */
    @POST("https://client.backend.example/brand/three")
    Observable<NodeModel> getColor();

    /**
     * 提交注册第二步信息
     * service=/driverRegister/two2
     *
     * @param driverPin 司机的ID
     * @param name      司机的姓名
     * @param carNo     车牌号
     * @param brand1    车相编号
     * @param brand2    车型编号
     * @param brand3    车色编号
     * @param carHave   是否有营运证（0：有，1：没有）
     * @param haveName  运营证名称
     * @param carReg    注册日期(如：2015-10-06)
     * @param frist     初次日期(如：2015-10-06)
     * @param idNo       身份证号码
     * @param driveNo    驾驶证号码
     * @param goNo       上岗证号码
     * @return
     */
    @POST("https://client.backend.example/driverRegister/two2")
    Observable<ResultData> submitNetSecondStep(
            @Query("driverPin") String driverPin,
            @Query("name") String name,
            @Query("carNo") String carNo,
            @Query("brand1") String brand1,
            @Query("brand2") String brand2,
            @Query("brand3") String brand3,
            @Query("carHave") String carHave,
            @Query("haveName") String haveName,
            @Query("carReg") String carReg,
            @Query("frist") String frist,
            @Query("idNo") String idNo,
            @Query("driveNo") String driveNo,
            @Query("goNo") String goNo);

    /**
     * 提交第三步信息
     * service=/driverRegister/three2
     *
     * @param driverPin  司机Pin
     * @param idImgID    驾驶证图片 ID
     * @param driveImgID 行驶证图片ID
     * @param goImgID    上岗证图片ID
     * @param rcImgID    车辆照片ID
     * @param regId      推送的ID，极光or个推
     * @param regIdType  收个ID的类型（0 ：极光；1：个推）
     * @return
     */
    @POST("https://client.backend.example/driverRegister/three2")
    Observable<ResultData> submitNetThirdStep(
            @Query("driverPin") String driverPin,
            @Query("idImg") String idImgID,
            @Query("driveImg") String driveImgID,
            @Query("goImg") String goImgID,
            @Query("rcImg") String rcImgID,
            @Query("regId") String regId,
            @Query("regIdType") String regIdType);

    /**
     * 上传MP3录音service=/voice/addVoiceOrder2
     *
     *  voiceOrderModel.driverPin 必填
     *  voiceOrderModel.startCity 必填
     *  voiceOrderModel.passengerPhone 必填
     *  voiceOrderModel.remark 选填
     *  voiceOrderModel.startMapLat 选填
     *  voiceOrderModel.startMapLon 选填 voiceOrderModel.okmile 选填
     *  voiceOrderModel.startLocalLat 选填
     *  voiceOrderModel.startLocalLon 选填
     *  voiceOrderModel.okbusiness 选填
     *  voiceOrderModel.okmileType 选填
     *  voiceOrderModel.startProvince 必填
     *  voiceOrderModel.startCounty 必填
     *  voiceOrderModel.miles 选填
     *  voiceOrderModel.prices 选填
     *  voiceOrderModel.linkTime 选填
     * @return
     */
    @Multipart
    @POST("https://client.backend.example/voice/addVoiceOrder2")
    Observable<BaseModel> uploadMp3(@PartMap Map<String, RequestBody> params);

    /**
     * 获取基础配置信息
     *
     * @return 获取所有数据,全部 加密过的url（String） 目前是个字符串
     */
    @POST("https://client.backend.example/higoConfig/list")
    Observable<SystemConfigModel> getSystemConfig();

}
