/*
 * Lets the user change an existing password, or set a first one when started with has_pwd set to
 * false. initView reads that flag and hides the old-password row. onClick validates the text
 * fields, then calls updatePwd or initPwd. Each of those sends MD5 hashes plus the cached token
 * through SettingApi on a new thread and handles the reply on the main thread. A "success" code
 * clears the stored token, closes this screen and opens LoginActivity, while the two token codes
 * go to HiGoApp.closeActivityFromList.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.MD5;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePwdActivity extends BaseCompatActivity {
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.tv_update_pwd)
    TextView tvUpdatePwd;
    @Bind(R.id.rl_old_layout)
    RelativeLayout rlOldLayout;
    /**
     * Set from the has_pwd extra in initView. It decides whether the old password is validated and
     * which request onClick sends.
     */
    private boolean hasPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A missing extra defaults to true, so a caller that passes nothing gets the
        // change-password form with the old-password row visible.
        hasPwd = getIntent().getBooleanExtra("has_pwd", true);
        if(!hasPwd){
            rlOldLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_update_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_update_pwd:
                // A trimmed old password shorter than 6 characters is rejected only when hasPwd is
                // true. When it is false this block falls through and the old field is never read
                // again.
                if (TextUtils.isEmpty(etOldPwd.getText().toString().trim()) || etOldPwd.getText().toString().trim().length() < 6) {
                    if(hasPwd){
                        Utils.toastAsCenterLocation(UpdatePwdActivity.this, "请输入正确的旧密码！");
                        return;
                    }
                }
                // The new password must also be at least 6 characters after trimming. For example,
                // "  abc12  " trims to "abc12", which has 5 characters and is rejected.
                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim()) || etNewPwd.getText().toString().trim().length() < 6) {
                    Utils.toastAsCenterLocation(UpdatePwdActivity.this, "请密码不得少于6位！");
                    return;
                }
                // Rejects a new password made entirely of digits, entirely of non-word characters,
                // entirely of uppercase letters or entirely of lowercase letters. "abc123" matches
                // none of these patterns and passes, while "abcdef" fails on the lowercase one.
                if (etNewPwd.getText().toString().trim().matches("\\d*") ||            // 数字组合的密码强度太弱
                        etNewPwd.getText().toString().trim().matches("\\W+$") ||
                        etNewPwd.getText().toString().trim().matches("[A-Z]*") ||        // 大写字母组合的密码强度也太弱
                    etNewPwd.getText().toString().trim().matches("[a-z]*")){
                    ToastUtil.showToast(UpdatePwdActivity.this, "密码强度太弱");
                    return;
                }
                // Only trimmed values are sent, so leading and trailing spaces never become part
                // of the stored password.
                if(hasPwd){
                    updatePwd(etOldPwd.getText().toString().trim(), etNewPwd.getText().toString().trim());
                }else{
                    initPwd( etNewPwd.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Disables the submit button while the request is in flight so it cannot be sent twice. Both
     * onCompleted and onError re-enable it, and the null checks skip that step when the field has
     * already been cleared by unbind.
     */
    private void updatePwd(String oldPwd, String newPwd) {
        tvUpdatePwd.setClickable(false);
        // Both passwords are hashed with MD5.GetMD5Code before leaving the device.
        // subscribeOn(newThread) keeps the network call off the UI thread, and
        // observeOn(mainThread) lets the callbacks below touch views and show toasts.
        createApi(SettingApi.class).updatePwd(MD5.GetMD5Code(oldPwd), MD5.GetMD5Code(newPwd), CacheUtils.getToken(this)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        if(tvUpdatePwd!=null){
                            tvUpdatePwd.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.toastAsCenterLocation(UpdatePwdActivity.this, "修改密码失败，请重试！");
                        if(tvUpdatePwd!=null){
                            tvUpdatePwd.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // The server's code string picks the outcome; the two token cases pass a
                        // resource message to HiGoApp.closeActivityFromList.
                        switch (resultData.code) {
                            case "TokenChange":
                                HiGoApp.closeActivityFromList(UpdatePwdActivity.this, UpdatePwdActivity.this.getResources().getString(R.string.TOKEN_CHANGE));
                                break;
                            case "TokenInvalid":
                                HiGoApp.closeActivityFromList(UpdatePwdActivity.this, UpdatePwdActivity.this.getResources().getString(R.string.TOKEN_INVALID));
                                break;
                            case "success":
                                Utils.toastAsCenterLocation(UpdatePwdActivity.this, "修改密码成功！");
                                // Clearing the cached token before opening LoginActivity means the
                                // next requests need a fresh login with the new password. finish
                                // only schedules this screen's close, so the startActivity call
                                // after it still runs.
                                CacheUtils.setToken(UpdatePwdActivity.this, "");
                                finish();
                                startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
                                break;
                            default:
                                // Any unrecognised code shows the server's msg text unchanged.
                                Utils.toastAsCenterLocation(UpdatePwdActivity.this, resultData.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Same request flow as updatePwd, but it sends only the hashed new password through
     * SettingApi.initPwd and does not toggle the submit button. Its reply handling matches
     * updatePwd case for case.
     */
    private void initPwd(String newPwd) {
        createApi(SettingApi.class)
                .initPwd(MD5.GetMD5Code(newPwd), CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.toastAsCenterLocation(UpdatePwdActivity.this, "设置密码失败，请重试！");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        switch (resultData.code) {
                            case "TokenChange":
                                HiGoApp.closeActivityFromList(UpdatePwdActivity.this, UpdatePwdActivity.this.getResources().getString(R.string.TOKEN_CHANGE));
                                break;
                            case "TokenInvalid":
                                HiGoApp.closeActivityFromList(UpdatePwdActivity.this, UpdatePwdActivity.this.getResources().getString(R.string.TOKEN_INVALID));
                                break;
                            case "success":
                                Utils.toastAsCenterLocation(UpdatePwdActivity.this, "修改密码成功！");
                                CacheUtils.setToken(UpdatePwdActivity.this, "");
                                finish();
                                startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
                                break;
                            default:
                                Utils.toastAsCenterLocation(UpdatePwdActivity.this, resultData.msg);
                                break;
                        }
                    }
                });
    }
}
