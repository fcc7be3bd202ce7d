/*
 * Runs login by phone number and SMS code: one button requests a code and starts a 60-second
 * countdown on it, and the other posts the number, the code and a cached push id to the login
 * endpoint. Both requests run on a new thread and report back on the main thread. A successful
 * login writes the driver's profile and feature switches to the cache and then closes or replaces
 * the host activity. The bound views are nulled in onDestroyView while network and timer callbacks
 * can still arrive, so those callbacks check the view for null first.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.model.LoginModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByCodeFragment extends BaseFragment {
    @Bind(R.id.et_tell)
    EditText etTell;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Stored by initHandler and not read anywhere else in this class.
     */
    private LoginBlockHandler loginBlockHandler;

    public void initHandler(LoginBlockHandler loginBlockHandler) {
        this.loginBlockHandler = loginBlockHandler;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_code, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the layout through initView, so the fields
        // are usable from here until onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound field, so any callback that outlives the view must null-check
        // before using them.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves both buttons. Each branch validates its inputs in order and stops at the
     * first failure, showing a toast for it.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The input is trimmed first, so a number typed with spaces around it is checked
                // and sent without them.
                String phone = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phone)) {
                    ToastUtil.showToast(mContext, "请输入正确手机号码!");
                    return;
                }
                sendSms(phone);
                break;
            case R.id.tv_login:
                String tell = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(tell)) {
                    ToastUtil.showToast(mContext, "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(tell)) {
                    ToastUtil.showToast(mContext, "请输入正确手机号码!");
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "请填写验证码!");
                    return;
                }
                // The format check is left to NumberUtils.isVerifyCode. Only a code that passes
                // it, together with a number that passed isPhoneNumber, reaches loginByCode.
                if (!NumberUtils.isVerifyCode(code)) {
                    ToastUtil.showToast(mContext, "请输入正确验证码!");
                    return;
                }
                loginByCode(tell, code);
                break;
        }
    }

    private void loginByCode(final String tell, String code) {
        // The button is disabled for the whole request so a second tap cannot start a parallel
        // login. onCompleted and onError turn it back on.
        tvLogin.setClickable(false);
        String regId = CacheUtils.getString(mContext, "REG_ID", "");
        createApi(LoginApi.class)
                .loginByCode(tell, code, regId, "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginModel>() {
                    @Override
                    public void onCompleted() {
                        if (tvLogin != null) {
                            tvLogin.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvLogin != null) {
                            tvLogin.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(LoginModel model) {
                        // model.code decides the outcome: success, a blocked account, or any other
                        // code, whose server message is shown.
                        switch (model.code) {
                            case "driver_login_success":
                                /** 成功 存储数据 */
                                if (!CacheUtils.isLogin(mContext)) {
                                    // This break leaves the switch without saving anything when
                                    // the fragment is already detached. Only the null-check after
                                    // the switch still runs.
                                    if (getActivity() == null) {
                                        break;
                                    }
                                    // If the driver was not logged in before, the data is saved
                                    // first, then the current activity closes and HomeActivity
                                    // starts with the "login_again" extra. A driver already marked
                                    // as logged in only gets the data refreshed and the current
                                    // screen closed.
                                    saveDriverInfo2Shared(model, tell);
                                    getActivity().finish();
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    intent.putExtra("flag", "login_again");
                                    startActivity(intent);
                                } else {
                                    saveDriverInfo2Shared(model, tell);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                                break;
                            case "driver_login_stop":
                                // A blocked account gets a dialog instead of a toast. Its positive
                                // button opens the customer-service screen, and the negative
                                // button does nothing.
                                PromptDialog.show(mContext, "", getString(R.string.driver_login_stop), "取消", "联系客服", new PromptDialog.OnClickListener() {
                                    @Override
                                    public void positive() {
                                        // The user info is set before the service screen opens, so
                                        // the chat session carries the cached driver details.
                                        Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(mContext.getApplicationContext()));
                                        ConsultSource source = new ConsultSource("123", "司机-登录封停", "来自司机端");
                                        Unicorn.openServiceActivity(mContext.getApplicationContext(), getResources().getString(R.string.customer_service_title), source);
                                    }

                                    @Override
                                    public void negative() {
                                    }
                                });
                                break;
                            // Unknown codes, including failed logins, fall through to a centred
                            // toast with the server message.
                            default:
                                Utils.toastAsCenterLocation(mContext, model.msg);
                                break;
                        }
                        if (tvLogin != null) {
                            tvLogin.setClickable(false);
                        }
                    }
                });
    }

    /**
     * 保存用户信息
     *
     * @param model
     */
    private void saveDriverInfo2Shared(LoginModel model, String phone) {
        // The token and phone number are written for every driver type. The profile fields then
        // come from whichever driver object the server filled.
        CacheUtils.putString(mContext, "TOKEN", model.token);
        CacheUtils.putString(mContext, "phone", phone);
        // A null driver means the account is a net driver. Its profile comes from ndriver, and the
        // company name is not written.
        if (model.data.driver == null) {
            LoginModel.NetDriverData netDriver = model.data.ndriver;
            CacheUtils.setDriverName(mContext, netDriver.driver_name);
            CacheUtils.putString(mContext, "DRIVER_PHOTO", netDriver.driver_photo);
            CacheUtils.putString(mContext, "DRIVER_CAR_PLATE", netDriver.driver_carplate);
            CacheUtils.setCreateDate(mContext, netDriver.createdate);
            // The three brand fields are joined with single spaces: brand "A", model "B" and
            // colour "C" are stored as "A B C".
            String taxiModel = netDriver.brandBrandName + " " + netDriver.brandModelName + " " + netDriver.brandColourName;
            CacheUtils.setNetTaxiModel(mContext, taxiModel);
        } else {
            LoginModel.DriverData driver = model.data.driver;
            CacheUtils.setDriverName(mContext, driver.driver_name);
            CacheUtils.putString(mContext, "DRIVER_PHOTO", driver.driver_photo);
            CacheUtils.putString(mContext, "DRIVER_CAR_PLATE", driver.driver_carplate);
            CacheUtils.setCreateDate(mContext, driver.createdate);
            CacheUtils.setTaxiCompany(mContext, driver.companyName);
        }

        // Only the exact string "net" marks a net driver, and any other type, including null,
        // stores false. The flag is therefore always overwritten, never left over from an earlier
        // login.
        if ("net".equals(model.data.type)) {
            CacheUtils.setNetDriver(mContext, true);
        } else {
            CacheUtils.setNetDriver(mContext, false);
        }

        // Only the entries named "TAXI" and "NET" are read, and others are skipped. A name not
        // present in the list leaves its stored switch unchanged.
        for (LoginModel.DriverSwitch config : model.data.config) {
            switch (config.config_name) {
                case "TAXI":
                    // Only the value "1" turns the switch on. Any other value, including null,
                    // turns it off.
                    if ("1".equals(config.config_value)) {
                        CacheUtils.setTaxiDriverOnOff(mContext, true);
                    } else {
                        CacheUtils.setTaxiDriverOnOff(mContext, false);
                    }
                    break;
                case "NET":
                    if ("1".equals(config.config_value)) {
                        CacheUtils.setNetDriverOnOff(mContext, true);
                    } else {
                        CacheUtils.setNetDriverOnOff(mContext, false);
                    }
                    break;
            }
        }
    }

    /**
     * The timer counts down 60 seconds in 1-second ticks. It is a field rather than a local so
     * onDestroy can cancel it after the view is gone.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetCode == null) {
                return;
            }
            // Integer division drops the fraction: 42,500 ms left shows "42s".
            long seconds = millisUntilFinished / 1000;
            String time = seconds + "s";
            tvGetCode.setText(time);
        }

        @Override
        public void onFinish() {
            // On finish the button becomes tappable again with the resend text and the normal
            // background. The null-checks cover a timer that ended after onDestroyView.
            if (timer != null) {
                timer.cancel();
                if (tvGetCode == null) {
                    return;
                }
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新发送");
                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg);
            }
        }
    };

    protected void sendSms(String phone) {
        // The button is disabled before the request. On "success" it stays disabled until the
        // countdown ends, and the error codes handled below re-enable it at once.
        tvGetCode.setClickable(false);
        createApi(RegisterApi.class)
                .sendRegisterSms(phone)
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
                        }
                    }

                    @Override
                    public void onNext(ResultData data) {
                        if (tvGetCode == null) {
                            return;
                        }
                        // The view is checked first because the response can arrive after
                        // onDestroyView has nulled it.
                        switch (data.code) {
                            case "success":
                                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);
                                // Starting the countdown here, and not on click, means a rejected
                                // request never shows the timer.
                                timer.start();
                                ToastUtil.showToast(mContext, "验证码已发送!");
                                break;
                            // "error" shows the server's own message, while "sms_max" shows a
                            // fixed toast. Both let the driver tap again right away.
                            case "error":
                                ToastUtil.showToast(mContext, data.msg);
                                tvGetCode.setClickable(true);
                                break;
                            case "sms_max":
                                ToastUtil.showToast(mContext, "验证码发送次数过多,请稍后重试!");
                                tvGetCode.setClickable(true);
                                break;
                            case "sms_waiting":
                                // For "sms_waiting" no countdown starts. The dialog offers
                                // customer service, and the button is re-enabled immediately.
                                PromptDialog.show(mContext, "温馨提示", "验证码已发送\n如有问题请联系在线客服", "取消", "联系客服", new PromptDialog.OnClickListener() {
                                    @Override
                                    public void positive() {
                                        Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(mContext.getApplicationContext()));
                                        ConsultSource source = new ConsultSource("123", "司机-登录验证码", "来自司机端");
                                        Unicorn.openServiceActivity(mContext.getApplicationContext(), getResources().getString(R.string.customer_service_title), source);
                                    }

                                    @Override
                                    public void negative() {
                                    }
                                });
                                tvGetCode.setClickable(true);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled here so no more ticks or onFinish calls arrive after
        // the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
