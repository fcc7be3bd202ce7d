/*
 * Tests the wallet flows end to end. home() creates a driver with a given review state and logs in
 * through the UI, and earn() takes a paid order through the backend to credit the balance. Each
 * test then moves through the wallet, withdraw, account-choice and binding screens, checking
 * screen text, toasts, and backend state read through driver(). submit() handles the withdraw
 * confirmation and returns the prompt that follows. WeChat binding is played out in the test:
 * tapBindWx captures the outgoing request Intent, and wechatAnswers launches WXEntryActivity with
 * a built response. tel is set by home(), so home() must run before driver(), wechatAnswers or any
 * backend call keyed by tel.
 */
package com.velmelio.WQDriver.business.wallet;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velmelio.WQDriver.AppHost;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.business.wallet.activitty.WalletActivity;
import com.velmelio.WQDriver.business.wallet.activitty.WalletLandActivity;
import com.velmelio.WQDriver.ui.activity.AccountBindActivity;
import com.velmelio.WQDriver.ui.activity.BankBindActivity;
import com.velmelio.WQDriver.ui.activity.ChooseAccountActivity;
import com.velmelio.WQDriver.ui.activity.TransferActivity;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包、提现、绑定（更换）银行卡、绑定与解绑微信零钱：手机版，以及车机版的钱包。 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private String tel;

    /** 新司机用密码登录到首页（车机版 car），同意首页的权限说明。 */
    private void home(boolean car, String state) throws Exception {
        // The suffix is 100000 plus a value from 0 to 899999, which always gives six digits. For
        // example, 5 gives 13912100005.
        tel = "13912" + (100000 + System.nanoTime() / 1000 % 900000);
        // tel.substring(6) is the last five digits of the 11-digit number, so each driver gets a
        // distinct plate.
        AppHost.backend("/standin/driver/create", "tel", tel, "pwd", "123456", "plate", "川A" + tel.substring(6), "state", state);
        // Grants every permission that the manifest requests, so no permission prompt blocks the
        // screens.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        CacheUtils.putBoolean(app, "isPopRule", true);
        CacheUtils.setAppVersionCache(app, "2.6.4");
        host.launch(AppHost.launcherIntent(car));
        until(car ? LoginLandActivity.class : LoginActivity.class);
        host.type(R.id.et_phone, tel);
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.tv_login);
        until(car ? HomeLandscapeActivity.class : HomeActivity.class);
        host.run(300);
        if (!car) {
            host.clickText("确认");
        }
    }

    /** 等到屏幕上（连同对话框）出现 text，最多 4 秒。 */
    private void see(String text) throws Exception {
        // Non-breaking spaces are replaced so that expected text written with plain spaces still
        // matches.
        assertTrue(host.screenText(), host.until(4000, () -> host.screenText().replace('\u00a0', ' ').contains(text)));
    }

    /** 等到最近的提示是 text，最多 4 秒。 */
    private void toast(String text) throws Exception {
        // until does not assert anything, so the assertEquals after it reports the actual last
        // toast when the wait times out.
        host.until(4000, () -> text.equals(AppHost.toast()));
        assertEquals(text, AppHost.toast());
    }

    private void until(Class<?> screen) throws Exception {
        // Compares exact classes, so a subclass screen does not count as a match.
        host.until(5000, () -> host.current().getClass() == screen);
        assertEquals(screen, host.current().getClass());
    }

    private static String token() {
        return CacheUtils.getToken(RuntimeEnvironment.getApplication());
    }

    /** 乘客坐完一单并在线支付 money 元（payType 渠道）。 */
    private static void earn(String money, String payType) throws Exception {
        // Creates an order and then runs grab, board and drop-off in that order with this driver's
        // token, before the passenger pays.
        String id = AppHost.backend("/standin/order/create", "startLat", "30.6", "startLon", "104.0")
                .getAsJsonObject("data").getAsJsonObject("order").get("order_id").getAsString();
        for (String path : new String[]{"/grab/grabOrder", "/geton/getOnOrder", "/getoff/getOffOrder"}) {
            AppHost.backend(path, "token", token(), "orderId", id);
        }
        AppHost.backend("/standin/order/pay", "orderId", id, "money", money, "payType", payType);
    }

    private JsonObject driver() throws Exception {
        return AppHost.backend("/standin/driver", "tel", tel).getAsJsonObject("data");
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** 提现页：输入金额，确认提现，在确认窗里点确定；返回随后的提示（没有为 null），提示点确定后回到钱包。 */
    private String submit(String amount) throws Exception {
        // 还在读取余额和默认账户
        host.until(4000, () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // Typing starts only after the loading dialog is gone, so the amount is not overwritten by
        // the loaded defaults.
        host.type(R.id.et_money, amount);
        host.click(R.id.tv_submit);
        // The first 确定 found in the windows is the confirm window's button.
        host.inWindows("确定").performClick();
        // Polls up to 40 rounds of 100 ms while still on TransferActivity. Returns null if the
        // page closes or no PromptDialog shows within that time.
        for (int i = 0; i < 40 && host.current() instanceof TransferActivity; i++) {
            AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
            if (tip instanceof PromptDialog && tip.isShowing()) {
                String msg = shadowOf(tip).getMessage().toString();
                host.clickText("确定");
                return msg;
            }
            host.run(100);
        }
        return null;
    }

    /** 微信（主机的一部分）：用户在微信里同意（err 0）或拒绝授权，微信把结果交给应用的 WXEntryActivity。 */
    private void wechatAnswers(Intent req, int err, String nick) throws Exception {
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The appid comes from the query of the request's content URI and is echoed back in the
        // response.
        String appid = Uri.parse(req.getStringExtra("_mmessage_content")).getQueryParameter("appid");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = err;
        // The response carries the same state value that the request sent.
        resp.state = req.getStringExtra("_wxapi_sendauth_req_state");
        if (err == 0) {
            resp.code = AppHost.backend("/standin/wx/code", "appid", appid, "user", "wxid_" + tel, "nick", nick)
                    .getAsJsonObject("data").get("code").getAsString();
        }
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The SDK version is echoed from the request, or 0 when the request has none.
        int ver = req.getIntExtra("_mmessage_sdkVersion", 0);
        String content = "weixin://sendresp?appid=" + appid;
        // Launches WXEntryActivity by class name under the app's package. The checksum extra is
        // computed from the same content, version and package strings as the other extras.
        host.launch(new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", ver)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, ver, "com.tencent.mm")));
        // After handling the response the app must return to AccountBindActivity; the extra 500 ms
        // lets the result show.
        until(AccountBindActivity.class);
        host.run(500);
    }

    /** 点“微信零钱”：应用请求微信授权，请求交给微信（不在这里运行）。 */
    private Intent tapBindWx() {
        // Returns null when the click started no activity, as happens when WeChat is not
        // installed.
        host.view(R.id.ll_bind_wx).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void walletShowsBalanceAndLedgerGroupedByDay() throws Exception {
        home(false, "yes-pass");
        earn("88.5", "wx");
        earn("20", "alipay");
        host.click(R.id.ll_wallet);
        assertEquals(WalletActivity.class, host.current().getClass());
        // 新的在前；同一天的两笔只在第一笔上有日期
        String day = DateUtils.getDateMonthDay(System.currentTimeMillis());
        // The balance is 88.5 + 20 = 108.50.
        see("账户余额（元） | 108.50 | 提现 | " + day + " | 收到车费 | ");
        String screen = host.screenText();
        // Newest first: the 20.00 Alipay entry comes before the 88.50 WeChat entry.
        assertTrue(screen, screen.matches(".*\\+ 20.00 \\| 支付宝支付 \\| 收到车费 \\| [0-9:]+ \\| \\+ 88.50 \\| 微信支付 .*"));
        // The date appears only once, on the first entry of the day.
        assertEquals(screen.indexOf(day), screen.lastIndexOf(day));
    }

    @Test
    public void landWalletShowsBalanceAndSendsWithdrawalToPhone() throws Exception {
        home(true, "yes-pass");
        earn("66", "wx");
        host.click(R.id.ll_wallet);
        assertEquals(WalletLandActivity.class, host.current().getClass());
        see("收到车费 | 微信支付 | + 66.00");
        assertEquals("66.00", text(R.id.tv_money));
        host.click(R.id.tv_transfer);
        see("[dialog] 请到手机端进行提现操作");
        host.clickText("确定");
        assertEquals(WalletLandActivity.class, host.current().getClass());
        // The backend balance stays at 66.00, so the landscape wallet made no withdrawal.
        assertEquals("66.00", driver().get("balance").getAsString());
    }

    @Test
    public void bindAndChangeBankCardThenWithdrawToIt() throws Exception {
        home(false, "yes-pass");
        earn("108.5", "wx");
        host.click(R.id.ll_wallet);
        host.click(R.id.tv_withdraw);
        assertTrue(host.view(R.id.ll_bind_layout).isShown());
        host.click(R.id.ll_bind_layout);
        host.click(R.id.rl_bank);
        assertEquals(AccountBindActivity.class, host.current().getClass());
        host.click(R.id.ll_bind_bank);
        assertEquals(BankBindActivity.class, host.current().getClass());
        // The account name is 司机 followed by the last four digits of tel.
        assertEquals("司机" + tel.substring(7), text(R.id.tv_bank_name));
        host.click(R.id.ll_choose_bank);
        host.clickItem("中国工商银行");
        assertEquals("中国工商银行", text(R.id.tv_bank));
        host.type(R.id.et_account_id, "6222020200112233445");
        host.click(R.id.tv_submit);
        // The first card number is rejected; the next one differs only in its last digit and is
        // accepted.
        toast("请输入正确银行卡号");
        host.type(R.id.et_account_id, "6222020200112233446");
        host.click(R.id.tv_submit);
        assertTrue(host.inWindows("户名：司机" + tel.substring(7) + "\n银行：中国工商银行\n卡号：6222020200112233446") != null);
        host.inWindows("确定").performClick();
        see("[dialog] 绑卡成功");
        host.clickText("确定");
        assertEquals("绑定成功", text(R.id.tv_ucacp_state));
        host.run(500); // 重新读取已绑定的账户

        // 更换：原卡号只显示后四位，照原样提交会被拒绝
        host.click(R.id.ll_bind_bank);
        assertEquals("修改绑定", text(R.id.tv_submit));
        assertEquals("**** **** **** 3446", text(R.id.et_account_id));
        // Clears old toasts, because the expected message is the same as the earlier one and
        // toast() would otherwise pass on the stale toast.
        ShadowToast.reset();
        host.click(R.id.tv_submit);
        toast("请输入正确银行卡号");
        host.click(R.id.ll_choose_bank);
        host.clickItem("招商银行");
        host.type(R.id.et_account_id, "6217001234567890122");
        host.click(R.id.tv_submit);
        host.inWindows("确定").performClick();
        see("[dialog] 绑卡成功");
        host.clickText("确定");
        host.click(R.id.ll_back);
        assertEquals(ChooseAccountActivity.class, host.current().getClass());
        see("招商银行  **** **** **** 0122");

        host.click(R.id.rl_bank);
        host.click(R.id.tv_submit);
        assertEquals(TransferActivity.class, host.current().getClass());
        assertEquals("招商银行", text(R.id.tv_account_type));
        // After the submit the balance drops to 108.5 - 50 = 58.50.
        assertEquals("转出申请已提交，等待银行处理\n 48小时内到账", submit("50"));
        see("- 50.00 | 招商银行  **** **** **** 0122 | 处理中");
        assertEquals("58.50", text(R.id.tv_balance));
        JsonObject card = driver().getAsJsonArray("cards").get(0).getAsJsonObject();
        // The backend keeps the full card number even though the screen shows only the last four
        // digits.
        assertEquals("6217001234567890122", card.get("card_upacp_id").getAsString());
        // 银行退回：钱包里这笔提现失败，余额回来
        AppHost.backend("/standin/cash/settle", "tel", tel, "ok", "0");
        host.click(R.id.ll_back);
        host.click(R.id.ll_wallet);
        see("- 50.00 | 招商银行  **** **** **** 0122 | 失败");
        // After the bank returns the withdrawal, the balance is 108.50 again.
        assertEquals("108.50", text(R.id.tv_balance));
    }

    @Test
    public void bindWeChatWithdrawToItAndUnbind() throws Exception {
        home(false, "yes-pass");
        earn("30", "wx");
        host.click(R.id.ll_wallet);
        host.click(R.id.tv_withdraw);
        host.click(R.id.ll_bind_layout);
        host.click(R.id.ll_wx);
        assertEquals(AccountBindActivity.class, host.current().getClass());
        // 没装微信
        assertNull(tapBindWx());
        host.run(300);
        toast("请先安装微信客户端");

        // 装上微信（带微信的签名）；用户先拒绝，再同意
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The signature is read from the SDK's WX_APP_SIGNATURE field by reflection, so the
        // installed package carries the signature the SDK expects.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        // err -4 yields a toast that includes the code, and the state stays unbound.
        wechatAnswers(tapBindWx(), -4, null);
        toast("微信授权失败 -4");
        assertEquals("未绑定", text(R.id.tv_wx_state));
        wechatAnswers(tapBindWx(), 0, "老王");
        toast("绑定微信零钱成功");
        assertEquals("绑定成功", text(R.id.tv_wx_state));

        host.click(R.id.ll_back);
        see("微信零钱 | 老王");
        host.click(R.id.tv_submit);
        // The account type text ends with two spaces after 微信零钱.
        assertEquals("微信零钱  ", text(R.id.tv_account_type));
        host.type(R.id.et_money, "5");
        host.click(R.id.tv_submit);
        assertTrue(host.inWindows("微信昵称：老王\n金额：￥5") != null);
        host.inWindows("确定").performClick();
        // 微信零钱即时到账，提现页直接关闭，钱包刷新
        until(WalletActivity.class);
        see("- 5.00 | 微信零钱  老王 | 成功");
        // The balance is 30 - 5 = 25.00.
        assertEquals("25.00", text(R.id.tv_balance));

        host.click(R.id.tv_withdraw);
        host.click(R.id.ll_choose_layout);
        host.click(R.id.tv_set_account);
        see("微信零钱 | 绑定成功");
        host.click(R.id.ll_bind_wx);
        see("[dialog] 解绑微信零钱");
        host.clickText("确定");
        toast("解绑微信零钱成功");
        assertEquals("未绑定", text(R.id.tv_wx_state));
        // After unbinding, the backend holds no cards.
        assertEquals(0, driver().getAsJsonArray("cards").size());
    }

    @Test
    public void withdrawalRefusalsKeepTheBalance() throws Exception {
        home(false, "yes-pass");
        earn("100", "wx");
        // Binds WeChat change directly through the backend, with no UI.
        AppHost.backend("/card/wx", "token", token(), "nick", "老李", "openid", "o-" + tel);
        host.click(R.id.ll_wallet);
        host.click(R.id.tv_withdraw);
        // The amount field starts filled with the whole balance, shown as 100.0.
        assertEquals("100.0", text(R.id.et_money));
        // 金额最多两位小数，以“.”开头补 0；不超过 2 元不提交
        host.type(R.id.et_money, ".555");
        // ".555" becomes 0.555, which is cut to two decimals as 0.55 and not rounded to 0.56.
        assertEquals("0.55", text(R.id.et_money));
        host.click(R.id.tv_submit);
        toast("请输入正确提现金额(最低2元)");
        host.type(R.id.et_money, "");
        host.click(R.id.tv_submit);
        toast("请输入提现金额");

        // 150 is more than the 100 balance, and the balance shown stays 100.00.
        assertEquals("余额不足", submit("150"));
        assertEquals("100.00", text(R.id.tv_balance));
        host.click(R.id.tv_withdraw);
        // 1500 is outside the 2 to 1000 range.
        assertEquals("取钱范围2-1000元，请重新输入", submit("1500"));
        // Saves the fund value, sets it to 1 for one submit, and restores it in finally.
        String fund = AppHost.backend("/standin/cash/fund").getAsJsonObject("data").get("fund").getAsString();
        AppHost.backend("/standin/cash/fund", "money", "1");
        host.click(R.id.tv_withdraw);
        try {
            assertEquals("账户异常，稍后再试\n错误码：6347426", submit("5"));
        } finally {
            AppHost.backend("/standin/cash/fund", "money", fund);
        }
        // Changes the backend balance to 90 while the app still shows 100; the submit is refused,
        // and 100 is set back afterwards.
        AppHost.backend("/standin/driver/balance", "tel", tel, "money", "90");
        host.click(R.id.tv_withdraw);
        assertEquals("账户失衡", submit("5"));
        AppHost.backend("/standin/driver/balance", "tel", tel, "money", "100");

        // 提现页打开后微信零钱被解绑：提现失败，提现页关闭
        host.click(R.id.tv_withdraw);
        // WeChat is unbound after the page opens, so submit returns null and the page closes back
        // to the wallet.
        AppHost.backend("/card/wx", "token", token(), "nick", "", "openid", "");
        assertNull(submit("5"));
        assertEquals(WalletActivity.class, host.current().getClass());
        see("账户余额（元） | 100.00");

        AppHost.backend("/card/wx", "token", token(), "nick", "老李", "openid", "o-" + tel);
        String card = AppHost.backend("/card/list", "token", token()).getAsJsonObject("data")
                .getAsJsonObject("wx").get("card_id").getAsString();
        // Three withdrawals of 10 are made through the backend, so the fourth, from the UI, is
        // refused and the balance stays at 100 - 30 = 70.00.
        for (int i = 0; i < 3; i++) {
            AppHost.backend("/cash/do_wx_paycenter", "token", token(), "amount", "10", "cardId", card);
        }
        host.click(R.id.tv_withdraw);
        assertEquals("今日提现次数过多", submit("5"));
        assertEquals("70.00", driver().get("balance").getAsString());
    }

    @Test
    public void unverifiedDriverCanNeitherWithdrawNorBindCard() throws Exception {
        home(false, "no-verify");
        AppHost.backend("/card/wx", "token", token(), "nick", "老张", "openid", "o-" + tel);
        host.click(R.id.ll_wallet);
        host.click(R.id.tv_withdraw);
        // An unverified driver's submit returns the driver_lock string resource as the prompt.
        assertEquals(app.getString(R.string.driver_lock), submit("5"));
        host.click(R.id.tv_withdraw);
        host.click(R.id.ll_choose_layout);
        host.click(R.id.tv_set_account);
        host.click(R.id.ll_bind_bank);
        assertEquals(BankBindActivity.class, host.current().getClass());
        assertEquals("账号审核未通过，暂不能绑卡。", text(R.id.tv_alert_text));
        // The bind button is disabled for an unverified driver.
        assertFalse(host.view(R.id.tv_submit).isEnabled());
    }
}
