package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import standin.push.PushClient;

/**
 * Stand-in for the JPush SDK interface: its connection is a standin.push.PushClient on channel
 * "jpush" against the backend stand-in. The registration id, connection changes and each custom
 * message (payload as EXTRA_EXTRA, and as the message text) reach the app's receivers as
 * broadcasts with these actions, limited to the app's package.
 * The action and extra names are the ones the app's receiver also spells out literally.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final PushClient CLIENT = new PushClient("jpush") {
        @Override
        protected void onClientId(String clientId) {
            send(new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, clientId));
        }

        @Override
        protected void onOnline(boolean online) {
            send(new Intent(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, online));
        }

        @Override
        protected void onMessage(String payload) {
            send(new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, payload).putExtra(EXTRA_EXTRA, payload));
        }

        private void send(Intent intent) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    };

    public static void init(Context context) {
        CLIENT.start(context);
    }

    public static boolean getConnectionState(Context context) {
        return CLIENT.isOnline();
    }

    public static boolean isPushStopped(Context context) {
        return !CLIENT.isStarted();
    }

    public static void resumePush(Context context) {
        CLIENT.start(context);
    }
}
