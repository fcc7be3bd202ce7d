package com.velmelio.WQDriver.business.pushorder;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderActivity;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderLandscapeActivity;
import com.velmelio.WQDriver.dao.NativeSequenceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 推单：派给附近听单中的司机，读单、倒计时、抢单（手机版与车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class PushOrderTest {
    /** 本类的司机都在这一带（和平区中心） */
    static final double LAT = 39.1172, LON = 117.2147;
    /**
     * These trip fields are sent with every order, and the start point lies a short distance from
     * LAT/LON. order() appends the start name and any extras after them, so the whole argument
     * list keeps the flat key, value, key, value layout.
     */
    static final String[] NEAR = {"startLat", "39.118", "startLon", "117.215", "endLat", "39.13", "endLon", "117.25", "end", "天津站"};
    /**
     * The counter is seeded from the clock so that repeated runs don't reuse phone numbers. The
     * modulo keeps the seed below 900000, so "%06d" gives six digits while the counter stays under
     * 1000000. For example, a seed of 123456 gives 13980123457.
     */
    private static int seq = (int) (System.nanoTime() % 900000);
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers an account with password 123456 and returns its 11-digit number, which is 13980
     * followed by six digits.
     */
    public static String newDriver() throws Exception {
        String tel = "13980" + String.format("%06d", ++seq);
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456");
        return tel;
    }

    /** 另一台手机上的司机：登录（推送 id 为 cid-手机号）、报位置，duty 时上班；返回 token */
    static String elsewhere(String tel, double lat, boolean duty) throws Exception {
        // The password is sent as its MD5 digest. The push registration id is built from the phone
        // number, so a test can later pull that driver's pushes from /push/pull with the same cid-
        // value.
        String token = AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("123456"),
                "regId", "cid-" + tel, "regIdType", "android").get("token").getAsString();
        // Latitude varies per driver but longitude is always LON, so only the latitude separates
        // nearby drivers from far ones.
        AppHost.backend("/driverPosition/location", "token", token, "lat", "" + lat, "lon", "" + LON, "type", "android_driver", "no", "2.6.4");
        // Sends set 1 to go on duty and 0 to stay off duty.
        AppHost.backend("/netDriverPosition/driverSet2", "token", token, "set", duty ? "1" : "0");
        return token;
    }

    /** 乘客在起点 start 下单（其余参数见 /standin/order/create），返回 {order, pushed} */
    static JsonObject order(String start, String... more) throws Exception {
        // NEAR is copied into an ArrayList because Arrays.asList is fixed-size, and add on it
        // would throw.
        List<String> p = new ArrayList<>(java.util.Arrays.asList(NEAR));
        p.add("start");
        p.add(start);
        p.addAll(java.util.Arrays.asList(more));
        // Returns only the data object, which holds the order and the pushed list that the first
        // test checks.
        return AppHost.backend("/standin/order/create", p.toArray(new String[0])).getAsJsonObject("data");
    }

    static String id(JsonObject order) {
        return order.getAsJsonObject("order").get("order_id").getAsString();
    }

    /**
     * Callers read order.order_state and driverTel from the returned data.
     */
    static JsonObject state(String orderId) throws Exception {
        return AppHost.backend("/standin/order", "orderId", orderId).getAsJsonObject("data");
    }

    /** 本机：从启动器进来，密码登录，上班，GPS 定位到 (LAT, LON) */
    public static void onDuty(AppHost host, String tel, boolean car) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Presets isPopRule, which LaunchTest shows is stored once consent is accepted, along with
        // the cached app version. The launch then goes to login without the consent step.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        // Location permissions are granted before launch so that the app can receive the simulated
        // fix later on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.launch(AppHost.launcherIntent(car));
        until(host, () -> host.current().findViewById(R.id.tv_login) != null);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.tv_login);
        // Login may land on either the phone home or the landscape home, depending on car.
        until(host, () -> host.current() instanceof HomeActivity || host.current() instanceof HomeLandscapeActivity);
        host.click(R.id.iv_go_to_work);
        // The listen icon becomes visible only after the go-to-work click has taken effect, so
        // waiting for it orders the GPS fix after going on duty.
        until(host, () -> host.view(R.id.iv_listen).isShown());
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT);
        l.setLongitude(LON);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // The fix is stamped with the current time and 5 m accuracy, and host.run(500) then gives
        // the app time to take it in.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        host.run(500);
        // Only the phone form receives an address fix; the car path stops after the raw GPS fix.
        if (!car) {
            host.addressedFix(LAT, LON, "天津市", "天津市", "和平区");
        }
    }

    /**
     * A polling condition that may throw checked exceptions, so a condition can call the backend.
     */
    public interface Check {
        boolean ok() throws Exception;
    }

    /** 让应用运行，直到 c 成立（最多约 6 秒） */
    public static void until(AppHost host, Check c) throws Exception {
        host.until(6000, c::ok);
    }

    /**
     * Returns an empty string before any TextToSpeech instance exists, so contains and matches
     * checks fail and until keeps polling. If an instance exists but has spoken nothing,
     * String.valueOf yields "null".
     */
    public static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? "" : String.valueOf(shadowOf(tts).getLastSpokenText());
    }

    void until(Check c) throws Exception {
        until(host, c);
    }

    boolean shows(String text) {
        return host.screenText().contains(text);
    }

    /**
     * Advances the main looper's clock without real waiting, which lets the 3-second close and the
     * countdown run out at once.
     */
    void sleep(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void orderGoesToNearbyOnDutyDriversOtherGrabsFirstThenDriverGrabsNext() throws Exception {
        // Creates five drivers: this device, two on-duty drivers nearby, one off-duty driver at
        // LAT, and one on-duty driver 0.3 degrees north.
        String me = newDriver(), other = newDriver(), third = newDriver(), off = newDriver(), far = newDriver();
        String otherToken = elsewhere(other, LAT + 0.001, true), thirdToken = elsewhere(third, LAT - 0.001, true);
        elsewhere(off, LAT, false);
        elsewhere(far, LAT + 0.3, true);
        onDuty(host, me, false);

        JsonObject o = order("和平路");
        String pushed = o.get("pushed").toString();
        // The pushed list must name this device and the two nearby on-duty drivers, and must leave
        // out the off-duty and far drivers. On failure the message shows the whole list.
        assertTrue(pushed, pushed.contains(me) && pushed.contains(other) && pushed.contains(third) && !pushed.contains(off) && !pushed.contains(far));
        until(() -> spoken().contains("和平路"));
        assertEquals(PushOrderActivity.class, host.current().getClass());
        // The spoken text must give the distance in whole metres, then the start point, then the
        // destination from NEAR.
        assertTrue(spoken(), spoken().matches("实时，距您\\d+米，从和平路，到天津站。"));
        // 极光和个推各送来一次，同一个 uuid 只排一单
        assertEquals(1, new NativeSequenceDao(app).querySequenceValidCount());

        // 另一位司机先抢到：本机收到 order_grabed，推单页显示被抢，3 秒后关闭
        assertEquals("order_grab_succ", AppHost.backend("/grab/grabOrder", "orderId", id(o), "token", otherToken,
                "lat", "39.1182", "lon", "117.2147", "addr", "南京路").get("code").getAsString());
        until(() -> shows("订单已被抢"));
        assertTrue(host.screenText(), shows("订单已被抢"));
        // Waits out the 3-second close, then runs 300 ms more so that the finish reaches
        // HomeActivity.
        sleep(3);
        host.run(300);
        assertEquals(HomeActivity.class, host.current().getClass());

        // 下一单（抢到的司机在忙，不再派给他）本机先抢：进入接单页；第三位收到 order_grabed，他再抢就失败
        JsonObject o2 = order("滨江道");
        until(() -> spoken().contains("滨江道"));
        host.click(R.id.cp_button);
        until(() -> host.current() instanceof OrderRobbedActivity);
        assertEquals(OrderRobbedActivity.class, host.current().getClass());
        assertEquals(1, state(id(o2)).getAsJsonObject("order").get("order_state").getAsInt());
        assertEquals(me, state(id(o2)).get("driverTel").getAsString());
        // The pushed message is JSON held as a string inside the pulled JSON, so its quotes show
        // up escaped in toString.
        assertTrue(AppHost.backend("/push/pull", "cid", "cid-" + third).toString()
                .contains("\\\"type\\\":\\\"order_grabed\\\",\\\"order_id\\\":\\\"" + id(o2)));
        // The third driver grabs after this device has already taken the order, and gets the
        // failure code with a message.
        JsonObject late = AppHost.backend("/grab/grabOrder", "orderId", id(o2), "token", thirdToken, "lat", "39.1162", "lon", "117.2147", "addr", "");
        assertEquals("order_grab_fail", late.get("code").getAsString());
        assertEquals("订单已被抢", late.get("msg").getAsString());
    }

    @Test
    public void carBookedOrderIsReadAndGrabbedOnLandScreens() throws Exception {
        String me = newDriver();
        onDuty(host, me, true);
        // type 1 makes a booked order, so the speech starts with the booked prefix instead of the
        // distance.
        JsonObject o = order("和平路", "type", "1");
        until(() -> spoken().startsWith("预约，"));
        assertEquals(PushOrderLandscapeActivity.class, host.current().getClass());
        assertTrue(spoken(), spoken().endsWith("从和平路，到天津站。"));
        // The card must show the estimated price, taken from order_before_money and wrapped as
        // 约…元.
        assertTrue(host.screenText(), shows("和平路") && shows("天津站")
                && shows("约" + o.getAsJsonObject("order").get("order_before_money").getAsString() + "元"));
        host.click(R.id.cp_button);
        until(() -> host.current() instanceof OrderRobbedLandActivity);
        assertEquals(OrderRobbedLandActivity.class, host.current().getClass());
        assertEquals(me, state(id(o)).get("driverTel").getAsString());
    }

    @Test
    public void latePushIsDroppedEachKindIsReadAndUngrabbedCardClosesWhenCountdownEnds() throws Exception {
        onDuty(host, newDriver(), false);
        // 下单 61 秒后才推到（超过 Config.ORDER_VALID_TIME）：入队后被丢掉，不弹推单页
        JsonObject late = order("和平路", "ago", "61");
        // Runs 2 s; the app must stay on HomeActivity, leave no valid queue entry, and order_state
        // must still be 0.
        host.run(2000);
        assertEquals(HomeActivity.class, host.current().getClass());
        assertEquals(0, new NativeSequenceDao(app).querySequenceValidCount());
        assertEquals(0, state(id(late)).getAsJsonObject("order").get("order_state").getAsInt());

        // 各类订单的读单文字与卡片（看过就关掉）
        order("包车点", "type", "2", "hours", "4");
        until(() -> spoken().contains("包车点"));
        // A charter order is read with month-day, hour:minute and the 4-hour duration, and the
        // card shows 4小时.
        assertTrue(spoken(), spoken().matches("包车，\\d\\d月\\d\\d日 \\d\\d:\\d\\d，时长4小时，从包车点，到天津站。") && shows("4小时"));
        // Each card is closed before the next order so that the next push opens a new card.
        host.click(R.id.iv_close);
        order("快捷点", "quick", "1");
        until(() -> spoken().contains("快捷点"));
        // A quick order is read with distance and start point only, with no destination.
        assertTrue(spoken(), spoken().matches("快捷，距您\\d+米，从快捷点出发"));
        host.click(R.id.iv_close);
        order("拼车点", "type", "4");
        // The carpool order is checked through the screen text rather than through speech.
        until(() -> shows("拼车点"));
        assertTrue(host.screenText(), host.current() instanceof PushOrderActivity && shows("天津站"));
        host.click(R.id.iv_close);

        // 倒计时从推单规则（index/getReadSpeed）的读单时长开始，不抢就到点关闭
        String read = AppHost.backend("/standin/config").getAsJsonObject("data").getAsJsonObject("config").get("readspeed").getAsString();
        order("和平路");
        until(() -> spoken().contains("和平路"));
        // The countdown may already have ticked once, so either read or read minus 1 is accepted
        // between screenText's " | " separators. For example, with read 15 either 15 or 14 passes.
        assertTrue(host.screenText(), shows(" | " + read + " | ") || shows(" | " + (Integer.parseInt(read) - 1) + " | "));
        // Sleeps the full countdown, then runs 300 ms so that the card's close reaches
        // HomeActivity.
        sleep(Integer.parseInt(read));
        host.run(300);
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    @Test
    public void grabOfCancelledOrderOrByUnverifiedDriverFailsAndSuccessDialsPassengerWhenSwitchOn() throws Exception {
        String me = newDriver();
        onDuty(host, me, false);
        // 乘客已取消：抢单失败，推单页显示“订单已取消”
        JsonObject o = order("和平路");
        until(() -> spoken().contains("和平路"));
        // The passenger cancels after the card is shown but before the grab click, so the grab
        // fails on the backend.
        AppHost.backend("/standin/order/cancel", "orderId", id(o));
        host.click(R.id.cp_button);
        until(() -> shows("订单已取消"));
        assertTrue(host.screenText(), shows("订单已取消"));
        sleep(3);
        host.run(300);

        // 审核被撤回：语音提示后回首页，弹出未审核提示
        AppHost.backend("/standin/driver/verify", "tel", me, "state", "no-verify");
        order("南京路");
        until(() -> spoken().contains("南京路"));
        host.click(R.id.cp_button);
        until(() -> host.current() instanceof HomeActivity && shows("暂时不能接单"));
        assertTrue(host.screenText(), shows("您的账号未审核通过"));
        // Restores the verified state so that the later grab can succeed.
        AppHost.backend("/standin/driver/verify", "tel", me, "state", "yes-pass");

        // 打开一键拨号：抢到后进入接单页并直接拨打预留号码（这里只看应用发出的 Intent）
        CacheUtils.setCallToClient(app, true);
        // CALL_PHONE is granted so that the app may start an ACTION_CALL Intent after the grab.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        order("滨江道", "forPhone", "13911112222");
        until(() -> spoken().contains("滨江道"));
        host.view(R.id.cp_button).performClick();
        String call = "", screen = "";
        // Polls up to 300 rounds, each one 20 ms of looper time plus 10 ms of real sleep, until
        // both the call and the next screen have been seen. getNextStartedActivity takes one
        // started Intent per round, so the two Intents are picked up in separate rounds.
        for (int i = 0; i < 300 && (call.isEmpty() || screen.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) call = next.getDataString();
            if (next != null && next.getComponent() != null) screen = next.getComponent().getClassName();
        }
        // The call Intent's data must be the reserved number from forPhone.
        assertEquals("tel:13911112222", call);
        assertEquals(OrderRobbedActivity.class.getName(), screen);
    }
}
