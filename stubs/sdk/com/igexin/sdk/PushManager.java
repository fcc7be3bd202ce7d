package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

import standin.push.PushClient;

/**
 * Stand-in for the Getui push SDK client: its connection is a standin.push.PushClient on channel
 * "getui" against the backend stand-in. The client id, the online state and each transmitted
 * payload go to the app's registered GTIntentService subclass on the main thread.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> intentServiceClass;
    private GTIntentService intentService;

    private final PushClient client = new PushClient("getui") {
        @Override
        protected void onClientId(String clientId) {
            GTIntentService service = intentService();
            if (service != null) {
                service.onReceiveClientId(context, clientId);
            }
        }

        @Override
        protected void onOnline(boolean online) {
            GTIntentService service = intentService();
            if (service != null) {
                service.onReceiveOnlineState(context, online);
            }
        }

        @Override
        protected void onMessage(String payload) {
            GTIntentService service = intentService();
            if (service != null) {
                service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(Charset.forName("UTF-8"))));
            }
        }
    };

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 推送服务类在这里只作声明用：连接在本进程内运行 */
    public void initialize(Context context, Class<?> pushServiceClass) {
        client.start(context);
    }

    public void registerPushIntentService(Context context, Class<?> cls) {
        synchronized (this) {
            intentServiceClass = cls;
            intentService = null;
        }
        String clientId = client.getClientId();
        GTIntentService service = intentService();
        if (clientId != null && service != null) {
            service.onReceiveClientId(context.getApplicationContext(), clientId);
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return client.isStarted();
    }

    public void turnOnPush(Context context) {
        client.start(context);
    }

    /**
     * The subclass is made with newInstance and never started as an Android Service, so its
     * Service lifecycle methods never run here; onReceiveServicePid, onReceiveCommandResult and
     * the notification callbacks are never called either, unlike the Getui SDK.
     */
    private synchronized GTIntentService intentService() {
        if (intentService == null && intentServiceClass != null) {
            try {
                intentService = (GTIntentService) intentServiceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return intentService;
    }
}
