/*
 * Robolectric tests of the settings and account screens on phone and car. Each test logs a driver
 * in without the UI: it calls the backend login endpoints directly and writes the returned token
 * and phone into the app cache. It then starts from the launcher and works through settings,
 * checking toasts, screen text, started intents and the driver record the backend reports. Text
 * waits reset the recorded toasts after every match, so a later wait only sees toasts raised after
 * it. Backend version records are changed by one test and restored in a finally block because
 * other tests expect the current version to be the latest.
 */
package com.velmelio.WQDriver.ui.settings;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.ui.activity.CustomServiceActivity;
import com.velmelio.WQDriver.ui.activity.FeedBackActivity;
import com.velmelio.WQDriver.ui.activity.SettingActivity;
import com.velmelio.WQDriver.ui.activity.UpdatePhoneActivity;
import com.velmelio.WQDriver.ui.activity.UpdatePwdActivity;
import com.velmelio.WQDriver.ui.activity.UpgradeActivity;
import com.velmelio.WQDriver.ui.widget.ProgressDialog3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置与账号：改手机号、改密码或设初始密码、客服与反馈、其他设置、退出登录、注销账号、版本更新（手机版与车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared counter for newTel; the 13913 prefix keeps these numbers apart from other test
     * classes that use other prefixes.
     */
    private static int seq;
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    private static String newTel() {
        // Six zero-padded digits after the prefix, e.g. the first call gives 13913000001.
        return String.format("13913%06d", ++seq);
    }

    private static String sms(String tel) throws Exception {
        // Reads the verification code the backend last issued for tel, so the test can type the
        // real code.
        return AppHost.backend("/standin/sms", "tel", tel).getAsJsonObject("data").get("code").getAsString();
    }

    /** 运营开一个司机（pwd 为 null 时没有密码，用验证码登录过），这台手机上登录着它，返回手机号。 */
    private String loggedIn(String pwd) throws Exception {
        String tel = newTel();
        JsonObject r;
        if (pwd != null) {
            AppHost.backend("/standin/driver/create", "tel", tel, "pwd", pwd);
            // The password is sent as its MD5 hash, and regId and regIdType are empty.
            r = AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code(pwd), "regId", "", "regIdType", "");
        } else {
            AppHost.backend("/standin/driver/create", "tel", tel);
            // The code must be requested before loginByCode2, because sms() reads the code this
            // request creates.
            AppHost.backend("/sms/sendDriver", "tel", tel);
            r = AppHost.backend("/netDriver/loginByCode2", "tel", tel, "code", sms(tel), "regId", "", "regIdType", "");
        }
        // Writing the token and phone into the cache is what makes the app start already logged in
        // as this driver.
        CacheUtils.putString(app, "TOKEN", r.get("token").getAsString());
        CacheUtils.putString(app, "phone", tel);
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.putBoolean(app, "getPermissionPop", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        return tel;
    }

    private void await(Class<?> screen) throws Exception {
        host.until(10000, () -> host.current().getClass() == screen);
        // The explicit assert gives a class-mismatch message when the wait ran out, because
        // until's result is not checked.
        assertEquals(screen, host.current().getClass());
    }

    /** 让应用运行，直到 text 以 toast 或屏幕上的文字出现。 */
    private void await(String text) throws Exception {
        host.until(10000, () -> ShadowToast.showedToast(text) || host.screenText().contains(text));
        assertTrue(text + " / " + AppHost.toast() + " / " + host.screenText(),
                ShadowToast.showedToast(text) || host.screenText().contains(text));
        // ShadowToast.showedToast looks at every toast since the last reset, so resetting keeps
        // the next wait for the same text from matching this old toast.
        ShadowToast.reset();
    }

    /** 从启动器进首页，再点设置。 */
    private void settings(boolean car) throws Exception {
        host.launch(AppHost.launcherIntent(car));
        await(car ? HomeLandscapeActivity.class : HomeActivity.class);
        host.click(car ? R.id.tv_tab_set : R.id.iv_set);
        await(SettingActivity.class);
        // Lets the settings screen finish loading before tests read its views.
        host.run(500);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private boolean shown(int id) {
        // Checks only this view's own visibility, unlike isShown, which also requires every
        // ancestor to be visible.
        return host.view(id).getVisibility() == View.VISIBLE;
    }

    private void login(String tel, String pwd, Class<?> home) throws Exception {
        await(LoginActivity.class);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, pwd);
        host.click(R.id.tv_login);
        await(home);
    }

    /** 点 id 打开的拨号确认框里点“呼叫”，返回发往拨号应用的 Intent。 */
    private Intent call(int id) throws Exception {
        host.click(id);
        // The dialog is located across all windows, since it is not part of the activity's content
        // view.
        host.inWindows("呼叫").performClick();
        // Idling the main looper runs the click handler so the dial intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whichever intent was started next, so no other activity start may come between
        // the click and this read.
        Intent call = shadowOf(app).getNextStartedActivity();
        host.run(300);
        return call;
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() throws Exception {
        String old = loggedIn("abc123"), tel = newTel();
        settings(false);
        host.click(R.id.ll_update_phone);
        await(UpdatePhoneActivity.class);
        assertEquals(old, text(R.id.tv_old_tel));
        host.type(R.id.et_new_tel, tel);
        host.click(R.id.tv_get_code);
        await("验证码已发送！");
        assertTrue(text(R.id.tv_get_code).matches("\\d+s"));
        String code = sms(tel);
        // 验证码填错：后端说明原因，号码不变
        host.type(R.id.et_code, code.equals("000000") ? "000001" : "000000");
        host.click(R.id.tv_update_tel);
        host.clickText("确定");
        await("验证码错误或已过期");
        // The failed attempt leaves the backend record under the old number.
        assertEquals(old, AppHost.driver(old).get("tel").getAsString());
        host.type(R.id.et_code, code);
        host.click(R.id.tv_update_tel);
        host.clickText("确定");
        await("修改手机号码成功！");
        assertEquals(tel, AppHost.driver(tel).get("tel").getAsString());
        // A successful number change also ends the session on the backend, so the next step has to
        // log in again.
        assertFalse(AppHost.driver(tel).get("loggedIn").getAsBoolean());
        // The password is unchanged, so the old one works with the new number.
        login(tel, "abc123", HomeActivity.class);
        assertEquals(tel, CacheUtils.getString(app, "phone", ""));
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        String tel = loggedIn("abc123");
        settings(false);
        // Waiting for the 修改密码 label confirms that a driver with a password gets the
        // change-password entry.
        await("修改密码");
        host.click(R.id.ll_update_pwd);
        await(UpdatePwdActivity.class);
        host.type(R.id.et_old_pwd, "abc123");
        host.type(R.id.et_new_pwd, "abcdef");
        host.click(R.id.tv_update_pwd);
        await("密码强度太弱");
        // A weak new password keeps the user on the change screen.
        assertEquals(UpdatePwdActivity.class, host.current().getClass());
        host.type(R.id.et_new_pwd, "New12345");
        host.click(R.id.tv_update_pwd);
        await("修改密码成功！");
        login(tel, "New12345", HomeActivity.class);
    }

    @Test
    public void carSetsFirstPasswordThenLogsInWithIt() throws Exception {
        String tel = loggedIn(null);
        settings(true);
        // A driver created without a password sees 设置初始密码 instead, and the old-password row below
        // is hidden.
        await("设置初始密码");
        host.click(R.id.ll_update_pwd);
        await(UpdatePwdActivity.class);
        assertFalse(host.view(R.id.rl_old_layout).isShown());
        host.type(R.id.et_new_pwd, "Car12345");
        host.click(R.id.tv_update_pwd);
        await("修改密码成功！");
        // hasPwd on the backend turns true once the first password is saved.
        assertTrue(AppHost.driver(tel).get("hasPwd").getAsBoolean());
        login(tel, "Car12345", HomeActivity.class);
    }

    @Test
    public void carCustomServiceCallsAndTakesFeedback() throws Exception {
        String tel = loggedIn("abc123");
        host.launch(AppHost.launcherIntent(true));
        await(HomeLandscapeActivity.class);
        // Gives the car home screen time to settle before the contact entry is clicked.
        host.run(1000);
        host.click(R.id.ll_contact);
        await(CustomServiceActivity.class);
        assertEquals("400-800-1234", text(R.id.tv_service_tel));
        host.click(R.id.ll_chat_online);
        await(app.getString(R.string.customer_service_title) + "：在线客服暂不可用");
        Intent call = call(R.id.ll_all);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Without the CALL_PHONE permission the app only opens the dialer with the service number.
        assertEquals("tel:400-800-1234", call.getDataString());
        // 允许拨打电话后直接呼叫；本地区的电话
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("022-23301234", text(R.id.tv_current_info));
        call = call(R.id.ll_current);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:022-23301234", call.getDataString());
        host.click(R.id.ll_feed);
        await(FeedBackActivity.class);
        host.type(R.id.et_feedback, "太短了");
        host.click(R.id.tv_submit);
        // 太短了 is three characters, under the ten-character minimum, so nothing is submitted.
        await("反馈内容不能少于10个字!");
        host.type(R.id.et_feedback, "  希望夜间能多派一些长途订单  ");
        host.click(R.id.tv_submit);
        await("反馈成功！");
        await(CustomServiceActivity.class);
        String opinions = AppHost.backend("/standin/opinions").toString();
        // The padded text is stored trimmed, and the record carries the driver's phone.
        assertTrue(opinions, opinions.contains("\"tel\":\"" + tel + "\",\"content\":\"希望夜间能多派一些长途订单\""));
    }

    @Test
    public void otherSettings() throws Exception {
        loggedIn("abc123");
        settings(false);
        assertEquals("2.6.4", text(R.id.tv_version));
        // The switch starts off for a fresh driver.
        assertFalse(CacheUtils.getCallToClient(app));
        host.click(R.id.sw_call_to_client);
        // The click writes the new value to the cache at once, without leaving the screen.
        assertTrue(CacheUtils.getCallToClient(app));
        host.click(R.id.ll_service);
        await(WebViewActivity.class);
        assertTrue(host.screenText().contains(app.getString(R.string.service_item)));
        String terms = shadowOf(host.find(WebView.class)).getLastLoadedUrl();
        assertEquals(AppHost.BACKEND.url() + "/html5/14609607932705987.html", terms);
        // Opens a real HTTP connection to check that the terms page URL answers 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(terms).openConnection()).getResponseCode());
        host.current().onBackPressed();
        await(SettingActivity.class);
        host.click(R.id.ll_about_our);
        await(WebViewActivity.class);
        assertTrue(host.screenText().contains(app.getString(R.string.html_about_us)));
        host.current().onBackPressed();
        await(SettingActivity.class);
        assertFalse(shown(R.id.iv_new_version));
        host.click(R.id.ll_update_version);
        // The update check without a newer version only shows this message.
        await("已经是最新版本");
        // 再进设置：开关是存下的状态
        host.click(R.id.ll_back);
        host.click(R.id.iv_set);
        await(SettingActivity.class);
        assertTrue(((Switch) host.view(R.id.sw_call_to_client)).isChecked());
    }

    @Test
    public void logOutClearsSessionAndReturnsToLogin() throws Exception {
        String tel = loggedIn("abc123");
        settings(false);
        host.click(R.id.tv_logout);
        host.run(1500);
        // Logout finishes the settings screen; the host may then have no current activity at all.
        assertTrue(host.current() == null || host.current().isFinishing());
        assertFalse(CacheUtils.isLogin(app));
        assertEquals("", CacheUtils.getString(app, "phone", ""));
        // The backend records the driver as logged out as well as the local cache being cleared.
        assertFalse(AppHost.driver(tel).get("loggedIn").getAsBoolean());
        host.launch(AppHost.launcherIntent(false));
        login(tel, "abc123", HomeActivity.class);
    }

    @Test
    public void carRequestsAccountDeletionThenWithdrawsIt() throws Exception {
        String tel = loggedIn("abc123");
        settings(true);
        assertTrue(shown(R.id.tv_logoff));
        assertFalse(shown(R.id.tv_repentance));
        host.click(R.id.tv_logoff);
        // The confirmation dialog text is waited for before its 确定 button is clicked.
        await("此操作会在30天后注销清空所有数据，请慎重操作，如在30天内可以进行撤回操作！！！");
        host.clickText("确定");
        host.run(1000);
        assertTrue(AppHost.driver(tel).get("deleting").getAsBoolean());
        // The logoff and withdraw entries swap visibility as the backend's deleting flag changes.
        assertTrue(shown(R.id.tv_repentance));
        assertFalse(shown(R.id.tv_logoff));
        host.click(R.id.tv_repentance);
        host.run(1000);
        assertFalse(AppHost.driver(tel).get("deleting").getAsBoolean());
        assertTrue(shown(R.id.tv_logoff));
    }

    @Test
    public void newVersionIsOfferedOnSettingsAndCarSplash() throws Exception {
        loggedIn("abc123");
        settings(false);
        AppHost.backend("/standin/version", "type", "android_driver", "no", "2.6.5", "level", "important");
        // Both the phone and car version records are raised to 2.6.5, above the cached 2.6.4; only
        // the car one has a description, which the splash dialog is expected to show.
        AppHost.backend("/standin/version", "type", "android_driver_car", "no", "2.6.5", "level", "important", "des", "修复若干问题");
        try {
            // Leaving and reopening settings reloads the version check with the new records.
            host.click(R.id.ll_back);
            host.click(R.id.iv_set);
            await(SettingActivity.class);
            host.run(500);
            assertTrue(shown(R.id.iv_new_version));
            host.click(R.id.ll_update_version); // 交给 Bugly 的升级检查
            assertTrue(Config.IMPORTANT_LEVEL);
            await(UpgradeActivity.class);
            host.launch(AppHost.launcherIntent(true));
            host.run(3000);
            await("修复若干问题");
            // At important level the dialog has no cancel button.
            assertFalse(host.view(R.id.tv_cancel).isShown());
            host.view(R.id.tv_update).performClick();
            Intent store = shadowOf(app).getNextStartedActivity();
            host.run(300);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // 立即更新 opens an ACTION_VIEW intent whose data ends with the app's package name.
            assertTrue(store.getDataString().endsWith("pkgname=com.velmelio.WQDriver"));
            // 安装包下载（downloadAPK：对话框里没有按钮调用它，“立即更新”打开的是应用市场）
            Method download = ProgressDialog3.class.getDeclaredMethod("downloadAPK");
            download.setAccessible(true);
            // The private download method is invoked on the latest dialog, which must be the
            // update dialog shown on the car splash.
            download.invoke(ShadowDialog.getLatestDialog());
            await("下载完成，请安装");
            assertEquals(100, ((ProgressBar) host.view(R.id.progressBar)).getProgress());
            File apk = new File(Environment.getExternalStorageDirectory(), "HiGo/driver/HiGoDriver.apk");
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8")
                    .startsWith("stand-in update package /standin/apk/android_driver_car-2.6.5.apk"));
        } finally {
            // Restores both records to 2.6.4 even if the test fails, so other tests still get
            // 已经是最新版本.
            AppHost.backend("/standin/version", "type", "android_driver", "no", "2.6.4", "des", "已是最新版本");
            AppHost.backend("/standin/version", "type", "android_driver_car", "no", "2.6.4", "des", "已是最新版本");
        }
    }

    @Test
    public void mistakesShowTheirMessagesAndChangeNothing() throws Exception {
        String tel = loggedIn("abc123");
        settings(false);
        host.click(R.id.ll_update_phone);
        await(UpdatePhoneActivity.class);
        // Each pair is an input and the message it must produce: empty, too short, and a number
        // the backend reports as registered.
        for (String[] p : new String[][]{{"", "请填写手机号码!"}, {"1391", "请输入正确手机号码!"}, {"13800000001", "该手机号已注册"}}) {
            host.type(R.id.et_new_tel, p[0]);
            host.click(R.id.tv_get_code);
            await(p[1]);
        }
        // A fresh unused number gets past the phone checks so the code checks can be reached.
        host.type(R.id.et_new_tel, newTel());
        for (String[] p : new String[][]{{"", "请填写验证码!"}, {"12a", "请输入正确验证码!"}}) {
            host.type(R.id.et_code, p[0]);
            host.click(R.id.tv_update_tel);
            await(p[1]);
        }
        host.click(R.id.ll_back);
        host.click(R.id.ll_update_pwd);
        await(UpdatePwdActivity.class);
        // Three different weak passwords give the same message; the toast reset after every wait
        // makes each pass need its own new toast.
        for (String[] p : new String[][]{{"", "New12345", "请输入正确的旧密码！"}, {"abc123", "abc", "请密码不得少于6位！"},
                {"abc123", "123456", "密码强度太弱"}, {"abc123", "ABCDEF", "密码强度太弱"}, {"abc123", "@#$%^&", "密码强度太弱"},
                {"wrong1", "New12345", "原密码错误"}}) {
            host.type(R.id.et_old_pwd, p[0]);
            host.type(R.id.et_new_pwd, p[1]);
            host.click(R.id.tv_update_pwd);
            await(p[2]);
        }
        // None of these attempts changed the driver's number.
        assertEquals(tel, AppHost.driver(tel).get("tel").getAsString());
        // 账号在别的手机上登录后再改密码：回到登录页并说明原因
        AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("abc123"), "regId", "", "regIdType", "");
        host.type(R.id.et_old_pwd, "abc123");
        host.click(R.id.tv_update_pwd);
        await(LoginActivity.class);
        // The login screen must also explain that the account's login changed.
        await(app.getString(R.string.TOKEN_CHANGE));
    }
}
