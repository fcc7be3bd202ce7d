/*
 * Sets up the app process and holds its shared services. onCreate starts push, customer service,
 * speech, analytics and the upgrade check, while static members give every screen one activity
 * list and lazily built network clients. All OkHttp traffic starts from the single client of
 * getHttpClient, whose interceptor passes each URL through backendUrl. The API Retrofits, the
 * download Retrofit and Picasso all reuse or extend that client, so the backend override reaches
 * every one of them. The lazy builders are synchronized on the class, so concurrent first calls
 * still create one instance each.
 */
package com.velmelio.WQDriver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.umeng.commonsdk.UMConfigure;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.base.DemoPushService;
import com.velmelio.WQDriver.base.GeTuiIntentService;
import com.velmelio.WQDriver.base.LocationService;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.http.content.download.ProgressListener;
import com.velmelio.WQDriver.ui.activity.UpgradeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application：活动栈、网络（Retrofit/OkHttp/Picasso）与第三方 SDK 初始化
 */
public class HiGoApp extends Application {

    /**
     * 系统属性：设置后所有请求改发到该地址（协议、主机、端口替换，路径与参数不变），如 http://127.0.0.1:8080
     */
    private static final String BACKEND_PROPERTY = "wqdriver.backend";
    private static final String BASE_URL = "https://client.backend.example/";
    private static final String LOCATION_BASE_URL = "http://loc.backend.example/";
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UNICORN_APP_KEY = "YOUR_UNICORN_APP_KEY";
    private static final String IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID";

    /**
     * Set in onCreate. The Bugly listener and progressRetrofit read it, so both rely on onCreate
     * having run first.
     */
    private static HiGoApp higoApplication;
    /**
     * Shared by all the static helpers below. addActivityForList keeps each Activity at most once,
     * and closeAllActivity empties the list.
     */
    private static final List<Activity> activityList = new ArrayList<>();
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;
    private static Retrofit locationRetrofit;
    private static Picasso picasso;

    public static LocationService locationService;
    /**
     * 启动入口：1 车机（横屏），2 手机
     */
    public static int fromType;
    public static boolean isStartCheck;

    @Override
    public void onCreate() {
        super.onCreate();
        higoApplication = this;
        locationService = new LocationService(this);

        // 推送
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        JPushInterface.init(this);
        // 客服
        Unicorn.init(this, UNICORN_APP_KEY, new YSFOptions(), null);
        // 语音合成
        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
        // 统计
        UMConfigure.preInit(this, UMENG_APP_KEY, "umeng");
        UMConfigure.init(this, UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        initBugly();
    }

    /**
     * Bugly 升级：检查到新版本时打开自定义升级界面
     */
    private void initBugly() {
        // Assigned before Bugly.init is called, so it is already set when the SDK initialises.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // Only a non-null strategy opens the screen. NEW_TASK is required because the
                // application context, not an Activity, starts UpgradeActivity.
                if (strategy != null) {
                    Intent intent = new Intent(higoApplication, UpgradeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    higoApplication.startActivity(intent);
                }
            }
        };
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    public static HiGoApp getHigoApplication() {
        return higoApplication;
    }

    public static void addActivityForList(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivityFromList(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public static void closeAllActivity() {
        // A copy is iterated, so any change to activityList while activities finish cannot break
        // the loop. Activities already finishing are skipped, and the list is then emptied whether
        // or not each Activity removed itself.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 关闭所有界面，清除登录信息并回到登录页，登录页弹框显示原因
     */
    public static void closeActivityFromList(Context context, String reason) {
        // Screens close before the cached login data is wiped and the login screen starts.
        // fromType 1 picks the landscape login, and NEW_TASK lets a non-Activity context start it.
        closeAllActivity();
        CacheUtils.clearLocalData(context);
        Intent intent = new Intent(context, fromType == 1 ? LoginLandActivity.class : LoginActivity.class);
        intent.putExtra("is_dialog", true);
        intent.putExtra("reason", reason);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置了 wqdriver.backend 时把地址的协议、主机、端口换成它（路径与参数不变），否则原样返回
     */
    public static String backendUrl(String url) {
        // The property is read on every call, so setting or clearing it affects the next request.
        // Example: an https request on port 443 with path /api/x?a=1 becomes http on the
        // property's host and port, with the same path and query.
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(backend) ? null : HttpUrl.parse(backend);
        HttpUrl address = HttpUrl.parse(url);
        // An unset, empty or unparsable property, or an unparsable url, leaves the url unchanged.
        // port() of a URL without an explicit port gives the scheme default, for example 80 for
        // http.
        if (base == null || address == null) {
            return url;
        }
        return address.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * 全局 OkHttpClient；设置了 wqdriver.backend 时每个请求改发到该地址
     */
    public static synchronized OkHttpClient getHttpClient(Context context) {
        // Built only once. Every later call returns this same client, whatever context is passed
        // in.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The URL is rewritten before the request goes out, so the connection
                            // itself is made to the overriding host.
                            return chain.proceed(request.newBuilder().url(backendUrl(request.url().toString())).build());
                        }
                    })
                    .build();
        }
        return httpClient;
    }

    /**
     * Both API Retrofits come from here, sharing the one OkHttpClient, the RxJava call adapter and
     * Gson conversion.
     */
    private static Retrofit buildRetrofit(Context context, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized Retrofit getRetrofit(Context context) {
        if (retrofit == null) {
            retrofit = buildRetrofit(context, BASE_URL);
        }
        return retrofit;
    }

    /**
     * Each call creates a new service proxy over the single shared Retrofit.
     */
    public static <T> T createApi(Context context, Class<T> clazz) {
        return getRetrofit(context).create(clazz);
    }

    /**
     * 位置上传接口（相对路径）走定位服务的地址
     */
    public static synchronized <T> T createApiByUpLocationApi(Context context, Class<T> clazz) {
        // Built lazily like getRetrofit, but relative paths resolve against LOCATION_BASE_URL.
        // backendUrl still applies because this Retrofit shares the same client.
        if (locationRetrofit == null) {
            locationRetrofit = buildRetrofit(context, LOCATION_BASE_URL);
        }
        return locationRetrofit.create(clazz);
    }

    /**
     * 下载用 Retrofit，响应体读取进度通过 listener 回调
     */
    public static Retrofit progressRetrofit(final ProgressListener listener) {
        // A new client is built on every call. newBuilder keeps the shared client's interceptor
        // and timeouts and adds a network interceptor, which runs after the URL rewrite and wraps
        // each response body.
        OkHttpClient client = getHttpClient(higoApplication).newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener)).build();
                    }
                }).build();
        // No converter factory is added, so the API can only use Retrofit's built-in types such as
        // ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .build();
    }

    /**
     * 图片加载，经由 getHttpClient 下载
     */
    public static synchronized Picasso getPicasso(Context context) {
        if (picasso == null) {
            final Context appContext = context.getApplicationContext();
            // Picasso is given the application context, so the singleton holds no Activity.
            // Downloads go through getHttpClient and so get the backend rewrite.
            picasso = new Picasso.Builder(appContext).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    okhttp3.Response response = getHttpClient(appContext).newCall(
                            new Request.Builder().url(uri.toString()).build()).execute();
                    // A failed status closes the body before throwing, which releases the
                    // connection. Picasso receives the status code through ResponseException.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new ResponseException(response.code() + " " + response.message(),
                                networkPolicy, response.code());
                    }
                    // On success the open stream is handed over with contentLength, which is -1
                    // when the length is unknown, and the result is marked as not loaded from
                    // cache.
                    return new Response(response.body().byteStream(), false, response.body().contentLength());
                }

                @Override
                public void shutdown() {
                }
            }).build();
        }
        return picasso;
    }

    /**
     * Passes the content type and length through unchanged and counts bytes as the caller reads
     * them.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once, so repeated source() calls share one stream and
            // one running total.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // Example: a 1000-byte body read as 600, then 400, then -1 reports
                        // (600,1000,false), (1000,1000,false) and (1000,1000,true). The -1 at end
                        // of stream adds nothing to total.
                        long read = super.read(sink, byteCount);
                        total += read != -1 ? read : 0;
                        listener.update(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
