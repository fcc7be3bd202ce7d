package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng share API: no share ever goes to another app here, so no activity
 * result belongs to it. It declares isZyb, the field by which Umeng's common SDK knows a share
 * SDK of 7.1.0 or later (without it UMConfigure.init toasts that the share SDK is too old).
 */
public class UMShareAPI {

    public static boolean isZyb = true;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
