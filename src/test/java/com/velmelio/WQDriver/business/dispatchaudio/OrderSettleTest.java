package com.velmelio.WQDriver.business.dispatchaudio;

import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.business.dispatch.OrderFlow;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.ui.activity.ComplaintActivity;
import com.velmelio.WQDriver.ui.activity.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velmelio.WQDriver.business.dispatch.OrderFlow.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 结算：现金收款、乘客在线支付（推送 order_state 7）、录音单用优惠券；付款后评价乘客。 */
@RunWith(RobolectricTestRunner.class)
public class OrderSettleTest {

    /** 抢单、乘客上车、到达终点，停在订单详情（未付款） */
    private static String finishedTrip(OrderFlow f) throws Exception {
        // The first tv_submit click is boarding, which needs the confirm; the second finishes the
        // order, and run(1000) lets the finish request complete before the details screen is
        // checked.
        String id = f.grab();
        f.host.click(R.id.tv_submit);
        f.confirm();
        f.host.click(R.id.tv_submit);
        f.host.run(1000);
        check(OrderDetailsActivity.class, f.host);
        return id;
    }

    /**
     * Returns only the nested "order" object; evaluation and couponId sit on the outer record, so
     * they are read through OrderFlow.order.
     */
    private static JsonObject order(String id) throws Exception {
        return OrderFlow.order(id).getAsJsonObject("order");
    }

    @Test
    public void cashIsConfirmedThenThePassengerIsRated() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        String id = finishedTrip(f);
        host.click(R.id.tv_cash);
        assertTrue(host.screenText().contains("确认乘客已现金支付？"));
        f.confirm();
        assertEquals("确认支付成功", AppHost.toast());
        check(HomeActivity.class, host);
        assertEquals(7, order(id).get("order_state").getAsInt());
        assertEquals("money", order(id).get("order_pay_type").getAsString());

        // 订单中心里打开这单：已支付、还没评价
        host.click(R.id.ll_order);
        host.clickItem("和平路1号");
        check(OrderDetailsActivity.class, host);
        assertTrue(host.screenText().contains("已支付"));
        host.clickText("评价");
        check(ComplaintActivity.class, host);
        // The passenger is named by the phone number from its eighth character on, via
        // substring(7).
        assertTrue(host.screenText().contains("乘客" + f.passenger.substring(7)));

        // 没写评价内容：提示，什么也不发
        host.click(R.id.tv_submit);
        assertEquals("请填写评价内容", AppHost.toast());
        assertFalse(OrderFlow.order(id).has("evaluation"));

        ((RatingBar) host.view(R.id.rb_star)).setRating(4);
        host.type(R.id.et_content, "乘客准时，很有礼貌");
        host.click(R.id.tv_submit);
        host.run(1000);
        assertEquals("评价成功", AppHost.toast());
        check(OrderDetailsActivity.class, host);
        assertTrue(host.screenText().contains("乘客准时，很有礼貌"));
        assertEquals(4f, ((RatingBar) host.view(R.id.rb_star)).getRating(), 0);
        JsonObject e = OrderFlow.order(id).getAsJsonObject("evaluation");
        assertEquals(4, e.get("evaluation_star").getAsInt());
        assertEquals("乘客准时，很有礼貌", e.get("evaluation_content").getAsString());
    }

    @Test
    public void onlinePaymentArrivesByPush() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        String id = finishedTrip(f);
        String fare = order(id).get("order_after_money").getAsString();
        AppHost.backend("/standin/order/pay", "orderId", id, "payType", "wx");
        host.run(3000);
        assertEquals("用户已支付", AppHost.toast());
        String screen = host.screenText();
        // The fare is shown after parsing as a double, so "12" would appear as "￥ 12.0元" and
        // "12.5" as "￥ 12.5元".
        assertTrue(screen, screen.contains("已支付") && screen.contains("支付方式：微信支付") && screen.contains("￥ " + Double.parseDouble(fare) + "元"));
        // The driver's balance must equal the whole fare after the online payment.
        assertEquals(fare, AppHost.backend("/standin/driver", "tel", f.tel).getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void voiceOrderIsSettledWithACouponOfThePassenger() throws Exception {
        OrderFlow f = new OrderFlow().onDuty(false);
        AppHost host = f.host;
        // Two coupons are added for the passenger, and only the id of the 5 one is kept for the
        // final check.
        String small = AppHost.backend("/standin/coupon/add", "phone", f.passenger, "amount", "5").getAsJsonObject("data").get("cp_id").getAsString();
        AppHost.backend("/standin/coupon/add", "phone", f.passenger, "amount", "8");
        String id = f.grabVoice();
        check(OrderDetailsActivity.class, host);
        // The voice order opens straight on the details screen in progress, with the 8 coupon
        // preselected.
        assertTrue(host.screenText().contains("进行中") && host.screenText().contains("优惠券￥8.0"));

        // 换成 5 元那张
        host.click(R.id.ll_coupon);
        check(CouponActivity.class, host);
        // The host picks the list item whose text contains "5.0", then waits for the details
        // screen to load again.
        host.clickItem("5.0");
        host.run(1000);
        check(OrderDetailsActivity.class, host);
        assertTrue(host.screenText().contains("优惠券￥5.0"));

        host.click(R.id.tv_cash);
        f.confirm();
        assertEquals("确认支付成功", AppHost.toast());
        check(HomeActivity.class, host);
        JsonObject o = OrderFlow.order(id);
        assertEquals(7, o.getAsJsonObject("order").get("order_state").getAsInt());
        // couponId sits on the outer record and must be the 5 coupon's id.
        assertEquals(small, o.get("couponId").getAsString());
        // The balance ends at 5.00, the amount of the chosen coupon, even though the rest was paid
        // in cash.
        assertEquals("5.00", AppHost.backend("/standin/driver", "tel", f.tel).getAsJsonObject("data").get("balance").getAsString());
    }
}
