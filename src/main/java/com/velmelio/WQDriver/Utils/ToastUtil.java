/*
 * One shared Toast is kept across calls.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间提示，复用同一个 Toast，连续调用时不会排队堆积。
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // The previous toast is cancelled before the new one shows. A null context does nothing.
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used, so the static field never holds an Activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
