/*
 * Drives the driver app through its login flows under Robolectric, on both the phone and car
 * layouts, and checks the screen it reaches, the local cache and the backend's record of the
 * driver. Each test first creates a new driver through driver(), which takes a distinct number
 * from the static counter. It then calls launch() to seed the cache and open the launcher, and
 * moves through the screens with login(), getCode() and the two await() overloads. The backend
 * helpers read driver state, the latest SMS code and fresh tokens from the server the app talks
 * to, so the tests can compare what the app shows with what the server holds. Tests that switch a
 * server config value off switch it back on in a finally block, so later tests see it on.
 */
package com.velmelio.WQDriver.business.login;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.business.login.model.UserModel;
import com.velmelio.WQDriver.business.login.view.AccountPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录：密码、短信验证码、找回密码、被迫下线（手机版与车机版），从启动到首页。 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static because JUnit makes a new instance for each test, so the counter keeps rising across
     * all tests in a run and every created driver gets a new phone number.
     */
    private static int seq;
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** 运营开一个新司机，返回手机号。 */
    private static String driver(String type) throws Exception {
        // Pads the counter to seven digits after the fixed prefix, so seq 1 gives 13950000001, an
        // eleven-digit number that the app's phone check accepts.
        String tel = String.format("1395%07d", ++seq);
        // Every driver starts with password abc123; the UI tests type it in plain text, while
        // loginElsewhere sends its MD5.
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "abc123", "type", type);
        return tel;
    }

    private static JsonObject driverState(String tel) throws Exception {
        return AppHost.backend("/standin/driver", "tel", tel).getAsJsonObject("data");
    }

    /** 短信网关发件箱里发给 tel 的最新验证码（司机手机上收到的那条）。 */
    private static String smsCode(String tel) throws Exception {
        // Reads the code the server last sent to tel, so it must be called after the app's request
        // for a code has been answered.
        return AppHost.backend("/standin/sms", "tel", tel).getAsJsonObject("data").get("code").getAsString();
    }

    /** 在某台手机上用密码登录（后来的登录顶掉先前的），返回它的 token。 */
    private static String loginElsewhere(String tel) throws Exception {
        // Hashes abc123 before sending, so this only succeeds for drivers whose password has not
        // been reset.
        return AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("abc123"),
                "regId", "", "regIdType", "android").get("token").getAsString();
    }

    /** 让应用运行，直到看到 screen 界面（最多约 10 秒）。 */
    private void await(Class<?> screen) throws Exception {
        host.until(10000, () -> host.current().getClass() == screen);
        // Repeats the check after the wait, so if the wait ended without reaching screen, the test
        // fails and reports the expected class and the actual one.
        assertEquals(screen, host.current().getClass());
    }

    /** 让应用运行，直到 text 以 toast 或屏幕上的文字出现。 */
    private void await(String text) throws Exception {
        // Accepts either an exact toast or any substring of the visible text, so dialog messages
        // and labels both count; on failure the expected text becomes the assertion message.
        host.until(10000, () -> text.equals(AppHost.toast()) || host.screenText().contains(text));
        assertTrue(text, text.equals(AppHost.toast()) || host.screenText().contains(text));
    }

    private void launch(boolean car, Class<?> screen) throws Exception {
        // The flag and the version are written before the launcher intent, so startup finds them
        // already cached.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        // car picks the landscape launcher; callers pass the login screen that matches it.
        host.launch(AppHost.launcherIntent(car));
        await(screen);
    }

    private void login(String tel, String pwd) throws Exception {
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, pwd);
        // Taps login without waiting; callers then await the screen or the message they expect.
        // Empty strings are typed as given, so the validation messages can be tested.
        host.click(R.id.tv_login);
    }

    private void getCode(String tel, String shown) throws Exception {
        host.type(R.id.et_tell, tel);
        host.click(R.id.tv_get_code);
        // shown can be the success message or an error, so the same helper covers both outcomes of
        // a code request.
        await(shown);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        String tel = driver("taxi");
        launch(false, LoginActivity.class);
        login(tel, "abc123");
        await(HomeActivity.class);
        // The password path opens home with flag login_again in its intent.
        assertEquals("login_again", host.current().getIntent().getStringExtra("flag"));
        assertTrue(CacheUtils.isLogin(app));
        // The cached name is 司机 plus the last four digits of the number, for example 13950000001
        // gives 司机0001.
        assertEquals("司机" + tel.substring(7), CacheUtils.getDriverName(app));
        assertEquals(tel, CacheUtils.getString(app, "phone", ""));
        await("今日订单"); // indexdata/driver
        JsonObject d = driverState(tel);
        assertTrue(d.get("loggedIn").getAsBoolean());
        assertTrue(d.getAsJsonObject("cids").has("jiguang")); // index/updateDriverRegId2
    }

    @Test
    public void smsCodeLoginOpensHome() throws Exception {
        String tel = driver("net");
        launch(false, LoginActivity.class);
        host.click(R.id.tv_quick_login);
        assertTrue(host.screenText().contains("手机快捷登录"));
        getCode(tel, "验证码已发送!");
        // While the countdown runs, the button shows digits followed by s.
        assertTrue(text(R.id.tv_get_code).matches("\\d+s"));
        // Advances the main looper's clock by 61 seconds without real waiting, which takes the
        // countdown past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(R.id.tv_get_code));
        host.type(R.id.et_code, smsCode(tel));
        host.click(R.id.tv_login);
        await(HomeActivity.class);
        assertTrue(CacheUtils.isNetDriver(app));
    }

    @Test
    public void leavingCodePageDuringLoginKeepsLoggedOut() throws Exception {
        String tel = driver("taxi");
        launch(false, LoginActivity.class);
        host.click(R.id.tv_quick_login);
        getCode(tel, "验证码已发送!");
        host.type(R.id.et_code, smsCode(tel));
        // The view is clicked directly, so the back press below follows within the same
        // main-thread turn.
        host.view(R.id.tv_login).performClick();
        // The page is left before any reply is handed to the main thread, however fast it comes.
        LoginActivity page = (LoginActivity) host.current();
        page.onBackPressed();
        // Finishes the pending fragment transaction now, so the password page is showing before
        // the two-second run.
        page.getSupportFragmentManager().executePendingTransactions();
        // Gives a late login reply two seconds to arrive; the driver must stay on the password
        // page with nothing cached as logged in.
        host.run(2000);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.view(R.id.et_pwd).isShown());
        assertFalse(CacheUtils.isLogin(app));
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        String tel = driver("taxi");
        launch(false, LoginActivity.class);
        host.click(R.id.tv_retrieve_pwd);
        assertTrue(host.screenText().contains("重设密码"));
        getCode(tel, "验证码已发送!");
        host.type(R.id.et_code, smsCode(tel));
        host.type(R.id.et_pwd, "newPass1");
        host.click(R.id.tv_login);
        await("重设密码成功！");
        // A successful reset returns the app to the password page, which is why et_phone is
        // visible again.
        assertTrue(host.view(R.id.et_phone).isShown());
        login(tel, "newPass1");
        await(HomeActivity.class);
    }

    @Test
    public void loginOnAnotherPhoneSignsOutToLoginWithReason() throws Exception {
        String tel = driver("taxi");
        // Caches a valid token and phone as if this device had logged in; the second remote login
        // that follows makes the cached token stale, so startup reports TOKEN_CHANGE.
        CacheUtils.putString(app, "TOKEN", loginElsewhere(tel));
        CacheUtils.putString(app, "phone", tel);
        loginElsewhere(tel);
        launch(false, LoginActivity.class);
        // The expected text carries the [dialog] prefix, so the reason must appear in a dialog and
        // not as a toast.
        await("[dialog] " + app.getString(R.string.TOKEN_CHANGE));
        assertFalse(CacheUtils.isLogin(app));
        host.clickText("确定");
        login(tel, "abc123");
        await(HomeActivity.class);
    }

    @Test
    public void carResetsPasswordAndLogsIn() throws Exception {
        String tel = driver("taxi");
        launch(true, LoginLandActivity.class);
        host.click(R.id.tv_retrieve_pwd);
        getCode(tel, "验证码已发送!");
        host.type(R.id.et_code, smsCode(tel));
        host.type(R.id.et_pwd, "Car12345");
        host.click(R.id.tv_login);
        // The landscape page is only checked by waiting for et_phone to exist again; no success
        // text is awaited.
        host.until(10000, () -> host.view(R.id.et_phone) != null);
        login(tel, "Car12345");
        await(HomeLandscapeActivity.class);
    }

    @Test
    public void carSmsCodeLoginOpensLandHome() throws Exception {
        String tel = driver("taxi");
        launch(true, LoginLandActivity.class);
        host.click(R.id.tv_quick_login);
        getCode(tel, "验证码已发送!");
        host.type(R.id.et_code, smsCode(tel));
        host.click(R.id.tv_login);
        await(HomeLandscapeActivity.class);
        assertTrue(driverState(tel).get("loggedIn").getAsBoolean());
    }

    @Test
    public void carNetStopSignsOutToLandLogin() throws Exception {
        String tel = driver("net");
        launch(true, LoginLandActivity.class);
        login(tel, "abc123");
        await(HomeLandscapeActivity.class);
        // Gives the landscape home a second to settle before NET is switched off.
        host.run(1000);
        AppHost.backend("/standin/config", "name", "NET", "value", "off");
        // With NET off, tapping go-to-work must sign the net driver out to the land login. The
        // finally turns NET back on even if the wait fails, and the NET_STOP reason is checked
        // only after that.
        try {
            host.click(R.id.iv_go_to_work);
            await(LoginLandActivity.class);
        } finally {
            AppHost.backend("/standin/config", "name", "NET", "value", "on");
        }
        await(app.getString(R.string.NET_STOP));
    }

    @Test
    public void passwordPageMistakes() throws Exception {
        String tel = driver("taxi");
        launch(false, LoginActivity.class);
        // The checks run in order: empty phone, short phone, empty password, wrong password; each
        // message is awaited before the next attempt.
        login("", "abc123");
        await("请填写手机号码!");
        login("1395", "abc123");
        await("请输入正确手机号码!");
        login(tel, "");
        await("请输入密码");
        login(tel, "wrong1");
        await("密码错误");
        // A wrong password must leave the driver logged out on the server.
        assertFalse(driverState(tel).get("loggedIn").getAsBoolean());
        // Once the driver is stopped on the server, the correct password fails with
        // driver_login_stop and the app stays on LoginActivity.
        AppHost.backend("/standin/driver/stop", "tel", tel);
        login(tel, "abc123");
        await(app.getString(R.string.driver_login_stop));
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void smsPageMistakesAndLimits() throws Exception {
        String tel = driver("taxi");
        launch(false, LoginActivity.class);
        host.click(R.id.tv_quick_login);
        // This number has eleven digits but is still rejected, so the phone check is more than a
        // length check.
        getCode("23950000000", "请输入正确手机号码!");
        getCode(tel, "验证码已发送!");
        String code = smsCode(tel);
        // 12a is rejected as a malformed code.
        host.type(R.id.et_code, "12a");
        host.click(R.id.tv_login);
        await("请输入正确验证码!");
        // Picks a six-digit code that differs from the real one, so it passes the format check and
        // is rejected by the server as wrong or expired.
        host.type(R.id.et_code, code.equals("000000") ? "000001" : "000000");
        host.click(R.id.tv_login);
        await("验证码错误或已过期");
        // 回到密码页再进来，是新的页面：一分钟内再要验证码
        host.click(R.id.ll_back);
        host.click(R.id.tv_quick_login);
        // The countdown belongs to the old page, so the new page can ask again; the answer inside
        // the minute carries the extra support line in a dialog, which 取消 closes.
        getCode(tel, "验证码已发送\n如有问题请联系在线客服");
        host.clickText("取消");
        // 找回密码页：未注册的号码、今天的短信已到上限、密码规则
        host.click(R.id.ll_back);
        host.click(R.id.tv_retrieve_pwd);
        // An unregistered number is refused on the reset page.
        getCode("13950999999", "账号不存在!");
        // With the daily limit lowered to 1, this request is over the limit; the finally sets it
        // back to 5 even if the wait fails.
        AppHost.backend("/standin/config", "name", "sms_max", "value", "1");
        try {
            getCode(tel, "验证码发送次数过多,请稍后重试!");
        } finally {
            AppHost.backend("/standin/config", "name", "sms_max", "value", "5");
        }
        // The real code is typed, so only the password rules below can reject the request.
        host.type(R.id.et_code, code);
        // Cases: fewer than six characters, then digits only, lowercase only, uppercase only and
        // symbols only, each of which must give the message paired with it.
        for (String[] p : new String[][]{{"abc", "密码不得少于6位!"}, {"123456", "密码强度太弱"},
                {"abcdef", "密码强度太弱"}, {"ABCDEF", "密码强度太弱"}, {"@#$%^&", "密码强度太弱"}}) {
            host.type(R.id.et_pwd, p[0]);
            host.click(R.id.tv_login);
            // The toast is read right after each click with no wait, and the failing password is
            // the assertion message.
            assertEquals(p[0], p[1], AppHost.toast());
        }
    }

    @Test
    public void eachSignOutCodeShowsItsReason() throws Exception {
        String tel = driver("taxi");
        // A token the server does not know must give TOKEN_INVALID at launch.
        CacheUtils.putString(app, "TOKEN", "no-such-token");
        launch(false, LoginActivity.class);
        await(app.getString(R.string.TOKEN_INVALID));
        host.clickText("确定");
        // A valid token together with TAXI switched off must give TAXI_STOP for this taxi driver.
        CacheUtils.putString(app, "TOKEN", loginElsewhere(tel));
        AppHost.backend("/standin/config", "name", "TAXI", "value", "off");
        try {
            launch(false, LoginActivity.class);
            await(app.getString(R.string.TAXI_STOP));
        } finally {
            AppHost.backend("/standin/config", "name", "TAXI", "value", "on");
        }
    }

    @Test
    public void carAccountPopupRemovesSavedAccounts() throws Exception {
        launch(true, LoginLandActivity.class);
        List<UserModel> saved = new ArrayList<>();
        for (String name : new String[]{"13950000001", "13950000002"}) {
            UserModel model = new UserModel();
            model.userName = name;
            saved.add(model);
        }
        // A one-element array, so the anonymous listener can record the call.
        boolean[] none = {false};
        PopupWindow popup = AccountPopupWindow.show(host.current(), host.view(R.id.et_phone), saved,
                new AccountPopupWindow.OnClickListener() {
                    @Override
                    public void onItemClick(UserModel item) {
                    }

                    @Override
                    public void onNoneClick() {
                        none[0] = true;
                    }
                });
        ListView list = host.popupView(R.id.lv_account);
        // getView builds a fresh row for position 0, so the remove button clicked is always the
        // one for the current first account.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Removing a row also removes it from the list passed to show, so saved shrinks with it.
        assertEquals("13950000002", saved.get(0).userName);
        assertTrue(popup.isShowing());
        // Removing the last account must call onNoneClick and close the popup.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        assertTrue(saved.isEmpty());
        assertTrue(none[0]);
        assertFalse(popup.isShowing());
    }
}
