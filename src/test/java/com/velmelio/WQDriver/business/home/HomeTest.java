package com.velmelio.WQDriver.business.home;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页：上下班听单、定位上报、推送通道维护、设备信息、区域规则、首页数据（手机版与车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The counter makes each created driver's phone number distinct within the run.
     */
    private static int seq;
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** 运营开一个新司机（参数成对：type、state、county...），登录过的手机上存着它的 token，返回手机号。 */
    public static String loggedIn(String... params) throws Exception {
        // The number is 1397 plus the counter padded to seven digits, so the third call gives
        // 13970000003.
        String tel = String.format("1397%07d", ++seq);
        // The fixed tel/pwd pairs come first and the caller's are appended, so params must be
        // name/value pairs of even length.
        String[] all = new String[params.length + 4];
        System.arraycopy(new String[]{"tel", tel, "pwd", "123456"}, 0, all, 0, 4);
        System.arraycopy(params, 0, all, 4, params.length);
        AppHost.backend("/standin/driver/create", all);
        // Login sends the MD5 of the same password given at creation, with empty push registration
        // fields.
        String token = AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("123456"),
                "regId", "", "regIdType", "").get("token").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "TOKEN", token);
        CacheUtils.putString(app, "phone", tel);
        CacheUtils.putBoolean(app, "isPopRule", true);
        // getPermissionPop set to true keeps the startup location-permission prompt away;
        // goOnDutyNeedsLocationPermission sets it false to get the prompt.
        CacheUtils.putBoolean(app, "getPermissionPop", true);
        // The 2.6.4 version is what device_id is keyed on in deviceInfoOncePerPhoneAndVersion.
        CacheUtils.setAppVersionCache(app, "2.6.4");
        return tel;
    }

    /** 从桌面打开应用，等到首页并载入首页数据。 */
    public static void home(AppHost host, boolean car) throws Exception {
        Class<?> home = car ? HomeLandscapeActivity.class : HomeActivity.class;
        host.launch(AppHost.launcherIntent(car));
        // The host waits up to 10000 ms for the home class, then runs another 800 ms for home
        // data; the assertion reports the class actually shown if home never came.
        host.until(10000, () -> host.current().getClass() == home);
        host.run(800);
        assertEquals(home, host.current().getClass());
    }

    private void home(boolean car) throws Exception {
        home(host, car);
    }

    private void gps(double lat, double lon) throws Exception {
        AppHost.gps(lat, lon);
        host.run(1500);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return host.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goOnDutyReportsLocationThenOffDuty() throws Exception {
        String tel = loggedIn("type", "taxi");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(false);
        assertTrue(shown(R.id.iv_go_to_work));
        host.click(R.id.iv_go_to_work);
        host.run(1000);
        assertTrue(shown(R.id.iv_listen));
        // Going on duty swaps the button to iv_listen and sets dpSet to 1; tapping iv_listen
        // reverses both.
        assertEquals(1, AppHost.driver(tel).get("dpSet").getAsInt());
        gps(39.2001, 117.3001);
        JsonObject d = AppHost.driver(tel);
        assertEquals(39.2001, d.get("lat").getAsDouble(), 1e-6);
        assertEquals(117.3001, d.get("lon").getAsDouble(), 1e-6);

        host.click(R.id.iv_listen);
        host.run(1000);
        assertTrue(shown(R.id.iv_go_to_work));
        assertEquals(0, AppHost.driver(tel).get("dpSet").getAsInt());
    }

    @Test
    public void pushIdsAndOnlineStateReachBackend() throws Exception {
        String tel = loggedIn("type", "net");
        home(false);
        // 推送 id 在首页每次回到前台时补传
        host.click(R.id.ll_distance);
        host.click(R.id.ll_back);
        host.run(1000);
        JsonObject cids = AppHost.driver(tel).getAsJsonObject("cids");
        // The backend's two push ids must equal the cached REG_ID and client id.
        assertEquals(CacheUtils.getString(app, "REG_ID", ""), cids.get("jiguang").getAsString());
        assertEquals(CacheUtils.getClientId(app), cids.get("getui").getAsString());
        AppHost.backend("/standin/push/offline", "cid", CacheUtils.getClientId(app), "ms", "2500");
        host.run(2000);
        assertEquals("off", AppHost.driver(tel).get("pushOnline").getAsString());
        host.run(2500);
        assertEquals("on", AppHost.driver(tel).get("pushOnline").getAsString());
    }

    @Test
    public void goOnDutyNeedsLocationPermission() throws Exception {
        String tel = loggedIn("type", "taxi");
        CacheUtils.putBoolean(app, "getPermissionPop", false);
        home(false);
        // Confirming the prompt must lead the activity to request fine location.
        host.clickText("确认");
        assertTrue(Arrays.asList(shadowOf(host.current()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // 司机没有允许定位
        host.click(R.id.iv_go_to_work);
        assertTrue(host.screenText().contains("2.请开启定位权限"));
        assertEquals(0, AppHost.driver(tel).get("dpSet").getAsInt());
        host.clickText("确定");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.click(R.id.iv_go_to_work);
        host.run(500);
        assertEquals(1, AppHost.driver(tel).get("dpSet").getAsInt());
    }

    @Test
    public void noPassDriverIsRefused() throws Exception {
        // The driver is created with no-pass state, so home shows the notice and going on duty is
        // refused.
        String tel = loggedIn("type", "taxi", "state", "no-pass");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(false);
        assertTrue(host.screenText().contains("您的资料不符合要求"));
        host.click(R.id.iv_go_to_work);
        assertTrue(host.screenText().contains("您的资料审核未通过，请重新上传或联系客服"));
        host.clickText("确定");
        assertEquals(0, AppHost.driver(tel).get("dpSet").getAsInt());
    }

    @Test
    public void landGoOnAndOffDutyAndNoPassPrompt() throws Exception {
        String tel = loggedIn("type", "net");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(true);
        host.click(R.id.iv_go_to_work);
        host.run(500);
        assertTrue(shown(R.id.iv_listen));
        assertEquals(1, AppHost.driver(tel).get("dpSet").getAsInt());
        gps(30.6001, 104.1001);
        assertEquals(30.6001, AppHost.driver(tel).get("lat").getAsDouble(), 1e-9);
        host.click(R.id.iv_listen);
        host.run(500);
        assertTrue(shown(R.id.iv_go_to_work));
        assertEquals(0, AppHost.driver(tel).get("dpSet").getAsInt());
        // 运营审核不通过：后台拒绝上班；车机首页刷新后每次都提示，且不能再上班
        AppHost.backend("/standin/driver/verify", "tel", tel, "state", "no-pass");
        host.click(R.id.iv_go_to_work);
        assertEquals("审核未通过，不能听单", AppHost.toast());
        host.click(R.id.ll_distance);
        host.click(R.id.ll_back);
        host.run(1000);
        assertTrue(host.screenText().contains("您的资料审核未通过，请重新上传或联系客服"));
        host.clickText("确定");
        host.click(R.id.iv_go_to_work);
        assertTrue(host.screenText().contains("您的资料审核未通过，请重新上传或联系客服"));
        assertEquals(0, AppHost.driver(tel).get("dpSet").getAsInt());
    }

    /** 最近一次 PLAN_ROUTE_ACTION 广播里的司机纬度。 */
    private double routeLat() {
        double lat = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.velmelio.WQDriver.PLAN_ROUTE_ACTION".equals(i.getAction())) {
                lat = i.getDoubleExtra("DRIVER_LAT", 0);
            }
        }
        return lat;
    }

    @Test
    public void locationUploadRules() throws Exception {
        String tel = loggedIn("type", "taxi");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(false);
        // Before duty, the backend latitude is whatever creation set, and an off-duty fix must
        // leave it unchanged.
        double countyLat = AppHost.driver(tel).get("lat").getAsDouble();
        // 未上班：不上传，但仍广播给地图界面
        gps(39.3001, 117.3001);
        assertEquals(countyLat, AppHost.driver(tel).get("lat").getAsDouble(), 1e-9);
        assertEquals(39.3001, routeLat(), 1e-9);
        host.click(R.id.iv_go_to_work);
        gps(39.3001, 117.3001);
        assertEquals(39.3001, AppHost.driver(tel).get("lat").getAsDouble(), 1e-9);
        // 30 秒内移动不到 15 米：不上传；超过 15 米：上传
        gps(39.3000, 117.3001);
        assertEquals(39.3001, AppHost.driver(tel).get("lat").getAsDouble(), 1e-9);
        assertEquals(39.3000, routeLat(), 1e-9);
        gps(39.3010, 117.3001);
        assertEquals(39.3010, AppHost.driver(tel).get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void areaRuleConsentEvery30Days() throws Exception {
        // The driver is created in county 2578, for which home shows the area rule with agree and
        // disagree buttons.
        loggedIn("type", "taxi", "county", "2578");
        home(false);
        assertTrue(host.screenText().contains("不同意"));
        long before = System.currentTimeMillis();
        host.clickText("同意");
        assertTrue(CacheUtils.getAreaRuleReadTime(app) >= before);
        assertFalse(host.screenText().contains("不同意"));
        // 首页每次刷新都检查：同意后 29 天内不再弹，满 30 天再弹
        long day = 24 * 3600 * 1000L;
        CacheUtils.setAreaRuleReadTime(app, System.currentTimeMillis() - 29 * day);
        // Opening settings and coming back refreshes home, and each refresh compares the stored
        // read time with now.
        host.click(R.id.ll_distance);
        host.click(R.id.ll_back);
        host.run(800);
        assertFalse(host.screenText().contains("不同意"));
        CacheUtils.setAreaRuleReadTime(app, System.currentTimeMillis() - 30 * day);
        host.click(R.id.ll_distance);
        host.click(R.id.ll_back);
        host.run(800);
        assertTrue(host.screenText().contains("不同意"));
    }

    @Test
    public void deviceInfoOncePerPhoneAndVersion() throws Exception {
        String a = loggedIn("type", "taxi");
        // 这台手机已为司机 a 在 2.6.4 上报过
        CacheUtils.putString(app, "device_id", a + "_2.6.4");
        home(false);
        assertFalse(AppHost.driver(a).has("device"));
        // 换一位司机在这台手机上登录，再从桌面打开
        String b = loggedIn("type", "net");
        home(false);
        JsonObject device = AppHost.driver(b).getAsJsonObject("device");
        assertEquals("android", device.get("dev1").getAsString());
        assertTrue(device.get("appJson").getAsString().contains("com.velmelio.WQDriver"));
        assertEquals(b + "_2.6.4", CacheUtils.getString(app, "device_id", ""));
        assertFalse(AppHost.driver(a).has("device"));
    }

    @Test
    public void homeSummaryForTaxiDriver() throws Exception {
        String tel = loggedIn("type", "taxi", "state", "temp-available");
        String token = CacheUtils.getToken(app);
        // An order of type 1 is grabbed through the API with the cached token before launch, so
        // home counts one order and one current order.
        int order = AppHost.backend("/standin/order/create", "type", "1", "startLat", "39.12", "startLon", "117.21")
                .getAsJsonObject("data").getAsJsonObject("order").get("order_id").getAsInt();
        AppHost.backend("/grab/grabOrder", "token", token, "orderId", "" + order);
        home(false);
        String screen = host.screenText();
        assertTrue(screen, screen.contains("您的资料还没有审核通过，但是您暂时可以接单。"));
        assertEquals("1", text(R.id.tv_order_count));
        assertEquals("1", text(R.id.tv_current));
        // 5 is the listening distance that new drivers get here; homeSummaryForNetDriverOnLand
        // sets 10 instead.
        assertEquals("5", text(R.id.tv_distance));
        assertEquals("天津市 天津市 和平区", CacheUtils.getString(app, "LOCAL_AREA", ""));
    }

    @Test
    public void homeSummaryForNetDriverOnLand() throws Exception {
        loggedIn("type", "net", "state", "import-imperfect");
        // The listening distance is set to 10 through the backend before launch, so home must load
        // it from there.
        AppHost.backend("/netDriverPosition/driverDis2", "token", CacheUtils.getToken(app), "dis", "10");
        home(true);
        String screen = host.screenText();
        assertTrue(screen, screen.contains("您暂时可以接单，但是请您到设置界面完善资料。"));
        assertEquals("10", text(R.id.tv_distance));
        assertEquals("0", text(R.id.tv_order_count));
        assertEquals("0.00", text(R.id.tv_balance));
    }

    /** 应用请求启动的下一个服务的类名（被主机启动前）。 */
    private String nextService() {
        Intent i = shadowOf(app).peekNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void keepAlivePartsRestartTheDutyService() throws Exception {
        loggedIn("type", "taxi");
        home(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The keep-alive service's notification is posted under id 1001.
        assertEquals("正在运行中", shadowOf(nm).getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
        // 系统结束了常驻服务：远程监控服务一分钟后经 AIDL 回调主进程，主进程重新启动它
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("com.velmelio.WQDriver.process.AlwaysLiveService", nextService());
        host.run(100);
        // Time-tick and screen-off broadcasts each also request the service again.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.velmelio.WQDriver.process.AlwaysLiveService", nextService());
        host.run(100);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.velmelio.WQDriver.process.AlwaysLiveService", nextService());
    }
}
