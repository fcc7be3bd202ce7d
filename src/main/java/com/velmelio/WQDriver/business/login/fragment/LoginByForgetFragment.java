/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password. onClick validates the input locally and calls sendSms or
 * setNewPwd. Each of these disables its button, sends a LoginApi request on a new thread and
 * handles the ResultData on the main thread. A successful SMS send starts a 60-second
 * CountDownTimer that shows the seconds left and re-enables the code button when it ends. A
 * successful reset is reported through the LoginBlockHandler given to initHandler, and view fields
 * bound in onCreateView are nulled in onDestroyView, so callbacks check them for null.
 */
package com.velmelio.WQDriver.business.login.fragment;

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
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByForgetFragment extends BaseFragment {


    @Bind(R.id.et_tell)
    EditText etTell;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.ll_forget)
    LinearLayout llForget;

    /**
     * Receives loginByForgetCallBack(0) after a successful reset; it is read without a null check,
     * so initHandler must run before a reset can succeed.
     */
    private LoginBlockHandler loginBlockHandler;

    public void initHandler(LoginBlockHandler loginBlockHandler) {

        this.loginBlockHandler = loginBlockHandler;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_login_forget, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view returned by super is the one ButterKnife searches by id, so binding has to
        // follow its creation.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {

        // After this the bound fields are null, yet pending requests and the timer can still call
        // back; hence the null checks in those callbacks.
        super.onDestroyView();
        ButterKnife.unbind(this); //to release view complete
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_get_code, R.id.tv_login})
    public void onClick(View view) {

        // Both bound buttons share this handler. The checks run in order and stop at the first
        // failure with a single toast, so a request is made only when every field passes.
        switch (view.getId()) {
            case R.id.tv_get_code:

                // Input is trimmed, so a number typed with surrounding spaces still passes; only a
                // non-empty number accepted by NumberUtils.isPhoneNumber reaches sendSms.
                String tell = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(tell)) {
                    ToastUtil.showToast(mContext, "请填写手机号码!");
                } else if (!(NumberUtils.isPhoneNumber(tell))) {
                    ToastUtil.showToast(mContext, "请输入正确手机号码!");
                } else {
                    sendSms(tell);
                }

                break;
            case R.id.tv_login:

                String tellStyle = etTell.getText().toString().trim();

                if (TextUtils.isEmpty(tellStyle)) {

                    ToastUtil.showToast(mContext, "请填写手机号码!");


                } else if (!(NumberUtils.isPhoneNumber(tellStyle))) {
                    ToastUtil.showToast(mContext, "请输入正确手机号码!");


                } else {


                    // The code field is only read once the phone number has passed, so a blank
                    // number yields just the phone toast.
                    String codeStyle = etCode.getText().toString().trim();

                    if (TextUtils.isEmpty(codeStyle)) {
                        ToastUtil.showToast(mContext, "请填写验证码!");
                    } else if (!(NumberUtils.isVerifyCode(codeStyle))) {


                        ToastUtil.showToast(mContext, "请输入正确验证码!");
                    } else {


                        String pwd = etPwd.getText().toString().trim();

                        // The password must have at least 6 characters and must not be made of a
                        // single class. For example, "123456" (all digits), "abcdef" (all
                        // lowercase), "ABCDEF" (all uppercase) and "!@#$%^" (all non-word) are
                        // rejected, while "abc123" and "Abcdef" go on to setNewPwd.
                        if (TextUtils.isEmpty(pwd)) {

                            ToastUtil.showToast(mContext, "请填写密码!");

                        } else if (pwd.length() < 6) {
                            ToastUtil.showToast(mContext, "密码不得少于6位!");


                        } else if (pwd.matches("\\d*")
                                || pwd.matches("\\W+$")
                                || pwd.matches("[A-Z]*")
                                || pwd.matches("[a-z]*")) {

                            ToastUtil.showToast(mContext, "密码强度太弱");


                        } else {

                            setNewPwd(tellStyle, codeStyle, pwd);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Disables the submit button, then sends the phone, the code and the MD5 of the password
     * through LoginApi.loginByForget. Re-enabling the button is left to onCompleted or onError, so
     * a second submit cannot start while one is pending.
     */
    protected void setNewPwd(String tellStyle, String codeStyle, String pwd) {

        tvLogin.setClickable(false);

        // The request runs on a new thread, and its callbacks are delivered on the main thread,
        // where views may be touched.
        HiGoApp.createApi(mContext, LoginApi.class)
                .loginByForget(tellStyle, codeStyle, MD5.GetMD5Code(pwd))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        if (tvLogin != null) {
                            tvLogin.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure toast is shown only while the view is still bound.
                        if (tvLogin != null) {
                            tvLogin.setClickable(true);
                            Utils.toastAsCenterLocation(mContext, "重设密码失败，请检查网络后重试！");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {


                        // Any code other than "success" shows the server's msg; in both cases
                        // re-enabling the button is left to onCompleted.
                        switch (resultData.code) {

                            case "success":

                                Utils.toastAsCenterLocation(mContext, "重设密码成功！");
                                loginBlockHandler.loginByForgetCallBack(0);

                                break;

                            default:

                                Utils.toastAsCenterLocation(mContext, resultData.msg);

                                break;
                        }
                    }
                });
    }

    /**
     * Disables the get-code button before requesting an SMS for this phone. After a success it
     * stays disabled until the timer finishes; every other outcome handled while the view is bound
     * re-enables it at once.
     */
    protected void sendSms(String tell) {

        tvGetCode.setClickable(false);

        HiGoApp.createApi(mContext, LoginApi.class)
                .sendForgetSms(tell)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    // Nothing is needed here, because result codes are handled in onNext and
                    // failures in onError.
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
                    public void onNext(ResultData resultData) {

                        // The response can arrive after onDestroyView has nulled the views, in
                        // which case it is dropped.
                        if (tvGetCode == null) {
                            return;
                        }

                        switch (resultData.code) {

                            case "success":

                                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);

                                // Starts the 60-second countdown that rewrites this button's text
                                // each second and restores it in onFinish.
                                timer.start();

                                ToastUtil.showToast(mContext, "验证码已发送!");

                                break;

                            case "error":

                                ToastUtil.showToast(mContext, resultData.msg);

                                tvGetCode.setClickable(true);

                                break;

                            case "data_no_repeat":
                                ToastUtil.showToast(mContext, "账号不存在!");

                                tvGetCode.setClickable(true);
                                break;

                            case "sms_waiting":
                                // Used for the sms_waiting code. The positive button passes user
                                // info to Unicorn and opens its service activity with a
                                // ConsultSource; negative() does nothing here.
                                PromptDialog.show(mContext, "温馨提示", "验证码已发送\n如有问题请联系在线客服", "取消", "联系客服", new PromptDialog.OnClickListener() {
                                    @Override
                                    public void positive() {

                                        Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(mContext.getApplicationContext()));
                                        ConsultSource source = new ConsultSource("123", "司机-忘记密码验证码", "来自司机端");
                                        Unicorn.openServiceActivity(mContext.getApplicationContext(), getResources().getString(R.string.customer_service_title), source);

                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });

                                tvGetCode.setClickable(true);

                                break;

                            case "sms_max":
                                ToastUtil.showToast(mContext, "验证码发送次数过多,请稍后重试!");

                                tvGetCode.setClickable(true);

                                break;

                            default:

                                tvGetCode.setClickable(true);

                                break;
                        }
                    }
                });
    }


    /**
     * Counts down 60000 ms in 1000 ms steps. onTick shows whole seconds left by integer division,
     * so 42900 ms gives "42s".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips a zero remaining time rather than writing it to the button.
            if (millisUntilFinished == 0) {
                return;
            }
            if (tvGetCode != null) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {

            // tvGetCode is checked after cancelling, so if the view is gone the button reset is
            // skipped.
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

}
