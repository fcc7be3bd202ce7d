/*
 * Runs an invite screen. initView sizes a logo into a square that fills the screen width less
 * fixed margins. onClick sends each of five tappable views to one action: close the screen, share
 * through the Umeng social SDK to WeChat friends, WeChat Moments or SMS, or open a page in
 * WebViewActivity. share builds the payload for each platform and attaches umShareListener, which
 * posts a toast for the outcome on the UI thread. onActivityResult passes results to UMShareAPI so
 * the SDK sees what the launched share returns.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请好友
 *
 */

public class InviteFriendActivity extends BaseCompatActivity implements ExtrasContacts {


    /**
     * Set by ButterKnife.bind in onCreate; initView resizes it and loads its bitmap.
     */
    @Bind(R.id.iv_invite_logo)
    ImageView ivInviteLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ivInviteLogo and wires the click listeners; any id from the binder that is absent
        // from the current layout makes this throw.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        //动态设置图片宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display width in pixels to size the logo against.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        // Copies the view's current params so unrelated settings survive, then overrides margins,
        // width and height below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivInviteLogo.getLayoutParams());
        // Converts 20dp to pixels, adding 0.5 so the int cast rounds instead of truncating; at
        // density 3.0 this is 60.5, used as 60.
        final float dp_20 = getResources().getDisplayMetrics().density * 20 + 0.5f;
        layoutParams.setMargins((int) dp_20, (int) dp_20, (int) dp_20, (int) dp_20);
        // The logo is made square, each side equal to the screen width in pixels minus the 20dp
        // margins on the left and right.
        layoutParams.width = widthPixels - 2 * (int) dp_20;
        // On a 1080-pixel-wide screen at density 3.0 both sides become 1080 - 2 * 60 = 960 pixels.
        layoutParams.height = widthPixels - 2 * (int) dp_20;
        ivInviteLogo.setLayoutParams(layoutParams);

        Bitmap bitmap = Utils.readBitMap(this, R.mipmap.logo_invite_friend);
        ivInviteLogo.setImageBitmap(bitmap);

    }

    /**
     * These ids must match the ones the binder attaches listeners to; an id missing from this
     * switch would be clicked with no effect.
     */
    @OnClick({R.id.ll_back, R.id.ll_friend, R.id.ll_circle, R.id.ll_sms, R.id.ll_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_friend://微信好友
                // The ints passed to share select the platform: 0 is WeChat friends, 1 is Moments,
                // 2 is SMS.
                share(0);
                break;
            case R.id.ll_circle://朋友圈
                share(1);
                break;
            case R.id.ll_sms://短信
                share(2);
                break;
            case R.id.ll_code://面对面
                // WebViewActivity receives the page title and address under the keys html_title
                // and html_url.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("html_title", getResources().getString(R.string.face_to_face))
                        .putExtra("html_url", "http://taxi-share.example/#partner"));
                break;
        }
    }

    /**
     * Any type other than 0, 1 or 2 matches no case, so nothing is shared and the ShareAction is
     * dropped.
     */
    private void share(int type) {
        ShareAction shareAction = new ShareAction(this);

        UMWeb web = null;

        switch (type) {
            case 0:
                web = new UMWeb("http://www.taxi-share.example/");
                web.setTitle("【HiGo出租】");
                web.setThumb(new UMImage(this, R.mipmap.ic_share_logo));
                web.setDescription("安全出行用HiGo出租，既经济又便捷，点击链接下载http://www.taxi-share.example");
                // Sets the platform, payload and callback on the ShareAction; share() then starts
                // the share, and the result arrives later through umShareListener.
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).
                        withMedia(web).setCallback(umShareListener)
                        .share();
                break;
            case 1:
                web = new UMWeb("http://www.taxi-share.example/");
                // Moments gets no separate description, so the whole promotional text goes into
                // the title.
                web.setTitle("【HiGo出租】安全出行用HiGo出租，既经济又便捷，点击链接下载http://www.taxi-share.example");
                web.setThumb(new UMImage(this, R.mipmap.ic_share_logo));
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                break;
            case 2:
                String message = "【HiGo出租】安全出行用HiGo出租，既经济又便捷，点击链接下载http://www.taxi-share.example";
                // SMS sends only plain text, with no link card or thumbnail.
                shareAction.setPlatform(SHARE_MEDIA.SMS)
                        .withText(message)
                        .setCallback(umShareListener).share();
                break;
        }
    }


    /**
     * One listener serves all three share paths; onStart does nothing, and the other three
     * callbacks each show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Posts the toast with runOnUiThread so it runs on the UI thread whatever thread
            // delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(InviteFriendActivity.this, "分享成功");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(InviteFriendActivity.this, "分享失败");
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(InviteFriendActivity.this, "分享取消");
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI handles the results of activities that the share SDK launched, which lets a
        // share finish once the user returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Logger.d("result", "onActivityResult");

    }
}
