/*
 * Declares Retrofit endpoints for the driver side of an order: grabbing normal, voice and merged
 * orders, arriving at pickup and drop-off, settling cash and coupons, cancelling, listing, rating
 * and reading fare rules. Every method is a POST with its values in the URL query string,
 * returning an RxJava Observable that sends nothing until subscribed. Most paths are absolute URLs
 * that override the Retrofit base URL, while those starting with "/" resolve against the base
 * URL's host. Voice orders have their own parallel endpoints for grabbing, cancelling and cash
 * settlement. Order ids are Strings except in addEvaluation and getEvaluation, which take an int.
 */
package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.ChargeDetailModel;
import com.velmelio.WQDriver.model.ConfirmCashModel;
import com.velmelio.WQDriver.model.CouponInfoModel;
import com.velmelio.WQDriver.model.EvaluationBean;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;
import com.velmelio.WQDriver.model.OrderDetailModel;
import com.velmelio.WQDriver.model.OrderFinishBean;
import com.velmelio.WQDriver.model.OrderListModel;
import com.velmelio.WQDriver.model.PassengerPositionModel;
import com.velmelio.WQDriver.model.PriceRuleModel;
import com.velmelio.WQDriver.model.PushRulesModel;
import com.velmelio.WQDriver.model.ReadingOrderModel;
import com.velmelio.WQDriver.model.ResultData;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 订单接口
 */
public interface OrderApi {
    /**
     * 取消订单service=/cancel/driver
     */
    @POST("https://client.backend.example/cancel/driver")
    Observable<ResultData> cancelOrder(
            @Query("orderId") String orderId,
            @Query("content") String content,
            @Query("token") String token);

    /**
     * 取消语音订单service=/cancel/driverCancelVoice
     */
    @POST("https://client.backend.example/cancel/driverCancelVoice")
    Observable<ResultData> cancelAudioOrder(
            @Query("orderId") String orderId,
            @Query("content") String content,
            @Query("token") String token);


    /**
     * 获取语音订单后台返回的结果 service=/order/reading
     * @param orderId 订单id
     * @param token 用户token
     * @return
     */
    @POST("/order/reading")
    Observable<ReadingOrderModel> getReadingOrder(
            @Query("orderId") String orderId,
            @Query("token") String token);

    /**
     * 抢单接口service=/grab/grabOrder
     */
    @POST("https://client.backend.example/grab/grabOrder")
    Observable<NetOrderRobbedModel> robOrder(
            @Query("orderId") String orderId,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("addr") String addr,
            @Query("token") String token);

    /**
     * 抢语音订单service=/grab/grabVoice
     */
    @POST("https://client.backend.example/grab/grabVoice")
    Observable<NetOrderRobbedModel> robAudioOrder(
            @Query("orderId") String orderId,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("addr") String addr,
            @Query("token") String token);

    /**
     * 抢顺路单service=/grab/grabMeger
     */
    @POST("https://client.backend.example/grab/grabMeger")
    Observable<NetOrderRobbedModel> robMergeOrder(
            @Query("mergeId") String mergeId,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("token") String token);

    /**
     * 司机未结算，查询规则
     * 服务器接口 service=/chargerule/driverCR
     */
    @POST("https://client.backend.example/chargerule/driverCR")
    Observable<ChargeDetailModel> getChargeDetail(
            @Query("orderId") String orderId,
            @Query("token") String userPin);

    /**
     * 司机未结算,查询明细
     * 服务器接口 service=/chargerule/driverC
     */
    @POST("https://client.backend.example/chargerule/driverC")
    Observable<ChargeDetailModel> getChargeDetailC(
            @Query("orderId") String orderId,
            @Query("token") String userPin);

    /**
     * 行驶到乘客指定位置--到站接口更新订单状态service=/geton/getOnOrder
     */
    @POST("https://client.backend.example/geton/getOnOrder")
    Observable<NetOrderRobbedModel> arriveStartPoint(
            @Query("orderId") String orderId,
            @Query("token") String userPin);

    /**
     * 到达终点--下车接口上报service=/getoff/getOffOrder
     */
    @POST("https://client.backend.example/getoff/getOffOrder")
    Observable<OrderFinishBean> arriveEndPoint(
            @Query("orderId") String orderId,
            @Query("token") String userPin);

    /**
     * 订单详情查询接口service=/order/ddetail
     */
    @POST("https://client.backend.example/order/ddetail")
    Observable<OrderDetailModel> getOrderDetail(
            @Query("orderId") String orderId,
            @Query("token") String token);

    /**
     * 订单支付上报现金支付service=/pay/cash
     */
    @POST("https://client.backend.example/pay/cash")
    Observable<ConfirmCashModel> confirmCash(
            @Query("token") String token,
            @Query("orderId") String orderId
    );

    /**
     * 语音订单订单支付真实价格上报接口 service=/pay/cashVoice
     * @param token
     * @param orderId：订单ID
     * @return
     */
    @POST("https://client.backend.example/pay/cashVoice")
    Observable<ConfirmCashModel> confirmVoiceCash(
            @Query("token") String token,
            @Query("orderId") String orderId
    );

    /**
     * service=/order/ddelete
     * 司机所有订单列表删除功能
     */
    @POST("https://client.backend.example/order/ddelete")
    Observable<ResultData> deleteOrder(
            @Query("token") String token,
            @Query("orderId") String orderId);

    /**
     * 获取司机的当日订单纪录列表service=/order/dtoday
     */
    @POST("https://client.backend.example/order/dtoday")
    Observable<OrderListModel> getTodayOrderList(
            @Query("page") int page,
            @Query("token") String token);

    /**
     * 获取司机的全部订单纪录列表service=/order/driver
     */
    @POST("https://client.backend.example/order/driver")
    Observable<OrderListModel> getAllOrderList(
            @Query("page") int page,
            @Query("token") String token);

    /**
     * 订单评价 service=/evaluation/driver/add
     * @param orderId  订单id
     * @param star 评价星级 1 2 3 4 5
     * @param content 评价内容
     * @param token
     * @return
     */
    @POST("/evaluation/driver/add")
    Observable<ResultData> addEvaluation(
            @Query("orderId") int orderId,
            @Query("star") int star,
            @Query("content") String content,
            @Query("token") String token
            );

    /**
     * 查询司机评价 service=/evaluation/driver/get
     * @param orderId  订单id
     * @param token
     * @return
     */
    @POST("/evaluation/driver/get")
    Observable<EvaluationBean> getEvaluation(
            @Query("orderId") int orderId,
            @Query("token") String token
    );

    /**
     * 加载上车接驾目的地坐标 service=/passengerPosition/getPP
     * @param token
     * @param userId 乘客userId
     * @return
     */
    @POST("https://client.backend.example/passengerPosition/getPP")
    Observable<PassengerPositionModel> getPassengerPosition(
            @Query("token") String token,
            @Query("passengerPin") String userId
    );
    /**
     * 绑定优惠券 service=/coupon/bindByDriver
     * @param token
     * @param orderId 订单ID
     * @param couponId 优惠券ID
     * @return
     */
    @POST("/coupon/bindByDriver")
    Observable<CouponInfoModel> bindCoupon(
            @Query("token") String token,
            @Query("orderId") String orderId,
            @Query("cpId") String couponId
    );

    /**
     * 查询订单可用优惠券列表service=/coupon/useDriverList
     * @param token
     * @param orderId 订单ID
     * @return
     */
    @POST("/coupon/useDriverList")
    Observable<CouponInfoModel> queryCoupon(
            @Query("token") String token,
            @Query("orderId") String orderId
    );

    /**
     * 系统计价规则 service=/chargerule/current
     * @param provinceName
     * @param cityName
     * @param countyName
     * @return
     */
    @POST("https://client.backend.example/chargerule/current")
    Observable<PriceRuleModel> queryPriceRuleCurrent(
            @Query("provinceName") String provinceName,
            @Query("cityName") String cityName,
            @Query("countyName") String countyName
    );

    /**
     * 查询计价规则 service=/chargerule/charter
     * @param provinceName
     * @param cityName
     * @param countyName
     * @return
     */
    @POST("https://client.backend.example/chargerule/charter")
    Observable<PriceRuleModel> queryPriceRuleCharter(
            @Query("provinceName") String provinceName,
            @Query("cityName") String cityName,
            @Query("countyName") String countyName
    );

    /**
     * 语音订单收取优惠券 service=/pay/cashVoiceCoupon
     * @param token
     * @param orderId 订单ID
     * @param couponId 优惠券ID
     * @return
     */
    @POST("/pay/cashVoiceCoupon")
    Observable<ConfirmCashModel> cashVoiceCoupon(
            @Query("token") String token,
            @Query("orderId") String orderId,
            @Query("cpId") String couponId
    );

    /**
     * Posts to the driverCancelVoice2 path with the same three values as cancelAudioOrder, but the
     * parameters run token, orderId, content instead of orderId, content, token. All three are
     * Strings, so a caller moving between the two methods must reorder its arguments by hand,
     * because a swapped order still compiles and sends the token as the order id.
     */
    @POST("https://client.backend.example/cancel/driverCancelVoice2")
    Observable<ResultData> cancelAndRetry(
            @Query("token") String token,
            @Query("orderId") String orderId,
            @Query("content") String content
    );
    /**
     * Takes no arguments, not even a token, so like the price-rule queries it posts with an empty
     * query string and body; the response is read into PushRulesModel by whatever converter the
     * Retrofit instance is configured with.
     */
    @POST("https://client.backend.example/index/getReadSpeed")
    Observable<PushRulesModel> getPushRules();

}
