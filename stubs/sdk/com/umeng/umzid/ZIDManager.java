package com.umeng.umzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng's device-id SDK (the asms aar, which no registry serves), with the members the
 * common SDK calls on it by reflection. init gives the device an id, kept in the app's preferences;
 * getZID reads it back.
 */
public class ZIDManager {

    private static final ZIDManager INSTANCE = new ZIDManager();

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    public synchronized String init(Context context, String appKey, IZIDCompletionCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umzid", Context.MODE_PRIVATE);
        String zid = prefs.getString("zid", null);
        if (zid == null) {
            zid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("zid", zid).apply();
        }
        return zid;
    }

    public String getZID(Context context) {
        return context.getSharedPreferences("umzid", Context.MODE_PRIVATE).getString("zid", "");
    }

    public String getSDKVersion() {
        return "1.2.0";
    }
}
