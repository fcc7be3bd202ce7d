/*
 * Shows a splash advert cached on the previous launch, then moves on to login or home.
 * startCountingDown reads the cached image path, link and title, starts a background fetch that
 * rewrites the cache for the next launch, and tells the host whether to show this fragment. When
 * there is an advert, initData starts a once-a-second tick that updates the skip label and calls
 * toNextStep at zero; tapping the label or the image also calls it, the image adding a web page
 * intent. toNextStep chooses login or home from the cached token and finishes the activity.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.api.AdvertApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.model.OpenScreenAdsModel;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 启动页广告：显示上次启动时拉取(advert/load2)并缓存的广告，倒计时结束或点"跳过"后进入登录页或首页；
 * 点击广告先进入下一页再打开广告网页。每次启动都在后台拉取下次要显示的广告。
 */
public class AdvertFragment extends BaseFragment {
    /**
     * Cache keys read in startCountingDown and rewritten by loadNextAdvert.
     */
    private static final String KEY_PATH = "SPLASH_ADV_PATH";
    private static final String KEY_URL = "SPLASH_ADV_URL";
    private static final String KEY_TITLE = "SPLASH_ADV_TITLE";
    /**
     * Length of the countdown in seconds.
     */
    private static final int SECONDS = 3;

    private final Handler handler = new Handler();
    private String advPath;
    private String advUrl;
    private String advTitle;
    private int seconds = SECONDS;
    private TextView tvSkip;

    /**
     * 在添加到页面之前调用：有缓存的广告时返回true，由本页面倒计时并跳转；否则返回false。
     */
    public boolean startCountingDown() {
        Context context = HiGoApp.getHigoApplication();
        advPath = CacheUtils.getString(context, KEY_PATH, "");
        advUrl = CacheUtils.getString(context, KEY_URL, "");
        advTitle = CacheUtils.getString(context, KEY_TITLE, "");
        // The fetch only updates the cache, so a new advert first shows on the next launch.
        loadNextAdvert(context);
        return !TextUtils.isEmpty(advPath);
    }

    private static void loadNextAdvert(final Context context) {
        // Runs on the io scheduler with no observeOn, so onNext runs off the main thread, where it
        // only writes the cache; errors are ignored and the old cache stays.
        HiGoApp.createApi(context, AdvertApi.class)
                .getOpenScreenAdsImage(0, CacheUtils.getProvince(context), CacheUtils.getCity(context), CacheUtils.getCounty(context))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OpenScreenAdsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OpenScreenAdsModel model) {
                        // Only a "success" reply changes the cache; any other code keeps the
                        // previous advert.
                        if ("success".equals(model.code)) {
                            // 没有广告时清空缓存，下次启动不再显示
                            OpenScreenAdsModel.AdvertData advert = model.data == null ? null : model.data.advert;
                            // An empty path counts as no advert and clears all three keys; a null
                            // link or title is stored as "".
                            boolean has = advert != null && !TextUtils.isEmpty(advert.adv_path);
                            CacheUtils.putString(context, KEY_PATH, has ? advert.adv_path : "");
                            CacheUtils.putString(context, KEY_URL, has && advert.adv_url != null ? advert.adv_url : "");
                            CacheUtils.putString(context, KEY_TITLE, has && advert.adv_title != null ? advert.adv_title : "");
                        }
                    }
                });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, and -2 below is WRAP_CONTENT.
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        tvSkip = new TextView(context);
        tvSkip.setBackgroundColor(0x66000000);
        tvSkip.setTextColor(Color.WHITE);
        // 8 dp in pixels, the unit for the label's padding and margins.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tvSkip.setPadding(2 * pad, pad, 2 * pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(0, 4 * pad, 2 * pad, 0);
        root.addView(tvSkip, lp);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextStep(getActivity(), null);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An advert with no link does nothing when tapped; the user waits or skips.
                if (!TextUtils.isEmpty(advUrl)) {
                    toNextStep(getActivity(), new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("html_title", advTitle)
                            .putExtra("html_sign", true)
                            .putExtra("html_url", advUrl));
                }
            }
        });
        if (!TextUtils.isEmpty(advPath)) {
            // The cached path is appended to a fixed image host prefix.
            HiGoApp.getPicasso(context.getApplicationContext()).load("http://img.adhost.example" + advPath).into(image);
        }
        return root;
    }

    @Override
    protected void initData() {
        // 重建后没有广告数据，直接进入下一页
        if (TextUtils.isEmpty(advPath)) {
            toNextStep(getActivity(), null);
            return;
        }
        // The first run shows "跳过 3" at once, then 2 and 1 one second apart; the fourth run, at
        // zero, moves on, about three seconds after start.
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                toNextStep(getActivity(), null);
                return;
            }
            tvSkip.setText("跳过 " + seconds);
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        // Removes pending ticks so toNextStep is not called after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 启动流程的最后一步：没有token进登录页，否则进首页，然后关闭启动页。extra不为空时再打开它。
     */
    static void toNextStep(Activity activity, Intent extra) {
        // The skip label, the image and the tick can each call this; once the activity is
        // finishing, or the fragment is detached and activity is null, later calls do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent next = new Intent(activity, TextUtils.isEmpty(CacheUtils.getString(activity, "TOKEN", ""))
                ? LoginActivity.class : HomeActivity.class);
        if (extra == null) {
            activity.startActivity(next);
        } else {
            // startActivities puts next below extra, so going back from the advert page lands on
            // home or login.
            activity.startActivities(new Intent[]{next, extra});
        }
        activity.finish();
    }
}
