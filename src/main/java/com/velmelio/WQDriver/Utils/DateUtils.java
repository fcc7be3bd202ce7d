/*
 * Converts between millisecond timestamps and fixed text patterns, with a few date checks. All
 * conversions go through format and parse, which use the Chinese locale and the device's default
 * time zone. Parsing failures become 0 rather than exceptions.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A new SimpleDateFormat is made on every call, because instances are not thread-safe and so
     * cannot be shared across threads.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long parse(String pattern, String text) {
        try {
            // A null text throws inside parse and is caught, so 0 stands both for bad input and
            // for the epoch itself.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒，格式不对时为 0
     */
    public static long dateStrToStamp(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * "yyyy-MM-dd" 转为毫秒，格式不对时为 0
     */
    public static long dateToStamp(String date) {
        return parse("yyyy-MM-dd", date);
    }

    /**
     * 毫秒转为 "yyyy-MM-dd"
     */
    public static String longToStr(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 毫秒转为 "MM月dd日"
     */
    public static String getDateMonthDay(long time) {
        return format("MM月dd日", time);
    }

    /**
     * 毫秒转为 "HH:mm"
     */
    public static String getTimeHourM(long time) {
        return format("HH:mm", time);
    }

    /**
     * 毫秒转为 "yyyy-MM-dd HH:mm"
     */
    public static String getTimeNoSecond(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 毫秒转为 "MM-dd HH:mm"
     */
    public static String getTimeNoYear(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 毫秒转为 "yyyy-MM-dd"
     */
    public static String getTimeShort(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 毫秒转为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String longToDateString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 毫秒数字符串转为 "yyyy-MM-dd HH:mm"，不是数字时原样返回
     */
    public static String stringToFormatDate(String time) {
        try {
            // Surrounding spaces are trimmed before parsing. A null time is caught and returned as
            // null.
            return getTimeNoSecond(Long.parseLong(time.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return time;
        }
    }

    /**
     * 今天，"yyyy-MM-dd"
     */
    public static String getStringDateShort() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * 两个日期相差的整天数（date1 - date2），以字符串返回
     */
    public static String getTwoDay(Date date1, Date date2) {
        // Integer division truncates toward zero. A gap of 36 hours gives "1", and minus 36 hours
        // gives "-1".
        return String.valueOf((date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 选择的日期（月份从 0 开始）不能晚于今天
     */
    public static boolean judgeDate(Context context, int year, int month, int day) {
        Calendar chosen = Calendar.getInstance();
        // clear() zeroes the time fields, so the chosen day starts at midnight. As a result, today
        // itself is not after now and passes.
        chosen.clear();
        chosen.set(year, month, day);
        return !chosen.after(Calendar.getInstance());
    }

    /**
     * 抢单时间 robTime（毫秒）距今是否已满 3 分钟，满 3 分钟才可完成订单
     */
    public static boolean hasThreeMinutesPassed(long robTime) {
        // 3 * 60 * 1000 is 180000 ms, and exactly 180000 ms already counts as passed. A robTime in
        // the future gives a negative gap and returns false.
        return System.currentTimeMillis() - robTime >= 3 * 60 * 1000L;
    }
}
