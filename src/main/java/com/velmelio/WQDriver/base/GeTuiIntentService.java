/*
 * Receives Getui push callbacks and forwards them as broadcasts. A transmitted payload that parses
 * as a JSON object is rebroadcast app-wide under MESSAGE_RECEIVED_ACTION with the raw JSON and a
 * channel marker. Online-state changes go out through LocalBroadcastManager, tagged as coming from
 * Getui, and a new client id is cached and marked as not yet uploaded. Command results,
 * notification events and the service pid are ignored.
 */
package com.velmelio.WQDriver.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推推送服务
 * 功能：消息接收接口
 */

public class GeTuiIntentService extends GTIntentService implements ExtrasContacts {
    //Json数据
    private String msgPushJson;

    /**
     * 个推消息接收
     *
     * @param payload 消息内容
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage payload) {
        // The payload bytes are decoded with the platform default charset. Because msgPushJson is
        // a field, a null payload leaves it, and so the final log line, holding the previous
        // message.
        if (payload.getPayload() != null) {
            //将消息文本转换为String
            msgPushJson = new String(payload.getPayload());
            if (!TextUtils.isEmpty(msgPushJson)) {
                //创建Intent消息体
                Intent broadcastIntent = new Intent(MESSAGE_RECEIVED_ACTION);
                // An empty object "{}" is still broadcast but carries no extras, while text that
                // is not a JSON object returns here, before both the broadcast and the log line.
                try {
                    // 将json字符串转换成json对象
                    JSONObject jsonObject = new JSONObject(msgPushJson);
                    // 判断数据对象是否为空
                    if (jsonObject.length() > 0) {
                        // 向广播中添加推送数据
                        broadcastIntent.putExtra("extras", msgPushJson);
                        //添加个推数据标志
                        broadcastIntent.putExtra(KEY_PUSH_CHANNEL, PUSH_CHANNEL_GPUSH_KEY);
                    }
                } catch (JSONException e) {
                    return;
                }
                //发送广播
                context.sendBroadcast(broadcastIntent);
            }
        }
        //测试推送
        Logger.e("测试推送问题","推送--------个推 ---------  onReceiveMessageData -> MessageData = "+msgPushJson);


    }

    /**
     * 缓存新的ClientId，并标记为未上传
     *
     * @param clientid
     */
    @Override
    public void onReceiveClientId(Context context, final String clientid) {
        Logger.e(TAG, "onReceiveClientId -> clientId = " + clientid);

        if (TextUtils.isEmpty(clientid)) {
            return;
        }
        // A repeated id leaves both the cache and the upload flag untouched; only a different
        // non-empty id resets HAD_UPLOAD_CLIENT_ID to false.
        if (!TextUtils.equals(clientid, CacheUtils.getClientId(context))) {

            CacheUtils.setClientId(context, clientid);
            Config.HAD_UPLOAD_CLIENT_ID = false;
        }

    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        sendLocalBroadCase(context, online);
        Logger.e("onReceiveOnlineState", online + "");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    /**
     * Sent through the local broadcast manager, so only receivers registered with
     * LocalBroadcastManager in this process get it; push_tag names Getui as the source and
     * push_state carries the online flag.
     */
    private void sendLocalBroadCase(Context context, boolean state) {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(JPUSH_CHANGE_STATE_BROADCAST_ACTION);
        broadcastIntent.putExtra("push_tag", CONNECTION_TAG_GT);
        broadcastIntent.putExtra("push_state", state);
        mLocalBroadcastManager.sendBroadcast(broadcastIntent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }
}
