/*
 * Runs an uploaded voice order end to end on the car screen. A new driver goes on duty, and the
 * app's own Test.multipleTest uploads the recording. The test then checks the push screen, the
 * order the backend stored, the URL the media player received, and a grab made after the cooling
 * countdown. The media info provider is installed first so that it records every source the shadow
 * player is given.
 */
package com.velmelio.WQDriver;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.pushorder.PushOrderTest;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderLandscapeActivity;
import com.velmelio.WQDriver.dao.OrderPushModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test.multipleTest 上传的录音（R.raw.test）成为天津的录音单，推给那里听单的司机，冷却后可抢（车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadTest {
    private final AppHost host = new AppHost();

    @Test
    public void uploadedVoiceOrderIsPushedPlayedAndGrabbedAfterCooling() throws Exception {
        java.util.List<DataSource> played = new java.util.ArrayList<>();
        // Each source gets a duration of 1000 ms and a preparation delay of 0, and is added to
        // played so the wait below can match it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        String me = PushOrderTest.newDriver();
        PushOrderTest.onDuty(host, me, true);
        new com.velmelio.WQDriver.Test().multipleTest(RuntimeEnvironment.getApplication());
        PushOrderTest.until(host, () -> host.current() instanceof PushOrderLandscapeActivity && host.screenText().contains("录音单"));
        // The order id comes from the parcelable the push screen was started with, not from the
        // upload response.
        OrderPushModel pushed = host.current().getIntent().getParcelableExtra("order_info");
        JsonObject voice = AppHost.backend("/standin/order", "orderId", pushed.order_id).getAsJsonObject("data");
        JsonObject order = voice.getAsJsonObject("order");
        assertEquals(3, order.get("order_type").getAsInt());
        assertEquals("天津市", order.get("startCity").getAsString());
        // The regex accepts exactly three passenger numbers: 15500000000, 15500001111 and
        // 15500002222.
        assertTrue(order.get("passengerPhone").getAsString().matches("1550000(0000|1111|2222)"));
        assertTrue(order.get("order_voice").getAsString().endsWith(".mp3"));
        assertTrue(voice.get("notified").toString().contains(me));
        // 播放器拿到的是后端设置下的录音地址
        PushOrderTest.until(host, () -> played.contains(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(AppHost.BACKEND.url() + order.get("order_voice").getAsString()))));

        // 录音准备好、开始播放后才倒计时；冷却时间内点抢单只给提示
        PushOrderTest.until(host, () -> !host.screenText().contains("抢单 | 50 |"));
        // This first click comes while the countdown still runs, so it only toasts a text such as
        // 小于N秒时，方可抢单.
        host.click(R.id.cp_button);
        assertTrue(AppHost.toast(), AppHost.toast().matches("小于\\d+秒时，方可抢单"));
        // Advancing the main looper clock by six seconds lets the cooling pass, so the second
        // click grabs the order and opens the landscape details screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        host.click(R.id.cp_button);
        PushOrderTest.until(host, () -> host.current() instanceof OrderDetailsLandActivitty);
        assertEquals(OrderDetailsLandActivitty.class, host.current().getClass());
        // The backend must now have this test's driver as the order's driverTel.
        assertEquals(me, AppHost.backend("/standin/order", "orderId", pushed.order_id).getAsJsonObject("data").get("driverTel").getAsString());
    }
}
