package com.velmelio.WQDriver;

/**
 * 全局开关与运行时标志
 */
public class Config {

    /**
     * 开发模式（悬浮调试窗），发布版关闭
     */
    public static boolean IS_BUGLY_DEBUG = false;

    /**
     * 启动页是否显示引导页（每个版本只显示一次）
     */
    public static boolean IS_SHOW_GUIDE = true;

    /**
     * 打开后所有地区都可使用钱包
     */
    public static boolean SWITCH_PAY_AREA = false;

    /**
     * 推送订单有效时长（毫秒）
     */
    public static long ORDER_VALID_TIME = 60000;

    /**
     * 服务器要求更新
     */
    public static boolean IS_UPDATE = false;

    /**
     * 强制更新，期间不接单
     */
    public static boolean IMPORTANT_LEVEL = false;

    /**
     * 极光 RegId 已上传
     */
    public static boolean HAS_UPLOAD_REG_ID = false;

    /**
     * 个推 ClientId 已上传
     */
    public static boolean HAD_UPLOAD_CLIENT_ID = false;

    /**
     * 本进程还未加载推送规则
     */
    public static boolean IS_FIRST_LOAD_RULE = true;

    /**
     * 推单界面正在显示
     */
    public static boolean IS_SHOWING_ORDER = false;
}
