/*
 * Shows the driver's profile, fetched with the cached token, and opens the profile edit, fee
 * detail, invite, mall and fleet pages. For every server reply, "success" fills the views, "error"
 * shows the server message, and any other code goes to setTokenInvalid. A profile edit that comes
 * back with SETTING_INFO is passed up through setResult and reloads this page; a fleet chosen on
 * FleetActivity comes back with FLEET_UPDATE, and its pin is sent to the server.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.DriverInfoModel;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心：司机资料，以及资料修改、费用明细、邀请好友、商城、更换车队的入口。
 * 资料修改后返回1024，首页据此重新加载区域配置。
 */
public class MineActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Request code for the profile edit page; onActivityResult acts on it only when the result is
     * SETTING_INFO.
     */
    private static final int REQUEST_INFO = 1023;
    private TextView tvName;
    private TextView tvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tv_mine_name);
        tvDetail = (TextView) findViewById(R.id.tv_mine_detail);
        // All six entries share this activity as listener; onClick tells them apart by view id.
        for (int id : new int[]{R.id.tv_mine_back, R.id.tv_mine_info, R.id.tv_mine_charge, R.id.tv_mine_invite,
                R.id.tv_mine_mall, R.id.tv_mine_fleet}) {
            findViewById(id).setOnClickListener(this);
        }
        // 车队只属于出租车司机
        findViewById(R.id.tv_mine_fleet).setVisibility(CacheUtils.isNetDriver(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The request runs on a new thread and the subscriber runs on the main thread, so it can
        // update the views.
        createApi(SettingApi.class)
                .getDriverInfo(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DriverInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(MineActivity.this, "获取司机资料失败");
                    }

                    @Override
                    public void onNext(DriverInfoModel dim) {
                        switch (dim.code) {
                            case "success":
                                // A success reply with no data or no driver leaves the page
                                // unchanged.
                                if (dim.data != null && dim.data.driver != null) {
                                    showDriver(dim.data.driver);
                                }
                                break;
                            case "error":
                                ToastUtil.showToast(MineActivity.this, dim.msg);
                                break;
                            default:
                                setTokenInvalid(dim.code);
                                break;
                        }
                    }
                });
    }

    private void showDriver(DriverInfoModel.DriverData driver) {
        tvName.setText(text(driver.driver_name));
        // driver_account_status is an index into this array: 0 in review, 1 approved, 2 rejected;
        // any other value, such as 5 or -1, shows an empty status.
        String[] states = {"审核中", "已通过", "未通过"};
        int status = driver.driver_account_status;
        tvDetail.setText("手机号：" + text(driver.driver_phone)
                + "\n车牌号：" + text(driver.driver_carplate)
                + "\n公司：" + text(driver.companyName)
                + "\n地区：" + text(driver.areaProvinceName) + " " + text(driver.areaCityName) + " " + text(driver.areaCountyName)
                + "\n审核状态：" + (status >= 0 && status < states.length ? states[status] : ""));
    }

    /**
     * Turns null fields into empty text, so the details never print "null".
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_back:
                finish();
                break;
            case R.id.tv_mine_info:
                // Net drivers edit with NetSetInfoActivity and others with SetInfoActivity; both
                // report back through REQUEST_INFO.
                startActivityForResult(new Intent(this, CacheUtils.isNetDriver(this)
                        ? NetSetInfoActivity.class : SetInfoActivity.class), REQUEST_INFO);
                break;
            case R.id.tv_mine_charge:
                // 有当前订单时显示该订单的费用明细，页面内可查看计价规则
                Intent intent = new Intent(this, ChargeDetailActivity.class);
                String orderId = CacheUtils.getCurrentOrderId(this);
                // isDigitsOnly is true for an empty string, so the isEmpty check is also needed
                // before parseInt; "123" adds order 123, while "" or "A12" opens the page with no
                // order.
                if (TextUtils.isDigitsOnly(orderId) && !orderId.isEmpty()) {
                    intent.putExtra("order_id", Integer.parseInt(orderId));
                    String orderType = CacheUtils.getCurrentOrderType(this);
                    if (TextUtils.isDigitsOnly(orderType) && !orderType.isEmpty()) {
                        intent.putExtra("order_type", Integer.parseInt(orderType));
                    }
                }
                startActivity(intent);
                break;
            case R.id.tv_mine_invite:
                startActivity(new Intent(this, InviteFriendActivity.class));
                break;
            case R.id.tv_mine_mall:
                startActivity(new Intent(this, MallSettingActivity.class));
                break;
            case R.id.tv_mine_fleet:
                // The flag extra uses the same FLEET_UPDATE value that is the request code, and
                // onActivityResult expects it back as the result code.
                startActivityForResult(new Intent(this, FleetActivity.class).putExtra("flag", FLEET_UPDATE), FLEET_UPDATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INFO && resultCode == SETTING_INFO) {
            // 资料已提交：通知首页重新加载配置，并刷新本页
            setResult(SETTING_INFO);
            initData();
        } else if (requestCode == FLEET_UPDATE && resultCode == FLEET_UPDATE && data != null) {
            updateTeam(data.getStringExtra("team_pin"), data.getStringExtra("team_name"));
        }
    }

    /**
     * teamName is final so the subscriber can use it; the success toast shows the name from the
     * picker, not from the server.
     */
    private void updateTeam(String teamPin, final String teamName) {
        createApi(SettingApi.class)
                .updateTeam(CacheUtils.getToken(this), teamPin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(MineActivity.this, "更换车队失败");
                    }

                    @Override
                    public void onNext(ResultData rd) {
                        switch (rd.code) {
                            case "success":
                                ToastUtil.showToast(MineActivity.this, "已更换到车队：" + teamName);
                                break;
                            case "error":
                                ToastUtil.showToast(MineActivity.this, rd.msg);
                                break;
                            default:
                                setTokenInvalid(rd.code);
                                break;
                        }
                    }
                });
    }
}
