package com.velmelio.WQDriver.business.listenconfig;

import android.app.Application;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.business.home.HomeTest;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.listenconfig.activity.ListenConfigActivity;
import com.velmelio.WQDriver.business.listenconfig.activity.ListenConfigLandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 听单设置：从首页进入，在距离窗口里选听单距离（手机版与车机版）。 */
@RunWith(RobolectricTestRunner.class)
public class ListenConfigTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** 打开距离窗口，点选 choice，再点 button（“完成”或“取消”）。 */
    private void pick(int choice, int button) throws Exception {
        host.click(R.id.ll_real_distance);
        // The popup is taken as the latest one the app showed, so this must follow the opening
        // click directly.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // Selecting an option alone saves nothing; the second click decides, with tv_complete
        // saving and tv_close discarding.
        window.getContentView().findViewById(choice).performClick();
        window.getContentView().findViewById(button).performClick();
        host.run(800);
        // Either button must close the window.
        assertFalse(window.isShowing());
    }

    @Test
    public void setDistanceFromPhoneHome() throws Exception {
        String tel = HomeTest.loggedIn("type", "taxi");
        HomeTest.home(host, false);
        host.click(R.id.ll_distance);
        assertEquals(ListenConfigActivity.class, host.current().getClass());
        assertEquals("5公里", text(R.id.tv_distance));
        pick(R.id.rb_3, R.id.tv_complete);
        assertEquals("3公里", text(R.id.tv_distance));
        assertEquals("3", CacheUtils.getRealDistance(app));
        // The choice is saved as the string "3" in the cache and as the number 3 on the backend.
        assertEquals(3, AppHost.driver(tel).get("dpDis").getAsInt());
        // 取消：什么都不变
        pick(R.id.rb_1, R.id.tv_close);
        assertEquals("3公里", text(R.id.tv_distance));
        assertEquals(3, AppHost.driver(tel).get("dpDis").getAsInt());
        host.click(R.id.ll_back);
        host.run(800);
        assertEquals(HomeActivity.class, host.current().getClass());
        // Home shows the bare number without the unit.
        assertEquals("3", text(R.id.tv_distance));
    }

    @Test
    public void setUnlimitedFromLandHome() throws Exception {
        String tel = HomeTest.loggedIn("type", "net");
        HomeTest.home(host, true);
        host.click(R.id.ll_distance);
        assertEquals(ListenConfigLandActivity.class, host.current().getClass());
        assertEquals("听单设置", text(R.id.tv_title));
        // rb_100 reads as unlimited on the settings screen but is saved as 100, which home then
        // shows as "100".
        pick(R.id.rb_100, R.id.tv_complete);
        assertEquals("不限", text(R.id.tv_distance));
        assertEquals(100, AppHost.driver(tel).get("dpDis").getAsInt());
        host.click(R.id.ll_back);
        host.run(800);
        assertEquals(HomeLandscapeActivity.class, host.current().getClass());
        assertEquals("100", text(R.id.tv_distance));
    }
}
