/*
 * Gives the dispatch tests a shared path to a grabbed order. Each instance creates a new driver on
 * the backend. onDuty logs that driver in through the launcher, goes on duty and fixes GPS, then
 * grab or grabVoice has the passenger place an order and the driver grab it from the push screen.
 * Static helpers read orders from the backend, press dialog buttons, read map markers, advance the
 * main looper clock and check the current screen. Calls go in order: construct, onDuty, then grab
 * or grabVoice before confirm, call or minutesSinceGrab.
 */
package com.velmelio.WQDriver.business.dispatch;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 本议题各测试共用的一段路：司机从启动器登录、上班、GPS 定位；乘客在替身上下单，推单页弹出后司机点抢单。
 * 号码前缀 1399：司机 13990xxxxxx，乘客 13995xxxxxx。
 */
public class OrderFlow {
    public static final double LAT = 39.1172, LON = 117.2147;
    /**
     * The counter is shared by all instances in the JVM and grows once per instance. Field
     * initializers run in order, so tel takes ++seq and passenger reuses it: the first instance
     * gets 13990000001 and 13995000001.
     */
    private static int seq;
    public final AppHost host = new AppHost();
    public final Application app = RuntimeEnvironment.getApplication();
    public final String tel = "13990" + String.format("%06d", ++seq), passenger = "13995" + String.format("%06d", seq);

    public OrderFlow() throws Exception {
        // The password 123456 set here is the one onDuty types into the login screen.
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456");
    }

    /** 从启动器进来，密码登录，上班听单，GPS 定位到 (LAT, LON) */
    public OrderFlow onDuty(boolean car) throws Exception {
        // Both values are written to the cache before launch, so they are already in place when
        // the app starts.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        // Granting on the application shadow lets the app's location and call permission checks
        // pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
        host.launch(AppHost.launcherIntent(car));
        host.run(2500);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.tv_login);
        host.run(1500);
        host.click(R.id.iv_go_to_work);
        AppHost.gps(LAT, LON);
        host.run(1500);
        // Only the phone path adds a fix with city and district; the car path keeps only the plain
        // GPS fix.
        if (!car) {
            host.addressedFix(LAT, LON, "天津市", "天津市", "和平区");
        }
        return this;
    }

    /** 乘客在附近下一个实时单（参数成对追加），推单页弹出后司机点抢单；返回订单号 */
    public String grab(String... more) throws Exception {
        // Parameters go as name and value pairs. Extra pairs in more are appended after the
        // defaults, so more must have an even length.
        List<String> p = new ArrayList<>(java.util.Arrays.asList("phone", passenger, "start", "和平路1号",
                "startLat", "39.118", "startLon", "117.215", "end", "南京路2号", "endLat", "39.13", "endLon", "117.23"));
        p.addAll(java.util.Arrays.asList(more));
        String id = AppHost.backend("/standin/order/create", p.toArray(new String[0]))
                .getAsJsonObject("data").getAsJsonObject("order").get("order_id").getAsString();
        host.run(2500);
        host.click(R.id.cp_button);
        host.run(1500);
        return id;
    }

    /** 乘客在本区下一个录音单，推单页读完录音、过了冷却时间后司机点抢单；返回订单号 */
    public String grabVoice() throws Exception {
        // Posts a multipart form straight to the backend's /voice/addVoiceOrder2, with a
        // three-byte file named voice.mp3. The order id is then read from data.orderId in the
        // response.
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("cityId", "36").addFormDataPart("countyId", "397").addFormDataPart("phone", passenger)
                .addFormDataPart("file", "voice.mp3", okhttp3.RequestBody.create(okhttp3.MediaType.parse("audio/mp3"), new byte[]{1, 2, 3}))
                .build();
        String json = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppHost.BACKEND.url() + "/voice/addVoiceOrder2").post(body).build()).execute().body().string();
        String id = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
        host.run(2500);
        // The six-second advance of the main looper clock covers the grab cooling before cp_button
        // is clicked.
        sleep(java.time.Duration.ofSeconds(6));
        host.click(R.id.cp_button);
        host.run(1500);
        return id;
    }

    /** 替身上的订单 */
    public static JsonObject order(String id) throws Exception {
        return AppHost.backend("/standin/order", "orderId", id).getAsJsonObject("data");
    }

    public static int state(String id) throws Exception {
        return order(id).getAsJsonObject("order").get("order_state").getAsInt();
    }

    /** 点对话框上的确定按钮 */
    public void confirm() throws Exception {
        // Uses the latest shadow alert dialog. With no dialog shown, getLatestAlertDialog returns
        // null and this line throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1500);
    }

    /** 点呼叫后应用发出的拨号 Intent（在主机把它当作别的应用的界面丢掉之前取出） */
    public Intent call() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handler start the dial Intent, which
        // getNextStartedActivity then takes off the shadow's queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** 地图上的标记（地图替身画出的那些） */
    public static List<Marker> markers(MapView map) throws Exception {
        // Reads AMap's private markers field by reflection; the cast to List of Marker is
        // unchecked.
        java.lang.reflect.Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(map.getMap());
    }

    /** 让时间过去（主线程的时钟） */
    public static void sleep(java.time.Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** 抢单后过了几分钟：应用按真实时钟比较抢单时间，测试等不了，就把本机记下的抢单时间往前拨 */
    public void minutesSinceGrab(String id, int minutes) {
        android.database.sqlite.SQLiteDatabase db = app.openOrCreateDatabase("orderRecord.db", 0, null);
        // Subtracts minutes times 60000 ms from the stored grab time, e.g. 5 minutes gives 300000.
        // The long literal keeps the product from overflowing int, and an id with no row updates
        // nothing.
        db.execSQL("UPDATE order_rob_time SET _rob_time = _rob_time - ? WHERE _order_id = ?", new Object[]{minutes * 60_000L, id});
        db.close();
    }

    public static void check(Class<?> screen, AppHost host) {
        // On a mismatch the failure message carries the screen text and the last toast.
        assertEquals(host.screenText() + " toast: " + AppHost.toast(), screen, host.current().getClass());
    }
}
