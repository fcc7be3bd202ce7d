/*
 * Robolectric tests that drive the app through an AppHost helper. Each test has the backend create
 * a fresh driver, logs in through the real login screen after a launcher start, then opens the
 * profile centre and the screens reached from it. The checks cover on-screen text, started
 * intents, WebView loads, and the driver or order records the backend reports back. Phone tests
 * enter through iv_center on HomeActivity, and car tests through tv_tab_mine on
 * HomeLandscapeActivity. Backend records outlive a single test, so every driver and passenger gets
 * a new number from newTel.
 */
package com.velmelio.WQDriver.ui.mine;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderLandscapeActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.activity.ChargeDetailActivity;
import com.velmelio.WQDriver.ui.activity.CouponActivity;
import com.velmelio.WQDriver.ui.activity.FleetActivity;
import com.velmelio.WQDriver.ui.activity.InviteFriendActivity;
import com.velmelio.WQDriver.ui.activity.MallSettingActivity;
import com.velmelio.WQDriver.ui.activity.MineActivity;
import com.velmelio.WQDriver.ui.activity.NetSetInfoActivity;
import com.velmelio.WQDriver.ui.activity.PriceRuleActivity;
import com.velmelio.WQDriver.ui.activity.SetInfoActivity;
import com.velmelio.WQDriver.ui.activity.ShopMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人中心（首页 iv_center、车机首页 tv_tab_mine）和它打开的：费用明细与计价规则、邀请好友、商城、车队。 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Counter shared by all tests in this class; it is the last three digits of every number
     * newTel builds.
     */
    private static int seq;
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** 本题的新手机号：13914 开头。 */
    private static String newTel() {
        // Prefix 13914 plus the current microseconds mod 1000 and the incremented counter, e.g.
        // micros 42 and seq 7 give 13914042007; %03d is only a minimum width, so a counter above
        // 999 would make the number longer than 11 digits.
        return String.format("13914%03d%03d", (int) (System.nanoTime() / 1000 % 1000), ++seq);
    }

    /**
     * Returns the data object of the backend's order record; tests read couponId and
     * order.order_state from it, so callers must pass an id the backend knows.
     */
    private static JsonObject order(String id) throws Exception {
        return AppHost.backend("/standin/order", "orderId", id).getAsJsonObject("data");
    }

    private void await(BooleanSupplier done) throws Exception {
        // Fails with the whole screen text as the message when the condition has not become true
        // within the host's 10000 limit, which shows where the flow stopped.
        assertTrue(host.screenText(), host.until(10000, done::getAsBoolean));
    }

    /** 运营开一个司机（参数成对追加），已同意过协议与权限的手机（car：车机）从启动器进来，密码登录到首页。 */
    private String home(boolean car, String... more) throws Exception {
        String tel = newTel();
        // The fixed tel/pwd pair fills the first four slots and the caller's pairs follow, e.g.
        // home(false, "county", "398") sends tel, X, pwd, 123456, county, 398; an odd number of
        // extras would break the pairing.
        String[] p = new String[more.length + 4];
        System.arraycopy(new String[]{"tel", tel, "pwd", "123456"}, 0, p, 0, 4);
        System.arraycopy(more, 0, p, 4, more.length);
        AppHost.backend("/standin/driver/create", p);
        // These cache entries are written before launch, so they are already in place when the app
        // starts from the launcher intent.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.putBoolean(app, "getPermissionPop", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        host.launch(AppHost.launcherIntent(car));
        // Either login class is accepted because the same flow serves the phone (car false) and
        // car (car true) launcher intents.
        await(() -> host.current() instanceof LoginActivity || host.current() instanceof LoginLandActivity);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.tv_login);
        // Returns only after a home screen is current, so callers can click home-screen ids right
        // away.
        await(() -> host.current() instanceof HomeActivity || host.current() instanceof HomeLandscapeActivity);
        return tel;
    }

    /** 首页进个人中心，等司机资料到了。 */
    private void mine(int entry) throws Exception {
        host.click(entry);
        // Waiting for the 手机号 label as well as the activity makes sure the driver profile has
        // arrived before tests read the screen.
        await(() -> host.current() instanceof MineActivity && host.screenText().contains("手机号"));
    }

    private void screen(Class<?> cls) throws Exception {
        // Exact class equality, not instanceof, so a subclass of the expected screen does not
        // satisfy the wait.
        await(() -> host.current().getClass() == cls);
    }

    private void fix(double lat, double lon) throws Exception {
        AppHost.gps(lat, lon);
        // Gives the app 2500 of run time after the new position so location listeners see the fix
        // before the next step.
        host.run(2500);
    }

    @Test
    public void profileCentreShowsDriverAndOpensInfoByType() throws Exception {
        String tel = home(false);
        mine(R.id.iv_center);
        String s = host.screenText();
        // For a number such as 13914042007 the name shows substring(7) = 2007 and the plate shows
        // substring(6) = 42007.
        assertTrue(s, s.contains("司机" + tel.substring(7) + " | 手机号：" + tel + "\n车牌号：津A" + tel.substring(6)
                + "\n公司：天津市和平出租汽车有限公司\n地区：天津市 天津市 和平区\n审核状态：已通过"));
        assertTrue(s, s.contains("我的资料 | 费用明细与计价规则 | 邀请好友 | 司机商城 | 更换车队"));
        host.click(R.id.tv_mine_info);
        screen(SetInfoActivity.class);
        // Back from the info screen must land on MineActivity again, since tv_mine_back is clicked
        // there next.
        host.current().onBackPressed();
        host.run(300);
        host.click(R.id.tv_mine_back);
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    @Test
    public void landFareOfTheTripAndPriceRules() throws Exception {
        // Granted before home(true) so the car home screen can start location once the driver goes
        // on duty.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home(true);
        host.click(R.id.iv_go_to_work);
        // The driver's position is set near the pickup coordinates the order below is created
        // with.
        fix(39.1172, 117.2147);
        String id = AppHost.backend("/standin/order/create", "phone", newTel(), "start", "和平路1号", "startLat", "39.118",
                "startLon", "117.215", "end", "南京路2号", "endLat", "39.13", "endLon", "117.23")
                .getAsJsonObject("data").getAsJsonObject("order").get("order_id").getAsString();
        // 车机读完单再抢；抢到后接乘客上车，开到终点附近
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null && String.valueOf(shadowOf(
                ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()).contains("和平路1号"));
        host.click(R.id.cp_button);
        screen(OrderRobbedLandActivity.class);
        host.click(R.id.tv_state);
        host.clickText("确 定");
        // The grabbed order counts as picked up only once the app has stored it as the current
        // order.
        await(() -> id.equals(CacheUtils.getCurrentOrderId(app)));
        // Two successive fixes move the car from near the pickup to the drop-off coordinates, so
        // the fare below is based on distance driven.
        fix(39.124, 117.222);
        fix(39.13, 117.23);
        host.click(R.id.ll_back);
        screen(HomeLandscapeActivity.class);
        // 离线的高德定位没有逆地理编码：这里替它记下所在的省市区
        CacheUtils.putString(app, "PROVINCE", "天津市");
        CacheUtils.putString(app, "CITY", "天津市");
        CacheUtils.putString(app, "COUNTRY", "和平区");
        mine(R.id.tv_tab_mine);
        host.click(R.id.tv_mine_charge);
        screen(ChargeDetailActivity.class);
        // 载客途中：替身按到此刻的里程、时长算出车费，订单仍在途中
        await(() -> host.screenText().contains("出租车 | 起步价 | ￥8.0元 | 里程费[1.94公里*2.0元/公里] | ￥3.8"));
        assertTrue(host.screenText().contains("合计 | ￥"));
        // The ll_long section stays hidden for this short in-town trip.
        assertFalse(host.view(R.id.ll_long).isShown());
        assertEquals(4, order(id).getAsJsonObject("order").get("order_state").getAsInt());
        host.click(R.id.tv_rule);
        screen(PriceRuleActivity.class);
        WebView web = host.view(R.id.web_view);
        // The rule page fills the WebView with loadDataWithBaseURL, so the test waits for that
        // call rather than for a URL load.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML must name the district cached above and carry the same 8 start price and 2 per
        // km rate that the fare breakdown used.
        assertTrue(html, html.startsWith("<h3>和平区计价规则</h3><p>起步价：8.00元</p><p>里程费：2.00元/公里</p>"));
    }

    @Test
    public void inviteFriendsByShareOrFaceToFace() throws Exception {
        home(false);
        mine(R.id.iv_center);
        host.click(R.id.tv_mine_invite);
        screen(InviteFriendActivity.class);
        // 这台手机上没有微信：分享 SDK 报错
        host.click(R.id.ll_friend);
        // Clicking the friend share gets a failure toast, not a started activity.
        assertEquals("分享失败", AppHost.toast());
        // 短信：正文交给短信应用
        host.view(R.id.ll_sms).performClick();
        // getNextStartedActivity removes the intent from the queue, so this reads exactly the SMS
        // intent just started.
        android.content.Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("点击链接下载"));
        host.run(300);
        // The success toast appears only after the app runs a little past the SMS handoff.
        assertEquals("分享成功", AppHost.toast());
        host.click(R.id.ll_code);
        screen(WebViewActivity.class);
        assertTrue(host.screenText().contains("面对面邀请"));
        // Face-to-face invite loads the backend's base URL with the #partner fragment in a
        // WebViewActivity.
        assertEquals(AppHost.BACKEND.url() + "/#partner", shadowOf(host.find(WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void mallSwitchAndMallPage() throws Exception {
        String tel = home(false);
        mine(R.id.iv_center);
        host.click(R.id.tv_mine_mall);
        screen(MallSettingActivity.class);
        // Goods entry is hidden while the mall switch is off, and it appears only after the switch
        // change succeeds.
        assertFalse(host.view(R.id.ll_mall_goods).isShown());
        host.click(R.id.rl_mall_switch);
        await(() -> host.view(R.id.ll_mall_goods).isShown());
        // The switch change is persisted on the backend driver record as shopOn, not only in the
        // view.
        assertTrue(AppHost.driver(tel).get("shopOn").getAsBoolean());
        host.click(R.id.ll_mall_goods);
        screen(ShopMallActivity.class);
        assertEquals(AppHost.BACKEND.url() + "/product/productStore",
                shadowOf((WebView) host.view(R.id.webView)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(AppHost.BACKEND.url());
        // The mall page relies on a cookie for the backend host that carries the mall-driver-token
        // name and the app's cached login token.
        assertTrue(cookie, cookie.contains("mall-driver-token") && cookie.contains(CacheUtils.getToken(app)));
        host.click(R.id.ll_back);
        host.click(R.id.rl_mall_switch);
        // Turning the switch off again hides the goods entry and clears shopOn on the backend.
        await(() -> !host.view(R.id.ll_mall_goods).isShown());
        assertFalse(AppHost.driver(tel).get("shopOn").getAsBoolean());
    }

    @Test
    public void changeFleet() throws Exception {
        String tel = home(false);
        mine(R.id.iv_center);
        host.click(R.id.tv_mine_fleet);
        screen(FleetActivity.class);
        // The list shows the two fleets the backend returns for this driver's area, in this order.
        await(() -> host.screenText().contains("和平第一车队 | 和平第二车队"));
        host.clickItem("和平第二车队");
        await(() -> "已更换到车队：和平第二车队".equals(AppHost.toast()));
        // Picking a fleet closes the fleet list and returns to the profile centre.
        assertEquals(MineActivity.class, host.current().getClass());
        assertEquals("T397B", AppHost.driver(tel).getAsJsonObject("driver").get("driver_team_pin").getAsString());
    }

    @Test
    public void landVoiceOrderCoupons() throws Exception {
        // 录音单的前导音从 assets 读，关掉它的描述符要 Robolectric 能动 java.io（surefire 的 argLine）
        assertTrue(Object.class.getModule().isOpen("java.io", getClass().getModule()));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home(true);
        host.click(R.id.iv_go_to_work);
        fix(39.1172, 117.2147);
        String passenger = newTel();
        // Two coupons for the same passenger: the 5 one's id is kept to check which coupon the
        // order ends up with.
        String small = AppHost.backend("/standin/coupon/add", "phone", passenger, "amount", "5", "name", "乘车券", "area", "天津市")
                .getAsJsonObject("data").get("cp_id").getAsString();
        AppHost.backend("/standin/coupon/add", "phone", passenger, "amount", "8", "name", "新人券", "area", "天津市");
        // 乘客的录音单（Test 的上传），放完录音、过了冷却时间再抢
        new com.velmelio.WQDriver.Test().unitTest(app, passenger);
        await(() -> host.current() instanceof PushOrderLandscapeActivity && !host.screenText().contains("抢单 | 50 |"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        host.click(R.id.cp_button);
        screen(OrderDetailsLandActivitty.class);
        // The order id comes from the OrderModel parcelable the detail screen was started with.
        String id = "" + ((OrderModel) host.current().getIntent().getParcelableExtra("data")).order_id;
        // Before any choice the detail screen already shows the 8.0 coupon, not the 5.0 one.
        await(() -> host.screenText().contains("优惠券 | 优惠券￥8.0"));
        host.click(R.id.ll_coupon);
        screen(CouponActivity.class);
        assertTrue(host.screenText(), host.screenText().contains("选择优惠券 | WQ司机 | 8.0 | 新人券 | 限天津市地区使用 | "));
        assertTrue(host.screenText().contains("5.0 | 乘车券 | 限天津市地区使用 | "));
        host.clickItem("乘车券");
        screen(OrderDetailsLandActivitty.class);
        // Picking 乘车券 returns to the order details and stores that coupon's id on the backend
        // order.
        assertEquals(small, order(id).get("couponId").getAsString());
        host.click(R.id.ll_coupon);
        host.click(R.id.tv_none);
        screen(OrderDetailsLandActivitty.class);
        // tv_none removes the couponId field from the order entirely instead of leaving an empty
        // value.
        assertFalse(order(id).has("couponId"));
    }

    @Test
    public void emptyAnswersKeepScreensBlankAndNoTeamsInArea() throws Exception {
        // The extra county pair places this driver in an area for which the backend has neither a
        // fare rule nor any fleet.
        String tel = home(false, "county", "398");
        mine(R.id.iv_center);
        // 没有当前订单：替身答“订单不存在”，明细只留版面上的名目
        host.click(R.id.tv_mine_charge);
        screen(ChargeDetailActivity.class);
        // A fixed run replaces a wait because nothing new is expected to appear.
        host.run(500);
        assertTrue(host.screenText(), host.screenText().contains("费用明细 | 起步价 | 里程费 | 用时费 | 远途费 | 夜间费 | 合计 | 计价规则"));
        // 没有定位到的地区：以“默认/价格/暂无”去问，替身说没有该地区的规则
        host.click(R.id.tv_rule);
        screen(PriceRuleActivity.class);
        await(() -> "暂无该地区的计价规则".equals(AppHost.toast()));
        // No HTML is loaded when the rule request comes back empty; only the toast is shown.
        assertEquals(null, shadowOf((WebView) host.view(R.id.web_view)).getLastLoadDataWithBaseURL());
        host.click(R.id.rl_back);
        host.click(R.id.ll_back);
        // 河东区没有车队：列表是空的，车队不变
        host.click(R.id.tv_mine_fleet);
        screen(FleetActivity.class);
        host.run(500);
        // The fleet list never gets an adapter when the backend returns no fleets.
        assertEquals(null, ((android.widget.ListView) host.view(R.id.lv_fleet)).getAdapter());
        host.click(R.id.ll_back);
        // The team pin stays an empty string because no fleet could be chosen.
        assertEquals("", AppHost.driver(tel).getAsJsonObject("driver").get("driver_team_pin").getAsString());
    }

    @Test
    public void netDriverHasNoFleetAndIsSignedOutWhenStopped() throws Exception {
        // A driver created with type net gets a profile without the fleet entry and a different
        // info screen.
        String tel = home(false, "type", "net");
        mine(R.id.iv_center);
        // The fleet entry is hidden for this driver type.
        assertFalse(host.view(R.id.tv_mine_fleet).isShown());
        host.click(R.id.tv_mine_info);
        screen(NetSetInfoActivity.class);
        host.current().onBackPressed();
        host.run(300);
        host.click(R.id.tv_mine_back);
        // 运营停了这个司机（登录随之失效）：再进个人中心，资料接口答 TokenInvalid，回到登录页说明原因
        AppHost.backend("/standin/driver/stop", "tel", tel);
        host.click(R.id.iv_center);
        // The profile request made after the stop sends the app back to LoginActivity, not the
        // profile centre.
        screen(LoginActivity.class);
        assertTrue(host.screenText().contains("[dialog] 登录已过期，请重新登录"));
    }
}
