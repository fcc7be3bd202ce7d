/*
 * Declares the wallet and withdrawal endpoints as a Retrofit service interface, which
 * BaseCompatActivity.createApi and BaseFragment.createApi turn into a proxy through
 * HiGoApp.createApi. Each method sends a POST and puts every argument, the token included, into
 * the URL query string rather than a request body. Each one returns an RxJava 1 Observable, so no
 * request is made until a caller subscribes. Querying withdrawal data and bound accounts, binding
 * an Alipay, bank card or WeChat account, and withdrawing all take the same token parameter.
 */
package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.BoundInitModel;
import com.velmelio.WQDriver.model.BoundListModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.WalletModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能: 提现接口
 */

public interface WithdrawCashApi {

    @POST("https://api.backend.example/cash/to")
    Observable<BoundInitModel> queryWithdrawData(@Query("token") String token);

    @POST("https://api.backend.example/card/list")
    Observable<BoundListModel> queryBoundAccounts(@Query("token") String token);

    @POST("https://api.backend.example/card/alipay")
    Observable<ResultData> bindAlipayAccount(@Query("token") String token,
                                             @Query("alipayName") String alipayName,
                                             @Query("alipayId") String alipayId);

    @POST("https://api.backend.example/card/upacp")
    Observable<ResultData> bindBankCardAccount(@Query("token") String token,
                                               @Query("upacpName") String upacpName,
                                               @Query("upacpId") String upacpId,
                                               @Query("upacpBank") String upacpBank);

    @POST("https://api.backend.example/card/wx")
    Observable<ResultData> bindWXAccount(@Query("token") String token,
                                         @Query("nick") String nick,
                                         @Query("openid") String openid);

    @POST("https://api.backend.example/cash/do")
    Observable<ResultData> withdrawCash(@Query("token") String token,
                                        @Query("amount") String amount,
                                        @Query("cardId") String cardId);

    /**
     * Unlike the other endpoints this path is relative, so Retrofit resolves it against the base
     * URL of whichever Retrofit instance built the proxy.
     */
    @POST("/cash/do_wx_paycenter")
    Observable<ResultData> withdrawCashByWX(@Query("token") String token,
                                            @Query("amount") String amount,
                                            @Query("cardId") String cardId);

    @POST("https://api.backend.example/cash/index")
    Observable<WalletModel> queryMyWalletData(@Query("token") String token);
}
