/*
 * Checks that the home screen fetches the driver's messages into the message_cache table of
 * orderRecord.db and shows the unread count. It also checks the phone and car message lists:
 * opening links, deleting, paging and refreshing, plus the expiry cleanup at startup. Each test
 * creates a driver and messages through the backend, logs in remotely and caches the token and
 * phone, so launch opens straight on home; the app then runs for a fixed time. rows() queries the
 * database directly, so the assertions see what was stored rather than what the list shows, and
 * listed() counts only the message rows in the list.
 */
package com.velmelio.WQDriver.business.msglist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.msglist.activity.MsgListActivity;
import com.velmelio.WQDriver.business.msglist.activity.MsgListLandActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.business.webview.WebViewLandActivity;
import com.velmelio.WQDriver.dao.MsgCacheBean;
import com.velmelio.WQDriver.dao.MsgCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 消息：首页按本地最大 id 拉取新消息入库、未读数、消息列表（打开链接、删除、分页）与启动时的过期清理。 */
@RunWith(RobolectricTestRunner.class)
public class MsgListTest {
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    /** 一个登录过的新司机（本机存着 token 与手机号），运营给他发 n 条消息：标题 prefix0… */
    private String driver(String tel, String prefix, int n) throws Exception {
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456");
        for (int i = 0; i < n; i++) {
            // Only message 0 gets a link, to a notice page served by the backend; the others have
            // an empty link.
            AppHost.backend("/standin/message/add", "tel", tel, "title", prefix + i, "remark", "内容" + i,
                    "link", i == 0 ? AppHost.BACKEND.url() + "/standin/file/msg-notice.html" : "");
        }
        // Logging in through the backend and caching the token and phone makes the app start
        // already logged in as this driver.
        CacheUtils.putString(app, "TOKEN", AppHost.backend("/netDriver/loginByPwd2", "tel", tel,
                "pwd", MD5.GetMD5Code("123456"), "regId", "", "regIdType", "").get("token").getAsString());
        CacheUtils.putString(app, "phone", tel);
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        return tel;
    }

    private void launch(boolean car) throws Exception {
        host.launch(AppHost.launcherIntent(car));
        // A fixed run instead of a wait condition; it gives home time to fetch and store messages
        // before the test reads the table.
        host.run(2500);
    }

    /** 本机消息表里符合条件的行数 */
    private int rows(String where, String... args) {
        // Opens its own read-only connection on each call and closes it in finally, even if the
        // query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("orderRecord.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // where is joined into the SQL text, so callers pass values through args or write literal
        // quoted titles.
        try (Cursor c = db.rawQuery("select count(*) from message_cache where " + where, args)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private int listed() {
        ListView lv = host.view(R.id.lv_msg);
        // Subtracts header and footer views, so an adapter count of 12 with one header and one
        // footer gives 10 messages.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void phoneMessagesOpenLinkAndDelete() throws Exception {
        String tel = driver("13911000001", "M1-", 2);
        launch(false);
        assertEquals(HomeActivity.class, host.current().getClass());
        int all = rows("msg_token=?", tel);
        assertTrue(all >= 4); // 两条种子消息和发给他的两条
        // Newly stored messages are all unread, and the home badge shows the same total.
        assertEquals(all, rows("msg_token=? and msg_unread=1", tel));
        assertEquals("" + all, ((TextView) host.view(R.id.tv_message)).getText().toString());

        host.click(R.id.ll_message);
        assertEquals(MsgListActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains("M1-1 | 内容1"));
        // Opening the list marks every message of this driver as read in the table.
        assertEquals(0, rows("msg_token=? and msg_unread=1", tel));

        host.clickItem("M1-0");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("M1-0", ((TextView) host.view(R.id.tv_title)).getText().toString());
        // The phone web page shows share; the land page checked further down hides it.
        assertEquals(View.VISIBLE, host.view(R.id.ll_share).getVisibility());
        host.click(R.id.ll_back);

        host.longClickItem("M1-1");
        assertTrue(host.screenText().contains("是否删除该消息？"));
        host.clickText("确定");
        assertEquals("删除成功", AppHost.toast());
        assertFalse(host.screenText().contains("M1-1"));
        // Deleting keeps the row and sets msg_yn to 0.
        assertEquals(1, rows("msg_title='M1-1' and msg_yn=0"));
    }

    @Test
    public void landMessagesOpenInLandPage() throws Exception {
        String tel = driver("13911000002", "M2-", 1);
        launch(true);
        assertEquals(HomeLandscapeActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, host.view(R.id.ll_message).getVisibility());

        host.click(R.id.ll_message);
        assertEquals(MsgListLandActivity.class, host.current().getClass());
        host.clickItem("M2-0");
        assertEquals(WebViewLandActivity.class, host.current().getClass());
        assertEquals("M2-0", ((TextView) host.view(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, host.view(R.id.ll_share).getVisibility());
        host.click(R.id.ll_back);
        host.click(R.id.ll_back);

        // 回到首页再拉一次：都已读，且不重复入库
        assertEquals(HomeLandscapeActivity.class, host.current().getClass());
        // After the list was opened nothing is unread, so the message entry is hidden, and
        // fetching again stored M2-0 only once.
        assertEquals(View.GONE, host.view(R.id.ll_message).getVisibility());
        assertEquals(1, rows("msg_title='M2-0' and msg_token=?", tel));
    }

    /** 滑到列表底部再上拉 */
    private void loadMore() throws Exception {
        ((ListView) host.view(R.id.lv_msg)).setSelection(listed() - 1);
        // Selecting the last row puts the list at its bottom, so the upward drag of 400 loads more
        // instead of refreshing.
        host.run(100);
        host.drag(R.id.srl_layout, -400);
        host.run(600);
    }

    @Test
    public void pagingRefreshAndNoMore() throws Exception {
        String tel = driver("13911000003", "M3-", 12);
        launch(false);
        host.click(R.id.ll_message);
        int all = rows("msg_token=?", tel);
        // The first page holds 10 rows and includes M3-11, the last message added.
        assertEquals(10, listed());
        assertTrue(host.screenText().startsWith("返回 | 消息中心 | ") && host.screenText().contains("M3-11"));

        // Loads more until everything stored is listed, with at most three attempts.
        for (int i = 0; i < 3 && listed() < all; i++) {
            loadMore();
        }
        // No 'no more' toast may appear while pages were still arriving; one more pull past the
        // end must show it.
        assertFalse(ShadowToast.showedToast("没有更多了"));
        loadMore();
        assertTrue(ShadowToast.showedToast("没有更多了"));
        assertEquals(all, listed());

        // 下拉刷新回到最新的一页
        ((ListView) host.view(R.id.lv_msg)).setSelection(0);
        host.run(100);
        host.drag(R.id.srl_layout, 400);
        host.run(600);
        assertEquals(10, listed());
    }

    @Test
    public void listOpenedEmptyLoadsMessagesStoredLater() throws Exception {
        String tel = driver("13911000005", "M5-", 0);
        // Opens the list directly, with no messages stored for this driver.
        host.launch(new Intent(app, MsgListActivity.class));
        host.run(500);
        MsgCacheBean msg = new MsgCacheBean();
        msg.setMsg_id(1);
        msg.setMsg_title("M5-0");
        // The row is inserted after the list has opened, so it can only appear through the pull-up
        // that follows, which must read the table again.
        MsgCacheDao.getInstance(app).insertMsgCache(Collections.singletonList(msg), tel);
        host.drag(R.id.srl_layout, -400);
        host.run(600);
        assertEquals(1, listed());
    }

    @Test
    public void launchDropsOldMessagesAndFetchingAgainAddsNoDuplicates() throws Exception {
        String tel = driver("13911000004", "M4-", 0);
        AppHost.backend("/standin/message/add", "tel", tel, "title", "M4-old",
                "date", "" + (System.currentTimeMillis() - 70 * 86_400_000L));
        AppHost.backend("/standin/message/add", "tel", tel, "title", "M4-new");
        launch(false);
        int all = rows("msg_token=?", tel);
        // The first launch still stores the old message.
        assertEquals(1, rows("msg_title='M4-old'"));

        // The second launch removes the old message and adds no copies, so the total drops by
        // exactly one.
        launch(false);
        assertEquals(HomeActivity.class, host.current().getClass());
        assertEquals(0, rows("msg_title='M4-old'"));
        assertEquals(1, rows("msg_title='M4-new'"));
        assertEquals(all - 1, rows("msg_token=?", tel));
    }
}
