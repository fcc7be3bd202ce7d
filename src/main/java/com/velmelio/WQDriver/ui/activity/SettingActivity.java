/*
 * Builds the account settings screen. On start it asks the server three things: whether a password
 * is set, whether a newer version exists and whether account deletion is pending. The replies fill
 * the password label, the new-version badge and the logoff or undo button. Every request goes
 * through createApi(SettingApi.class) with the cached token, runs on a new thread and delivers on
 * the main thread, so subscribers may touch views directly. They must still expect fields nulled
 * by unbind in onDestroy. Taps are routed by id through one onClick, while hasPwd and
 * updateVersionModel carry earlier replies into later taps.
 */
package com.velmelio.WQDriver.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.model.HasPwdModel;
import com.velmelio.WQDriver.model.LogoffStatusModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.tencent.bugly.beta.Beta;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseCompatActivity{
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_update_pwd)
    TextView tvUpdatePwd;
    @Bind(R.id.iv_new_version)
    ImageView ivNewVersion;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sw_call_to_client)
    Switch callToClient;

    @Bind(R.id.tv_logoff)
    TextView tvLogoff;

    @Bind(R.id.tv_repentance)
    TextView tvRepentance;


    /**
     * Null until updateVersion3 gets a "success" reply. While it is null, tapping the version row
     * does nothing at all.
     */
    private UpdateVersion3Model updateVersionModel;

    /**
     * Modal loading dialog, shown only while the logout request is running.
     */
    private LoadingDialog dialog;
    /**
     * Defaults to true. If the password query fails or never answers, the password row opens
     * UpdatePwdActivity as a change-password screen.
     */
    private boolean hasPwd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setSupportActionBar, because the toolbar field stays null until
        // bind runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this, "请稍后...");
        // The dialog can be closed neither by an outside touch nor by the back key. It stays up
        // until a logout callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @OnCheckedChanged({R.id.sw_call_to_client})
    public void onCallToClientChange(CompoundButton buttonView, boolean isChecked) {
        // This runs on every toggle, including the setChecked in initData, which writes the stored
        // value straight back unchanged.
        CacheUtils.setCallToClient(this, isChecked);
    }

    @Override
    protected void initData() {
        // The displayed version is a literal. The same "2.6.4" is sent in updateVersion3, so the
        // two must change together.
        tvVersion.setText("2.6.4");
        hasPassword();
        updateVersion3();
        // setChecked fires onCallToClientChange. For example, a stored true sets the switch to
        // true and stores true again.
        if (CacheUtils.getCallToClient(this)) {
            callToClient.setChecked(true);
        } else {
            callToClient.setChecked(false);
        }
        getLogOffMessage();
    }

    //是否已设置密码
    private void hasPassword() {
        // This request reads the token under the key "TOKEN" through getString, while the other
        // requests use getToken.
        createApi(SettingApi.class)
                .hasPwd(CacheUtils.getString(this, "TOKEN", ""))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HasPwdModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped silently, which leaves hasPwd and the label at their
                    // defaults.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HasPwdModel response) {
                        // After onDestroy the fields are null, so a late reply is ignored.
                        if (tvUpdatePwd == null) {
                            return;
                        }
                        // Any code other than "success" leaves both the label and hasPwd
                        // unchanged.
                        switch (response.code) {
                            case "success":
                                // Only the flag "no" means no password is set. Any other flag,
                                // including null, counts as set, because "no".equals(null) is
                                // false.
                                if ("no".equals(response.data.flag)) {
                                    hasPwd = false;
                                    tvUpdatePwd.setText("设置初始密码");
                                } else {
                                    hasPwd = true;
                                    tvUpdatePwd.setText("修改密码");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * One handler serves all nine ids bound in the view binder, and the view id chooses the
     * branch.
     */
    @OnClick({R.id.ll_update_version,R.id.tv_logoff,R.id.tv_logout, R.id.ll_update_phone, R.id.ll_update_pwd, R.id.ll_service, R.id.ll_about_our, R.id.ll_back,R.id.tv_repentance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The caller receives RESULT_OK on this path and on the back key alike.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.ll_update_version:
                // A tap before updateVersion3 has answered, or after it failed, does nothing.
                if (updateVersionModel != null) {
                    // IMPORTANT_LEVEL is true only when the level is exactly "important".
                    // resetConfigArgs clears it again on logout.
                    Config.IMPORTANT_LEVEL = TextUtils.equals("important", updateVersionModel.data.level);
                    if (TextUtils.equals("no", updateVersionModel.data.isUpdate)) {
                        ToastUtil.showToast(this, "已经是最新版本");
                    } else {
                        // Any isUpdate other than "no", including null, starts the Beta upgrade
                        // check.
                        Beta.checkUpgrade();
                    }
                }
                break;
            case R.id.ll_update_phone:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.ll_update_pwd:
                // The extra tells the next screen whether to set a first password or change an
                // existing one.
                startActivity(new Intent(this, UpdatePwdActivity.class).putExtra("has_pwd", hasPwd));
                break;
            case R.id.ll_service:
                // Both web rows open the same activity, passing a title from resources and a page
                // address as extras.
                startActivity(new Intent(this, WebViewActivity.class)
                                .putExtra("html_title", getResources().getString(R.string.service_item))
                                .putExtra("html_url", "http://img.fleet-service.example/html5/14609607932705987.html")
                );
                break;
            case R.id.ll_about_our:
                startActivity(new Intent(this, WebViewActivity.class)
                                .putExtra("html_title", getResources().getString(R.string.html_about_us))
                                .putExtra("html_url", "http://img.fleet-service.example/html5/14609608461109176.html")
                );
                break;

            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_logoff:
                // Logoff waits for the confirmation dialog, whereas the undo row below calls the
                // server straight away.
                showNoticeDialog();
                break;
            case R.id.tv_repentance:
                repentance();
                break;
        }
    }

    /**
     * Asks the server about the version shown in tvVersion and stores the reply for the version
     * row.
     */
    private void updateVersion3() {
        createApi(SettingApi.class)
                .updateVersion3("android_driver", "2.6.4")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateVersion3Model>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdateVersion3Model response) {
                        // Switch order does not matter here: every code except "success" goes to
                        // setTokenInvalid.
                        switch (response.code) {
                            default:
                                setTokenInvalid(response.code);
                                break;
                            case "success":
                                if (ivNewVersion == null) {
                                    // break rather than return, so the reply is not stored once
                                    // the views are unbound.
                                    break;
                                }
                                if (TextUtils.equals("no", response.data.isUpdate)) {
                                    ivNewVersion.setVisibility(View.GONE);
                                } else {
                                    ivNewVersion.setVisibility(View.VISIBLE);
                                }
                                updateVersionModel = response;
                                break;
                        }
                    }
                });
    }

    /**
     * Disabling tvLogout keeps a second tap from starting a parallel logout while the first is
     * running.
     */
    protected void logout() {
        dialog.show();
        tvLogout.setClickable(false);
        createApi(SettingApi.class)
                .logout(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        // The button is re-enabled after a completed request and after an error.
                        // Only onError and onNext dismiss the dialog.
                        if (tvLogout != null) {
                            tvLogout.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if (tvLogout != null) {
                            tvLogout.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(ResultData response) {
                        // "error" leaves all local state untouched. Any other code except
                        // "success" goes to setTokenInvalid, and the dialog closes after every
                        // reply.
                        switch (response.code) {
                            case "success":
                                // Cleanup runs in this order: reset the Config flags, mark local
                                // orders invalid, clear cached data, stop location, then close
                                // activities.
                                resetConfigArgs();
                                //本地派单全部标记为无效
                                new NativeSequenceDao(getApplicationContext()).updateAllOrderInvalid();
                                CacheUtils.clearLocalData(SettingActivity.this);
                                HiGoApp.locationService.stop();
                                //退出时，关闭所有Activity
                                HiGoApp.closeAllActivity();
                                break;
                            case "error":
                                break;
                            default:
                                setTokenInvalid(response.code);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }

    //退出后重置上传与更新标记
    private void resetConfigArgs() {
        // resetConfigArgs clears the four static flags so the next login starts from false.
        Config.HAD_UPLOAD_CLIENT_ID = false;
        Config.HAS_UPLOAD_REG_ID = false;
        Config.IS_UPDATE = false;
        Config.IMPORTANT_LEVEL = false;
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls the fields, so replies that arrive later hit the
        // null checks and stop.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key reports RESULT_OK as well, matching the ll_back row.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Only the positive button calls logoff. The negative button just closes the dialog.
     */
    public void showNoticeDialog() {
        new AlertDialog.Builder(this)
                .setMessage("此操作会在30天后注销清空所有数据，请慎重操作，如在30天内可以进行撤回操作！！！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoff();
                dialog.dismiss();
            }
        }).create().show();
    }


    private void logoff() {
        createApi(SettingApi.class)
                .logoff(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SettingActivity.this, "连接服务器失败");
                    }

                    @Override
                    public void onNext(ResultData authModel) {
                        // On success the status is queried again so the logoff and undo buttons
                        // swap. Network errors show a toast.
                        if (authModel != null && TextUtils.equals("success", authModel.code)) {
                            Logger.e("logout","注销成功");
                            getLogOffMessage();
                        } else {
                            ToastUtil.showToast(SettingActivity.this, "注销失败");
                        }
                    }
                });
    }

    /**
     * Mirrors logoff through logoutResume. On success it re-queries the status, so the undo button
     * hides and the logoff button returns.
     */
    private void repentance() {
        createApi(SettingApi.class)
                .logoutResume(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SettingActivity.this, "连接服务器失败");
                    }

                    @Override
                    public void onNext(ResultData authModel) {
                        if (authModel != null && TextUtils.equals("success", authModel.code)) {
                            Logger.e("logout","撤销注销成功");
                            getLogOffMessage();
                        } else {
                            ToastUtil.showToast(SettingActivity.this, "撤销注销失败");
                        }
                    }
                });
    }


    //是否注销
    private void getLogOffMessage() {
        // Sets which of the two account buttons is visible. Replies other than "success" leave the
        // visibility unchanged.
        createApi(SettingApi.class)
                .logoffStatus(CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogoffStatusModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SettingActivity.this, "连接服务器失败");
                    }

                    @Override
                    public void onNext(LogoffStatusModel authModel) {
                        // tvRepentance is nulled in the same unbind as tvLogoff, so this one check
                        // covers both views.
                        if (tvLogoff == null) {
                            return;
                        }
                        if (authModel != null && TextUtils.equals("success", authModel.code)) {
                            // Only "not-deleting" shows the logoff button. Any other flag means
                            // deletion is pending and shows the undo button instead.
                            if (authModel.data.flag.equals("not-deleting")) {
                                tvLogoff.setVisibility(View.VISIBLE);
                                tvRepentance.setVisibility(View.GONE);
                            } else {
                                tvRepentance.setVisibility(View.VISIBLE);
                                tvLogoff.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
