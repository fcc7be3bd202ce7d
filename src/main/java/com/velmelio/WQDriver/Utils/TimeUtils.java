/*
 * Turns second counts into Chinese duration text, as an estimate rounded up to minutes or as an
 * elapsed time in brackets.
 */
package com.velmelio.WQDriver.Utils;

public class TimeUtils {

    /**
     * 秒转为预计用时，不足一分钟按一分钟算，例如 3700 秒为 "1小时2分钟"
     */
    public static String secToMinut(long second) {
        // Rounds up: 61 seconds gives 2 minutes. 0 gives 0, which is then raised to 1.
        long minute = (second + 59) / 60;
        if (minute < 1) {
            minute = 1;
        }
        return minute >= 60 ? minute / 60 + "小时" + minute % 60 + "分钟" : minute + "分钟";
    }

    /**
     * 秒转为耗时后缀，例如 125 秒为 "(2分钟5秒)"，3725 秒为 "(1小时2分钟)"
     */
    public static String secToCostTime(int second) {
        // A negative count is shown as "(0秒)".
        if (second < 0) {
            second = 0;
        }
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        String cost;
        if (hour > 0) {
            cost = hour + "小时" + minute + "分钟";
        } else if (minute > 0) {
            // Example: 59 seconds has no minute and gives "(59秒)". 3600 seconds gives "(1小时0分钟)".
            cost = minute + "分钟" + second % 60 + "秒";
        } else {
            cost = second + "秒";
        }
        return "(" + cost + ")";
    }
}
