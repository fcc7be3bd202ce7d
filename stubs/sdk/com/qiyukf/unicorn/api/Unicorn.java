package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the qiyukf Unicorn customer-service SDK: the online chat is not available here, so
 * opening it shows a toast saying so, and there are never unread chat messages.
 */
public class Unicorn {

    private static YSFUserInfo userInfo;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + "：在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** 没有会话，未读数不会变化，监听不会被调用 */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static int getUnreadCount() {
        return 0;
    }
}
