/*
 * Reports the outcome of a share action to the user: success, failure and cancellation each show a
 * toast built from the platform value plus a fixed message, using the Context given at
 * construction, while the start event does nothing.
 */
package com.velmelio.WQDriver.listener;

import android.content.Context;

import com.velmelio.WQDriver.Utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener {

    private Context context;

    public MyUMShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(context,platform +" 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(context,platform + " 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(context,platform + " 分享取消了");
    }
}
