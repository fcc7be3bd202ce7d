/*
 * Shows the phone-and-password login screen, checks the input, sends the login request and, on
 * success, stores the returned driver profile through CacheUtils before closing the activity.
 * ButterKnife fills the view fields in onCreateView and clears them in onDestroyView, so callbacks
 * that can arrive later check tvLogin or llLogoLayout for null. The host must pass a
 * LoginBlockHandler through initHandler before the retrieve-password or quick-login links are
 * tapped, since those clicks call it without a check. Focus on either input hides the logo block
 * and losing focus shows it again.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.model.LoginModel;
import com.velmelio.WQDriver.ui.widget.MyLayout;
import com.velmelio.WQDriver.ui.widget.NoScrollViewPager;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 使用账号密码登陆
 */
public class LoginByPwsFragment extends BaseFragment {

    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_logo_layout)
    LinearLayout llLogoLayout;
    @Bind(R.id.my_layout)
    MyLayout myLayout;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    private String re;
    private NoScrollViewPager viewPager;
    /**
     * Receives code 1 for quick login or 2 for retrieve password from onClick; null until
     * initHandler is called.
     */
    private LoginBlockHandler loginBlockHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before the listeners below, because etPhone and etPwd stay null until
        // ButterKnife sets them.
        ButterKnife.bind(this, view);
        // Each field hides the logo while focused (flag 1) and shows it on blur (flag 0), so
        // moving focus from phone to password fires a blur then a focus and leaves it hidden.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    shownOrHiddenSoftKey(1);
                } else {
                    shownOrHiddenSoftKey(0);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    shownOrHiddenSoftKey(1);
                } else {
                    shownOrHiddenSoftKey(0);
                }
            }
        });
        return view;
    }

    public void initHandler(LoginBlockHandler loginBlockHandler) {
        this.loginBlockHandler = loginBlockHandler;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_login_pwd, null);
        return view;
    }

    @Override
    protected void initData() {
        // A failure to read the version name is only printed and the label keeps its layout text;
        // a version name of 2.3 shows as "v2.3".
        try {
            tvVersion.setText("v" + Utils.getVersionName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * et_phone and et_pwd are registered too but fall through to the default branch, so clicking
     * them does nothing here.
     */
    @OnClick({R.id.tv_login, R.id.tv_retrieve_pwd, R.id.tv_quick_login, R.id.et_phone, R.id.et_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Both inputs are trimmed, so a password of only spaces counts as empty and
                // surrounding spaces are never sent.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Checks run as empty phone, phone format, empty password; the first that fails
                // shows its message and returns before any request is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext,"请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phone)) {
                    ToastUtil.showToast(mContext,"请输入正确手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Utils.toastAsCenterLocation(mContext, "请输入密码");
                    return;
                }
                // The cached registration id defaults to an empty string when none was stored and
                // is sent as is.
                String reg_ID = CacheUtils.getString(mContext, "REG_ID", "");
                login(phone, pwd, reg_ID);
                break;
            case R.id.tv_retrieve_pwd:
                // Both links call the handler without a null check, so initHandler must have run
                // first.
                loginBlockHandler.loginByPswCallBack(2);
                break;
            case R.id.tv_quick_login:
                loginBlockHandler.loginByPswCallBack(1);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     *
     * @param phone
     * @param pwd
     * @param reg_ID
     */
    protected void login(String phone, String pwd, String reg_ID) {
        // Disabling the button blocks a second submit while the request is in flight; onCompleted
        // or onError turn it back on.
        tvLogin.setClickable(false);
        // The password goes out as its MD5 hash with the platform tag "android"; the call runs on
        // a new thread and results come back on the main thread, where the views can be touched.
        createApi(LoginApi.class).loginByPwd(phone, MD5.GetMD5Code(pwd),
                reg_ID, "android").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginModel>() {
                    @Override
                    public void onCompleted() {
                        // tvLogin is null once onDestroyView has unbound the fragment, so a late
                        // response must not touch it.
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
                    public void onNext(final LoginModel model) {
                        switch (model.code) {
                            case "driver_login_success":
                                // The fragment may be detached when the reply arrives; with no
                                // activity nothing is saved or finished.
                                if (getActivity() == null) {
                                    break;
                                }
                                // isLogin is checked before saveDriverInfo2Shared writes the new
                                // values. Either way the profile is saved and the activity
                                // finished; only when isLogin is false is HomeActivity started
                                // with flag "login_again".
                                if (CacheUtils.isLogin(mContext)) { //如果已经登录
                                    saveDriverInfo2Shared(model, phone);
                                    getActivity().finish();
                                } else {
                                    saveDriverInfo2Shared(model, phone);
                                    getActivity().finish();
                                    Intent intent = new Intent(mContext,
                                            HomeActivity.class);
                                    intent.putExtra("flag", "login_again");
                                    startActivity(intent);
                                }
                                break;
                            case "driver_login_stop":

                                // A suspended account gets a dialog whose positive button passes
                                // the user's info to Unicorn and opens its customer-service screen
                                // with a consult source labelled for a blocked driver login;
                                // cancel just closes it.
                                PromptDialog.show(
                                        mContext,
                                        "",
                                        getString(R.string.driver_login_stop),
                                        "取消",
                                        "联系客服", new PromptDialog.OnClickListener() {
                                            @Override
                                            public void positive() {
                                                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(mContext.getApplicationContext()));
                                                ConsultSource source = new ConsultSource("123","司机-登录封停","来自司机端");
                                                Unicorn.openServiceActivity(mContext.getApplicationContext(), getResources().getString(R.string.customer_service_title), source);
                                            }

                                            @Override
                                            public void negative() {
                                            }
                                        });
                                break;
                            default:
                                // Any other reply code shows the server's message text.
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
     * Copies the login reply into CacheUtils. The profile comes from data.driver when present,
     * otherwise from data.ndriver, which must then be non-null; data.config is iterated directly
     * and must be non-null as well.
     */
    private void saveDriverInfo2Shared(LoginModel model, String phone) {
        CacheUtils.putString(mContext, "TOKEN", model.token);
        CacheUtils.putString(mContext, "phone", phone);
        if (model.data.driver == null) {
            LoginModel.NetDriverData ndriver = model.data.ndriver;
            CacheUtils.setDriverName(mContext, ndriver.driver_name);
            CacheUtils.putString(mContext, "DRIVER_PHOTO",
                    ndriver.driver_photo);
            CacheUtils.putString(mContext, "DRIVER_CAR_PLATE",
                    ndriver.driver_carplate);
            CacheUtils.setCreateDate(mContext, ndriver.createdate);
            // Brand "A", model "B" and colour "C" give "A B C"; only this path stores a car model,
            // and only the driver path stores a company name.
            String taxiModel = ndriver.brandBrandName + " " + ndriver.brandModelName + " " + ndriver.brandColourName;
            CacheUtils.setNetTaxiModel(mContext, taxiModel);
        } else {
            LoginModel.DriverData driver = model.data.driver;
            CacheUtils.setDriverName(mContext, driver.driver_name);
            CacheUtils.putString(mContext, "DRIVER_PHOTO",
                    driver.driver_photo);
            CacheUtils.putString(mContext, "DRIVER_CAR_PLATE",
                    driver.driver_carplate);
            CacheUtils.setCreateDate(mContext, driver.createdate);
            CacheUtils.setTaxiCompany(mContext, driver.companyName);
        }
        // Any type other than "net", including null, marks the driver as not a net driver.
        if ("net".equals(model.data.type)) {
            CacheUtils.setNetDriver(mContext, true);
        } else {
            CacheUtils.setNetDriver(mContext, false);
        }

        // 司机开关配置
        List<LoginModel.DriverSwitch> mDriverSwitches = model.data.config;

        // Only NET and TAXI entries are read and other names are skipped; value "1" turns the
        // switch on and anything else off, and a repeated name keeps the last entry's value.
        for (LoginModel.DriverSwitch ds : mDriverSwitches) {
            switch (ds.config_name) {
                case "NET":
                    if ("1".equals(ds.config_value)) {
                        CacheUtils.setNetDriverOnOff(mContext, true);
                    } else {
                        CacheUtils.setNetDriverOnOff(mContext, false);
                    }
                    break;
                case "TAXI":
                    if ("1".equals(ds.config_value)) {
                        CacheUtils.setTaxiDriverOnOff(mContext, true);
                    } else {
                        CacheUtils.setTaxiDriverOnOff(mContext, false);
                    }
                    break;
            }
        }
    }

    /**
     * Flag 1 hides the logo block and any other value shows it; the null check covers focus events
     * after the views are unbound.
     */
    public void shownOrHiddenSoftKey(int flag) {
        if (llLogoLayout != null)
            if (flag == 1) {
                llLogoLayout.setVisibility(View.GONE);
            } else {
                llLogoLayout.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the async callbacks and shownOrHiddenSoftKey
        // check for null.
        ButterKnife.unbind(this);
    }
}
