/*
 * Shows a bottom-anchored share dialog and routes each tapped target either to the caller or to
 * the Umeng share API. The static show method builds the dialog, sets its window gravity and
 * animation, then calls show(), and that call triggers onCreate. onCreate inflates the layout,
 * finds the views, builds the UMWeb entity from url, title and content, and registers the dialog
 * as the click handler for every target. onClick dispatches by view id. Refresh and chat go to the
 * caller's listener, copy passes the page link to ShareUtils, and five ids send the UMWeb to a
 * platform with MyUMShareListener as the callback.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.ShareUtils;
import com.velmelio.WQDriver.listener.MyUMShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享Dialog,继承自Dialog
 * 使用Umeng第三方库
 */
public class ShareWindow extends Dialog implements View.OnClickListener {
    private ImageView ivRefresh;
    private ImageView ivCopy;
    private ImageView ivQzone;
    private ImageView ivSina;
    private ImageView ivChat;
    private ImageView ivQq;
    private ImageView ivWeChat;
    private ImageView ivWeChatCircle;
    private LinearLayout llCancel;

    private String title;
    private String content;
    private String url;
    private UMWeb web;//分享实体类

    private Activity activity;//Activity用于跳转第三方应用
    private ShareWindow.OnClickListener listener;

    /**
     * Private, so instances come only from show; show passes url first here, while its own
     * parameters put url last.
     */
    private ShareWindow(Activity activity, String url, String title, String content, ShareWindow.OnClickListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, which is why this
        // block runs first.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);//消除边距
        }
        setContentView(R.layout.window_share);
        setCanceledOnTouchOutside(true);

        // initView must run before initEvent, or the listeners would be set on null fields;
        // initData fills web, which every share branch in onClick reads.
        initView();

        initData();

        initEvent();
    }

    private void initData() {
        web = new UMWeb(url);
        web.setTitle(title);//标题
        // The thumbnail is decoded from a bundled resource each time the dialog is created.
        web.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_logo)));//缩略图
        web.setDescription(content);//描述
    }

    private void initEvent() {
        ivRefresh.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        ivQzone.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivWeChat.setOnClickListener(this);
        ivWeChatCircle.setOnClickListener(this);
        llCancel.setOnClickListener(this);
    }

    private void initView() {
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        ivCopy = (ImageView) findViewById(R.id.iv_copy);
        ivQzone = (ImageView) findViewById(R.id.iv_qzone);
        ivSina = (ImageView) findViewById(R.id.iv_sina);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivWeChat = (ImageView) findViewById(R.id.iv_weChat);
        ivWeChatCircle = (ImageView) findViewById(R.id.iv_weChatCircle);
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
    }

    /**
     * The window is configured before show() so the bottom gravity and the animation style apply
     * on first display.
     */
    public static ShareWindow show(final Activity activity, String title, String content, String url, ShareWindow.OnClickListener listener) {
        ShareWindow shareDialog = new ShareWindow(activity, url, title, content, listener);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        shareDialog.show();
        return shareDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh://刷新
                // With a null listener, refresh and chat do nothing except close the dialog.
                if (listener != null) listener.onRefresh();
                break;
            case R.id.iv_copy://复制URL
                // The link given to ShareUtils comes from the UMWeb built in initData, not
                // straight from the url field.
                ShareUtils.copy(activity, Uri.parse(web.toUrl()));
                break;
            case R.id.iv_qzone://QZone分享
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(new MyUMShareListener(activity)).share();
                break;
            case R.id.iv_sina://新浪微博分享
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(new MyUMShareListener(activity)).share();
                break;
            case R.id.iv_chat://微聊
                if (listener != null) listener.onChat();
                break;
            case R.id.iv_qq://QQ好友分享
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(new MyUMShareListener(activity)).share();
                break;
            case R.id.iv_weChat://微信好友分享
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new MyUMShareListener(activity)).share();
                break;
            case R.id.iv_weChatCircle://微信朋友圈分享
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(new MyUMShareListener(activity)).share();
                break;
            case R.id.ll_cancel:
                dismiss();
                break;
        }
        // Runs for every id, so each tap, whether it shares, copies or calls the listener, closes
        // the dialog; the cancel branch reaches dismiss twice.
        dismiss();
    }

    /**
     * 点击监听接口
     */
    public interface OnClickListener {
        void onRefresh();//刷新

        void onChat();//微聊
    }
}
