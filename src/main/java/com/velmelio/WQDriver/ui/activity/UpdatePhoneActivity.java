/*
 * Screen where a driver replaces the account phone number. On load it shows the cached old number
 * and fetches driver info to style a review-status banner. Get-code validates the new number,
 * requests an SMS and starts a 60 second countdown that keeps the button disabled. Update
 * validates the number and code, asks for confirmation, then submits. On success it moves cached
 * messages to the new number, clears the token and sends the user to login. Network calls run on a
 * new thread and deliver results on the main thread, so all view updates happen in the callbacks.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.model.DriverInfoModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改手机号界面
 */
public class UpdatePhoneActivity extends BaseCompatActivity {
    @Bind(R.id.et_new_tel)
    EditText etNewTel;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_update_tel)
    TextView tvUpdateTel;
    @Bind(R.id.tv_old_tel)
    TextView tvOldTel;
    @Bind(R.id.iv_tip)
    ImageView ivTip;
    @Bind(R.id.tv_alert_text)
    TextView tvAlertText;
    @Bind(R.id.ll_alert_layout)
    LinearLayout llAlertLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run after super.onCreate, which sets the content view from getLayoutId;
        // without the inflated layout the lookups would fail.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String oldTel = CacheUtils.getString(this, "phone", "");
        // An empty cached value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(oldTel)) {
            tvOldTel.setText(oldTel);
        }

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

                    }

                    @Override
                    public void onNext(DriverInfoModel driverTokenModel) {
                        // The result code selects the branch; "error" is ignored, while any code
                        // other than "success" or "error" is handed to setTokenInvalid.
                        switch (driverTokenModel.code) {
                            case "success":

                                DriverInfoModel.DriverData sd = driverTokenModel.data.driver;
                                // Status 0 only makes the banner visible with its layout-defined
                                // look. Status 1 switches it to green and hides the tip icon.
                                // Status 2 switches it to pink with red text. Any other value
                                // leaves the banner as the layout defines it.
                                if (sd.driver_account_status == 0) {
                                    llAlertLayout.setVisibility(View.VISIBLE);
                                } else if (sd.driver_account_status == 1) {
                                    //审核通过
                                    llAlertLayout.setVisibility(View.VISIBLE);
                                    llAlertLayout.setBackgroundResource(R.drawable.shape_green_tip_bg_fill);
                                    ivTip.setVisibility(View.GONE);
                                    tvAlertText.setTextColor(getResources().getColor(R.color.color_tip_text));
                                    tvAlertText.setText(getString(R.string.check_driver_info_tips_succeed));
                                } else if (sd.driver_account_status == 2) {
                                    //审核未通过
                                    llAlertLayout.setVisibility(View.VISIBLE);
                                    llAlertLayout.setBackgroundResource(R.drawable.shape_pink_white_bg_fill);
                                    tvAlertText.setTextColor(getResources().getColor(R.color.DEEP_RED));
                                    tvAlertText.setText(getString(R.string.check_driver_info_tips_failed));
                                }
                                break;
                            case "error":
                                break;
                            default:
                                setTokenInvalid(driverTokenModel.code);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_get_code, R.id.tv_update_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The value is trimmed, so input that is only spaces is treated as empty and
                // rejected.
                final String newTel = etNewTel.getText().toString().trim();
                if (TextUtils.isEmpty(newTel)) {
                    ToastUtil.showToast(this, "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(newTel)) {
                    ToastUtil.showToast(this, "请输入正确手机号码!");
                    return;
                }
                sendSms(newTel);
                break;
            case R.id.tv_update_tel:
                // Both fields are checked in order: number empty, number format, code empty, code
                // format. The first failure shows its toast and stops.
                final String tell = etNewTel.getText().toString().trim();
                if (TextUtils.isEmpty(tell)) {
                    ToastUtil.showToast(this, "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(tell)) {
                    ToastUtil.showToast(this, "请输入正确手机号码!");
                    return;
                }
                final String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(this, "请填写验证码!");
                    return;
                }
                if (!NumberUtils.isVerifyCode(code)) {
                    ToastUtil.showToast(this, "请输入正确验证码!");
                    return;
                }
                // The request is sent only from the dialog's positive button; the number and code
                // are the values captured when this click was handled, not read again later.
                PromptDialog.show(UpdatePhoneActivity.this, "提示",
                        getString(R.string.check_driver_info_tips_confirm), "取消", "确定", new PromptDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                updateNewTel(tell, code);
                            }

                            @Override
                            public void negative() {
                            }
                        });
                break;
        }
    }

    /**
     * Sends the new number, code and token. onNext picks the outcome from the server code, and
     * onCompleted or onError re-enable the submit button.
     */
    private void updateNewTel(final String tell, String code) {
        // Blocks a second submit while the request is pending. onCompleted or onError re-enables
        // the button.
        tvUpdateTel.setClickable(false);
        createApi(SettingApi.class)
                .updateTel(tell, code, CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        if (tvUpdateTel != null) {
                            tvUpdateTel.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast is shown only when the field is still set, so a null field
                        // also skips the toast.
                        if (tvUpdateTel != null) {
                            tvUpdateTel.setClickable(true);
                            Utils.toastAsCenterLocation(UpdatePhoneActivity.this, "网络异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        switch (resultData.code) {
                            case "success":
                                // Cached messages are keyed by the old cached phone and re-keyed
                                // to the new one, so this must run before anything overwrites the
                                // stored phone.
                                MsgCacheDao.getInstance(getApplicationContext()).updateMsgToken(CacheUtils.getDriverPhone(UpdatePhoneActivity.this), tell);
                                Utils.toastAsCenterLocation(UpdatePhoneActivity.this, "修改手机号码成功！");
                                // The token is cleared before opening login, so the next session
                                // must sign in with the new number.
                                CacheUtils.setToken(UpdatePhoneActivity.this, "");
                                finish();
                                startActivity(new Intent(UpdatePhoneActivity.this, LoginActivity.class));
                                break;
                            case "TokenInvalid":
                                HiGoApp.closeActivityFromList(UpdatePhoneActivity.this, getResources().getString(R.string.TOKEN_INVALID));
                                break;
                            case "TokenChange":
                                HiGoApp.closeActivityFromList(UpdatePhoneActivity.this, getResources().getString(R.string.TOKEN_CHANGE));
                                break;
                            default:
                                // Any other code shows the server's own message as a toast.
                                Utils.toastAsCenterLocation(UpdatePhoneActivity.this, resultData.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendSms(final String newTel) {
        // The button stays disabled until a callback re-enables it. On success that happens only
        // when the countdown finishes.
        tvGetCode.setClickable(false);
        createApi(SettingApi.class)
                .sendSms(newTel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvGetCode != null) {
                            tvGetCode.setClickable(true);
                            Utils.toastAsCenterLocation(UpdatePhoneActivity.this, "网络异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // msg is set only in the sms_max branch; the other branches show literal
                        // strings or the server message.
                        String msg = "";
                        switch (resultData.code) {
                            case "success":
                                Utils.toastAsCenterLocation(UpdatePhoneActivity.this, "验证码已发送！");
                                // The countdown starts only while both the timer and the view
                                // exist. After onDestroy has nulled the timer, a late success
                                // response skips it.
                                if (timer != null && tvGetCode != null) {
                                    tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);
                                    timer.start();
                                }
                                break;
                            case "sms_waiting":
                                PromptDialog.show(UpdatePhoneActivity.this,
                                        "温馨提示", "验证码已发送\n如有问题请联系在线客服",
                                        "取消", "联系客服", new PromptDialog.OnClickListener() {
                                            @Override
                                            public void positive() {
                                                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(getApplicationContext()));
                                                // The consult source values label the
                                                // customer-service session as coming from the driver
                                                // phone-change code flow.
                                                ConsultSource source = new ConsultSource("123", "司机-修改手机验证码", "来自司机端");
                                                Unicorn.openServiceActivity(getApplicationContext(), getResources().getString(R.string.customer_service_title), source);
                                            }

                                            @Override
                                            public void negative() {
                                            }
                                        });
                                // The dialog does not block, so the button is enabled again as
                                // soon as the dialog is shown.
                                tvGetCode.setClickable(true);
                                break;
                            case "sms_max":
                                msg = "验证码发送次数过多,请稍后重试!";
                                ToastUtil.showToast(UpdatePhoneActivity.this, msg);
                                tvGetCode.setClickable(true);
                                break;
                            default:
                                Utils.toastAsCenterLocation(UpdatePhoneActivity.this, resultData.msg);
                                tvGetCode.setClickable(true);
                                break;
                        }
                    }
                });
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms, and is started by a successful SMS request.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetCode != null) {
                // Integer division drops the milliseconds; for example, 45300 ms left shows "45s".
                tvGetCode.setText((millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            if (timer != null && tvGetCode != null) {
                // onFinish resets the button: it enables it, sets the resend text and restores the
                // normal background that replaced the pressed look set when sending.
                timer.cancel();
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新发送");
                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg);
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override only delegates to the base class, so key handling stays the default.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // The timer is cancelled so ticks stop touching views after destruction. It is then
            // nulled so the success callback and onFinish skip it.
            timer.cancel();
            timer = null;
        }
    }
}
