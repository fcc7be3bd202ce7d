/*
 * Builds the customer-service user record from cached driver data. The phone number serves as the
 * user ID and is also packed, with the name and plate, into a JSON array of key/label/value
 * objects that is stored as a string.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 在线客服的用户信息：用缓存的司机手机号作为用户 ID，附上姓名、手机号、车牌号
 */
public class YSFUserInfoUtils {

    public static YSFUserInfo getUserInfoData(Context context) {
        String phone = CacheUtils.getDriverPhone(context);
        YSFUserInfo userInfo = new YSFUserInfo();
        // 没有手机号时按访客处理
        userInfo.userId = TextUtils.isEmpty(phone) ? null : phone;
        JsonArray data = new JsonArray();
        data.add(item("real_name", "姓名", CacheUtils.getDriverName(context)));
        data.add(item("mobile_phone", "手机号", phone));
        data.add(item("plate_number", "车牌号", CacheUtils.getPlateNumber(context)));
        userInfo.data = data.toString();
        return userInfo;
    }

    /**
     * Builds one entry of that array. Gson's addProperty stores a null value as JSON null, so the
     * entry is still present when a cache value is missing.
     */
    private static JsonObject item(String key, String label, String value) {
        JsonObject object = new JsonObject();
        object.addProperty("key", key);
        object.addProperty("label", label);
        object.addProperty("value", value);
        return object;
    }
}
