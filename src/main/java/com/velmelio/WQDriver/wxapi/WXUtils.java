/*
 * Starts a WeChat login request as soon as it is constructed. It registers the app with the SDK
 * and sends an authorization request for user info with a fixed state string. If WeChat is missing
 * or the request cannot be sent, it broadcasts a failure inside the app on the same action that
 * carries normal results.
 */
package com.velmelio.WQDriver.wxapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 发起微信授权登录，结果由 WXEntryActivity 接收并以 "com.higo.wx.callback" 本地广播通知
 */
public class WXUtils {

    /**
     * 与 WXEntryActivity 使用的 AppID 一致
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public WXUtils(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value comes back with the response, which lets the receiver recognise this
        // request.
        req.state = "wqdriver_bind_wx";
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            // 未能拉起微信：通知绑定界面恢复可点击并提示
            Intent intent = new Intent("com.higo.wx.callback");
            intent.putExtra("state", false);
            intent.putExtra("message", "请先安装微信客户端");
            // LocalBroadcastManager delivers only to receivers registered through it in this
            // process. The same message text is used whether WeChat is missing or sendReq failed.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
