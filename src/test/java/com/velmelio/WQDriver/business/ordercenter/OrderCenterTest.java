/*
 * Covers the driver's in-service orders and the order-center history on the phone and car layouts.
 * driver() creates a taxi driver and keeps a token from a remote login, which order() uses to grab
 * orders and move them to a given state. start() then logs in on the device and can put the driver
 * on duty. row(), state(), tap(), delete() and pull() find list rows by their start text and wait
 * for toasts, screen changes or the end of a refresh. push() triggers backend events that reach
 * the app only while the driver is listening. tel and token are per-instance fields and must be
 * set by driver() before order() or start() runs.
 */
package com.velmelio.WQDriver.business.ordercenter;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.ordercenter.activity.OrderCenterActivity;
import com.velmelio.WQDriver.business.ordercenter.activity.OrderCenterLandActivity;
import com.velmelio.WQDriver.ui.activity.CurrentOrderCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 服务中订单（恢复到各自的界面、推送更新）和订单中心（今日/全部、分页、刷新、详情、删除），手机版与车机版。 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts from the nanosecond clock modulo one million, so each run numbers its drivers from a
     * different point, and it keeps counting across the tests of that run.
     */
    private static int n = (int) (System.nanoTime() % 1000000);
    private String tel, token;

    /** 后台新建一名已审核的出租车司机，并在另一台设备上登录（司机自己的接口用这个 token）。 */
    private void driver() throws Exception {
        // Pads the counter to six digits after 13910, giving eleven digits; for example 42 gives
        // 13910000042.
        tel = "13910" + String.format("%06d", n++ % 1000000);
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456", "type", "taxi");
        token = AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("123456"),
                "regId", "", "regIdType", "").get("token").getAsString();
    }

    /** 乘客下单，司机抢单后把它带到 state：1 已接、2 乘客取消、5 待付款、7 已付现金。 */
    private String order(int type, String start, int state) throws Exception {
        // Every order uses the same coordinates. The end text is 到 plus start, so start must be
        // unique within a test because rows are found by it.
        String id = AppHost.backend("/standin/order/create", "type", "" + type, "startLat", "39.118", "startLon", "117.215",
                "endLat", "39.13", "endLon", "117.23", "start", start, "end", "到" + start).getAsJsonObject("data")
                .getAsJsonObject("order").get("order_id").getAsString();
        // The grab uses the remote token, so every order belongs to this driver before the app
        // starts.
        AppHost.backend("/grab/grabOrder", "orderId", id, "lat", "39.117", "lon", "117.214", "addr", "路口", "token", token);
        // The steps add up: cancel for state 2; pickup and drop-off for 5 and above; cash payment
        // on top for 7. State 1 stops after the grab.
        if (state == 2) AppHost.backend("/standin/order/cancel", "orderId", id, "reason", "不去了");
        if (state >= 5) {
            AppHost.backend("/geton/getOnOrder", "orderId", id, "token", token);
            AppHost.backend("/getoff/getOffOrder", "orderId", id, "token", token);
        }
        if (state == 7) AppHost.backend("/pay/cash", "orderId", id, "token", token);
        return id;
    }

    /** 从启动器进入，用密码登录到首页；duty 时再点“上班”开始听单（推送只在听单时处理）。 */
    private void start(boolean car, boolean duty) throws Exception {
        // Cached flags and granted permissions are set before launch, so startup reads them.
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.putBoolean(app, "getPermissionPop", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch(AppHost.launcherIntent(car));
        until(() -> host.current().findViewById(R.id.et_phone) != null);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.tv_login);
        // Waits for either home class, runs 800 ms more, then requires the one that matches car.
        until(() -> host.current() instanceof HomeActivity || host.current() instanceof HomeLandscapeActivity);
        host.run(800);
        assertEquals(car ? HomeLandscapeActivity.class : HomeActivity.class, host.current().getClass());
        if (duty) {
            host.click(R.id.iv_go_to_work);
            // On duty is confirmed only when the listen icon shows.
            until(() -> host.view(R.id.iv_listen).isShown());
        }
    }

    /** 让应用运行，直到 done 成立（最多约 6 秒）。 */
    private void until(Callable<Boolean> done) throws Exception {
        host.until(6000, done);
    }

    private ListView list() {
        return host.view(R.id.lv_msg);
    }

    /** 列表中起点为 start 的行的位置（含车机版的表头），没有时 -1。 */
    private int row(String start) {
        ListView lv = list();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each row with getView, so rows off screen are checked too; rows without
            // tv_start, such as the car header, are skipped.
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_start);
            if (t != null && start.contentEquals(t.getText())) return i;
        }
        return -1;
    }

    /** 那一行显示的状态，没有这一行时 null。 */
    private String state(String start) {
        int i = row(start);
        return i < 0 ? null : ((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.tv_state)).getText().toString();
    }

    private void tap(String start) throws Exception {
        Object screen = host.current();
        // Remembers the screen and clears toasts, so the wait ends on either navigation or a
        // refusal toast.
        ShadowToast.reset();
        // Passes a null view and the found row, so an absent start gives position -1.
        list().performItemClick(null, row(start), 0);
        until(() -> host.current() != screen || AppHost.toast() != null);
        host.run(300);
    }

    /** 长按一行并在“确认删除当前订单？”里点“确定”。 */
    private void delete(String start) throws Exception {
        // Calls the long-click listener directly instead of sending a touch.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, row(start), 0);
        host.run(100);
        assertTrue(host.screenText().contains("确认删除当前订单？"));
        ShadowToast.reset();
        host.clickText("确定");
        // Both success and refusal show a toast; the longer run is needed only after success.
        until(() -> AppHost.toast() != null);
        host.run("删除成功".equals(AppHost.toast()) ? 1300 : 100); // 删除后一秒重新加载
    }

    private void back() throws Exception {
        host.current().onBackPressed();
        host.run(500);
    }

    /** 滑到列表顶部下拉刷新（down），或滑到底部上拉加载更多，等到刷新结束。 */
    private void pull(boolean down) throws Exception {
        // Moves the list to its first or last position, so the gesture starts at the matching
        // edge.
        list().setSelection(down ? 0 : list().getCount() - 1);
        host.run(100);
        View srl = host.view(R.id.srl_layout);
        // Sends down, two moves and up, 20 ms apart, from the centre of the refresh layout;
        // pulling up moves to y−100, then y−400.
        float x = srl.getWidth() / 2f, y = srl.getHeight() / 2f, dy = down ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 4, y + dy, y + dy};
        for (int i = 0; i < 4; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        // The progress bar must show right after the gesture, which proves a load started; the
        // wait ends when it hides.
        ProgressBar busy = host.find(ProgressBar.class);
        assertTrue(busy.isShown());
        until(() -> !busy.isShown());
    }

    /** 推送经推送通道到达，直到出现 toast。 */
    private void push(String path, String id) throws Exception {
        ShadowToast.reset();
        AppHost.backend(path, "orderId", id, "reason", "不去了", "payType", "wx");
        // The toast is the sign the push arrived; the 500 ms run lets the list update.
        until(() -> AppHost.toast() != null);
        host.run(500);
    }

    private String detailCode(String id) throws Exception {
        // Uses the token cached on the device; the tests expect success while the order exists and
        // data_no_repeat after it is deleted.
        return AppHost.backend("/order/ddetail", "orderId", id, "token", CacheUtils.getToken(app)).get("code").getAsString();
    }

    @Test
    public void currentOrdersResumeAndFollowPushes() throws Exception {
        driver();
        String unpaid = order(0, "实时乙", 5);
        String booked = order(1, "预约甲", 1);
        String other = order(1, "预约丙", 1);
        String gone = order(1, "预约戊", 1);
        start(false, true);
        // Four orders are in service: unpaid, booked, other and gone.
        assertEquals("4", ((TextView) host.view(R.id.tv_current)).getText().toString());

        // 司机在另一台设备上取消了一单：首页还是 4；打开列表（它发出 ACTION_UPDATE_CURRENT_ORDER_STATUS）再回来，首页刷新为 3
        AppHost.backend("/cancel/driver", "orderId", gone, "content", "车坏了", "token", CacheUtils.getToken(app));
        host.click(R.id.ll_current);
        assertEquals(CurrentOrderCenterActivity.class, host.current().getClass());
        // The list already leaves out the order cancelled elsewhere, showing 3 rows.
        assertEquals(3, list().getCount());
        back();
        assertEquals("3", ((TextView) host.view(R.id.tv_current)).getText().toString());

        host.click(R.id.ll_current);
        assertEquals("待付款", state("实时乙"));
        assertEquals("进行中", state("预约甲"));
        // A booked, in-progress order reopens its grab screen; the unpaid one opens details with
        // the cash confirmation.
        tap("预约甲");
        assertEquals(OrderRobbedActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains("预约甲"));
        back();
        tap("实时乙");
        assertEquals(OrderDetailsActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains("确认现金收款"));
        back();

        // 乘客取消一单：推送到达，行消失
        push("/standin/order/cancel", other);
        assertEquals("用户已取消", AppHost.toast());
        // The cancelled row disappears and two remain.
        assertNull(state("预约丙"));
        assertEquals(2, list().getCount());

        // 订单在别处已变化（司机在另一台设备上取消）：点它只提示状态变化
        AppHost.backend("/cancel/driver", "orderId", booked, "content", "车坏了", "token", CacheUtils.getToken(app));
        tap("预约甲");
        assertEquals(CurrentOrderCenterActivity.class, host.current().getClass());
        // The row the driver cancelled elsewhere is reported with STATE_CHANGE and dropped without
        // leaving the list screen.
        assertEquals(app.getString(R.string.STATE_CHANGE), AppHost.toast());
        assertNull(state("预约甲"));

        // 乘客在线支付：推送到达，列表空了；回到首页，服务中订单的入口随之隐藏
        push("/standin/order/pay", unpaid);
        assertEquals("用户已支付", AppHost.toast());
        assertEquals(0, list().getCount());
        back();
        assertEquals(HomeActivity.class, host.current().getClass());
        // With no orders in service, the home entry for them is hidden.
        assertFalse(host.view(R.id.ll_current).isShown());
    }

    @Test
    public void historyPagesRefreshesDeletesAndFollowsPushes() throws Exception {
        driver();
        // Eleven cancelled orders plus three others make 14. After one paid order is deleted, 13
        // remain: 10 on the first page and 3 on the second, which matches the count after the
        // pull-up.
        for (int i = 0; i < 11; i++) {
            order(0, "取消" + i, 2);
        }
        String paid = order(0, "实时丙", 7);
        String unpaid = order(0, "实时乙", 5);
        String booked = order(1, "预约甲", 1);
        start(false, true);
        host.click(R.id.ll_order);
        assertEquals(OrderCenterActivity.class, host.current().getClass());
        assertEquals(10, list().getCount());
        assertEquals("已支付", state("实时丙"));
        assertEquals("待付款", state("实时乙"));
        assertEquals("进行中", state("预约甲"));
        assertEquals("乘客取消", state("取消10"));

        // 未完成的订单不能删除；已支付的删除后，后台和列表里都没有了
        delete("预约甲");
        assertEquals("删除失败，订单未完成", AppHost.toast());
        // The refused delete leaves the order readable on the server.
        assertEquals("success", detailCode(booked));
        delete("实时丙");
        assertEquals("删除成功", AppHost.toast());
        assertEquals("data_no_repeat", detailCode(paid));
        // After the reload the deleted row is gone and the first page is filled back to 10.
        assertEquals(-1, row("实时丙"));
        assertEquals(10, list().getCount());

        // 上拉加载第二页，再拉没有了；下拉刷新回到第一页
        pull(false);
        assertEquals(13, list().getCount());
        assertEquals("乘客取消", state("取消0"));
        pull(false);
        assertEquals("没有更多订单了", AppHost.toast());
        pull(true);
        assertEquals(10, list().getCount());

        tap("实时乙");
        assertEquals(OrderDetailsActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains("实时乙"));
        back();
        tap("预约甲");
        assertEquals(OrderRobbedActivity.class, host.current().getClass());
        back();

        // 乘客取消、乘客支付的推送刷新列表
        push("/standin/order/cancel", booked);
        // The pushes update the rows in place: the booked order now reads passenger-cancelled and
        // the unpaid one paid.
        assertEquals("乘客取消", state("预约甲"));
        push("/standin/order/pay", unpaid);
        assertEquals("已支付", state("实时乙"));

        // The all tab also starts with a page of 10 and shows the paid state.
        host.click(R.id.rb_all);
        host.run(1000);
        assertEquals(10, list().getCount());
        assertEquals("已支付", state("实时乙"));

        // 加载了第二页后换标签：新标签从第一页开始
        pull(false);
        host.click(R.id.rb_today);
        host.run(1000);
        assertEquals(10, list().getCount());
    }

    @Test
    public void carCurrentOrdersAndHistory() throws Exception {
        driver();
        String paid = order(0, "实时丙", 7);
        order(1, "预约丙", 1);
        start(true, false);
        // 只有一单服务中：直接回到它的界面
        assertEquals("1", ((TextView) host.view(R.id.tv_current)).getText().toString());
        host.click(R.id.ll_current);
        host.run(500);
        assertEquals(OrderRobbedActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains("预约丙"));
        back();

        host.click(R.id.ll_order);
        assertEquals(OrderCenterLandActivity.class, host.current().getClass());
        assertEquals("已支付", state("实时丙"));
        tap("预约丙");
        assertEquals(OrderRobbedLandActivity.class, host.current().getClass());
        back();
        tap("实时丙");
        assertEquals(OrderDetailsActivity.class, host.current().getClass());
        back();
        delete("预约丙");
        assertEquals("删除失败，订单未完成", AppHost.toast());
        delete("实时丙");
        assertEquals("删除成功", AppHost.toast());
        assertEquals("data_no_repeat", detailCode(paid));
        assertEquals(-1, row("实时丙"));
        // The unfinished order stays in the list after the paid one is deleted.
        assertEquals("进行中", state("预约丙"));
    }

    @Test
    public void emptyHistoryAndSignedInElsewhere() throws Exception {
        driver();
        start(false, false);
        // Without orders in service, the current-order entry is hidden.
        assertFalse(host.view(R.id.ll_current).isShown());
        host.click(R.id.ll_order);
        // An empty history shows 暂无订单 and an empty list.
        until(() -> AppHost.toast() != null);
        assertEquals("暂无订单", AppHost.toast());
        assertEquals(0, list().getCount());

        // 同一账号在另一台设备登录后，再查订单就回到登录页并说明原因
        AppHost.backend("/netDriver/loginByPwd2", "tel", tel, "pwd", MD5.GetMD5Code("123456"), "regId", "", "regIdType", "");
        // The next order query after the remote login sends the app to login, with the
        // TOKEN_CHANGE reason on screen.
        host.click(R.id.rb_all);
        host.run(1000);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.screenText().contains(app.getString(R.string.TOKEN_CHANGE)));
    }
}
