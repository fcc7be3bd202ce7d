/*
 * Supplies the push-order rule, whose read countdown is the only value taken from outside.
 * loadRules first fills readTime from the cache if it is unset. It then requests the server value
 * on an IO thread and, back on the main thread, adopts and caches it only when the code is success
 * and the value parses to a positive number. getRule works before or without loadRules and uses
 * the default.
 */
package com.velmelio.WQDriver.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.model.PushRulesModel;
import com.velmelio.WQDriver.model.RuleModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推单规则：读单倒计时（秒）取服务器下发的 readspeed（index/getReadSpeed），缓存在本地；
 * 未取到时用推单界面的默认值（读单 15 秒，冷却 5 秒）。
 */
public class PushRulesManager {

    private static final String KEY_READ_SPEED = "READ_SPEED";
    private static final int DEFAULT_READ_TIME = 15;
    private static final int DEFAULT_COOLING_TIME = 5;

    /**
     * Zero means not yet known; a positive value came from the cache or the server.
     */
    private static int readTime = 0;

    public static void loadRules(Context context) {
        final Context appContext = context.getApplicationContext();
        if (readTime <= 0) {
            readTime = parse(CacheUtils.getString(appContext, KEY_READ_SPEED, ""));
        }
        HiGoApp.createApi(appContext, OrderApi.class).getPushRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushRulesModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("PushRulesManager", "loadRules " + e);
                    }

                    @Override
                    public void onNext(PushRulesModel model) {
                        if (model != null && TextUtils.equals("success", model.code) && model.data != null) {
                            int value = parse(model.data.readspeed);
                            if (value > 0) {
                                readTime = value;
                                // The trimmed text is cached, so the next cold start parses the
                                // same value before any network reply arrives.
                                CacheUtils.putString(appContext, KEY_READ_SPEED, model.data.readspeed.trim());
                            }
                        }
                    }
                });
    }

    private static int parse(String value) {
        try {
            // Blank, non-numeric or overflowing text all give 0, which callers treat as unknown; "
            // 20 " gives 20.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 当前规则，总是返回非空（validCount：队列中有效订单数）
     */
    public static RuleModel getRule(int validCount) {
        return new RuleModel(Integer.MAX_VALUE, readTime > 0 ? readTime : DEFAULT_READ_TIME,
                DEFAULT_COOLING_TIME, 1, 0);
    }
}
