/*
 * Shows a fullscreen landscape splash that scales and fades in the version panel, clears cached
 * order and message data, and then sends the driver on. The end of the animation starts the flow:
 * with a connection it asks the server about updates, and without one it moves on at once. The
 * server's answer either opens an update dialog or calls toNextStep. toNextStep picks the login or
 * home screen by whether a token is cached, then finishes this activity.
 */
package com.velmelio.WQDriver.business.splash.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.home.activity.HomeLandscapeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginLandActivity;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.velmelio.WQDriver.ui.widget.ProgressDialog3;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Splash4CarActivity extends BaseCompatActivity {


    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ll_splash)
    LinearLayout llSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash4car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // tvVersion and llSplash stay null until this call fills them through
        // Splash4CarActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // The version shown here is the same string sent with the update check in updateVersion3.
        tvVersion.setText("V 2.6.4");

        // false lets each child keep its own interpolator. The set ends only when its longer
        // child, the 2000 ms fade, ends, so onAnimationEnd fires after about two seconds, not one.
        AnimationSet set = new AnimationSet(false);
        //添加缩放动画
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from zero to full size around the panel's centre (0.5 of its own width and
        // height); fill-after keeps the full size once the scale ends.
        scale.setDuration(1000);
        scale.setFillAfter(true);
        //添加透明动画
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Fill-after keeps the panel opaque after the fade instead of letting it snap back to
        // transparent.
        alpha.setDuration(2000);
        alpha.setFillAfter(true);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        // Navigation hangs on this listener, so nothing leaves the splash until the animation set
        // finishes.
        set.setAnimationListener(new MyAnimationListener());

        llSplash.startAnimation(set);

        // 清空不在队列 和 不是程序创建的订单
        NativeSequenceDao dao = new NativeSequenceDao(getApplicationContext());
        dao.deleteAll();
        dao.updateAllOrderInvalid();
        // 清空不在队列 和 程序创建订单的抢单时间
        OrderRobTimeDao orderRobTimeDao = new OrderRobTimeDao(getApplicationContext());
        orderRobTimeDao.deleteByRobTime();
        // 清空系统消息
        MsgCacheDao.getInstance(getApplicationContext()).deleteMsgForPhysical();
        // Shared static marker that this landscape splash ran; SplashActivity sets 2 instead.
        HiGoApp.fromType = 1;

    }

    /**
     * An inner, non-static class, so it can use the activity's mContext and call updateVersion3
     * and toNextStep directly.
     */
    class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * The version check runs only with a connection, and its answer moves on to the next screen;
         * offline, or when the check fails, it moves on at once.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (Utils.isConnected(mContext)) {
                updateVersion3();
            } else {
                ToastUtil.showToast(mContext, "当前网络连接不可用，请稍后再试");
                toNextStep();
            }
        }
    }


    /**
     * 新版本更新提示
     */
    private void updateVersion3() {

        // onError and both onNext branches lead either to toNextStep or to the update dialog;
        // onCompleted does nothing, because onNext has already acted.
        Subscriber<UpdateVersion3Model> subscriber = new Subscriber<UpdateVersion3Model>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(mContext, "访问服务器失败！");
                toNextStep();
            }

            @Override
            public void onNext(UpdateVersion3Model model) {

                // Only "success" checks for an update; any other code moves on at once.
                switch (model.code) {
                    case "success": {
                        // Set before the branch, so it also holds when no dialog follows; it is
                        // true only when the level is exactly "important".
                        Config.IMPORTANT_LEVEL = TextUtils.equals("important", model.data.level);
                        // TextUtils.equals is null-tolerant, so a null isUpdate or level matches
                        // neither value. For example, isUpdate "yes" with level "unimportant" goes
                        // straight on, isUpdate "yes" with level "important" opens the dialog, and
                        // isUpdate null with level null also opens the dialog.
                        if (TextUtils.equals("no", model.data.isUpdate) || TextUtils.equals("unimportant", model.data.level)) {
                            toNextStep();
                        } else {
                            showUpdateDialog3(model);
                        }
                        break;
                    }
                    default: {
                        toNextStep();
                        break;
                    }
                }
            }
        };
        // Sends a fixed client type and version string. The request runs on a new thread, and
        // results come back on the main thread, where the toasts, the dialog and startActivity are
        // handled.
        createApi(SettingApi.class).
                updateVersion3("android_driver_car", "2.6.4")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so only its own controls end it.
     * This listener acts only on tv_cancel, which moves on to the next screen, and ignores every
     * other id.
     */
    protected void showUpdateDialog3(UpdateVersion3Model model) {

        ProgressDialog3 dialog = new ProgressDialog3(mContext, model, new ProgressDialog3.UpdateVersionListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case R.id.tv_cancel: {
                        toNextStep();
                        break;
                    }
                }
            }
        });
        // A window feature has to be requested before the dialog's content is shown, so this call
        // comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void toNextStep() {
        // The "" default makes a missing token count as empty, which sends the user to login after
        // the local cache is cleared.
        if (TextUtils.isEmpty(CacheUtils.getString(this, getString(R.string.TOKEN), ""))) {
            // token为空时，清空数据
            CacheUtils.clearLocalData(mContext);
            startActivity(new Intent(this, LoginLandActivity.class));
        } else {
            startActivity(new Intent(this, HomeLandscapeActivity.class));
        }

        // Finishing removes the splash, so back from login or home does not return here.
        finish();

    }
}
