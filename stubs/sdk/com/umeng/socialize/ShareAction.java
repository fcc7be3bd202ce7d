/*
 * The listener gets onStart, then onResult once an SMS app opens or WeChat accepts the request,
 * else onError; onCancel is never called, so a share abandoned in the other app still reports
 * onResult. The text reaches only SMS and the UMWeb only WeChat.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share action. SMS hands the text to the phone's messaging app; WeChat and
 * Moments hand the link to WeChat through the WeChat SDK when WeChat is installed; every other
 * platform, and a share that no app takes, reports onError to the callback.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        boolean shared = false;
        if (platform == SHARE_MEDIA.SMS) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
                shared = true;
            } catch (ActivityNotFoundException e) {
                shared = false;
            }
        } else if ((platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) && web != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = web.toUrl();
            WXMediaMessage message = new WXMediaMessage(page);
            message.title = web.getTitle();
            message.description = web.getDescription();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            shared = api.isWXAppInstalled() && api.sendReq(req);
        }
        if (listener == null) {
            return;
        }
        if (shared) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new Throwable("没有能分享到" + platform + "的客户端"));
        }
    }
}
