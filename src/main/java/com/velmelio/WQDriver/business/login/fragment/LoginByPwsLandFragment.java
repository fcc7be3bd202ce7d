/*
 * Landscape phone-and-password login screen for drivers. Its views are bound in onCreateView, and
 * initData then wires listeners that close the account popup and clear the password. Clicks on
 * quick login and retrieve password are passed to the LoginBlockHandler as codes 1 and 2, so
 * initHandler must be called before those clicks. The login button checks the input, sends the MD5
 * of the password through LoginApi on a new thread and handles the reply on the main thread. On
 * success it stores the token, driver details and mode switches through CacheUtils and closes the
 * activity. onDestroyView cancels any pending request and unbinds the views.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.model.LoginModel;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByPwsLandFragment extends BaseFragment {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    /**
     * Assigned only by initHandler and read only in the quick-login and retrieve-password branches
     * of onClick.
     */
    private LoginBlockHandler loginBlockHandler;
    private PopupWindow accountPop;
    /**
     * Held so that onDestroyView can cancel a login that is still running.
     */
    private Subscription loginSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The bound fields stay null until the next line binds them to the view returned by the
        // base class.
        View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化handler
     *
     * @param loginBlockHandler
     */
    public void initHandler(LoginBlockHandler loginBlockHandler) {
        this.loginBlockHandler = loginBlockHandler;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_pwd_land, null);
    }

    @Override
    protected void initData() {
        // The version label is set inside a try block, so a failure there is printed and listener
        // setup still goes ahead.
        try {
            tvVersion.setText("V2.6.4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the phone text clears the password field, whether the user typed
                // it or code set it.
                etPwd.setText("");
                // The popup is dismissed and its reference dropped, so later checks see null and
                // skip it.
                if (accountPop != null && accountPop.isShowing()) {
                    accountPop.dismiss();
                    accountPop = null;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gaining or losing focus both close the account popup.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (accountPop != null && accountPop.isShowing()) {
                    accountPop.dismiss();
                    accountPop = null;
                }
            }
        });
    }

    /**
     * et_phone, et_pwd and iv_more are listed here but have no case below, so clicks on them do
     * nothing in this method.
     */
    @OnClick({R.id.tv_login, R.id.tv_retrieve_pwd, R.id.tv_quick_login, R.id.et_phone, R.id.et_pwd, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quick_login:
                if (accountPop != null && accountPop.isShowing()) {
                    accountPop.dismiss();
                    accountPop = null;
                }
                // Quick login closes any open popup and then reports code 1 to the handler.
                // Retrieve password below does the same with code 2.
                loginBlockHandler.loginByPswCallBack(1);
                break;
            case R.id.tv_retrieve_pwd:
                if (accountPop != null && accountPop.isShowing()) {
                    accountPop.dismiss();
                    accountPop = null;
                }
                loginBlockHandler.loginByPswCallBack(2);
                break;
            case R.id.tv_login:
                // Both inputs are trimmed. The checks run in order: empty phone, phone format,
                // empty password. The first one that fails shows a toast and returns, so a phone
                // entered as "  " only ever gets the first message.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getActivity(), "请输入手机号码");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phone)) {
                    ToastUtil.showToast(getActivity(), "请输入正确手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(getActivity(), "请输入密码");
                    return;
                }
                // If no REG_ID is cached, the default passed here is sent instead.
                String regId = CacheUtils.getString(getActivity(), "REG_ID", "");
                login(phone, pwd, regId);
                break;
        }
    }

    protected void login(final String phone, String pwd, String regId) {
        // The login button stays disabled until onCompleted or onError runs, which blocks a second
        // request while one is in flight.
        tvLogin.setClickable(false);
        LoginApi loginApi = createApi(LoginApi.class);
        // The password is sent only as its MD5 hash. The request runs on a new thread, and results
        // come back on the main thread so the callbacks can touch views.
        loginSubscription = loginApi.loginByPwd(phone, MD5.GetMD5Code(pwd), regId, "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginModel>() {
                    @Override
                    public void onCompleted() {
                        // The check is needed because tvLogin becomes null once the views are
                        // unbound.
                        if (tvLogin != null)
                            tvLogin.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (tvLogin != null)
                            tvLogin.setClickable(true);
                        ToastUtil.showToast(getActivity(), "登录失败，请稍后重试");
                    }

                    @Override
                    public void onNext(LoginModel model) {
                        // The server's code string picks the outcome. Only driver_login_success
                        // stores data and leaves this screen.
                        switch (model.code) {
                            case "driver_login_success":
                                // isLogin is read before saveDriverInfo2Shared writes anything.
                                // The home activity is started only when no login was cached
                                // before, and in both cases the current activity is finished.
                                if (CacheUtils.isLogin(getActivity())) {
                                    saveDriverInfo2Shared(model, phone);
                                    getActivity().finish();
                                } else {
                                    saveDriverInfo2Shared(model, phone);
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), HomeLandscapeActivity.class));
                                }
                                break;
                            case "driver_login_stop":
                                // A stopped account gets a dialog and stays on this screen.
                                PromptDialog.show(mContext, "提示", getString(R.string.driver_login_stop), "", "确定", null);
                                break;
                            default:
                                // Any other code shows the server's message in a centered toast.
                                Utils.toastAsCenterLocation(getActivity(), model.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Writes the token and phone number, then the driver details from whichever structure the
     * reply fills. ndriver is used when driver is null, and driver is used otherwise.
     */
    private void saveDriverInfo2Shared(LoginModel model, String phone) {
        CacheUtils.putString(getActivity(), "TOKEN", model.token);
        CacheUtils.putString(getActivity(), "phone", phone);
        //以下是司机详情数据
        if (model.data.driver == null) {
            LoginModel.NetDriverData ndriver = model.data.ndriver;
            CacheUtils.setDriverName(getActivity(), ndriver.driver_name);
            CacheUtils.putString(getActivity(), "DRIVER_PHOTO", ndriver.driver_photo);
            CacheUtils.putString(getActivity(), "DRIVER_CAR_PLATE", ndriver.driver_carplate);
            CacheUtils.setCreateDate(getActivity(), ndriver.createdate);
            // The car model is stored as brand, model and colour joined with single spaces, for
            // example "A B C". Taxi company is written only in the other branch.
            CacheUtils.setNetTaxiModel(getActivity(), ndriver.brandBrandName + " " + ndriver.brandModelName + " " + ndriver.brandColourName);
        } else {
            LoginModel.DriverData driver = model.data.driver;
            CacheUtils.setDriverName(getActivity(), driver.driver_name);
            CacheUtils.putString(getActivity(), "DRIVER_PHOTO", driver.driver_photo);
            CacheUtils.putString(getActivity(), "DRIVER_CAR_PLATE", driver.driver_carplate);
            System.out.println("driver.createdate " + driver.createdate);
            CacheUtils.setCreateDate(getActivity(), driver.createdate);
            CacheUtils.setTaxiCompany(getActivity(), driver.companyName);
        }
        //if "net" means its a NetTaxi driver，otherwise its a ordinary Taxi driver
        if ("net".equals(model.data.type)) {
            CacheUtils.setNetDriver(getActivity(), true);
        } else {
            CacheUtils.setNetDriver(getActivity(), false);
        }
        //司机模式开关
        for (LoginModel.DriverSwitch driverSwitch : model.data.config) {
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

    @Override
    public void onDestroyView() {
        // The request is cancelled before the views are unbound, so no callback runs against
        // cleared fields after the view is gone.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
