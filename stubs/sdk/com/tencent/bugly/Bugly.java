package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

/**
 * Stand-in for the Bugly SDK's entry point: the crash report and its upgrade server can't run here,
 * so init only hands the app's context and id to the upgrade stand-in (Beta).
 */
public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Beta.init(context, appId);
    }
}
