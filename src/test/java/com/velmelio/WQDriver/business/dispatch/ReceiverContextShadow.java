/*
 * Gives a BroadcastReceiver the Context it was registered with, instead of the one that sent the
 * broadcast. RULE sets the robolectric.createActivityContexts property before a test and clears it
 * after, so each activity has its own Context. onReceive scans the application's registered
 * receivers for this receiver, swaps in that registration's outer context, and then delegates to
 * the normal shadow.
 */
package com.velmelio.WQDriver.business.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * 主机的一部分：Android 交给 onReceive 的是注册接收器的那个 Context（界面注册的就是那个界面），
 * Robolectric 交的是发送广播的 Context，界面也共用应用的 Context。这里照 Android 的做：
 * 每个界面有自己的 Context（RULE 在测试期间打开 Robolectric 的这个开关），收到广播时交给注册者。
 */
@Implements(BroadcastReceiver.class)
public class ReceiverContextShadow extends ShadowBroadcastReceiver {
    /**
     * The rule has to wrap the test for activity contexts to exist; after() clears the property so
     * other tests run with the default.
     */
    public static final ExternalResource RULE = new ExternalResource() {
        @Override
        protected void before() {
            System.setProperty("robolectric.createActivityContexts", "true");
        }

        @Override
        protected void after() {
            System.clearProperty("robolectric.createActivityContexts");
        }
    };
    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Matching is by identity. If several registrations match, the last one wins; if none
            // match, the sender's context is kept.
            if (w.broadcastReceiver == real) {
                // getOuterContext returns the Context that owns the registration's base context,
                // which is the activity for receivers registered by a screen.
                context = ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
            }
        }
        super.onReceive(context, intent, abort);
    }
}
