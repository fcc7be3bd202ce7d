/*
 * Runs the advertising flows end to end through the app host. Each test seeds the backend with an
 * ad and a fresh logged-in driver, fires the launcher intent and advances app time with host.run.
 * It then checks the resulting activity, popup or started intents. login has to come before the
 * launch, because it both adds the ad and writes the token, phone and rule flag that the app reads
 * from the cache at start-up. Every ad links to the backend's msg-notice.html, so the share test
 * can compare the clipboard with the address login returns.
 */
package com.velmelio.WQDriver.business.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.splash.activity.SplashActivity;
import com.velmelio.WQDriver.ui.widget.custom.ShareWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 广告：启动页广告（倒计时）、首页每天一次的弹窗广告与轮播图，各自打开网页，网页可以分享。 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host and no activity
     * stack carries over.
     */
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    /** 一个登录过的新司机；运营加一条 kind 广告（标题 title，链接到替身的网页），返回网页地址 */
    private String login(String tel, String kind, String title) throws Exception {
        // Returned to the caller so the share test can compare it with what copy puts on the
        // clipboard.
        String url = AppHost.BACKEND.url() + "/standin/file/msg-notice.html";
        AppHost.backend("/standin/ad/add", "kind", kind, "title", title, "url", url);
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456");
        // The login endpoint takes the MD5 of the password, while create takes it plain. The token
        // from its JSON reply goes into the cache so the app starts already logged in.
        CacheUtils.putString(app, "TOKEN", AppHost.backend("/netDriver/loginByPwd2", "tel", tel,
                "pwd", MD5.GetMD5Code("123456"), "regId", "", "regIdType", "").get("token").getAsString());
        CacheUtils.putString(app, "phone", tel);
        // Marks the agreement as already accepted, as RegisterTest.launchToLogin also does, so
        // launch does not stop at it.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        return url;
    }

    private PopupWindow popup() {
        // Returns the most recent popup the application has shown, even one already dismissed;
        // popupOnceADaySkipAndNoLink relies on this through assertSame.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 网页加载完成：Robolectric 的 WebView 没有渲染器，这一步是它的那一份 */
    private void pageLoaded() {
        WebView wv = host.view(R.id.webView);
        // Pushing the last loaded URL into the shadow's history makes it the current entry; the
        // share click in the test comes after this call.
        shadowOf(wv).pushEntryToHistory(shadowOf(wv).getLastLoadedUrl());
    }

    private String title() {
        return ((TextView) host.view(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homePopupOpensPageThatShares() throws Exception {
        String url = login("13911000101", "popup", "弹窗11");
        host.launch(AppHost.launcherIntent(false));
        // After 2.5 s of app time the splash is passed and home is in front with the daily popup,
        // as the two checks below require.
        host.run(2500);
        assertEquals(HomeActivity.class, host.current().getClass());
        assertTrue(popup().isShowing());

        // Tapping the popup image opens the ad page with the ad title as its title, and the popup
        // is gone.
        popup().getContentView().findViewById(R.id.riv_ads).performClick();
        host.run(300);
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("弹窗11", title());
        assertFalse(popup().isShowing());

        pageLoaded();
        host.click(R.id.ll_share);
        host.run(500);
        // Share opens a ShareWindow dialog. Copy then puts the page URL on the clipboard, shows a
        // toast and closes the dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareWindow && ShadowDialog.getLatestDialog().isShowing());
        host.click(R.id.iv_copy);
        assertEquals("已复制到剪贴板", AppHost.toast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Share is opened again because copying closed it; the WeChat share then fails here and
        // reports it with a toast.
        host.click(R.id.ll_share);
        host.run(500);
        host.click(R.id.iv_weChat);
        assertEquals("WEIXIN 分享失败啦", AppHost.toast());
    }

    @Test
    public void bannerOpensPage() throws Exception {
        login("13911000102", "banner", "轮播11");
        host.launch(AppHost.launcherIntent(false));
        host.run(2500);
        // A location fix with a Tianjin address is supplied, and after one more second the banner
        // view is checked to be visible.
        host.addressedFix(39.1172, 117.2147, "天津市", "天津市", "测试区11");
        host.run(1000);

        ViewPager pager = host.find(ViewPager.class);
        assertEquals(View.VISIBLE, host.view(R.id.ad_view).getVisibility());
        assertTrue(pager.getAdapter().getCount() >= 3); // 两张种子轮播图和这一张
        ((ViewGroup) pager).getChildAt(0).performClick();
        host.run(300);
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("轮播11", title());
        // Banner pages also offer sharing.
        assertEquals(View.VISIBLE, host.view(R.id.ll_share).getVisibility());
    }

    @Test
    public void splashAdvertCountsDownOrOpensPage() throws Exception {
        login("13911000103", "popup", "开屏11");
        // 第一次启动没有存着的广告，直接进首页，同时取下次的广告
        host.launch(AppHost.launcherIntent(false));
        host.run(2500);
        assertEquals(HomeActivity.class, host.current().getClass());

        // The second launch finds the ad saved by the first one, shows the splash with a countdown
        // from 3, and 3.5 s later has moved on to home by itself.
        host.launch(AppHost.launcherIntent(false));
        assertEquals(SplashActivity.class, host.current().getClass());
        assertTrue(host.screenText().startsWith("跳过 3"));
        host.run(3500);
        assertEquals(HomeActivity.class, host.current().getClass());

        host.launch(AppHost.launcherIntent(false));
        // 点广告：先进首页，再在它上面打开广告网页（一次 startActivities 发出的两个 Intent）
        ((ViewGroup) host.inWindows("跳过 3").getParent()).getChildAt(0).performClick();
        // The first intent taken is the web page and the second the home screen, as the class
        // checks below fix. The page intent carries the ad title and html_sign set to true.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("开屏11", page.getStringExtra("html_title"));
        assertTrue(page.getBooleanExtra("html_sign", false));
    }

    @Test
    public void popupOnceADaySkipAndNoLink() throws Exception {
        login("13911000104", "popup", "当天11");
        host.launch(AppHost.launcherIntent(false));
        host.run(2500);
        PopupWindow first = popup();
        assertTrue(first.isShowing());
        // The close button dismisses the popup without opening anything.
        first.getContentView().findViewById(R.id.iv_ads_close).performClick();
        assertFalse(first.isShowing());

        // 同一天再启动：不再弹；点“跳过”直接进首页
        AppHost.backend("/standin/ad/add", "kind", "popup", "title", "无链接11");
        host.launch(AppHost.launcherIntent(false));
        host.clickText("跳过 3");
        assertEquals(HomeActivity.class, host.current().getClass());
        host.run(2000);
        // The same popup object means no new popup was shown on the same day.
        assertSame(first, popup());

        // 第二天：弹出没有链接的广告（图已在启动页显示过，在内存缓存里），点它不打开网页
        CacheUtils.setCurrentDate(app, "2000-01-01");
        host.launch(AppHost.launcherIntent(false));
        host.run(2500);
        // A new popup appears for the linkless ad; clicking it leaves home in front.
        assertNotSame(first, popup());
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.riv_ads).performClick();
        host.run(300);
        assertEquals(HomeActivity.class, host.current().getClass());
    }
}
