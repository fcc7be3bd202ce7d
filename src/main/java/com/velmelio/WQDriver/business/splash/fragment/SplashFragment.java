/*
 * Plays a grow-and-fade-in animation on the splash root, and when it ends on a connected device,
 * asks the server whether the driver app needs an upgrade. The response comes back on the main
 * thread and sets the Config update flags. It then either hands control to the
 * DoNextSplashFragment callback or starts Beta.checkUpgrade. The host must call
 * setDoNextSplashFragment before a response can arrive, because each path that moves on calls
 * doNext on that field. ButterKnife binds rlSplashRoot in onCreateView and clears it in
 * onDestroyView.
 */
package com.velmelio.WQDriver.business.splash.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.model.UpdateVersion3Model;
import com.velmelio.WQDriver.ui.widget.ProgressDialog3;
import com.tencent.bugly.beta.Beta;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 欢迎Fragment
 */
public class SplashFragment extends BaseFragment {


    @Bind(R.id.rl_splash_root)
    RelativeLayout rlSplashRoot;
    /**
     * Receives the signal to leave the splash screen; it is set only through
     * setDoNextSplashFragment and must be set before the version response or the dialog's cancel
     * click.
     */
    private DoNextSplashFragment doNextSplashFragment;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frgment_splash, null);
        return rootView;
    }


    @Override
    protected void initData() {
        // Passing false lets each child animation keep its own interpolator instead of sharing one
        // from the set.
        AnimationSet animationSet = new AnimationSet(false);
        // Scales from nothing to full size on both axes, pivoting on the view's center (0.5 of its
        // own width and height).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        // The fade runs 2000 ms against the scale's 1000 ms, so the set, and with it
        // onAnimationEnd, finishes after about 2000 ms; fillAfter keeps the final, fully visible
        // state.
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new MyAnimationListener());
        rlSplashRoot.startAnimation(animationSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView has produced the view, so rlSplashRoot stays
        // null until this line runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlSplashRoot so the fragment holds no reference to its destroyed view.
        ButterKnife.unbind(this);
    }

    class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                // The version check runs only when Utils.isConnected reports a connection;
                // offline, the user sees a toast and the splash stays, because this branch never
                // calls doNext.
                if (Utils.isConnected(mContext)) {
                    updateVersion3();
                } else {
                    ToastUtil.showToast(mContext, "当前网络连接不可用，请稍后再试");
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so the way forward is the
     * tv_cancel click, which calls doNext; other view ids do nothing here.
     */
    protected void showUpdateDialog3(UpdateVersion3Model updateVersion3Model) {
        ProgressDialog3 dialog = new ProgressDialog3(mContext, updateVersion3Model, new ProgressDialog3.UpdateVersionListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.tv_cancel) {
                    doNextSplashFragment.doNext();
                }
            }
        });
        // A window feature must be requested before the dialog is shown, which is why this comes
        // ahead of show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void updateVersion3() {

        // Marks the start-up check as begun in the application object before the request is sent.
        HiGoApp.isStartCheck = true;

        // The request runs on a new thread and its results are observed on the main thread, so the
        // toasts, Config writes and doNext all happen on the UI thread.
        createApi(SettingApi.class).updateVersion3("android_driver", "2.6.4").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateVersion3Model>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("updateVersion3", e.toString());
                // A failed request only logs and shows a toast; doNext is not called, so the app
                // stays on the splash.
                ToastUtil.showToast(mContext, "访问服务器失败！");
            }

            @Override
            public void onNext(UpdateVersion3Model updateVersion3Model) {
                Logger.e("updateVersion3", updateVersion3Model.toString());
                switch (updateVersion3Model.code) {
                    case "success":
                        // Both Config flags are written before the branch, so later code sees them
                        // whichever way it goes.
                        Config.IMPORTANT_LEVEL = TextUtils.equals("important", updateVersion3Model.data.level);
                        Config.IS_UPDATE = TextUtils.equals("yes", updateVersion3Model.data.isUpdate);

                        // The app moves on if isUpdate is no or the level is unimportant;
                        // Beta.checkUpgrade runs only when isUpdate is not no and level is not
                        // unimportant. Example: yes with important starts the upgrade check, while
                        // yes with unimportant calls doNext.
                        if (TextUtils.equals("no", updateVersion3Model.data.isUpdate) || TextUtils.equals("unimportant", updateVersion3Model.data.level)) {
                            //不需要更新
                            doNextSplashFragment.doNext();
                        } else {
                            //需要更新
                            Logger.e("更新", " -----");
                            Beta.checkUpgrade();
                        }
                        break;
                    // Version and general errors still let the app continue; a code other than the
                    // three handled falls through the switch with no callback.
                    case "version_error":
                    case "error":
                        doNextSplashFragment.doNext();
                        break;
                }
            }
        });
    }

    public void setDoNextSplashFragment(DoNextSplashFragment doNextSplashFragment) {
        this.doNextSplashFragment = doNextSplashFragment;
    }

    public interface DoNextSplashFragment {
        void doNext();
    }
}
