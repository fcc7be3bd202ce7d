/*
 * Tests order cancellation through the app's screens against the backend reached via AppHost. A
 * driver cancels with a reason on the phone and car screens, and a passenger cancel arrives by
 * push. A voice order cancel is pushed again to another on-duty driver, and a cancel is refused
 * while the daily limit is zero. Each test builds a new OrderFlow, which creates a driver, brings
 * them on duty and grabs an order. Screens are checked with OrderFlow.check, and order state is
 * read back from the backend. ReceiverContextShadow is applied to every test through both the
 * config and its rule.
 */
package com.velmelio.WQDriver.business.cancel;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonActivity;
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonLandActivity;
import com.velmelio.WQDriver.business.dispatch.OrderFlow;
import com.velmelio.WQDriver.business.dispatch.ReceiverContextShadow;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.velmelio.WQDriver.business.dispatch.OrderFlow.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 取消订单：司机选原因取消、录音单取消并重新推送、乘客取消（推送 order_state 2）。 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverContextShadow.class)
public class CancelOrderTest {
    @Rule
    public final TestRule receivers = ReceiverContextShadow.RULE;

    /**
     * Reads the driver cancel reason the backend stored on the order. The tests compare it with
     * the label of the reason row they clicked, e.g. rl_reason_2 gives 联系不上乘客.
     */
    private static String reason(String id) throws Exception {
        return OrderFlow.order(id).getAsJsonObject("order").get("order_cancelreason_driver").getAsString();
    }

    @Test
    public void driverCancelsWithAReason() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        String id = f.grab();
        host.click(R.id.tv_cancel);
        check(CancelReasonActivity.class, host);
        // Submitting before a reason is chosen only toasts and leaves the reason screen open.
        host.click(R.id.tv_submit);
        assertEquals("请选择取消理由", AppHost.toast());

        host.click(R.id.rl_reason_2);
        host.click(R.id.tv_submit);
        assertTrue(host.screenText().contains("频繁取消订单会影响您的接单，确定取消此订单吗？"));
        f.confirm();
        check(HomeActivity.class, host);
        // After a confirmed driver cancel the expected backend state is 3, whereas a passenger
        // cancel gives 2.
        assertEquals(3, OrderFlow.state(id));
        assertEquals("联系不上乘客", reason(id));
    }

    @Test
    public void carScreenCancels() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(true);
        AppHost host = f.host;
        String id = f.grab();
        host.click(R.id.tv_cancel);
        check(CancelReasonLandActivity.class, host);
        host.click(R.id.ll_reason_3);
        host.click(R.id.tv_submit);
        f.confirm();
        check(HomeLandscapeActivity.class, host);
        assertEquals(3, OrderFlow.state(id));
        assertEquals("乘客要求取消", reason(id));
    }

    @Test
    public void passengerCancelReachesTheDriverByPush() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        String id = f.grab();
        check(OrderRobbedActivity.class, host);
        // The cancel is made on the backend, not in the app, so the app can learn of it only
        // through a push.
        AppHost.backend("/standin/order/cancel", "orderId", id, "reason", "行程有变");
        // Running for 3 s lets that push reach the app before the toast and the screen are
        // checked.
        host.run(3000);
        assertEquals("用户已取消", AppHost.toast());
        check(HomeActivity.class, host);
        assertEquals(2, OrderFlow.state(id));
    }

    @Test
    public void voiceOrderIsCancelledAndSentAgainToOtherDrivers() throws Exception {
        // 同区另一位在岗司机（另一台手机，推送 id 为 cid）
        String other = new OrderFlow().tel, cid = "cid-" + other;
        // Logs a second driver in directly on the backend with regId cid, so pushes for that
        // driver can be read with /push/pull. The password is sent as the MD5 of 123456, the
        // password OrderFlow gives every driver it creates.
        String token = AppHost.backend("/netDriver/loginByPwd2", "tel", other, "pwd", MD5.GetMD5Code("123456"), "regId", cid,
                "regIdType", "android").get("token").getAsString();
        AppHost.backend("/netDriverPosition/driverSet2", "token", token, "set", "1");
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        String id = f.grabVoice();
        check(OrderDetailsActivity.class, host);
        // One pull is made before the cancel and another after it, so the assertion is made on
        // what the pull returns after the cancel.
        AppHost.backend("/push/pull", "cid", cid);

        host.click(R.id.tv_cancel);
        check(CancelReasonActivity.class, host);
        host.click(R.id.rl_reason_1);
        // This submit goes through without a confirm dialog and toasts 订单已取消 straight away.
        host.click(R.id.tv_re_submit);
        assertEquals("订单已取消", AppHost.toast());
        check(HomeActivity.class, host);
        assertEquals(3, OrderFlow.state(id));
        assertEquals("乘客未到上车点", reason(id));
        String pushed = AppHost.backend("/push/pull", "cid", cid).get("data").toString();
        // The push data is JSON inside a JSON string, so its quotes show up escaped. The resend
        // must carry order_type 3, order_times 2 and the same voice file as the stored order.
        assertTrue(pushed, pushed.contains("\\\"order_type\\\":3") && pushed.contains("\\\"order_times\\\":2")
                && pushed.contains("\\\"order_voice\\\":\\\"" + OrderFlow.order(id).getAsJsonObject("order").get("order_voice").getAsString()));
    }

    @Test
    public void carScreenCancelsAVoiceOrderAndTooManyCancelsAreRefused() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(true);
        AppHost host = f.host;
        String id = f.grabVoice();
        check(OrderDetailsLandActivitty.class, host);
        host.click(R.id.tv_cancel);
        check(CancelReasonLandActivity.class, host);
        assertTrue(host.screenText().contains("取消并重新推送"));
        host.click(R.id.ll_reason_1);

        // 今天的取消次数已满：拒绝
        AppHost.backend("/standin/config", "name", "cancel_max", "value", "0");
        try {
            host.click(R.id.tv_submit);
            f.confirm();
        } finally {
            AppHost.backend("/standin/config", "name", "cancel_max", "value", "5");
        }
        assertEquals("用户锁定", AppHost.toast());
        // After the refusal the order keeps state 1, and the chosen reason is still selected for
        // the retry below.
        assertEquals(1, OrderFlow.state(id));

        host.click(R.id.tv_submit);
        f.confirm();
        // 车机版详情页不处理取消的结果：回到详情页，司机按返回
        check(OrderDetailsLandActivitty.class, host);
        assertEquals(3, OrderFlow.state(id));
        host.click(R.id.ll_back);
        check(HomeLandscapeActivity.class, host);
    }
}
