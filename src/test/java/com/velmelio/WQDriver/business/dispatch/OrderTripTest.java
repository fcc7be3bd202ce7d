package com.velmelio.WQDriver.business.dispatch;

import android.content.Intent;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.ui.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static com.velmelio.WQDriver.business.dispatch.OrderFlow.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 执行订单：去接乘客（地图、乘客位置、导航、电话）、乘客上车、到达终点。 */
@RunWith(RobolectricTestRunner.class)
public class OrderTripTest {

    @Test
    public void grabbedOrderIsDrivenToTheEnd() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        // grab returns the order id, and every later backend lookup in the test is keyed by it.
        String id = f.grab();
        check(OrderRobbedActivity.class, host);
        String screen = host.screenText();
        // The screen text is matched as one pipe-joined run, so any change in label order or
        // wording fails here; the actual text is passed as the message to show what was rendered.
        assertTrue(screen, screen.contains("去接乘客 | 取消订单 | 和平路1号 | 南京路2号 | 实时订单，请尽快前往上车地点接乘客 | 乘客已上车"));

        // 乘客走到路口；司机的下一个定位到来时，地图上出现乘客的标记
        AppHost.backend("/standin/passenger/position", "phone", f.passenger, "lat", "39.119", "lon", "117.216");
        // The passenger position is posted first, and the marker is expected only after a driver
        // fix arrives and the host runs 2500 ms.
        AppHost.gps(39.1175, 117.2150);
        host.run(2500);
        boolean seen = false;
        for (Marker m : OrderFlow.markers(host.view(R.id.mapView))) {
            seen |= m.getPosition().latitude == 39.119 && m.getPosition().longitude == 117.216;
        }
        assertTrue(seen);

        // 导航到上车点（路线搜索离线时答 1804，应用照样给出导航的起终点），到了就关闭
        host.click(R.id.iv_navi);
        check(NavigationActivity.class, host);
        assertTrue(host.screenText().contains("导航中"));
        // This fix counts as reaching the pickup point: the toast and the return to
        // OrderRobbedActivity show that navigation closed itself.
        AppHost.gps(39.118, 117.215);
        host.run(1500);
        assertEquals("已到达目的地", AppHost.toast());
        check(OrderRobbedActivity.class, host);

        // 打电话给乘客
        host.click(R.id.iv_call);
        // The host records dialogs in the screen text with a "[dialog]" prefix, followed by the
        // title and the number to call.
        assertTrue(host.screenText().contains("[dialog] 拨打电话 | " + f.passenger));
        // The intent must be a direct ACTION_CALL to tel: plus the passenger number, not just an
        // opened dialler.
        Intent call = f.call();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + f.passenger, call.getData().toString());

        // 乘客上车
        host.click(R.id.tv_submit);
        assertTrue(host.screenText().contains("确定乘客已上车？"));
        // Confirming the dialog sets state 4 and stores the id as the cached current order;
        // finishing later clears that cache to "".
        f.confirm();
        assertEquals(4, OrderFlow.state(id));
        assertTrue(host.screenText().contains("乘客已上车 | 和平路1号 | 南京路2号 | 完成"));
        assertEquals(id, CacheUtils.getCurrentOrderId(f.app));

        // 开到终点，途中的定位随订单号上传，到达后按里程与时长计费
        AppHost.gps(39.124, 117.222);
        host.run(2500);
        AppHost.gps(39.13, 117.23);
        host.run(2500);
        host.click(R.id.tv_submit);
        host.run(1000);
        assertEquals("订单完成", AppHost.toast());
        check(OrderDetailsActivity.class, host);
        JsonObject o = OrderFlow.order(id).getAsJsonObject("order");
        assertEquals(5, o.get("order_state").getAsInt());
        // Only a lower bound is checked, so the test does not depend on the exact distance
        // formula.
        assertTrue(o.get("order_after_km").getAsInt() > 1000);
        screen = host.screenText();
        // The unpaid fare on screen must contain the backend's order_after_money string.
        assertTrue(screen, screen.contains("未付款") && screen.contains(o.get("order_after_money").getAsString())
                && screen.contains("确认现金收款"));
        assertEquals("", CacheUtils.getCurrentOrderId(f.app));
    }

    @Test
    public void orderForSomeoneElseCannotBeFinishedTooEarly() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        // The forName and forPhone pairs turn the grab into an order booked for another person.
        String id = f.grab("forName", "王先生", "forPhone", "13995999999");
        // 代人叫车：不查乘客位置，电话打给实际乘车人
        assertEquals(0, OrderFlow.markers(host.view(R.id.mapView)).size());
        host.click(R.id.iv_call);
        assertTrue(host.screenText().contains("[dialog] 拨打电话 | 13995999999"));
        // Cancelling the call dialog clears it so the next click reaches tv_submit.
        host.clickText("取消");
        host.click(R.id.tv_submit);
        f.confirm();
        assertTrue(host.screenText().contains("此订单为乘客代他人叫车，请联系实际乘车人"));

        // 抢单后 10 分钟内不能完成
        AppHost.backend("/standin/config", "name", "grab_finish_seconds", "value", "600");
        try {
            host.click(R.id.tv_submit);
        } finally {
            AppHost.backend("/standin/config", "name", "grab_finish_seconds", "value", "0");
        }
        assertEquals("抢单10分钟后方可完成", AppHost.toast());
        check(OrderRobbedActivity.class, host);
        // The order is still at boarding state 4 after the refused finish.
        assertEquals(4, OrderFlow.state(id));
    }

    @Test
    public void carScreenFinishesOnlyThreeMinutesAfterTheGrabThenTakesCash() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(true);
        AppHost host = f.host;
        String id = f.grab();
        check(OrderRobbedLandActivity.class, host);
        String screen = host.screenText();
        assertTrue(screen, screen.contains("起点：和平路1号") && screen.contains("终点：南京路2号") && screen.contains(f.passenger));

        // On the car screen, tv_state serves both to confirm boarding and to finish.
        host.click(R.id.tv_state);
        f.confirm();
        assertEquals(4, OrderFlow.state(id));
        host.click(R.id.tv_state);
        // The refusal leaves the button clickable so the driver can try again later.
        assertEquals("抢单3分钟后方可完成", AppHost.toast());
        assertTrue(host.view(R.id.tv_state).isClickable());
        assertEquals(4, OrderFlow.state(id));

        // Shifting the grab time back 3 minutes lets the identical click succeed, which moves the
        // order to state 5.
        f.minutesSinceGrab(id, 3);
        host.click(R.id.tv_state);
        host.run(1000);
        check(OrderDetailsLandActivitty.class, host);
        assertEquals(5, OrderFlow.state(id));
        assertTrue(host.screenText().contains("订单状态：未付款"));

        // Cash confirmation sets state 7 with pay type "money" and returns to the landscape home.
        host.click(R.id.tv_cash);
        f.confirm();
        assertEquals("确认支付成功", AppHost.toast());
        check(HomeLandscapeActivity.class, host);
        JsonObject o = OrderFlow.order(id).getAsJsonObject("order");
        assertEquals(7, o.get("order_state").getAsInt());
        assertEquals("money", o.get("order_pay_type").getAsString());

        // 离开的订单界面不再收去向广播
        for (ShadowApplication.Wrapper w : shadowOf(f.app).getRegisteredReceivers()) {
            assertFalse(w.broadcastReceiver.getClass().getName(), w.intentFilter.hasAction(ExtrasContacts.PLAN_ROUTE_ACTION));
        }
    }
}
