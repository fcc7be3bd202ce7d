package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui SDK's push service, which the app subclasses to declare it under its own
 * package; the stand-in's connection runs in PushManager, so the service itself holds nothing.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
