/*
 * Lets a driver log in with a phone number and an SMS code on a landscape screen. onClick checks
 * the input fields, then either requests a code through sendSms or logs in through loginByCode.
 * Each of these runs an Rx request on a new thread and handles the reply on the main thread. A
 * successful login is written to the cache by saveDriverInfo2Shared, and then the activity
 * finishes. The timer field runs the 60-second resend countdown that a successful sendSms starts.
 * The view fields are nulled by ButterKnife.unbind in onDestroyView, so each callback checks them
 * for null first.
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

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.model.LoginModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 横向页面验证码登录界面
 */
public class LoginByCodeLandFragment extends BaseFragment {

    /**
     * Views injected by ButterKnife.bind in onCreateView and set back to null in onDestroyView;
     * code that may run after the view is gone must check them for null.
     */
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
    private LoginBlockHandler loginBlockHandler;

    public void initHandler(LoginBlockHandler loginBlockHandler) {
        this.loginBlockHandler = loginBlockHandler;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the landscape code-login layout without a parent, so it is not attached to the
        // container here.
        return inflater.inflate(R.layout.fragment_login_code_land, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before ButterKnife.bind can look up its ids in it, so super runs
        // first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, while network callbacks or the timer may still fire afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_get_code, R.id.tv_login})
    public void onClick(View v) {
        // Both buttons share this handler. Each check shows a toast and returns at the first
        // failure, so no request is sent until every field that button needs has passed.
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Getting a code needs only the phone number; trimming means input made only of
                // spaces counts as empty.
                String phoneNumber = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast(getActivity(), "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(getActivity(), "请输入正确手机号码!");
                    return;
                }
                sendSms(phoneNumber);
                break;
            case R.id.tv_login:
                final String tell = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(tell)) {
                    ToastUtil.showToast(getActivity(), "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(tell)) {
                    ToastUtil.showToast(getActivity(), "请输入正确手机号码!");
                    return;
                }
                // Login also needs a code that is non-empty after trimming and passes
                // NumberUtils.isVerifyCode.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getActivity(), "请填写验证码!");
                    return;
                }
                if (!NumberUtils.isVerifyCode(code)) {
                    ToastUtil.showToast(getActivity(), "请输入正确验证码!");
                    return;
                }
                loginByCode(tell, code);
                break;
        }
    }


    /**
     * 验证码登录
     *
     * @param tell
     * @param code
     */
    private void loginByCode(final String tell, final String code) {
        // This stops a second login request from starting while one is running. onCompleted and
        // onError turn clicking back on.
        tvLogin.setClickable(false);
        // Sends the phone, the code, the value cached under REG_ID and the string android. The
        // request runs on a new thread, and results are observed on the main thread so the
        // callbacks can touch views.
        createApi(LoginApi.class).loginByCode(tell, code, CacheUtils.getString(getActivity(), "REG_ID", ""), "android")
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
                    public void onNext(LoginModel loginModel) {
                        // Only driver_login_success saves data. driver_login_stop shows a dialog
                        // with the stop message, and any other code shows the server's msg in a
                        // centred toast.
                        switch (loginModel.code) {
                            case "driver_login_success"://登录成功
                                // The reply can arrive after the fragment is detached;
                                // getActivity() is then null and nothing is saved.
                                if (getActivity() == null) {
                                    break;
                                }
                                // isLogin is read before saving. If the cache already reported a
                                // login, the activity is only closed; otherwise
                                // HomeLandscapeActivity is launched as well.
                                if (CacheUtils.isLogin(getActivity())) {
                                    saveDriverInfo2Shared(loginModel, tell);
                                    getActivity().finish();
                                } else {
                                    saveDriverInfo2Shared(loginModel, tell);
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), HomeLandscapeActivity.class));
                                }
                                break;
                            case "driver_login_stop":
                                PromptDialog.show(mContext, "", getString(R.string.driver_login_stop), "", "确定", null);
                                break;
                            default:
                                Utils.toastAsCenterLocation(getActivity(), loginModel.msg);
                                break;
                        }

                    }
                });
    }

    /**
     * 存储司机信息到缓存中
     *
     * @param loginModel
     */
    private void saveDriverInfo2Shared(LoginModel loginModel, String tell) {
        // 设置token 与 电话
        CacheUtils.putString(getActivity(), "TOKEN", loginModel.token);
        // The trimmed number the user typed is stored, not a value taken from the reply.
        CacheUtils.putString(getActivity(), "phone", tell);
        // 判断是否是网约车数据
        if (loginModel.data.driver == null) {// 是网约车数据
            // A null driver object selects this branch. Both branches store name, photo, plate and
            // create date; only the last stored field differs.
            LoginModel.NetDriverData ndriver = loginModel.data.ndriver;
            CacheUtils.setDriverName(getActivity(), ndriver.driver_name);
            CacheUtils.putString(getActivity(), "DRIVER_PHOTO", ndriver.driver_photo);
            CacheUtils.putString(getActivity(), "DRIVER_CAR_PLATE", ndriver.driver_carplate);
            CacheUtils.setCreateDate(getActivity(), ndriver.createdate);

            // 网约车获取车型
            String model = ndriver.brandBrandName + " " + ndriver.brandModelName + " " + ndriver.brandColourName;
            // For example, brand X, model Y and colour Z are stored as "X Y Z".
            CacheUtils.setNetTaxiModel(getActivity(), model);
        } else {// 是出租车数据
            LoginModel.DriverData driver = loginModel.data.driver;
            CacheUtils.setDriverName(getActivity(), driver.driver_name);
            CacheUtils.putString(getActivity(), "DRIVER_PHOTO", driver.driver_photo);
            CacheUtils.putString(getActivity(), "DRIVER_CAR_PLATE", driver.driver_carplate);
            CacheUtils.setCreateDate(getActivity(), driver.createdate);
            // 提交运营公司信息
            CacheUtils.setTaxiCompany(getActivity(), driver.companyName);
        }
        // 判断司机类型
        if ("net".equals(loginModel.data.type)) {
            // Any type other than exactly net, including null, marks the driver as not net.
            CacheUtils.setNetDriver(getActivity(), true);
        } else {
            CacheUtils.setNetDriver(getActivity(), false);
        }

        // 获取司机开关数据
        for (LoginModel.DriverSwitch driverSwitch : loginModel.data.config) {
            // Only entries named NET or TAXI are used, and other names are skipped. A value of
            // exactly 1 turns the switch on and anything else turns it off. With duplicate names
            // the last entry wins, because each one overwrites the cache.
            switch (driverSwitch.config_name) {
                case "NET":
                    if ("1".equals(driverSwitch.config_value)) {
                        CacheUtils.setNetDriverOnOff(getActivity(), true);
                    } else {
                        CacheUtils.setNetDriverOnOff(getActivity(), false);
                    }
                    break;
                case "TAXI":
                    if ("1".equals(driverSwitch.config_value)) {
                        CacheUtils.setTaxiDriverOnOff(getActivity(), true);
                    } else {
                        CacheUtils.setTaxiDriverOnOff(getActivity(), false);
                    }
                    break;
            }
        }

    }

    /**
     * 发送验证码
     *
     * @param phoneNumber
     */
    protected void sendSms(String phoneNumber) {
        // Clicking is turned back on here only for a failed request, "error" and "sms_waiting".
        // After "success", the countdown's onFinish turns it back on.
        tvGetCode.setClickable(false);
        createApi(RegisterApi.class).sendRegisterSms(phoneNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only re-enables the button; no message is shown.
                        if (tvGetCode != null) {
                            tvGetCode.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // After onDestroy the timer is null, so a late reply is dropped here
                        // without touching the view.
                        if (tvGetCode == null || timer == null) {
                            return;
                        }
                        // success shows the pressed background and starts the countdown. error,
                        // sms_max and sms_waiting tell the user and re-enable the button. Any
                        // other code changes nothing.
                        switch (resultData.code) {
                            case "success":
                                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);
                                timer.start();
                                ToastUtil.showToast(getActivity(), "验证码已发送!");
                                break;
                            case "error":
                                ToastUtil.showToast(getActivity(), resultData.msg);
                                tvGetCode.setClickable(true);
                                break;
                            case "sms_max":
                                ToastUtil.showToast(getActivity(), "验证码发送次数过多,请稍后重试!");
                                tvGetCode.setClickable(true);
                                break;
                            case "sms_waiting":
                                PromptDialog.show(mContext, "提示", "验证码已发送\n如有问题请联系在线客服", "", "确定", null);
                                tvGetCode.setClickable(true);
                                break;
                        }
                    }
                });
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps. It is created with the fragment, and onDestroy
     * cancels it and nulls the field.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetCode != null) {
                // Integer division drops the fraction: with 59 870 ms left the button shows 59s.
                long cd = millisUntilFinished / 1000;
                String text = cd + "s";
                tvGetCode.setText(text);
            }
        }

        @Override
        public void onFinish() {
            // The null check skips the reset once onDestroy has cleared the field. Otherwise the
            // button becomes clickable again, reads 重新发送 and gets back its normal background.
            if (timer != null) {
                timer.cancel();
                if (tvGetCode != null) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setText("重新发送");
                    tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks after the fragment is gone. Setting the field to null
        // also makes a late sendSms reply return early.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
