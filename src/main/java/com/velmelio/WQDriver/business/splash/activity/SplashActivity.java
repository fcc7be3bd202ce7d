/*
 * Runs the phone splash. It checks for an emulator or root, asks once for acceptance of the rules
 * text, then shows a splash fragment, an optional guide and an optional advert before opening
 * login or home. Each step passes control on: initView calls init, init calls doInit either
 * directly or from the dialog's confirm button, and the splash fragment's callback reaches
 * toNextStep. The fm field is set in doInit and used by that callback and by toNextStep.
 */
package com.velmelio.WQDriver.business.splash.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AntiEmulator;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.RootUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.splash.fragment.SplashFragment;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.ui.fragment.AdvertFragment;
import com.velmelio.WQDriver.ui.fragment.GuideFragment;

public class SplashActivity extends BaseCompatActivity {
    private FragmentManager fm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Splash4CarActivity, this sets the window flags after the base onCreate, and any
        // exception from setFlags is swallowed so startup continues.
        super.onCreate(savedInstanceState);

        // setup window style for this window
        try {
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){

        }

        // Translucent navigation exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    @Override
    protected void initView() {
        // On a detected emulator or a rooted device, only a toast is shown and init is never
        // reached. If either check throws, the exception is logged and init runs as if both checks
        // had passed.
        try {
            /***防模拟器**/
            boolean check_result2 = AntiEmulator.CheckEmulator(this);
            if (check_result2) {
                ToastUtil.showToast(this , "该机器为虚拟机，可能存在安全隐患");
            } else {
                /***防ROOT**/
                Boolean result = RootUtils.CheckRoot();
                if (result) {
                    ToastUtil.showToast(this , "本手机已经root，可能存在安全隐患");
                } else {
                    init();
                }
            }
        }catch (Exception e){
            Logger.e("info---",  e.toString());
            init();
        }
    }

    private void init(){
        // "isPopRule" turns true only through the confirm button, so the rules dialog reappears on
        // every launch until the user accepts it.
        if (CacheUtils.getBoolean(this, "isPopRule", false)) {
            doInit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the user must either confirm, which continues, or
            // cancel, which kills the process.
            builder.setCancelable(false);

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CacheUtils.putBoolean(SplashActivity.this, "isPopRule", true);
                    doInit();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });


            View viewTitle = LayoutInflater.from(this).inflate(R.layout.dialog_rule_first, null);
            TextView message = (TextView) viewTitle.findViewById(R.id.tv_message);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setText(getRuleMessage());


            builder.setView(viewTitle);



            builder.create().show();
        }
    }

    /**
     * rule_1 and rule_2 must occur inside rule_first. If one is absent, indexOf returns -1 and
     * setSpan rejects the negative start. For rule "Read A and B" with protocol "A", the span
     * covers indexes 5 to 6.
     */
    private SpannableStringBuilder getRuleMessage(){
        String rule = getString(R.string.rule_first);
        String protocol = getString(R.string.rule_1);
        String privacy = getString(R.string.rule_2);
        int indexProtocol = rule.indexOf(protocol);
        int indexProtocolEnd = indexProtocol + protocol.length();
        int indexPrivacy = rule.indexOf(privacy);
        int indexPrivacyEnd = indexPrivacy + privacy.length();

        SpannableStringBuilder builder2 = new SpannableStringBuilder(rule);

        builder2.setSpan(new ClickableSpan() {


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour and underline from the base span but drops any text
                // shadow.
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                TextView tv = (TextView) widget;
                // A tap only clears the highlight colour (0 is transparent), so no press flash
                // shows; the span does nothing else.
                tv.setHighlightColor(0);
            }
        }, indexProtocol, indexProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder2.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                TextView tv = (TextView) widget;
                tv.setHighlightColor(0);
            }
        }, indexPrivacy, indexPrivacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder2;
    }

    private void doInit() {
        // Kept in a field because the fragment callback and toNextStep use it later.
        fm = getSupportFragmentManager();


        SplashFragment splashFragment = new SplashFragment();
        splashFragment.setDoNextSplashFragment(new SplashFragment.DoNextSplashFragment() {
            @Override
            public void doNext() {
                // The guide appears only when IS_SHOW_GUIDE is on and the cached version differs
                // from "2.6.4". The first launch of this version caches "2.6.4" and shows the
                // guide, and later launches go straight to toNextStep.
                if (Config.IS_SHOW_GUIDE && !"2.6.4".equals(CacheUtils
                        .getAppVersionCache(SplashActivity.this))) {
                    CacheUtils.setAppVersionCache(SplashActivity.this, "2.6.4");
                    GuideFragment guideFragment = new GuideFragment();
                    // commitAllowingStateLoss keeps the commit from throwing if the activity has
                    // already saved its state.
                    fm.beginTransaction().replace(R.id.frameLayout_splash, guideFragment).
                            commitAllowingStateLoss();
                } else {
                    toNextStep();
                }
            }
        });
        fm.beginTransaction().replace(R.id.frameLayout_splash, splashFragment).
                commitAllowingStateLoss();


        // 清空不在队列 和 不是程序创建的订单
        NativeSequenceDao dao = new NativeSequenceDao(getApplicationContext());
        dao.deleteAll();
        dao.updateAllOrderInvalid();
        // 清空不在队列 和 程序创建订单的抢单时间
        OrderRobTimeDao orderRobTimeDao = new OrderRobTimeDao(getApplicationContext());
        orderRobTimeDao.deleteByRobTime();
        // 清空系统消息
        MsgCacheDao.getInstance(getApplicationContext()).deleteMsgForPhysical();
        // Shared static marker that this splash ran; Splash4CarActivity sets 1 instead.
        HiGoApp.fromType = 2;
    }

    @Override
    protected void initData() {

    }

    private void toNextStep() {

        AdvertFragment advertFragment = new AdvertFragment();
        // If the advert fragment reports a countdown, it replaces the splash and this method ends
        // without finishing the activity. Otherwise the cached "TOKEN" value picks login or home.
        if (advertFragment.startCountingDown()) {
            fm.beginTransaction().replace(R.id.frameLayout_splash, advertFragment).commitAllowingStateLoss();
        } else {
            if (TextUtils.isEmpty(CacheUtils.getString(this, "TOKEN", ""))) {

                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }

            // Finishing removes the splash, so back from login or home does not return here.
            finish();
        }
    }

}
