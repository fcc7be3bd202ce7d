/*
 * Walks taxi and ride-hailing driver registration through the UI, starting from the login page.
 * launchToLogin, openRegister and stepOne bring the app to the second registration fragment; the
 * test fills it in, then photo uploads each document through the image selector before the final
 * submit. Results are checked on screen through toasts and the fragment in frameLayout_replace,
 * and on the backend through AppHost.driver. newTel, await, launchToLogin, photo and date are also
 * used by SetInfoTest.
 */
package com.velmelio.WQDriver.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.ui.activity.ImageSelectorActivity;
import com.velmelio.WQDriver.ui.activity.RegisterActivity;
import com.velmelio.WQDriver.ui.fragment.NetRegisterThreeFragment;
import com.velmelio.WQDriver.ui.fragment.NetRegisterTwoFragment;
import com.velmelio.WQDriver.ui.fragment.RegisterThreeFragment;
import com.velmelio.WQDriver.ui.fragment.RegisterTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 注册司机（出租车、网约车）：从登录页进入，三步填写，证件照经图片选择上传。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Static counter shared by every caller in the JVM, including SetInfoTest, so numbers made in
     * one run differ in their last four digits.
     */
    private static int seq;
    private final AppHost host = new AppHost();

    /** 本题的新手机号：1396 开头。 */
    static String newTel() {
        // "1396" is followed by three digits from the microsecond part of System.nanoTime and four
        // from seq. For example, a remainder of 42 with seq 1 gives 13960420001. The number stays
        // 11 digits while seq is below 10000.
        return String.format("1396%03d%04d", (int) (System.nanoTime() / 1000 % 1000), ++seq);
    }

    /** 让应用运行到 done 成立（最多 5 秒）。 */
    static void await(AppHost host, BooleanSupplier done) throws Exception {
        // The screen text is the failure message, so a timeout reports what the app was showing.
        assertTrue(host.screenText(), host.until(5000, done::getAsBoolean));
    }

    /** 已同意过协议的手机（或车机）从桌面启动，到登录页。 */
    static void launchToLogin(AppHost host, boolean car) throws Exception {
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPopRule", true);
        CacheUtils.setAppVersionCache(RuntimeEnvironment.getApplication(), "2.6.4");
        // With car set to true, the car launcher intent lands on LoginLandActivity instead of
        // LoginActivity; either one ends the wait.
        host.launch(AppHost.launcherIntent(car));
        await(host, () -> host.current() instanceof LoginActivity || host.current() instanceof LoginLandActivity);
    }

    /** 点证件的上传按钮，在图片选择页选“相册”，像系统相册那样返回一张小 PNG 的 Uri。 */
    static void photo(AppHost host, int button) throws Exception {
        host.click(button);
        assertEquals(ImageSelectorActivity.class, host.current().getClass());
        host.click(R.id.tv_selector_album);
        Activity selector = host.current();
        // The album pick intent the selector sent out; its result is delivered back to the
        // selector below.
        Intent pick = host.externalRequest().intent;
        File png = new File(selector.getCacheDir(), "doc.png");
        // A solid-colour 90×60 bitmap saved as PNG in the selector's cache dir serves as the
        // picked photo.
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The toast count is taken before the result is delivered, so the wait ends only on a
        // toast shown after it, which must be the upload success.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(host, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", AppHost.toast());
    }

    static void date(AppHost host, int field, int year, int month, int day) throws Exception {
        host.click(field);
        // The click must open a DatePickerDialog as the latest dialog. Months passed in are
        // zero-based, as DatePicker expects.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    private Fragment step() {
        // Null until the activity has added a fragment to frameLayout_replace.
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.frameLayout_replace);
    }

    private void openRegister() throws Exception {
        host.click(R.id.rl_register);
        // Waits for the fragment as well as the activity, so step() can be used right after.
        await(host, () -> host.current() instanceof RegisterActivity && step() != null);
    }

    /** 第一步：类型、地区（天津 和平区）、手机号、短信验证码、密码、勾选协议，然后下一步。 */
    private void stepOne(String tel, int typeButton) throws Exception {
        openRegister();
        host.click(R.id.et_type);
        host.popupView(typeButton).performClick();
        host.click(R.id.et_area);
        // The area picker goes province, city, county, and Tianjin appears at both of the first
        // two levels.
        host.clickItem("天津市");
        host.clickItem("天津市");
        host.clickItem("和平区");
        host.type(R.id.et_tell, tel);
        host.click(R.id.tv_get_code);
        assertEquals("验证码已发送!", AppHost.toast());
        // The code is read back from the backend's sms endpoint for this number.
        host.type(R.id.et_code, AppHost.backend("/standin/sms", "tel", tel).getAsJsonObject("data").get("code").getAsString());
        host.type(R.id.et_pwd, "abc123");
        host.click(R.id.iv_read);
        host.click(R.id.tv_first_step);
        assertEquals("注册成功", AppHost.toast());
    }

    @Test
    public void taxiDriverRegistersThenLogsIn() throws Exception {
        String tel = newTel();
        launchToLogin(host, false);
        stepOne(tel, R.id.rb_taxi);
        assertTrue(step() instanceof RegisterTwoFragment);
        host.type(R.id.et_name, "赵出租");
        host.type(R.id.et_plate_number, "a12345");
        host.click(R.id.et_company_name);
        host.clickItem("天津市津城客运出租公司");
        host.click(R.id.tv_fleet);
        host.clickItem("和平第二车队");
        host.type(R.id.et_license_number, "JS001");
        host.type(R.id.et_qualification_number, "ZG001");
        host.type(R.id.et_navicert_number, "ZY001");
        // 网络不通时提交失败，按钮仍可再按
        String backend = System.getProperty("wqdriver.backend");
        // Port 1 on localhost refuses the connection, so the submit fails with "提交失败".
        System.setProperty("wqdriver.backend", "http://127.0.0.1:1");
        try {
            host.view(R.id.tv_next_step).performClick();
            await(host, () -> "提交失败".equals(AppHost.toast()));
        } finally {
            System.setProperty("wqdriver.backend", backend);
        }
        // The button stays clickable after the failure, and with the address restored a second
        // click moves on to the third step.
        assertTrue(host.view(R.id.tv_next_step).isClickable());
        host.click(R.id.tv_next_step);
        assertTrue(step() instanceof RegisterThreeFragment);
        // Taxi drivers upload six documents; ride-hailing drivers upload four.
        for (int id : new int[]{R.id.tv_id_card, R.id.tv_js, R.id.tv_xs, R.id.tv_zy, R.id.tv_zg, R.id.tv_rc}) {
            photo(host, id);
        }
        host.click(R.id.tv_next_step);
        await(host, () -> host.current() instanceof LoginActivity);
        assertEquals("注册成功", AppHost.toast());
        JsonObject d = AppHost.driver(tel);
        JsonObject dd = d.getAsJsonObject("driver");
        assertEquals("no-verify", d.get("state").getAsString());
        // The lower-case plate that was typed is stored upper-cased with the 津 prefix.
        assertEquals("津A12345", dd.get("driver_carplate").getAsString());
        assertEquals("C397B", dd.get("driver_company_pin").getAsString());
        assertEquals("T397B", dd.get("driver_team_pin").getAsString());
        assertEquals("ZY001", dd.get("driver_okcode").getAsString());
        // 上传的照片由后端按地址送回
        assertEquals("image/jpeg", new java.net.URL(AppHost.BACKEND.url() + dd.get("driver_peop_car_img").getAsString())
                .openConnection().getContentType());
        // 运营审核通过后登录
        AppHost.backend("/standin/driver/verify", "tel", tel);
        // Registration ends on the login form, so once the driver is verified the same tel and
        // password are typed into it.
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "abc123");
        host.click(R.id.tv_login);
        await(host, () -> host.current() instanceof HomeActivity);
    }

    @Test
    public void netDriverRegistersFromCarLogin() throws Exception {
        String tel = newTel();
        launchToLogin(host, true);
        stepOne(tel, R.id.rb_net);
        assertTrue(step() instanceof NetRegisterTwoFragment);
        host.type(R.id.et_name, "孙网约");
        host.click(R.id.rl_plate_prefix);
        host.clickItem("津");
        host.type(R.id.et_plate_number, "B54321");
        host.click(R.id.et_car_name);
        // 按住右侧索引条的 R，列表跳到 R 开头的品牌
        View bar = host.view(R.id.quickIndex);
        // 17.5/26 of the bar height is the middle of the eighteenth of 26 equal slots, and the
        // assertion below expects it to select R.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * 17.5f / 26, 0));
        host.run(100);
        assertEquals("R", ((TextView) host.view(R.id.tv_center)).getText().toString());
        host.clickItem("日产");
        host.clickItem("轩逸");
        host.clickItem("蓝色");
        assertEquals("日产 轩逸 蓝色", ((TextView) host.view(R.id.et_car_name)).getText().toString());
        host.click(R.id.tv_own);
        host.popupView(R.id.rb_myself).performClick();
        // Month 2 is stored as March and month 10 as November, as the dates read back below show.
        date(host, R.id.tv_register_date, 2016, 2, 5);
        date(host, R.id.tv_license_date, 2008, 10, 20);
        // This differs from the accepted number only in its final check digit, so validation
        // fails.
        host.type(R.id.et_idcard_number, "120101198001011235");
        host.click(R.id.tv_next_step);
        assertEquals("请输入正确的身份证号", AppHost.toast());
        host.type(R.id.et_idcard_number, "120101198001011234");
        host.type(R.id.et_license_number, "JSZ-9");
        host.type(R.id.et_driver_number, "XSZ-9");
        host.click(R.id.tv_next_step);
        assertTrue(step() instanceof NetRegisterThreeFragment);
        for (int id : new int[]{R.id.tv_id_card, R.id.tv_js, R.id.tv_xs, R.id.tv_rc}) {
            photo(host, id);
        }
        host.click(R.id.tv_next_step);
        await(host, () -> host.current() instanceof LoginLandActivity);
        assertEquals("注册成功", AppHost.toast());
        JsonObject d = AppHost.driver(tel);
        JsonObject dd = d.getAsJsonObject("driver");
        assertEquals("net", d.get("type").getAsString());
        assertEquals("no-verify", d.get("state").getAsString());
        assertEquals("津B54321", dd.get("driver_carplate").getAsString());
        assertEquals("轩逸", dd.get("brandModelName").getAsString());
        // Choosing "myself" as owner stores 本人, with the driver's own name as the owner name.
        assertEquals("本人", dd.get("driver_car_have").getAsString());
        assertEquals("孙网约", dd.get("driver_car_have_name").getAsString());
        assertEquals("2016-03-05", DateUtils.longToStr(dd.get("driver_car_reg").getAsLong()));
        assertEquals("2008-11-20", DateUtils.longToStr(dd.get("driver_frist_drivecode").getAsLong()));
    }

    /** 第一步的检查：各项缺漏的提示、已注册的号码、只开放网约车时的类型选择、放弃注册。 */
    @Test
    public void stepOneRules() throws Exception {
        launchToLogin(host, false);
        openRegister();
        // Each click with something missing gives one toast, in this order: type, city, phone,
        // password strength, password length, agreement.
        host.click(R.id.tv_first_step);
        assertEquals("请选择司机类型", AppHost.toast());
        host.click(R.id.et_type);
        host.popupView(R.id.rb_taxi).performClick();
        host.click(R.id.tv_first_step);
        assertEquals("请选择所在城市!", AppHost.toast());
        host.click(R.id.et_area);
        host.clickItem("四川省");
        host.clickItem("德阳市");
        host.clickItem("绵竹市");
        assertEquals("四川省 德阳市 绵竹市", ((TextView) host.view(R.id.et_area)).getText().toString());
        host.type(R.id.et_tell, "1380000");
        host.click(R.id.tv_first_step);
        assertEquals("请输入正确手机号码!", AppHost.toast());
        host.type(R.id.et_tell, "13800000001");
        host.type(R.id.et_code, "123456");
        // Digits only, lower case only, upper case only and symbols only are each rejected as
        // weak. abc12 mixes letters and digits and fails only on its length.
        for (String weak : new String[]{"12345678", "abcdefg", "ABCDEFG", "!@#$%^&"}) {
            host.type(R.id.et_pwd, weak);
            host.click(R.id.tv_first_step);
            assertEquals(weak, "密码强度太弱", AppHost.toast());
        }
        host.type(R.id.et_pwd, "abc12");
        host.click(R.id.tv_first_step);
        assertEquals("密码不得少于6位!", AppHost.toast());
        host.type(R.id.et_pwd, "abc123");
        host.click(R.id.tv_first_step);
        assertEquals("请阅读许可协议!", AppHost.toast());
        // 已注册的号码：取验证码和下一步都拦下
        host.click(R.id.tv_get_code);
        assertEquals("该号码已经注册！", AppHost.toast());
        host.click(R.id.iv_read);
        host.click(R.id.tv_first_step);
        assertEquals("该号码已经注册！", AppHost.toast());
        // 新号码配上没发过的验证码：后端拒绝
        host.type(R.id.et_tell, newTel());
        host.click(R.id.tv_first_step);
        await(host, () -> "验证码错误或已过期".equals(AppHost.toast()));
        // 只开放网约车时，类型里只有网约车
        AppHost.backend("/standin/config", "name", "TAXI", "value", "off");
        try {
            // Pressing back on the register screen asks for confirmation; "放弃" abandons and
            // returns to login.
            host.current().onBackPressed();
            host.clickText("放弃");
            assertEquals(LoginActivity.class, host.current().getClass());
            openRegister();
        } finally {
            AppHost.backend("/standin/config", "name", "TAXI", "value", "on");
        }
        host.click(R.id.et_type);
        assertTrue(host.popupView(R.id.rb_net).isShown());
        // With taxis turned off, the taxi option is absent altogether, so popupView returns null.
        assertEquals(null, host.popupView(R.id.rb_taxi));
    }
}
