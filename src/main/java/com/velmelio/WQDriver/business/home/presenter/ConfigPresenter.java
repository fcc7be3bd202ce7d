/*
 * Checks the server's config version and fetches the config parameters for the given region only
 * when that version differs from the one cached on the device. Both requests run on the IO
 * scheduler and deliver their replies on the Android main thread. The version from the first reply
 * is stored in the shared HomeCommonModel and passed to the second call. The second call caches it
 * only after the parameters are saved. Errors in either request are dropped without any action, so
 * the cached version stays as it was.
 */
package com.velmelio.WQDriver.business.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.api.HomePageApi;
import com.velmelio.WQDriver.business.home.iview.ICommonView;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.model.ConfigParamsBean;
import com.velmelio.WQDriver.model.ConfigVersionBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigPresenter<V extends ICommonView> extends BasePresenter<V> {

    public Context context;
    /**
     * Shared with the other home presenters; configVersion is written here from the server reply.
     */
    public HomeCommonModel homeCommonModel;

    public ConfigPresenter(Context context, HomeCommonModel homeCommonModel) {
        super(context);
        this.homeCommonModel = homeCommonModel;
        this.context = context;
    }

    /**
     * @param province
     * @param city
     * @param county
     *
     * 请求版本号
     */
    public void requestConfigVersion(String province, String city, String county) {
        HomePageApi homepageApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
        Observable<ConfigVersionBean> observable = homepageApi.requestConfigVersion();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConfigVersionBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConfigVersionBean configVersionBean) {
                // Only a non-null reply with code "success" goes on; any other code ends the check
                // with nothing stored.
                if (configVersionBean != null && TextUtils.equals("success", configVersionBean.code)) {
                    homeCommonModel.configVersion = configVersionBean.data.version;
                    Logger.e("HomeActivity", "onNext(HomeActivity.java:926)  version = " + homeCommonModel.configVersion);
                    //读取本地配置 判断是否是同一版本，如果不是负责更新参数内容
                    String configVersion = CacheUtils.getConfigVersion(mContext);
                    // A mismatch triggers the parameter fetch, e.g. cached "3" vs server "4";
                    // equal versions skip it. Parameters are therefore downloaded at most once per
                    // server version while the cached version holds.
                    if (!TextUtils.equals(configVersion, homeCommonModel.configVersion)) {
                        //不是同一版本
                        //请求新数据
                        requestConfigParams(homeCommonModel.configVersion, province, city, county);
                    }
                }
            }
        });
    }

    public void requestConfigParams(String version, String province, String city, String county) {

        HomePageApi homepageApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
        // The token comes from the cache; province, city and county are passed through unchanged
        // from requestConfigVersion.
        Observable<ConfigParamsBean> observable = homepageApi.requestConfigParams(CacheUtils.getToken(context), province, city, county);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConfigParamsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConfigParamsBean configVersionBean) {
                if (configVersionBean != null) {
                    if (TextUtils.equals("success", configVersionBean.code)) {
                        ConfigParamsBean.Config config = configVersionBean.data.config;
                        if (config != null) {
                            Logger.e("HomeActivity", "onNext(HomeActivity.java:964)" + config.toString());
                            CacheUtils.setOnceVoiceConfig(mContext, config.grab_voice_one_switch);
                            // The version is cached only after the voice switch is stored. If the
                            // code is not "success" or config is null, the old version stays and
                            // the next version check requests the parameters again.
                            CacheUtils.setConfigVersion(mContext, version);
                        }
                    }
                }
            }
        });
    }
}
