/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password. onClick validates the input before either request is sent. sendSms and
 * setNewPwd each disable their button, call LoginApi on a new thread and handle the result on the
 * main thread. A countdown timer keeps the get-code button locked for 60 seconds after a code is
 * sent. Callbacks check the bound views for null because a reply or tick can arrive after
 * onDestroyView has unbound them.
 */
package com.velmelio.WQDriver.business.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByForgetLandFragment extends BaseFragment {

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
     * Set through initHandler and used only when a reset succeeds, so it must be supplied before
     * setNewPwd gets a success reply.
     */
    private LoginBlockHandler loginBlockHandler;

    /**
     * Counts 60 seconds in 1-second ticks. The get-code button shows the whole seconds left, for
     * example 42000 ms left gives "42s". It stays unclickable until onFinish.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished == 0) {

            } else {
                // The view may already be unbound while the timer is still running.
                if (null != tvGetCode)
                    tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

        }

        @Override
        public void onFinish() {
            // Makes the get-code button clickable again with the normal background and a resend
            // label, ending the lock set when sendSms succeeded.
            if (null != timer) {
                timer.cancel();
                if (null != tvGetCode) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setText("重新发送");
                    tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg);
                }
            }

        }
    };

    /**
     * Stores the receiver of the success callback from setNewPwd.
     */
    public void initHandler(LoginBlockHandler loginBlockHandler){
        this.loginBlockHandler = loginBlockHandler;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_login_forget_land, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run on the view the base class returns; until then every @Bind field is
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the timer and network callbacks check
        // them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The phone number must be non-empty and pass NumberUtils.isPhoneNumber before an
                // SMS is requested. Each failure shows a toast and sends nothing.
                String tell = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(tell)) {
                    ToastUtil.showToast(getActivity(), "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(tell)) {
                    ToastUtil.showToast(getActivity(), "请输入正确手机号码!");
                    return;
                }
                sendSms(tell);
                break;
            // Checks run in order (phone, then code, then password), and the first failure shows
            // its toast and stops.
            case R.id.tv_login:
                String phone = etTell.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getActivity(), "请填写手机号码!");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phone)) {
                    ToastUtil.showToast(getActivity(), "请输入正确手机号码!");
                    return;
                }

                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getActivity(), "请填写验证码!");
                    return;
                }
                if (!NumberUtils.isVerifyCode(code)) {
                    ToastUtil.showToast(getActivity(), "请输入正确验证码!");
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(mContext, "请填写密码!");
                    return;
                }
                // Passwords are trimmed before checking, so leading and trailing spaces do not
                // count toward the minimum of 6 characters.
                if (pwd.length() < 6) {
                    ToastUtil.showToast(mContext, "密码不得少于6位!");
                    return;
                }
                // Rejects a password made only of digits, only of uppercase letters, only of
                // lowercase letters, or only of non-word characters. For example "123456" and
                // "abcdef" fail, while "abc123" passes because it matches none of these
                // whole-string patterns.
                if(pwd.matches("\\d*") || pwd.matches("\\W+$") || pwd.matches("[A-Z]*") || pwd.matches("[a-z]*")){
                    ToastUtil.showToast(mContext,"密码强度太弱");
                    return;
                }
                setNewPwd(phone, code, pwd);
                break;
        }
    }


    /**
     * The submit button stays disabled until the request completes or fails, which blocks repeat
     * submissions.
     */
    protected void setNewPwd(String phone, String code, String pwd) {
        tvLogin.setClickable(false);
        // The password is sent as its MD5.GetMD5Code digest. The request runs on a new thread, and
        // results are handled on the main thread so views can be touched.
        HiGoApp.createApi(getActivity(), LoginApi.class).loginByForget(phone, code, MD5.GetMD5Code(pwd))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        if(null!=tvLogin){
                            tvLogin.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null!=tvLogin){
                            tvLogin.setClickable(true);
                            ToastUtil.showToast(getActivity(), "网络异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // Only the "success" code goes to the handler, with argument 0. Any other
                        // code shows the server's msg centered on screen. The button is re-enabled
                        // in onCompleted either way.
                        switch (resultData.code) {
                            case  "success":
                                loginBlockHandler.loginByForgetCallBack(0);
                                break;
                            default:
                                Utils.toastAsCenterLocation(getActivity(), resultData.msg);
                                break;
                        }


                    }
                });
    }

    /**
     * 发送短信
     *
     * @param tell
     */
    protected void sendSms(String tell) {
        // The button is disabled for the whole request. It is re-enabled on error or on a
        // rejection code; on success it is left to the timer.
        tvGetCode.setClickable(false);
        HiGoApp.createApi(getActivity(), LoginApi.class).sendForgetSms(tell)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != tvGetCode) {
                            tvGetCode.setClickable(true);
                            ToastUtil.showToast(getActivity(), "网络异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        if (tvGetCode == null) {
                            return;
                        }
                        Log.e("iinfo -- ", resultData.code);
                        // "success" darkens the button and starts the 60-second lock. The error,
                        // sms_max, sms_waiting and data_no_repeat replies show a message or dialog
                        // and re-enable the button right away.
                        switch (resultData.code) {
                            case  "success":
                                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);
                                timer.start();
                                ToastUtil.showToast(getActivity(), "验证码已发送!");
                                break;
                            case  "error":
                                ToastUtil.showToast(getActivity(), resultData.msg);
                                tvGetCode.setClickable(true);
                                break;
                            case  "sms_max":
                                ToastUtil.showToast(getActivity(), "验证码发送次数过多,请稍后重试!");
                                tvGetCode.setClickable(true);
                                break;
                            case  "sms_waiting":
                                PromptDialog.show(getActivity(), "提示", "验证码已发送\n如有问题请联系在线客服", "", "确定", null);
                                tvGetCode.setClickable(true);
                                break;
                            case  "data_no_repeat":
                                ToastUtil.showToast(getActivity(), "账号不存在!");
                                tvGetCode.setClickable(true);
                                break;
                        }
                    }
                });
    }

}
