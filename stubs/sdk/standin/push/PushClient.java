/*
 * A start from a new context, or when nothing is running, replaces the old connection. The old
 * thread ends at its next loop check, and its queued main-thread callbacks are dropped, since
 * every step compares its thread with the current one. Registration retries each second until it
 * succeeds, with a fresh id per thread. Online turns true after each successful pull and false
 * after any failure, and the subclass hears only of changes.
 */
package standin.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Stand-in plumbing shared by the Getui and JPush client stand-ins: the push connection.
 * Makes a client id, registers it at the backend stand-in (GET {wqdriver.backend}/push/register),
 * then pulls the queue for that id every second (GET /push/pull) and hands each payload, the id
 * and every change of the online state to the subclass on the main thread.
 * With no wqdriver.backend set nothing connects.
 */
public abstract class PushClient implements Runnable {

    private final String channel;
    protected Context context;
    private Thread thread;
    private String clientId;
    private boolean online;

    protected PushClient(String channel) {
        this.channel = channel;
    }

    protected abstract void onClientId(String clientId);

    protected abstract void onOnline(boolean online);

    protected abstract void onMessage(String payload);

    /** 以应用 Context 启动；同一应用已在运行时不重复启动 */
    public synchronized void start(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context && thread != null) {
            return;
        }
        context = app;
        clientId = null;
        online = false;
        thread = null;
        if (!TextUtils.isEmpty(System.getProperty("wqdriver.backend"))) {
            thread = new Thread(this, "push-" + channel);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** 连接是否在运行（没有后端设置时不运行） */
    public synchronized boolean isStarted() {
        return thread != null;
    }

    public synchronized boolean isOnline() {
        return online;
    }

    public synchronized String getClientId() {
        return clientId;
    }

    private synchronized boolean isCurrent(Thread t) {
        return thread == t;
    }

    @Override
    public void run() {
        final Thread me = Thread.currentThread();
        String base = System.getProperty("wqdriver.backend");
        final String id = UUID.randomUUID().toString().replace("-", "");
        boolean registered = false;
        while (isCurrent(me)) {
            try {
                if (!registered) {
                    get(base + "/push/register?cid=" + id + "&channel=" + channel);
                    registered = true;
                    post(me, new Runnable() {
                        @Override
                        public void run() {
                            synchronized (PushClient.this) {
                                clientId = id;
                            }
                            onClientId(id);
                        }
                    });
                }
                JSONArray data = get(base + "/push/pull?cid=" + id).optJSONArray("data");
                setOnline(me, true);
                for (int i = 0; data != null && i < data.length(); i++) {
                    final String payload = data.getString(i);
                    post(me, new Runnable() {
                        @Override
                        public void run() {
                            onMessage(payload);
                        }
                    });
                }
            } catch (Exception e) {
                setOnline(me, false);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void setOnline(Thread me, final boolean state) {
        synchronized (this) {
            if (!isCurrent(me) || online == state) {
                return;
            }
            online = state;
        }
        post(me, new Runnable() {
            @Override
            public void run() {
                onOnline(state);
            }
        });
    }

    /** 回调都在主线程；连接已被新的 start 取代时丢弃 */
    private void post(final Thread me, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(me)) {
                    r.run();
                }
            }
        });
    }

    /** GET 后端替身的一个接口，返回它的 JSON 回答；code 不是 success 时抛出（Bugly 替身也用） */
    public static JSONObject get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(5000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (!"success".equals(json.optString("code"))) {
                throw new IOException(url + " -> " + json);
            }
            return json;
        } finally {
            conn.disconnect();
        }
    }
}
