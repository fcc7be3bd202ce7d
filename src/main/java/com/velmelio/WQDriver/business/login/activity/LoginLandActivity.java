/*
 * A landscape version of the login screen. It swaps password, code and reset fragments into
 * fl_content, tracks the current one in currentIndex and routes back presses through returnPage.
 * Unlike the portrait screen, it also shows or hides a head text with each swap, starts the push
 * SDK in initData rather than onCreate, and posts no notification. It also lets the back key close
 * an account popup first.
 */
package com.velmelio.WQDriver.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.handlers.LoginBlockHandler;
import com.velmelio.WQDriver.business.login.fragment.LoginByCodeLandFragment;
import com.velmelio.WQDriver.business.login.fragment.LoginByForgetLandFragment;
import com.velmelio.WQDriver.business.login.fragment.LoginByPwsLandFragment;
import com.velmelio.WQDriver.business.login.view.AccountPopupWindow;
import com.velmelio.WQDriver.ui.activity.RegisterActivity;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

/**
 * 登录界面
 */
public class LoginLandActivity extends BaseCompatActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_register)
    RelativeLayout rlRegister;
    @Bind(R.id.tv_head)
    TextView tvHead;

    private LoginByPwsLandFragment loginByPws;
    private LoginByCodeLandFragment loginByCode;
    private LoginByForgetLandFragment loginByForget;
    private FragmentManager fm;
    /**
     * 登录界面的fragment;0,密码登录;1,验证码登录;2,忘记密码。
     */
    private int currentIndex = 0;

    @Override
    public void initView() {
        boolean isDialog = getIntent().getBooleanExtra("is_dialog", false);
        if (isDialog) {
            // 显示提示对话框
            String reason = getIntent().getStringExtra("reason");
            // The reason is passed in a different argument position than in LoginActivity. "确 定"
            // is the only button, and the null means no action runs when it is pressed.
            PromptDialog.show(mContext, "", reason, "", "确 定", null);
        }

        // The password fragment is shown first. The code and reset fragments are built now but are
        // replaced with new instances before they are shown.
        createPwsFragment();
        fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();

        createCodeFragment();
        createForgetFragment();
    }

    @Override
    public void initData() {
        // Push setup happens here, while LoginActivity does it in onCreate.
        JPushInterface.init(getApplication());
    }

    /**
     * 忘记密码
     */
    private void createForgetFragment() {
        if (loginByForget != null) {
            loginByForget = null;
        }
        loginByForget = new LoginByForgetLandFragment();
        loginByForget.initHandler(loginBlockHandler);
    }

    /**
     * 创建登录界面
     */
    private void createCodeFragment() {
        if (loginByCode != null) {
            loginByCode = null;
        }
        loginByCode = new LoginByCodeLandFragment();
        loginByCode.initHandler(loginBlockHandler);
    }

    /**
     * 创建登录界面
     */
    private void createPwsFragment() {
        if (loginByPws != null) {
            loginByPws = null;
        }
        loginByPws = new LoginByPwsLandFragment();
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
                Intent intent = new Intent(LoginLandActivity.this, RegisterActivity.class);
                // The register screen is started without a request code, so no result comes back
                // to this activity.
                startActivity(intent);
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
        returnPage();
    }


    /**
     * 软件回退
     */
    protected void returnPage() {
        // At index 0, back closes every activity. At 1 or 2, the title is cleared, the head text
        // and register row are shown, the back row is hidden and a new password fragment is put in
        // place. Any other value does nothing.
        switch (currentIndex) {
            case 0:
                // 关闭所有界面
                HiGoApp.closeAllActivity();
                break;
            case 1:
            case 2:
                // 返回密码登录
                tvTitle.setText("");
                tvHead.setVisibility(View.VISIBLE);
                rlRegister.setVisibility(View.VISIBLE);
                llBack.setVisibility(View.GONE);

                createPwsFragment();
                fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();

                currentIndex = 0;
                break;
        }
    }

    // 返回监听
    LoginBlockHandler loginBlockHandler = new LoginBlockHandler() {

        @Override
        public void loginByCodeCallBack() {
        }

        @Override
        public void loginByForgetCallBack(int index) {
            // The index is stored as the fragment passes it, while the view always goes back to
            // the password layout with the head and register row showing.
            currentIndex = index;
            tvHead.setVisibility(View.VISIBLE);
            rlRegister.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.GONE);
            tvTitle.setText("欢迎来到HiGo");

            createPwsFragment();
            fm.beginTransaction().replace(R.id.fl_content, loginByPws).commitAllowingStateLoss();
        }

        @Override
        public void loginByPswCallBack(int index) {
            // The back row's visibility is not changed in either branch. An index other than 1 or
            // 2 only updates currentIndex.
            currentIndex = index;
            if (index == 1) {
                //验证码登录
                createCodeFragment();

                fm.beginTransaction().replace(R.id.fl_content, loginByCode).commitAllowingStateLoss();
                rlRegister.setVisibility(View.GONE);
                tvTitle.setText("手机快捷登录");// 快捷登陆提示
                tvHead.setVisibility(View.GONE);
            } else if (index == 2) {
                //忘记密码
                createForgetFragment();
                fm.beginTransaction().replace(R.id.fl_content, loginByForget).commitAllowingStateLoss();
                rlRegister.setVisibility(View.GONE);
                tvTitle.setText("重设密码");// 重设密码界面时的文字提示
                tvHead.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two upload flags are reset here. The first-load flag and the cached config
        // version are left as they are.
        ButterKnife.bind(this);
        Config.HAS_UPLOAD_REG_ID = false;
        Config.HAD_UPLOAD_CLIENT_ID = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The && makes dismiss run only for the back key. If it returns true, the key is consumed,
        // so that press closes the popup and does not go back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK && AccountPopupWindow.dismiss()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_land;
    }

}
