/*
 * Starts a phone call for a number, falling back from a direct call to the dialer according to the
 * runtime permission.
 */
package com.velmelio.WQDriver.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtils {

    /**
     * 拨打电话：有 CALL_PHONE 权限时直接呼出；没有时（首页启动时已申请过）打开拨号盘并填好号码，由用户拨出。
     *
     * @param activityName 调用者的完整类名，用于日志
     */
    public static void callOther(Context context, String phone, String activityName) {
        // An empty or null number only shows a toast, and no Intent is started.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "电话号码为空");
            return;
        }
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent;
        // ACTION_CALL needs the CALL_PHONE permission, while ACTION_DIAL needs no permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            Logger.w(activityName, "no CALL_PHONE permission, open the dialer");
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        // Starting an Activity from a context that is not an Activity, such as a service, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.d(activityName, "call " + phone);
        context.startActivity(intent);
    }
}
