/*
 * Runs the login screen by swapping three fragments (password login, code login and password
 * reset) into the fl_content container, and records which one is shown in currentIndex. The
 * fragments report back through loginBlockHandler, which swaps the fragment and changes the header
 * views to match. returnPage uses currentIndex to decide whether back goes to the password
 * fragment or closes every activity. On entry the screen also resets several static Config flags,
 * clears the cached config version and posts a "running" notification.
 */
package com.velmelio.WQDriver.business.login.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.login.fragment.LoginByCodeFragment;
import com.velmelio.WQDriver.business.login.fragment.LoginByForgetFragment;
import com.velmelio.WQDriver.business.login.fragment.LoginByPwsFragment;
import com.velmelio.WQDriver.ui.activity.RegisterActivity;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

/**
 * 登录界面
 */
public class LoginActivity extends BaseCompatActivity {

    // 运行中通知的ID
    public static final int GRAY_SERVICE_ID = 1001;

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_register)
    RelativeLayout rlRegister;

    /**
     * Each fragment field is given a new instance every time its fragment is shown, so a fragment
     * is never put back into the container a second time.
     */
    private LoginByPwsFragment loginByPws;
    private LoginByCodeFragment loginByCode;
    private LoginByForgetFragment loginByForget;
    /**
     * Set in initView. returnPage and the handler callbacks use it, so they rely on initView
     * having run first.
     */
    private FragmentManager fm;
    /**
     * 登录界面的fragment,0 密码登录,1 验证码登录,2 忘记密码
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push SDK is started on the Application here, every time this screen is created.
        JPushInterface.init(getApplication());
        ButterKnife.bind(this);
        // Every entry to the login screen sets both upload flags to false, sets the first-load
        // flag to true and writes an empty string as the cached config version.
        Config.HAS_UPLOAD_REG_ID = false;
        Config.HAD_UPLOAD_CLIENT_ID = false;
        Config.IS_FIRST_LOAD_RULE = true;
        CacheUtils.setConfigVersion(LoginActivity.this, "");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // 显示运行中的通知
        startNotification();

        // A caller that sends is_dialog=true must also send a reason string. That text is shown in
        // a dialog before the fragments are set up.
        boolean isDialog = getIntent().getBooleanExtra("is_dialog", false);
        if (isDialog) {
            // 显示提示对话框
            String reason = getIntent().getStringExtra("reason");
            showLoginReasonDialog(reason);
        }

        // The password fragment must exist before the transaction that shows it. The code and
        // reset fragments built next are only placeholders, because the callbacks build fresh ones
        // before showing them.
        createPwsFragment();
        fm = getSupportFragmentManager();
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the swap may then be lost when the activity is restored.
        fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();
        createCodeFragment();
        createForgetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 忘记密码
     */
    private void createForgetFragment() {
        if (loginByForget != null) {
            loginByForget = null;
        }
        loginByForget = new LoginByForgetFragment();
        loginByForget.initHandler(loginBlockHandler);
    }

    /**
     * 创建登录界面
     */
    private void createCodeFragment() {
        if (loginByCode != null) {
            loginByCode = null;
        }
        loginByCode = new LoginByCodeFragment();
        loginByCode.initHandler(loginBlockHandler);
    }

    /**
     * 创建登录界面
     */
    private void createPwsFragment() {
        if (loginByPws != null) {
            loginByPws = null;
        }
        loginByPws = new LoginByPwsFragment();
        loginByPws.initHandler(loginBlockHandler);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_register, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_register:
                // 注册处理
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The register screen is started for a result with request code 1000, while
                // LoginLandActivity starts it without one.
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_back:
                returnPage();
                break;
        }
    }

    /**
     * 在登录界面退出
     */
    @Override
    public void onBackPressed() {
        // The system back key uses the same logic as the on-screen back row.
        returnPage();
    }


    /**
     * 软件回退
     */
    protected void returnPage() {
        // For example, with currentIndex 2 (reset shown), back restores the welcome header, shows
        // a new password fragment and sets the index to 0, so a second back closes the app. Any
        // value other than 0, 1 or 2 does nothing.
        switch (currentIndex) {
            case 0:
                // 关闭所有界面
                HiGoApp.closeAllActivity();
                break;
            case 1:
            case 2:
                // 返回密码登录
                tvTitle.setText("欢迎来到HiGo");
                rlRegister.setVisibility(View.VISIBLE);
                llBack.setVisibility(View.GONE);

                createPwsFragment();
                fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();

                currentIndex = 0;
                break;
        }
    }

    /**
     * 显示登录推出的信息(只显示确定)
     */
    protected void showLoginReasonDialog(String reason) {
        // The reason is the message, and "确定" gives the dialog its only button. The null argument
        // means no action runs when it is pressed.
        PromptDialog.show(this, reason, "", "确定", null);
    }

    // 返回监听
    LoginBlockHandler loginBlockHandler = new LoginBlockHandler() {

        @Override
        public void loginByCodeCallBack() {
        }

        @Override
        public void loginByForgetCallBack(int index) {
            // The index from the fragment is stored as given, even though the view below is always
            // reset to the password fragment with the register row shown and the back row hidden.
            currentIndex = index;
            rlRegister.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.GONE);
            tvTitle.setText(R.string.login_welcome_text);

            createPwsFragment();
            fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();
        }

        @Override
        public void loginByPswCallBack(int index) {
            // An index other than 1 or 2 only updates currentIndex and leaves the fragment and
            // header unchanged.
            currentIndex = index;
            if (index == 1) {
                //验证码登录
                createCodeFragment();

                fm.beginTransaction().replace(R.id.fl_content, loginByCode).commitAllowingStateLoss();
                rlRegister.setVisibility(View.GONE);
                llBack.setVisibility(View.VISIBLE);
                tvTitle.setText("手机快捷登录");// 快捷登陆提示
            } else if (index == 2) {
                //忘记密码
                createForgetFragment();
                fm.beginTransaction().replace(R.id.fl_content, loginByForget).commitAllowingStateLoss();
                rlRegister.setVisibility(View.GONE);
                llBack.setVisibility(View.VISIBLE);
                tvTitle.setText("重设密码");// 重设密码界面时的文字提示
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 显示运行中的通知
     */
    private void startNotification() {
        // Tapping the notification opens LoginActivity again. The fixed id 1001 means that each
        // call replaces the same notification instead of adding another one.
        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(LoginActivity.this, 0, intent, 0);

        Notification notification = new NotificationCompat.Builder(LoginActivity.this)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在运行中").setContentIntent
                        (pendingIntent).build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(GRAY_SERVICE_ID, notification);
    }

}
