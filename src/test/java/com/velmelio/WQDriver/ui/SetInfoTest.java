/*
 * Checks the screens where an existing driver completes or resubmits verification data. loginAs
 * creates a driver on the backend with the given type and state, logs in by password and waits for
 * home. Each test then opens SetInfoActivity or NetSetInfoActivity, checks the fields prefilled
 * from the server and edits them. It uploads documents with RegisterTest.photo and submits through
 * a confirm dialog. AppHost.driver then shows the driver back in no-verify state with the new
 * fields.
 */
package com.velmelio.WQDriver.ui;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.ui.activity.MineActivity;
import com.velmelio.WQDriver.ui.activity.NetSetInfoActivity;
import com.velmelio.WQDriver.ui.activity.SetInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 完善或重新提交认证资料：出租车从首页的认证提示进入，网约车从个人中心进入。 */
@RunWith(RobolectricTestRunner.class)
public class SetInfoTest {
    private final AppHost host = new AppHost();

    /** 运营开一个资料未完善的司机，在手机登录页用密码登录到首页。 */
    private String loginAs(String type, String state) throws Exception {
        // Uses RegisterTest's generator, whose static counter keeps numbers distinct across both
        // classes within one run.
        String tel = RegisterTest.newTel();
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "abc123", "type", type, "state", state);
        RegisterTest.launchToLogin(host, false);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "abc123");
        host.click(R.id.tv_login);
        // Home has to be in front before the tests click anything on it.
        RegisterTest.await(host, () -> host.current() instanceof HomeActivity);
        return tel;
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void area(String county) throws Exception {
        // Same three-level picker as in registration: province, city, county, with Tianjin at the
        // first two levels.
        host.click(R.id.ll_area_layout);
        host.clickItem("天津市");
        host.clickItem("天津市");
        host.clickItem(county);
    }

    @Test
    public void taxiDriverCompletesInfoFromHomeBanner() throws Exception {
        String tel = loginAs("taxi", "register-imperfect");
        // A driver in the register-imperfect state sees the verify prompt on home.
        assertTrue(host.view(R.id.ll_verify).isShown());
        host.click(R.id.ll_verify);
        // The wait also requires a non-empty name, so the form has been filled from the server
        // before the prefilled area and plate prefix are read.
        RegisterTest.await(host, () -> host.current() instanceof SetInfoActivity && text(R.id.et_name).length() > 0);
        assertEquals("天津市 天津市 和平区", text(R.id.et_area));
        assertEquals("津", text(R.id.tv_prefix));
        // 换到没有出租车公司的河西区，再换到南开区选公司
        area("河西区");
        // Changing the area clears the chosen company.
        assertEquals("", text(R.id.et_company_name));
        host.click(R.id.et_company_name);
        assertEquals("该地区暂无出租车公司", AppHost.toast());
        area("南开区");
        host.click(R.id.et_company_name);
        host.clickItem("天津市南开出租汽车有限公司");
        // The wrong check digit is caught first. With the right digit and the numbers typed in,
        // the next missing item is the ID photo.
        host.type(R.id.et_id_card, "120101198001011235");
        host.click(R.id.tv_submit);
        assertEquals("请输入正确的身份证号", AppHost.toast());
        host.type(R.id.et_id_card, "120101198001011234");
        host.type(R.id.et_license_number, "JS-77");
        host.type(R.id.et_qualification_number, "ZG-77");
        host.type(R.id.et_approve_number, "ZY-77");
        host.click(R.id.tv_submit);
        assertEquals("请上传身份证照片", AppHost.toast());
        for (int id : new int[]{R.id.tv_id, R.id.tv_js, R.id.tv_xs, R.id.tv_zy, R.id.tv_zg, R.id.tv_rc}) {
            RegisterTest.photo(host, id);
        }
        // Submit asks for confirmation first; on success the app returns to home.
        host.click(R.id.tv_submit);
        host.clickText("确定");
        RegisterTest.await(host, () -> host.current() instanceof HomeActivity);
        assertEquals("提交资料成功", AppHost.toast());
        // 首页的认证提示换成待审核
        RegisterTest.await(host, () -> host.screenText().contains("您的账号还未审核"));
        JsonObject d = AppHost.driver(tel);
        JsonObject dd = d.getAsJsonObject("driver");
        assertEquals("no-verify", d.get("state").getAsString());
        // 南开区 is stored as county 400, and the chosen company's pin reads back as C400A.
        assertEquals(400, dd.get("driver_area_county").getAsInt());
        assertEquals("C400A", dd.get("driver_company_pin").getAsString());
        assertEquals("120101198001011234", dd.get("driver_idcard").getAsString());
        assertEquals("ZY-77", dd.get("driver_okcode").getAsString());
        assertTrue(dd.get("driver_upcode_img").getAsString().startsWith("/standin/file/"));
    }

    @Test
    public void netDriverResubmitsFromProfileCentre() throws Exception {
        String tel = loginAs("net", "no-pass");
        host.click(R.id.iv_center);
        assertEquals(MineActivity.class, host.current().getClass());
        host.click(R.id.tv_mine_info);
        RegisterTest.await(host, () -> host.current() instanceof NetSetInfoActivity && text(R.id.et_name).length() > 0);
        // The car and type are prefilled from the no-pass driver that loginAs created.
        assertEquals("大众 捷达 白色", text(R.id.et_car_name));
        assertEquals("网约车", text(R.id.et_type));
        host.click(R.id.et_type);
        // Clicking the type field only shows a dialog saying the type cannot be changed; "确定"
        // closes it.
        assertTrue(host.screenText().contains("司机类型不可更改"));
        host.clickText("确定");
        host.click(R.id.et_car_name);
        // Waits for the brand list to load before picking.
        RegisterTest.await(host, () -> host.screenText().contains("丰田"));
        host.clickItem("丰田");
        host.clickItem("卡罗拉");
        host.clickItem("黑色");
        assertEquals("丰田 卡罗拉 黑色", text(R.id.et_car_name));
        host.click(R.id.tv_own);
        // With company ownership, the owner name typed below is stored as driver_car_have_name.
        host.popupView(R.id.rb_company).performClick();
        host.type(R.id.et_own_name, "天津某汽车租赁公司");
        // Month 0 is January and month 6 is July, since months are zero-based.
        RegisterTest.date(host, R.id.tv_register_date, 2018, 0, 9);
        RegisterTest.date(host, R.id.tv_license_date, 2010, 6, 1);
        host.type(R.id.et_idcard_number, "120101198001011234");
        host.type(R.id.et_license_number, "JSZ-1");
        host.type(R.id.et_driver_number, "XSZ-1");
        for (int id : new int[]{R.id.tv_id, R.id.tv_js, R.id.tv_xs, R.id.tv_rc}) {
            RegisterTest.photo(host, id);
        }
        host.click(R.id.tv_submit);
        host.clickText("确定");
        // Resubmitting from the profile centre returns to MineActivity, not to home.
        RegisterTest.await(host, () -> host.current() instanceof MineActivity);
        assertEquals("提交资料成功", AppHost.toast());
        JsonObject d = AppHost.driver(tel);
        JsonObject dd = d.getAsJsonObject("driver");
        assertEquals("no-verify", d.get("state").getAsString());
        // 卡罗拉 is stored as model 201.
        assertEquals(201, dd.get("driver_brand_model").getAsInt());
        assertEquals("黑色", dd.get("brandColourName").getAsString());
        assertEquals("公司", dd.get("driver_car_have").getAsString());
        assertEquals("天津某汽车租赁公司", dd.get("driver_car_have_name").getAsString());
        assertTrue(dd.get("driver_peop_car_img").getAsString().startsWith("/standin/file/"));
    }
}
