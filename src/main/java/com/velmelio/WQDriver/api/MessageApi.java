package com.velmelio.WQDriver.api;

import com.velmelio.WQDriver.model.MessageListModel;
import com.velmelio.WQDriver.model.MsgListModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.UnreadModel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Description: 消息接口
 */
public interface MessageApi {
    /**
     * 获取消息数列表
     * 服务器接口 service=/messageDriver/toList
     */
    @POST("https://client.backend.example/messageDriver/toList")
    Observable<MessageListModel> getMsgListData(
            @Query("type") int type,
            @Query("page") int page,
            @Query("token") String userPin);

    /**
     * 删除信息
     * 服务器接口 service=/messageDriver/delMsg
     */
    @POST("https://client.backend.example/messageDriver/delMsg")
    Observable<ResultData> removeMsg(
            @Query("id") String msgId,
            @Query("token") String userPin);

    /**
     * 获取未读的消息和通知数量
     * 服务器接口 service=/messageDriver/toCategory
     */
    @POST("https://client.backend.example/messageDriver/toCategory")
    Observable<UnreadModel> getUnreadCount(@Query("token") String userPin);

    /**
     * 消息中心新接口
     * 服务器接口 service=/msg/queryListForDriver
     */
    @POST("/msg/queryListForDriver")
    Observable<MsgListModel> queryMsgCenterData(
            @Query("token") String token,
            @Query("indexID") long indexID
    );
}
