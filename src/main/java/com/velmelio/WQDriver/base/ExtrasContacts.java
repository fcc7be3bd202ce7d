package com.velmelio.WQDriver.base;

/**
 * Gathers the app's shared constants as interface fields, which Java makes implicitly public,
 * static and final; BaseCompatActivity, BaseFragment and GeTuiIntentService implement the
 * interface so they can use them unqualified. The string values are compared verbatim against
 * messages, payloads, intent extras and broadcast actions, so each value must stay exactly as
 * written, hyphens and spelling included, even where it differs from its name. The int groups each
 * form their own code space: order states, order types, push kinds and request codes reuse small
 * numbers across groups, so a number has a meaning only within its group.
 */
public interface ExtrasContacts {
    String DRIVER_LOGIN_SUCCESS = "driver_login_success";
    //师傅登录时一些限制
    String DRIVER_LOGIN_PWD_ERROR = "driver_login_pwd_error";
    String DRIVER_LOGIN_STOP = "driver_login_stop";
    String driver_login_null = "driver_login_null";
    String DRIVER_UPDATE_PWD_ERROR = "driver_update_pwd_error";
    String DRIVER_UPDATE_TEL_ERROR = "driver_update_tel_error";
    String ACCOUNT_FUNDS_NOT_SUFFICIENT = "account_funds_not_sufficient";
    String ACCOUNT_UNBALANCE = "account_unbalance";
    //短信次数上限
    String SMS_MAX = "sms_max";
    //短信正在发送中
    String SMS_WAITING = "sms_waiting";
    // 短信返回码错误
    String CODE_ERROR = "code_error";
    // 短信返回码已超时
    String CODE_TIMEOUT = "code_timeout";

    // 第三方返回失败
    String THIRD_PARTY_FAIL = "third_party_fail";
    // 状态错误
    String STATE_ERROR = "state_error";
    // 参数错误
    String PARAM_ERROR = "param_error";
    // 手机号已绑定登录账号
    String EXIST_TEAM = "exist_team";
    //如果登录手机号不是车队或集团管理员手机号，则返回not_exist_team
    String NOT_EXIST_TEAM = "not_exist_team";
    // 已存在相同账户
    String ACCOUNT_CASH_MUCH = "account_cash_much";
    //金额超出当前可提现金额
    String BALANCE_NOT_ENOUGH = "balance_not_enough";
    //打开超时计费服务
    String OPEN_MUCH = "open_much";
    //账号被锁定
    String USER_LOCK = "user_lock";
    String CASH_MIN_MAX = "cash_min_max";
    //注册用登录认证
    // 待认证
    String WAITING = "waiting";
    // 通过
    String YES_PASS = "yes-pass";
    // 未通过
    String NO_PASS = "no-pass";
    /**
     * Same key that GeTuiIntentService writes the push JSON under, where it appears as a literal.
     */
    String KEY_EXTRAS = "extras";
    //未认证
    String NO_VERIFY = "no-verify";
    String TEMP_AVAILABLE = "temp-available";
    //未完善
    String IMPORT_IMPERFECT = "import-imperfect";
    String AUTH = "auth";
    String REGISTER_IMPERFECT = "register-imperfect";

    //抢单成功
    String ORDER_GRAB_SUCC = "order_grab_succ";
    //抢单未认证
    String ORDER_GRAB_NO_VERIFY = "order_grab_no_verify";
    //抢单失败
    String ORDER_GRAB_FAI = "order_grab_fail";
    //抢单失败已被抢
    String ORDER_GRAB_FAI_HAVE = "order_grab_fail_have";
    String ORDER_GRABBED = "order_grabed";
    String ORDER_DRIVER_NO_VERIFY = "order_driver_no_verify";
    String FIELD_ROB_STATE = "_rob_state";


    String ORDER_NO_FINISH_TIME = "order_no_finish_time";
    String ORDER_READ_FINISH = "order_read_finish";

    String ORDER_TYPE = "order_type";
    /**
     * These share numbers with the order states below, such as 7 for ORDER_STATE_PAYED, so they
     * can only be compared with values of the same kind.
     */
    int ORDER_PUSH_AUDIO_UNCLICK = 7;
    int ORDER_PUSH_AUDIO_CLICK = 8;
    int ORDER_PUSH_ROBBED = 9;
    int ORDER_PUSH_QUICK = 990;


    /*标志*/
    // 将要行驶到起点
    int ORDER_STATE_DOWN = 5;
    // 师傅已到
    int ORDER_STATE_UP = 4;
    //乘客取消
    int ORDER_STATE_P_CANCEL = 2;
    //司机主动取消
    int ORDER_STATE_D_CANCEL = 3;
    // 订单已完成
    int ORDER_STATE_OVER = 6;
    // 订单已支付
    int ORDER_STATE_PAYED = 7;
    //订单已生成，序列号已确认
    int ORDER_STATE_MAKED = 0;
    //订单被抢单
    int ORDER_STATE_ROBBED = 1;


    int ORDER_TYPE_BOOK = 1;
    int ORDER_TYPE_REAL = 0;
    // 预约转即时
    int ORDER_TYPE_MERGE = 4;
    int ORDER_TYPE_RENT = 2;
    //语音下单
    int ORDER_TYPE_AUDIO = 3;


    String NO_MORE = "no_more";

    int MESSAGE_TEXT = 0;
    int MESSAGE_LINK = 1;

    /*广播*/
    String MESSAGE_RECEIVED_ACTION = "com.velmelio.WQDriver.MESSAGE_RECEIVED_ACTION";
    /**
     * Channel tags pair with their keys: GeTuiIntentService marks its messages by putting
     * PUSH_CHANNEL_GPUSH_KEY under KEY_PUSH_CHANNEL.
     */
    String PUSH_CHANNEL_JPUSH = "push_chanel_j";
    String PUSH_CHANNEL_GPUSH = "push_chanel_g";
    String PUSH_CHANNEL_JPUSH_KEY = "jiguang";
    String PUSH_CHANNEL_GPUSH_KEY = "getui";
    String KEY_PUSH_CHANNEL = "push_channel";

    /*参数*/
    String DEVICE_ID = "device_id";
    String MONEY = "money";
    String DATA_REPEAT = "data_repeat";
    String DATA_NO_REPEAT = "data_no_repeat";
    String PHONE = "phone";
    /**
     * A four-letter string, not a Java null reference; a comparison with it matches only that
     * literal text.
     */
    String NULL = "null";
    String COUNTRY = "COUNTRY";
    String PROVINCE = "PROVINCE";
    String CITY = "CITY";
    /**
     * CONFIG_DRIVER_ON, SHOP_STATE_ON and PLAN_ROUTE_TAG all hold "1", so these flags are told
     * apart by where they are read, not by their value.
     */
    String CONFIG_DRIVER_ON = "1";
    String SHOP_TYPE_OFF = "off";
    String SHOP_TYPE_ON = "on";
    String SHOP_STATE_ON = "1";

    // 请求码s
    int CANCEL_ORDER = 1005;
    int ACTION_MANAGE_OVERLAY_PERMISSION = 1025;
    int MESSAGE_CENTER = 1019;
    int REQUEST_CODE_CHOOSE_IMAGE = 0x002711;
    int COUPON_LIST = 1021;
    int WALLET_WITHDRAWAL = 1013;
    int WALLET_SETTLEMENT = 1014;
    int WALLET_TRANSFER = 1015;
    int WALLET_TRANSFER_BIND = 1020;
    int SETTING = 1002;
    int BIND_BANK = 1012;
    int BIND_ALIPAY = 1011;
    int SYSTEM_MSG = 1006;
    int SELECT_AREA = 1007;
    int SELECT_FLEET = 1008;
    int FLEET_UPDATE = 1009;
    int SELECT_BRAND = 1010;
    int HOME_PAGE = 1023;
    int REGISTER = 1000;
    int ROB_ORDER = 1020;
    int GOTO_DETAIL = 1017;
    int CURRENT_GOTO_DETAIL = 1018;
    int SELECT_BANK = 1016;
    int SUBMIT_EVALUATION = 1022;
    int SETTING_INFO = 1024;
    int UPDATE_PAGE_DATA = 1026;

    String ERROR = "error";
    String SUCCESS = "success";
    String FAIL = "fail";
    String WX_PUB = "wx_pub";
    String WX = "wx";
    String NET = "NET";
    String TAXI = "TAXI";
    // 渠道
    String PAY = "pay";
    String PAY_COMPLETE = "pay_complete";
    String ALIPAY = "alipay";
    String UPACP = "upacp";
    String WIGHDRAW = "cash";



    /**
     * CONNECTION_TAG_GT is the push_tag that GeTuiIntentService attaches to its online-state
     * broadcast, which lets a receiver of JPUSH_CHANGE_STATE_BROADCAST_ACTION tell which push
     * channel reported.
     */
    String CONNECTION_TAG = "connection_changed";

    //个推
    String CONNECTION_TAG_GT = "connection_changed_gt";


    /**
     * TOKEN_CHANGE is matched by reference in the setTokenInvalid switches of BaseCompatActivity
     * and BaseFragment, while NET_STOP, TAXI_STOP and TOKEN_INVALID are matched there by identical
     * literals, so changing any of these values changes which messages end the session.
     */
    String TOKEN_CHANGE = "TokenChange";

    //停运
    String NET_STOP = "NetStop";
    String TAXI_STOP = "TaxiStop";
    //    token失效
    String TOKEN_INVALID = "TokenInvalid";


    //更新类型
    String IMPORTANT_UPDATES = "important";
    String UNIMPORTANT_UPDATES = "unimportant";
    String NO_MORES = "no_mores";
    String CLOSE_DRIVER_SERVICE_ACTION = "com.velmelio.WQDriver.CLOSE_DRIVER_SERVICE_ACTION";
    String JPUSH_CHANGE_STATE_BROADCAST_ACTION = "com.velmelio.WQDriver.JPUSH.MINUTE.STATE";
    String KEY_MESSAGE = "message";
    String KEY_TITLE = "title";
    String NOTIFY_PUSH_ORDER_STATE_CHANGE = "com.velmelio.WQDriver.CHANGE.ACTION";
    String NOTIFY_PUSH_ORDER_MODEL = "notify_push_order_model";
    String PLAN_ROUTE_ACTION = "com.velmelio.WQDriver.PLAN_ROUTE_ACTION";
    String PLAN_ROUTE_TAG = "1";
    String PLAN_ROUTE_DRIVER_LON = "DRIVER_LON";
    String PLAN_ROUTE_DRIVER_LAT = "DRIVER_LAT";
    // Signature permission the app's own broadcast receivers require below Android 13
    String RECEIVER_PERMISSION = "com.velmelio.WQDriver.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    String SUSPEND_WINDOW_ACTION = "com.velmelio.WQDriver.SUSPEND_WINDOW_ACTION";

    String DRIVER_TYPE_NET = "net";
    String DRIVER_TYPE_TAXI = "taxi";
    String UPLOAD_REG_ID = "upload_reg_id";
}
