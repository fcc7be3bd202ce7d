/*
 * Persists driver session and app state as key/value pairs in one private SharedPreferences file
 * named share_data. Each typed getter and setter goes through the six generic put/get methods. The
 * first of those calls opens the file from its Context and caches it in a static field that all
 * later calls share. Writes use commit, so they are done when a setter returns. Login state is
 * derived from the stored token, and clearLocalData blanks the driver identity fields while order,
 * online and app-level flags keep their values.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 缓存及数据存储工具类
 * <p>
 */
public class CacheUtils {
    //等待接客订单ID
    private static final String CURRENT_ORDER_ID = "CURRENT_ORDER_ID";
    //等待接客订单状态：1为即招，2为预约，3为即预
    private static final String CURRENT_ORDER_TYPE = "CURRENT_ORDER_TYPE";
    //秒抢时间
    private static final String CURRENT_DATE = "CURRENT_DATE";
    //司机姓名
    private static final String DRIVER_NAME = "DRIVER_NAME";
    //司机是否可用（完成订单，已到达，接单完成）
    private static final String DRIVER_STATE = "DRIVER_STATE";
    //实时距离
    private static final String REAL_DISTANCE = "REAL_DISTANCE";
    //司机手机号
    private static final String DRIVER_PHONE = "phone";
    //车牌号
    private static final String DRIVER_CAR_PLATE = "DRIVER_CAR_PLATE";
    //创建时间
    private static final String REGISTRATION_TIME = "REGISTRATION_TIME";
    //所属地区
    private static final String LOCAL_AREA = "LOCAL_AREA";
    //车型
    private static final String NET_TAXI_MODEL = "NET_TAXI_MODEL";
    //所属公司
    private static final String TAXI_COMPANY = "TAXI_COMPANY";
    //极光信鸽连接状态
    private static final String JPUSH_CONNECTION_STATE = "JPUSH_CONNECTION_STATE";
    //缓存文件名
    private static final String CACHE_FILE_NAME = "share_data";
    //网络司机是否上线
    private static final String NET_ON_OFF = "NET_ON_OFF";
    //出租车司机是否上线
    private static final String TAXI_ON_OFF = "TAXI_ON_OFF";
    //是否需要读取合规审核信息
    public static final String key_Read_Rule_On_Login = "isReadRuleOnLogin";
    /**
     * These four keys are public so callers read and write them directly through
     * getBoolean/putBoolean; this class has no typed accessors for them.
     */
    public static final String key_Read_Rule_On_Regist = "isReadRuleOnRegist";
    public static final String Key_Get_Permission_Pop = "getPermissionPop";
    public static final String key_Pop_Rule = "isPopRule";
    // 记录当前登录身份是否为网约车司机，默认值false，即出租车司机，true，为网约车司机
    private static final String DRIVER_TYPE = "DRIVER_TYPE";
    // token当前令牌
    private static final String TOKEN = "TOKEN";
    // 省份
    private static final String PROVINCE = "PROVINCE";
    // 城市
    private static final String CITY = "CITY";
    // 县/区
    private static final String COUNTRY = "COUNTRY";
    //版本控制缓存
    private static final String APP_VERSION_CACHE = "APP_VERSION_CACHE";
    //判断是否是第一次启动
    private static final String FIRST_VISIT = "FIRST_VISIT";
    //个推 ClientId
    private static final String GPUSH_CID = "GPUSH_CLIENT_ID";
    //获取当前是否有赠送语音提示
    private static final String CONFIG_VOICE_ONCE = "config_voice_once";
    //记录配置文件版本
    private static final String CONFIG_VERSION = "CONFIG_VERSION";
    //记录是否打开悬浮窗口
    private static final String CALL_TO_CLIENT = "call_to_client";
    /**
     * Set by whichever put/get call runs first and reused by all later calls; once it is set, the
     * Context argument of later calls is not used to open anything.
     */
    private static SharedPreferences mSharedPreferences;

    //存储Boolean值
    public static void putBoolean(Context context, String key, boolean value) {
        // Each accessor repeats this null check so that any of them can be the first call.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        // commit writes synchronously and its boolean success result is not used here.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    //存储Long值
    public static void putLong(Context context, String key, long value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    //获取Long值
    public static long getLong(Context context, String key, long value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        // Returns the caller's default when the key is absent; every getter here works this way.
        return mSharedPreferences.getLong(key, value);
    }

    //获取Boolean值
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean(key, defValue);
    }

    //存储String值
    public static void putString(Context context, String key, String value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        mSharedPreferences.edit().putString(key, value).commit();
    }

    //获取String值
    public static String getString(Context context, String key, String defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(CACHE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getString(key, defValue);
    }

    /**
     * 获取token当前令牌
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        // Empty string when no token is stored, which isLogin treats as logged out.
        return getString(context, TOKEN, "");
    }

    /**
     * 设置token当前令牌
     *
     * @param context
     * @param token
     */
    public static void setToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    /**
     * 返回是否为网约车司机
     *
     * @param context
     * @return
     */
    public static boolean isNetDriver(Context context) {
        // With no stored value the default false means the driver is treated as a taxi driver, per
        // the key's comment.
        return getBoolean(context, DRIVER_TYPE, false);
    }

    /**
     * 设置是否为网约车司机
     *
     * @param context
     */
    public static void setNetDriver(Context context, boolean b) {
        putBoolean(context, DRIVER_TYPE, b);
    }

    /**
     * 获取网约车司机上下线状态
     *
     * @param context
     * @return
     */
    public static boolean isNetDriverOnOff(Context context) {
        // Both online flags default to true, so a fresh install reports the driver as online until
        // a setter stores false.
        return getBoolean(context, NET_ON_OFF, true);
    }

    /**
     * 设置网约车司机上下线状态
     *
     * @param context
     */
    public static void setNetDriverOnOff(Context context, boolean b) {
        putBoolean(context, NET_ON_OFF, b);
    }

    /**
     * 获取出租车上下线状态
     *
     * @param context
     * @return
     */
    public static boolean isTaxiDriverOnOff(Context context) {
        return getBoolean(context, TAXI_ON_OFF, true);
    }

    /**
     * 设置出租车上下线状态
     *
     * @param context
     */
    public static void setTaxiDriverOnOff(Context context, boolean b) {
        putBoolean(context, TAXI_ON_OFF, b);
    }

    /**
     * 判断是否已经登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Logged in means the stored token is non-empty; both a missing key and the empty string
        // written by clearLocalData count as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * 获取当前等待接客的订单ID
     *
     * @param context
     * @return
     */
    public static String getCurrentOrderId(Context context) {
        // Empty string when no waiting order has been stored.
        return getString(context, CURRENT_ORDER_ID, "");
    }

    /**
     * 设置当前等待接客订单ID
     *
     * @param context
     */
    public static void setCurrentOrderId(Context context, String data) {
        putString(context, CURRENT_ORDER_ID, data);
    }

    /**
     * 获取当前等待接客的订单状态
     *
     * @param context
     * @return
     */
    public static String getCurrentOrderType(Context context) {
        return getString(context, CURRENT_ORDER_TYPE, "");
    }

    /**
     * 设置当前等待接客订单状态
     *
     * @param context
     */
    public static void setCurrentOrderType(Context context, String data) {
        putString(context, CURRENT_ORDER_TYPE, data);
    }

    /**
     * 获取当前秒抢时间
     *
     * @param context
     * @return
     */
    public static String getCurrentDate(Context context) {
        return getString(context, CURRENT_DATE, "");
    }

    /**
     * 设置秒抢截止时间
     *
     * @param context
     */
    public static void setCurrentDate(Context context, String data) {
        putString(context, CURRENT_DATE, data);
    }

    /**
     * 获取网络司机姓名
     */
    public static String getDriverName(Context context) {
        return getString(context, DRIVER_NAME, "");
    }

    /**
     * 设置网络司机姓名
     */
    public static void setDriverName(Context context, String data) {
        putString(context, DRIVER_NAME, data);
    }

    /**
     * 获取司机订单状态
     */
    public static String getDriverState(Context context) {
        return getString(context, DRIVER_STATE, "");
    }

    /**
     * 设置司机订单状态
     */
    public static void setDriverState(Context context, String data) {
        putString(context, DRIVER_STATE, data);
    }

    /**
     * 设置司机手机号码
     */
    public static void setDriverPhone(Context context, String data) {
        // The phone number is stored under the lower-case key "phone", unlike the upper-case keys
        // used elsewhere; getDriverPhone reads the same key.
        putString(context, DRIVER_PHONE, data);
    }

    /**
     * 获取司机手机号
     */
    public static String getDriverPhone(Context context) {
        return getString(context, DRIVER_PHONE, "");
    }

    /**
     * 设置车牌号
     */
    public static void setPlateNumber(Context context, String data) {
        putString(context, DRIVER_CAR_PLATE, data);
    }

    /**
     * 获取车牌号
     */
    public static String getPlateNumber(Context context) {
        return getString(context, DRIVER_CAR_PLATE, "");
    }

    /**
     * 设置注册时间
     */
    public static void setCreateDate(Context context, String data) {
        putString(context, REGISTRATION_TIME, data);
    }

    /**
     * 获取注册时间
     */
    public static String getCreateDate(Context context) {
        return getString(context, REGISTRATION_TIME, "");
    }

    /**
     * 设置所属地区
     */
    public static void setLocalArea(Context context, String data) {
        putString(context, LOCAL_AREA, data);
    }

    /**
     * 获取所属地区
     */
    public static String getLocalArea(Context context) {
        return getString(context, LOCAL_AREA, "");
    }

    /**
     * 设置网络司机车型
     */
    public static void setNetTaxiModel(Context context, String data) {
        putString(context, NET_TAXI_MODEL, data);
    }

    /**
     * 获取网络司机车型
     */
    public static String getNetTaxiModel(Context context) {
        return getString(context, NET_TAXI_MODEL, "");
    }

    /**
     * 设置所属公司
     */
    public static void setTaxiCompany(Context context, String data) {
        putString(context, TAXI_COMPANY, data);
    }

    /**
     * 获取所属公司
     */
    public static String getTaxiCompany(Context context) {
        return getString(context, TAXI_COMPANY, "");
    }

    /**
     * 设置司机订单实时距离
     */
    public static void setRealDistance(Context context, String data) {
        putString(context, REAL_DISTANCE, data);
    }

    /**
     * 获取司机订单实时距离
     */
    public static String getRealDistance(Context context) {
        // Unlike the other string getters, a missing distance reads as "10" rather than empty.
        return getString(context, REAL_DISTANCE, "10");
    }

    /**
     * 获取省
     *
     * @param context
     * @return
     */
    public static String getProvince(Context context) {
        // This class stores nothing under PROVINCE, CITY or COUNTRY; until a value is put under
        // those keys each of these getters returns an empty string.
        return getString(context, PROVINCE, "");
    }

    /**
     * 获取市
     *
     * @param context
     * @return
     */
    public static String getCity(Context context) {
        return getString(context, CITY, "");
    }

    /**
     * 获取县/区
     *
     * @param context
     * @return
     */
    public static String getCounty(Context context) {
        // The county value is read from the key named COUNTRY.
        return getString(context, COUNTRY, "");
    }

    /**
     * 清除司机信息
     */
    public static void clearLocalData(Context context) {
        // Identity fields are overwritten with empty strings rather than removed, so their getters
        // return "" afterwards; blanking the token is what makes isLogin false. Each of the nine
        // setter calls commits separately.
        setToken(context, "");
        setDriverName(context, "");
        setDriverPhone(context, "");
        setPlateNumber(context, "");
        setCreateDate(context, "");
        setLocalArea(context, "");
        setNetTaxiModel(context, "");
        setTaxiCompany(context, "");
        // The push connection flag is reset as well, so it reads false until set again.
        setJPushConnectionState(context, false);
    }

    /**
     * 设置极光状态
     *
     * @param context
     */
    public static void setJPushConnectionState(Context context, boolean data) {
        putBoolean(context, JPUSH_CONNECTION_STATE, data);
    }

    /**
     * 获取极光状态
     *
     * @param context
     * @return
     */
    public static boolean getJPushConnectionState(Context context) {
        return getBoolean(context, JPUSH_CONNECTION_STATE, false);
    }

    /**
     * 设置是否第一次启动
     *
     * @param context
     */
    public static void setFirstBootState(Context context, boolean data) {
        putBoolean(context, FIRST_VISIT, data);
    }

    /**
     * 判断是不是第一次启动
     *
     * @param context
     * @return
     */
    public static boolean isFirstBootState(Context context) {
        // Defaults to true: with nothing stored the app counts as on its first start until
        // setFirstBootState(false) is saved.
        return getBoolean(context, FIRST_VISIT, true);
    }

    /**
     * 获取升级配置文件
     *
     * @param context
     * @return
     */
    public static String getAppVersionCache(Context context) {
        // Returns the raw JSON string last given to setAppVersionCache, or empty when nothing is
        // cached.
        return getString(context, APP_VERSION_CACHE, "");
    }

    /**
     * 设置升级配置文件
     */
    public static void setAppVersionCache(Context context, String jsonStr) {
        putString(context, APP_VERSION_CACHE, jsonStr);
    }


    /**
     * 获取ClientId值
     *
     * @param context
     * @return
     */
    public static String getClientId(Context context) {
        return getString(context, GPUSH_CID, "");
    }

    /**
     * 设置ClientId值
     */
    public static void setClientId(Context context, String clientId) {
        putString(context, GPUSH_CID, clientId);
    }

    /**
     * 缓存配置文件版本信息
     *
     * @param context
     */
    public static void setConfigVersion(Context context, String configVersion) {
        putString(context, CONFIG_VERSION, configVersion);
    }

    /**
     * 获取配置文件版本信息
     *
     * @param context
     * @return
     */
    public static String getConfigVersion(Context context) {
        return getString(context, CONFIG_VERSION, "");
    }

    /**
     * 设置赠送语音提示配置
     *
     * @param b
     */
    public static void setOnceVoiceConfig(Context context, String b) {
        putString(context, CONFIG_VOICE_ONCE, b);
    }

    /**
     * 获取赠送语音提示配置
     *
     * @param context
     * @return
     */
    public static String getOnceVoiceConfig(Context context) {
        return getString(context, CONFIG_VOICE_ONCE, "");
    }

    /**
     * 获取悬浮框标识
     *
     * @param context
     * @return
     */
    public static Boolean getCallToClient(Context context) {
        // The primitive result is autoboxed into Boolean, so this never returns null.
        return getBoolean(context, CALL_TO_CLIENT, false);
    }

    /**
     * 设置悬浮框标识
     */
    public static void setCallToClient(Context context, boolean phone) {
        putBoolean(context, CALL_TO_CLIENT, phone);
    }


    /**
     * 记录用户阅读时间
     *
     * @param context
     * @param phone
     */
    public static void setAreaRuleReadTime(Context context, long phone) {
        // The read time is stored as a long under the literal key "areaRule", which has no
        // constant; the getter must use the same spelling.
        putLong(context, "areaRule", phone);
    }

    /**
     * 获取用户阅读时间
     *
     * @param context
     * @return
     */
    public static long getAreaRuleReadTime(Context context) {
        // -1 means no read time has been stored yet.
        return getLong(context, "areaRule", -1);
    }
}
