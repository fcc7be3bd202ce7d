package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share platforms the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SMS, QZONE, SINA, QQ
}
