/*
 * Wraps a single location client that is created lazily, on the first call that needs it. Options
 * set before creation are kept and applied when the client is built; options set later go straight
 * to the live client. start and registerListener do nothing when creation fails, and stop and
 * unregisterListener never create a client.
 */
package com.velmelio.WQDriver.base;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velmelio.WQDriver.Utils.Logger;

/**
 * 高德定位封装，全局一个实例（HiGoApp.locationService）
 */
public class LocationService {

    private final Context context;
    private AMapLocationClient client;
    private AMapLocationClientOption option;

    public LocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 首次使用时创建定位客户端。走到这里时用户已在启动页同意了隐私政策。
     */
    private AMapLocationClient getClient() {
        if (client == null) {
            // Both privacy flags are set before the constructor, which is the call that can throw
            // and is caught below.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            try {
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                Logger.e("LocationService", "create client " + e);
                // Returning null leaves client null, so the next call tries to create it again.
                return null;
            }
            client.setLocationOption(option != null ? option : getDefaultOption());
        }
        return client;
    }

    public boolean registerListener(AMapLocationListener listener) {
        AMapLocationClient c = getClient();
        if (c == null || listener == null) {
            return false;
        }
        c.setLocationListener(listener);
        return true;
    }

    public void unregisterListener(AMapLocationListener listener) {
        if (client != null && listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(AMapLocationClientOption option) {
        if (option == null) {
            return false;
        }
        this.option = option;
        // The option is stored even without a client, so getClient applies it at creation instead
        // of the default.
        if (client != null) {
            client.setLocationOption(option);
        }
        return true;
    }

    /**
     * 连续定位，GPS 模式（定位点来自系统 LocationManager），需要地址信息，不做坐标偏移
     */
    public AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setOnceLocation(false);
        // The interval is in milliseconds, so a fix comes every 2 seconds while location is
        // running.
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOffset(false);
        return option;
    }

    public void start() {
        AMapLocationClient c = getClient();
        if (c != null) {
            c.startLocation();
        }
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
        }
    }
}
