/*
 * Runs the first step of driver registration: driver type, city, phone, SMS code, password and
 * agreement consent. Clicks funnel into onClick, which opens the city picker, toggles consent,
 * shows the type popup, requests a code or validates the form. Getting a code and submitting both
 * start with checkPhone, which asks the server whether the number is free; act 0 then continues to
 * sendSms, act 1 to submitFirstStep. The blocking LoadingDialog is shown before submission and
 * dismissed by whichever callback ends that chain. A successful submission is handed to the
 * ToNextFragment listener, which must be set beforehand.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.NumberUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.model.AreaModel;
import com.velmelio.WQDriver.model.CheckPhoneModel;
import com.velmelio.WQDriver.model.FirstStepModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.activity.ProvinceActivity;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 网约车类型第一步注册
 */
public class NetRegisterOneFragment extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled in onDestroyView, so
     * async callbacks null-check them before use.
     */
    @Bind(R.id.et_area)
    TextView etArea;
    @Bind(R.id.et_tell)
    EditText etTell;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_read)
    ImageView ivRead;
    @Bind(R.id.et_type)
    TextView etType;
    @Bind(R.id.tv_first_step)
    TextView tvFirstStep;
    @Bind(R.id.ll_net_registerone)
    LinearLayout llNetRegisterOne;

    /**
     * Assigned only in onActivityResult, which also fills etArea. The non-empty area check in
     * checkData therefore guards its later use in checkPhone.
     */
    private AreaModel areaModel;
    /**
     * Toggled by clicks on ivRead; checkData refuses to submit while it is false.
     */
    private boolean alRead = false;//协议是否已阅读
    /**
     * Receives the server result of a successful submission; it is dereferenced without a null
     * check, so it must be set via setToNextFragment first.
     */
    private ToNextFragment toNextFragment;
    private RegisterApi registerApi;
    /**
     * Blocking progress dialog for the submit chain, opened in checkData and closed in the error
     * and result callbacks of checkPhone and submitFirstStep.
     */
    private LoadingDialog dialog;
    /**
     * Holds the open car-type popup; the radio listener nulls it after dismissing.
     */
    private PopupWindow popupTypeWindow;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_one, null);
    }

    @Override
    protected void initData() {
        // The dialog can be neither cancelled nor touched away, so only code paths that call
        // dismiss close it.
        dialog = new LoadingDialog(mContext, "提交中，请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        registerApi = HiGoApp.createApi(mContext, RegisterApi.class);
        // The first touch ever is consumed and the stored flag set, so that click never reaches
        // onClick. Once the flag is true, touches fall through and the consent icon toggles
        // normally.
        ivRead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isReadRuleOnLogin = CacheUtils.getBoolean(getContext(), "isReadRuleOnLogin", false);
                if (isReadRuleOnLogin) {
                    return false;
                } else {
                    CacheUtils.putBoolean(getContext(), "isReadRuleOnLogin", true);
                    return true;
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies the inflated view; binding it here fills the @Bind fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why later callbacks check them for null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_area, R.id.iv_read, R.id.tv_first_step, R.id.tv_get_code, R.id.tv_protocol, R.id.tv_privacy_agreement, R.id.et_type})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. tv_protocol and tv_privacy_agreement are bound to
        // this method but fall to default and do nothing here.
        switch (view.getId()) {
            case R.id.et_area://选择城市
                Intent intent = new Intent(mContext, ProvinceActivity.class);
                // The picker's reply is read in onActivityResult, which tests resultCode, not
                // requestCode, against 1007.
                startActivityForResult(intent, 1007);
                break;
            case R.id.iv_read://阅读协议
                // Flips the consent flag and swaps the icon so both always agree.
                if (alRead) {
                    ivRead.setImageResource(R.mipmap.ic_agreement_unread);
                    alRead = false;
                } else {
                    ivRead.setImageResource(R.mipmap.ic_agreement_alread);
                    alRead = true;
                }
                break;
            case R.id.tv_first_step://第一步下一步
                checkData();
                break;
            case R.id.tv_get_code://获取验证码
                checkPhone(0);
                break;
            case R.id.et_type:
                chooseCarType();
                break;
            default:
                break;
        }
    }

    /**
     * 选择注册类型
     */
    private void chooseCarType() {
        // Flags from the fragment arguments decide which driver types may be chosen; a false flag
        // hides that option.
        boolean net = getArguments().getBoolean("net");
        boolean taxi = getArguments().getBoolean("taxi");

        View popupTypeView = View.inflate(mContext, R.layout.dialog_choose_cartype, null);
        RadioGroup rgCartype = (RadioGroup) popupTypeView.findViewById(R.id.rg_cartype);
        ImageView ivLine = (ImageView) popupTypeView.findViewById(R.id.iv_line);
        RadioButton rbNet = (RadioButton) popupTypeView.findViewById(R.id.rb_net);
        RadioButton rbTaxi = (RadioButton) popupTypeView.findViewById(R.id.rb_taxi);

        // The divider is hidden whenever either option is hidden, so it only shows between two
        // visible choices.
        if (!net) {
            rbNet.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }
        if (!taxi) {
            ivLine.setVisibility(View.GONE);
            rbTaxi.setVisibility(View.GONE);
        }

        rgCartype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgCartype, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_net:
                        etType.setText(getResources().getString(R.string.cartype_net));
                        break;
                    case R.id.rb_taxi:
                        etType.setText(getResources().getString(R.string.cartype_taxi));
                        break;
                }
                // Any check closes the popup and clears the field, so a new popup is built on the
                // next click.
                popupTypeWindow.dismiss();
                popupTypeWindow = null;
            }
        });

        // The popup fills the screen and ignores outside touches, so it can only be closed by
        // choosing a type.
        popupTypeWindow = new PopupWindow(popupTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupTypeView.setFocusable(true);
        popupTypeView.setFocusableInTouchMode(true);
        popupTypeWindow.setOutsideTouchable(false);
        popupTypeView.measure(0, 0);
        popupTypeWindow.showAtLocation(llNetRegisterOne, Gravity.CENTER, 0, 0);
    }

    /**
     * 验证数据
     */
    protected void checkData() {
        // Checks run in order and stop at the first failure, which is shown as a toast; only a
        // fully valid form reaches checkPhone(1).
        String carerType = etType.getText().toString().trim();
        if (TextUtils.isEmpty(carerType)) {
            ToastUtil.showToast(mContext, "请选择司机类型");
            return;
        }

        String area = etArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, "请选择所在城市!");
            return;
        }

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
        if (!NumberUtils.isVerifyCode(code)) {
            ToastUtil.showToast(mContext, "请输入正确验证码!");
            return;
        }

        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请填写密码!");
            return;
        }

        // The length check runs first, so each pattern below only sees passwords of six or more
        // characters.
        if (pwd.length() < 6) {
            ToastUtil.showToast(mContext, "密码不得少于6位!");
            return;
        }

        // Each matches() must cover the whole string. For example "123456", "!@#$%^", "ABCDEF" and
        // "abcdef" are rejected, while "abc123" or "abcDEF" pass because they mix classes.
        if (pwd.matches("\\d*")) {//纯数字
            ToastUtil.showToast(mContext, "密码强度太弱");
            return;
        }
        if (pwd.matches("\\W+$")) {//纯特殊字符
            ToastUtil.showToast(mContext, "密码强度太弱");
            return;
        }
        if (pwd.matches("[A-Z]*")) {//纯大写字母
            ToastUtil.showToast(mContext, "密码强度太弱");
            return;
        }
        if (pwd.matches("[a-z]*")) {//纯小写字母
            ToastUtil.showToast(mContext, "密码强度太弱");
            return;
        }

        // Consent is checked last, after all field rules have passed.
        if (!alRead) {
            ToastUtil.showToast(mContext, "请阅读许可协议!");
            return;
        }

        // The dialog stays up across the phone check and the submission; each terminal callback of
        // that chain dismisses it.
        dialog.show();
        checkPhone(1);
    }

    /**
     * 第一步提交信息
     */
    protected void submitFirstStep(String resourceClass, String phone, String idCode, String pwd, String proId, String cityId, String countyId) {
        tvFirstStep.setClickable(false);
        // The password goes through MD5.GetMD5Code before sending. The request runs on a new
        // thread and its callbacks on the main thread, so they may touch views.
        registerApi.submitFirstStep(resourceClass, phone, idCode, MD5.GetMD5Code(pwd), proId, cityId, countyId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FirstStepModel>() {
                    @Override
                    public void onCompleted() {
                        // The button is disabled while the request is in flight and re-enabled on
                        // completion or error, if the view is still bound.
                        if (tvFirstStep != null) {
                            tvFirstStep.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (tvFirstStep != null) {
                            tvFirstStep.setClickable(true);
                            ToastUtil.showToast(mContext, "网络异常，请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(FirstStepModel firstStepModel) {
                        // Only "success" advances to the next step through toNextFragment; any
                        // other code shows the server message. Either way the loading dialog is
                        // closed.
                        switch (firstStepModel.code) {
                            case "success":
                                ToastUtil.showToast(mContext, "注册成功");
                                toNextFragment.doResult(firstStepModel);
                                break;
                            default:
                                ToastUtil.showToast(mContext, firstStepModel.msg);
                                break;
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 60-second countdown ticking every second on the code button; sendSms starts it after a
     * successful send. The button stays unclickable until onFinish re-enables it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 42500 ms gives 42500 / 1000 = 42 and shows "42s".
            if (tvGetCode != null)
                tvGetCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // timer is null after onDestroy, so finishing then leaves the view alone.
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

    /**
     * 检测该手机号是否注册.手机号合格的情况下,再获取验证码
     */
    protected void checkPhone(final int act) {
        // The phone is validated again because getting a code skips checkData. act 0 means getting
        // a code and act 1 means submitting.
        final String phone = etTell.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请填写手机号码!");
            return;
        }
        if (!NumberUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(mContext, "请输入正确手机号码!");
            return;
        }

        // Asks the server whether the number can be used before sending an SMS or submitting.
        registerApi.checkPhoneNumber(phone).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPhoneModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "网络异常，请稍后重试!");
                    }

                    @Override
                    public void onNext(CheckPhoneModel checkPhoneModel) {
                        switch (checkPhoneModel.code) {
                            case "success":
                                // Flag "false" means the number is already registered; the chain
                                // stops and the dialog, if shown by checkData, is closed.
                                if ("false".equals(checkPhoneModel.data.flag)) {
                                    ToastUtil.showToast(mContext, "该号码已经注册！");
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    // For act 1 the dialog stays open, and submitFirstStep's
                                    // callbacks close it.
                                    if (act == 0) {//点击获取验证码的时候
                                        sendSms(phone);
                                    } else if (act == 1) {//点击注册的时候
                                        // The type sent is "net" only when the type text equals
                                        // this literal; any other text is sent as "taxi". All
                                        // values are re-read from the views at this point.
                                        if ("网约车".equals(etType.getText().toString().trim())) {
                                            submitFirstStep("net", etTell.getText().toString().trim(), etCode.getText().toString().trim(), etPwd.getText().toString().trim(), areaModel.proId, areaModel.cityId, areaModel.countyId);
                                        } else {
                                            submitFirstStep("taxi", etTell.getText().toString().trim(), etCode.getText().toString().trim(), etPwd.getText().toString().trim(), areaModel.proId, areaModel.cityId, areaModel.countyId);
                                        }
                                    }
                                }
                                break;
                            // Codes other than "success" and "error" match no case, so nothing
                            // happens and a dialog opened by checkData stays open.
                            case "error":
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, checkPhoneModel.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 请求短信接口
     */
    protected void sendSms(String phone) {
        // The button is disabled up front to block duplicate requests. The error, "error" and
        // "sms_waiting" paths re-enable it, and on "success" the countdown does so when it
        // finishes.
        tvGetCode.setClickable(false);
        registerApi.sendRegisterSms(phone).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvGetCode != null) {
                            tvGetCode.setClickable(true);
                            ToastUtil.showToast(mContext, "网络异常，请稍后重试!");
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // Skips handling when the views are unbound or the fragment is destroyed
                        // (timer nulled).
                        if (tvGetCode == null || timer == null) {
                            return;
                        }
                        // Each server code gets its own response: start the countdown, show the
                        // message, offer customer service, or warn about too many sends.
                        switch (resultData.code) {
                            case "success":
                                etCode.requestFocus();
                                tvGetCode.setBackgroundResource(R.drawable.shape_strip_btn_bg_pressed);
                                timer.start();
                                ToastUtil.showToast(mContext, "验证码已发送!");
                                break;
                            case "error":
                                ToastUtil.showToast(mContext, resultData.msg);
                                tvGetCode.setClickable(true);
                                break;
                            // "Contact service" sets the user info and opens the customer-service
                            // screen with a consult source; "cancel" does nothing.
                            case "sms_waiting":
                                PromptDialog.show(mContext, "温馨提示", "验证码已发送\n如有问题请联系在线客服",
                                        "取消", "联系客服",
                                        new PromptDialog.OnClickListener() {
                                            @Override
                                            public void positive() {
                                                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(mContext.getApplicationContext()));
                                                ConsultSource source = new ConsultSource("123", "司机-注册验证码", "来自司机端");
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
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and nulling the field makes pending callbacks skip timer
        // work.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its AreaModel as the "area" parcelable. The province, city and county
        // names are shown space-separated, and the ids are kept for submission.
        if (resultCode == 1007 && data != null) {
            areaModel = data.getParcelableExtra("area");
            etArea.setText(areaModel.proName + " " + areaModel.cityName + " " + areaModel.countyName);
        }
    }

    private void registerSuccessDialog() {
        // This local dialog is separate from the loading dialog field. It can only be closed by
        // its OK button, since cancel and outside touches are disabled.
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setCancelable(false);
        View view = View.inflate(mContext, R.layout.dialog_register_success, null);
        View tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The sleep runs on the thread handling the click, after dismiss has been
                    // called.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 向Activity传递数据
     */
    public interface ToNextFragment {
        /**
         * Called with the server response once the first step succeeds.
         */
        void doResult(FirstStepModel firstStepModel);
    }

    public void setToNextFragment(ToNextFragment toNextFragment) {
        this.toNextFragment = toNextFragment;
    }

    /**
     * Lets the host reach the open popup, for example to dismiss it; it is null when no popup is
     * showing.
     */
    public PopupWindow getPopupTypeWindow() {
        return popupTypeWindow;
    }

    public void setPopupTypeWindow(PopupWindow popupTypeWindow) {
        this.popupTypeWindow = popupTypeWindow;
    }

    /**
     * Returns the chosen driver type as shown, trimmed; it is empty until a type is picked.
     */
    public String getCarerType() {
        return etType.getText().toString().trim();
    }
}
