package com.velmelio.WQDriver.business.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.ui.activity.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动：同意协议、闪屏与版本检查，之后按是否存有 token 进入登录或首页（手机版与车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final AppHost host = new AppHost();

    /**
     * The consent dialog is the latest AlertDialog; after it is accepted, 4 s of running lets the
     * splash move on.
     */
    private void acceptConsent() throws Exception {
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(host.screenText().contains("《用户协议》"));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(4000);
    }

    @Test
    public void phoneLaunchAfterConsentShowsLogin() throws Exception {
        host.launch(AppHost.launcherIntent(false));
        acceptConsent();
        // 首次启动的引导页：滑到最后一页，点“立即体验”
        android.support.v4.view.ViewPager guide = host.find(android.support.v4.view.ViewPager.class);
        // getCount() - 1 is the last page index; with a 3-page adapter, for example, it selects
        // page 2.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        host.run(300);
        host.clickText("立即体验");
        host.run(1000);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.view(R.id.et_phone).isShown());
        // Accepting consent must leave isPopRule stored as true and a non-empty client id.
        assertTrue(CacheUtils.getBoolean(host.current(), "isPopRule", false));
        assertNull(AppHost.toast());
        assertFalse(android.text.TextUtils.isEmpty(CacheUtils.getClientId(host.current())));
    }

    @Test
    public void carLaunchShowsLandLogin() throws Exception {
        host.launch(AppHost.launcherIntent(true));
        host.run(4000);
        assertEquals(LoginLandActivity.class, host.current().getClass());
        assertTrue(host.view(R.id.et_phone).isShown());
        assertNull(AppHost.toast());
    }

    @Test
    public void carLaunchMovesOnWhenTheVersionCheckFails() throws Exception {
        // Registering version none for the car type makes the version check fail. Launch must
        // still reach landscape login, and the endpoint is reset in finally.
        AppHost.backend("/standin/version", "type", "android_driver_car", "no", "none");
        try {
            host.launch(AppHost.launcherIntent(true));
            host.run(4000);
            assertEquals(LoginLandActivity.class, host.current().getClass());
        } finally {
            AppHost.backend("/standin/reset");
        }
    }

    @Test
    public void carLaunchOfflineMovesOnOnce() throws Exception {
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.launch(AppHost.launcherIntent(true));
        host.run(4000);
        assertEquals("当前网络连接不可用，请稍后再试", AppHost.toast());
        assertEquals(LoginLandActivity.class, host.current().getClass());
        // Finishing the login screen must leave no activity, which shows that the offline path
        // opened only one screen.
        host.current().finish();
        host.run(200);
        assertNull(host.current());
    }

    @Test
    public void phoneLaunchOffersImportantUpdateThroughBuglyAndDownloadsIt() throws Exception {
        // Serves an important update, 2.6.5, with a description, so the launch moves on to
        // UpgradeActivity.
        AppHost.backend("/standin/version", "type", "android_driver", "no", "2.6.5", "level", "important", "des", "修复若干问题");
        try {
            host.launch(AppHost.launcherIntent(false));
            acceptConsent();
            assertTrue(host.until(5000, () -> host.current() instanceof UpgradeActivity));
            assertTrue(host.screenText().contains("版本：2.6.5"));
            assertTrue(host.screenText(), host.screenText().contains("修复若干问题"));
            assertTrue(host.screenText().contains("包大小：0.50MB"));
            // The cancel button stays hidden for an important update.
            assertFalse(host.view(R.id.cancel).isShown());
            host.click(R.id.start);
            // The start button's text turns to 安装 once the download is done.
            assertTrue(host.until(5000, () -> "安装".contentEquals(((Button) host.view(R.id.start)).getText())));
            assertEquals("100%", ((TextView) host.view(R.id.tv_progress)).getText().toString());
            // 512 * 1024 = 524288 bytes, which matches the 0.50MB size shown on screen.
            assertEquals(512 * 1024, new File(host.current().getFilesDir(), "upgrade-2.6.5.apk").length());
        } finally {
            // Puts the served version back to 2.6.4, the same value that other tests cache through
            // setAppVersionCache.
            AppHost.backend("/standin/version", "type", "android_driver", "no", "2.6.4", "des", "已是最新版本");
        }
    }

    private void storeToken() throws Exception {
        // Logs in through the backend with empty push registration fields, only to get a token.
        String token = AppHost.backend("/netDriver/loginByPwd2", "tel", "13800000001",
                "pwd", MD5.GetMD5Code("123456"), "regId", "", "regIdType", "").get("token").getAsString();
        // Stores the token and phone under the keys that the launch reads, so the app starts as
        // already logged in.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", token);
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "phone", "13800000001");
    }

    @Test
    public void phoneLaunchWithTokenOpensHome() throws Exception {
        storeToken();
        // The phone test also presets isPopRule and the cached version before launching; the car
        // test sets neither.
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPopRule", true);
        CacheUtils.setAppVersionCache(RuntimeEnvironment.getApplication(), "2.6.4");
        host.launch(AppHost.launcherIntent(false));
        host.run(4000);
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    @Test
    public void carLaunchWithTokenOpensLandHome() throws Exception {
        storeToken();
        host.launch(AppHost.launcherIntent(true));
        host.run(4000);
        assertEquals(HomeLandscapeActivity.class, host.current().getClass());
    }
}
