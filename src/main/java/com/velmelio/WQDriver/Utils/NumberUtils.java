/*
 * Format checks for login input: a phone number must be exactly 11 digits starting with 1, a code
 * 4 to 6 digits. Null or empty input fails both checks.
 */
package com.velmelio.WQDriver.Utils;

import android.text.TextUtils;

public class NumberUtils {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    /**
     * 短信验证码：4 到 6 位数字
     */
    public static boolean isVerifyCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^\\d{4,6}$");
    }
}
