/*
 * Sends a new listening distance to the server and applies the reply to the attached view.
 * requestListenDistance builds a HomePageApi from the app's Retrofit instance and calls it with
 * the distance and the cached token. The call runs on a new thread and is observed on the main
 * thread. A "success" code updates the label, caches the distance and plays a confirmation sound.
 * An "error" code shows the server message, any other code goes to setTokenInvalid, and a failed
 * call shows a retry toast.
 */
package com.velmelio.WQDriver.business.listenconfig.persenter;

import android.content.Context;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.HomePageApi;
import com.velmelio.WQDriver.business.listenconfig.iview.IConfigView;
import com.velmelio.WQDriver.business.listenconfig.model.ConfigCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListenConfigPersenter<V extends IConfigView> extends BasePresenter<V>{
    private ConfigCommonModel configCommonModel;

    private Context context;

    public ListenConfigPersenter(Context context, ConfigCommonModel configCommonModel) {
        super(context);
        this.context = context;
        this.configCommonModel = configCommonModel;
    }

    /**
     * distance is final so the subscriber can read it. For example, 100 shows "不限" and caches
     * "100", while 25 shows "25公里" and caches "25".
     */
    public void requestListenDistance(final int distance) {
        HomePageApi homePageApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(HomePageApi.class);
        homePageApi.setDistance(
                distance, CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On any error from the call, the label and the cached distance stay unchanged.
                ToastUtil.showToast(context, "设置失败，请检查网络后重试");
            }

            @Override
            public void onNext(ResultData resultData) {
                switch (resultData.code) {
                    case "success":
                        if (100 == distance) {
                            getView().setTvDistance("不限");
                        } else {
                            String distanceTemp = distance + "公里";
                            getView().setTvDistance(distanceTemp);
                        }
                        // The cache is written only after a success reply, so the activities'
                        // initData and popup preselection reflect the accepted value.
                        CacheUtils.setRealDistance(context, "" + distance);
                        AudioUtils.getInstance().playAudio(
                                HiGoApp.getHigoApplication(), R.raw.voice_setting_success);
                        break;

                    case "error":
                        ToastUtil.showToast(context, resultData.msg);
                        break;

                    default:
                        // Any code other than "success" or "error" is passed to the view
                        // unchanged, as the setTokenInvalid message.
                        getView().setTokenInvalid(resultData.code);
                        break;
                }
            }
        });
    }
}
